/*
 * Shows the user's account balance and links to the recharge, authorization, withdrawal and
 * cost-list screens. onCreate starts the balance request, then looks up the total view and wires
 * the click handlers. The request callback shows a progress dialog when it starts and writes the
 * Integer result into the total view on success.
 */
package com.fenvofen.liveclass;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.liveclass.base.BaseActivity;
import com.fenvofen.liveclass.bean.PayBean;
import com.zhouyou.http.exception.ApiException;

public class AccountActivity extends BaseActivity {

    private Context mContext;
    private TextView mTv_total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_account_balance);
        mContext = this;
        // The request starts before findView, so onSuccess relies on mTv_total being set by the
        // time the response is delivered.
        fetchData();
        findView();
        initView();
    }

    private void initView() {
        // Each row opens its own screen through the base class startActivity(Class) helper.
        findViewById(R.id.activity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.rl_my_qr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ReChargeActivity.class);
            }
        });

        findViewById(R.id.rl_autho).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity( AuthorizateActivity.class);
            }
        });

        findViewById(R.id.rl_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(WithDrawActivity.class);
            }
        });


        findViewById(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(CostListActivity.class);
            }
        });
    }

    private void startPay(PayBean result) {
    }

    private void findView() {
        mTv_total = (TextView) findViewById(R.id.tv_total);
    }

    private void fetchData() {
        // The progress dialog shown in onStart is removed in both onSuccess and onError.
        HttpManager.get("excellentCourses/getMyAccount.do?")
                .execute(new CustomCallBack<Integer>(){
                    @Override
                    public void onSuccess(Integer content) {
                        removeProgressDialog();
                        // Concatenating with an empty string turns the Integer into its decimal
                        // text, e.g. 150 shows as "150".
                        mTv_total.setText(""+content);

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("加载中....");
                    }

                    @Override
                    public void onError(ApiException e) {
                        removeProgressDialog();
                        // A null exception closes the dialog without a toast.
                        if (e != null)
                            showShortToast(mContext, e.getMessage());
                    }
                });
    }
}
