/*
 * Lists the user's child-add applications with their review state, paging through
 * controlhome/selectAllApply.do at 20 items per page. initData is the only fetch: refresh,
 * load-more and the retry view each set page and refresh before calling it. Its callback then
 * either replaces the list or appends to it. The load-state service switches between loading,
 * error, empty and content views, and isErr records whether the last fetch failed.
 */
package com.fenvofen.managerstudent.newHomeManage;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.newHomeManage.entry.CheckProgressEntry;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 小孩审核进展界面
 */

public class CheckProgressActy extends AbActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
	private Context mContext;
	private LinearLayout mRoot;
	private RecyclerView mRvList;
	private SwipeRefreshLayout mSwipe;
	private CheckProgressAdapter mProgressAdapter;
	private LoadService mBaseLoadService;
	/**
	 * One-based page that the next initData call requests; refresh resets it to 1, and only a
	 * load-more with no pending error increments it.
	 */
	private int page = 1;
	private final int pageSize = 20;
	/**
	 * Total count reported by the server on the last successful fetch; load-more compares it with
	 * page * pageSize.
	 */
	private int TOTAL_COUNT;
	/**
	 * Chooses replace (true) or append (false) in the success callback; it stays true after a
	 * refresh until the next load-more sets it to false.
	 */
	private boolean refresh = false;
	/**
	 * Set when a fetch fails and cleared when one succeeds; while it is set, load-more shows a
	 * failure footer instead of fetching.
	 */
	private boolean isErr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.sm_acty_check_progress);
		mContext = this;
		initView();
		initData();

	}

	private void initView() {
		WindowsUtil.initDisplayDefaultTitle(this, "小孩审核进展");
		mRoot = (LinearLayout) findViewById(R.id.root);
		mRvList = (RecyclerView) findViewById(R.id.rv_progress);
		mSwipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
		mSwipe.setOnRefreshListener(this);
		mRvList.setLayoutManager(new LinearLayoutManager(this));
		mProgressAdapter = new CheckProgressAdapter(new ArrayList<CheckProgressEntry.ProgressInfo>());
		mProgressAdapter.setOnLoadMoreListener(this, mRvList);
		mRvList.setAdapter(mProgressAdapter);
		// Retrying from the error view shows the loading state and fetches the same page again
		// with the same refresh mode.
		mBaseLoadService = LoadSir.getDefault().register(mRoot, new Callback.OnReloadListener() {
			@Override
			public void onReload(View v) {
				if (mBaseLoadService != null) {
					mBaseLoadService.showCallback(LoadingCallback.class);
				}
				initData();
			}
		});
	}

	private void initData() {
		GetRequest request = HttpManager.get("controlhome/selectAllApply.do")
				.params("page", String.valueOf(page))
				.params("pageSize", String.valueOf(pageSize));
		request.execute(new CustomCallBack<CheckProgressEntry>() {
			@Override
			public void onError(ApiException e) {
				isErr = true;
				if (mBaseLoadService != null) {
					mBaseLoadService.showCallback(ErrorCallback.class);
				}
				mSwipe.setRefreshing(false);
				mProgressAdapter.setEnableLoadMore(true);
			}

			@Override
			public void onSuccess(CheckProgressEntry data) {
				if (data != null) {
					TOTAL_COUNT = data.getCount();

					// A count of zero or less shows the empty view and leaves the current list as
					// it was.
					if (TOTAL_COUNT <= 0) {
						mBaseLoadService.showCallback(EmptyCallback.class);
					} else {
						if (mBaseLoadService != null) {
							mBaseLoadService.showSuccess();
						}
						if (refresh) {
							mProgressAdapter.setNewData(data.getList());
						} else {
							// The first load also takes this branch, because refresh starts false
							// and the adapter starts with an empty list.
							mProgressAdapter.addData(data.getList());
							mProgressAdapter.loadMoreComplete();
						}
					}
				} else {
					mBaseLoadService.showCallback(EmptyCallback.class);
				}
				mSwipe.setRefreshing(false);
				mProgressAdapter.setEnableLoadMore(true);
				isErr = false;

			}
		});
	}

	@Override
	public void onRefresh() {
		mSwipe.setRefreshing(true);
		mProgressAdapter.setEnableLoadMore(false);
		// The reload waits one second; page and refresh are reset inside the delayed task, just
		// before fetching.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				refresh = true;
				page = 1;
				initData();
			}
		}, 1000);
	}

	@Override
	public void onLoadMoreRequested() {
		// With fewer items than one page, everything already arrived in the first fetch, so the
		// load-more footer is ended and hidden at once.
		if (mProgressAdapter.getData().size() < pageSize) {
			mProgressAdapter.loadMoreEnd(true);
		} else {
			// Example with TOTAL_COUNT 45: after page 1 (20 items), 20 < 45 so page 2 is fetched;
			// after page 2, 40 < 45 so page 3 is fetched; after page 3, 60 >= 45 so loading ends.
			// The end footer shows first and is hidden two seconds later.
			if (page * pageSize >= TOTAL_COUNT) {
				mProgressAdapter.loadMoreEnd(false);
				Flowable.just("delay")
						.delay(2, TimeUnit.SECONDS)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Consumer<String>() {
							@Override
							public void accept(String s) throws Exception {
								mProgressAdapter.loadMoreEnd(true);
							}
						});
			} else {
				// After a failed fetch the page is not advanced, and the footer shows a load
				// failure instead.
				if (!isErr) {
					page++;
					refresh = false;
					initData();
				} else {
					mProgressAdapter.loadMoreFail();
				}
			}
			mSwipe.setEnabled(true);
		}
	}

	/**
	 * Binds each ProgressInfo to one item row, showing the child name, class target and reason,
	 * each after a label.
	 */
	private class CheckProgressAdapter extends BaseQuickAdapter<CheckProgressEntry.ProgressInfo, BaseViewHolder> {
		public CheckProgressAdapter(List<CheckProgressEntry.ProgressInfo> data) {
			super(R.layout.sm_item_check_progress, data);
		}

		@Override
		protected void convert(BaseViewHolder baseViewHolder, CheckProgressEntry.ProgressInfo item) {
			// The result text and its color depend on role (1, 2 or 3, which name different
			// reviewers) and on status: 0 is pending, 1 and 2 are approved, 3 is rejected, each
			// with its own color. Any other role or status leaves the result view untouched.
			int role = item.getRole();
			int status = item.getStatus();

			TextView resultDes = (TextView) baseViewHolder.getView(R.id.tv_result_real);

			baseViewHolder.setText(R.id.tv_child_name, "添加小孩: " + item.getUserName());
			baseViewHolder.setText(R.id.tv_child_class, "所在班级: " + item.getTarget());
			baseViewHolder.setText(R.id.tv_reason, "申请理由: " + item.getReason());

			switch (role) {
				case 1:
					if (status == 0) {
						resultDes.setText("请耐心等待班主任入群审核");
						resultDes.setTextColor(Color.parseColor("#48AAF0"));
					} else if (status == 1) {
						resultDes.setText("审核已通过");
						resultDes.setTextColor(Color.parseColor("#80C269"));
					} else if (status == 2) {
						resultDes.setText("审核已通过");
						resultDes.setTextColor(Color.parseColor("#80C269"));
					} else if (status == 3) {
						resultDes.setText("班主任拒绝了您的申请");
						resultDes.setTextColor(Color.parseColor("#FF7F31"));
					}
					break;
				case 2:
					if (status == 0) {
						resultDes.setText("请耐心等待学习负责人审核");
						resultDes.setTextColor(Color.parseColor("#48AAF0"));
					} else if (status == 1) {
						resultDes.setText("学习负责人审核成功");
						resultDes.setTextColor(Color.parseColor("#80C269"));
					} else if (status == 2) {
						resultDes.setText("学习负责人审核成功");
						resultDes.setTextColor(Color.parseColor("#80C269"));
					} else if (status == 3) {
						resultDes.setText("学习负责人拒绝了您的申请");
						resultDes.setTextColor(Color.parseColor("#FF7F31"));
					}
					break;
				case 3:
					if (status == 0) {
						resultDes.setText("您添加了多个孩子，请耐心等待班主任审核");
						resultDes.setTextColor(Color.parseColor("#48AAF0"));
					} else if (status == 1) {
						resultDes.setText("审核已通过");
						resultDes.setTextColor(Color.parseColor("#80C269"));
					} else if (status == 2) {
						resultDes.setText("审核已通过");
						resultDes.setTextColor(Color.parseColor("#80C269"));
					} else if (status == 3) {
						resultDes.setText("班主任拒绝了您的申请");
						resultDes.setTextColor(Color.parseColor("#FF7F31"));
					}
					break;
			}
		}
	}

}
