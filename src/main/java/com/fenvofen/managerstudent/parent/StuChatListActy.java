/*
 * Shows a paged, pull-to-refresh list of chat partners for one student, fetched by userId with
 * page and pageSize, which default to 1 and 20 when the intent lacks them. initData is the single
 * fetch path for the first load, refresh, reload after an error and load-more. isRefresh decides
 * whether a response replaces or extends the adapter data, and LoadSir covers the root view with
 * loading, error, empty or success states. Tapping a row opens chat history for that row.
 * onLoadMoreRequested uses the size of the last page to choose between fetching the next page and
 * ending load-more.
 */
package com.fenvofen.managerstudent.parent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.constant.ComConstant;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.adapter.ChatListAdapter;
import com.fenvofen.managerstudent.entity.ChatList;
import com.fenvofen.managerstudent.entity.ListBean;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StuChatListActy extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {


    private LinearLayout mRootView;
    private RecyclerView mRl_childchatlist;
    private SwipeRefreshLayout mSwipe;
    private ImageView mIvback;

    /**
     * Wraps mRootView; the success callbacks switch it between the content and the empty state,
     * and onError switches it to the error state.
     */
    private LoadService mBaseLoadService;
    /**
     * True while a refresh fetch is pending; onSuccess reads it to replace rather than append, and
     * setRefresh keeps it in step with the spinner.
     */
    private Boolean isRefresh = false;
    private int mPage;
    private int mPageSize;
    private ChatListAdapter mAdapter;
    private String mUserId;
    /**
     * Total count from the server; it only decides between the empty state and the content, never
     * paging.
     */
    private int TOTAL_COUNT;
    /**
     * Number of items in the last response, which onLoadMoreRequested compares with mPageSize.
     */
    private int pageCount;
    private int isControl = -1;
    /**
     * Pending delayed load-more end, held so onDestroy can cancel it.
     */
    private Disposable mEndDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_acty_stuchatlis);
        Intent intent = getIntent();
        mUserId = intent.getStringExtra("userId");
        mPage = intent.getIntExtra("page", 1);
        mPageSize = intent.getIntExtra("pageSize", 20);
        isControl = getIntent().getIntExtra("isControl", -1);
        Logger.d("学生的聊天列表:" + mUserId);
        initView();
        initListener();
        // Marking a refresh before the first fetch makes the first page go through setNewData and
        // shows the spinner meanwhile.
        setRefresh(true);
        initData();


    }

    private void initView() {


        mRootView = (LinearLayout) findViewById(R.id.rootview);
        mIvback = (ImageView) findViewById(R.id.header_iv_back);
        mRl_childchatlist = (RecyclerView) findViewById(R.id.rl_childchatlist);
        mSwipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        mSwipe.setOnRefreshListener(this);
        mSwipe.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.sm_orange_red));
        mRl_childchatlist.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new ChatListAdapter(new ArrayList<ListBean>());
        mRl_childchatlist.setAdapter(mAdapter);
        mIvback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // On reload the loading state is shown and the same page is fetched again, since mPage is
        // left unchanged.
        mBaseLoadService = LoadSir.getDefault().register(mRootView, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                initData();
            }
        });

    }

    private void initListener() {

        mAdapter.setOnLoadMoreListener(this, mRl_childchatlist);
        mAdapter.setOnItemClickListener(this);

    }

    private void initData() {

        HttpManager.get("groupchatrecord/getChildrenRelation.do?")
                .params("userId", mUserId)
                .params("page", String.valueOf(mPage))
                .params("pageSize", String.valueOf(mPageSize))
                .execute(new CustomCallBack<ChatList>() {

                    @Override
                    public void onError(ApiException e) {
                        // Every failure clears the refresh flag and spinner and shows the error
                        // state, which offers reload through the listener above.
                        setRefresh(false);
                        if (mBaseLoadService != null) {
                            mBaseLoadService.showCallback(ErrorCallback.class);
                        }
                    }

                    @Override
                    public void onSuccess(ChatList chatList) {
                        // A total of 0 shows the empty state; any positive total shows the list,
                        // even if this page is empty.
                        TOTAL_COUNT = chatList.getCount();
                        List<ListBean> resultList = chatList.getList();
                        pageCount = resultList.size();
                        if (TOTAL_COUNT > 0) {
                            if (mBaseLoadService != null) {
                                mBaseLoadService.showSuccess();
                            }
                        } else {
                            if (mBaseLoadService != null) {
                                mBaseLoadService.showCallback(EmptyCallback.class);
                            }
                        }
                        // A refresh replaces the list and turns load-more on again. A load-more
                        // appends the page and then ends loading; onLoadMoreRequested decides
                        // whether another page exists.
                        if (isRefresh) {
                            mAdapter.setNewData(resultList);
                            mAdapter.setEnableLoadMore(true);
                        } else {
                            mAdapter.addData(resultList);
                            mAdapter.loadMoreComplete();
                        }
                        setRefresh(false);


                    }
                });
    }

    /**
     * Keeps the spinner and isRefresh the same, so onRefresh can tell when a refresh is already
     * pending.
     */
    private void setRefresh(Boolean refresh) {
        mSwipe.setRefreshing(refresh);
        isRefresh = refresh;
    }

    @Override
    public void onRefresh() {
        // A pull during a pending refresh is ignored; otherwise paging restarts at page 1 and
        // load-more is off until the new first page has arrived.
        if (!isRefresh) {
            Logger.i("onRefresh");
            isRefresh = true;
            mPage = 1;
            mAdapter.setEnableLoadMore(false);
            initData();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter data; the row's userId goes out as receiveId and the
        // student's id as userId, with the row's group id and chat type.
        ListBean item = (ListBean) adapter.getData().get(position);
        Intent intent = new Intent(mContext, ChatHistoryActy.class);
        intent.putExtra("receiveId", item.getUserId());
        intent.putExtra("userId",mUserId);
        intent.putExtra("groupId",item.getGroupId());
        intent.putExtra("chattype",item.getChatType());
        Logger.d("userId:"+mUserId+",receiveId:"+item.getUserId()+",groupId:"+item.getGroupId());
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        // Acts only while the adapter is in its loading state, the state it is in when it asks for
        // more.
        if (mAdapter.isLoading()) {
            // Another page is requested only when the last page was full. With pageSize 20, a page
            // of fewer than 20 items is treated as the last.
            if (pageCount < mPageSize || pageCount == 0) {
                if (ComConstant.DEBUG) {
                    Logger.i("没有更多。。");
                }
                mAdapter.loadMoreEnd();
                // After a one-second delay, ends load-more again with the footer hidden, on the
                // main thread, unless the screen is closed first.
                mEndDisposable = Flowable.just("2").delay(1L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                mAdapter.loadMoreEnd(true);
                            }
                        });

            } else {
                if (ComConstant.DEBUG) {
                    Logger.i("正在加载。。");
                }
                // The page number rises before the fetch, and since isRefresh is false the
                // response is appended and loading is marked complete; with 20 full rows on page
                // 1, page 2 is requested next.
                mPage++;
                initData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the delayed callback so it cannot touch the adapter after the screen is
        // destroyed.
        if (mEndDisposable != null) {
            mEndDisposable.dispose();
        }
        super.onDestroy();
    }
}
