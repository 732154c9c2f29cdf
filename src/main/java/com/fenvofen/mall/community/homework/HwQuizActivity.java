/*
 * Shows a paged, pull-to-refresh list of comments for the homework id taken from the launching
 * intent's "hw_id" extra. onCreate wires the list listener and makes the first request. Refresh
 * resets to page 1 and replaces the adapter contents. Load-more advances mPage only while the
 * pages already fetched fall short of the server-reported total, and then appends. Every request
 * goes through getQuizData, whose callback updates the adapter, sends the user to login on code
 * "501", or falls back to onQuizLoadFailed. mIsLoadMore is set by the listener before each request
 * and tells that callback whether to append or replace.
 */
package com.fenvofen.mall.community.homework;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.CheckLoginActivity;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.homework.adapter.HwCommentListAdapter;
import com.fenvofen.mall.community.homework.model.HwCommentDataBean;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 提问界面
 */

public class HwQuizActivity extends BaseActivity {
	/**
	 * Both views are filled by ButterKnife.bind in onCreate and stay null before that call.
	 */
	@BindView(R.id.lv_ptr)
	AbPullListView mLvPtr;
	@BindView(R.id.progressLayout)
	ProgressLayout mProgressLayout;

	private AbActivity mContext;
	private HwCommentListAdapter mQuizAdapter;
	private HomeworkService mService;

	private String mHwId;
	/**
	 * One-based page index sent with each request, which load-more advances and a failed load-more
	 * rolls back.
	 */
	private int mPage = 1;
	private int mPageSize = 15;
	private boolean mIsLoadMore;
	/**
	 * Item total from the last valid response. It stays 0 until one arrives, so an early load-more
	 * stops at once.
	 */
	private int mTotalCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_hw_quiz);
		// Binding must follow setAbContentView so the bound ids resolve inside the inflated
		// layout.
		ButterKnife.bind(this);
		mContext = this;

		WindowsUtil.initDisplayDefaultTitle(this, R.string.received_quiz);
		mService = DataResource.createService(HomeworkService.class);
		// getStringExtra gives null when the extra is absent, and the value goes unchanged into
		// every request.
		mHwId = getIntent().getStringExtra("hw_id");
		Logger.d("sign list mHwId : " + mHwId);

		mQuizAdapter = new HwCommentListAdapter(mContext, 2);
		mLvPtr.setAdapter(mQuizAdapter);
		mLvPtr.setPullLoadEnable(true);
		mLvPtr.setPullRefreshEnable(true);
		mLvPtr.setAbPtrListViewListener(new AbPtrListViewListener() {
			@Override
			public void onRefresh() {
				mIsLoadMore = false;
				mPage = 1;
				getQuizData();
			}

			@Override
			public void onLoadMore() {
				mIsLoadMore = true;
				// With 15 per page and a total of 40: on page 1, 15 < 40 loads page 2; on page 2,
				// 30 < 40 loads page 3; on page 3, 45 ≥ 40 ends paging.
				if (mPage * mPageSize < mTotalCount) {
					mPage++;
					getQuizData();
				} else {
					mLvPtr.stopLoadMore();
					showToast("没有更多数据");
				}
			}
		});

		getQuizData();
	}

	private void getQuizData() {
		showProgressDialog("请稍候...");

		mService.getCommentList(mHwId, 2, mPage,
				mPageSize).enqueue(
				new Callback<HttpResponse<HwCommentDataBean>>() {
					@Override
					public void onResponse(
							Call<HttpResponse<HwCommentDataBean>> call,
							Response<HttpResponse<HwCommentDataBean>> response) {
						if (mContext != null && response.isSuccessful()) {
							if (response.body().isValid()) {
								HwCommentDataBean data = response.body().message;
								// The total is refreshed on every valid page, so paging follows
								// the latest server count.
								mTotalCount = data.count;
								if (mIsLoadMore) {
									mQuizAdapter.appendList(data.list);
								} else {
									mQuizAdapter.reFreshItem(data.list);
								}
								// The empty state is judged on the adapter after merging, so an
								// empty extra page still leaves earlier items showing.
								if (mQuizAdapter.getCount() > 0) {
									mProgressLayout.showContent();
								} else {
									mProgressLayout.showEmpty("暂无提问");
								}

								// Both indicators are stopped whichever gesture started the
								// request.
								mLvPtr.stopRefresh();
								mLvPtr.stopLoadMore();

								removeProgressDialog();
							} else if (response.body().code.equals("501")) {
								onQuizLoadFailed();
								if (mContext != null
										&& getPackageName().contains(
												"homework")) {
									showToast("登录失效，请重新登录");
									deleteCookies();
									startActivity(new Intent(mContext,
											CheckLoginActivity.class)
											.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
													| Intent.FLAG_ACTIVITY_CLEAR_TASK));
								}
							} else {
								Logger.d("get hw detail comment code 500 : "
										+ response.body());
								onQuizLoadFailed();
							}
						} else {
							onQuizLoadFailed();
						}
					}

					@Override
					public void onFailure(
							Call<HttpResponse<HwCommentDataBean>> call,
							Throwable t) {
						Logger.d("get hw detail comment fail t.message : "
								+ t.getMessage());
						onQuizLoadFailed();
						showToast("网络异常，请稍后重试");
					}
				});
	}

	/**
	 * The shared cleanup for every failed branch. The mPage > 1 guard keeps the index from
	 * dropping below the first page.
	 */
	private void onQuizLoadFailed() {
		// A failed load-more gives back the page it claimed, so the next attempt asks again.
		if (mIsLoadMore && mPage > 1) {
			mPage--;
		}
		mLvPtr.stopRefresh();
		mLvPtr.stopLoadMore();
		removeProgressDialog();
	}
}
