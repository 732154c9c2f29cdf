/*
 * Holds one ILogin strategy and forwards login and jumpLogin to it; both calls silently do nothing
 * until setILogin has supplied a non-null strategy.
 */
package com.fenvofen.account.strategy;

/**
 * @title: LoginContext
 * @description: 登录策略上下文环境
 */
public class LoginContext {

    ILogin mILogin;

    public void setILogin(ILogin ILogin){
        mILogin = ILogin;
    }

    public LoginContext( ){

    }

    public void login(LoginResult loginResult) {
        if (mILogin == null) {
        } else {
            mILogin.doLogin (loginResult);
        }
    }

    public void jumpLogin(){
        if (mILogin == null) {
        } else {
            mILogin.jumpLogin ();
        }
    }

}
