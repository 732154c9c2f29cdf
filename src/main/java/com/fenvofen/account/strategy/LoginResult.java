/*
 * Callback that ILogin.doLogin receives to report success, or failure with a message.
 */
package com.fenvofen.account.strategy;

/**
 *
 * 登录之后的结果 （成功和失败）
 */
public interface LoginResult {
    void loginSuccess();
    void loginFail(String msg);
}
