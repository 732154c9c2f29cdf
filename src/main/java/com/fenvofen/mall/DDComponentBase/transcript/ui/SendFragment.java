/*
 * Shows the paged list of transcripts the user has sent, with pull-to-refresh, load-more and
 * filter events. Each row offers edit, delete, send and preview actions. Loading follows one
 * pattern: fetchData reads the shared page and filter fields, and the isRefresh flag set before
 * the call decides whether the reply replaces or extends the rows. Reloads reset the page to 1,
 * and scrolling to the end raises it by one. Delete and send call the server and then patch the
 * affected row in place instead of reloading. The fragment stays registered on the EventBus from
 * onViewCreated until onDestroy.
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
import com.fenvofen.mall.DDComponentBase.transcript.bean.eventEntry.MessageSendEvent;
import com.fenvofen.mall.DDComponentBase.transcript.uitls.SpaceItemDecoration;
import com.fenvofen.mall.R;
import com.fenvofen.mall.transcript.ui.CreateActivity;
import com.fenvofen.mall.transcript.ui.ScorePreviewActivity;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    @Nullable
    private LoadService mBaseLoadService;

    MainAdapter mNotifyAdapter;
    /**
     * Server page number starting at 1; reloads reset it and onLoadMoreRequested raises it.
     */
    private int page = 1;
    /**
     * Total from the last successful reply, used to decide whether another page exists.
     */
    private int TOTAL_COUNT;
    private final int pageSize = 10;
    /**
     * Filters sent with every request; they stay empty and -1 until a MessageSendEvent arrives.
     */
    String subjectId = "";
    String examType = "";
    int status = -1;
    /**
     * Set before a first-page load so its reply replaces the rows; success and error both clear
     * it.
     */
    private Boolean isRefresh = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.transcript_fragment_recycler, null);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // Retrying from the error or empty state shows loading and repeats the request with the
        // current page and filters.
        mBaseLoadService = LoadSir.getDefault().register(rootView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                fetchData();
            }
        });
        // The LoadSir wrapper is returned so that its loading, error and empty states can cover
        // the list.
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
        // The load is flagged as a refresh before the first fetch, so the first reply goes through
        // setNewData.
        mSwipeRefreshLayout.setRefreshing(true);
        isRefresh = true;
        fetchData();
        // Guarded because EventBus rejects a second registration of the same subscriber; onDestroy
        // undoes it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageSendEvent messageEvent) {
        if (TextUtils.isEmpty(messageEvent.getState()))
            status = -1;
        else {
            status = Integer.valueOf(messageEvent.getState());
        }
        examType = messageEvent.getType();
        subjectId = messageEvent.getSubject();
        page = 1;
        mSwipeRefreshLayout.setRefreshing(true);
        isRefresh = true;
        fetchData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Builds the request from the page and filters as they are at call time, sending every value
     * as a string.
     */
    private void fetchData() {

        GetRequest request = HttpManager.get("reportCard/getMySendGroupExam.do")
                .params("page", String.valueOf(page))
                .params("subjectId", subjectId)
                .params("examType", examType)
                .params("status", String.valueOf(status))
                .params("pageSize", String.valueOf(pageSize));

        request.execute(new CustomCallBack<ScoreSend>() {
            @Override
            public void onError(ApiException e) {
                if (mBaseLoadService != null)
                    mBaseLoadService.showCallback(ErrorCallback.class);
                //异常后停止刷新
                isRefresh = false;
                // Unlike the received list, the pending load-more is ended and marked failed on
                // every error, whether or not the spinner is showing.
                mNotifyAdapter.loadMoreComplete();
                mNotifyAdapter.loadMoreFail();
                mSwipeRefreshLayout.setRefreshing(false);
            }


            @Override
            public void onSuccess(ScoreSend result) {
                Logger.i("getMySendGroupExam [ " + result.toString() + " ] ");
                TOTAL_COUNT = result.getCount();

                // A count of zero or less shows the empty state; otherwise the list is shown.
                if (TOTAL_COUNT <= 0) {
                    if (mBaseLoadService != null)
                        mBaseLoadService.showCallback(EmptyCallback.class);
                } else {
                    if (mBaseLoadService != null)
                        mBaseLoadService.showSuccess();
                }

                List<MultiScoreType> list = new ArrayList<MultiScoreType>();
                // Every row is tagged 2 and keeps a reference to its ListBean, so later actions
                // change the same object the adapter shows.
                for (ListBean scoreSend : result.getList()) {
                    list.add(new MultiScoreType(2, scoreSend));
                }
                // A reload replaces the rows; a load-more reply is appended after the existing
                // ones.
                if (isRefresh) {
                    mNotifyAdapter.setNewData(list);
                } else {
                    mNotifyAdapter.addData(list);
                }
                mSwipeRefreshLayout.setRefreshing(false);
                isRefresh = false;
                //加载结束
                mNotifyAdapter.loadMoreComplete();
            }
        });
    }


    @Override
    public void onRefresh() {
        boolean refreshing = mSwipeRefreshLayout.isRefreshing();
        // Starts a first-page reload only when the pull-down has shown the spinner and no reload
        // is pending; otherwise it only hides the spinner. Load-more is switched off during the
        // reload.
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
        // count of 15: at page 1, 10 < 15, so page 2 is fetched; at page 2, 20 >= 15, so the list
        // is marked as fully loaded.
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
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // position is the row index at click time and is used below for redraws.
        MultiScoreType multiScoreType = (MultiScoreType) adapter.getData().get(position);
        final ListBean scoreSend = multiScoreType.getResult();
        // Edit opens CreateActivity in edit mode and passes the row's fields as string extras; the
        // record type and the three score settings go through String.valueOf.
        if (view.getId() == R.id.edit_content) {
            adapter.notifyItemChanged(position);
            Bundle bundle = new Bundle();
            bundle.putBoolean(CreateActivity.EDIT, true);
            bundle.putString("groupExamDetailId", scoreSend.getId());
            bundle.putString("communityId", scoreSend.getCommunityId());
            bundle.putString("groupId", scoreSend.getGroupId());
            bundle.putString("groupName", scoreSend.getGroupName());
            bundle.putString("subjectId", scoreSend.getSubjectId());
            bundle.putString("examName", scoreSend.getExamName());
            bundle.putString("examStrTime", scoreSend.getExamStrTime());
            bundle.putString("examType", scoreSend.getExamType());
            bundle.putString("examTypeName", scoreSend.getExamTypeName());
            bundle.putString("subjectName", scoreSend.getSubjectName());
            bundle.putString("recordType", String.valueOf(scoreSend.getRecordScoreType()));
            bundle.putString("maxScore", String.valueOf(scoreSend.getMaxScore()));
            bundle.putString("qualifyScore", String.valueOf(scoreSend.getQualifyScore()));
            bundle.putString("excellentScore", String.valueOf(scoreSend.getExcellentScore()));
            startActivity(CreateActivity.class, bundle);
        } else if (view.getId() == R.id.delete_content) {
            // On success the row is removed locally, found by its transcript, with no refetch. On
            // failure the row stays and nothing is shown.
            GetRequest request = HttpManager.get("reportCard/removeGroupExam.do")
                    .params("groupExamDetailId", scoreSend.getId());
            request.execute(new CustomCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                }

                @Override
                public void onSuccess(String result) {
                    // Removes the row that still holds this transcript, if any.
                    List data = adapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        // Matched by the same ListBean object rather than by id, so the removed
                        // index can differ from the clicked position.
                        if (((MultiScoreType) data.get(i)).getResult() == scoreSend) {
                            adapter.remove(i);
                            break;
                        }
                    }
                }
            });
        } else if (view.getId() == R.id.send_content) {
            // Sending posts the row id. On success the row's status becomes 2 in place and that
            // position is redrawn; on failure the row is left as it was.
            GetRequest request = HttpManager.get("reportCard/sendGroupExam.do")
                    .params("groupExamDetailId", scoreSend.getId());
            request.execute(new CustomCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                }

                @Override
                public void onSuccess(String result) {
                    scoreSend.setStatus(2);
                    adapter.notifyItemChanged(position);
                }
            });
        } else if (view.getId() == R.id.content) {

            // Tapping the row body opens the preview with permission 1 and single check off.
            Bundle bundle = new Bundle();
            bundle.putInt(ScorePreviewActivity.PERSON_PERMISSION, 1);
            bundle.putString(ScorePreviewActivity.GROPUEXAMDETALID, scoreSend.getId());
            bundle.putString(ScorePreviewActivity.SINGLEID, scoreSend.getSingleScoreId());
            bundle.putInt(ScorePreviewActivity.TEST_TYPE, scoreSend.getRecordScoreType());
            bundle.putBoolean(ScorePreviewActivity.CHECK_SINGLE, false);
            startActivity(ScorePreviewActivity.class, bundle);
        }
    }
}
