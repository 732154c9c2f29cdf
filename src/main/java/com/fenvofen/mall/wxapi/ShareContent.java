/*
 * Contract for sharing a link to WeChat. The two constants repeat the SDK scene codes, so callers
 * can pass them as WXSceneType.
 */
package com.fenvofen.mall.wxapi;

import com.fenvofen.mall.forum.entity.WxEntityUrl;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface ShareContent {

    public int SceneSession = SendMessageToWX.Req.WXSceneSession;
    public int SceneTimeline = SendMessageToWX.Req.WXSceneTimeline;

    void shareUrl(Context context, WxEntityUrl enurl, int WXSceneType);
}
