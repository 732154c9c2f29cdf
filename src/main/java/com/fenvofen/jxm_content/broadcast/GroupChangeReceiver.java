/*
 * Receives a broadcast and asks the fragment passed to the constructor to refresh its conversation
 * list. ConversationListFragment registers it for the local action_group_changed broadcast in
 * initView and unregisters it in onDestroy.
 */
package com.fenvofen.jxm_content.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvofen.jxm_content.chat.ConversationListFragment;
import com.orhanobut.logger.Logger;

public class GroupChangeReceiver extends BroadcastReceiver {

    ConversationListFragment mConversationListFragment;

    public GroupChangeReceiver(ConversationListFragment fragment) {
        mConversationListFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.d("群监听");
        mConversationListFragment.refreshConversationList();
    }
}
