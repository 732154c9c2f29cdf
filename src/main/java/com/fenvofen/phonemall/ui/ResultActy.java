/*
 * Shows a result screen chosen by the int extra "title". TITLE_COMMIT shows a submission message
 * with the price row hidden. TITLE_BUY shows the paid price and may show a score toast. onCreate
 * reads the extras first, then fills the views, then wires the button, which finishes the screen
 * and for TITLE_BUY also opens the goods list.
 */
package com.fenvofen.phonemall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.phonemall.R;
import com.fenvofen.phonemall.R2;
import com.fenvofen.widget.toast.SingleToast;

public class ResultActy extends AbActivity {
    public static int TITLE_COMMIT=10099;//申请提交
    public static int TITLE_BUY=10077;//购买结果
    @BindView(R2.id.tv_real_price)
    TextView mTvRealPrice;
    @BindView(R2.id.ll_price_buyphone)
    LinearLayout mLlPriceBuyphone;
    @BindView(R2.id.tv_des_result)
    TextView mTvDesResult;
    @BindView(R2.id.tv_turnother)
    TextView mTvTurnother;
    private Context mContext;
    private String mPrice;
    /**
     * Filled from the "isFirstBuy" extra, which defaults to true; the score toast appears only
     * when it is false.
     */
    private Boolean isAddSocre=true;
    private int mTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.phonemall_acty_result);
        ButterKnife.bind(this);
        mContext=this;
        initIntent();
        initView();
        initClick();
    }

    private void initIntent() {
        Intent intent = getIntent();
        // The default of -1 matches neither constant, so initView then changes nothing and the
        // layout's defaults stay.
        mTitle=intent.getIntExtra("title",-1);
        mPrice=intent.getStringExtra("price");
        isAddSocre=intent.getBooleanExtra("isFirstBuy",true);
    }

    private void initView() {

        if (mTitle==TITLE_COMMIT){
            WindowsUtil.initDisplayDefaultTitleWithoutBack(this,R.string.phonemall_commit_ok);
            mLlPriceBuyphone.setVisibility(View.GONE);
            mTvTurnother.setText("返回小兰客服");
            mTvDesResult.setText("申请提交成功");
        }else if (mTitle==TITLE_BUY){
            WindowsUtil.initDisplayDefaultTitleWithoutBack(this,R.string.phonemall_pay_ok);
            mLlPriceBuyphone.setVisibility(View.VISIBLE);
            mTvTurnother.setText("返回商城首页");
            mTvDesResult.setText("订单提交成功");
            mTvRealPrice.setText("¥ "+mPrice+" 元");
            try {
                // A null or non-numeric price throws here and is caught below, so the screen still
                // shows but no toast appears.
                Double num=Double.parseDouble(mPrice);
                if (num>0&&!isAddSocre&&mTitle==TITLE_BUY){
                    // The score is the price rounded up: "12.30" gives 13.0, shown as "13".
                    // Math.round only converts the already-whole value to an int.
                    double score=Math.ceil(num);
                    SingleToast.showScoreAdd(mContext, String.valueOf((int) Math.round(score)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void initClick() {
        mTvTurnother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For TITLE_COMMIT nothing extra happens; finish simply returns to the previous
                // screen.
                if (mTitle==TITLE_COMMIT){

                }else if (mTitle==TITLE_BUY){
                    startActivity(new Intent(mContext,GoodsListActy.class));
                }
                finish();
            }
        });
    }

}
