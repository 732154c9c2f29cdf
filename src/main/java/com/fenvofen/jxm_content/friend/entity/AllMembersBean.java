/*
 * Holds a response code and the contact users it carries.
 */
package com.fenvofen.jxm_content.friend.entity;

import java.util.List;

public class AllMembersBean
{

    public String code;
    public List<FlContactUser> message;
}
