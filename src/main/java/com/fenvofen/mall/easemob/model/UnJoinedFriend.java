/*
 * Response holding a code string and a list of FlContactUser entries.
 */
package com.fenvofen.mall.easemob.model;

import java.util.List;

public class UnJoinedFriend {

    public String code;
    public List<FlContactUser> message;


}
