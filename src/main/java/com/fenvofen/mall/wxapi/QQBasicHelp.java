/*
 * Shares a web link to QQ by turning a WxEntityUrl into a Bundle of share parameters and passing
 * it, with a result listener, to the Tencent instance held on FLApplication.app. The scene type
 * picks the parameter set: QQ_FRIENT adds req_type 1, and QQ_QZONE adds cflag 1 instead. Both copy
 * the same title, summary, target URL and image URL. Only these two scene codes send anything.
 */
package com.fenvofen.mall.wxapi;

import com.fenvofen.mall.forum.entity.WxEntityUrl;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.FLApplication;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQBasicHelp {

    private static QQBasicHelp mInstance;
    private Tencent mTencent;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static QQBasicHelp getInstance(){
        if (mInstance == null) {
            mInstance = new QQBasicHelp();
        }
        return mInstance;
    }

    public void shareUrl(Activity activity, WxEntityUrl enurl, int sceneType) {

        // The Tencent instance is read from the application on every call, so
        // FLApplication.app.mTencent must already be set before the first share.
        mTencent = FLApplication.app.mTencent;

        // 消息分享的消息格式
        Bundle params = new Bundle();

        switch(sceneType){
            case ShareViewEntity.QQ_FRIENT:
                params.putInt("req_type", 1);
                params.putString("title", enurl.title);
                params.putString("summary", enurl.description);
                params.putString("targetUrl", enurl.url);
                params.putString("imageUrl", enurl.imgUrl);
                break;
            // This branch sets cflag rather than req_type; the four content fields are filled
            // exactly as in the friend branch.
            case ShareViewEntity.QQ_QZONE:
                // 分享到QQ时自动打开QQ空间
                params.putInt("cflag", 1);
                params.putString("title", enurl.title);
                params.putString("summary", enurl.description);
                params.putString("targetUrl", enurl.url);
                params.putString("imageUrl", enurl.imgUrl);
                break;
        }

        // Cancel and completion are ignored; an error only writes its detail to the log when
        // Constant.DEBUG is on.
        IUiListener listener = new IUiListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {
                if(Constant.DEBUG){
                    Log.d(this.getClass().getSimpleName(),"===== onError: " + uiError.errorDetail );
                }
            }
        };

        // Any other scene code, such as WX_SESSION (0), matches neither case, so the bundle is
        // built but never sent.
        switch(sceneType){
            case ShareViewEntity.QQ_FRIENT:
                mTencent.shareToQQ(activity, params, listener);
                break;
            case ShareViewEntity.QQ_QZONE:
                mTencent.shareToQQ(activity,params,listener);
                break;
        }
    }
}
