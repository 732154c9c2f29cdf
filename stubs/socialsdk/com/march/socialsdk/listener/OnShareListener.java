// Stand-in for SocialSdk (com.march.socialsdk, WeChat/QQ sign-in and share), written from this project's callers: share listener.
package com.march.socialsdk.listener;

import com.march.socialsdk.exception.SocialException;
import com.march.socialsdk.model.ShareObj;

public interface OnShareListener {
    void onStart(int shareTarget, ShareObj obj);

    ShareObj onPrepareInBackground(int shareTarget, ShareObj obj);

    void onSuccess();

    void onFailure(SocialException e);

    void onCancel();
}
