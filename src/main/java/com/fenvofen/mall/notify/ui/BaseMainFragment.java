/*
 * Shows a paged feed of notification cards. A subclass supplies the endpoint and turns each result
 * into list rows. The fragment routes taps on row children to detail screens, read-marking
 * requests, deletion and voting. Refresh, reload, event-bus messages and load-more all set the
 * shared page counter before calling fetchData. setData then chooses the success, empty or
 * end-of-list state from the total count the server reports. The read-marking requests update the
 * tapped row in place through readSuccess and then call onRedDot, which subclasses may override.
 * The fragment joins the event bus once its view exists and leaves it in onDestroy.
 */
package com.fenvofen.mall.notify.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ab.http.AbHttpUtil;
import com.ab.util.AbFileUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.DensityUtils;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.component.utils.GsonUtil;
import com.fenvofen.component.utils.NetworkUtils;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.EventBusHomeEntry;
import com.fenvofen.entiry.EventBusVoteEntry;
import com.fenvofen.entiry.ExperienceBean;
import com.fenvofen.entiry.FileBean;
import com.fenvofen.entiry.HomeFisrtLoginEntiry;
import com.fenvofen.entiry.HotTalkBean;
import com.fenvofen.entiry.join.ActiviyEntity;
import com.fenvofen.entiry.vote.AppVoteDTO;
import com.fenvofen.fl.audio.WorkVoicePlayClickListener;
import com.fenvofen.fl.doc.DocumentReadUtils;
import com.fenvofen.mall.notify.R;
import com.fenvofen.mall.notify.adapter.MultiMainAdapter;
import com.fenvofen.mall.notify.entity.HomeNotify;
import com.fenvofen.mall.notify.entity.MultiNotifyType;
import com.fenvofen.mall.notify.entity.NotifyResult;
import com.fenvofen.mall.notify.entity.ShareClassEntity;
import com.fenvofen.mall.notify.entity.eventEntry.EventBusEntry;
import com.fenvofen.mall.notify.entity.eventEntry.NotifyDeleteEventBusEntry;
import com.fenvofen.mall.notify.widget.LinearSpacesItemDecoration;
import com.fenvofen.mall.notify.widget.NotifyLoadMoreView;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.utils.CommonUtils;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.toast.SingleToast;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.cache.model.CacheResult;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the adapter's load-more and child-click callbacks, the swipe-refresh callback and a
 * plain click listener itself. initView wires it to the adapter and the refresh layout.
 */
public abstract class BaseMainFragment extends BaseFragment
        implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    /**
     * Wraps the inflated layout so the screen can switch between loading, error, empty and content
     * states. It is null until onCreateView runs, which is why each use checks it.
     */
    private LoadService mBaseLoadService;
    private MultiMainAdapter mNotifyAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * One-based index of the newest page requested. Refreshes reset it to 1, load-more increments
     * it before fetching, and a failed later page steps it back.
     */
    private int page = 1;
    /**
     * Total item count from the most recently delivered result. onLoadMoreRequested compares it
     * with page * pageSize and with the adapter's row count to decide whether another page exists.
     */
    private int TOTAL_COUNT;
    /**
     * Sent as the pageSize parameter on every request, and used in the end-of-list arithmetic.
     */
    private final int pageSize = 20;
    private RecyclerView mRecyclerView;
    /**
     * Set to true when a fetch starts and to false when a result arrives. While it is true,
     * onLoadMoreRequested reports a load-more failure instead of asking for the next page.
     */
    private Boolean isErr = false;
    /**
     * Only touched after a refresh and in onResume, and every use first checks that it is
     * non-null.
     */
    private ViewFlipper viewFlipper;
    /**
     * When true, setData and onResume stop the flipper. When false, a refresh starts it if it is
     * idle.
     */
    private boolean isFlipper = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // Inflated without a parent because LoadSir wraps this view; the wrapper is what gets
        // returned and attached.
        View tempView = View.inflate(getActivity(), R.layout.notify_swipe_recycler, null);
        // The reload callback runs when the error or empty page is tapped. It shows the loading
        // state and restarts the feed from page 1 as a refresh.
        mBaseLoadService = LoadSir.getDefault().register(tempView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (null != mBaseLoadService) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                // The assignment resets the page field and also passes 1 to fetchData.
                fetchData(page = 1, true);
            }
        });

        // The views are looked up in the inflated layout before it is handed to LoadSir; they live
        // inside the returned load layout.
        mRecyclerView = getViewById(tempView, R.id.recyclerView);
        mSwipeRefreshLayout = getViewById(tempView, R.id.swipeRefreshLayout);
        return mBaseLoadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initView must run before the first fetch, because the fetch callbacks use the adapter
        // and the refresh layout that it sets up.
        super.onViewCreated(view, savedInstanceState);
        initView();
        Logger.i("SendFragment--onViewCreated");
        page = 1;
        // The first load is a refresh, so the adapter's data is replaced rather than appended to.
        fetchData(1, true);
        // Event-bus subscriptions start only after the view and adapter exist, since every handler
        // touches the adapter or starts a fetch.
        EventUtil.register(this);
    }

    private void initView() {
        // A vertical list with a 5 dp gap between rows, converted to pixels for the current screen
        // density.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new LinearSpacesItemDecoration(DensityUtils.dp2px(mContext, 5)));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.notify_orange));
        // The adapter starts empty; setData replaces its data on refresh and appends to it on
        // load-more.
        mNotifyAdapter = new MultiMainAdapter(new ArrayList<MultiNotifyType>());
        mNotifyAdapter.setLoadMoreView(new NotifyLoadMoreView());
        // Binding load-more to the RecyclerView lets the adapter call onLoadMoreRequested when the
        // list scrolls near its footer.
        mNotifyAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mNotifyAdapter.setOnItemChildClickListener(this);


        // Change animations are turned off right after this. As a result, readSuccess and
        // joinActivity can redraw rows with notifyDataSetChanged without a cross-fade.
        mRecyclerView.setAdapter(mNotifyAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        // Only the card_view id is handled; it opens the hot-share home screen with the "hottalk"
        // flag set.
        if (v.getId() == R.id.card_view) {
            bundle = new Bundle();
            bundle.putBoolean("hottalk", true);
            RouterUtils.getInstance().intentHotShareHomeActivity(mContext, bundle);

        }
    }


    /**
     * The endpoint for the feed. fetchData sends it with page and pageSize parameters and also
     * uses it as the prefix of each page's cache key.
     */
    @NonNull
    public abstract String getUrl();

    /**
     * The lock covers only building and starting the request; the callbacks run later, when
     * results arrive. For page 1, onSuccess can be called twice, once for the cache and once for
     * the network.
     */
    private synchronized void fetchData(final int page, final boolean isRefresh) {
        // A one-element array so the anonymous callback can write to it. It records whether this
        // request already delivered cached data, which onError uses to choose between a toast and
        // the error page.
        final boolean[] isFromCache = {false};
        isErr = true;
        String url = getUrl();
        // The page number is appended to the URL, so each page has its own cache entry and page 1
        // never overwrites page 2.
        String cacheKey = url + page;
        // The cache mode depends on the page: page 1 uses cache-and-remote, and later pages use
        // remote-first. That is why onSuccess below handles the two cases differently.
        GetRequest getRequest = HttpManager.get(url).params("page", String.valueOf(page)).params("pageSize", String.valueOf(pageSize)).cacheKey(cacheKey).cacheMode(page == 1 ? CacheMode.CACHEANDREMOTEDISTINCT : CacheMode.FIRSTREMOTE);
        getRequest.execute(new CustomCallBack<CacheResult<NotifyResult>>() {

                               @Override
                               public void onError(ApiException e) {
                                   Logger.i(e.getMessage());
                                   isErr = true;
                                   mSwipeRefreshLayout.setRefreshing(false);
                                   // A toast is enough when content is already on screen, either
                                   // from cache or from earlier pages during load-more. Only a
                                   // refresh with nothing cached switches to the error page, whose
                                   // tap goes back through the reload listener.
                                   if (isFromCache[0] || !isRefresh)
                                       showToast("加载失败，请重试！");
                                   else if (null != mBaseLoadService)
                                       mBaseLoadService.showCallback(ErrorCallback.class);
                                   // A failed later page shows the load-more failure; tapping it
                                   // asks for the same page again.
                                   if (!isRefresh) {
                                       isErr = false;
                                       // The page is stepped back only if the field still holds
                                       // this request's page, so a refresh that reset it to 1
                                       // meanwhile is not pushed to 0. For example, load-more
                                       // moves page to 3, page 3 fails, page returns to 2, and the
                                       // next load-more asks for 3 again.
                                       if (BaseMainFragment.this.page == page)
                                           BaseMainFragment.this.page--;
                                       mNotifyAdapter.loadMoreFail();
                                   }

                               }

                               @Override
                               public void onSuccess(CacheResult<NotifyResult> cacheResult) {
                                   isErr = false;
                                   // The system-message header is rebuilt only for the first page,
                                   // so loading later pages leaves it alone.
                                   if (page == 1) {
                                       cacheResult.data.getHotList();

                                       List<HomeNotify> systemList = cacheResult.data.getSystemMessage();
                                           // Old headers are removed first. Page 1 can be
                                           // delivered twice (cache, then network), and without
                                           // this the header would be added twice.
                                           if (mNotifyAdapter.getHeaderLayoutCount() > 0)
                                               mNotifyAdapter.removeAllHeaderView();

                                           View view = null;
                                           // A header is built only when the result carries at
                                           // least one system message, and it shows just the first
                                           // one.
                                           if (systemList != null && !systemList.isEmpty() ) {
                                               view = getLayoutInflater().inflate(R.layout.notify_header_new_system_msg, null);
                                               CardView systemCard = (CardView)view.findViewById(R.id.system_card);
                                               TextView systemTime = (TextView)view.findViewById(R.id.system_time);
                                               TextView cliveContent = (TextView)view.findViewById(R.id.clive_content);
                                               TextView systemClive = (TextView)view.findViewById(R.id.system_clive);
                                               // Tapping the header card opens the full
                                               // system-message list.
                                               systemCard.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View v) {
                                                           startActivity(SystemMessageActivity.class);
                                                   }
                                               });
                                               HomeNotify system = systemList.get(0);

                                               cliveContent.setText(system.getContent());
                                               systemClive.setText(system.getTitle());
                                               // If the time cannot be parsed, the time text is
                                               // left as laid out, while the title and content are
                                               // still shown.
                                               try {
                                                   systemTime.setText(TimeUtils.getTimeFormat(system.getTime()));
                                               } catch (ParseException e) {
                                                   e.printStackTrace();
                                               }

                                           }
                                           // The header is added before setData runs, because
                                           // setData counts headers when deciding between the
                                           // content and empty states.
                                           if (view != null) {
                                               mNotifyAdapter.addHeaderView(view);
                                           }
                                   }

                                   // Saved so that if the same request fails afterwards, onError
                                   // knows content is already visible.
                                   isFromCache[0] = cacheResult.isFromCache;

                                   // Page 1 shows every delivery, so cached data appears first and
                                   // the network result then replaces it. A later page is asked
                                   // for network first and appended once: from the network, or
                                   // from cache when the network request fails.
                                   if (page == 1) {
                                       //如果是刷新，缓存或者网络回调都需要显示
                                       setData(isRefresh, cacheResult);
                                   } else {
                                       if (NetworkUtils.isConnected(mContext) && !cacheResult.isFromCache) {
                                           //网络可用，只显示网络请求回来的数据
                                           setData(isRefresh, cacheResult);
                                       } else if (cacheResult.isFromCache) {
                                           //网络请求失败，只显示缓存的数据
                                           setData(isRefresh, cacheResult);
                                       }
                                   }

                               }
                           }

        );
    }

    /**
     * Turns one delivered result into screen state: content or empty page, end-of-list footer,
     * then replacing or appending rows. It always ends by stopping the refresh spinner.
     */
    private void setData(boolean isRefresh, CacheResult<NotifyResult> cacheResult) {
        NotifyResult notifyResult = cacheResult.data;
        // This overwrites the total on every delivery, including cached ones, so the next
        // load-more decision uses the newest count seen.
        TOTAL_COUNT = notifyResult.getCount();

        // A feed with zero items but a system-message header still shows content instead of the
        // empty page.
        if (TOTAL_COUNT > 0 || mNotifyAdapter.getHeaderLayoutCount() > 0) {
            if (null != mBaseLoadService)
                mBaseLoadService.showSuccess();
        } else {
            if (null != mBaseLoadService)
                mBaseLoadService.showCallback(EmptyCallback.class);
        }
        // The subclass decides which rows this result produces; an empty list is treated as
        // reaching the end.
        List<MultiNotifyType> list = getMultiNotifyTypes(notifyResult);

        if (list.isEmpty()) {
            // loadMoreEnd(false) shows the end-of-list footer. About 200 ms later,
            // loadMoreEnd(true) hides it, so the footer only flashes briefly.
            mNotifyAdapter.loadMoreEnd(false);
            // Any pending delayed hide is cancelled first, so only one is ever scheduled;
            // onDestroy disposes the latest.
            if (mLoadEndDisposable != null) {
                mLoadEndDisposable.dispose();
            }
            mLoadEndDisposable = Flowable.just("1").delay(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    mNotifyAdapter.loadMoreEnd(true);
                }
            });
        }

        // A refresh replaces all rows, while a later page appends its rows after the existing
        // ones.
        if (isRefresh) {
            mNotifyAdapter.setNewData(list);
            // The flipper is touched only when it exists. It is stopped when isFlipper is set, and
            // otherwise started if it is not already flipping.
            if (isFlipper && null != viewFlipper) {
                viewFlipper.stopFlipping();
            } else if (!isFlipper && null != viewFlipper) {
                if (!viewFlipper.isFlipping()) {
                    viewFlipper.startFlipping();
                }
            }
        } else {
            mNotifyAdapter.addData(list);
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Maps a result to adapter rows. Callers rely on a non-null list, and the rows are counted
     * against the server total to decide when paging stops.
     */
    @NonNull
    public abstract List<MultiNotifyType> getMultiNotifyTypes(NotifyResult notifyResult);


    @Override
    public void onLoadMoreRequested() {//数量不够，不会调用，call back
        // The server total is already covered by the pages asked for so far, so the footer is
        // hidden at once. For example, page 2 with a total of 35 gives 2 * 20 = 40 > 35, so no
        // page 3 is requested.
        if (page * pageSize > TOTAL_COUNT) {
            mNotifyAdapter.loadMoreEnd(true);
        } else {
            // More rows exist on the server than are shown. For example, page 1 with a total of 45
            // gives 20 ≤ 45, and 20 rows < 45, so page 2 is fetched.
            if (mNotifyAdapter.getData().size() < TOTAL_COUNT) {
                if (!isErr) {
                    // The field is incremented before the request starts. onError steps it back if
                    // that page fails.
                    fetchData(++page, false);
                    // The footer is released right away; the new rows arrive later through setData
                    // when the callback runs.
                    mNotifyAdapter.loadMoreComplete();
                } else {
                    mNotifyAdapter.loadMoreFail();
                }
            } else {
                // The rows shown already reach the total, so the same brief end footer is shown
                // and then hidden after the delay.
                mNotifyAdapter.loadMoreEnd(false);

                if (mLoadEndDisposable != null) {
                    mLoadEndDisposable.dispose();
                }
                mLoadEndDisposable = Flowable.just("1").delay(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        mNotifyAdapter.loadMoreEnd(true);
                    }
                });
            }
            // Pull-to-refresh is enabled again after each load-more decision.
            mSwipeRefreshLayout.setEnabled(true);

        }
    }


    @Override
    public void onRefresh() {
        // Acts only when the layout reports it is refreshing; otherwise it just makes sure the
        // spinner is off.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mNotifyAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
            fetchData(page = 1, true);
            // Load-more is enabled again as soon as the request is queued, not when its result
            // arrives.
            mNotifyAdapter.setEnableLoadMore(true);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {

        Bundle bundle;
        // Every row in this adapter is a MultiNotifyType, so the cast matches what
        // getMultiNotifyTypes produced.
        MultiNotifyType multiScoreType = (MultiNotifyType) adapter.getData().get(position);
        final HomeNotify homeNotify = multiScoreType.getResult();
        if (view.getId() == R.id.preview) {

            // The read list opens only for notices with an empty school name; for any other notice
            // the preview tap does nothing.
            if (TextUtils.isEmpty(homeNotify.getSchoolName())) {
                ReadListActivity.goReadListActivity(mContext, homeNotify.getId(), homeNotify.getReadCount(), homeNotify.getUnReadCount());

            }
            return;
        }

        if (view.getId() == R.id.delete) {
            // The notice is deleted only after the user confirms; cancelling simply closes the
            // dialog.
            new AlertDialog.Builder(mContext).setMessage(R.string.notify_delete).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    delete(homeNotify, adapter, position);
                }
            }).create().show();
            return;
        }

        if (view.getId() == R.id.bt_read ) {
            // pushRead runs only when CommonUtils.isFastClick() returns true.
            if (CommonUtils.isFastClick())
                pushRead(adapter, position, homeNotify);
            return;
        }
        if (view.getId() == R.id.pic) {
            // Only rows of item type 4 react to the picture tap, by opening the tutorial screen.
            if (multiScoreType.getItemType() == 4) {
                RouterUtils.getInstance().intentTutorialActivity(mContext);
            }
            return;
        }


        if (view.getId() == R.id.iv_doc) {
            // Card type 12 opens the data-detail screen instead of downloading an attachment.
            if (12 == homeNotify.getCardType()) {
                enterWhichActivity(position, homeNotify);
                return;
            }
            // Both storage permissions are requested. RxPermissions passes true only when all of
            // them are granted, and only then is the first attachment downloaded.
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions.request("android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE")
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean grant) throws Exception {
                            if (grant) {
                                // Only the first attachment is used, so a document card must carry
                                // at least one.
                                String url = homeNotify.getAttachements().get(0).getUrl();
                                String suffix = AbFileUtil.getSuffixFromNetUrl(url);
                                DocumentReadUtils.downloadAttach(url, suffix, (BaseActivity) getActivity(), AbHttpUtil.getInstance(getActivity()));


                            } else {
                                showToast("请先开启存储权限");
                            }
                        }
                    });

            return;
        }
        if (view.getId() == R.id.watch_doc_tv || view.getId() == R.id.cv_tutorial || view.getId() == R.id.read_num) {
            // The read request is sent only for rows not yet marked read, but the content page
            // opens in every case, without waiting for that request.
            if (homeNotify.getIsRead() != 1) {
                if (CommonUtils.isFastClick())
                    pushRead(adapter, position, homeNotify);
            }
            Html5Activity.newInstance(mContext, homeNotify.getContent(), "");
            return;
        }
        if (view.getId() == R.id.watch_details) {
            // Builds a hot-talk object from the notice's subject, content and id to pass to the
            // detail screen.
            HotTalkBean.HotTalk hotTalk = new HotTalkBean.HotTalk();
            hotTalk.setTitle(homeNotify.getSubject());
            hotTalk.setUrl(homeNotify.getContent());
            hotTalk.setId(homeNotify.getId());
            bundle = new Bundle();
            bundle.putParcelable("hottalk", hotTalk);
            RouterUtils.getInstance().getHotTalkDetailActivity(mContext, bundle);
            return;
        }

        if (view.getId() == R.id.join) {
            // The activity details come from the notice's full-content JSON string.
            ActiviyEntity activity = GsonUtil.parseJsonWithGson(homeNotify.getAllContent(), ActiviyEntity.class);
            joinActivity(homeNotify, activity, adapter, position);
            return;
        }

        if (view.getId() == R.id.delete_activity) {
            // Parsed before the dialog opens, so the confirm button deletes the activity that was
            // tapped.
            final ActiviyEntity activity = GsonUtil.parseJsonWithGson(homeNotify.getAllContent(), ActiviyEntity.class);
            new AlertDialog.Builder(mContext).setMessage(R.string.notify_aj_delete).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    delete(activity, adapter, position);
                }
            }).create().show();
            return;
        }

        if (view.getId() == R.id.rl_join_count) {
            // Only the activity id is taken from the parsed JSON and passed on as "activityId".
            String activityid = GsonUtil.parseJsonWithGson(homeNotify.getAllContent(), ActiviyEntity.class).getId();
            bundle = new Bundle();
            bundle.putString("activityId", activityid);
            RouterUtils.getInstance().getActiveDetailActivity(mContext, bundle);
            return;
        }

        if (view.getId() == R.id.vote_bt) {
            // The vote details come from the full-content JSON and are passed on whole as a
            // Parcelable.
            AppVoteDTO appVoteDTO = GsonUtil.parseJsonWithGson(homeNotify.getAllContent(), AppVoteDTO.class);
            bundle = new Bundle();
            bundle.putParcelable("DetailAppVoteDTO", appVoteDTO);
            // 这里还是判断 ， 先判断 逾期没  在判断有没有阅读
            if (appVoteDTO.getVoteDeadFlag() == 1) {// 1 已经逾期 跳转回答界面此时只有统计
                bundle.putInt("detailType", 1);
            } else {
                // detailType 0 is sent only for a vote that is still open and that this user has
                // not read; a vote already read opens with 1, just like an overdue one.
                if (homeNotify.getIsRead() == 0) {
                    bundle.putInt("detailType", 0);
                } else {
                    bundle.putInt("detailType", 1);
                }
            }
            RouterUtils.getInstance().getVoteDetailActivity(mContext, bundle);
            return;
        }
        if (view.getId() == R.id.statis) {
            // Always opens the statistics view (detailType 1), whatever the read or deadline
            // state.
            AppVoteDTO appVoteDTO = GsonUtil.parseJsonWithGson(homeNotify.getAllContent(), AppVoteDTO.class);
            bundle = new Bundle();
            bundle.putParcelable("DetailAppVoteDTO", appVoteDTO);
            bundle.putInt("detailType", 1);
            RouterUtils.getInstance().getVoteDetailActivity(mContext, bundle);
            return;
        }

        if (view.getId() == R.id.delete_vote) {
            // deleteVote shows its own confirmation dialog before sending any request.
            deleteVote(homeNotify, adapter, position);
            return;
        }

        if (view.getId() == R.id.watch_notify_details) {
            // An unread notice from someone else, other than card type 11, is marked read first,
            // and readWhichType opens the detail afterwards. Owners, read notices and card type 11
            // open the detail directly.
            if (homeNotify.getIsRead() == 0 && !homeNotify.isOwner() && homeNotify.getCardType() != 11) {
                //未读状态进入详情页，并且阅读数+1
                if (CommonUtils.isFastClick())
                    readWhichType(adapter, position, homeNotify, true);
            } else {
                enterWhichActivity(position, homeNotify);
            }
            return;
        }

        if (view.getId() == R.id.card_view_new_home) {// 跳转详情界面
            // This follows the same rule as watch_notify_details for a tap on the card itself.
            if (homeNotify.getIsRead() == 0 && !homeNotify.isOwner() && homeNotify.getCardType() != 11) {
                //未读状态进入详情页，并且阅读数+1
                if (CommonUtils.isFastClick())
                    readWhichType(adapter, position, homeNotify, true);
            } else {
                enterWhichActivity(position, homeNotify);
            }
            return;
        }

        if (view.getId() == R.id.choose_community || view.getId() == R.id.choose_community_tv) {
            // The dialog cannot be cancelled, so the user must finish it there.
            NewUserDialogFragment dialogFragment = new NewUserDialogFragment();
            dialogFragment.setCancelable(false);
            dialogFragment.show(getActivity().getSupportFragmentManager(), "login");
            return;

        }
        if (view.getId() == R.id.discuss) {
            // The discussion screen opens with isExpaned false; enterWhichActivity opens the same
            // screen with true.
            ActivityOptionsCompat optionsCompat12 = ActivityOptionsCompat.makeCustomAnimation(mContext, R.anim.notify_anim_right_in, R.anim.notify_anim_left_out);
            Intent intent = new Intent(getActivity(), NotifyDisDetails.class);
            intent.putExtra("id", homeNotify.getId());
            intent.putExtra("isExpaned", false);
            ActivityCompat.startActivity(mContext, intent, optionsCompat12.toBundle());
        }
    }

    /**
     * The vote id is read from the notice's JSON before the dialog opens. On success, the row at
     * the tapped position is removed.
     */
    private void deleteVote(HomeNotify homeNotify, final BaseQuickAdapter adapter, final int position) {
        final AppVoteDTO appVoteDTO = GsonUtil.parseJsonWithGson(homeNotify.getAllContent(), AppVoteDTO.class);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(R.string.notify_vote_confirm_delete_homepage_item).setPositiveButton(R.string.notify_sure, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                HttpManager.get("appVote/removeAppVote.do").params("appVoteId", appVoteDTO.getId()).execute(new CustomCallBack<Object>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object o) {
                        adapter.remove(position);
                    }
                });
            }
        }).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * 删除数据
     *
     * @param homeNotify
     * @param adapter
     * @param position
     */
    private void delete(final HomeNotify homeNotify, final BaseQuickAdapter adapter, final int position) {
        // Deleting a notice also calls onRedDot(false), so a subclass can update its badge.
        GetRequest request = HttpManager.get("appNotice/removeAppNoticeEntry").params("noticeId", homeNotify.getId());
        request.execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                showToast("删除失败：" + e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                adapter.remove(position);
                onRedDot(false);
            }
        });

    }

    /**
     * 发布者查看阅读情况，接收者标记已读
     *
     * @param adapter
     * @param position
     * @param homeNotify
     */
    private void pushRead(final BaseQuickAdapter adapter, final int position, final HomeNotify homeNotify) {
        // Owners get the statistics screen for their card type. Other users only mark the notice
        // read, and nothing opens for them (enterDetail is false).
        if (homeNotify.isOwner()) {
            switch (homeNotify.getCardType()) {
                case 0:
                case 1:
                    // The unread count passed on is total minus read; for example, 30 total and 12
                    // read gives 18 unread.
                    ReadListActivity.goReadListActivity(mContext, homeNotify.getId(), homeNotify.getReadCount(), homeNotify.getTotalReadCount() - homeNotify.getReadCount());
                    break;
                case 7:
                    Bundle bundle = new Bundle();
                    bundle.putString("id", homeNotify.getId());
                    RouterUtils.getInstance().getVoteDetailActivity(mContext, bundle);
                    break;
                case 8:
                    bundle = new Bundle();
                    bundle.putBoolean("person_pers", homeNotify.isOwner());
                    bundle.putString("groupexamdetalid", homeNotify.getId());
                    bundle.putString("userRecord", homeNotify.getTag());
                    RouterUtils.getInstance().intentTranscriptSignActivity(mContext, bundle);
                    break;
                case 9:
                    bundle = new Bundle();
                    bundle.putString("ID", homeNotify.getId());
                    RouterUtils.getInstance().intentHomeworkNameList(mContext, bundle);
                    break;
                // Owner taps on any other card type do nothing.
                default:
            }
        } else {
            // A notice already read is left alone, so tapping again sends no second request.
            if (homeNotify.getIsRead() == 0)
                readWhichType(adapter, position, homeNotify, false);
        }

    }

    /**
     * Chooses the read-marking endpoint by card type. enterDetail tells the callbacks whether to
     * open the detail screen afterwards. Card types not listed do nothing.
     */
    private void readWhichType(final BaseQuickAdapter adapter, final int position, final HomeNotify homeNotify, final boolean enterDetail) {
        switch (homeNotify.getCardType()) {
            case 0:
            case 1:
            case 15:
                readNotify(adapter, position, homeNotify, enterDetail);
                // 通知和活动
                break;
            case 7:
            case 10:
            case 12:
            case 14:
                readNotifyNew(adapter, position, homeNotify.getCardType(), homeNotify, enterDetail);
                // 投票
                break;
            case 8:
                // 成绩
                if (TextUtils.isEmpty(homeNotify.getTag())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("communityId", homeNotify.getCommunityId());
                    bundle.putBoolean("person_per", homeNotify.isOwner());
                    bundle.putString("groupexamdetalid", homeNotify.getId());
                    bundle.putString("userRecord", homeNotify.getTag());
                    bundle.putInt("status", 2);
                    bundle.putBoolean("ishome", true);
                    RouterUtils.getInstance().intentTranscriptHomeActivity(mContext, bundle);
                } else {
                    readTranscipt(adapter, position, homeNotify, enterDetail);
                }
                break;
            case 9:
                // 作业
                readHomework(adapter, position, homeNotify, enterDetail);
                break;
            case 11:// 发展
                // A card type 11 notice with an empty tag opens the development screen; one with a
                // tag is marked read through the generic endpoint.
                if (TextUtils.isEmpty(homeNotify.getTag())) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("development", true);
                    RouterUtils.getInstance().intentDevelopmentClass(mContext, bundle);
                } else {
                    readNotifyNew(adapter, position, homeNotify.getCardType(), homeNotify, enterDetail);
                }
                break;
        }

    }

    /**
     * Opens the detail screen that matches the card type. Card type 0 and any unlisted type open
     * nothing.
     */
    private void enterWhichActivity(int position, HomeNotify homeNotify) {
        Bundle bundle;
        switch (homeNotify.getCardType()) {
            case 0:
                // 非通知
                break;

            case 1: // 通知
            case 15: // 15 活动
                ActivityOptionsCompat optionsCompat12 = ActivityOptionsCompat.makeCustomAnimation(mContext, R.anim.notify_anim_right_in, R.anim.notify_anim_left_out);
                Intent intent = new Intent(getActivity(), NotifyDisDetails.class);
                intent.putExtra("id", homeNotify.getId());
                // isExpaned is true here, while the discuss button opens the same screen with
                // false.
                intent.putExtra("isExpaned", true);
                ActivityCompat.startActivity(mContext, intent, optionsCompat12.toBundle());
                break;
            case 7: // 投票
                bundle = new Bundle();
                bundle.putString("id", homeNotify.getId());
                RouterUtils.getInstance().getVoteDetailActivity(mContext, bundle);
                break;
            case 8: // 成绩
                bundle = new Bundle();
                bundle.putBoolean("person_per", homeNotify.isOwner());
                bundle.putString("groupexamdetalid", homeNotify.getId());
                bundle.putString("userRecord", homeNotify.getTag());
                bundle.putInt("status", 2);
                bundle.putBoolean("ishome", true);
                RouterUtils.getInstance().getTranscriptDetailActivity(mContext, bundle);
                break;
            case 9: // 作业
                bundle = new Bundle();
                bundle.putString("id", homeNotify.getId());
                if (homeNotify.isOwner()) {
                    bundle.putBoolean("isTeacher", true);
                } else {
                    bundle.putBoolean("isTeacher", false);
                }
                RouterUtils.getInstance().intentHomeworkDetail(mContext, bundle);
                break;
            case 10: // 热分享
                bundle = new Bundle();
                bundle.putString("detail_id", homeNotify.getId());
                bundle.putString("Commnunity_id", homeNotify.getCommunityId());
                bundle.putString("forum_name", homeNotify.getGroupName());
                RouterUtils.getInstance().intentHotshareDetail(mContext, bundle);
                break;
            case 11: // 发展
                bundle = new Bundle();
                bundle.putBoolean("development", true);
                RouterUtils.getInstance().intentDevelopmentClass(mContext, bundle);
                break;
            case 12:// 资料
                bundle = new Bundle();
                // The cast throws ClassCastException if the attachment list is not Serializable.
                bundle.putSerializable("file", (Serializable) homeNotify.getAttachements());
                RouterUtils.getInstance().intentDataDetailActivity(mContext, bundle);
                break;
            // H5界面
            case 14:
                Html5Activity.newInstance(mContext, homeNotify.getContent(), "", true);
                break;
            default:

                break;
        }
    }

    // 成绩，仅仅是根据cardtype 判断阅读

    private void readTranscipt(final BaseQuickAdapter adapter, final int position, final HomeNotify homeNotify, final boolean enterDetail) {
        // Marks a transcript as signed using the exam-detail id and the user id. The callbacks
        // share one pattern with readNotify, readHomework and readNotifyNew.
        GetRequest request = HttpManager.get("reportCard/pushSign").params("groupExamDetailId", homeNotify.getId()).params("userId", homeNotify.getUserId());
        request.execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // When the request fails, the detail still opens if it was requested, so a failed
                // read mark never blocks navigation.
                if (enterDetail)
                    enterWhichActivity(position, homeNotify);
            }

            @Override
            public void onSuccess(String s) {
                // The row is marked read and the badge updated before the detail opens.
                if (enterDetail) {
                    readSuccess(adapter, position, homeNotify);
                    onRedDot(true);
                    enterWhichActivity(position, homeNotify);
                } else {
                    try {
                        // The reply is parsed as earned points. For example, "5" shows an
                        // experience toast with +5 and adds 5 to the stored experience and score.
                        // A reply of 0 or one that does not parse shows only the plain toast.
                        if (Integer.valueOf(s) > 0) {
                            SingleToast.showExperienceToast(getActivity(), "操作成功，经验值/积分 + " + s);
                            UserUtils.setFourmExperience(Integer.valueOf(s));
                            UserUtils.setFourmScore(Integer.valueOf(s));
                        } else {
                            SingleToast.shortToast("操作成功");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SingleToast.shortToast("操作成功");
                    }
                    readSuccess(adapter, position, homeNotify);
                    onRedDot(true);
                }
            }
        });
    }

    /**
     * Marks a notice or activity read. Unlike readTranscipt, a reply of 0 or less shows no toast
     * here; only a reply that does not parse as a number falls back to the plain toast.
     */
    private void readNotify(final BaseQuickAdapter adapter, final int position, final HomeNotify homeNotify, final boolean enterDetail) {
        GetRequest request = HttpManager.get("appNotice/pushRead").params("id", homeNotify.getId());
        request.execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (enterDetail)
                    enterWhichActivity(position, homeNotify);
            }

            @Override
            public void onSuccess(String s) {
                if (enterDetail) {
                    readSuccess(adapter, position, homeNotify);
                    onRedDot(true);
                    enterWhichActivity(position, homeNotify);
                } else {
                    try {
                        if (Integer.valueOf(s) > 0) {
                            SingleToast.showExperienceToast(getActivity(), "操作成功，经验值/积分 + " + s);
                            UserUtils.setFourmExperience(Integer.valueOf(s));
                            UserUtils.setFourmScore(Integer.valueOf(s));
                            SingleToast.shortToast("操作成功");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SingleToast.shortToast("操作成功");
                    }
                    // The row is updated whether or not the points toast appeared.
                    readSuccess(adapter, position, homeNotify);
                    onRedDot(true);
                }
            }
        });
    }

    /**
     * Marks homework read. When it fails, the error message is shown and the detail does not open,
     * even when enterDetail is set.
     */
    private void readHomework(final BaseQuickAdapter adapter, final int position, final HomeNotify homeNotify, final boolean enterDetail) {
        GetRequest request = HttpManager.get("appOperation/goNewSign.do").params("qid", homeNotify.getId());
        request.execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                if (enterDetail) {
                    readSuccess(adapter, position, homeNotify);
                    onRedDot(true);
                    enterWhichActivity(position, homeNotify);
                } else {
                    try {
                        if (Integer.valueOf(s) > 0) {
                            SingleToast.showExperienceToast(getActivity(), "操作成功，经验值/积分 + " + s);
                            UserUtils.setFourmExperience(Integer.valueOf(s));
                            UserUtils.setFourmScore(Integer.valueOf(s));
                            SingleToast.shortToast("操作成功");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SingleToast.shortToast("操作成功");
                    }
                    readSuccess(adapter, position, homeNotify);
                    onRedDot(true);
                }
            }
        });
    }

    /**
     * One endpoint serves several card types, which is why the card type is sent as a parameter
     * along with the id.
     */
    private void readNotifyNew(final BaseQuickAdapter adapter, final int position, final int cardType, final HomeNotify homeNotify, final boolean enterDetail) {
        GetRequest request = HttpManager.get("pageIndex/readIntegralMessage.do").params("id", homeNotify.getId()).params("cardType", String.valueOf(cardType));
        request.execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // As in readNotify, a failure still opens the detail when it was requested.
                if (enterDetail)
                    enterWhichActivity(position, homeNotify);
            }

            @Override
            public void onSuccess(String s) {
                if (enterDetail) {
                    readSuccess(adapter, position, homeNotify);
                    onRedDot(true);
                    enterWhichActivity(position, homeNotify);
                } else {
                    try {
                        if (Integer.valueOf(s) > 0) {
                            SingleToast.showExperienceToast(getActivity(), "操作成功，经验值/积分 + " + s);
                            UserUtils.setFourmExperience(Integer.valueOf(s));
                            UserUtils.setFourmScore(Integer.valueOf(s));
                            SingleToast.shortToast("操作成功");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SingleToast.shortToast("操作成功");
                    }
                    readSuccess(adapter, position, homeNotify);
                    onRedDot(true);
                }
            }
        });
    }

    /**
     * Updates both the passed notice and the adapter's row at that position. When they are the
     * same object, as in onItemChildClick, the read count still rises by exactly one. Every row is
     * then redrawn.
     */
    private void readSuccess(final BaseQuickAdapter adapter, int position, HomeNotify homeNotify) {
        homeNotify.setIsRead(1);
        ((MultiNotifyType) adapter.getItem(position)).getResult().setIsRead(1);
        ((MultiNotifyType) adapter.getItem(position)).getResult().setReadCount(((MultiNotifyType) adapter.getItem(position)).getResult().getReadCount() + 1);
        adapter.notifyDataSetChanged();
    }

    /**
     * 子类重写
     *
     * @param read
     */
    protected void onRedDot(boolean read) {

    }

    /**
     * A newly created notice reloads the feed from page 1 as a refresh.
     */
    @Subscribe
    public void onMessageEvent(EventBusEntry.CreateNotifyEvent event) {
        page = 1;
        fetchData(page, true);
    }

    @Subscribe
    public void onMessageEvent(NotifyDeleteEventBusEntry event) {
        // Positions at or beyond the current row count are ignored, so a stale event cannot remove
        // a different row past the end.
        if (event.getPosition() < mNotifyAdapter.getData().size())
            mNotifyAdapter.remove(event.getPosition());
    }

    /**
     * This event also reloads the feed from page 1.
     */
    @Subscribe
    public void onMessageEvent(EventBusHomeEntry event) {
        page = 1;
        fetchData(page, true);
    }

    @Subscribe
    public void onMessageEvent(EventBusVoteEntry event) {
        // Load-more is turned off only while the refresh is queued, as in onRefresh, and is then
        // turned on again.
        mNotifyAdapter.setEnableLoadMore(false);
        page = 1;
        fetchData(page, true);
        mNotifyAdapter.setEnableLoadMore(true);
    }

    @Subscribe
    public void onMessageEvent(HomeFisrtLoginEntiry event) {
        // This dialog is the same non-cancelable one that the community buttons open.
        NewUserDialogFragment dialogFragment = new NewUserDialogFragment();
        dialogFragment.setCancelable(false);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "login");
    }

    @Subscribe
    public void onMessageEvent(ShareClassEntity obc) {
        // The class id, class name and teacher name are passed under the chat keys expected by the
        // share screen.
        Bundle bundle = new Bundle();
        bundle.putString("chatId", obc.getClassId());
        bundle.putString("chatName", obc.getClassName());
        bundle.putString("chatUser", obc.getTeacherName());
        RouterUtils.getInstance().shareChatToOther(getFragmentManager(), bundle);
    }


    /** The delayed end-of-list hide, disposed at destroy so it does not outlive the screen. */
    private Disposable mLoadEndDisposable;

    /**
     * Cancels a pending footer hide, so it cannot run after the fragment is gone, and leaves the
     * event bus that onViewCreated joined.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoadEndDisposable != null) {
            mLoadEndDisposable.dispose();
        }
        EventUtil.unregister(this);
    }


    private void joinActivity(final HomeNotify homeNotify, final ActiviyEntity activity, final BaseQuickAdapter adapter, final int position) {
        // commentCount serves as the flag here. A positive count sends type 2 and success sets it
        // to 0; zero sends type 1 and success sets it to 1. So the next tap sends the other type.
        int type = 1;
        if (homeNotify.getCommentCount() > 0) {
            type = 2;
        }

        HttpManager.get("/jxmapi/appActivity/newPartInActivity.do").params("activityId", activity.getId())
                .params("type", String.valueOf(type))
                .execute(new CustomCallBack<ExperienceBean>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(ExperienceBean expersionBean) {
                        try {
                            // Points are credited locally only when the reply's score is positive.
                            if (expersionBean.getScore() > 0) {
                                SingleToast.showExperienceToast(getActivity(), "参与活动成功，经验值/积分 + " + expersionBean.getScore());
                                UserUtils.setFourmExperience(expersionBean.getScore());
                                UserUtils.setFourmScore(expersionBean.getScore());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (homeNotify.getCommentCount() > 0) {
                            homeNotify.setCommentCount(0);
                        } else {
                            homeNotify.setCommentCount(1);
                        }
                        // All rows are redrawn so the changed count shows on the tapped card.
                        adapter.notifyDataSetChanged();

                    }
                });
    }

    /**
     * Deletes an activity by its parsed id. Unlike deleting a notice, success only removes the row
     * and does not call onRedDot.
     */
    private void delete(final ActiviyEntity activity, final BaseQuickAdapter adapter, final int position) {
            HttpManager.get("/jxmapi/appActivity/removeActivity.do").params("activityId", activity.getId()).execute(new CustomCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    showToast("删除失败：" + e.getMessage());
                }

                @Override
                public void onSuccess(String s) {
                    adapter.remove(position);
                }
            });

    }

    private void setHeader() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice clip still playing through the shared listener when this screen is
        // paused.
        if (WorkVoicePlayClickListener.isPlaying && WorkVoicePlayClickListener.currentPlayListener != null) {
            WorkVoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flipper is stopped on resume only when isFlipper is set and the view exists.
        if (isFlipper && null != viewFlipper) {
            viewFlipper.stopFlipping();
        }
    }
}
