/*
 * Registers the app with WeChat through the WeChat open SDK each time the broadcast arrives.
 */
package com.fenvofen.phonemall.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// A new API handle is made on every broadcast, and nothing is kept between calls.
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);

		// 将该应用注册到微信
		msgApi.registerApp("YOUR_WX_APP_ID");

	}
}
