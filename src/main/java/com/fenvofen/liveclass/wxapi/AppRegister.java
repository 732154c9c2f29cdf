/*
 * Broadcast receiver that, on every broadcast it gets, creates a WeChat API instance and registers
 * this app's id with it.
 */
package com.fenvofen.liveclass.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // The api object is not kept, so registration is repeated on each received broadcast.
        api.registerApp("WX_APP_ID_PLACEHOLDER");
    }
}
