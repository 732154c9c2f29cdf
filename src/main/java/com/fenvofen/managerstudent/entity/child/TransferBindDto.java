/*
 * Pairs a list of user ids, which starts empty, with one communityId.
 */
package com.fenvofen.managerstudent.entity.child;

import java.util.ArrayList;
import java.util.List;

public class TransferBindDto {
    public List<String> userIds = new ArrayList<>();
    public String communityId;
}
