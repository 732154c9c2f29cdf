/*
 * Lets the user type feedback and submit it. The confirm text on the right of the title bar checks
 * that the EditText is not empty, then pushFeedback posts the text asynchronously through
 * MainService.addFeedback. A successful, valid reply sets RESULT_OK and closes the screen, so a
 * caller that used startActivityForResult can reload its list. Any other outcome only shows a
 * toast and leaves the screen open for another try.
 */
package com.fenvofen.mall.personcenter.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.utils.utils.WindowsUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFeedbackActivity extends BaseActivity {
    private AbActivity mContext;

    @BindView(R.id.et_feedback_content)
    EditText mEtFeedbackContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_add_feedback);
        // Binding must come after setAbContentView so that et_feedback_content is already in the
        // view tree; the required-view lookup throws if the id cannot be found.
        ButterKnife.bind(this);
        mContext = this;
        WindowsUtil.initDisplayDefaultTitle(this, "新建反馈");
        WindowsUtil.setDefaultTextRightView(this, R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty is true for null or zero-length text only, so whitespace-only
                // input still counts as content and is submitted.
                if (TextUtils.isEmpty(mEtFeedbackContent.getText())) {
                    showToast("请输入您的建议后再进行提交,谢谢.");
                } else {
                    pushFeedback();
                }
            }
        });
    }
    private void pushFeedback() {
        DataResource.createService(MainService.class).addFeedback(mEtFeedbackContent.getText().toString()).enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                // Two checks are needed: isSuccessful covers the HTTP status, and isValid is the
                // body's own result check, so a 2xx reply can still fall into the failure toast.
                if (response.isSuccessful() && response.body().isValid()) {
                    showToast("提交成功!");
                    // The result is set before finish so that the calling FeedbackActivity sees
                    // RESULT_OK in onActivityResult.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    showToast("提交失败,请稍后重试...");
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                showToast("网络异常,请稍后重试...");
            }
        });
    }
}
