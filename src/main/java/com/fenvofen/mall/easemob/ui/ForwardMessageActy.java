/*
 * Hosts a ForwardConversationFragment in the layout's container under a fixed title and passes
 * along the forward_msg_id extra; a missing extra arrives as null, and the fragment's rows then
 * ignore taps.
 */
package com.fenvofen.mall.easemob.ui;

import android.os.Bundle;

import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.utils.utils.WindowsUtil;

public class ForwardMessageActy extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.em_activity_chat);
		WindowsUtil.initDisplayDefaultTitle(this, "选择最近会话");
		String forward_msg_id = getIntent().getStringExtra("forward_msg_id");

		ForwardConversationFragment mForwardConversationFragment = ForwardConversationFragment.newInstance(forward_msg_id);
		getSupportFragmentManager().beginTransaction().add(R.id.container, mForwardConversationFragment).commit();
	}
}
