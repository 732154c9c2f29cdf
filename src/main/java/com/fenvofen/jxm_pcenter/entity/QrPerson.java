/*
 * Public-field holder for a user's id, nickname and avator string, with no behavior.
 */
package com.fenvofen.jxm_pcenter.entity;

public class QrPerson  {

    public String userId;
    public String nickName;
    public String avator;
}
