/*
 * Lets the user enter a new account name and submit it to the server; on success the entered name
 * goes back to the caller as the "account" extra with RESULT_OK, and the screen closes.
 */
package com.fenvofen.liveclass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.liveclass.base.BaseActivity;
import com.zhouyou.http.exception.ApiException;

public class ChangeAccountActivity extends BaseActivity{

    private EditText mEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_change_account);
        initView();
    }

    private void initView() {
        mEditText = (EditText) findViewById(R.id.ed_account);
        findViewById(R.id.activity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm validates the input and sends it, while the back button closes without
                // setting a result.
                fetchData();
            }
        });
    }

    private void fetchData(){
        // The input is trimmed first, so one made only of spaces counts as empty and gets the
        // prompt toast without a request.
        final String accountName = mEditText.getText().toString().trim();
        if (accountName != null && !accountName.equals("")){
            HttpManager.get("excellentCourses/updateAccount.do?")
                    .params("accountName",accountName)
                    .execute(new CustomCallBack<String>(){
                        @Override
                        public void onError(ApiException e) {
                            // On failure the screen stays open with the input kept, so the user
                            // can retry.
                            if (e != null)
                                showToast(e.getMessage());
                        }

                        @Override
                        public void onSuccess(String content) {
                            // The server's reply text is shown, but the trimmed name the user
                            // typed, not the reply, is what goes back in the result.
                            showToast(content);
                            Intent intent = new Intent();
                            intent.putExtra("account",accountName);
                            setResult(RESULT_OK,intent);
                            finish();
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                        }
                    });
        }else {
            showToast("请先输入支付宝账号");
        }
    }
}
