/*
 * Implements LiveClassService on top of JPush and the live SDK's push and live engines. It
 * switches JPush to debug mode and initializes it. It sets or deletes the push alias for a request
 * sequence number. It initializes the push engine and then the live engine with the given context.
 */
package com.fenvofen.liveclass.compontent.serviceimpl;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.push.DWPushEngine;
import com.fenvofen.liveclass.jpush.TagAliasOperatorHelper;
import com.fenvofen.service.LiveClassService;

public class LiveServiceImpl implements LiveClassService {
    @Override
    public void initJpush(Context mContext) {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(mContext);
    }

    @Override
    public void JpushLoginOut(Context mContext ,int sequence) {
        // Removes the alias registered for this app; the sequence number identifies the request.
        JPushInterface.deleteAlias(mContext,sequence);
    }

    @Override
    public void setAlisa(Context mContext, String uid, int sequence) {
        // The alias is set directly through JPush, and a TagAliasBean with action 2, the same uid
        // and the alias flag is then handed to the helper under the same sequence number.
        JPushInterface.setAlias(mContext,sequence,uid);
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 2;
        tagAliasBean.alias = uid;
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(mContext, sequence, tagAliasBean);
    }


    @Override
    public void initCCLive(Context mContext) {
        DWPushEngine.init(mContext,true);
        DWLiveEngine.init(mContext);
    }
}
