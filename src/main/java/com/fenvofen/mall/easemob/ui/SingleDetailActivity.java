/*
 * Shows the details screen for a one-to-one chat with a single other user, whose id arrives in the
 * "userId" intent extra. onCreate binds the views and sets the pin switch from local preferences
 * and the blacklist switch from the SDK. It then fills the grid with that user plus a trailing add
 * tile, and asks the server whether the user is a friend. The friend answer, kept in isFriend,
 * decides whether the delete row and the add tile are shown. The add tile opens a member picker;
 * its result goes to the server to create a discussion group, after which the screen finishes with
 * RESULT_OK. The static instance is set in onCreate and cleared in onDestroy, and the blacklist
 * and group-creation paths use it for dialogs and toasts.
 */
package com.fenvofen.mall.easemob.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.easemob.model.CreateDiscussGroupBean;
import com.fenvofen.mall.easemob.model.FlContactUser;
import com.fenvofen.mall.easemob.model.FriendJudgeBean;
import com.fenvofen.mall.easemob.model.FriendsListBean;
import com.fenvofen.mall.easemob.utils.EaseUserUtils;
import com.fenvofen.mall.easemob.utils.PreferenceTopGroupUtils;
import com.fenvofen.mall.easemob.widget.EaseAlertDialog;
import com.fenvofen.mall.easemob.widget.EaseExpandGridView;
import com.fenvofen.mall.easemob.widget.EaseSwitchButton;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.mall.utils.view.ProgressLayout;
import com.fenvofen.mall.view.activity.OthersAccountCenter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 单聊详情页面
 */
public class SingleDetailActivity extends BaseActivity implements View.OnClickListener {
	//Activity显示实例标志
	public static SingleDetailActivity instance;

	/**
	 * Assigned by ButterKnife.bind in onCreate through SingleDetailActivity_ViewBinding, so these
	 * fields are null until that call.
	 */
	@BindView(R.id.title_name) TextView mTitleName;
	//装载聊天成员的网格
	@BindView(R.id.gridview) EaseExpandGridView mGridview;
	@BindView(R.id.switch_btn_stick_top) EaseSwitchButton mSwitchBtnStickTop;
	@BindView(R.id.tv_stick_top) TextView mTvStickTop;
	@BindView(R.id.rl_switch_stick_top) RelativeLayout mRlSwitchStickTop;
	@BindView(R.id.thick_arrow_5) ImageView mThickArrow5;
	@BindView(R.id.rl_chat_file) RelativeLayout mRlChatFile;
	@BindView(R.id.clear_all_history) RelativeLayout mClearAllHistory;
	@BindView(R.id.switch_btn_add_blacklist) EaseSwitchButton mSwitchBtnAddBlacklist;
	@BindView(R.id.tv_add_blacklist) TextView mTvAddBlacklist;
	@BindView(R.id.rl_switch_blacklist) RelativeLayout mRlSwitchBlacklist;
	@BindView(R.id.progressLayout) ProgressLayout mProgressLayout;
	@BindView(R.id.delete_friend) RelativeLayout mDeleteFriend;

	/**
	 * Id of the other chat party. It serves as the grid's only item, the blacklist username, the
	 * pin key, and the argument to the friend and delete server calls.
	 */
	private String userId;
	private static final String TAG = "SingleDetailActivity";
	private ProgressDialog progressDialog;
	private EbusinessService mService;
	private String mSelfId;
	private PreferenceTopGroupUtils mSp;
	/**
	 * Stays false until judgeIfFriend gets a successful answer. While it is false, GridAdapter
	 * hides the add tile.
	 */
	private boolean isFriend = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取聊天对象ID
		userId = getIntent().getStringExtra("userId");
		setContentView(R.layout.em_activity_single_details);
		ButterKnife.bind(this);
		instance = this;
		//调用服务端接口相关
		mService = DataResource.createService(EbusinessService.class);
		// The user's own id is passed, with the context, to PreferenceTopGroupUtils.getInstance to
		// get the store that holds the pin flags.
		mSelfId = FLApplication.dbsp.getString("_id");
		//调用本地置顶聊天相关
		mSp = PreferenceTopGroupUtils.getInstance(this, mSelfId);

		// The switch starts from the stored flag, and toggleGroupTop updates both afterwards so
		// they keep matching.
		if (mSp.getIsGroupTop(userId)) mSwitchBtnStickTop.openSwitch();

		 // The list holds only the chat partner. GridAdapter.getCount adds one more position for
		 // the add tile, so the grid has two cells.
		 List<String> members = new ArrayList<>();
		members.add(userId);

		adapter = new GridAdapter(this, R.layout.em_grid, members);
		mGridview.setAdapter(adapter);

		mGridview.setOnTouchListener(new View.OnTouchListener() {
			@Override public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				default:
					break;
				}
				return false;
			}
		});
		// The blacklist switch opens only if the SDK's blacklist usernames contain this user.
		List<String> blackListUsernames = EMClient.getInstance().contactManager().getBlackListUsernames();
		if (blackListUsernames.contains(userId)) {
			mSwitchBtnAddBlacklist.openSwitch();
		}

		mRlChatFile.setOnClickListener(this);
		mClearAllHistory.setOnClickListener(this);
		mRlSwitchStickTop.setOnClickListener(this);
		mRlSwitchBlacklist.setOnClickListener(this);
		mDeleteFriend.setOnClickListener(this);

		// The request is asynchronous. Until it answers, the add tile stays hidden and the delete
		// row keeps its layout default.
		judgeIfFriend();
	}

	/**
	 * Only RESULT_OK is handled. The picked ids are then read from the "create_discuss" list, and
	 * an empty list just closes the progress dialog.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {

			showProgressDialog("请稍候...");
			ArrayList<String> list = data.getStringArrayListExtra("create_discuss");

			if (list.size() < 1) {
				removeProgressDialog();
				return;
			}
			// The picked ids are turned by EaseUserUtils.getUserIds into the single string that
			// createDiscussGroup takes.
			String userIds = EaseUserUtils.getUserIds(list);
			switch (requestCode) {
			case REQUEST_CODE_CHANGE_TO_GROUP:
				// 获取服务实例
				EbusinessService service = DataResource.createService(EbusinessService.class);
				Call<CreateDiscussGroupBean> createDiscussGroupCall = service.createDiscussGroup(userIds);
				createDiscussGroupCall.enqueue(new Callback<CreateDiscussGroupBean>() {
					@Override public void onResponse(Call<CreateDiscussGroupBean> call,
							Response<CreateDiscussGroupBean> response) {
						// A response that is not successful closes the progress dialog with a toast,
						// and onBackPressedAfterCreateNewGroup is not called.
						if (response.isSuccessful()) {
							// 用于前期调试
							if (Constant.DEBUG) {
								Log.d(getClass().getSimpleName(), "===== createGroup success: " + response.body().toString());
							}

							onBackPressedAfterCreateNewGroup();

						} else {
							removeProgressDialog();
							Toast.makeText(SingleDetailActivity.this, "创建讨论组失败,请稍候重试...", Toast.LENGTH_SHORT).show();
						}
					}

					// On a network failure the user gets a toast and the dialog closes, while the
					// screen stays open so the action can be retried.
					@Override public void onFailure(Call<CreateDiscussGroupBean> call, Throwable t) {
						Toast.makeText(SingleDetailActivity.this, "网络异常,请稍候重试...", Toast.LENGTH_SHORT).
								show();
						SingleDetailActivity.this.removeProgressDialog();
					}
				});
			}
		}
	}

	/**
	 * 讨论组创建成功后关闭进度框并返回结果
	 */
	private void onBackPressedAfterCreateNewGroup() {
		// The dialog is dismissed before finishing. The "isCreateGroup" extra lets the caller tell
		// group creation apart from a plain back, which returns RESULT_OK without it.
		instance.removeProgressDialog();
		setResult(RESULT_OK, new Intent().putExtra("isCreateGroup", true));
		finish();
	}
	/**
	 * 加入或移出黑名单
	 */
	protected void addUserToBlackList(final String username) {
		// The current switch state chooses the direction: an open switch means remove from the
		// blacklist, a closed one means add. The SDK call runs on a new thread, and every dialog,
		// switch and toast update goes back through runOnUiThread.
		final ProgressDialog pd = new ProgressDialog(instance);
		final String st1 = getResources().getString(R.string.Is_moved_into_blacklist);
		if (mSwitchBtnAddBlacklist.isSwitchOpen()) {
			final String st2 = getResources().getString(R.string.remove_blacklist_success);
			final String st3 = getResources().getString(R.string.remove_blacklist_failure);
			pd.setMessage(st1);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			new Thread(new Runnable() {
				public void run() {
					try {
						// 调用sdk黑名单方法
						EMClient.getInstance().contactManager().removeUserFromBlackList(username);
						// On success the switch is closed to match the removal, and the dialog is
						// dismissed.
						runOnUiThread(new Runnable() {
							public void run() {
								pd.dismiss();
								mSwitchBtnAddBlacklist.closeSwitch();
								Toast.makeText(instance, st2, Toast.LENGTH_SHORT).show();
							}
						});
					} catch (HyphenateException e) {
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							public void run() {
								pd.dismiss();
								mSwitchBtnAddBlacklist.openSwitch();
								Toast.makeText(instance, st3, Toast.LENGTH_SHORT).show();
							}
						});
					}

				}
			}).start();
			mSwitchBtnAddBlacklist.closeSwitch();
		} else {
			final String st2 = getResources().getString(R.string.Move_into_blacklist_success);
			final String st3 = getResources().getString(R.string.Move_into_blacklist_failure);
			pd.setMessage(st1);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			new Thread(new Runnable() {

				public void run() {
					try {
						// 调用sdk黑名单方法
						EMClient.getInstance().contactManager().addUserToBlackList(username,false);
						// On success the switch is opened to show that the user is now
						// blacklisted.
						runOnUiThread(new Runnable() {
							public void run() {
								pd.dismiss();
								mSwitchBtnAddBlacklist.openSwitch();
								Toast.makeText(instance, st2, Toast.LENGTH_SHORT).show();
							}
						});
					} catch (HyphenateException e) {
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							public void run() {
								pd.dismiss();
								// If adding fails, the switch is left closed and only the failure
								// toast is shown.
								Toast.makeText(instance, st3, Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			}).start();
		}
	}

	private GridAdapter adapter;
	private EMGroup group;
	public static final String GROUPMEMBERS = "group_members";


	private static final int REQUEST_CODE_ADD_USER = 0;
	private static final int REQUEST_CODE_EXIT = 1;
	private static final int REQUEST_CODE_EXIT_DELETE = 2;
	private static final int REQUEST_CODE_DELETE_USER = 4;
	private static final int REQUEST_CODE_EDIT_GROUPNAME = 5;
	private static final int REQUEST_CODE_EDIT_SPECIALNAME = 6;
	private static final int REQUEST_CODE_SET_ROLE = 7;
	private static final int REQUEST_CODE_NOTIFY = 8;
	/**
	 * Request code for the member picker started from the add tile, and the only code
	 * onActivityResult acts on.
	 */
	private static final int REQUEST_CODE_CHANGE_TO_GROUP = 9;


	public static final String USERID = "user_id_in_group_detail";



	private void refreshMembers() {
		adapter.clear();

		List<String> members = new ArrayList<>();
		members.addAll(group.getMembers());
		adapter.addAll(members);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 清空群聊天记录
	 */
	private void clearGroupHistory() {
		EMConversation conversation =
				EMClient.getInstance().chatManager().getConversation(group.getGroupId(), EMConversation.EMConversationType.GroupChat);
		if (conversation != null) {
			conversation.clearAllMessages();
		}
		Toast.makeText(this, R.string.messages_are_empty, Toast.LENGTH_SHORT).show();
	}



	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Maps each tapped row to its action: clearing history, confirming friend deletion,
		// changing the blacklist, or toggling the pin.
		switch (v.getId()) {

		// 清空聊天记录
		case R.id.clear_all_history:
			emptyHistory();
			break;
		// 删除好友
		case R.id.delete_friend:
			deleteDialog();
			break;
		// 黑名单按钮
		case R.id.rl_switch_blacklist:
			addUserToBlackList(userId);
			break;
		case R.id.rl_switch_stick_top:
			toggleGroupTop();
		}
	}


	/**
	 * Asks for confirmation first. Only the positive button calls deleteFriend, and the negative
	 * button just closes the dialog.
	 */
	private void deleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = View.inflate(this, R.layout.friend_delete_textview, null);
		TextView view1 = (TextView) view.findViewById(R.id.et_friend_request);
		builder.setTitle(R.string.friend_delete_title)
				.setView(view).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteFriend();
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).show();
	}

	private void deleteFriend() {
		showProgressDialog("请稍候...");
		Call<HttpStateModels> deleteFriends = mService.deleteFriends(userId);
		deleteFriends.enqueue(new Callback<HttpStateModels>() {
			@Override public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
				// Success needs both an HTTP success and a body code of "200". judgeIfFriend is
				// then queried again, so the delete row and the add tile follow the server's new
				// state.
				if (response.isSuccessful()&&response.body().code.equals("200")) {
					showToast("成功删除该好友!");
					removeProgressDialog();
					judgeIfFriend();
				} else {
					removeProgressDialog();
					showToast("删除好友失败,请稍候重试");
				}
			}

			@Override public void onFailure(Call<HttpStateModels> call, Throwable t) {
				removeProgressDialog();
				Toast.makeText(SingleDetailActivity.this, "网络异常,删除好友失败", Toast.LENGTH_SHORT).show();
				if (Constant.DEBUG) {
					Log.d(getClass().getSimpleName(), "===== deleteFriend fail: " + t.getMessage());
				}
			}
		});
	}

	/**
	 * 清空与该用户的聊天记录
	 */
	protected void emptyHistory() {
		// The conversation with this user is deleted through the SDK chat manager only after the
		// dialog returns confirmed; cancelling changes nothing.
		String st5 = getResources().getString(R.string.Whether_to_empty_all_chats);
		new EaseAlertDialog(this, null, st5, null, new EaseAlertDialog.AlertDialogUser() {
			@Override
			public void onResult(boolean confirmed, Bundle bundle) {
				if (confirmed) {
					EMClient.getInstance().chatManager().deleteConversation(userId, true);
				}
			}
		}, true).show();
	}

	/**
	 * 置顶聊天
	 */
	private void toggleGroupTop() {
		// The switch's current state decides both the stored flag and the new switch position. For
		// example, an open switch unpins the user and then closes.
		if (mSwitchBtnStickTop.isSwitchOpen()) {
			mSp.setGroupUnTop(userId);
			mSwitchBtnStickTop.closeSwitch();
		} else {
			mSp.setGroupTop(userId);
			mSwitchBtnStickTop.openSwitch();
		}
	}

	@Override public void onResume() {
		super.onResume();
	}

	/**
	 * Adapts the member list to grid cells, with one extra position at the end. With one member,
	 * getCount returns 2: position 0 shows the user and position 1 is the add tile.
	 */
	private class GridAdapter extends ArrayAdapter<String> {

		private int res;
		private List<String> objects;

		public GridAdapter(Context context, int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
			this.objects = objects;
			res = textViewResourceId;
		}

		@Override public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// A new cell is inflated and its views are cached in a ViewHolder tag. A recycled cell
			// reuses that holder instead of looking the views up again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(res, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.iv_avatar);
				holder.textView = (TextView) convertView.findViewById(R.id.tv_name);
				holder.ivSetRole = (ImageView) convertView.findViewById(R.id.iv_role_icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			LinearLayout button = (LinearLayout) convertView.findViewById(R.id.button_avatar);
			// The role icon is always hidden, because this grid has no roles.
			holder.ivSetRole.setVisibility(View.GONE);

			// 最后一个item，添加成员按钮
			if (position == getCount() - 1) {
				if (!isFriend) {
					// The tile stays hidden until isFriend is true. judgeIfFriend calls
					// notifyDataSetChanged so this cell is drawn again.
					convertView.setVisibility(View.GONE);
				}else {
					convertView.setVisibility(View.VISIBLE);
					holder.textView.setText("");
					holder.imageView.setImageResource(R.drawable.add_member_icon);

					final String st11 = getResources().getString(R.string.Add_a_button_was_clicked);
					button.setOnClickListener(new View.OnClickListener() {
						@Override public void onClick(View v) {
							EMLog.d(TAG, st11);
							// The picker gets the chat partner both as "userId" and inside a
							// FriendsListBean under "groupAllMember", plus the value 4 under
							// Constant.TYPE_PICK_MEMBERS. Its result returns to onActivityResult
							// with REQUEST_CODE_CHANGE_TO_GROUP.
							FriendsListBean friendsListBean = new FriendsListBean();
							FlContactUser flContactUser = new FlContactUser();
							flContactUser.userId = userId;
							friendsListBean.message.add(flContactUser);
							Bundle bundle = new Bundle();
							bundle.putSerializable("groupAllMember", friendsListBean);
							//跳转到选择成员界面以创建讨论组
							SingleDetailActivity.this.startActivityForResult(
									new Intent(SingleDetailActivity.this, PickMemberMultipleActivity.class)
											.putExtra("userId", userId)
											.putExtra(Constant.TYPE_PICK_MEMBERS, 4)
											.putExtras(bundle),
									REQUEST_CODE_CHANGE_TO_GROUP);

						}
					});
				}
			} else { // 普通item，显示聊天对象
				final String username = getItem(position);
				if (Constant.DEBUG) {
					Log.d(getClass().getSimpleName(), "===== in normal item, position : " + position + ", and username : " + username);
				}

				// Visibility is reset here because a recycled cell may have been hidden while it
				// served as the add tile.
				convertView.setVisibility(View.VISIBLE);
				button.setVisibility(View.VISIBLE);
				EaseUserUtils.setNameAndAvatar(getContext(),username, holder.imageView, holder.textView);

				final String st12 = getResources().getString(R.string.not_delete_myself);
				final String st13 = getResources().getString(R.string.Are_removed);
				final String st14 = getResources().getString(R.string.Delete_failed);
				final String st15 = getResources().getString(R.string.confirm_the_members);



				button.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						// 跳转到个人信息界面
						Intent intent = new Intent(instance, OthersAccountCenter.class);
						intent.putExtra("person_id_for_postuser", username);
						startActivity(intent);
					}
				});
			}

			return convertView;
		}

		@Override public int getCount() {
			// The one extra position is the add tile that getView draws last.
			return super.getCount() + 1;
		}
	}

	private static class ViewHolder {
		ImageView imageView;
		TextView textView;
		ImageView ivSetRole;
	}

	/**
	 * On a "200" answer it sets isFriend, shows or hides the delete row, and redraws the grid so
	 * the add tile follows. A non-200 answer or a failure leaves the previous state as it was.
	 */
	private void judgeIfFriend() {
		mService.isFriend(userId).enqueue(new Callback<FriendJudgeBean>() {
			@Override public void onResponse(Call<FriendJudgeBean> call, Response<FriendJudgeBean> response) {
				if (response.isSuccessful()&&response.body().code.equals("200")) {
					isFriend = response.body().message.isFriend;
					if (isFriend) {
						mDeleteFriend.setVisibility(View.VISIBLE);
					}else {
						mDeleteFriend.setVisibility(View.GONE);

					}
					adapter.notifyDataSetChanged();
				}
			}

			@Override public void onFailure(Call<FriendJudgeBean> call, Throwable t) {
				if (Constant.DEBUG) {
					Log.d(getClass().getSimpleName(), "===== isFriend failed: " + t.getMessage());
				}
			}
		});
	}

	/**
	 * Both exits return RESULT_OK without the "isCreateGroup" extra.
	 */
	public void back(View view) {
		setResult(RESULT_OK);
		finish();
	}
	@Override public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Drops the static reference so the destroyed activity is not kept alive through instance.
		instance = null;
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
