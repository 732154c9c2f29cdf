/*
 * Shows the details page for a one-to-one chat with the user passed in the "userId" extra. The
 * page has a member grid with an add tile, a pin-to-top switch, a blacklist switch, clear history
 * and delete friend. onCreate reads local state (the pinned preference and the chat SDK's
 * blacklist) and then asks the server whether the two users are friends; the answer in isFriend
 * decides whether the delete row and the add tile are visible. The add tile opens a member picker;
 * its result creates a discussion group on the server and, on success, finishes with an
 * "isCreateGroup" flag for the caller.
 */
package com.fenvofen.jxm_content.chat;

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

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.fulanwidget.easy.EaseExpandGridView;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.R2;
import com.fenvofen.jxm_content.chat.entity.CreateDiscussGroupBean;
import com.fenvofen.jxm_content.chat.utils.EaseUserUtils;
import com.fenvofen.jxm_content.chat.widget.EaseAlertDialog;
import com.fenvofen.jxm_content.chat.widget.EaseSwitchButton;
import com.fenvofen.jxm_content.friend.entity.FlContactUser;
import com.fenvofen.jxm_content.friend.entity.FriendsListBean;
import com.fenvofen.jxm_content.friend.ui.PickMemberMultipleActivity;
import com.fenvofen.jxm_content.group.FriendJudgeBean;
import com.fenvofen.jxm_content.group.PreferenceTopGroupUtils;
import com.fenvofen.jxm_content.ui.OtherAccountCenterActy;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpStateModels;
import com.fenvofen.utils.UserUtils;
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

public class SingleDetailActivity extends AbActivity implements View.OnClickListener {
		/**
		 * Ties the picker launch in the add tile to the matching branch in onActivityResult; no
		 * other request code is handled there.
		 */
		private static final int REQUEST_CODE_CHANGE_TO_GROUP = 9;
	private static final String TAG = "SingleDetailActivity";
	/**
	 * Id of the chat partner. It is the only grid member and the key used for pinning,
	 * blacklisting, deleting the conversation and deleting the friend.
	 */
	private String userId;
	
	private EMGroup group;
	@BindView(R2.id.title_name)

	TextView mTitleName;
	@BindView(R2.id.gridview)

	EaseExpandGridView mGridview;
	@BindView(R2.id.switch_btn_stick_top)

	EaseSwitchButton mSwitchBtnStickTop;
	@BindView(R2.id.tv_stick_top)

	TextView mTvStickTop;
	@BindView(R2.id.rl_switch_stick_top)

	RelativeLayout mRlSwitchStickTop;
	@BindView(R2.id.thick_arrow_5)

	ImageView mThickArrow5;
	@BindView(R2.id.rl_chat_file)

	RelativeLayout mRlChatFile;
	@BindView(R2.id.clear_all_history)

	RelativeLayout mClearAllHistory;
	@BindView(R2.id.switch_btn_add_blacklist)

	EaseSwitchButton mSwitchBtnAddBlacklist;
	@BindView(R2.id.tv_add_blacklist)

	TextView mTvAddBlacklist;
	@BindView(R2.id.rl_switch_blacklist)

	RelativeLayout mRlSwitchBlacklist;
	@BindView(R2.id.progressLayout)

	ProgressLayout mProgressLayout;
	@BindView(R2.id.delete_friend)

	RelativeLayout mDeleteFriend;
	/**
	 * Static handle to the live activity, set in onCreate and cleared in onDestroy. The grid's
	 * member click and the blacklist progress dialog use it as their Context.
	 */
	public static SingleDetailActivity instance;
	private GridAdapter adapter;
	private ProgressDialog progressDialog;
	private MainService mService;
	private String mSelfId;
	/**
	 * Preference store scoped to the logged-in account (mSelfId), so each account keeps its own
	 * pinned chats.
	 */
	private PreferenceTopGroupUtils mSp;
	/**
	 * Stays false until judgeIfFriend gets a successful answer, so the add tile and delete row
	 * stay hidden if that call fails.
	 */
	private boolean isFriend = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = getIntent().getStringExtra("userId");
		setContentView(R.layout.jxm_content_em_activity_single_details);
		ButterKnife.bind(this);

		instance = this;
		mService = DataResource.createService(MainService.class);
		mSelfId = UserUtils.getOwnUserId();
		// The pin switch starts closed and is opened only when this account has stored the partner
		// as pinned.
		mSp = PreferenceTopGroupUtils.getInstance(this, mSelfId);

		//置顶状态判断
		if (mSp.getIsGroupTop(userId)) {
			mSwitchBtnStickTop.openSwitch();
		}

		// 显示成员
		List<String> members = new ArrayList<>();
		// The grid's backing list holds just the partner; GridAdapter adds one extra cell after it
		// for the add tile.
		members.add(userId);
		adapter = new GridAdapter(this, R.layout.jxm_content_em_grid, members);
		mGridview.setAdapter(adapter);
		
		mGridview.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				default:
					break;
				}
				return false;
			}
		});
		// The blacklist switch is seeded from the SDK's local blacklist, and addUserToBlackList
		// later reads the switch to decide which way to go.
		List<String> blackListUsernames = EMClient.getInstance().contactManager().getBlackListUsernames();
		if (blackListUsernames.contains(userId)) {
			mSwitchBtnAddBlacklist.openSwitch();
		}
		
		mRlChatFile.setOnClickListener(this);
		mClearAllHistory.setOnClickListener(this);
		mRlSwitchStickTop.setOnClickListener(this);
		mRlSwitchBlacklist.setOnClickListener(this);
		mDeleteFriend.setOnClickListener(this);
		// Runs last, after the adapter exists, because its callback calls
		// adapter.notifyDataSetChanged().
		judgeIfFriend();
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns no result and is ignored. For an OK result the progress
		// dialog is shown before the list is checked and is removed on every path that follows.
		if (resultCode == RESULT_OK) {
			showProgressDialog("请稍候...");
			ArrayList<String> list = data.getStringArrayListExtra("create_discuss");
			// An empty selection skips the server call and falls through to the else branch, which
			// only removes the dialog.
			if (list.size() >= 1) {
				String s = EaseUserUtils.getUserIds(list);
				switch (requestCode) {
				case REQUEST_CODE_CHANGE_TO_GROUP:
					MainService service = DataResource.createService(MainService.class);
					// Sends the picked ids, joined into one string by EaseUserUtils.getUserIds, to
					// create the discussion group.
					Call<CreateDiscussGroupBean> createDiscussGroupCall = service.createDiscussGroup(s);
					createDiscussGroupCall.enqueue(new Callback<CreateDiscussGroupBean>() {
						@Override
						public void onResponse(Call<CreateDiscussGroupBean> call, Response<CreateDiscussGroupBean> response) {
							if (response.isSuccessful()) {
								if (Constant.DEBUG) Log.d(this.getClass().getSimpleName(), "===== createGroup success: " + response.body().toString());
								removeProgressDialog();
								onBackPressedAfterCreateNewGroup();
							} else {
								removeProgressDialog();
								Toast.makeText(SingleDetailActivity.this, "网络异常,请稍候重试...", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(Call<CreateDiscussGroupBean> call, Throwable t) {
							Toast.makeText(SingleDetailActivity.this, "网络异常,请稍候重试...", Toast.LENGTH_SHORT).show();
							removeProgressDialog();
						}
					});
					break;
			}
		} else {
			removeProgressDialog();
		}
	 }
	}


	/**
	 * Tells the caller a group was created via the "isCreateGroup" extra, then closes this page.
	 */
	private void onBackPressedAfterCreateNewGroup() {
		removeProgressDialog();

		setResult(RESULT_OK, new Intent().putExtra("isCreateGroup", true));
		finish();
	}
	
	

	/**
	 * Grid adapter that renders one cell per member plus a trailing add cell.
	 */
	private class GridAdapter extends ArrayAdapter<String> {

		private int res;
		private List<String> objects;
		public GridAdapter(Context context, int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
			this.objects = objects;
			res = textViewResourceId;
		}

		@Override
		public int getCount() {
			// With the single partner, the count is 2: position 0 is the partner and position 1
			// (getCount() - 1) is the add tile.
			return super.getCount() + 1; // + 1 for add button
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			final ViewHolder holder;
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
			// The clickable wrapper is looked up on every bind rather than cached in the holder,
			// so its listener is replaced each time the cell is reused.
			LinearLayout button = (LinearLayout) convertView.findViewById(R.id.button_avatar);

			// The role badge is hidden in every cell of this one-to-one view, including recycled
			// ones.
			holder.ivSetRole.setVisibility(View.GONE);

			if(position == getCount() - 1) {
				//跳转到选择群成员，与当前一个群成员选择
				if(!isFriend) {
					// The add tile is hidden, not removed, so the count still includes it while
					// the users are not friends.
					convertView.setVisibility(View.GONE);
					
				}else{
					convertView.setVisibility(View.VISIBLE);
					holder.textView.setText("");
					holder.imageView.setImageResource(R.drawable.jxm_content_add_member_icon);
					//Add button
					String st11 = getResources().getString(R.string.jxm_content_Add_a_button_was_clicked);
					button.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							EMLog.d(TAG, st11);
							// 进入选人页面
							//把当前这个人放进去
							FriendsListBean friendsListBean = new FriendsListBean();
							FlContactUser flContactUser = new FlContactUser();
							flContactUser.userId = userId;
							// Puts the current partner into the picker's preselected list, so the
							// new group starts with them plus whoever is picked.
							friendsListBean.message.add(flContactUser);
							Bundle bundle = new Bundle();
							bundle.putSerializable("groupAllMember", friendsListBean);
							startActivityForResult(
									(new Intent(SingleDetailActivity.this, PickMemberMultipleActivity.class)
											.putExtra("userId", userId).putExtra(Constant.TYPE_PICK_MEMBERS, Constant.TYPE_CHANGE_TO_GROUP)
											.putExtras(bundle)),
									REQUEST_CODE_CHANGE_TO_GROUP);
						}
					});
				}

			} else {
				// 普通item，显示成员
				final String username = getItem(position);
				if(Constant.DEBUG) Log.d(this.getClass().getSimpleName(), "===== in normal item, position : " + position + ", and username : " + username);
				convertView.setVisibility(View.VISIBLE);
				button.setVisibility(View.VISIBLE);

				// Cell name and avatar come from EaseUserUtils for the member id at this position.
				EaseUserUtils.setNameAndAvatar(getContext(), username, holder.imageView, holder.textView);
				getResources().getString(R.string.jxm_content_not_delete_myself);
				getResources().getString(R.string.jxm_content_Are_removed);
				getResources().getString(R.string.jxm_content_Delete_failed);
				getResources().getString(R.string.jxm_content_confirm_the_members);
					// Tapping a member opens their account page, passing the id as
					// "person_id_for_postuser".
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(instance, OtherAccountCenterActy.class);
							intent.putExtra("person_id_for_postuser",username);
							startActivity(intent);
						}
					});

			}

			return convertView;
		}

	}
	
	/**
	 * Caches the three child views of a grid cell so recycled cells skip findViewById.
	 */
	private static class ViewHolder {
		ImageView imageView;
		TextView textView;
		ImageView ivSetRole;
	}
		

	/**
	 * Toggles the partner's blacklist state, with the switch's current state choosing the
	 * direction: open means remove, closed means add. The SDK calls throw HyphenateException, so
	 * each runs on a new thread, and the dialog, switch and toast are updated back on the UI
	 * thread.
	 */
	protected void addUserToBlackList(final String username) {
		final ProgressDialog pd = new ProgressDialog(instance);
		String st1 = getResources().getString(R.string.jxm_content_Is_moved_into_blacklist);
		if (mSwitchBtnAddBlacklist.isSwitchOpen()) {
			final String st2 = getResources().getString(R.string.jxm_content_remove_blacklist_success);
			final String st3 = getResources().getString(R.string.jxm_content_remove_blacklist_failure);
			pd.setMessage(st1);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			new Thread(new Runnable() {
				public void run() {
					try {
						EMClient.getInstance().contactManager().removeUserFromBlackList(username);
						SingleDetailActivity.this.runOnUiThread(new Runnable() {
							public void run() {
								pd.dismiss();
								mSwitchBtnAddBlacklist.closeSwitch();
								Toast.makeText(SingleDetailActivity.this, st2, Toast.LENGTH_SHORT).show();
							}
						});
					} catch (HyphenateException e) {
						e.printStackTrace();
						SingleDetailActivity.this.runOnUiThread(new Runnable() {
							public void run() {
								pd.dismiss();
								// On a failed removal the switch is reopened to match the
								// still-blacklisted state.
								mSwitchBtnAddBlacklist.openSwitch();
								Toast.makeText(SingleDetailActivity.this, st3, Toast.LENGTH_SHORT).show();
							}
						});
					}

				}
			}).start();
			// Runs right after the thread starts, so the switch already shows closed while the
			// removal is in progress.
			mSwitchBtnAddBlacklist.closeSwitch();
		} else {
			String st4 = getResources().getString(R.string.jxm_content_Move_into_blacklist_success);
			final String st5 = getResources().getString(R.string.jxm_content_Move_into_blacklist_failure);
			pd.setMessage(st1);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			new Thread(new Runnable() {
				public void run() {
					try {
						// Passing false as the second argument to the SDK's addUserToBlackList.
						EMClient.getInstance().contactManager().addUserToBlackList(username, false);
						SingleDetailActivity.this.runOnUiThread(new Runnable() {
							public void run() {
								pd.dismiss();
								mSwitchBtnAddBlacklist.openSwitch();
								Toast.makeText(SingleDetailActivity.this, st4, Toast.LENGTH_SHORT).show();
							}
						});
					} catch (HyphenateException e) {
						e.printStackTrace();
						SingleDetailActivity.this.runOnUiThread(new Runnable() {
							public void run() {
								pd.dismiss();
								Toast.makeText(SingleDetailActivity.this, st5, Toast.LENGTH_SHORT).show();

							}
						});
					}

				}
			}).start();

		}
	}
	
	/**
	 * 刷新群成员显示
	 */
	private void refreshMembers() {
		// Replaces the grid contents with the members of the group field.
		adapter.clear();

		List<String> members = new ArrayList<String>();
		members.addAll(group.getMembers());
		adapter.addAll(members);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 清空群聊天记录
	 */
	private void clearGroupHistory() {
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation(group.getGroupId(),
				EMConversation.EMConversationType.GroupChat);
		// When no conversation exists, nothing is cleared but the toast is still shown.
		if (conversation != null) {
			conversation.clearAllMessages();
		}
		Toast.makeText(this, R.string.jxm_content_messages_are_empty, Toast.LENGTH_SHORT).show();
	}

	
	@Override
	public void onClick(View v) {
		// Each check is a separate if rather than an else-if chain; the ids are distinct, so at
		// most one handler runs per click.
		if (v.getId() == R.id.rl_switch_block_groupmsg) {
		}

		if(v.getId() == R.id.rl_switch_stick_top ){
			toggleGroupTop();
		}

		if (v.getId() == R.id.rl_switch_blacklist) {
			addUserToBlackList(userId);
		}
		if(v.getId() == R.id.clear_all_history) {
			emptyHistory();
		}
		
		if(v.getId() == R.id.delete_friend) {
			deleteDialog();
		}
	}

	private void deleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = View.inflate(this,R.layout.jxm_content_friend_delete_textview,null);
		builder.setTitle(R.string.jxm_content_friend_delete_title)
				.setView(view)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteFriend();
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	private void deleteFriend() {
		showProgressDialog("请稍候...");
		Call<HttpStateModels> deleteFriends = mService.deleteFriends(userId);
		deleteFriends.enqueue(new Callback<HttpStateModels>() {
			@Override
			public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
				// Counts as deleted only when the HTTP call succeeds and the body's code is the
				// string "200"; any other code shows the failure toast.
				if (response.isSuccessful() && response.body().code.equals("200")) {
					showToast("成功删除该好友!");
					removeProgressDialog();
					// Asks the server again so that isFriend, the delete row and the add tile
					// reflect the deletion.
					judgeIfFriend();
				} else {
					removeProgressDialog();
					showToast("删除好友失败");
				}
			}

			@Override
			public void onFailure(Call<HttpStateModels> call, Throwable t) {
				removeProgressDialog();
				Toast.makeText(SingleDetailActivity.this,"网络异常,删除好友失败",Toast.LENGTH_SHORT).show();
				if (Constant.DEBUG) Log.d(this.getClass().getSimpleName(), "===== deleteFriend fail: " + t.getMessage());
			}
		});
	}

	protected void emptyHistory() {
		String st5 = getResources().getString(R.string.jxm_content_Whether_to_empty_all_chats);
		EaseAlertDialog alertDialog = new EaseAlertDialog(SingleDetailActivity.this, null, st5, null,
				new EaseAlertDialog.AlertDialogUser() {
					public void onResult(boolean confirmed, Bundle bundle) {
						if (confirmed) {
							// Runs only after the user confirms. It deletes the partner's
							// conversation, passing true to the SDK's deleteConversation.
							EMClient.getInstance().chatManager().deleteConversation(userId, true);
						}
					}
				}, true);
		alertDialog.show();
	}


	/**
	 * Flips the pinned flag in the preference store and then moves the switch to match. The switch
	 * state is the source of truth for which way to flip.
	 */
	private void toggleGroupTop(){
		if(mSwitchBtnStickTop.isSwitchOpen()){
			//置顶，改状态，取消置顶
			mSp.setGroupUnTop(userId);
			mSwitchBtnStickTop.closeSwitch();
		}else{
			//不置顶，改状态，直接置顶
			mSp.setGroupTop(userId);
			mSwitchBtnStickTop.openSwitch();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	private void judgeIfFriend(){
		mService.isFriend(userId).enqueue(new Callback<FriendJudgeBean>() {
			@Override
			public void onResponse(Call<FriendJudgeBean> call, Response<FriendJudgeBean> response) {
				// A non-200 body code or an unsuccessful response leaves isFriend and the row
				// visibility unchanged.
				if(response.isSuccessful() && response.body().code.equals("200")) {
					isFriend = response.body().message.isFriend;
					if(isFriend) {
						mDeleteFriend.setVisibility(View.VISIBLE);
					}else{
						mDeleteFriend.setVisibility(View.GONE);
					}
					// Re-binds the grid so the add tile's visibility follows the new isFriend
					// value.
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(Call<FriendJudgeBean> call, Throwable t) {
				if(Constant.DEBUG) Log.d(this.getClass().getSimpleName(),"===== isFriend failed: " + t.getMessage());
			}
		});
	}
	/**
	 * Like onBackPressed, it always returns RESULT_OK without the group flag.
	 */
	public void back(View view) {
		setResult(RESULT_OK);
		finish();
	}
	
	
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared so the static handle does not outlive the activity.
		instance = null;
		if(progressDialog != null)
			progressDialog.dismiss();
	}
}
