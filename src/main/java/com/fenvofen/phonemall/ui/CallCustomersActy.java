/*
 * Provides a customer-service form for one order, passed in as a parcelable "details" extra. It
 * shows the order's number, date, count and total. Submitting checks the reason text, writes
 * status "1" and the reason onto the same order object, then posts the whole object as JSON to
 * orders/saveOrder.do. A progress dialog shows from start until either callback. On success it
 * returns RESULT_OK to the caller and finishes.
 */
package com.fenvofen.phonemall.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.phonemall.R;
import com.fenvofen.phonemall.R2;
import com.fenvofen.phonemall.bean.OrderListResult;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

public class CallCustomersActy extends AbActivity {


    @BindView(R2.id.tv_order_num)
    TextView mTvOrderNum;
    @BindView(R2.id.tv_order_date)
    TextView mTvOrderDate;
    @BindView(R2.id.tv_order_count)
    TextView mTvOrderCount;
    @BindView(R2.id.tv_order_price)
    TextView mTvOrderPrice;
    @BindView(R2.id.card)
    CardView mCard;
    @BindView(R2.id.edt_reason)
    EditText mEdtReason;
    @BindView(R2.id.btn_commit)
    Button mBtnCommit;
    @BindView(R2.id.ll_btn)
    LinearLayout mLlBtn;
    @BindView(R2.id.root)
    RelativeLayout mRoot;
    /**
     * The order received from the intent; it is changed in place before upload, so the request
     * body carries the edits.
     */
    private OrderListResult.OrderDetial mDetails;
    private Context mContext;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.phonemall_acty_callcustomer);
        ButterKnife.bind(this);
        mContext = this;
        WindowsUtil.initDisplayDefaultTitle(this, "联系客服");
        // When the intent is null only a toast appears, and initView never runs, so the commit
        // button gets no listener.
        if (getIntent() == null) {
            showToast("请稍后再试..");
        } else {
            mDetails = getIntent().getExtras().getParcelable("details");
            initView();
        }


    }

    private void initView() {
        mTvOrderNum.setText("订单号:" + mDetails.getOrderNo());
        mTvOrderDate.setText("订单日期:" + mDetails.getOrderTimeStr());
        mTvOrderCount.setText("购买数量: " + mDetails.getGoodNum());
        mTvOrderPrice.setText("订单总价: ¥" + mDetails.getMoney());
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes whitespace-only input count as empty. The 200 limit applies after
                // trimming, so 201 characters is rejected and exactly 200 is accepted.
                String content = mEdtReason.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请填写说明");
                } else if (content.length() > 200) {
                    showToast("请勿超过200字");
                } else {
                    // These edits come before serialisation, so the JSON sent is the full order
                    // with status and reason replaced.
                    mDetails.setStatus("1");
                    mDetails.setStateReason(content);
                    doSendTask();
                }
            }
        });
    }


    private void doSendTask() {
        Gson gson = new Gson();
        String body = gson.toJson(mDetails);
        HttpManager.post("orders/saveOrder.do")
                .upJson(body)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException apiException) {
                        // Both outcomes close the dialog opened in onStart; on error, the toast
                        // and log only happen for a non-null exception.
                        removeProgressDialog();
                        if (apiException != null) {
                            showToast("网络异常,请稍后再试");
                            Logger.d("error:" + apiException.getCode());
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        removeProgressDialog();
                        showToast("提交成功");
                        // The result is set before finish, so the starting activity receives
                        // RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("正在提交");
                    }
                });
    }

}
