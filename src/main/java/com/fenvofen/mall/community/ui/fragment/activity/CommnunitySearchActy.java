/*
 * Lets the user search either communities or users by a typed keyword, switching between the two
 * with a pair of tab-like layouts, and shows the results in one shared list. Every search goes
 * through actionSearch, which cancels any pending request and then dispatches by mTabFlag to
 * searchCommunity or searchFriend. Both drive progressLayout through its loading, content, empty
 * or error states and feed the same CommunitySearchAdapter. Community rows offer a join button
 * that leads to joinRequest and join, while user rows open that user's account page.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.community.model.CommunityUserMergeBean;
import com.fenvofen.mall.community.model.SearchResponse;
import com.fenvofen.mall.easemob.model.SearchFriendModel;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.component.utils.StringUtils;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.chat.OthersAccountCenter;
import com.fenvofen.base.FLBaseAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommnunitySearchActy extends BaseActivity {

	private static final int COMMUNITY = 0x01;
	private static final int PERSON = 0x00;
	/**
	 * Same object as this, held as an AbActivity for the dialog builder, the inflation and the
	 * Glide calls.
	 */
	private AbActivity mContext;
	@BindView(R.id.et_content)
	EditText etContent;
	@BindView(R.id.mListView)
	AbPullListView mListView;
	@BindView(R.id.progressLayout)
	ProgressLayout progressLayout;
	@BindView(R.id.back_iv)
	ImageView backIv;
	@BindView(R.id.search_action)
	TextView searchAction;
	@BindView(R.id.indicator_community)
	View mIndicatorCommunity;
	@BindView(R.id.indicator_friend)
	View mIndicatorFriend;
	@BindView(R.id.ll_friend)
	LinearLayout mLlFriend;
	@BindView(R.id.ll_community)
	LinearLayout mLlCommunity;
	/**
	 * Last keyword read by actionSearch; the retry callbacks on the error view read it again, so a
	 * retry uses what was last submitted, not the text now in the box.
	 */
	String keywords = "";
	MainService mService;
	private CommunitySearchAdapter mCommunitySearchAdapter;

	/**
	 * Pending requests are kept so actionSearch can cancel them before starting a new one; the
	 * failure callback of a cancelled call returns early, so an older request cannot overwrite the
	 * newer one's state.
	 */
	private Call<SearchResponse> mCommunityCall;
	private Call<SearchFriendModel> mFriendCall;
	/**
	 * 0 selects community search and 1 selects user search; the tab listeners set it and
	 * actionSearch reads it.
	 */
	private int mTabFlag;
	/**
	 * Current user's id, compared with each user row's id so the user cannot open their own page
	 * from the results.
	 */
	private String mSelfId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, which looks up every @BindView id and
		// throws when one is missing.
		setFragmentContentView(R.layout.acty_commnuty_seach);
		ButterKnife.bind(this);
		mContext = this;
		mService = DataResource.createService(MainService.class);

		/**
		 * 返回按钮事件
		 */
		backIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		/**
		 * 搜索按钮
		 */
		searchAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actionSearch();

			}
		});

		mSelfId = FLApplication.dbsp.getString("_id");

		initFakeTab();

		etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				// Only the keyboard's search action is consumed by returning true; other actions
				// return false and keep their default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					actionSearch();
					flag = true;
				}
				return flag;
			}

		});
		mCommunitySearchAdapter = new CommunitySearchAdapter(this);
		mListView.setAdapter(mCommunitySearchAdapter);
		// Paging and pull-to-refresh are off because each search fills the list from a single
		// response.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
	}

	// Tab flag: 0 = community search, 1 = friend search
	private void initFakeTab() {
		// The community tab is the default. Each tab listener moves the indicator and at once
		// reruns the search for the current text, so switching tabs with an empty box shows the
		// empty-keyword toast.
		mTabFlag = 0;
		mLlCommunity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTabFlag = 0;
				mIndicatorCommunity.setVisibility(View.VISIBLE);
				mIndicatorFriend.setVisibility(View.GONE);
				actionSearch();
			}
		});
		mLlFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTabFlag = 1;
				mIndicatorCommunity.setVisibility(View.GONE);
				mIndicatorFriend.setVisibility(View.VISIBLE);
				actionSearch();
			}
		});

	}


	/**
	 * Runs for the search button, the keyboard action and both tabs. Both pending calls are
	 * cancelled whatever the tab, since either could still be in flight after a switch; an empty
	 * field only shows a toast and leaves the list as it was.
	 */
	private void actionSearch() {
		closeKeyBorad(etContent);

		//先把之前的请求取消
		if (mCommunityCall!=null){
			mCommunityCall.cancel();
		}
		if (mFriendCall!=null){
			mFriendCall.cancel();
		}
		keywords = etContent.getText().toString();
		if (TextUtils.isEmpty(keywords)) {
			showToast(R.string.search_emtykey);
		} else {
			if (mTabFlag == 0) {
				searchCommunity(keywords);
			} else if (mTabFlag == 1) {
				searchFriend(keywords);
			}

		}
	}

	/**
	 * Shows the loading view, then starts the request. A null or invalid body shows the empty view
	 * and returns without touching the adapter, so the old rows stay in it but hidden; otherwise
	 * the adapter's item count after the refresh chooses between content and empty.
	 */
	public void searchCommunity(String communityIdName) {
		progressLayout.showLoading();
		mCommunityCall = mService.search(communityIdName);
		mCommunityCall.enqueue(new Callback<SearchResponse>() {
					@Override
					public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
						SearchResponse body = response.body();
						if (body != null && body.isValid()) {
							mCommunitySearchAdapter.reFreshItem(body.getMergeBean());
						} else {
							progressLayout.showEmpty();
							return;
						}
						if (mCommunitySearchAdapter.getCount()>0){
							progressLayout.showContent();
						}else {
							progressLayout.showEmpty();
						}
					}

					@Override
					public void onFailure(Call<SearchResponse> call, Throwable t) {
						// Cancellation by actionSearch arrives here, and returning keeps the newer
						// request's loading view in place.
						if (call.isCanceled()) {
							return;
						}
						// The retry reuses the keywords field rather than the argument.
						progressLayout.showError("未找到数据", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								searchCommunity(keywords);
							}
						});
					}

				});
	}

	/**
	 * Follows the same state flow as searchCommunity, but success needs both an HTTP success
	 * status and a body code equal to the string "200"; any other case shows the empty view
	 * without changing the adapter. The service is created anew on each call.
	 */
	private void searchFriend(String keywords) {
		progressLayout.showLoading();
		mFriendCall = DataResource.createService(EbusinessService.class).searchUserByNick(keywords, 1, 100);
		mFriendCall.enqueue(new Callback<SearchFriendModel>() {
			@Override
			public void onResponse(Call<SearchFriendModel> call, Response<SearchFriendModel> response) {
				if (response.isSuccessful()) {
					if (response.body().code.equals("200")) {
						SearchFriendModel body = response.body();
						mCommunitySearchAdapter.reFreshItem(body.getMergeBean());
						if (mCommunitySearchAdapter.getCount()>0){
							progressLayout.showContent();
						}else {
							progressLayout.showEmpty();
						}
					}else{
						progressLayout.showEmpty();
					}
				} else {
					progressLayout.showEmpty();
				}
			}

			@Override
			public void onFailure(Call<SearchFriendModel> call, Throwable t) {
				if (call.isCanceled()) {
					return;
				}
				progressLayout.showError("未找到数据", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						searchFriend(CommnunitySearchActy.this.keywords);
					}
				});
			}
		});
	}

	static class ViewHolder {

		@BindView(R.id.avatar)
		ImageView avatar;
		@BindView(R.id.tv_communityName)
		TextView tvCommunityName;
		@BindView(R.id.bt_join)
		Button btJoin;
		@BindView(R.id.comManagerName)
		TextView comManagerName;
		@BindView(R.id.rl_whole_item)
		RelativeLayout rlItem;


		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Does nothing when no user is logged in. A community with isOpen equal to 0 first asks for an
	 * application message in a dialog whose field is passed to StringUtils.addTextLimit with 100,
	 * and sends it only on OK; any other value joins at once with an empty message.
	 */
	private void joinRequest(final CommunityUserMergeBean.CommunityUserMergeInfo item) {
		if (AccountCore.getInstance(this).isLogin()) {
			if (item.isOpen == 0) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle(R.string.prompt);
				View view = View.inflate(mContext, R.layout.myconponable_editview, null);
				final EditText editText = (EditText) view.findViewById(R.id.et_recharge);
				editText.setHint(R.string.join_apply_msg_hint);
				StringUtils.addTextLimit(editText, 100, this, "标题只支持50中文或100英文的长度");
				builder.setView(view);
				builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String applyMsg = editText.getText().toString();
						join(item.id, applyMsg);
					}
				}).show();
			}else{
				join(item.id, "");
			}
		}
	}

	/**
	 * Sends the join request and reports the outcome by toast: a valid body shows success and an
	 * invalid one shows the server's message. A non-successful HTTP status shows nothing, and a
	 * transport failure shows a generic failure toast. The list is not refreshed, so the row's
	 * join button stays visible.
	 */
	public void join(String  commnunityId,String applyMsg) {
		Call<HttpStateModels> join = mService.join(commnunityId, 1, applyMsg);
		join.enqueue(new Callback<HttpStateModels>() {
			@Override
			public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
				if (response.isSuccessful()) {
					HttpStateModels body = response.body();
					if (body.isValid()) {
						showToast("加入成功");
					} else {
						Toast.makeText(CommnunitySearchActy.this, body.message, Toast.LENGTH_LONG).show();
					}

				}
			}

			@Override
			public void onFailure(Call<HttpStateModels> call, Throwable t) {
				showToast("操作失败");
			}
		});

	}

	/**
	 * Renders the merged community and user results, and the item's isCommunity flag chooses each
	 * row's branch.
	 */
	private class CommunitySearchAdapter extends FLBaseAdapter<CommunityUserMergeBean.CommunityUserMergeInfo> {

		public CommunitySearchAdapter(Context context) {
			super(context);
		}

		@Override
		public View getXView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a new view gets a ViewHolder stored as its tag and a reused view
			// hands back its holder, so every field and listener below must be set on each call.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.commnunity_searchlist_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final CommunityUserMergeBean.CommunityUserMergeInfo item = getItem(position);
			if (item.isCommunity == 1) {
				GlideUtils.getInstance(mContext).loadCircleImageView(item.avator, holder.avatar);
				// Joined communities hide the join button; it must be made visible again for the
				// others, because the view may come from a joined row.
				if (item.isJoin) {
					holder.btJoin.setVisibility(View.GONE);
				} else {
					holder.btJoin.setVisibility(View.VISIBLE);
				}

				holder.btJoin.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						joinRequest(item);
					}
				});
				holder.comManagerName.setText(TextUtils.isEmpty(item.SecondName)?"社长：无":"社长："+item.SecondName);
				holder.tvCommunityName.setText(item.firstName);
				// Turns off row clicks that a recycled user row may have enabled through its
				// listener.
				holder.rlItem.setClickable(false);
			}else if(item.isCommunity == 0){
				GlideUtils.getInstance(mContext).loadCircleImageView(item.avator, holder.avatar);
				// User rows never show a join button.
				holder.btJoin.setVisibility(View.GONE);
				holder.rlItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A row for the current user only shows a toast; any other row opens
						// OthersAccountCenter with the id under the person_id_for_postuser extra.
						if(item.id.equals(mSelfId)){
							showToast("自己不能添加自己");
						}else{
							Intent it = new Intent(mContext, OthersAccountCenter.class);
							it.putExtra("person_id_for_postuser", item.id);
							startActivity(it);
						}
					}
				});
				holder.comManagerName.setText("用户昵称: "+item.SecondName);
				holder.tvCommunityName.setText("用户名: "+item.firstName);
			}
			return convertView;
		}
	}
}
