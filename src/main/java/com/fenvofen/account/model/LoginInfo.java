package com.fenvofen.account.model;

import java.io.Serializable;

/**
 * 缓存的登录账号和密码（LoginCache）
 */
public class LoginInfo implements Serializable {
    private String userName;
    private String password;

    public LoginInfo(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}
