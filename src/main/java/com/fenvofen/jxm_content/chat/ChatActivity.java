package com.fenvofen.jxm_content.chat;

import android.os.Bundle;

import com.fenvofen.jxm_content.R;

/**
 * 聊天页的宿主：把 Intent 的参数交给 ChatFragment
 */
public class ChatActivity extends EaseBaseActivity {
    public static ChatActivity activityInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxm_content_em_activity_chat);
        activityInstance = this;
        if (savedInstanceState == null) {
            ChatFragment chatFragment = new ChatFragment();
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activityInstance == this) {
            activityInstance = null;
        }
    }
}
