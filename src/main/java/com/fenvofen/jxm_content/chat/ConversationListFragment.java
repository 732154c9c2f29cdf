/*
 * Shows the chat conversation list on top of EaseConversationListFragment, adding a network-error
 * bar, a title-bar popup for creating a community or a discussion, and a community search entry.
 * Between onResume and onStop it swaps its own SDK message listener in for the helper's. That
 * listener applies group renames and recall markers to local data, broadcasts action_new_msg and
 * refreshes the list. A GroupChangeReceiver registered in initView also refreshes the list until
 * onDestroy. A result for request code 2727 creates a discussion group through a Retrofit call and
 * stores or updates it in GroupInfoDao.
 */
package com.fenvofen.jxm_content.chat;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.broadcast.GroupChangeReceiver;
import com.fenvofen.jxm_content.chat.db.GroupInfo;
import com.fenvofen.jxm_content.chat.db.GroupInfoDao;
import com.fenvofen.jxm_content.chat.db.InviteMessgeDao;
import com.fenvofen.jxm_content.chat.entity.CreateDiscussGroupBean;
import com.fenvofen.jxm_content.chat.utils.DemoHelper;
import com.fenvofen.jxm_content.chat.utils.EaseAtMessageHelper;
import com.fenvofen.jxm_content.chat.utils.EaseSendGiftAtMsgHelper;
import com.fenvofen.jxm_content.chat.utils.EaseUserUtils;
import com.fenvofen.jxm_content.chat.utils.HMSPushHelper;
import com.fenvofen.jxm_content.community.CreateCommunityActivity;
import com.fenvofen.jxm_content.contact.NewMsgActy;
import com.fenvofen.jxm_content.friend.ui.PickMemberMultipleActivity;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.utils.IconFontUtils;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.NetUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConversationListFragment extends EaseConversationListFragment implements View.OnClickListener {
	private TextView errorText;
	private PopupWindow mPopupWindow;
	/**
	 * Request code matched in onActivityResult; a result under it sends the picked member ids to
	 * the server to create a discussion group.
	 */
	private static final int REQUEST_CODE_NEW_DISCUSS = 2727;

	/**
	 * Created in initView and used both to register the group receiver and to send action_new_msg,
	 * so messageListener needs initView to have run first.
	 */
	private LocalBroadcastManager mBroadcastManager;
	private GroupChangeReceiver mGroupChangeReceiver;

	/**
	 * Attached in onResume and removed in onStop; the callbacks for read, delivered, recalled and
	 * changed messages do nothing.
	 */
	EMMessageListener messageListener = new EMMessageListener() {

		@Override
		public void onMessageReceived(List<EMMessage> messages) {

			Logger.d("收到新的消息了");
			for (EMMessage message : messages) {
				DemoHelper.getInstance().getNotifier().onNewMsg(message);
				// The "" default keeps a missing flag from throwing. When the flag is YES,
				// groupName must be present: without it the call below throws, and the rename for
				// that message is skipped.
				if (message.getStringAttribute("updateGroupName", "").equals("YES")) {
					try {
						String name = message.getStringAttribute("groupName");
						GroupInfoDao groupInfoDao = GroupInfoDao.getInstance(getActivity());
						// The recipient id of a group message is the group id, so the cached name
						// is updated under that key.
						groupInfoDao.updateGroupName(message.getTo(),name);
						Constant.postCommunityUpdate();
					} catch (HyphenateException e) {
						e.printStackTrace();
					}
				}
			}
			// One broadcast and one refresh per batch, not per message.
			mBroadcastManager.sendBroadcast(new Intent("action_new_msg"));
			refreshConversationList();
		}

		@Override
		public void onCmdMessageReceived(List<EMMessage> messages) {
			for(EMMessage message:messages){
				// Command callbacks deliver messages whose body is a command body, so the cast
				// gives access to the action string.
				EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
				if(cmdMsgBody.action().equals("REVOKE_FLAG")){
					try {
						String msgId = message.getStringAttribute("msgId");
						String userId= message.getStringAttribute("userId");
						String avatar= message.getStringAttribute("avatar");
						String nickName= message.getStringAttribute("nickName");
						Logger.d("onCmdMessageReceived: \nmsgId:%s\nuserId:%s\navatar:%s\nnickName:%s " ,msgId,userId,avatar,nickName);

						// The local conversation is keyed by the group id for group chats and by
						// the sender for one-to-one chats.
						String id;
						if (message.getChatType() == EMMessage.ChatType.GroupChat) {
							id = message.getTo();
						} else {
							id = message.getFrom();
						}
						EMConversation conversation = EMClient.getInstance().chatManager().getConversation(id);
						Logger.d("id: " + id+"\nconversation: "+ conversation);
						// If the conversation or the message is not stored locally, nothing is
						// changed. Otherwise the message gets cmd=1 and a recallBody text, and the
						// change is written back with updateMessage.
						EMMessage revokedMessage = conversation == null ? null : conversation.getMessage(msgId,true);
						if (revokedMessage != null) {
							revokedMessage.setAttribute("cmd",1);
							revokedMessage.setAttribute("recallBody",nickName+" 撤回了一条消息");
							EMClient.getInstance().chatManager().updateMessage(revokedMessage);
						}

					} catch (HyphenateException e) {
						e.printStackTrace();
					}

				}
			}

			// A single refresh runs after the whole batch, even when no message matched.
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


	@Override
	protected void initView() {
		super.initView();
		// The error view goes into the base class container; errorText is kept so
		// onConnectionDisconnected can change its message.
		View errorView = View.inflate(getActivity(), R.layout.jxm_content_chat_neterror_item, null);
		errorItemContainer.addView(errorView);
		errorText = (TextView) errorView.findViewById(R.id.tv_connect_errormsg);

		titleBar.setTitle(getString(R.string.jxm_content_conversation_title));
		titleBar.setRightImageResource(R.drawable.jxm_content_ic_add_white_24dp);
		initPopupWindow();

		mBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		mGroupChangeReceiver = new GroupChangeReceiver(this);
		IntentFilter intentFilter = new IntentFilter("action_group_changed");
		// Paired with unregisterReceiver in onDestroy.
		mBroadcastManager.registerReceiver(mGroupChangeReceiver, intentFilter);

		//连接 HMS push 服务并获取 token
		HMSPushHelper.getInstance().connectHMS(getActivity());
		HMSPushHelper.getInstance().getHMSPushToken();
	}

	@Override
	protected void setUpView() {
		super.setUpView();
		// Long-press menus for list rows are built in onCreateContextMenu and handled in
		// onContextItemSelected.
		registerForContextMenu(conversationListView);
		conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

				EMConversation conversation = conversationListView.getItem(position);
				String userId = conversation.conversationId();
				// Tapping a conversation whose id is the logged-in user only shows a toast.
				if(userId.equals(EMClient.getInstance().getCurrentUser()))
					Toast.makeText(getActivity(), R.string.jxm_content_Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
				else {
					// When the last message carries joinPrivate=YES, the conversation is marked
					// read and NewMsgActy opens instead of the chat screen.
					String joinPrivate = conversation.getLastMessage().getStringAttribute("joinPrivate", "");
					if("YES".equals(joinPrivate)){
						conversation.markAllMessagesAsRead();
						Intent intent = new Intent(getActivity(), NewMsgActy.class);
						startActivity(intent);
					}else{
						Intent intent = new Intent(getActivity(), ChatActivity.class);
						// it's group chat
						if (conversation.isGroup()) {
							intent.putExtra("chatType", Constant.CHATTYPE_GROUP);
							intent.putExtra("special_name_in_group", conversationListView.getSepcialName( userId));

							String groupStyle = "";
							String groupstyle_v ="";
							// Both attributes are read without defaults. If groupStyle is missing,
							// neither value is set and both stay "". If only groupStyle_V is
							// missing, groupStyle keeps its value and groupStyle_V stays "".
							try {
								groupStyle = conversation.getLastMessage().getStringAttribute("groupStyle");
								groupstyle_v = conversation.getLastMessage().getStringAttribute("groupStyle_V");
							} catch (HyphenateException e) {
								e.printStackTrace();
							}
							intent.putExtra("groupStyle", groupStyle);
							intent.putExtra("groupStyle_V", groupstyle_v);
						}
						// For group chats this is the group id, because it is the conversation id.
						intent.putExtra("userId", userId);
						startActivity( intent);
					}
				}
			}
		});
		//添加顶部的搜索
		LinearLayout searchCommunity = (LinearLayout) getView().findViewById(R.id.search_community);
		searchCommunity.setOnClickListener(this);
		//开启搜索
		getView().findViewById(R.id.search_conversation).setVisibility(View.VISIBLE);
		super.setUpView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; the create_discuss id list is joined into one string
		// by getUserIds before the request.
		if(resultCode==Activity.RESULT_OK){
			ArrayList<String> ids = data.getStringArrayListExtra("create_discuss");
			String stringExtra = EaseUserUtils.getUserIds(ids);
			if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== in ConversationList stringExtra is: "
					+ stringExtra);

			switch (requestCode){
				case REQUEST_CODE_NEW_DISCUSS:
					MainService service = DataResource.createService(MainService.class);
					Call<CreateDiscussGroupBean> createDiscussGroupCall = service.createDiscussGroup(stringExtra);
					createDiscussGroupCall.enqueue(new Callback<CreateDiscussGroupBean>() {
						@Override
						public void onResponse(Call<CreateDiscussGroupBean> call,
											   Response<CreateDiscussGroupBean> response) {
							// An unsuccessful HTTP response is ignored with no message to the
							// user; only a transport failure reaches onFailure and shows the
							// toast.
							if(response.isSuccessful()){
								{
									CreateDiscussGroupBean body = response.body();
									String groupId = body.message.emChatId;
									if(Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== createGroup success: "+body
											.toString());
									GroupInfoDao groupInfoDao = GroupInfoDao.getInstance
											(getContext());


									// An existing cached group gets only its name and avatar
									// overwritten; an unknown id has the whole returned bean
									// inserted. The list is refreshed in both cases.
									boolean isExist = groupInfoDao.checkExistById(groupId);
									if(isExist){
										GroupInfo groupInfo = groupInfoDao.getItemById(groupId);
										groupInfo.setName(body.message.name);
										groupInfo.setAvatar(body.message.headImage);
										groupInfoDao.updateGroup(groupId, groupInfo);
									}else {
										groupInfoDao.addNewInfo(body.message);
									}
									refresh();
								}
							}
						}
						@Override
						public void onFailure(Call<CreateDiscussGroupBean> call, Throwable t) {
							Toast.makeText(getActivity(), "网络异常,请稍候重试...", Toast.LENGTH_SHORT).show();
						}
					});
					break;
			}
		}

	}

	@Override
	protected void onConnectionDisconnected() {
		super.onConnectionDisconnected();
		// With a network, the server-connection text is set but the bar is hidden. Without one,
		// the bar is shown with the no-network text.
		if (NetUtils.hasNetwork(getActivity())){
			errorText.setText(R.string.jxm_content_can_not_connect_chat_server_connection);
			errorItemContainer.setVisibility(View.GONE);
		}else{
			errorItemContainer.setVisibility(View.VISIBLE);
			errorText.setText(R.string.jxm_content_the_current_network);
		}
		refresh();
	}

	// 长按菜单响应函数
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Every row gets the same delete menu.
		getActivity().getMenuInflater().inflate(R.menu.jxm_content_em_delete_message, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// delete_message passes true to deleteConversation, so stored messages are removed with
		// the conversation. delete_conversation, or any other id, passes false.
		boolean deleteMessage = false;
		if (item.getItemId() == R.id.delete_message) {
			deleteMessage = true;
		} else if (item.getItemId() == R.id.delete_conversation) {
			deleteMessage = false;
		}
		// The row position comes from the AdapterContextMenuInfo attached to the selected item.
		EMConversation tobeDeleteCons = conversationListView.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
		if (tobeDeleteCons != null) {
			// 删除此会话
			if(tobeDeleteCons.getType() == EMConversation.EMConversationType.GroupChat){
				// Group conversations are also removed from the @-me and gift-@ helpers.
				EaseAtMessageHelper.get().removeAtMeGroup(tobeDeleteCons.conversationId());
				EaseSendGiftAtMsgHelper.get().removeAtMeGroup(tobeDeleteCons.conversationId());
			}
			// Both deletions share one try block: if the SDK deletion throws, the invite messages
			// are kept, and the list is still refreshed.
			try {
				EMClient.getInstance().chatManager().deleteConversation(tobeDeleteCons.conversationId(), deleteMessage);
				InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
				inviteMessgeDao.deleteMessage(tobeDeleteCons.conversationId());
			} catch (Exception e) {
				e.printStackTrace();
			}
			refresh();
		}
		// Returns true for every item, consuming the selection even when no conversation was
		// found.
		return true;
	}

	private void initPopupWindow() {
		View popupMenuView = getLayoutInflater().inflate(R.layout.jxm_content_popup_menu_chatmenu, null);
		// Created focusable. A non-null transparent background, together with outside touch, lets
		// a tap outside the popup dismiss it.
		mPopupWindow = new PopupWindow(popupMenuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
		//设置PopupWindow的背景
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		//设置PopupWindow是否能响应外部点击事件
		mPopupWindow.setOutsideTouchable(true);
		//设置PopipWindow是否能响应点击事件
		mPopupWindow.setTouchable(true);

		// Applies the icon-font typeface so the icon text views show glyphs.
		initTypeface(popupMenuView);

		LinearLayout llCreateCommunity = (LinearLayout) popupMenuView.findViewById(R.id.ll_create_community);
		LinearLayout llHaveChat = (LinearLayout) popupMenuView.findViewById(R.id.ll_have_chat);

		llCreateCommunity.setOnClickListener(this);
		llHaveChat.setOnClickListener(this);

		titleBar.getRightLayout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//显示PopupWindow，显示在right的下方，x,y是表示相对于ride的左上角的x,y轴的偏移量;
				mPopupWindow.showAsDropDown(titleBar.getRightLayout(), -titleBar.getRightLayout().getWidth() - dp2px(24), 0);
			}
		});
	}

	/**
	 * 初始化icon
	 * @param popupMenuView
     */
	private void initTypeface(View popupMenuView) {
		TextView tv1 = (TextView) popupMenuView.findViewById(R.id.tv_icon_font_create_community);
		TextView tv2 = (TextView) popupMenuView.findViewById(R.id.tv_icon_font_have_chat);

		Typeface typeFace = IconFontUtils.getIns().getIconFontTypeFace(getActivity());

		tv1.setTypeface(typeFace);
		tv2.setTypeface(typeFace);
	}

	/**
	 * Dp 转 px
	 * @param dp
     * @return
     */
	private int dp2px(int dp){
		// Scales by display density and truncates. Example: 24dp at density 2.0 gives 48px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getActivity().getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View view) {
		// Each id is checked in its own if, so one handler covers the two popup rows and the
		// search bar registered in setUpView.
		int viewId = view.getId();
		if (viewId == R.id.ll_create_community){
			Intent createIntent = new Intent(getActivity(), CreateCommunityActivity.class);
			startActivity(createIntent);
			mPopupWindow.dismiss();
		}
		if(viewId == R.id.ll_have_chat){
			// Without a data connection only a debug log is written, and the popup is still
			// dismissed.
			if (NetUtils.hasDataConnection(getActivity()))
				// network accessible
				startActivity(new Intent(getActivity(), PickMemberMultipleActivity.class).putExtra
						(Constant.TYPE_PICK_MEMBERS, Constant.TYPE_CREATE_DISCUSS));
			else {
				if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== NetWork Error: ");
			}
			mPopupWindow.dismiss();
		}

		if (view.getId() == R.id.search_community){
			Intent intent = new Intent(getActivity(), SearchCommunityActivity.class);
			startActivity(intent);
		}

	}

	@Override
	public void onResume() {

		// Order matters. The helper's listener is unregistered before this fragment's listener is
		// added, and onStop reverses the steps in the opposite order.
		DemoHelper sdkHelper = DemoHelper.getInstance();
		sdkHelper.pushActivity(getActivity());
		DemoHelper.getInstance().unRegisterMessageListener();
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
		super.onResume();

	}

	@Override
	public void onStop() {
		EMClient.getInstance().chatManager().removeMessageListener(messageListener);
		DemoHelper.getInstance().reRegisterMessageListener();
		DemoHelper sdkHelper = DemoHelper.getInstance();
		sdkHelper.popActivity(getActivity());

		super.onStop();
	}


	/**
	 * refresh ui
	 */
	public void refreshConversationList() {
		Logger.d("JoinActionMainActivity refresh conversation");
		refresh();
	}

	/**
	 * Empty; calling it has no effect.
	 */
	public void updateUnreadLabel() {
	}


	/**
	 * get unread message count
	 *
	 * @return
	 */
	public int getUnreadMsgCountTotal() {
		// Chat-room unread counts are subtracted from the SDK total. Example: 10 unread in total
		// with 3 in chat rooms gives 7.
		int unreadMsgCountTotal = 0;
		int chatroomUnreadMsgCount = 0;
		unreadMsgCountTotal = EMClient.getInstance().chatManager().getUnreadMsgsCount();
		for(EMConversation conversation:EMClient.getInstance().chatManager().getAllConversations().values()){
			if(conversation.getType() == EMConversation.EMConversationType.ChatRoom)
				chatroomUnreadMsgCount=chatroomUnreadMsgCount+conversation.getUnreadMsgCount();
		}
		return unreadMsgCountTotal-chatroomUnreadMsgCount;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in initView.
		mBroadcastManager.unregisterReceiver(mGroupChangeReceiver);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Showing the fragment again re-runs onResume, re-adding the listener. Hiding it does
		// nothing here, so the listener stays attached until onStop.
		if (!hidden) {
			onResume();
		}
	}


}
