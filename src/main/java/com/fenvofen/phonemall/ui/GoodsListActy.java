/*
 * Shows a paged, pull-to-refresh list of goods fetched from the server, opens a detail screen when
 * an item is tapped, and lets the user buy an item through a bottom sheet that collects quantity
 * and style before posting an order. onCreate builds the views and loads page 1. Refresh, reload
 * from the error page and load-more all go through initData, which either replaces or appends the
 * adapter data depending on its isRefresh argument. The page field is shared by these paths:
 * load-more increments it before requesting, and a failed load-more rolls it back. The isCreating
 * flag blocks a second order submission while one is in flight, and onDestroy cancels the order
 * request's Disposable.
 */
package com.fenvofen.phonemall.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.DensityUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.phonemall.R;
import com.fenvofen.phonemall.R2;
import com.fenvofen.phonemall.adapter.GoodsListAdapter;
import com.fenvofen.phonemall.bean.ConfirmOrderBean;
import com.fenvofen.phonemall.bean.GoodsInfo;
import com.fenvofen.phonemall.bean.GoodsListResult;
import com.fenvofen.phonemall.view.LinearSpacesItemDecoration;
import com.google.gson.Gson;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 手机商城列表（首页）界面
 */
public class GoodsListActy extends AbActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R2.id.swipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R2.id.rv_goodslist)
    RecyclerView mRvGoodslist;
    private GoodsListAdapter mAdapter;
    private Boolean isRefresh = false;
    /**
     * Total item count from the last successful list response; onLoadMoreRequested compares the
     * number of loaded items against it to decide whether another page exists.
     */
    private int TOTAL_COUNT; // 总的条目数
    /**
     * 1-based index of the last requested page; refresh and reload reset it to 1, and load-more
     * increments it.
     */
    private int page = 1;
    private final int pageSize = 10;
    private Context mContext;
    /**
     * Holds only the most recent order-creation request, so onDestroy can cancel it.
     */
    private Disposable mDisposable;
    // 用于解决重复订单问题
    private boolean isCreating = false;
    /**
     * Status layer registered around mSwipe; initData and the reload callback switch it between
     * the loading, empty, error and content states.
     */
    private LoadService mBaseLoadService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.phonemall_acty_goodslist);
        ButterKnife.bind(this);
        mContext = this;
        initView();
        page = 1;
        // The first load is treated as a refresh, so the adapter's empty list is replaced rather
        // than appended to.
        initData(1, true);
    }


    private void initView() {
        WindowsUtil.initDisplayDefaultTitle(this, "购买定制学生机");
        WindowsUtil.setDefaultDrableRightView(this, R.drawable.phonemall_ic_myorder, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MyOrderListActy.class));
            }
        });
        // 状态页初始化
        mBaseLoadService = LoadSir.getDefault().register(mSwipe, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (null != mBaseLoadService)
                    mBaseLoadService.showCallback(LoadingCallback.class);//设置为加载中状态
                // The assignment inside the argument resets the shared page field to 1 and passes
                // 1, so the next load-more asks for page 2.
                initData(page = 1, true);
            }
        });

        mRvGoodslist.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        mRvGoodslist.addItemDecoration(new LinearSpacesItemDecoration(DensityUtils.dp2px(mContext, 4)));
        mSwipe.setOnRefreshListener(this);
        mSwipe.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.phonemall_orange));

        mAdapter = new GoodsListAdapter(new ArrayList<GoodsInfo>());
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its footer.
        mAdapter.setOnLoadMoreListener(this, mRvGoodslist);
        mRvGoodslist.setAdapter(mAdapter);
    }

    /**
     * The page parameter shadows the field and is used only as the query value. When the result is
     * null, neither the status page nor the adapter is touched.
     */
    private void initData(int page, final boolean isRefresh) {
        HttpManager.get("goods/getMonetaryGoodsList.do")
                .params("page", String.valueOf(page))
                .params("pageSize", String.valueOf(pageSize))
                .execute(new CustomCallBack<GoodsListResult>() {
                    @Override
                    public void onSuccess(GoodsListResult goodsListResult) {
                        if (goodsListResult != null) {
                            TOTAL_COUNT = goodsListResult.getCount();
                            // A count of zero shows the empty page, but the returned list is still
                            // handed to the adapter below.
                            if (TOTAL_COUNT > 0) {
                                mBaseLoadService.showSuccess();
                            } else {
                                mBaseLoadService.showCallback(EmptyCallback.class);
                            }
                            // This is the final parameter captured by the callback, not the
                            // isRefresh field.
                            if (isRefresh) {
                                mAdapter.setNewData(goodsListResult.getList());
                            } else {
                                mAdapter.addData(goodsListResult.getList());
                                mAdapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The success path does not stop the spinner here; onRefresh clears it
                        // itself.
                        mSwipe.setRefreshing(false);
                        if (!isRefresh) {
                            // Rolls back the increment made in onLoadMoreRequested so a retry asks
                            // for the same page. For example, if page 3 fails, page drops back to
                            // 2 and the next load-more requests page 3 again.
                            GoodsListActy.this.page--;
                            mAdapter.loadMoreFail();
                        } else if (null != mBaseLoadService)
                            mBaseLoadService.showCallback(ErrorCallback.class);
                    }
                });
    }


    @Override
    public void onRefresh() {
        // Load-more is disabled during a refresh so that a footer load cannot append to data that
        // is about to be replaced.
        mAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // initData only starts the request, so the spinner is cleared and load-more is
                // re-enabled straight after the call, not when the response arrives.
                initData(page = 1, true);
                mSwipe.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            }
        }, 100);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Of the item's child views, only the buy button reacts here.
        if (view.getId() == R.id.tv_buy) {
            GoodsInfo bean = (GoodsInfo) adapter.getData().get(position);
            showDialog(bean);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GoodsInfo bean = (GoodsInfo) adapter.getData().get(position);
        // 点击跳转到学生机商品详情页面
        startActivity(new Intent(mContext, GoodsInfoActy.class)
                .putExtra("GoodsId", bean.getId())
                .putExtra("GoodsName", bean.getName()));
    }

    /**
     * Builds a new bottom sheet on each call, fills it from bean, and wires the close, quantity,
     * style and next controls. The quantity lives only in the TextView text and is parsed again on
     * every click.
     */
    public void showDialog(final GoodsInfo bean) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.phonemall_bottomsheet_goodsinfo);
        ((View) dialog.getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet))
                .setBackgroundResource(android.R.color.transparent);

        ImageView pic = dialog.findViewById(R.id.iv_pic);
        ImageView close = dialog.findViewById(R.id.iv_close);
        // Despite its name, this view is wired below as the control that lowers the quantity.
        ImageView increase = dialog.findViewById(R.id.sum_increase);
        final TextView number = dialog.findViewById(R.id.goods_sum);
        ImageView add = dialog.findViewById(R.id.sum_add);
        TextView name = dialog.findViewById(R.id.tv_goodsname);
        TextView price = dialog.findViewById(R.id.tv_goodsprice);
        Button next = dialog.findViewById(R.id.btn_next);
        final RadioGroup group = dialog.findViewById(R.id.rg_colortype);

        Glide.with(mContext).load(bean.getAvatar()).into(pic);
        name.setText(bean.getName());
        price.setText("¥ " + bean.getMoney());

        final String style = bean.getStyle();
        // 动态添加RadioButton
        group.removeAllViews();
        // The style string is split on "、" and each part becomes one radio button. For example,
        // "黑色、白色" yields two buttons with ids 0 and 1.
        if (!TextUtils.isEmpty(style)) {
            String[] styles = style.split("、");
            for (int i = 0; i < styles.length; i++) {
                RadioButton btn = new RadioButton(mContext);
                btn.setText(styles[i]);
                // 设置字体颜色
                btn.setTextColor(getResources().getColor(R.color.phonemall_color_radiobtn));
                btn.setTextSize(14);
                // 设置字体颜色选择器和背景选择器
                setSelectorColor(btn, getResources().getColor(R.color.orange), getResources().getColor(R.color.white));
                btn.setBackground(getResources().getDrawable(R.drawable.phonemall_selector_colortype));
                btn.setPadding(dp2px(mContext, 8), dp2px(mContext, 2),
                        dp2px(mContext, 8), dp2px(mContext, 2));
                // 去掉系统按钮
                btn.setButtonDrawable(new BitmapDrawable((Bitmap) null));
                // 设置Margin
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, dp2px(mContext, 10), 0);
                btn.setLayoutParams(params);
                // The id equals the button's index in the split array; the next-button handler
                // relies on this to look up the chosen style string.
                btn.setId(i);
                group.addView(btn);
                // 设置第一个RadioButton默认勾中
                if (i == 0) {
                    btn.setChecked(true);
                }
            }
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isCreating is set when the order request starts and cleared on success or on
                // error.
                if (isCreating) {
                    showToast("请勿重复提交");
                } else {
                    int checkedRadioButtonId = group.getCheckedRadioButtonId();
                    // -1 means no button is checked. When the style is empty no buttons exist, so
                    // -1 is accepted and an empty style is sent.
                    if (checkedRadioButtonId == -1 && !TextUtils.isEmpty(style)) {
                        showToast("请选择颜色款式");
                    } else {
                        String str = "";
                        if (!TextUtils.isEmpty(style)) {
                            String[] styles = style.split("、");
                            // Works because the checked id is the array index assigned when the
                            // buttons were built.
                            str = styles[checkedRadioButtonId];
                        }
                        doCreatOrderTask(number.getText().toString(), str, bean.getId());
                        dialog.dismiss();
                    }
                }
            }
        });
        increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.parseInt(number.getText().toString());
                // Keeps the quantity at 1 or more; pressing at 1 leaves it unchanged.
                if (num > 1) {
                    number.setText(String.valueOf(--num));
                }
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.parseInt(number.getText().toString());
                // No upper bound is applied to the quantity.
                number.setText(String.valueOf(++num));
            }
        });
        dialog.show();
    }

    /**
     * Serialises a ConfirmOrderBean with empty address and order ids to JSON and posts it. The
     * response body string is passed on to ConfirmOrderActy as its orderId extra.
     */
    private void doCreatOrderTask(final String num, String style, String id) {
        ConfirmOrderBean bean = new ConfirmOrderBean();
        bean.setGoodNum(Integer.parseInt(num));   // 商品数量 请使用Integer.parseInt()转成int型；
        bean.setStyle(style);
        bean.setGoodId(id);
        bean.setAddressId("");
        bean.setOrderId("");
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        mDisposable = ((PostRequest) HttpManager.post("orders/saveOrder.do")
                .upJson(json))
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The guard is raised in onStart rather than before execute, so it only
                        // takes effect once the request has started.
                        isCreating = true;
                        showProgressDialog("订单生成中...");
                    }

                    @Override
                    public void onSuccess(String s) {
                        removeProgressDialog();
                        isCreating = false;
                        startActivity(new Intent(mContext, ConfirmOrderActy.class)
                                .putExtra("orderId", s));
                    }

                    @Override
                    public void onError(ApiException e) {
                        isCreating = false;
                        removeProgressDialog();
                        if (null != mContext) {
                            showToast("网络异常,请稍后再试");
                            Logger.d(e.getCode());
                        }
                    }
                });
    }

    /**
     * If fewer than pageSize items are loaded, there was only one short page, so loading ends
     * without an end footer. Otherwise another page is requested while items remain. For example,
     * with 20 of 35 items loaded, page goes to 3 and is fetched. With 35 of 35 loaded, the end
     * footer is shown and then hidden after two seconds.
     */
    @Override
    public void onLoadMoreRequested() {
        // 分页
        if (mAdapter.getData().size() < pageSize) {
            mAdapter.loadMoreEnd(true);
        } else {
            if (mAdapter.getData().size() < TOTAL_COUNT) {
                initData(++page, false);
            } else {
                mAdapter.loadMoreEnd(false);
                Flowable.just("1")
                        .delay(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                mAdapter.loadMoreEnd(true);
                            }
                        });
            }
            // Swipe refresh is re-enabled on both the fetch and the end path, but not on the
            // short-page path above.
            mSwipe.setEnabled(true);
        }
    }

    /**
     * Truncates the scaled value. For example, 8 dp at density 2.0 gives 16 px, and 2.5 dp-scaled
     * values lose their fraction.
     */
    private int dp2px(Context context, int dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the submit guard and cancels any pending order request, so its callbacks no
        // longer open ConfirmOrderActy.
        isCreating = false;
        EasyHttp.cancelSubscription(mDisposable);
    }

    /**
     * RadioButton字体颜色选择器
     *
     * @param radioButton
     * @param colorDefault
     * @param colorSelected
     */
    public void setSelectorColor(RadioButton radioButton, int colorDefault, int colorSelected) {
        // ColorStateList uses the first matching state set: unchecked maps to colorDefault,
        // checked to colorSelected, and the empty set is the fallback for any other state.
        int[] colors = new int[]{colorDefault, colorSelected, colorDefault};
        int[][] states = new int[3][];
        states[0] = new int[]{-android.R.attr.state_checked};
        states[1] = new int[]{android.R.attr.state_checked};
        states[2] = new int[]{};
        ColorStateList colorlist = new ColorStateList(states, colors);
        radioButton.setTextColor(colorlist);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
