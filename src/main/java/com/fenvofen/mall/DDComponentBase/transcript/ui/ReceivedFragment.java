/*
 * Shows the paged list of received transcripts in a swipe-to-refresh list and lets the user open
 * one or sign it. Every load goes through fetchData, which reads the shared page number and filter
 * fields and hands the reply to one callback. The isRefresh flag, set before the call, decides
 * whether that reply replaces the rows or is appended to them. Reloads start from page 1 on first
 * view, on pull-down, on a filter event or on a refresh event, while scrolling to the end raises
 * the page by one. The fragment stays registered on the EventBus from onViewCreated until
 * onDestroy.
 */
package com.fenvofen.mall.DDComponentBase.transcript.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.transcript.adapter.MainAdapter;
import com.fenvofen.mall.transcript.bean.ListBean;
import com.fenvofen.mall.transcript.bean.MultiScoreType;
import com.fenvofen.mall.transcript.bean.ScoreSend;
import com.fenvofen.mall.DDComponentBase.transcript.bean.eventEntry.MessageReceiveEvent;
import com.fenvofen.mall.transcript.bean.eventEntry.RefreshEntry;
import com.fenvofen.mall.DDComponentBase.transcript.common.Config;
import com.fenvofen.mall.DDComponentBase.transcript.uitls.SpaceItemDecoration;
import com.fenvofen.mall.R;
import com.fenvofen.mall.transcript.ui.ScorePreviewActivity;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceivedFragment extends BaseFragment implements
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {


    SwipeRefreshLayout mSwipeRefreshLayout;

    RecyclerView mRecyclerView;

    @Nullable
    private LoadService mBaseLoadService;

    MainAdapter mNotifyAdapter;

    /**
     * Page number sent to the server, starting at 1; every reload resets it to 1 and only
     * onLoadMoreRequested raises it.
     */
    private int page = 1;

    /**
     * Total row count from the latest successful reply; it is compared with page * pageSize to
     * decide whether another page exists.
     */
    private int TOTAL_COUNT;

    private final int pageSize = 10;

    /**
     * Filter values sent with every request; they stay empty and -1 until a MessageReceiveEvent
     * sets them.
     */
    String subjectId = "";
    String examType = "";
    int status = -1;


    /**
     * True while a first-page load is pending, so that its reply replaces the list; both success
     * and error clear it, which lets the next pull-down start a new load.
     */
    private Boolean isRefresh = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without a parent; the view returned below is the LoadSir wrapper around it, not
        // rootView itself.
        View rootView = View.inflate(getActivity(), R.layout.transcript_fragment_recycler, null);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // Retrying from the error or empty state shows the loading state and repeats the request
        // with the current page and filters.
        mBaseLoadService = LoadSir.getDefault().register(rootView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                fetchData();
            }
        });
        return mBaseLoadService.getLoadLayout();
    }


    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.transcript_orange));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(30));
        mNotifyAdapter = new MainAdapter(new ArrayList<MultiScoreType>());
        mRecyclerView.setAdapter(mNotifyAdapter);
        mNotifyAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mNotifyAdapter.setOnItemChildClickListener(this);
        mNotifyAdapter.setOnItemClickListener(this);
        // The load is marked as a refresh before the first fetch, so the first reply replaces the
        // empty list through setNewData.
        setRefresh();
        fetchData();

        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageReceiveEvent messageEvent) {
        if (TextUtils.isEmpty(messageEvent.getState()))
            status = -1;
        else {
            status = Integer.valueOf(messageEvent.getState());
        }
        examType = messageEvent.getType();
        subjectId = messageEvent.getSubject();
        page = 1;
        setRefresh();
        fetchData();
    }

    /**
     * Shows the spinner and flags the next reply as a replacement; it must run before fetchData,
     * because the reply reads isRefresh.
     */
    private void setRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        isRefresh = true;
    }

    /**
     * Reloads the list from the first page; the result replaces the shown rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEntry refreshEntry) {
        page = 1;
        setRefresh();
        fetchData();
    }

    /**
     * Picks the student or parent endpoint from Config.AppForStudent and sends the current page,
     * size and filters as strings. Page and filters are read when the request is built, so later
     * changes apply only to the next request.
     */
    private void fetchData() {
        String stuUrl = "reportCard/getStudentReceiveExams.do";
        String parUrl = "reportCard/getParentReceiveExams.do";
        Logger.i("baseUrl=" + EasyHttp.getBaseUrl());

        final GetRequest request = HttpManager.get(Config.AppForStudent ? stuUrl : parUrl)
                .params("page", String.valueOf(page))
                .params("pageSize", String.valueOf(pageSize))
                .params("subjectId", subjectId)
                .params("examType", examType)
                .params("status", String.valueOf(status));

        request.execute(new CustomCallBack<ScoreSend>() {
            @Override
            public void onError(ApiException e) {

                if (mBaseLoadService != null)
                    mBaseLoadService.showCallback(ErrorCallback.class);

                // Clearing the flag lets a later pull-down start a new load instead of only hiding
                // the spinner.
                isRefresh = false;
                //异常后停止刷新
                if (mSwipeRefreshLayout.isRefreshing()) {
                    // The pending load-more is ended and marked failed only when the spinner is
                    // still showing.
                    mNotifyAdapter.loadMoreComplete();
                    mNotifyAdapter.loadMoreFail();
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(ScoreSend scoreSends) {
                TOTAL_COUNT = scoreSends.getCount();

                // A count of zero or less shows the empty state; any other count shows the list,
                // even if this page's list is empty.
                if (TOTAL_COUNT <= 0) {
                    if (mBaseLoadService != null)
                        mBaseLoadService.showCallback(EmptyCallback.class);
                } else {
                    if (mBaseLoadService != null)
                        mBaseLoadService.showSuccess();
                }

                List<MultiScoreType> list = new ArrayList<>();
                // Each row is tagged 1 in the student build and 3 otherwise. Each row keeps a
                // reference to its ListBean, which the click handlers change in place.
                for (ListBean scoreSend : scoreSends.getList()) {
                    if (Config.AppForStudent) {
                        list.add(new MultiScoreType(1, scoreSend));
                    } else {
                        list.add(new MultiScoreType(3, scoreSend));
                    }
                }

                // Example: a pull-down sets isRefresh, so the rows of page 1 replace the list; a
                // later page-2 reply finds the flag false and appends after them.
                if (isRefresh) {
                    mNotifyAdapter.setNewData(list);
                } else {
                    mNotifyAdapter.addData(list);
                }
                isRefresh = false;
                mSwipeRefreshLayout.setRefreshing(false);
                //加载结束
                mNotifyAdapter.loadMoreComplete();
            }
        });

    }

    @Override
    public void onRefresh() {
        boolean refreshing = mSwipeRefreshLayout.isRefreshing();
        // isRefresh is unboxed here. A fetch starts only when the pull-down has shown the spinner
        // and no first-page load is pending; otherwise the spinner is hidden. Load-more is
        // switched off for the reload.
        if (!isRefresh & refreshing) {
            page = 1;
            isRefresh = true;
            mNotifyAdapter.setEnableLoadMore(false);
            fetchData();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Acts only while the adapter reports a load in progress. Example with pageSize 10 and a
        // last count of 25: at page 2, 20 < 25, so page becomes 3 and is fetched; at page 3, 30 >=
        // 25, so the adapter is told there is no more data.
        if (mNotifyAdapter.isLoading()) {
            if (page * pageSize >= TOTAL_COUNT) {
                mNotifyAdapter.loadMoreEnd(false);
                mNotifyAdapter.loadMoreEnd(true);
                if (!mNotifyAdapter.isLoading())
                    mNotifyAdapter.loadMoreEnd(true);
            } else {
                page++;
                fetchData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

     @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // position indexes the adapter data as it stood at the click.
        final MultiScoreType multiScoreType = (MultiScoreType) adapter.getData().get(position);
        final ListBean scoreSend = multiScoreType.getResult();
        // The detail button opens the preview: the student build passes permission 3 with single
        // check on, the other build passes permission 2 with it off.
        if (view.getId() == R.id.redirect_detail) {
            Bundle bundle = new Bundle();
            bundle.putString(ScorePreviewActivity.GROPUEXAMDETALID, scoreSend.getId());
            bundle.putString(ScorePreviewActivity.SINGLEID, scoreSend.getSingleScoreId());
            bundle.putInt(ScorePreviewActivity.TEST_TYPE, scoreSend.getRecordScoreType());

            if (Config.AppForStudent) {
                bundle.putInt(ScorePreviewActivity.PERSON_PERMISSION, 3);
                bundle.putBoolean(ScorePreviewActivity.CHECK_SINGLE, true);
            } else {
                bundle.putInt(ScorePreviewActivity.PERSON_PERMISSION, 2);
                bundle.putBoolean(ScorePreviewActivity.CHECK_SINGLE, false);
            }
            startActivity(ScorePreviewActivity.class, bundle);
        } else if (view.getId() == R.id.sign_click) {
            // Signing sends the row id and the child user id. On success the row's status is set
            // to 3 in place and that position is redrawn; on failure the server message is shown
            // as a toast.
            GetRequest request = HttpManager.get("reportCard/pushSign")
                    .params("groupExamDetailId", scoreSend.getId())
                    .params("userId", scoreSend.getChildUserId());
            request.execute(new CustomCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    showToast(e.getMessage());
                }

                @Override
                public void onSuccess(String s) {
                    scoreSend.setStatus(3);
                    adapter.notifyItemChanged(position);
                }

            });
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MultiScoreType multiScoreType = (MultiScoreType) adapter.getData().get(position);
        final ListBean scoreSend = multiScoreType.getResult();

        // Tapping a row opens the same preview as the detail button with the same extras; the
        // CHECK_SINGLE written in the branch below replaces the false put here.
        Bundle bundle = new Bundle();
        bundle.putString(ScorePreviewActivity.GROPUEXAMDETALID, scoreSend.getId());
        bundle.putString(ScorePreviewActivity.SINGLEID, scoreSend.getSingleScoreId());
        bundle.putInt(ScorePreviewActivity.TEST_TYPE, scoreSend.getRecordScoreType());
        bundle.putBoolean(ScorePreviewActivity.CHECK_SINGLE, false);

        if (Config.AppForStudent) {
            bundle.putInt(ScorePreviewActivity.PERSON_PERMISSION, 3);
            bundle.putBoolean(ScorePreviewActivity.CHECK_SINGLE, true);
        } else {
            bundle.putInt(ScorePreviewActivity.PERSON_PERMISSION, 2);
            bundle.putBoolean(ScorePreviewActivity.CHECK_SINGLE, false);
        }
        startActivity(ScorePreviewActivity.class, bundle);
    }
}
