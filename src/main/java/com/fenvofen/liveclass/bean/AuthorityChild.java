package com.fenvofen.liveclass.bean;



/**
 * 一个孩子及家长是否授权他用课程账户（isCheck 1 授权）。
 */
public class AuthorityChild {
    private String userId;
    private String userName;
    private int isCheck;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getIsCheck() {
        return isCheck;
    }
}
