/*
 * Lets the user submit or remove an application for one vote option, with the state kept in the
 * cancel field. fetchData asks selectMyOption.do for the existing text. A tap on the ll_start_time
 * view then either calls deleteMyOption.do or sends the edited text to applyMyOption.do. Each
 * success flips cancel and the button label, so the next tap does the opposite. findview must run
 * before any request because the callbacks write to sure and ed_content.
 */
package com.fenvofen.mall.vote.newVote;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.vote.R;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

public class ApplyCreateActivity extends BaseActivity {

    private TextView back;
    private TextView sure;
    private EditText ed_content;

    private String optionId;
    private int isApply;
    /**
     * 0 until a fetch completes, so taps do nothing. 1 makes a tap call delete; 2 makes it call
     * updata.
     */
    private int cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_activity_next_create_acty);
        findview();
        optionId = getIntent().getStringExtra("id");
        // Set to -1 when the extra is absent; only the value 1 lets a failed fetch enable
        // submitting.
        isApply = getIntent().getIntExtra("isApply", -1);

        initView();
        fetchData();
    }

    private void fetchData() {
        GetRequest request = HttpManager.get("appnewvote/selectMyOption.do");
        request.params("id", optionId);

        request.execute(new CustomCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
                // A null message with isApply equal to 1 sets cancel to 2, so a tap submits. Any
                // other error leaves cancel at 0, and taps do nothing.
                if(e.getMessage() == null){
                    if(isApply == 1){
                        sure.setText("提交");
                        cancel = 2;
                    }

                }
            }

            @Override
            public void onSuccess(String commonUserBean) {

                // The reply fills the text box, and cancel 1 makes the next tap call delete.
                if(commonUserBean != null){
                    cancel = 1;
                    ed_content.setText(commonUserBean);
                    sure.setText("撤销申请");
                }
            }
        });
    }

    private void initView() {


        findViewById(R.id.ll_start_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cancel == 1){
                    delete();
                }

                if(cancel == 2){
                    updata();
                }
            }
        });
    }

    private void delete() {

        // Sends only the option id. On error the message of a non-null exception is toasted and
        // cancel is left unchanged, so tapping again retries the delete.
        GetRequest request = HttpManager.get("appnewvote/deleteMyOption.do");
        request.params("id", optionId);


        request.execute(new CustomCallBack<String>() {

            @Override
            public void onError(ApiException e) {

                if(e != null){
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onSuccess(String commonUserBean) {

                // A non-null reply is shown as a toast and sets cancel to 2, so the next tap
                // submits again.
                if(commonUserBean != null){
                    cancel = 2;
                    showToast(commonUserBean);
                    sure.setText("提交");
                }
            }
        });
    }

    private void updata() {

        String content = ed_content.getText().toString();
        // Blocks a request with empty or whitespace-only content.
        if(content == null || content.trim().equals("")){
            showToast("请输入申请内容");
            return;
        }
        // Sends the id and the text exactly as entered; the trim is used only for the emptiness
        // check. On success the reply replaces the box text and cancel 1 lets the next tap delete
        // it. An error keeps cancel at 2, so a tap retries.
        GetRequest request = HttpManager.get("appnewvote/applyMyOption.do");
        request.params("id", optionId);
        request.params("description", content);


        request.execute(new CustomCallBack<String>() {

            @Override
            public void onError(ApiException e) {

                if(e != null){
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onSuccess(String commonUserBean) {

                if(commonUserBean != null){
                    cancel = 1;
                    ed_content.setText(commonUserBean);
                    sure.setText("撤销申请");
                }
            }
        });


    }

    private void findview() {

        ed_content = (EditText) findViewById(R.id.ed_content);
        sure = (TextView) findViewById(R.id.sure);
        back = (TextView) findViewById(R.id.back);
    }
}
