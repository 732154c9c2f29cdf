/*
 * Takes a recharge amount typed by the user, asks the server to create an Alipay order for it,
 * then runs the Alipay SDK payment and reports the outcome. A tap on the buy button calls goNext,
 * and its request callback hands the returned PayBean to startPay. startPay runs the payment off
 * the main thread and switches back to the main thread for the result. The trimmed amount is kept
 * in the content field between these steps so the success branch can pass it on to
 * PayResultActivity.
 */
package com.fenvofen.liveclass;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.liveclass.base.BaseActivity;
import com.fenvofen.liveclass.bean.PayBean;
import com.fenvofen.liveclass.bean.PayResult;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ReChargeActivity extends BaseActivity {
    private EditText mEditText;
    /**
     * Trimmed amount from the last buy tap. goNext sets it and startPay's success branch reads it
     * later, so it holds the value from when the order was requested.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_re_charge);
        findView();
        initView();
    }

    private void initView() {
        findViewById(R.id.activity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });
    }

    private void goNext() {
        // Whitespace-only input trims to an empty string and is rejected below, so no order
        // request is sent.
        content= mEditText.getText().toString().trim();
        if(content==null||content.equals("")){
            showToast("请输入金额");
            return;
        }
        // The amount goes to the server as the raw trimmed text under the price parameter. The
        // progress dialog opened in onStart is closed in both onSuccess and onError.
        GetRequest request = HttpManager.get("appalipay/appPay.do?").params("price", content);
        request.execute(new CustomCallBack<PayBean>() {
            @Override
            public void onError(ApiException e) {
                removeProgressDialog();
                if (e != null) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onSuccess(PayBean bean) {
                removeProgressDialog();
                startPay(bean);
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("订单生成中....");
            }
        });
    }

    private void startPay(final PayBean payBean) {
        // The payment runs on the computation scheduler and its result is observed on the main
        // thread, so the toasts and startActivity below run on the UI thread.
        Observable.create(new ObservableOnSubscribe<Map<String, String>>() {

            @Override
            public void subscribe(ObservableEmitter<Map<String, String>> subscriber) throws Exception {
                // payV2 blocks until the payment flow returns, which is why this body must not run
                // on the main thread.
                PayTask alipay = new PayTask(ReChargeActivity.this);
                Map<String, String> result = alipay.payV2(payBean.getOrder(), true);
                subscriber.onNext(result);
                subscriber.onComplete();
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Map<String, String> resultMap) {
                        PayResult payResult = new PayResult(resultMap);
                        String resultStatus = payResult.getResultStatus();
                        // Only a result status exactly equal to "9000" counts as success. Any
                        // other status, including null, takes the failure branch. On success the
                        // result screen gets the saved amount and type 2.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Intent intent = new Intent(ReChargeActivity.this, PayResultActivity.class);
                            intent.putExtra("price", content);
                            intent.putExtra("type", 2);
                            startActivity(intent);
                            showToast("支付成功");
                        } else {
                            showToast("支付失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception thrown by payV2 or by building the result reaches this
                        // method and is shown with the same message as a non-success status.
                        showToast("支付失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    private void findView() {
        mEditText= (EditText) findViewById(R.id.edit_money);

    }
}
