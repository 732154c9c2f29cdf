/*
 * Loads the user's friends from MainService, sorts them, puts a pinned new-friends row first, and
 * gives the result to the adapter, the index bar and the title decoration. After each successful
 * friend load it asks for the new-friend list. That list drives the adapter's unread badge and the
 * host activity's unread label. Reloads are started from initView, setUpView, onResume and
 * onHiddenChanged. A chat-client connection listener is registered in setUpView and removed in
 * onDestroy; it records account conflicts and passes other connection changes to overridable hooks
 * on the UI thread.
 */
package com.fenvofen.mall.easemob.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.Constant;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.jxm_content.contact.FlContactAdapterCopy;
import com.fenvofen.jxm_content.chat.entity.EaseUser;
import com.fenvofen.jxm_content.friend.entity.FlContactUser;
import com.fenvofen.jxm_content.friend.entity.FriendsListBean;
import com.fenvofen.jxm_content.widget.ContactItemView;
import com.fenvofen.jxm_content.chat.EaseBaseFragment;
import com.fenvofen.jxm_content.friend.ui.SearchFriendActivity;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.widget.DividerItemDecoration;
import com.fenvofen.jxm_content.widget.indexlib.IndexBar.widget.IndexBar;
import com.fenvofen.jxm_content.widget.indexlib.suspension.TitleItemDecoration;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.model.UserInfoDetail;
import com.fenvofen.jxm_content.contact.NewFriendsListBean;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.mall.view.activity.EBusinessMainActivity;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FlContactListFragmentCopy extends EaseBaseFragment {

	private static final String TAG = "FlContactListFragment";
	/**
	 * The adapter is built on this list in initView. Each reload clears it, and a successful load
	 * gives the adapter mDatas through setDatas.
	 */
	protected List<FlContactUser> contactList = new ArrayList<>();
	/**
	 * Holds the last value from onHiddenChanged; while it is true, onResume skips the reload.
	 */
	protected boolean hidden;

	protected EditText query;
	protected ImageButton clearSearch;
	/**
	 * Set to true by the connection listener when a disconnect carries code 206 or 207.
	 */
	protected boolean isConflict;
	protected FrameLayout contentContainer;
	private Map<String, EaseUser> contactsMap;
	protected String toBeProcessUsername;
	protected Handler handler = new Handler();
	private ContactItemView mNewFriend;
	public static final String FLUSER = "friend_item";
	private LinearLayoutManager mManager;
	/**
	 * True when the latest new-friend response had at least one entry and false when it had none.
	 * It stays unchanged when the request fails or the returned list is null.
	 */
	public boolean isNewFriends = false;
	private NewFriendsListBean mNewFriendsListBean;
	public static final String NEWFRIENDSLIST = "new_friends_list";
	@BindView(R.id.rv)
	RecyclerView mRv;

	private FlContactAdapterCopy mContactAdapter;
	private AbActivity mAbActivity;
	private TitleItemDecoration mDecoration;
	/**
	 * Each successful load replaces this with the sorted friends plus the pinned first row, and
	 * the same object then backs the adapter, the index bar and the decoration.
	 */
	private List<FlContactUser> mDatas = new ArrayList<>();
	@BindView(R.id.tvSideBarHint)
	TextView mTvSideBarHint;
	@BindView(R.id.indexBar)
	IndexBar mIndexBar;
	@BindView(R.id.progressLayout)
	ProgressLayout mProgressLayout;
	private Context mContext;
	@BindView(R.id.emptyViewRelativeLayout)
	LinearLayout mEmptyViewRelativeLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fl_fragment_contact_list, container, false);
		ButterKnife.bind(this, view);
		// 旧首页是 AbActivity；新首页不是，不取
		if (getActivity() instanceof AbActivity) mAbActivity = (AbActivity) getActivity();
		return view;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// When the saved state flags a conflict, this returns before the base class's
		// onActivityCreated runs.
		if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
			return;
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void initView() {
		mContext = getActivity();

		titleBar.setTitle(getString(R.string.jxm_content_contact_title));
		titleBar.setRightImageResource(R.drawable.ic_add_white_24dp);

		// mManager is kept so that getContactList can hand it to the index bar.
		mRv.setLayoutManager(mManager = new LinearLayoutManager(mContext));
		mContactAdapter = new FlContactAdapterCopy(mContext, contactList);
		mRv.setAdapter(mContactAdapter);
		// The decoration starts on the empty mDatas and is pointed at the loaded list in
		// getContactList.
		mRv.addItemDecoration(mDecoration = new TitleItemDecoration(mContext, mDatas));
		mRv.addItemDecoration(new DividerItemDecoration(mContext, 1));

		titleBar.getRightLayout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), SearchFriendActivity.class));
			}
		});

		refresh();

	}


	/**
	 * When the call succeeds and the list is non-null, a non-empty list sets isNewFriends, stores
	 * the bean and passes its size to the adapter; for example, 3 pending entries give
	 * setUnread(3). An empty list clears the flag and hides the badge. In both branches the host's
	 * unread label is refreshed only after isNewFriends is set, and only when the host is an
	 * EBusinessMainActivity.
	 */
	private void getNewFriendsList() {
		Call<NewFriendsListBean> newFriendsListCall = DataResource.createService(MainService.class).getNewFriendsList(0);
		newFriendsListCall.enqueue(new Callback<NewFriendsListBean>() {
			@Override
			public void onResponse(Call<NewFriendsListBean> call, Response<NewFriendsListBean> response) {
				if (response.isSuccessful()) {
					try {
						// A null body makes the next line throw, and the catch swallows it, so the
						// previous unread state stays.
						mNewFriendsListBean = response.body();
						List<NewFriendsListBean.NewFriendsItem> list = mNewFriendsListBean.list;
						if (list != null) {
							if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== newFriendsList success: " + list.toString());
							if (list.size() != 0) {
								isNewFriends = true;
								if (getActivity() instanceof EBusinessMainActivity) ((EBusinessMainActivity) getActivity()).updateUnreadLabel();
								mContactAdapter.setUnread(list.size());
								mContactAdapter.setUnreadBean(mNewFriendsListBean);
							} else {
								isNewFriends = false;
								if (getActivity() instanceof EBusinessMainActivity) ((EBusinessMainActivity) getActivity()).updateUnreadLabel();
								mContactAdapter.hideUnread();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Call<NewFriendsListBean> call, Throwable t) {
				if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== newFriendsList fail: " + t.getMessage());
			}
		});
	}

	@Override
	protected void setUpView() {
		// Registered here and removed in onDestroy, so the listener stays attached for the
		// fragment's whole life.
		EMClient.getInstance().addConnectionListener(connectionListener);
		getContactList();
	}

    @Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		if (!hidden) {
			refresh();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Skips the reload while hidden; the reload on becoming visible comes from onHiddenChanged
		// instead.
		if (!hidden) {
			refresh();
		}
	}

	public void refresh() {
		getContactList();
	}

	@Override
	public void onDestroy() {
		EMClient.getInstance().removeConnectionListener(connectionListener);
		super.onDestroy();
	}

	/**
	 * Conflict codes only set the flag and call no hook. Every other disconnect, and every
	 * connect, is posted to the UI thread before it reaches onConnectionDisconnected or
	 * onConnectionConnected.
	 */
	protected EMConnectionListener connectionListener = new EMConnectionListener() {

		@Override
		public void onDisconnected(int error) {
			// 207 and 206: the account was removed or logged in elsewhere
			if (error == 207 || error == 206) {
				isConflict = true;
			} else {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						onConnectionDisconnected();
					}
				});
			}
		}

		@Override
		public void onConnected() {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					onConnectionConnected();
				}
			});
		}
	};

	private MainService mService;

	/**
	 * Clears the list, shows the loading view and requests the friends. On success it sorts
	 * non-empty lists and shows or hides the empty view. It then inserts the pinned row, so the
	 * shown list is never empty: zero friends give one row, and three friends give four rows with
	 * the pinned one first. An unsuccessful HTTP response changes no view.
	 */
	protected void getContactList() {
		if (contactList == null) {
			contactList = new ArrayList<>();
		}
		// Cleared before the request returns; the adapter only gets new data again on success.
		contactList.clear();
		if (mProgressLayout != null) {
			mProgressLayout.showLoading();
		}
		mService = DataResource.createService(MainService.class);
		Call<FriendsListBean> friendsCall = mService.getFriends();
		friendsCall.enqueue(new Callback<FriendsListBean>() {
			@Override
			public void onResponse(Call<FriendsListBean> call, Response<FriendsListBean> response) {
				if (response.isSuccessful()) {
					try {
						FriendsListBean body = response.body();
						if (body == null || body.message == null) {
							if (mProgressLayout != null) {
								mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
							}
							return;
						}
						if (mProgressLayout != null) {
							mProgressLayout.showContent();
						}
						// A null body or list shows the same error view as a failed request, above.
						List<FlContactUser> list = body.message;
						if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== getFriends return list: " + list.toString());
						if (list.size() == 0) {
							if (mEmptyViewRelativeLayout != null) {
								mEmptyViewRelativeLayout.setVisibility(View.VISIBLE);
							}
						} else {
							// Sorting runs before the pinned row is inserted, so the sort order
							// cannot move that row from index 0.
							FlContactUser.sortFriendList(list);
							if (mEmptyViewRelativeLayout != null) {
								mEmptyViewRelativeLayout.setVisibility(View.GONE);
							}
						}
						// The pinned row is added on every successful load, including when the
						// friend list is empty and the empty view is visible.
						list.add(0, new FlContactUser("新的朋友").setTop(true));
						mDatas = list;
						mContactAdapter.setDatas(mDatas);
						mContactAdapter.notifyDataSetChanged();
						if (mIndexBar != null && mDecoration != null) {
							// The hint view, layout manager and data are set in one chain, and
							// then the bar redraws.
							mIndexBar.setmPressedShowTextView(mTvSideBarHint)
									.setNeedRealIndex(true)
									.setmLayoutManager(mManager)
									.setmSourceDatas(mDatas)
									.invalidate();
							mDecoration.setmDatas(mDatas);
						}
						// This runs only after a successful friend load, so the unread state is
						// refreshed on each reload and applied to an adapter that already holds
						// the new data.
						getNewFriendsList();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Call<FriendsListBean> call, Throwable t) {
				//加载失败
				if (mProgressLayout != null) {
					mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
				}
			}
		});
	}


	/**
	 * 网络连接成功
	 */
	protected void onConnectionConnected() {

	}


	protected void onConnectionDisconnected() {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

    public void setContactsMap(Map<String, EaseUser> contactsMap){
        this.contactsMap = contactsMap;
    }

	/**
	 * set contact list item click listener
	 *
	 * @param listItemClickListener
	 */
	public void setContactListItemClickListener(EaseContactListItemClickListener listItemClickListener) {
		this.listItemClickListener = listItemClickListener;
	}

	/**
	 * on contactListItemClickListener
	 */
	public interface EaseContactListItemClickListener {

		/**
		 * on list item clicked
		 *
		 * @param user
		 */
		void onListItemClicked(EaseUser user);
	}

	private EaseContactListItemClickListener listItemClickListener;

	private class HeaderItemClickListener implements View.OnClickListener {


		@Override
		public void onClick(View view) {
			view.getId();
		}
	}


}
