/*
 * Broadcast receiver that does nothing when DemoHelper reports no logged-in user; otherwise it
 * reads the from and type extras and logs an incoming call.
 */
package com.fenvofen.mall.easemob.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvofen.mall.easemob.DemoHelper;
import com.hyphenate.util.EMLog;

public class CallReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        if(!DemoHelper.getInstance().isLoggedIn())
            return;

        intent.getStringExtra("from");
        intent.getStringExtra("type");
        EMLog.d("CallReceiver", "app received a incoming call");
    }
}
