// Stand-in for SocialSdk (com.march.socialsdk, WeChat/QQ sign-in and share), written from this project's callers: WeChat and QQ are not installed here, so every share fails with "not installed".
package com.march.socialsdk.manager;

import android.content.Context;

import com.march.socialsdk.exception.SocialException;
import com.march.socialsdk.listener.OnShareListener;
import com.march.socialsdk.model.ShareObj;

public class ShareManager {
    public static void share(Context context, int shareTarget, ShareObj shareObj, OnShareListener listener) {
        listener.onStart(shareTarget, shareObj);
        listener.onFailure(new SocialException(1, "应用未安装"));
    }
}
