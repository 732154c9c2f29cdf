// Stand-in for SocialSdk (com.march.socialsdk, WeChat/QQ sign-in and share), written from this project's callers: WeChat and QQ are not installed here, so every sign-in fails with "not installed".
package com.march.socialsdk.manager;

import android.content.Context;

import com.march.socialsdk.exception.SocialException;
import com.march.socialsdk.listener.AuthLoginListener;

public class LoginManager {
    public static void login(Context context, int loginTarget, AuthLoginListener listener) {
        listener.onStart();
        listener.onFailure(new SocialException(1, "应用未安装"));
    }

    public static void clearAllToken(Context context) {
    }
}
