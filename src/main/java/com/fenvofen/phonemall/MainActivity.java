/*
 * Sets up a phone-buying screen: a vertical goods list inside a pull-to-refresh layout, with a
 * LoadSir wrapper around that layout. A reload tap from LoadSir shows the loading callback and
 * calls initData again, and a pull gesture calls initData through onRefresh. isRefresh and
 * setRefresh keep the spinner and the in-progress flag in step between those calls.
 */
package com.fenvofen.phonemall;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.DensityUtils;
import com.fenvofen.phonemall.view.LinearSpacesItemDecoration;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

public class MainActivity extends AbActivity implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R2.id.rv_goodslist)
    RecyclerView mRvGoodslist;
    @BindView(R2.id.swipe)
    SwipeRefreshLayout mSwipe;
    private Context mContext;

    /**
     * Set by onRefresh and cleared only through setRefresh(false), so a second pull while this is
     * true starts nothing.
     */
    private Boolean isRefresh = false;
    private LoadService mBaseLoadService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound views would not be found.
        setAbContentView(R.layout.phonemall_activity_main);

        ButterKnife.bind(this);
        mContext = this;
        initView();
        initData();
    }

    private void initView() {
        WindowsUtil.initDisplayDefaultTitle(this, "购买手机");
        WindowsUtil.setDefaultDrableRightView(this, R.drawable.phonemall_ic_myorder, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // LoadSir wraps mSwipe, so status callbacks replace the swipe layout's area. The null
        // check is needed because the listener reads the field that this same call assigns.
        mBaseLoadService = LoadSir.getDefault().register(mSwipe, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                initData();
            }
        });

        // Vertical and not reversed, with 6dp gaps converted to pixels for the current density.
        mRvGoodslist.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvGoodslist.addItemDecoration(new LinearSpacesItemDecoration(DensityUtils.dp2px(mContext, 6)));

        mSwipe.setOnRefreshListener(this);
        mSwipe.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.phonemall_orange));
    }

    private void initData() {

    }


    @Override
    public void onRefresh() {
        // A pull only runs initData when no refresh is marked in progress.
        if (!isRefresh) {
            isRefresh = true;
            initData();
        }
    }

    /**
     * Sets the spinner and the flag together, so onRefresh's guard matches what the user sees.
     */
    private void setRefresh(Boolean refresh) {
        mSwipe.setRefreshing(refresh);
        isRefresh = refresh;
    }

}
