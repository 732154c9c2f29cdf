/*
 * Shows a paged list of votes in a pull-to-refresh RecyclerView, wrapped in LoadSir state pages
 * for loading, error and empty. fetchData is the one path to the server: a refresh replaces the
 * adapter data and drives the state pages, while a load-more appends rows and reports to the
 * adapter's footer. The page field is shared by onLoadMoreRequested, which advances it, and the
 * load-more failure handler, which steps it back; refresh, reload and some EventBus messages reset
 * it to 1. Child clicks on a row lead, by view id, to deletion, application, voting or result
 * screens, gated by the item's level and flags.
 */
package com.fenvofen.mall.vote.newVote;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.vote.R;
import com.fenvofen.mall.vote.common.Constant;
import com.fenvofen.mall.vote.entity.EventBusEntry;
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

import org.greenrobot.eventbus.Subscribe;

public class MainFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private NewMultiMainAdapter mNotifyAdapter;
    private LoadService mBaseLoadService;
    /**
     * Last page requested. It starts at 1 because the first fetch asks for page 1.
     */
    private int page = 1;
    /**
     * Total number of votes as reported by the latest successful response; load-more compares the
     * adapter size against it.
     */
    private int totalCount;
    private final int pageSize = 20;
    /**
     * Gates load-more. When true, onLoadMoreRequested reports a failure instead of fetching; a
     * successful fetch sets it back to false.
     */
    private boolean isErr = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vote_fragment_blank, container, false);
        // The returned load layout wraps the inflated view, so LoadSir can swap in the loading,
        // error or empty page. Retrying from one of those pages shows the loading page, then runs
        // the same path as a pull-to-refresh.
        mBaseLoadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) mBaseLoadService.showCallback(LoadingCallback.class);
                onRefresh();
            }
        });
        mRecyclerView = (RecyclerView) getViewById(view, R.id.rv_detail);
        mSwipeRefreshLayout = (SwipeRefreshLayout) getViewById(view, R.id.swipeRefreshLayout);
        // The LoadSir wrapper is returned instead of the raw view, or the state pages would have
        // nowhere to appear.
        return mBaseLoadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView creates the adapter, so it must run before initListener and fetchData, which
        // both use it.
        initView();
        initListener();
        fetchData(1, false);
        // Registered here and unregistered in onDestroy, so onMessageEvent can reload the list.
        EventUtil.register(this);
    }

    private void initListener() {
        //监听滚动
        mNotifyAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mNotifyAdapter.setOnItemChildClickListener(this);
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //颜色
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.cColorPrimary));
        mNotifyAdapter = new NewMultiMainAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(mNotifyAdapter);
    }

    @Override
    public void onRefresh() {
        // Load-more is off during the refresh delay, so a scroll to the bottom can't start a page
        // request alongside the refresh.
        mNotifyAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resets the field and passes 1 in a single step, so the next load-more asks for
                // page 2. The spinner is cleared as soon as the request is sent, not when it
                // answers.
                fetchData(page = 1, true);
                mSwipeRefreshLayout.setRefreshing(false);
                mNotifyAdapter.setEnableLoadMore(true);
            }
        }, 1000);/*延时1s 加载网络数据*/
    }

    /**
     * The parameter page shadows the field. Only the error path touches the field, through
     * MainFragment.this.
     */
    private void fetchData(final int page, final boolean isRefresh) {
        final String StudentUrl = "appnewvote/getStudentVoteList.do";
        final String ParentUrl = "appnewvote/getVoteList.do";
        // The student build and the parent build read from different list endpoints; paging
        // parameters are the same for both.
        String tempUrl = Constant.AppForStudent ? StudentUrl : ParentUrl;
        GetRequest request = HttpManager.get(tempUrl)
                .params("page", String.valueOf(page))
                .params("pageSize", String.valueOf(pageSize));
        request.execute(new CustomCallBack<VoteList>() {
            @Override
            public void onError(ApiException e) {
                // The failed page is not kept, so a retry from the load failure asks for it again.
                if (!isRefresh)
                    MainFragment.this.page--;
                // A failed refresh replaces the whole view with the error page, whose retry runs
                // onReload; a failed load-more only marks the footer as failed.
                if (isRefresh && mBaseLoadService != null)
                    mBaseLoadService.showCallback(ErrorCallback.class);
                if (!isRefresh)
                    mNotifyAdapter.loadMoreFail();
            }

            @Override
            public void onSuccess(VoteList _list) {
                totalCount = _list.getCount();
                // The empty page is chosen from the server's count, not from the size of the
                // returned list.
                if (totalCount > 0) {
                    if (mBaseLoadService != null)
                        mBaseLoadService.showSuccess();
                } else {
                    if (mBaseLoadService != null)
                        mBaseLoadService.showCallback(EmptyCallback.class);
                }

                List<MultiVoteType> list = new ArrayList<>();
                for (VoteList.ListBean scoreSend : _list.getList()) {
                    // Votes the user owns get the TEACHER_SEND layout; every other vote, including
                    // isOwner values other than 0 or 1, gets PARENT_RECEIVE.
                    if (scoreSend.getIsOwner() == 1) {
                        list.add(new MultiVoteType(MultiVoteType.TEACHER_SEND, scoreSend));
                    } else {
                        list.add(new MultiVoteType(MultiVoteType.PARENT_RECEIVE, scoreSend));
                    }
                }

                // A refresh replaces everything. A load-more appends, then must call
                // loadMoreComplete so the footer can fire again.
                if (isRefresh) {
                    mNotifyAdapter.setNewData(list);
                } else {
                    mNotifyAdapter.addData(list);
                    mNotifyAdapter.loadMoreComplete();
                }
                isErr = false;
            }
        });
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        // The position indexes the adapter's current data, which holds the MultiVoteType objects
        // built in fetchData.
        MultiVoteType multiType = (MultiVoteType) adapter.getData().get(position);
        final VoteList.ListBean item = multiType.getResult();
        int level = item.getLevel();
        int isvote = item.getIsVote();
        int isApply = item.getIsApply();
        int id = view.getId();
        if (id == R.id.ll_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            // Deletion happens only after the dialog is confirmed; cancel just dismisses it.
            builder.setMessage(R.string.vote_confirm_delete_homepage_item).setPositiveButton(R.string.vote_sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    GetRequest request = HttpManager.get("appnewvote/deleteVote.do")
                            .params("id", item.getId());
                    request.execute(new CustomCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onSuccess(String _status) {
                            showToast(_status);
                            // The row is found again by id rather than by the clicked position,
                            // because the list may have been refreshed or shortened while the
                            // request was running.
                            for (int i = 0; i < adapter.getData().size(); i++) {
                                if (item.getId().equals(((MultiVoteType) adapter.getData().get(i)).getResult().getId())) {
                                    adapter.remove(i);
                                    break;
                                }
                            }
                        }
                    });
                }
            }).setNegativeButton(R.string.cancel, null).show();
        } else if (id == R.id.ll_apply_result_parent || id == R.id.ll_apply) {
            // Level 0 disables both apply buttons.
            if (level == 0) {
                return;
            }
            // A non-owner with isApply 0 is told they are outside the application scope. A
            // non-owner with isApply 1 is stopped once level is above 1. Owners, and non-owners at
            // level 1 with isApply 1, open the submit screen.
            if (item.getIsOwner() == 0 && item.getIsApply() == 0) {
                if (id == R.id.ll_apply)
                    showToast("您不在本次申请范围内");
                else
                    showToast("您不在本次申请范围内");
            } else if (item.getIsOwner() == 0 && item.getIsApply() == 1 && level > 1) {
                showToast("申请已结束，您未提交申请");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getId());
                bundle.putInt("isApply", item.getIsApply());
                bundle.putInt("level", item.getLevel());
                startActivity(SubmitApplyActy.class, bundle);
            }
        } else if (id == R.id.ll_vote || id == R.id.ll_vote_result) {
            // Voting only opens from level 2 on. For example, a level 1 item ignores the click.
            if (level == 0 || level == 1) {
                return;
            }
            // Non-owners with isVote 0 get the out-of-scope message; owners always reach the
            // detail screen.
            if (item.getIsOwner() == 0 && isvote == 0) {
                if (id == R.id.ll_vote)
                    showToast("您不在本次投票范围内");
                else
                    showToast("您不在本次投票范围内");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getId());
                startActivity(VoteDetailActy.class, bundle);
            }
        } else if (id == R.id.ll_apply_result) {
            // Application results open for any nonzero level, with the id passed under the key
            // voteId.
            if (level != 0) {
                Bundle bundle = new Bundle();
                bundle.putString("voteId", item.getId());
                bundle.putInt("level", item.getLevel());
                startActivity(ApplyResultActy.class, bundle);
            }
        }

    }

    @Subscribe
    public void onMessageEvent(EventBusEntry event) {
        // Only these four messages reload the list from page 1 as a refresh; any other message is
        // ignored.
        if (event.message.equals("create") || event.message.equals("voted") || event.message.equals("applyed") || event.message.equals("notifyRed")) {
            page = 1;
            fetchData(1, true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than pageSize rows means the first page was already short, so there is nothing
        // more. For example, 15 rows hides the footer at once.
        if (mNotifyAdapter.getData().size() < pageSize) {
            mNotifyAdapter.loadMoreEnd(true);
        } else {
            // Everything the server counted is shown. For example, with 40 rows and totalCount 40,
            // the end footer shows for two seconds, then hides.
            if (mNotifyAdapter.getData().size() >= totalCount) {
                //数据全部加载完毕
                mNotifyAdapter.loadMoreEnd(false);
                Flowable.just("1")
                        .delay(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                mNotifyAdapter.loadMoreEnd(true);
                            }
                        });
            } else {
                // page only advances when a request is actually sent.
                if (!isErr) {
                    // For example, with 40 rows and totalCount 55, page goes from 2 to 3 and that
                    // page is appended.
                    fetchData(++page, false);
                } else {
                    //获取更多数据失败
                    mNotifyAdapter.loadMoreFail();
                }
            }
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
    }
}
