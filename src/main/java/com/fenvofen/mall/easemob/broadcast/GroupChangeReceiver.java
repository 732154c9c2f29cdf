/*
 * Forwards every broadcast it receives to the main activity it was built with, asking it to
 * refresh its message UI. It first writes a log line when Constant.DEBUG is set.
 */
package com.fenvofen.mall.easemob.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.view.activity.EBusinessMainActivity;

public class GroupChangeReceiver extends BroadcastReceiver {
    EBusinessMainActivity mActivity;
    public GroupChangeReceiver(EBusinessMainActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Constant.DEBUG) {
            Log.d(getClass().getSimpleName(), "===== broadcast " + "refreshUI: ");
        }

        mActivity.refreshUIWithMessage();

    }
}
