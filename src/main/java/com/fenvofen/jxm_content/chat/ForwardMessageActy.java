/*
 * Hosts ForwardConversationFragment for forwarding, passing it the forward_msg_id extra from the
 * starting Intent and showing a fixed title. The fragment is added only on a fresh start, because
 * after recreation the fragment manager restores the one already added.
 */
package com.fenvofen.jxm_content.chat;

import android.os.Bundle;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.jxm_content.R;

public class ForwardMessageActy extends AbActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.jxm_content_em_activity_chat);

		WindowsUtil.initDisplayDefaultTitle(this, "选择最近会话");
        String forward_msg_id = getIntent().getStringExtra("forward_msg_id");
        if (savedInstanceState == null) {
            ForwardConversationFragment forwardConversationFragment = ForwardConversationFragment.newInstance(forward_msg_id);
            getSupportFragmentManager().beginTransaction().add(R.id.container, forwardConversationFragment).commit();
        }


	}
}
