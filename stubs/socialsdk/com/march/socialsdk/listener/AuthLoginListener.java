// Stand-in for SocialSdk (com.march.socialsdk, WeChat/QQ sign-in and share), written from this project's callers: sign-in listener.
package com.march.socialsdk.listener;

import com.march.socialsdk.exception.SocialException;
import com.march.socialsdk.model.AuthLoginResult;

public interface AuthLoginListener {
    void onStart();

    void onLoginSucceed(AuthLoginResult loginResult);

    void onCancel();

    void onFailure(SocialException e);
}
