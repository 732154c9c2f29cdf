package com.fenvofen.mall.homework.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.EventBusHomeEntry;
import com.fenvofen.mall.homework.R;
import com.fenvofen.mall.homework.entity.CreateDTO;
import com.fenvofen.mall.homework.entity.EventBusEntry;
import com.fenvofen.mall.homework.entity.HwDetailData;
import com.google.gson.Gson;
import com.zhouyou.http.exception.ApiException;

/**
 * 新建作业第二步：确认接收班级后发布（修改时保存）。
 */
public class CreateNewStepTwoActivity extends BaseActivity implements View.OnClickListener {
    private CreateDTO createDTO;
    private boolean isModifyHw;
    private boolean isSubmitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_activity_create_step_two);
        ((TextView) findViewById(R.id.center_title)).setText("发布作业");
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.send).setOnClickListener(this);
        isModifyHw = getIntent().getBooleanExtra("isModifyHw", false);
        createDTO = (CreateDTO) getIntent().getSerializableExtra("homeworkCreateDTO");
        TextView sendTo = findViewById(R.id.tv_send_to);
        if (isModifyHw) {
            HwDetailData hwDetailData = (HwDetailData) getIntent().getSerializableExtra("homeworkHwDetailData");
            sendTo.setText(hwDetailData.getRecipientName());
        } else {
            sendTo.setText(getIntent().getStringExtra("homeworkCommunity"));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            finish();
        } else if (v.getId() == R.id.send && !isSubmitting) {
            isSubmitting = true;
            showProgressDialog("正在发布");
            HttpManager.post(isModifyHw ? "appOperation/updateEntry.do" : "appOperation/addCommentEntry.do")
                    .upJson(new Gson().toJson(createDTO))
                    .execute(new CustomCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            isSubmitting = false;
                            removeProgressDialog();
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onSuccess(String s) {
                            removeProgressDialog();
                            showToast(isModifyHw ? "修改成功" : "发布成功");
                            EventUtil.sendEvent(new EventBusEntry("homework_create"));
                            EventUtil.sendEvent(new EventBusHomeEntry());
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        }
    }
}
