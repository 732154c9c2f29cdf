/*
 * A login strategy whose two calls LoginContext forwards to once set.
 */
package com.fenvofen.account.strategy;

/**
 *
 * 登录的时候在此注册
 */
public interface ILogin {
    void doLogin(LoginResult loginResult);

    void jumpLogin();
}
