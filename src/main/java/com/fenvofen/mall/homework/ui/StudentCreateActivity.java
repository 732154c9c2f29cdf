/*
 * Runs the screen where a student submits homework. The student types text in the contact field
 * and taps the submit button, which shows a progress dialog and calls the inherited doUpLoad. Each
 * upload callback for pictures, video or audio builds a HwCommitDTO through getSubmitBean, adds
 * the media fields and a type code, then hands it to doSubmitToServer. That method posts the DTO
 * as JSON. On success it broadcasts a "new_create" event and closes the screen.
 */
package com.fenvofen.mall.homework.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.flupload.entity.UpVideo;
import com.fenvofen.mall.homework.R;
import com.fenvofen.mall.homework.entity.EventBusEntry;
import com.fenvofen.mall.homework.entity.HwCommitDTO;
import com.fenvofen.mediaopration.MediaBaseActivity;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.toast.SingleToast;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

public class StudentCreateActivity extends MediaBaseActivity<HwCommitDTO> implements View.OnClickListener {

    private EditText contact;
    private Button hw_new_commit;


    @Override
    public void initView() {
        setContentView(R.layout.hw_new_ui_create);
        initMyView();
    }

    private void initMyView() {
        initToolbar(R.id.toolbar, true);
        ((TextView)mToolbar.findViewById(R.id.center_title)).setText("提交作业");
        contact = getViewById(R.id.contact);
        contact.setOnClickListener(this);
        hw_new_commit = getViewById(R.id.hw_new_commit);
        hw_new_commit.setOnClickListener(this);
    }

    @Override
    public void upPicSuccess(List<String> fileUrls) {
        // Each URL gets a trailing comma, so ["a","b"] becomes "a,b," and an empty list gives "".
        // Type 1 marks a picture submission.
        HwCommitDTO mHwCommitDTO = getSubmitBean();
        StringBuffer stringBuffer =  new StringBuffer();
        for (int i = 0 ; i < fileUrls.size() ; i++){
            stringBuffer.append(fileUrls.get(i) + ",");
        }
        String mStr = stringBuffer.toString();
        mHwCommitDTO.setFileUrl(mStr);
        mHwCommitDTO.setType(1);
        doSubmitToServer(mHwCommitDTO);
    }


    @Override
    public void upVideoSuccess(UpVideo upVideo) {
        HwCommitDTO appVoteDTO = getSubmitBean();
        appVoteDTO.setFileUrl(upVideo.getVideoInfo().getUrl());  //视频的url和第一帧的图片url
        appVoteDTO.setSecond(upVideo.getVideoInfo().getLength());
        appVoteDTO.setCover(upVideo.getVideoInfo().getImageUrl());
        // Type 2 marks video. Unlike pictures, the URL, length and cover come from a single
        // VideoInfo.
        appVoteDTO.setType(2);
        doSubmitToServer(appVoteDTO);
    }

    @Override
    public void onUploadProgress(int progress) {
        // A progress of 0 leaves the dialog text as it was, so the "正在上传" text from onClick stays
        // until real progress arrives.
        if (progress > 0) {
            setProgressDialog("正在上传:" + progress + "%");
        }
    }

    @Override
    public void upAudioSuccess(String audioUrl) {
        super.upAudioSuccess(audioUrl);
        HwCommitDTO appVoteDTO = getSubmitBean();
        appVoteDTO.setFileUrl(audioUrl);
        // Type 3 marks audio. This is the only callback that also runs the inherited
        // implementation first.
        appVoteDTO.setType(3);
        doSubmitToServer(appVoteDTO);
    }

    @Override
    @NonNull
    public int getMediaRecyclerView() {
        return R.id.rv_media;
    }

    @Override
    public HwCommitDTO getSubmitBean() {
        // Every call builds a fresh DTO from current state. Without intent extras, only parentId
        // is set. With extras, contactId and studentId come from the bundle, role is fixed at 3,
        // and the description is read live from the EditText.
        HwCommitDTO appVoteDTO = new HwCommitDTO();
        appVoteDTO.setParentId(UserUtils.getOwnUserId());
        Bundle bundle = getIntent().getExtras();
        if ( bundle != null){
            String contactId = bundle.getString("contactId");
            appVoteDTO.setContactId(contactId);

            if (contact != null){
                String description = contact.getText().toString();
                appVoteDTO.setDescription(description);
            }
            appVoteDTO.setRole(3);
            String studentId = bundle.getString("studentId");
            appVoteDTO.setUserId(studentId);
        }

        return appVoteDTO;
    }

    @Override
    public void doSubmitToServer(HwCommitDTO hwCommitDTO) {
        // Both outcomes hide the progress dialog. Only success sends the event and finishes, so
        // after an error the user stays on the screen and can tap submit again.
        String mGroupList = new Gson().toJson(hwCommitDTO);
        HttpManager.post("appOperation/addOperationEntryFromStrudent.do")
                .upJson(mGroupList).execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Logger.e(e.getMessage());
                hideProgress();
            }

            @Override
            public void onSuccess(String s) {
                EventUtil.sendEvent(new EventBusEntry("new_create"));
                hideProgress();
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.hw_new_commit){
            // Empty text blocks the whole upload and shows a toast instead. No progress dialog is
            // opened in that case.
            if (!TextUtils.isEmpty(contact.getText())){
                showProgress("正在上传", null, 0);
                super.doUpLoad();
            }else {
                SingleToast.shortToast("请填写作业内容！");
            }
        }
    }
}
