/*
 * Lets a parent write homework text, attach media and submit it for a child. Tapping submit with
 * non-empty text shows progress and starts the inherited upload. The upload-success callbacks each
 * build a DTO from getSubmitBean, add the uploaded file data and a type code (1 pictures, 2 video,
 * 3 audio), and post it as JSON. On success an "new_create" event is broadcast and the screen
 * closes.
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

/**
 * des:新的UI
 */

public class NewUiCreateActivity extends MediaBaseActivity<HwCommitDTO> implements View.OnClickListener {
    /**
     * Despite its name, this field holds the homework text, which is sent as the DTO's
     * description.
     */
    private EditText contact;
    private Button hw_new_commit;

    @Override
    public void initView() {
        setContentView(R.layout.hw_new_ui_create);
        initMyView();
    }

    private void initMyView() {
        initToolbar(R.id.toolbar, true);
        ((TextView) mToolbar.findViewById(R.id.center_title)).setText("帮TA提交作业");
        contact= (EditText) getViewById(R.id.contact);
        contact.setOnClickListener(this);
        hw_new_commit=(Button)getViewById(R.id.hw_new_commit);
        hw_new_commit.setOnClickListener(this);


    }



    @Override
    public void upPicSuccess(List<String> messageBeanList) {
        HwCommitDTO mHwCommitDTO=getSubmitBean();
        // The picture URLs are joined with a comma after each one. For example ["a","b"] gives
        // "a,b,", and an empty list gives "".
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < messageBeanList.size(); i++) {
            stringBuffer.append(messageBeanList.get(i) + ",");
        }
        String mStr = stringBuffer.toString();
        mHwCommitDTO.setFileUrl(mStr);
        mHwCommitDTO.setType(1);
        doSubmitToServer(mHwCommitDTO);
    }

    @Override
    public void upVideoSuccess(UpVideo messageBeanList) {
        HwCommitDTO appVoteDTO = getSubmitBean();
        // A video submission carries its URL, its length as the second field and a cover image,
        // all taken from the upload result's video info.
        appVoteDTO.setFileUrl(messageBeanList.getVideoInfo().getUrl());
        appVoteDTO.setSecond(messageBeanList.getVideoInfo().getLength());
        appVoteDTO.setCover(messageBeanList.getVideoInfo().getImageUrl());
        appVoteDTO.setType(2);
        doSubmitToServer(appVoteDTO);
    }

    @Override
    public void onUploadProgress(int progress) {
        // A progress of 0 keeps the "正在上传" text that showProgress set when the upload started.
        if (progress > 0) {
            setProgressDialog("正在上传:" + progress + "%");
        }
    }

    @Override
    public void upAudioSuccess(String messageBeanList) {
        // The base handling runs before the DTO is built, and the audio URL string becomes the
        // file URL.
        super.upAudioSuccess(messageBeanList);
        HwCommitDTO appVoteDTO = getSubmitBean();
        appVoteDTO.setFileUrl(messageBeanList);
        appVoteDTO.setType(3);
        doSubmitToServer(appVoteDTO);
    }

    @NonNull
    @Override
    public int getMediaRecyclerView() {
        return R.id.rv_media;
    }

    @Override
    public HwCommitDTO getSubmitBean() {
        // Each call builds a new DTO. Only parentId is set when the intent has no extras;
        // contactId, description, role 3 and userId all come from the extras branch.
        HwCommitDTO appVoteDTO=new HwCommitDTO();
        appVoteDTO.setParentId(UserUtils.getOwnUserId());
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null) {
            String contactId = bundle.getString("contactId");//关系(类型)
            appVoteDTO.setContactId(contactId);
            if (contact!=null) {
                String description = contact.getText().toString();
                appVoteDTO.setDescription(description);
            }
            appVoteDTO.setRole(3);
            String studentId=bundle.getString("studentId");
            appVoteDTO.setUserId(studentId);
        }
        return appVoteDTO;
    }

    @Override
    public void doSubmitToServer(HwCommitDTO hwCommitDTO) {
        // The whole DTO, including any unset fields, is serialized with Gson and sent as the JSON
        // request body.
        String mGroupList = new Gson().toJson(hwCommitDTO);
        HttpManager.post("appOperation/addNewOperationEntryByParent.do")
                .upJson(mGroupList)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger.e(e.getMessage());
                        // On error the dialog is hidden but the activity stays open, so the user
                        // can tap submit again.
                        hideProgress();
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The event is posted before finish so other screens can refresh their
                        // homework lists.
                        EventUtil.sendEvent(new EventBusEntry("new_create"));
                        hideProgress();
                        finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.hw_new_commit){
            // Only the text is required here; whether any media was attached is not checked before
            // the upload starts.
            if (!TextUtils.isEmpty(contact.getText())) {
                showProgress("正在上传", null, 0);
                super.doUpLoad();
            }else {
                SingleToast.shortToast("请填写作业内容！");
            }
        }
    }
}
