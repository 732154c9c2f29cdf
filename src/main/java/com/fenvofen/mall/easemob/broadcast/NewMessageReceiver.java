/*
 * On any broadcast it receives, asks the forum fragment passed to its constructor to refresh its
 * unread count. The intent's contents are ignored, and a log line is written only when
 * Constant.DEBUG is set.
 */
package com.fenvofen.mall.easemob.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.community.ui.fragment.ForumItemFragment;

public class NewMessageReceiver extends BroadcastReceiver {
    ForumItemFragment mFragment;
    public NewMessageReceiver(ForumItemFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Constant.DEBUG) {
            Log.d(getClass().getSimpleName(), "===== broadcast " + "refreshUI: ");
        }

        mFragment.refreshUnreadCount();

    }
}
