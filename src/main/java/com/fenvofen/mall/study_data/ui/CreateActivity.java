/*
 * Screen for creating a study data entry: the user picks class communities, enters a name and
 * chooses one attachment, and publishing starts the upload in the base class. Each upload-success
 * callback builds a CreateStd from the checked groups and the title, adds the uploaded file URLs,
 * and posts it as JSON to the server. The isSubmitting flag is set when the request starts and
 * cleared on error or success, and doSubmitToServer ignores calls while it is set. On success the
 * screen reports any experience gained, broadcasts an EventBusEntry("create") and closes.
 */
package com.fenvofen.mall.study_data.ui;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvofen.bean.Group;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.component.utils.SnackbarUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.FileBean;
import com.fenvofen.flupload.entity.UpFile;
import com.fenvofen.flupload.entity.UpVideo;
import com.fenvofen.mall.study_data.Constant;
import com.fenvofen.mall.study_data.R;
import com.fenvofen.mall.study_data.entity.CreateStd;
import com.fenvofen.mall.study_data.entity.EventBusEntry;
import com.fenvofen.mediaopration.FileBaseActivity;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.SelectActivitiy;
import com.fenvofen.widget.toast.SingleToast;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class CreateActivity extends FileBaseActivity<CreateStd> implements View.OnClickListener {

    private EditText mEditText;
    private HashSet<Group> mSelectVoteClass = new HashSet<>();
    private TextView mTv_info;
    /**
     * Shows the chosen class names; verify reads its text to decide whether any class was chosen.
     */
    private TextView send;
    /**
     * Groups returned by the selection screen, in which only entries marked as checked are
     * submitted; the list is also passed back to the selector so earlier choices stay visible.
     */
    private List<Group> mGroups = new ArrayList<>();
    private boolean isSubmitting = false;

    @Override
    public void initView() {
        setContentView(R.layout.std_activity_create);
        initToolbar(R.id.toolbar, true);
        TextView center_title = (TextView) getToolbar().findViewById(R.id.center_title);
        center_title.setText(getTitle());
        send = getViewById(R.id.send);
        send.setOnClickListener(this);
        mTv_info = getViewById(R.id.tv_scan);
        mTv_info.setOnClickListener(this);
        mEditText = getViewById(R.id.title);
    }

    @Override
    public @NonNull
    int getMediaRecyclerView() {
        return R.id.rv_media;
    }

    @Override
    public CreateStd getSubmitBean() {
        // Collects the ids of checked groups only: groups A (checked, id 1) and B (unchecked, id
        // 2) give communityId [1]. Attachments are left unset; each upload callback adds them.
        CreateStd msgRequestLoad = new CreateStd();
        Iterator<Group> iterator = mGroups.iterator();
        List<String> ids = new ArrayList<>();
        while (iterator.hasNext()) {
            Group group = iterator.next();
            if (group.isCheck()) {
                ids.add(group.getId());
            }
        }
        msgRequestLoad.setCommunityId(ids);
        msgRequestLoad.setTitle(getTitleName());
        msgRequestLoad.setContent("附件");
        return msgRequestLoad;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.std_vote_menu_group, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if (item.getItemId() == R.id.publish) {
            // The server request is sent later, from whichever upload-success callback fires, not
            // from here.
            if (verify()) {
                showProgress("正在上传",null,0);
                super.doUpLoad();
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private String getTitleName() {
        // An empty field gives "", otherwise the trimmed text; a name of only spaces passes verify
        // but is submitted as "".
        return TextUtils.isEmpty(mEditText.getText()) ? "" : mEditText.getText().toString().trim();
    }

    /**
     * Checks run in order (class chosen, name filled, at least one file selected), and the first
     * that fails shows a snackbar and returns false.
     */
    private boolean verify() {
        boolean result = false;

        if (TextUtils.isEmpty(send.getText())) {
            SnackbarUtil.ShortSnackbar(send, "请选择班级社群", 3).show();
        } else if (TextUtils.isEmpty(mEditText.getText())) {
            SnackbarUtil.ShortSnackbar(mEditText, "请填写资料名称", 3).show();
        } else if (getSelectMediaList().size() <= 0) {
            SnackbarUtil.ShortSnackbar(send, "请选择上传文件", 3).show();
        } else {
            result = true;
        }

        return result;
    }

    @Override
    protected String setBottomSheetTitle() {
        return "附件类型";
    }

    @Override
    protected PictureSelectionModel setPictureSelectionModel(PictureSelector mPictureSelector) {
        // Limits the choice to one file in both the grid adapter and the picker, matching the
        // single attachment the screen submits.
        getGridImageAdapter().setSelectMax(1);
        return super.setPictureSelectionModel(mPictureSelector).maxSelectNum(1);
    }

    @Override
    protected String[] setBottomSheetItems() {
        return new String[]{"附件"};
    }

    @Override
    public void upPicSuccess(List<String> messageBeanList) {
        super.upPicSuccess(messageBeanList);
        CreateStd createStd = getSubmitBean();
        ArrayList<FileBean> imageBeans = new ArrayList<>();
        // Each returned URL becomes one attachment entry.
        for (String s : messageBeanList) {
            FileBean imageBean = new FileBean();
            imageBean.setUrl(s);
            imageBeans.add(imageBean);
        }
        createStd.setAttachements(imageBeans);
        doSubmitToServer(createStd);
    }

    @Override
    public void upVideoSuccess(UpVideo messageBeanList) {
        super.upVideoSuccess(messageBeanList);
        CreateStd createStd = getSubmitBean();
        ArrayList<FileBean> imageBeans = new ArrayList<>();
        FileBean imageBean = new FileBean();
        imageBean.setUrl(messageBeanList.getVideoInfo().getUrl());
        imageBeans.add(imageBean);
        createStd.setAttachements(imageBeans);
        doSubmitToServer(createStd);
    }

    @Override
    public void upAudioSuccess(String messageBeanList) {
        super.upAudioSuccess(messageBeanList);
        CreateStd createStd = getSubmitBean();
        ArrayList<FileBean> imageBeans = new ArrayList<>();
        FileBean imageBean = new FileBean();
        imageBean.setUrl(messageBeanList);
        imageBeans.add(imageBean);
        createStd.setAttachements(imageBeans);
        doSubmitToServer(createStd);
    }

    @Override
    public void upDocSuccess(List<UpFile> upFile) {
        // Expects at least one file, because type and size are read from the first entry only.
        CreateStd createStd = getSubmitBean();
        ArrayList<FileBean> imageBeans = new ArrayList<>();
        for (UpFile file : upFile) {
            FileBean imageBean = new FileBean();
            imageBean.setUrl(file.getPath());
            imageBean.setFlnm(file.getFileName());
            imageBeans.add(imageBean);
        }
        createStd.setType(upFile.get(0).getType());
        createStd.setSize(upFile.get(0).getSize());
        createStd.setAttachements(imageBeans);
        doSubmitToServer(createStd);
    }

    @Override
    public void onUploadFailure(String msg) {
        super.onUploadFailure(msg);
    }

    @Override
    public void onUploadProgress(int progress) {
        // A progress of 0 leaves the dialog's initial text as it was.
        if (progress > 0) {
            setProgressDialog("正在上传:" + progress + "%");
        }
    }

    @Override
    public void doSubmitToServer(CreateStd createStd) {
        // While a request is in flight, further calls are dropped without any feedback.
        if (isSubmitting) {

        } else {
            // With no attachment list, no request is sent and the progress dialog is closed, so
            // the user can try again.
            if (createStd.getAttachements() == null) {
                showToast("请选择附件");
                hideProgress();
            } else {

                if (!createStd.getAttachements().isEmpty()) {
                    // The first attachment's file name is replaced by the entered title before
                    // serialising.
                    createStd.getAttachements().get(0).setFlnm(getTitleName());
                }

                String mGroupList = new Gson().toJson(createStd);

                PostRequest postRequest = HttpManager.post("referencedate/addReferenceDataEntry.do");
                postRequest.upJson(mGroupList).execute(new CustomCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        isSubmitting = false;
                        hideProgress();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {

                        try {
                            // The response is read as a number of points: "5" shows a toast with
                            // "+ 5" and passes 5 to both the experience and score setters, 0 or
                            // less shows a plain success toast, and a non-numeric response lands
                            // in the catch, which still reports success.
                            int exprice = Integer.valueOf(response);
                            if (exprice > 0) {
                                SingleToast.showExperienceToast(CreateActivity.this, "上传资料成功，经验值/积分 + " + response);
                                UserUtils.setFourmExperience(Integer.valueOf(response));
                                UserUtils.setFourmScore(Integer.valueOf(response));
                            } else {
                                SingleToast.shortToast("上传资料成功");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            SingleToast.shortToast("上传资料成功");
                        }
                        // The flag is cleared before finishing, and the event lets listeners know
                        // a new entry exists.
                        isSubmitting = false;
                        EventUtil.sendEvent(new EventBusEntry("create"));
                        hideProgress();
                        finish();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The flag is set only once the request starts, so calls made before that
                        // point are not blocked by it.
                        isSubmitting = true;
                    }
                });

            }
        }
    }

    @Override
    public void onClick(View v) {

        // The two ids are tested separately, so only the branch whose id matches does anything.
        if (v.getId() == R.id.send) {
            chooseReceiveClass();
        }
        if (v.getId() == R.id.tv_scan) {
            InfoActivity.newInstance(mContext, Constant.ABOUT_URI, "网页端操作指南");
        }
    }

    private void chooseReceiveClass() {
        // Opens the selector with the current groups under request code 193, which
        // onActivityResult matches to read the result.
        Intent intent = new Intent(CreateActivity.this, SelectActivitiy.class);
        intent.putExtra(SelectActivitiy.SELECT_URL, "community/myThreeRoleCommunitys.do?");
        intent.putExtra(SelectActivitiy.SELECT_TITLE, "选择班级");
        intent.putExtra("type", 2);
        intent.putExtra("grade_list", (Serializable) mGroups);
        startActivityForResult(intent, 193);
    }

    private void setVoteClass(List<Group> subjects) {
    }

    private View addFootView(@LayoutRes int id) {
        return LayoutInflater.from(mContext).inflate(id, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 193:
                    // Replaces the whole list with the selector's result rather than merging.
                    mGroups = (List<Group>) data.getSerializableExtra("group");
                    // A missing or empty result clears the shown names and returns.
                    if (mGroups == null || mGroups.size() == 0) {
                        send.setText("");
                        return;
                    }
                    StringBuffer comList = new StringBuffer();
                    for (Group voteClass : mGroups) {
                        if (voteClass.isCheck()) {
                            // Each checked name is followed by two tabs.
                            comList.append(voteClass.getName() + "\t\t");
                        }
                    }
                    if (comList != null && comList.length() > 0) {
                        // Dropping the last character removes one of the two trailing tabs: A and
                        // B give "A\t\tB\t\t", shown as "A\t\tB\t".
                        String names = comList.toString().substring(0, comList.toString().length() - 1);
                        send.setText(names);
                    } else {
                        // If no group is checked, the text is cleared and verify then treats no
                        // class as chosen.
                        send.setText("");
                    }
                    break;
            }
        }
    }
}
