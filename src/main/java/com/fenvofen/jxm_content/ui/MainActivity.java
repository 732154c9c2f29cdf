/*
 * Hosts the conversation list fragment and, while the activity is between onResume and onStop,
 * swaps DemoHelper's global chat message listener for its own. Incoming messages raise a
 * notification; when a message carries the group-rename flag, the new name is saved through
 * GroupInfoDao and a community update is posted. Each batch of messages then sends the local
 * "action_new_msg" broadcast and refreshes the list. Command messages with action REVOKE_FLAG mark
 * the referenced stored message as recalled, then also refresh the list.
 */
package com.fenvofen.jxm_content.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.broadcast.GroupChangeReceiver;
import com.fenvofen.jxm_content.chat.ConversationListFragment;
import com.fenvofen.jxm_content.chat.db.GroupInfoDao;
import com.fenvofen.jxm_content.chat.utils.DemoHelper;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.orhanobut.logger.Logger;

import java.util.List;

public class MainActivity extends AbActivity {

    private LocalBroadcastManager mBroadcastManager;
    private GroupChangeReceiver mGroupChangeReceiver;
    private ConversationListFragment mConversationListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxm_content_activity_main);
        mBroadcastManager = LocalBroadcastManager.getInstance(this);

        initToolbar(R.id.toolbar,false);
        TextView mtitle = (TextView) mToolbar.findViewById(R.id.center_title);
        mtitle.setText(getTitle());
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        mConversationListFragment = new ConversationListFragment();
        // A new fragment replaces whatever sits in R.id.content on every onCreate, and the field
        // keeps that instance so refreshConversationList can call refresh on it later.
        fragmentTransaction.replace(R.id.content, mConversationListFragment).commit();

    }


    @Override
    protected void onResume() {
        DemoHelper sdkHelper = DemoHelper.getInstance();
        sdkHelper.pushActivity(this);
        // The helper's listener is unregistered before this one is added, so while the activity is
        // visible this listener takes over from the helper's.
        DemoHelper.getInstance().unRegisterMessageListener();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Mirrors onResume in reverse order: this listener is removed before the helper's listener
        // is registered again and the activity is popped from the helper.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        DemoHelper.getInstance().reRegisterMessageListener();
        DemoHelper sdkHelper = DemoHelper.getInstance();
        sdkHelper.popActivity(this);

        super.onStop();
    }

    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            Logger.d("收到新的消息了");
            for (EMMessage message : messages) {
                //提供默认的通知栏提示
                DemoHelper.getInstance().getNotifier().onNewMsg(message);
                // A missing attribute defaults to "", so only messages whose updateGroupName is
                // exactly "YES" enter the rename branch.
                String flag = message.getStringAttribute("updateGroupName", "");
                if (flag.equals("YES")) {

                    try {
                        // Without a default this call throws HyphenateException when the attribute
                        // is absent; the catch is inside the loop, so the remaining messages are
                        // still processed.
                        String newGroupName = message.getStringAttribute("groupName");
                        GroupInfoDao dao = GroupInfoDao.getInstance(mContext);
                        // getTo() is the group id here, the same id used for group conversations
                        // in onCmdMessageReceived.
                        dao.updateGroupName(message.getTo(), newGroupName);
                        Constant.postCommunityUpdate();
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }

                }
            }

            //告诉聊天界面进行刷新数据
            mBroadcastManager.sendBroadcast(new Intent("action_new_msg"));
            // Runs once per batch, after the broadcast, not once per message.
            refreshConversationList();

        }


        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
                // Only REVOKE_FLAG commands are handled; other actions are skipped but still lead
                // to the refresh after the loop.
                if (cmdMsgBody.action().equals("REVOKE_FLAG")) {
                    try {
                        String msgId = message.getStringAttribute("msgId");
                        String userId = message.getStringAttribute("userId");
                        String avatar = message.getStringAttribute("avatar");
                        String nickName = message.getStringAttribute("nickName");
                        Logger.d("onCmdMessageReceived: \nmsgId:%s\nuserId:%s\navatar:%s\nnickName:%s ", msgId, userId, avatar, nickName);

                        String id;
                        // The conversation is keyed by the group id for group chats and by the
                        // sender's id for single chats.
                        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                            id = message.getTo();
                        } else {
                            id = message.getFrom();
                        }
                        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(id);
                        Logger.d("id: "+id+"\nconversation: "+conversation);
                        // A missing conversation or message skips just this command and moves on
                        // to the next.
                        if (conversation == null) continue;
                        EMMessage recalledMsg = conversation.getMessage(msgId, true);
                        if (recalledMsg == null) continue;

                        // The message is kept, not deleted; it gets cmd = 1 and a recall text
                        // built from the sender's nickName, and updateMessage stores those
                        // attributes.
                        recalledMsg.setAttribute("cmd", 1);
                        recalledMsg.setAttribute("recallBody", nickName + " 撤回了一条消息");

                        EMClient.getInstance().chatManager().updateMessage(recalledMsg);

                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
            }

            refreshConversationList();
        }

        @Override
        public void onMessageRead(List<EMMessage> list) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {
           }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {

        }
    };


    /**
     * The work is posted through runOnUiThread, so the listener callbacks can call this from any
     * thread. The null check covers the fragment not having been created yet.
     */
    public void refreshConversationList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateUnreadLabel();
                if (mConversationListFragment != null) {
                    Logger.d("JoinActionMainActivity refresh conversation");
                    mConversationListFragment.refresh();
                }
            }
        });
    }

    public void updateUnreadLabel() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
 }
