/*
 * Pairs a community ID with the list of child user IDs it applies to.
 */
package com.fenvofen.mall.model.child;

import java.util.ArrayList;
import java.util.List;

public class TransferBindDto {

    public String communityId; //社区ID
    public List<String> userIds = new ArrayList<>(); //孩子用户ID集合

}
