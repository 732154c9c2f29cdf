/*
 * Screen for picking contacts for a group or community action, where an int type from the intent
 * decides the action. onCreate reads the type and an optional group id, sets up the list, index
 * bar and title decoration with an empty adapter, shows the loading view, and starts one Retrofit
 * request for that type. Each request callback replaces mList, filters or sorts it, and then
 * points the adapter, index bar and decoration at the new list together. The adapter's checked
 * array is resized to match that list. save reads the checked array back as user ids and returns
 * them to the caller under a key chosen by type, except type 5, which first creates the community
 * on the server.
 */
package com.fenvofen.mall.easemob.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.easemob.adapter.FlPickContactAdapterCopy;
import com.fenvofen.mall.easemob.db.GroupInfoDao;
import com.fenvofen.mall.easemob.model.AllMembersBean;
import com.fenvofen.jxm_content.community.CreateCommunityBean;
import com.fenvofen.mall.easemob.model.EaseAtMessageHelper;
import com.fenvofen.mall.easemob.model.FlContactUser;
import com.fenvofen.mall.easemob.model.FriendsListBean;
import com.fenvofen.mall.easemob.model.GroupMemberBean;
import com.fenvofen.mall.easemob.model.UnJoinedFriend;
import com.fenvofen.mall.easemob.utils.EaseUserUtils;
import com.fenvofen.mall.easemob.widget.DividerItemDecoration;
import com.fenvofen.mall.easemob.widget.indexlib.IndexBar.widget.IndexBar;
import com.fenvofen.mall.easemob.widget.indexlib.suspension.TitleItemDecoration;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.utils.view.ProgressLayout;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择联系人
 */
public class GroupPickContactsActivityCopy extends BaseActivity
{
	/* private int mType;的不同取值
		0 TYPE_ADD_MEMBER: 增加成员
		1 TYPE_DEL_MEMBER : 删除成员
		2 TYPE_CREATE_DISCUSS : 创建讨论组
		3 TYPE_SET_ROLE: 设置副社长
		4 TYPE_CHANGE_TO_GROUP:转讨论组
		5 TYPE_CREATE_COMMUNITY:创建社群
		6 : 查看群内其他成员
	*/

	//********* 通用 : 开始 ***********/
	private TitleItemDecoration mDecoration;
	@BindView(R.id.rv) RecyclerView mRv;
	private LinearLayoutManager mManager;
	@BindView(R.id.indexBar) IndexBar mIndexBar;//主要
	@BindView(R.id.tvSideBarHint) TextView mTvSideBarHint;
	@BindView(R.id.progressLayout) ProgressLayout mProgressLayout;
	/**
	 * Created in onCreate before the type switch, so every loader below can use it.
	 */
	private EbusinessService mService;
	/**
	 * Null until the first response arrives. Each callback swaps in a new list, and the adapter,
	 * index bar and decoration must then be re-pointed at it, as setRecycleView does.
	 */
	private List<FlContactUser> mList;

	private Button mButton;
	private FlPickContactAdapterCopy contactAdapter;
	/**
	 * Member ids of the group from the chat SDK's local group data. Replaced by an empty list when
	 * there is no group id or the group is not found, so later contains checks never see null.
	 */
	private List<String> existMembers;
	protected boolean isCreatingNewGroup;
	private static final String TAG = "GroupPickContactsActivi";
	private Context mContext;
	//********* 通用 : 结束 ***********/

	//变量
	private int mType;
	/**
	 * Set only for type 4: the other party of the one-to-one chat. It is removed from the shown
	 * list and appended again in save.
	 */
	private String mUserId;
	@BindView(R.id.tv_max_two_hint) TextView mTvMaxTwoHint; //只有设置副社长时才显示
	@BindView(R.id.tv_title_bar) TextView mTvTitleBar;

	/**
	 * Set only for type 5, together with mIsPublic, and sent as-is to createCommunity.
	 */
	private String mCommunityName;
	private int mIsPublic;
	private ArrayList<String> mManagerList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_group_pick_contacts);
		ButterKnife.bind(this);

		mContext = GroupPickContactsActivityCopy.this;
		String groupId = getIntent().getStringExtra("groupId");
		//记录type
		mType = getIntent().getIntExtra(Constant.TYPE_GROUP_PICK, 0);
		if (Constant.DEBUG) {
			String typeName = initTypeName() ;
			Log.d(this.getClass().getSimpleName(), "===== before switch the mType is: " + typeName);
		}

		if (groupId == null) {//create new group
			isCreatingNewGroup = true;
		} else {
			EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
			if (group != null){
				existMembers = group.getMembers();
			}
			if (Constant.DEBUG)
				Log.d(this.getClass().getSimpleName(), "===== testest existMembers: " + existMembers + ",and groupId: " + groupId);
		}
		if(existMembers == null){
			existMembers = new ArrayList<>();
		}

		mButton = (Button) findViewById(R.id.btn_confirm_with_num);
		// The button starts unclickable. Either a loader callback or refreshBtnCount turns it on,
		// depending on the type.
		mButton.setClickable(false);
		mRv.setLayoutManager(mManager = new LinearLayoutManager(mContext));
		// The adapter and decoration are built while mList is still null. Real data is handed to
		// them later by setRecycleView or setRecycleViewWithoutCheck.
		contactAdapter = new FlPickContactAdapterCopy(mContext, mList);
		mRv.setAdapter(contactAdapter);
		mRv.addItemDecoration(mDecoration = new TitleItemDecoration(mContext, mList));
		mRv.addItemDecoration(new DividerItemDecoration(mContext, 1));
		// The loading view stays until a callback calls showContent or showEmpty. Type values
		// outside 0 to 6 start no request, so they keep showing it.
		mProgressLayout.showLoading();
		this.mService = DataResource.createService(EbusinessService.class);

		switch (mType) {
			case 0:
				mTvTitleBar.setText("添加成员");
				getUnJoinList(groupId);
				break;

			case 1:
				mTvTitleBar.setText("请离成员");
				getDelList(groupId);
			break;

			case 2:
				showAllFriends();
				break;

			case 3: {
				mTvTitleBar.setText("设置副社长");
				mManagerList = getIntent().getStringArrayListExtra("manager_list");
				// The first entry must be dropped before the list reaches the adapter, because the
				// adapter keeps this same list.
				mManagerList.remove(0); //移除自己

				contactAdapter.setManagerList(mManagerList);
				getSetRoleMembers(groupId);
				mTvMaxTwoHint.setVisibility(View.VISIBLE);
			}break;

			case 4: { //私聊转群聊
				mUserId = getIntent().getStringExtra("userId");
				changeToGroup();
			}break;

			case 5: { //创建社群两个参数
				mIsPublic = getIntent().getIntExtra("isPublic", 0);
				mCommunityName = getIntent().getStringExtra("communityName");
				showAllFriends();
			}break;

			case 6: //查看群里的其他成员
				showOtherMembers(groupId);
				// Type 6 has no confirm step. Its list is shown without check boxes through
				// setRecycleViewWithoutCheck.
				mButton.setVisibility(View.INVISIBLE);
				mTvTitleBar.setText("选择成员");
				break;

			default:
				break;
		}
	}

	/**
	 * 显示群内其他成员
	 */
	private void showOtherMembers(String groupId) {
		// A successful HTTP response still counts as a failure unless the body's code is the
		// string "200".
		mService.getAllMembers(groupId).enqueue(new Callback<AllMembersBean>() {
			@Override
			public void onResponse(Call<AllMembersBean> call, Response<AllMembersBean> response) {
				if (response.isSuccessful()) {
					if (response.body().code.equals("200")) {
						if (null != mProgressLayout) {
							mProgressLayout.showContent();
						}
						mList = response.body().message;

						// A list of one is treated as having no other members, because it is taken
						// to hold only the current user.
						if (mList.size() > 1) {
							//移除自己
							for (FlContactUser item : mList) {
								// The current user is matched by the id stored under "_id". The
								// break right after remove stops the for-each before it touches
								// the changed list again.
								if (item.userId.equals(FLApplication.dbsp.getString("_id"))) {
									mList.remove(item);
									break;
								}
							}
							FlContactUser.sortFriendList(mList);
							setRecycleViewWithoutCheck(); //close checkbox

						} else {
							if (null != mProgressLayout) {
								mProgressLayout.showEmpty("该社群内无其他成员");
							}
						}

					} else {
						if (null != mProgressLayout) {
							mProgressLayout.showEmpty("网络数据异常,请稍候重试...");
						}
					}
				} else {
					if (null != mProgressLayout) {
						mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
					}
				}
			}

			@Override
			public void onFailure(Call<AllMembersBean> call, Throwable t) {
				if (null != mProgressLayout) {
					mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
				}
			}
		});

	}


	/**
	 * 选中某个成员: 返回上一页, 并返回该成员的信息
	 */
	public void getAtUser(FlContactUser item) {
		// Sends back the chosen user's display name and id with RESULT_OK, then closes the screen.
		setResult(RESULT_OK, new Intent().
				putExtra("nickName", item.getName()).
				putExtra("username", item.userId)
		);
		finish();
	}

	/**
	 *  Type 4: 单聊转群聊: 显示所有好友并去掉对话者
	 */
	private void changeToGroup() {
		Call<FriendsListBean> friendsCall = mService.getFriends(FLApplication.dbsp.getString("_id"));
		friendsCall.enqueue(new Callback<FriendsListBean>() {
			@Override
			public void onResponse(Call<FriendsListBean> call, Response<FriendsListBean> response) {
				if (response.isSuccessful()) {
					if (null != mProgressLayout) {
						mProgressLayout.showContent();
					}
					mList = response.body().message;

					if (Constant.DEBUG)
						Log.d(this.getClass().getSimpleName(), "===== getFriends return list: " + mList.toString());

					// A list of exactly one is taken as holding only the chat partner, so the
					// empty message is shown. An empty list still goes down the normal path and
					// renders as an empty list.
					if (mList.size() != 1) {
						FlContactUser.sortFriendList(mList);

						//去掉临时对话者
						for (FlContactUser item : mList) {
							if (item.userId.equals(mUserId)) {
								mList.remove(item);
								break;
							}
						}
						setRecycleView();
						// The checked array is sized after the partner has been removed. This
						// keeps index i in the checked array on the same user as index i in the
						// adapter's data.
						contactAdapter.refreshCheckedArray(mList.size());

					} else {
						if (null != mProgressLayout) {
							mProgressLayout.showEmpty("没有更多好友,无法创建讨论组");
						}
					}
				} else {
					if (null != mProgressLayout) {
						mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
					}
				}
			}

			@Override
			public void onFailure(Call<FriendsListBean> call, Throwable t) {
				if (null != mProgressLayout) {
					mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
				}
			}
		});
	}

	/**
	 *  Type 3: 设置副社长: 获取社群全部成员
	 *
	 * @param groupId
	 */
	private void getSetRoleMembers(String groupId) {
		Call<AllMembersBean> allMembers = mService.getAllMembers(groupId);
		allMembers.enqueue(new Callback<AllMembersBean>() {
			@Override
			public void onResponse(Call<AllMembersBean> call, Response<AllMembersBean> response) {
				if (response.isSuccessful()) {
					AllMembersBean body = response.body();
					if (body.code.equals("200")) {
						if (null != mProgressLayout) {
							mProgressLayout.showContent();
						}
						mList = body.message;
						if (mList.size() > 1) { //包括社长在内的两个以上成员
							// Drops the first entry as the owner, which depends on the server
							// listing the owner first. For example, [owner, a, b] becomes [a, b].
							mList.remove(0);   //除去群主
							setRecycleView();
							contactAdapter.refreshCheckedArray(mList.size());
							// The button is enabled with no selection needed. The limit of two
							// deputies is checked only in save.
							mButton.setClickable(true);
						} else {
							if (null != mProgressLayout) {
								mProgressLayout.showEmpty("群内没有其他成员");
							}
							// With nobody to promote, the confirm button is hidden as well as the
							// list.
							mButton.setVisibility(View.INVISIBLE);
						}
					} else {
						if (null != mProgressLayout) {
							mProgressLayout.showEmpty("网络数据异常,请稍候重试...");
						}
					}
				} else {
					if (null != mProgressLayout) {
						mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
					}
				}
			}

			@Override
			public void onFailure(Call<AllMembersBean> call, Throwable t) {
				if (null != mProgressLayout) {
					mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
				}
			}
		});
	}

	/**
	 * Type 1: 请离成员
	 * @param groupId
	 */
	private void getDelList(String groupId) {
		Call<UnJoinedFriend> canDelListCall = mService.getCanDelList(groupId);
		canDelListCall.enqueue(new Callback<UnJoinedFriend>() {
			@Override
			public void onResponse(Call<UnJoinedFriend> call, Response<UnJoinedFriend> response) {
				if (response.isSuccessful()) {
					if (null != mProgressLayout) {
						mProgressLayout.showContent();
					}
					mList = response.body().message;
					// An empty result shows the empty message and never calls refreshCheckedArray,
					// so the button stays unclickable.
					if (mList.size() == 0) {
						if (null != mProgressLayout) {
							mProgressLayout.showEmpty("没有可请离成员");
						}
					} else {
						FlContactUser.sortFriendList(mList);
						setRecycleView();
						contactAdapter.refreshCheckedArray(mList.size());
					}
				} else {
					if (null != mProgressLayout) {
						mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
					}
				}
			}

			@Override
			public void onFailure(Call<UnJoinedFriend> call, Throwable t) {
				if (null != mProgressLayout) {
					mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
				}
			}
		});
	}

	/**
	 *  Type 0: 添加成员
	 *  我的好友中不在当前群里的
	 * @param groupId
	 */
	private void getUnJoinList(String groupId) {
		Call<UnJoinedFriend> unJoinedFriendsCall = mService.getUnJoinedFriends(groupId);
		unJoinedFriendsCall.enqueue(new Callback<UnJoinedFriend>() {
			@Override
			public void onResponse(Call<UnJoinedFriend> call, Response<UnJoinedFriend> response) {
				if (response.isSuccessful()) {
					if (null != mProgressLayout) {
						mProgressLayout.showContent();
					}
					mList = response.body().message;
					if (mList.size() == 0) {
						if (null != mProgressLayout) {
							mProgressLayout.showEmpty("您的好友已都在该群!");
						}
					} else {
						FlContactUser.sortFriendList(mList);
						setRecycleView();
						contactAdapter.refreshCheckedArray(mList.size());
					}
				} else {
					if (null != mProgressLayout) {
						mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
					}
				}
			}

			@Override
			public void onFailure(Call<UnJoinedFriend> call, Throwable t) {
				if (null != mProgressLayout) {
					mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
				}
			}
		});
	}

	/**
	 *  显示所有好友,展示好友列表
	 *  type2 创建讨论组
	 *  type5 创建社群
	 */
	private void showAllFriends() {
		Call<FriendsListBean> friendsCall = mService.getFriends(FLApplication.dbsp.getString("_id"));
		friendsCall.enqueue(new Callback<FriendsListBean>() {
			@Override
			public void onResponse(Call<FriendsListBean> call, Response<FriendsListBean> response) {
				if (response.isSuccessful()) {
					if (null != mProgressLayout) {
						mProgressLayout.showContent();
					}
					mList = response.body().message;

					if(Constant.DEBUG)
						Log.d(this.getClass().getSimpleName(),"===== getFriends return list: " + mList.toString());

					if (mList.size() == 0) {
						if (null != mProgressLayout) {
							mProgressLayout.showEmpty("暂无好友,可直接创建社群或先去添加好友");
						}
						// With no friends, type 5 can still confirm and create a community with no
						// invited members. Type 2 stays unclickable.
						if (mType == 5) {
							mButton.setClickable(true);
						}
					} else {
						FlContactUser.sortFriendList(mList);
						setRecycleView();
						contactAdapter.refreshCheckedArray(mList.size());
						mButton.setClickable(true);
					}
				} else {
					if (null != mProgressLayout) {
						mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
					}
				}
			}

			@Override
			public void onFailure(Call<FriendsListBean> call, Throwable t) {
				if (null != mProgressLayout) {
					mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
				}
			}
		});
	}

	/**
	 * 刷新列表数据和索引栏
	 */
	private void setRecycleView() {
		// setDatas has to come before refreshCheckedArray in the callers, so that the checked
		// array is sized against the list now shown.
		contactAdapter.setDatas(mList).notifyDataSetChanged();
		mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
				.setNeedRealIndex(true)//设置需要真实的索引
				.setmLayoutManager(mManager)
				.setmSourceDatas(mList)//设置数据
				.invalidate();
		mDecoration.setmDatas(mList);
	}

	/**
	 * 用于设置其他成员, 关闭checkbox
	 */
	private void setRecycleViewWithoutCheck() {
		// Same wiring as setRecycleView, except the adapter is given the list with its check boxes
		// turned off, and no checked array is sized here.
		contactAdapter.setDatasWithoutCheck(mList).notifyDataSetChanged();
		mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
				.setNeedRealIndex(true)//设置需要真实的索引
				.setmLayoutManager(mManager)
				.setmSourceDatas(mList)//设置数据
				.invalidate();
		mDecoration.setmDatas(mList);
	}


	public void save(View v) {
		// Null when the adapter has no checked array, for example when no list has loaded yet.
		ArrayList<String> toBeAddMembers = getToBeAddMembers();

		if(mType == 2) {//点击【确定】之后
			setResult(RESULT_OK, new Intent().putStringArrayListExtra("create_discuss", toBeAddMembers));

		} else if (mType == 0) {
			setResult(RESULT_OK, new Intent().putStringArrayListExtra("un_joined_ids", toBeAddMembers));

		} else if (mType == 1) {
			setResult(RESULT_OK, new Intent().putStringArrayListExtra("delete_ids", toBeAddMembers));

		} else if(mType == 3){
			// For example, checking three users shows the toast and returns, leaving the screen
			// open so the selection can be changed.
			if(toBeAddMembers.size() > 2) {
				Toast.makeText(this, "抱歉,只能设置两位副社长",Toast.LENGTH_SHORT).show();
				return ;
			}
			setResult(RESULT_OK, new Intent().putStringArrayListExtra("set_group_role", toBeAddMembers));

		} else if (mType == 4) {
			// Added after the selection is read, so the chat partner is included even though they
			// were never shown or checked.
			toBeAddMembers.add(mUserId); //单聊转群聊, 把单聊对象也加进来
			setResult(RESULT_OK, new Intent().putStringArrayListExtra("create_discuss", toBeAddMembers));
		} else if (mType == 5) {

			// Type 5 returns without calling finish. createCommunity closes the screen only when
			// the server reports success.
			showProgressDialog("正在创建...");
			if(toBeAddMembers == null){
				createCommunity(null);
			} else {
				// Joins the selected ids into the single string that createCommunity sends to the
				// server.
				String userIds = EaseUserUtils.getUserIds(toBeAddMembers);
				createCommunity(userIds);
			}
			return ;
		}

		if(Constant.DEBUG && toBeAddMembers != null)
			Log.d(this.getClass().getSimpleName(),"===== GroupPick the return StringList are: " + toBeAddMembers.toString());

		finish();
	}

	private void createCommunity(String userIds) {
		// The two middle arguments are sent as empty strings.
		Call<CreateCommunityBean> communityCall = mService.createCommunity(mCommunityName, mIsPublic, "", "", userIds);
		communityCall.enqueue(new Callback<CreateCommunityBean>() {
			@Override
			public void onResponse(Call<CreateCommunityBean> call, Response<CreateCommunityBean> response) {
				if (response.isSuccessful()) {
					removeProgressDialog();
					CreateCommunityBean body = response.body();
					// On success, the returned community is written to the local GroupInfoDao
					// before the screen closes with RESULT_OK and no data.
					if (body.code.equals("200")) {
						Toast.makeText(GroupPickContactsActivityCopy.this, "创建社群成功",
								Toast.LENGTH_SHORT).show();

						//将社群信息添加到本地数据库
						GroupInfoDao groupInfoDao = GroupInfoDao.getInstance(mContext);
						groupInfoDao.addNewInfo(body.message);

						//返回上一页, 加载数据
						setResult(RESULT_OK);
						finish();

					} else {
						// On a server error the progress dialog is already gone and the screen
						// stays open, so the user can press confirm again.
						Toast.makeText(GroupPickContactsActivityCopy.this,
								"创建社群失败: " + body.errorMessage, Toast.LENGTH_SHORT).show();
					}
				} else {
					removeProgressDialog();
					showToast("网络异常,请稍候重试...");
				}
			}

			@Override
			public void onFailure(Call<CreateCommunityBean> call, Throwable t) {
				removeProgressDialog();
				showToast("网络异常,请稍候重试...");
				if(Constant.DEBUG)
					Log.d(this.getClass().getSimpleName(),"===== createCommunity fail: " + t.getMessage());
			}
		});
	}

	//返回checkedArray上面的用户
	private ArrayList<String> getToBeAddMembers() {
		// Starts as an empty list. It becomes null only when the adapter has no checked array,
		// which callers such as save treat as "nothing to send".
		List<String> members = new ArrayList<>();
		if (contactAdapter.isCheckedArray == null) {
			members = null;

		} else  {
			int length = contactAdapter.isCheckedArray.length;
			for (int i = 0; i < length; i ++) {
				// Looks up row i of the adapter's current data by position. This relies on the
				// checked array and the data having the same length, which
				// refreshCheckedArray(mList.size()) keeps true after each load.
				String userId = ((FlContactUser) contactAdapter.getDatas().get(i)).userId;

				if (contactAdapter.isCheckedArray[i] &&
						(mType == 2 ||
								mType == 4 ||
								mType == 5)) {
					members.add(userId);

				} else if (contactAdapter.isCheckedArray[i] && !existMembers.contains(userId) &&
								mType == 0) {
					members.add(userId);

				} else if (contactAdapter.isCheckedArray[i] ) {
					members.add(userId);
				}
			}
			members = (ArrayList<String>)members;
		}

		return (ArrayList<String>)members;
	}

	/**
	 * 点击列表中的成员时 刷新数目
	 * @param num
	 */
	public void refreshBtnCount(int num) {

		// The background is set on every call, whatever the count.
		mButton.setBackgroundResource(R.drawable.em_mm_title_act_btn);
		// For types 3, 5 and 2 only the label changes, and clickability stays as the loader left
		// it, so confirming with zero picked is possible. For the other types the button is
		// clickable only while at least one user is picked.
		if (mType == 3 || mType == 5
				|| mType == 2) {//只刷新数字
			if (num != 0) {
				mButton.setText("确定(" + num + ")");
			} else {
				mButton.setText("确定");
			}
		} else { //刷新选中人数, 未选中时不可点击
			if (num != 0) {
				mButton.setText("确定(" + num + ")");
				mButton.setClickable(true);
			} else {
				mButton.setText("确定");
				mButton.setClickable(false);
			}
		}
	}

	public void back(View view) {
		finish();
	}

	/**
	 * 转换为FlContactUser List
	 */
	private void transform(List<GroupMemberBean> members) {
		// Builds a fresh mList from group members, skipping the current user. It also builds an
		// id-to-nickname map, which replaces the members held by EaseAtMessageHelper for @
		// mentions.
		mList = new ArrayList<>();
		HashMap<String, String> map = new HashMap<>();

		for (GroupMemberBean item : members) {
			if(item.userId.equals(FLApplication.dbsp.getString("_id"))) {//remove myself
				continue;
			}

			FlContactUser user = new FlContactUser();
			user.userId = item.userId;
			user.avator = item.avator;
			user.userName = item.userName;
			user.nickName = item.nickName;
			mList.add(user);

			map.put(item.userId, item.nickName);
		}

		//设置@人的Map
		EaseAtMessageHelper.get().setMembers(map);

		FlContactUser.sortFriendList(mList);
	}

	@Nullable
	private String initTypeName() {
		String typeName = null;

		switch (mType) {
			case 0:
				typeName = "TYPE_ADD_MEMBER";
				break;

			case 1:
				typeName = "TYPE_DEL_MEMBER";
				break;

			case 2:
				typeName = "TYPE_CREATE_DISCUSS";
				break;

			case 3:
				typeName = "TYPE_SET_ROLE";
				break;

			case 4:
				typeName = "TYPE_CHANGE_TO_GROUP";
				break;

			case 5:
				typeName = "TYPE_CREATE_COMMUNITY";
				break;
			default:
				break;
		}
		return typeName;
	}

}
