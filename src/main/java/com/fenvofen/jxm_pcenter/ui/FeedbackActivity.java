/*
 * Shows the user's own feedback entries in a paged list with pull-to-refresh and load-more,
 * fetched from "mailMessage/getOwnerOperation.do" ten rows at a time. The first load calls
 * fetchData directly. Pulls, taps on the LoadSir error or empty view, and a matching EventBus
 * string all go through onRefresh, which resets to page 1. The fields page and total are shared
 * state: onLoadMoreRequested compares the loaded row count with total, the server's count from the
 * latest response, before asking for page + 1.
 */
package com.fenvofen.jxm_pcenter.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.callback.EmptySuggestCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.jxm_pcenter.Constant;
import com.fenvofen.jxm_pcenter.MainService;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.jxm_pcenter.entity.FeedbackBean;
import com.fenvofen.retrofit.DataResource;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class FeedbackActivity extends BaseActivity implements BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    private MainService mService;
    /**
     * The page number last requested; reset to 1 on refresh and advanced before each load-more
     * request.
     */
    public int page = 1;
    public int pageSize = 10;
    private FeedbackAdapter mFeedbackAdapter;
    private LoadService mBaseLoadService;
    private int total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_activity_feedback);
        initToolbar(R.id.toolbar, true);
        TextView mtitle = (TextView) mToolbar.findViewById(R.id.center_title);
        mtitle.setText(getTitle());
        EventUtil.register(this);
        mSwipeRefreshLayout =  (SwipeRefreshLayout) getViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) getViewById(R.id.mListView);
        // Wrapping the list in LoadSir lets it swap in loading, error or empty views; tapping one
        // of those shows the loading view and reruns onRefresh.
        mBaseLoadService = LoadSir.getDefault().register(mRecyclerView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null)
                    mBaseLoadService.showCallback(LoadingCallback.class);
                onRefresh();
            }
        });
        mService = DataResource.createService(MainService.class);
        mFeedbackAdapter = new FeedbackAdapter(new ArrayList<FeedbackBean.ListBean>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mFeedbackAdapter);
        mFeedbackAdapter.setOnItemLongClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.cColorPrimary));
        page = 1;
        fetchData(1,true);
    }
    /**
     * Requests one page of pageSize rows; refresh true replaces the adapter data, while false
     * appends it and ends the load-more spinner. The page argument, not the field, is what gets
     * sent.
     */
    private void fetchData(int page,boolean refresh) {
        HttpManager.get("mailMessage/getOwnerOperation.do")
                .params("page", String.valueOf(page))
                .params("pageSize", String.valueOf(pageSize))
                .execute(new CustomCallBack<FeedbackBean>() {
                    @Override
                    public void onError(ApiException e) {
                        mBaseLoadService.showCallback(ErrorCallback.class);
                    }

                    @Override
                    public void onSuccess(FeedbackBean message) {
                        // A count of zero shows the empty-suggestion view instead of the list; the
                        // count is also kept in total for onLoadMoreRequested.
                        total = message.getCount();
                        if (total > 0) {
                            mBaseLoadService.showSuccess();
                        } else {
                            mBaseLoadService.showCallback(EmptySuggestCallback.class);
                        }
                        if (refresh)
                        mFeedbackAdapter.setNewData(message.getList());
                        else {
                            mFeedbackAdapter.addData(message.getList());
                            mFeedbackAdapter.loadMoreComplete();
                        }
                    }

                });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pcter_create, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.create) {
            startActivity(AddFeedbackActivity.class);
            return false;
        }else return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    /**
     * Deletes an entry on the server by id; on success the row at the given adapter position is
     * removed, and on error only the message is shown as a toast.
     */
    private void delete(FeedbackBean.ListBean info, final int position) {
        HttpManager.get("community/removeFeedBack.do")
                .params("id", info.getId())
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        mFeedbackAdapter.remove(position);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off so a scroll to the bottom cannot append pages during the
        // reset, which runs 100 ms later through a Handler. The spinner is stopped right after
        // fetchData is called, not in its callbacks.
        mFeedbackAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                fetchData(page,true);
                mSwipeRefreshLayout.setRefreshing(false);
                mFeedbackAdapter.setEnableLoadMore(true);
            }
        }, 100);
    }

    @Override
    public void onLoadMoreRequested() {

        if (mFeedbackAdapter.getData().size() < pageSize) {
            mFeedbackAdapter.loadMoreEnd(true);
        } else {
            if (mFeedbackAdapter.getData().size() >= total) {
                mFeedbackAdapter.loadMoreEnd(false);
                // When every row is loaded, loadMoreEnd(false) leaves the end footer visible, and
                // two seconds later, on the main thread, it is called again with true to hide it.
                Flowable.just("1").delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String o) throws Exception {
                        mFeedbackAdapter.loadMoreEnd(true);
                    }
                });
            } else {
                // page is incremented before the call, so the field already holds the new page
                // number while its request is in flight.
                fetchData(++page, false);
            }
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Subscribe
    public void onMessageEvent(String str) {
        // Only the string Constant.pushFeedback triggers a refresh; any other posted string is
        // ignored.
        if (str.equals(Constant.pushFeedback)) {
            onRefresh();
        }
    }
}
