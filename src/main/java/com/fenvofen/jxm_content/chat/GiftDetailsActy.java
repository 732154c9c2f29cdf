/*
 * Shows a paged list of received gifts, with pull-to-refresh, load-more paging and a button that
 * opens the score mall. fetchData requests one page using page and pageSize. Its callback either
 * replaces the list after a refresh or appends to it, and it switches the LoadSir wrapper between
 * the success, error and empty views. The fields page, refresh, TOTAL_COUNT and isErr are shared
 * by the refresh handler, the load-more handler and the callback, so each handler sets them before
 * it fetches. The inner adapter shows each record as a point deduction, an experience-only gain,
 * or a point gain together with experience.
 */
package com.fenvofen.jxm_content.chat;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.callback.EmptyGiftCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.entity.GiftDetailsBean;
import com.fenvofen.service.RouterUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GiftDetailsActy extends AbActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mGiftDetails;
    private ImageView mEnterMall;
    private GiftDetailsAdapter mGiftDetailsAdapter;
    private LoadService mBaseLoadService;
    private SwipeRefreshLayout mRefresh;
    /**
     * 1-based page number sent with each request; it is reset to 1 on refresh and advanced only by
     * load-more.
     */
    private int page = 1;
    private final int pageSize = 20;
    /**
     * Tells onSuccess whether the page replaces the list (true) or is appended (false); the first
     * load runs with false, so it appends to the empty list.
     */
    private boolean refresh = false;
    /**
     * Total number of records reported by the server, used to decide whether another page exists.
     */
    private int TOTAL_COUNT;
    /**
     * Set when the last request failed and cleared on success; while it is set, load-more reports
     * a failure instead of fetching.
     */
    private boolean isErr;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.jxm_content_acty_giftdetails);
        // View setup must run first, because fetchData's callbacks use the adapter, the refresh
        // layout and the load service created there.
        initView();
        fetchData();
    }


    private void initView() {
        WindowsUtil.initDisplayDefaultTitle(this, "礼物明细");
        mGiftDetails = findViewById(R.id.rv_gift_details);
        mEnterMall = findViewById(R.id.iv_enter_mall);
        mRefresh = findViewById(R.id.swipeRefreshLayout);
        mRefresh.setOnRefreshListener(this);
        mGiftDetails.setLayoutManager(new LinearLayoutManager(this));
        mGiftDetailsAdapter = new GiftDetailsAdapter(new ArrayList<GiftDetailsBean.Giftbean>());
        // Load-more is bound to the RecyclerView, so the adapter calls onLoadMoreRequested when
        // the list is scrolled to its end.
        mGiftDetailsAdapter.setOnLoadMoreListener(this,mGiftDetails);
        mGiftDetails.setAdapter(mGiftDetailsAdapter);
        // The load service wraps the refresh layout, so the error, empty and loading views replace
        // the list area; a tap on them shows loading and repeats the fetch with the current page
        // and refresh flag.
        mBaseLoadService = LoadSir.getDefault().register(mRefresh, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                fetchData();
            }
        });
        mEnterMall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.getInstance().intentScoreMallHome(GiftDetailsActy.this,null);
            }
        });
    }

    /**
     * Requests one page; both callbacks stop the refresh spinner and re-enable load-more, which
     * onRefresh turns off.
     */
    private synchronized void fetchData() {
        HttpManager.get("integral/getAcceptGiftList.do")
                .params("page",String.valueOf(page))
                .params("pageSize",String.valueOf(pageSize))
                .execute(new CustomCallBack<GiftDetailsBean>() {
            @Override
            public void onError(ApiException e) {
                isErr = true;
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(ErrorCallback.class);
                }
                mRefresh.setRefreshing(false);
                mGiftDetailsAdapter.setEnableLoadMore(true);
            }

            @Override
            public void onSuccess(GiftDetailsBean data) {
                if (data != null) {
                    // A count of zero, or a null body, leads to the empty-gift view instead of the
                    // list.
                    TOTAL_COUNT = data.getCount();
                    if (TOTAL_COUNT > 0) {
                        if (mBaseLoadService != null) {
                            mBaseLoadService.showSuccess();
                        }
                        // A refresh replaces the whole list so older pages drop out; a load-more
                        // appends and ends the adapter's loading footer.
                        if (refresh) {
                            mGiftDetailsAdapter.setNewData(data.getList());
                        } else {
                            mGiftDetailsAdapter.addData(data.getList());
                            mGiftDetailsAdapter.loadMoreComplete();
                        }
                    } else {
                        mBaseLoadService.showCallback(EmptyGiftCallback.class);
                    }
                } else {
                    mBaseLoadService.showCallback(EmptyGiftCallback.class);
                }
                mRefresh.setRefreshing(false);
                mGiftDetailsAdapter.setEnableLoadMore(true);
                isErr = false;
            }
                });
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off while refreshing, so a page append cannot interleave with the
        // reset to page 1.
        mRefresh.setRefreshing(true);
        mGiftDetailsAdapter.setEnableLoadMore(false);
        // The fetch runs after a one-second delay on the main thread; page and refresh are set
        // inside the delayed task, just before the request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh = true;
                page = 1;
                fetchData();
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 20 loaded items means the first page was already the last, so the footer is
        // ended and hidden (the true argument).
        if (mGiftDetailsAdapter.getData().size() < pageSize) {
            mGiftDetailsAdapter.loadMoreEnd(true);
        } else {
            // Example: on page 2 with TOTAL_COUNT 35, 2 * 20 = 40 >= 35, so no further page is
            // fetched; the end footer is shown, then hidden after two seconds on the main thread.
            if (page * pageSize >= TOTAL_COUNT) {
                mGiftDetailsAdapter.loadMoreEnd(false);
                Flowable.just("delay").delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers
                        .mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        mGiftDetailsAdapter.loadMoreEnd(true);
                    }
                });
            } else {
                // After a failed request the next page is not requested; the footer shows the
                // failure state instead, until a refresh or reload succeeds and clears isErr.
                if (!isErr) {
                    page++;
                    refresh = false;
                    fetchData();
                } else {
                    mGiftDetailsAdapter.loadMoreFail();
                }
            }
            // Pull-to-refresh is enabled again after each load-more request that got past the
            // first-page check.
            mRefresh.setEnabled(true);
        }
    }


    /**
     * Renders one gift record per row; visibility and colours are set in every branch because row
     * holders are reused.
     */
    private class GiftDetailsAdapter extends BaseQuickAdapter<GiftDetailsBean.Giftbean, BaseViewHolder> {

        public GiftDetailsAdapter(@Nullable List<GiftDetailsBean.Giftbean> data) {
            super(R.layout.jxm_content_item_gift_details);
        }

        @Override
        protected void convert(BaseViewHolder helper, GiftDetailsBean.Giftbean giftbean) {
            helper.setText(R.id.tv_from_person, giftbean.getDescription());
            helper.setText(R.id.tv_from_community, giftbean.getCreateTime() + " 班级社群 " + giftbean.getCommunityNames());
            TextView score = helper.getView(R.id.tv_score);
            TextView tv_suffer = helper.getView(R.id.tv_suffer);
            // Direction 1 shows a deduction in green and hides the experience view. Otherwise a
            // zero score shows only the experience gain, and a non-zero score shows the point gain
            // in orange with the experience gain in the second view. Example: direction 0, score
            // 5, suffer 10 gives "+5 积分" and "+10 经验".
            int direction = giftbean.getDirection();
            int scoreValue = giftbean.getScore();
            int sufferValue = giftbean.getSuffer();
            String result;

            if (direction == 1) {//扣积分
                tv_suffer.setVisibility(View.GONE);
                result = "-" + scoreValue + " 积分";
                score.setTextColor(Color.parseColor("#80C269"));
                score.setText(result);
            } else {
                if (scoreValue == 0) {//直接修改经验
                    tv_suffer.setVisibility(View.GONE);
                    result = "+" + sufferValue + " 经验";
                    score.setTextColor(Color.parseColor("#FFBE70"));
                    score.setText(result);
                } else {//增加积分
                    tv_suffer.setVisibility(View.VISIBLE);
                    String tip = "+" + sufferValue + " 经验";
                    tv_suffer.setText(tip);

                    score.setTextColor(Color.parseColor("#FF7F31"));
                    result = "+" + scoreValue + " 积分";
                    score.setText(result);
                }
            }

            // The same drawable serves as placeholder and error image, so a missing or failed logo
            // looks like a gift without a picture; ALL caches both the source and the resized
            // image on disk.
            RequestOptions options = new RequestOptions()
                    .centerInside()
                    .placeholder(R.drawable.jxm_content_no_gift_pic_shape)
                    .error(R.drawable.jxm_content_no_gift_pic_shape)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(GiftDetailsActy.this)
                    .load(giftbean.getLogo())
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.iv_gift_pic));
        }
    }
}
