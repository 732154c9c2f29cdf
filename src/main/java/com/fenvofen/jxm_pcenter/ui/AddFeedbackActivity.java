/*
 * Screen where the user types feedback and submits it from a toolbar menu action. On submit it
 * checks that the text box is not empty, shows a progress dialog, and sends the text as the
 * message parameter of a GET request. On success it sends the Constant.pushFeedback event and
 * closes; on error it removes the dialog and shows the server's message.
 */
package com.fenvofen.jxm_pcenter.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.jxm_pcenter.Constant;
import com.fenvofen.jxm_pcenter.R;
import com.zhouyou.http.exception.ApiException;

public class AddFeedbackActivity extends BaseActivity {

    @BindView(R.id.et_feedback_content)
    EditText mEtFeedbackContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_activity_add_feedback);
        // Binding must come before any use of mEtFeedbackContent, and initToolbar must run before
        // mToolbar is read on the next lines.
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, true);
        TextView mtitle = (TextView) mToolbar.findViewById(R.id.center_title);
        // The centred title shows the activity's own title, taken from getTitle().
        mtitle.setText(getTitle());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.pcter_publish, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The publish action is handled here and is never passed on to the superclass.
        if (id == R.id.publish) {
            pushFeedback();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    private void pushFeedback() {
        // Only an empty box is rejected; text made only of spaces still passes and is sent.
        if (TextUtils.isEmpty(mEtFeedbackContent.getText())) {
            showToast("请输入您的建议后再进行提交,谢谢.");
        } else {
            showProgressDialog("正在上传您的建议！");
            HttpManager.get("mailMessage/addMailMessage")
                    .params("message", mEtFeedbackContent.getText().toString())
                    .execute(new CustomCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            // The progress dialog is removed first in both outcomes, so it never
                            // stays on screen after the request ends.
                            removeProgressDialog();
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onSuccess(String response) {
                            removeProgressDialog();
                            EventUtil.sendEvent(Constant.pushFeedback);

                            finish();

                        }
                    });
        }
    }


}
