/*
 * Response wrapper pairing a status code with a list of contact users.
 */
package com.fenvofen.mall.easemob.model;

import java.util.List;

public class AllMembersBean {

    public String code;
    public List<FlContactUser> message;

}
