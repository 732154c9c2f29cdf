/*
 * Lists recent conversations so the user can pick where to forward a message whose id comes in the
 * fragment arguments. Tapping a row reads the name shown in that row. If a forward id is present
 * and the host is an AbActivity, it asks for confirmation. On confirm it opens ChatActivity with
 * the user id and the forward id, adds group extras for group chats, and finishes the host.
 * Without a forward id, or in another host, a tap does nothing.
 */
package com.fenvofen.mall.easemob.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.R;
import com.fenvofen.mall.easemob.adapter.EaseConversationAdapter;
import com.hyphenate.chat.EMConversation;

public class ForwardConversationFragment extends EaseConversationListFragment {

	/**
	 * Stores the id under the key that initView reads back; a null id is stored too and later
	 * makes taps do nothing.
	 */
	public static ForwardConversationFragment newInstance(String forward_msg_id){
		ForwardConversationFragment mForwardConversationFragment = new ForwardConversationFragment();
		final Bundle args = new Bundle();
		args.putString("forward_msg_id",forward_msg_id);
		mForwardConversationFragment.setArguments(args);
		return mForwardConversationFragment;
	}


	@Override
	protected void initView() {
		super.initView();
		// Hides the inherited title bar; ForwardMessageActy shows its own title instead.
		getView().findViewById(R.id.title_bar).setVisibility(View.GONE);

		final String forward_msg_id = getArguments().getString("forward_msg_id");

		// The conversations are added before init so the view receives a filled list.
		conversationList.addAll(loadConversationList());

		conversationListView.init(conversationList);
		conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListAdapter adapter = conversationListView.getAdapter();
				if (adapter instanceof EaseConversationAdapter) {
					EaseConversationAdapter conAdapter = (EaseConversationAdapter) adapter;
					final EMConversation conversation = conAdapter.getItem(position);
					// The tapped row is bound again through the adapter so the prompt uses the
					// name shown on screen rather than the conversation's user name.
					View rowView = conAdapter.getView(position, view, parent);
					TextView nameView = (TextView) rowView.findViewById(R.id.name);
					final String name = nameView.getText().toString();
					// 进入聊天页面
					final String userId = conversation.getUserName();
					final Intent intent = new Intent(getActivity(), ChatActivity.class);
					if (!TextUtils.isEmpty(forward_msg_id)){
						FragmentActivity activity = getActivity();
						if (activity instanceof AbActivity){
							AbActivity activity1 = (AbActivity) activity;
							activity1.showDialog("提示", "确定要转发给 "
											+ name + " 吗？",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Only group chats get the chatType and special-name
											// extras; userId is the conversation's user name in
											// both cases.
											if (conversation.isGroup()) {
												// it is group chat
												intent.putExtra("chatType", 2);

												// 把群昵称返回回去
												intent.putExtra("special_name_in_group", conversationListView.getSepcialName(userId));
											}
											intent.putExtra("userId", userId);
											intent.putExtra("forward_msg_id", forward_msg_id);

											startActivity(intent);

											getActivity().finish();
										}
									});
						}
					}

				}
			}
		});
	}
}
