package com.fenvofen.mall.DDComponentBase.baseService.Utils;

/**
 * LoginUtil's answer to the screen that asked it to log in.
 */
public interface loginResult {
    void onLoginSuccess();

    void onLoginFail(String error);
}
