/*
 * Lists the user's friends so that a message can be forwarded to one of them. Each load clears
 * contactList, shows the progress layout's loading state and requests the friends list through
 * Retrofit. A successful reply is sorted and copied into mDatas, and mDatas is then handed to the
 * adapter, the index bar and the title decoration. After that, the search box gets a text watcher
 * that filters the adapter's default data by nickname. Tapping a row asks for confirmation and,
 * when a forward message id was supplied, opens ChatActivity with that id and finishes the host
 * activity.
 */
package com.fenvofen.jxm_content.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.adapter.ForwardContactAdapter;
import com.fenvofen.jxm_content.chat.entity.EaseUser;
import com.fenvofen.jxm_content.contact.NewFriendsListBean;
import com.fenvofen.jxm_content.friend.entity.FlContactUser;
import com.fenvofen.jxm_content.friend.entity.FriendsListBean;
import com.fenvofen.jxm_content.friend.ui.SearchFriendActivity;
import com.fenvofen.jxm_content.widget.ContactItemView;
import com.fenvofen.jxm_content.widget.indexlib.IndexBar.widget.IndexBar;
import com.fenvofen.jxm_content.widget.indexlib.suspension.TitleItemDecoration;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.widget.toast.SingleToast;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's ClickItem callback, so row taps arrive in clickItem with a position in
 * the adapter's current list.
 */
public class ForwardContactFragment extends EaseBaseFragment implements ForwardContactAdapter.ClickItem {
	private static final String TAG = "ForwardContactFragment";
	/**
	 * Passed to the adapter when it is built and cleared at the start of every load; it is
	 * recreated first if it was set to null.
	 */
	protected List<FlContactUser> contactList = new ArrayList<>();
    /**
     * Read from the arguments in initView; when it is null or empty, row taps do nothing.
     */
    private String forward_msg_id;
	protected EditText query;
	protected String toBeProcessUsername;
	protected Handler handler = new Handler();
	protected FrameLayout contentContainer;
	private Map<String, EaseUser> contactsMap;
	protected boolean hidden;
	protected boolean isConflict;
	public boolean isNewFriends = false;
	private EaseContactListItemClickListener listItemClickListener;


	private LinearLayoutManager mManager;
	private TitleItemDecoration mDecoration;
	private Context mContext;
	/**
	 * The one list given to the adapter as default data, to the index bar and to the title
	 * decoration; each successful load clears and refills it, so all three read the same sorted
	 * friends.
	 */
	private List<FlContactUser> mDatas = new ArrayList<>();
	@BindView(R.id.rv)
	RecyclerView mRv;
	@BindView(R.id.tvSideBarHint)
	TextView mTvSideBarHint;//HintTextView
	@BindView(R.id.indexBar)
	IndexBar mIndexBar;//IndexBar
	@BindView(R.id.progressLayout)
	ProgressLayout mProgressLayout;//状态框
	@BindView(R.id.emptyViewRelativeLayout)
	LinearLayout mEmptyViewRelativeLayout;
	@BindView(R.id.tv_search_action)
	TextView mSearch;
	@BindView(R.id.et_content)
	EditText mEdtSearch;

	private ContactItemView mNewFriend;
	private NewFriendsListBean mNewFriendsListBean;
	private ForwardContactAdapter mContactAdapter;

    /**
     * Stores the forwarded message id in the arguments bundle, where initView reads it back;
     * arguments are kept by the framework when the fragment is recreated.
     */
    public static ForwardContactFragment newInstance(String forward_msg_id){
        ForwardContactFragment forwardContactFragment = new ForwardContactFragment();
        Bundle bundle = new Bundle();
        bundle.putString("forward_msg_id", forward_msg_id);
        forwardContactFragment.setArguments(bundle);
        return forwardContactFragment;
    }

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.jxm_content_fl_fragment_contact_list, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// When the saved state's isConflict flag is true, this returns before the superclass's
		// onActivityCreated runs, so that call is skipped entirely.
		if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
			return;
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	protected void initView() {

        // getArguments() is null unless the fragment was built through newInstance or given
        // arguments some other way, and in that case this line throws.
        forward_msg_id = getArguments().getString("forward_msg_id");
		mContext = getActivity();
		titleBar.setVisibility(View.GONE);
		titleBar.setRightImageResource(R.drawable.ic_add_white);
		mRv.setLayoutManager(mManager = new LinearLayoutManager(mContext));
		mContactAdapter = new ForwardContactAdapter(mContext, contactList);
		mContactAdapter.setClickItem(this);
		mRv.setAdapter(mContactAdapter);

		// The decoration receives mDatas, which stays empty until the first successful load fills
		// it.
		mRv.addItemDecoration(mDecoration = new TitleItemDecoration(mContext, mDatas));

		titleBar.getRightLayout().setOnClickListener(new View.OnClickListener() {
			/**
			 * 添加好友
			 *
			 * @param v
			 */
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), SearchFriendActivity.class));
			}
		});
		refresh();
	}


	@Override
	protected void setUpView() {
		// The matching removal happens in onDestroy, so the chat client does not keep calling into
		// a destroyed fragment.
		EMClient.getInstance().addConnectionListener(connectionListener);
		getContactList();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Kept so that onResume skips reloading while the fragment is hidden.
		this.hidden = hidden;
		if (!hidden) {
			refresh();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (!hidden) {
			refresh();
		}
	}

	public void refresh() {
		getContactList();
	}

	/**
	 * USER_REMOVED and USER_LOGIN_ANOTHER_DEVICE only set isConflict; any other disconnect code,
	 * and every reconnect, is posted to the UI thread and runs one of the empty hooks below, which
	 * subclasses can override.
	 */
	protected EMConnectionListener connectionListener = new EMConnectionListener() {

		@Override
		public void onDisconnected(int error) {
			if (error == EMError.USER_REMOVED || error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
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

	@Override
	public void onDestroy() {
		EMClient.getInstance().removeConnectionListener(connectionListener);
		super.onDestroy();
	}


	protected void getContactList() {
		if (contactList == null) {
			contactList = new ArrayList<>();
		}
		contactList.clear();

		if (mProgressLayout != null) {
			mProgressLayout.showLoading();
		}
		//获取所要展示的数据
		Call<FriendsListBean> friendsCall = DataResource.createService(MainService.class).getFriends();
		friendsCall.enqueue(new Callback<FriendsListBean>() {


			@Override
			public void onResponse(Call<FriendsListBean> call, Response<FriendsListBean> response) {
				// A null body or list shows the same error view as an error status.
				boolean successful = response.isSuccessful() && response.body() != null && response.body().message != null;
				try {
					// Only a successful response updates the list. Other statuses show the error
					// view. Exceptions in this block are caught and printed.
					if (successful) {
						if (mProgressLayout != null) {
							mProgressLayout.showContent();
						}

						List<FlContactUser> list = response.body().message;
						if (Constant.DEBUG)
							Log.d(getClass().getSimpleName(), "===== getFriends return list: " + list.toString());

						// An empty list still falls through to the copy below, which leaves mDatas
						// empty, so the adapter and index bar show nothing while the empty view is
						// visible.
						if (list.size() == 0) {
							if (mEmptyViewRelativeLayout != null) {
								mEmptyViewRelativeLayout.setVisibility(View.VISIBLE);
							}
						} else {
							// Sorting happens before the copy into mDatas, so the adapter, the
							// index bar and the decoration all see the same order.
							FlContactUser.sortFriendList(list);//实现数据排序

							if (mEmptyViewRelativeLayout != null) {
								mEmptyViewRelativeLayout.setVisibility(View.GONE);
							}
						}

						mDatas.clear();
						mDatas.addAll(list);
						mContactAdapter.setDefaultData(mDatas);
						mContactAdapter.notifyDataSetChanged();
						// Both are checked because the decoration is set only in initView and the
						// index bar only through view binding.
						if (mIndexBar != null && mDecoration != null) {
							mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
									.setNeedRealIndex(true)//设置需要真实的索引
									.setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
									.setmSourceDatas(mDatas)//设置数据
									.invalidate();
							mDecoration.setmDatas(mDatas);
						}
					// The search watcher is attached only after a successful load, so typing
					// before the first response filters nothing.
					initTextWatcher();

				} else if (mProgressLayout != null) {
					mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Call<FriendsListBean> call, Throwable t) {
				// A transport failure shows the same message as an error status or an empty body.
				if (mProgressLayout != null) {
					mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
				}
			}

		});
	}

	/**
	 * Runs on the UI thread after a disconnect that is not a conflict; it is empty here.
	 */
	protected void onConnectionDisconnected() {

	}

	protected void onConnectionConnected() {
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public void setContactsMap(Map<String, EaseUser> contactsMap){
		this.contactsMap = contactsMap;
	}

	@Override
	public void clickItem(int position) {
		// The position indexes getDatas(), which after a search is the filtered list rather than
		// the default data.
		final FlContactUser flContactUser = mContactAdapter.getDatas().get(position);
		final Intent intent = new Intent(getActivity(), ChatActivity.class);

        // Without a forward id, or when the host activity is not an AbActivity, the tap has no
        // effect.
        if (!TextUtils.isEmpty(forward_msg_id)) {
            final FragmentActivity activity = getActivity();
            if (activity instanceof AbActivity){
                ((AbActivity)activity).showDialog("提示", "确定要转发给 " + flContactUser.nickName + " 吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The extras are filled only after the user confirms; finishing the host
                        // activity closes the picker once ChatActivity is started.
                        intent.putExtra("chatType", Constant.CHATTYPE_SINGLE);
                        intent.putExtra("userName", flContactUser.nickName);
                        intent.putExtra("userId", flContactUser.userId);
                        intent.putExtra("forward_msg_id", forward_msg_id);
                        startActivity(intent);
                        activity.finish();
                    }
                });
            }

        }
	}

	public interface EaseContactListItemClickListener {
		void onListItemClicked(EaseUser user);
	}
	public void setContactListItemClickListener(EaseContactListItemClickListener listItemClickListener) {
		this.listItemClickListener = listItemClickListener;
	}
	/**
	 * Filtering always reads the adapter's default data, so clearing the box brings back the full
	 * sorted list through resumeDefaultData.
	 */
	public void initTextWatcher() {

		mEdtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// s 即为输入框中的字符串
				Logger.d("搜索:" + s);
				List<FlContactUser> data = mContactAdapter.getDefaultData();
				// With no default data, typing changes nothing.
				if (data.size() != 0) {
					List<FlContactUser> mShowData = new ArrayList<>();
					String searchStr = s.toString();
					if (TextUtils.isEmpty(searchStr)) {
						mContactAdapter.resumeDefaultData();
					} else {
						if (data.size() > 0) {
							if (searchStr.length() > 0) {
								// The result always starts with a pinned 新的朋友 entry, so a size of
								// 1 means no nickname matched. For example, with friends Amy and
								// Bob, searching "A" gives [新的朋友, Amy], while "z" gives [新的朋友] and
								// shows the toast.
								mShowData.add(0, new FlContactUser("新的朋友").setTop(true));
								for (int i = 0; i < data.size(); i++) {
									// String.contains is case-sensitive, so "a" would not match
									// Amy.
									if (data.get(i).nickName.contains(searchStr)) {
										mShowData.add(data.get(i));
									}
								}
								if (mShowData.size()==1) {
									SingleToast.shortToast("搜索的用户不是您的好友!");
								}
								mContactAdapter.setDatas(mShowData);
							}
						}
					}
				}
			}
		});
	}

}
