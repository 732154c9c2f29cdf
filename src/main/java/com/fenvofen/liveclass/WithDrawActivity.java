/*
 * Lets the user withdraw money from their balance. On creation it loads the payout account text
 * and the available balance in two separate GET requests, then wires up the account row, the back
 * button, the withdraw button and the fill-all shortcut. The balance response is stored in total.
 * The withdraw click checks the typed whole-number amount against total, then fetchData submits it
 * and opens the result screen. Choosing another account goes through ChangeAccountActivity and
 * comes back through onActivityResult, which replaces the shown account text.
 */
package com.fenvofen.liveclass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.liveclass.base.BaseActivity;
import com.zhouyou.http.exception.ApiException;

public class WithDrawActivity extends BaseActivity {

    private TextView mTv_account;
    private EditText mEd_money;
    private TextView mTv_all;
    private TextView mTv_balance;
    /**
     * Request code passed to startActivityForResult for the account change screen and matched
     * again in onActivityResult.
     */
    public static int ACCOUNT_NAME = 112;
    /**
     * Balance from fetchCount. It stays 0 until that request succeeds, so before then any positive
     * amount is rejected as insufficient and the fill-all button writes "0".
     */
    private int total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_cash);
        // Views must be bound before the requests start, because the request callbacks write into
        // mTv_account and mTv_balance.
        findView();
        fetchAccount();
        fetchCount();
        initView();
    }

    private void fetchAccount() {
        // Each request in this class shows the progress dialog in onStart and removes it in both
        // onSuccess and onError.
        HttpManager.get("excellentCourses/getApppliAccount.do?")
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        removeProgressDialog();
                        if (e != null)
                            showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String content) {
                        removeProgressDialog();
                        // A null or empty response leaves whatever account text the layout already
                        // shows.
                        if (content != null && !content.equals("")) {
                            mTv_account.setText(content);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("加载中....");
                    }
                });
    }

    private void fetchCount() {
        HttpManager.get("excellentCourses/getMyAccount.do?")
                .execute(new CustomCallBack<Integer>() {
                    @Override
                    public void onError(ApiException e) {
                        removeProgressDialog();
                        if (e != null)
                            showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Integer content) {
                        removeProgressDialog();
                        mTv_balance.setText("可用余额： ¥ " + content);
                        total = content;
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("加载中....");
                    }
                });
    }


    private void findView() {
        mTv_account = findViewById(R.id.tv_account);
        mEd_money = findViewById(R.id.edit_money);
        mTv_all = findViewById(R.id.tv_all);
        mTv_balance = findViewById(R.id.tv_balance);
    }


    private void initView() {
        findViewById(R.id.ll_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 变更账号
                Intent intent = new Intent(WithDrawActivity.this, ChangeAccountActivity.class);
                startActivityForResult(intent, ACCOUNT_NAME);
            }
        });

        findViewById(R.id.activity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.bt_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String price = mEd_money.getText().toString().trim();
                if (price == null || price.equals("")) {
                    showToast("请输入提现金额");
                } else {
                    String account = mTv_account.getText().toString().trim();
                    int count;
                    // Only whole numbers parse. Input such as "12.5" or letters falls into the
                    // catch and gets the same prompt as empty input.
                    try {
                        count = Integer.parseInt(price);
                    } catch (NumberFormatException e) {
                        showToast("请输入提现金额");
                        return;
                    }
                    // Example with total 100: "150" shows the insufficient-balance toast, "0"
                    // shows the zero-amount toast, and "80" goes on to the account check.
                    if (total < count || count == 0) {
                        if (count == 0) {
                            showToast("提现金额不能为0");
                        } else
                            showToast("你的余额不足");
                    } else {
                        // The request is sent only when the account text is non-empty after
                        // trimming.
                        if (account == null || account.equals("")) {

                        } else {
                            fetchData(count);
                        }
                    }
                }
            }
        });

        findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fills the amount field with the whole balance, so the next withdraw click passes
                // the balance check unless total is 0.
                mEd_money.setText(String.valueOf(total));
            }
        });
    }

    private void fetchData(int price) {
        // Sends the amount as the price query parameter. On success PayResultActivity is opened
        // with type 3 and the same amount, while this screen stays open showing its earlier
        // balance.
        HttpManager.get("appalipay/goMyMoney.do?")
                .params("price", String.valueOf(price))
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        removeProgressDialog();
                        if (e != null)
                            showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String content) {
                        removeProgressDialog();
                        Intent intent = new Intent(WithDrawActivity.this, PayResultActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("price", price);
                        startActivity(intent);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("加载中....");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ACCOUNT_NAME) {
            // A cancelled result, or one without data, keeps the current account text.
            if (data != null && resultCode == RESULT_OK) {
                String acountName = data.getStringExtra("account");
                mTv_account.setText(acountName);
            }
        }

    }
}
