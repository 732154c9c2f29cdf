/*
 * Shows a paged vote list with pull-to-refresh and load-more. Data comes from one of two
 * endpoints, chosen by Config.AppForStudent. The fields page, totalPage and isRefresh carry the
 * paging state across fetchData's asynchronous callbacks: a fetch with isRefresh true replaces the
 * adapter's data, and one with it false appends. LoadSir wraps the view to show loading, empty and
 * error states. Tapping an item opens its detail, the delete button removes it after confirmation
 * and a server call, and an UpDataVoteEvent triggers a fresh first page.
 */
package com.fenvofen.mall.DDComponentBase.vote.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.mall.DDComponentBase.baseService.constant.ComConstant;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.ninegrid.utils.DensityUtil;
import com.fenvofen.ninegrid.MediaType;
import com.fenvofen.mall.DDComponentBase.vote.adapter.VoteMainAdapter;
import com.fenvofen.mall.DDComponentBase.vote.common.Config;
import com.fenvofen.mall.DDComponentBase.vote.entity.EventBusEntry;
import com.fenvofen.mall.DDComponentBase.vote.entity.MyMessage;
import com.fenvofen.mall.DDComponentBase.vote.entity.ResultBean;
import com.fenvofen.mall.DDComponentBase.vote.listener.OnNineGridViewClick;
import com.fenvofen.mall.DDComponentBase.vote.utils.NineClickUtils;
import com.fenvofen.mall.notify.widget.LinearSpacesItemDecoration;
import com.fenvofen.mall.R;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 投票全部fragment
 */
public class HomeActivityFragment extends BaseFragment implements
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, OnNineGridViewClick {

    /**
     * Holds the load service of this fragment's current view. The reload listener
     * and fetch callbacks go through it.
     */
    private LoadService mBaseLoadService;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;


    /**
     * Request code used when opening VoteDetailActivity.
     */
    private static final int REQUEST_CODE_VOTE_DETAIL = 5;
    /**
     * One-based index of the last page requested; reset to 1 on refresh and incremented on
     * load-more.
     */
    private int page = 1;
    private int totalCount   ;
    private int totalPage   ;
    private final int pageSize=10;
    /**
     * Decides in fetchData whether results replace or append; also blocks onRefresh while true.
     */
    private boolean isRefresh=true;
    /**
     * Sent as the "type" query parameter on every list request.
     */
    private final int pagetype=7;

    private VoteMainAdapter mNotifyAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = View.inflate(getActivity(), R.layout.vote_fragment_home, null);
        mBaseLoadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mBaseLoadService.showCallback(LoadingCallback.class);
                isRefresh = page == 1;
                fetchData();
            }
        });
        ButterKnife.bind(this, view);
        return mBaseLoadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        setRefresh(true);
        fetchData();
        EventUtil.register(this);
    }

    /**
     * The query sends page, pageSize 10 and type 7. On success the total count picks the success
     * or empty state, and the total pages decide when load-more ends; end is signalled with true
     * after a refresh and false after an append. It ends with setRefresh(false) so the next
     * callback appends unless a refresh sets the flag again.
     */
    private void fetchData(  ) {
        String StudentUrl  = "community/getMyMessageByType.do";
        String ParentUrl = "community/getOtherMessage.do";
        String url = Config.AppForStudent ? StudentUrl : ParentUrl;

        HttpManager.get(url)
                .params("page",String.valueOf(page))
                .params("pageSize",String.valueOf(pageSize))
                .params("type",String.valueOf(pagetype))
                .execute(new CustomCallBack<MyMessage>() {
                    @Override
                    public void onError(ApiException e) {
                        setRefresh(false);
                        if (mBaseLoadService != null) mBaseLoadService.showCallback(ErrorCallback.class);
                    }

                    @Override
                    public void onSuccess(MyMessage myMessage) {
                        List<ResultBean> resultList = myMessage.getResult();
                        totalCount = myMessage.getTotalCount();
                        mBaseLoadService.showSuccess();
                        if (totalCount > 0) {
                            if (mBaseLoadService != null) mBaseLoadService.showSuccess();
                        } else {
                            if (mBaseLoadService != null) mBaseLoadService.showCallback(EmptyCallback.class);
                        }

                        totalPage =  myMessage.getTotalPages();
                        if (isRefresh) {
                            mNotifyAdapter.setNewData(resultList);
                            if (page >= totalPage) mNotifyAdapter.loadMoreEnd(true);
                        } else {
                            mNotifyAdapter.addData(resultList);
                            mNotifyAdapter.loadMoreComplete();
                            if (page >= totalPage) mNotifyAdapter.loadMoreEnd(false);
                        }
                        setRefresh(false);
                    }
                });
    }

    /**
     * Keeps the spinner and isRefresh in step, so the spinner showing means the next result
     * replaces the list.
     */
    private void setRefresh(Boolean refresh){
        mSwipeRefreshLayout.setRefreshing(refresh);
        isRefresh=refresh;
    }


    private void initView() {
        // The 1 passed here is the vertical orientation constant.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,1,false));
        mRecyclerView.addItemDecoration(new LinearSpacesItemDecoration(DensityUtil.dp2px(mContext,6)));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.vote_orange));
        mNotifyAdapter = new VoteMainAdapter(new ArrayList<ResultBean>());
        mRecyclerView.setAdapter(mNotifyAdapter);
    }

    private void initListener() {
        mNotifyAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mNotifyAdapter.setOnItemChildClickListener(this);
        mNotifyAdapter.setOnItemClickListener(this);
        mNotifyAdapter.setOnNineGridViewClick(this);
    }

    @Override public void   onRefresh() {
        // The guard stops a second refresh from starting while one is pending. Load-more is
        // disabled so a scroll-triggered page cannot interleave with page 1.
        if (!isRefresh) {
            Logger.i("onRefresh");
            isRefresh= true;
            page = 1;
            mNotifyAdapter.setEnableLoadMore(false);
            fetchData();
        }
    }
    @Override public   void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        // item and position are captured for the delete dialog. Removal looks up the item's
        // current position.
        final ResultBean item = (ResultBean) adapter.getData().get(position);
        if (view.getId() == R.id.tv_vote_count) {
        }
        if (view.getId() == R.id.tv_vote_comment_count) {
        }
        // Deletion runs only after the user confirms. The request sends the item's id as detailId,
        // and a failure leaves the list untouched.
        if (view.getId() == R.id.tv_home_page_delete) {
            new  AlertDialog.Builder(mContext)
                    .setTitle(R.string.vote_confirm_delete_homepage_item)
                    .setPositiveButton(R.string.vote_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            HttpManager.get("community/removeDetailById.do")
                                    .params("detailId",item.getId())
                                    .execute(new CustomCallBack<Object>() {
                                        @Override
                                        public void onError(ApiException e) {
                                          showToast("删除失败");
                                        }

                                        @Override
                                        public void onSuccess(Object o) {
                                            // Looking up the item again handles list changes while
                                            // the request was pending; a result of -1 means it is
                                            // already gone and nothing is removed.
                                            int index = adapter.getData().indexOf(item);
                                            if (index >= 0) adapter.remove(index);
                                        }
                                    });
                        }
                    })
                    .setNegativeButton(R.string.cancel,null)
                    .show();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ResultBean item = (ResultBean) adapter.getData().get(position);
        Bundle b = new Bundle();
        b.putString("vote_detail_id", item.getId());
        b.putString("vote_community_id", item.getCommunityId());
        b.putInt("has_voted", item.getHasVoted());
        b.putInt("vote_type", item.getVoteType() );
        b.putInt("vote_dead_flag", item.getVoteDeadFlag() );
        startActivityForResult(VoteDetailActivity.class, b, REQUEST_CODE_VOTE_DETAIL);
    }

    @Override
    public void onLoadMoreRequested() {
        if (mNotifyAdapter.isLoading()) {
            if (page >= totalPage) {
                if (ComConstant.DEBUG) Logger.i("没有更多。。");
                mNotifyAdapter.loadMoreEnd();
                mNotifyAdapter.loadMoreEnd(true);
            } else {
                if (ComConstant.DEBUG) Logger.i("正在加载。。");
                page++;
                fetchData();
            }
        }
    }

    @Override public void onNiGridClick(int position, List<MediaType> urlList) {
        NineClickUtils.getIns().DefaultNineClick(getActivity(), position, urlList);
    }

    /**
     * Clearing isRefresh first lets onRefresh's guard pass even if a refresh flag was left set;
     * onRefresh then sets it back to true and reloads page 1 with the spinner showing.
     */
    @Subscribe public void onMessageEvent(EventBusEntry.UpDataVoteEvent event) {
        isRefresh=false;
        mSwipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
    }
}
