/*
 * Runs the first step of creating or editing a homework: the teacher picks a subject, title,
 * content, visibility, target classes and one kind of media, then moves on to
 * CreateNewStepTwoActivity. In edit mode the intent carries a HwDetailData whose fields and media
 * are loaded into the form, and the recipient label cannot be changed. Pressing next validates the
 * form and calls the base class's doUpLoad. The upload callbacks build a CreateDTO through
 * getSubmitBean and pass it to doSubmitToServer. That method adds any media already on the server
 * and starts step two, and when step two returns OK this activity finishes too.
 */
package com.fenvofen.mall.homework.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.bean.Group;
import com.fenvofen.bean.Subject;
import com.fenvofen.component.utils.RxTextTool;
import com.fenvofen.component.utils.SnackbarUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.FileBean;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.entiry.VideoBean;
import com.fenvofen.entiry.VoiceBean;
import com.fenvofen.flupload.entity.UpFile;
import com.fenvofen.flupload.entity.UpVideo;
import com.fenvofen.mall.homework.R;
import com.fenvofen.mall.homework.entity.CreateDTO;
import com.fenvofen.mall.homework.entity.HwDetailData;
import com.fenvofen.mediaopration.MediaBaseActivity;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.PickerAdapter;
import com.fenvofen.widget.SelectActivitiy;
import com.fenvofen.widget.toast.SingleToast;
import com.kcode.bottomlib.BottomDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class CreateNewStepOneActivity extends MediaBaseActivity<CreateDTO> implements View.OnClickListener {
    private TextView subject;
    private EditText title;
    private EditText contact;
    private TextView contactLength;
    private TextView canLook;
    private TextView send;


    /**
     * Container of the class-selection row, looked up in initView.
     */
    private LinearLayout chooseClassLl;

    private BottomSheetDialog dialog;
    private ChooseVoteAdapter adapter;
    private Subject mSelectSubject;
    private HashSet<Group> mSelectVoteClass = new HashSet<>();

    /**
     * Visibility labels, also used as values: getSubmitBean maps ALLOW to showType 1 and NOT_ALLOW
     * to 2, and setModifyData maps 1 and 2 back to these labels.
     */
    private static String ALLOW = "公开";
    private static String NOT_ALLOW = "不公开";
    /**
     * Groups last returned by the class picker, with their check flags; they are passed back to
     * the picker so earlier choices reappear.
     */
    private List<Group> flGroupList;


    /**
     * The checked subset of flGroupList; its ids and names become comList and communityName in
     * getSubmitBean.
     */
    private List<Group> selectFlGroupList;


    private boolean isSubmitting = false;

    private String communityName;


    /**
     * Set from the "isModifyHw" intent extra in initView; it switches the screen between editing
     * an existing homework and creating a new one.
     */
    private boolean mIsModifyHw = false;
    private HwDetailData hwDetailData;
    /**
     * Media of the edited homework whose paths already start with "http"; filled by
     * putResourceIntoSever and re-attached to the DTO in doSubmitToServer. It is only created in
     * setModifyData, so it exists only in edit mode.
     */
    private ArrayList<LocalMedia> severList;
    /**
     * Text of the content box just before the last edit, kept so an edit that goes over 5000
     * characters can be undone.
     */
    private String beforeContact;
    /**
     * Index returned by the subject picker; -1 means nothing was picked.
     */
    private int subject_position = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setModifyData needs the flag, hwDetailData and the views that initView sets, so it can
        // only run after super.onCreate.
        super.onCreate(savedInstanceState);
        if (mIsModifyHw) {
            // Runs after initDefaultData, so the saved title and visibility replace the defaults.
            setModifyData();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.hw_activity_create);
        TextView center_title = (TextView) findViewById(R.id.center_title);
        center_title.setText("新建作业");
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
        flGroupList = new ArrayList<>();
        selectFlGroupList = new ArrayList<>();
        chooseClassLl = (LinearLayout) getViewById(R.id.choose_class_ll);
        send = (TextView) getViewById(R.id.send);
        if (getIntent() != null) {
            // Read before the branch below, which either locks the recipient label or makes it
            // clickable.
            mIsModifyHw = getIntent().getBooleanExtra("isModifyHw", false);
        }
        if (mIsModifyHw) {
            // 修改功能
            center_title.setText("编辑作业");
            hwDetailData = (HwDetailData) getIntent().getSerializableExtra("homework_data");
            // The recipients of an existing homework are fixed; the label only shows their names.
            send.setClickable(false);
            send.setText(hwDetailData.getRecipientName());
        } else {
            send.setOnClickListener(this);
        }
        subject = (TextView) getViewById(R.id.subject);
        subject.setOnClickListener(this);
        title = (EditText) getViewById(R.id.title);
        title.setOnClickListener(this);
        contact = (EditText) getViewById(R.id.contact);
        contactLength = (TextView) getViewById(R.id.contact_length);
        contact.setOnClickListener(this);
        contact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeContact = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rolls the edit back when the trimmed text goes over 5000 characters. The setText
                // call runs the watcher again, but the restored text is within the limit, so it
                // does not loop.
                if (contact.getText().toString().trim().length() > 5000) {
                    contact.setText(beforeContact);
                }
                // Shows the characters left, for example 4990 trimmed characters give "10/5000".
                contactLength.setText(5000 - contact.getText().toString().trim().length() + "/5000");
            }
        });
        canLook = (TextView) getViewById(R.id.canLook);
        canLook.setOnClickListener(this);
        initDefaultData();
        // Loads subjects in the background with show=false, so the subject cache and sheet are
        // ready but nothing pops up.
        getSubject(false);
    }

    /**
     * Fills the form from hwDetailData and loads its media into the grid. Only the first non-empty
     * kind is used, in the order video, image, attachment, voice, and the select type is set to
     * the matching bottom-sheet label. The server URLs are stored as LocalMedia paths.
     * putResourceIntoSever later uses their "http" prefix to tell them apart from newly picked
     * local files.
     */
    private void setModifyData() {
        severList = new ArrayList<>();
        subject.setText(hwDetailData.getSubject());
        title.setText(hwDetailData.getTitle());
        contact.setText(hwDetailData.getDescription());
        if (hwDetailData.getShowType() == 1) {
            canLook.setText(ALLOW);
        } else if (hwDetailData.getShowType() == 2) {
            canLook.setText(NOT_ALLOW);
        }
        if (hwDetailData.getVideoList() != null && !hwDetailData.getVideoList().isEmpty()) {
            setSelectType("视频");
            for (VideoBean v : hwDetailData.getVideoList()) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(v.getVideoUrl());
                // The video cover image URL is kept in the cut path so doSubmitToServer can read
                // it back as the image URL.
                localMedia.setCutPath(v.getImageUrl());
                getSelectMediaList().add(localMedia);
            }
            getGridImageAdapter().setList(getSelectMediaList());
            getGridImageAdapter().notifyDataSetChanged();
        } else if (hwDetailData.getImageList() != null && !hwDetailData.getImageList().isEmpty()) {
            setSelectType("图片");
            for (ImageBean v : hwDetailData.getImageList()) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(v.getUrl());
                getSelectMediaList().add(localMedia);
            }
            getGridImageAdapter().setList(getSelectMediaList());
            getGridImageAdapter().notifyDataSetChanged();
        } else if (hwDetailData.getAttachements() != null && !hwDetailData.getAttachements().isEmpty()) {
            setSelectType("附件");
            for (FileBean v : hwDetailData.getAttachements()) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(v.getUrl());
                localMedia.setFileName(v.getFlnm());
                getSelectMediaList().add(localMedia);
            }
            getGridImageAdapter().setList(getSelectMediaList());
            getGridImageAdapter().notifyDataSetChanged();
        } else if (hwDetailData.getVoiceList() != null && !hwDetailData.getVoiceList().isEmpty()) {
            setSelectType("本地音频");
            for (VoiceBean v : hwDetailData.getVoiceList()) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(v.getUrl());
                getSelectMediaList().add(localMedia);
            }
            getGridImageAdapter().setList(getSelectMediaList());
            getGridImageAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 设置默认的标题内容
     */
    private void initDefaultData() {
        // The trailing space in the pattern puts a space before "-作业", for example "2024.01.05
        // -作业".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd ");
        title.setText(sdf.format(new Date()) + "-作业");
        // Moves the cursor to the end of the default title.
        title.setSelection(title.getText().toString().length());
        canLook.setText(ALLOW);
    }

    /**
     * Splits the selection: entries whose path starts with "http" are already on the server and
     * move to severList. Only local files stay in the selection list, so doUpLoad only sends
     * those.
     */
    private void putResourceIntoSever() {
        List<LocalMedia> localMediaList = new ArrayList<>();
        for (LocalMedia localMedia : getSelectMediaList()) {
            if (localMedia.getPath().startsWith("http")) {
                severList.add(localMedia);
            } else {
                localMediaList.add(localMedia);
            }
        }
        getSelectMediaList().clear();
        getSelectMediaList().addAll(localMediaList);
    }

    /**
     * Checks fields in a fixed order and shows a snackbar for the first one that fails. Subject
     * needs both label text and mSelectSubject. A class is only required when creating, because
     * edit mode reuses hwDetailData's recipients.
     */
    private boolean vertify() {
        boolean vertify = false;
        if (TextUtils.isEmpty(subject.getText()) || mSelectSubject == null) {
            SnackbarUtil.ShortSnackbar(subject, "请选择学科", 3).show();
        } else if (TextUtils.isEmpty(title.getText())) {
            SnackbarUtil.ShortSnackbar(subject, "请填写主题", 3).show();
        } else if (TextUtils.isEmpty(contact.getText())) {
            SnackbarUtil.ShortSnackbar(subject, "请填写内容", 3).show();
        } else if (!mIsModifyHw && (selectFlGroupList == null || selectFlGroupList.isEmpty())) {
            SnackbarUtil.ShortSnackbar(send, "请选择班级社群", 3).show();
        } else {
            vertify = true;
        }
        return vertify;
    }


    @NonNull
    @Override
    public int getMediaRecyclerView() {
        return R.id.rv_media;
    }

    @Override
    public CreateDTO getSubmitBean() {
        CreateDTO appVoteDTO = new CreateDTO();
        appVoteDTO.setSubjectId(mSelectSubject.getId());
        appVoteDTO.setTitle(title.getText().toString().trim());
        appVoteDTO.setDescription(contact.getText().toString().trim());
        appVoteDTO.setSubject(mSelectSubject.getName());
        if (mIsModifyHw) {
            // Edit mode keeps the existing id, admin id and recipient ids, so the server treats
            // this as an update of the same homework.
            appVoteDTO.setId(hwDetailData.getId());
            appVoteDTO.setAdminId(hwDetailData.getAdminId());
            appVoteDTO.setComList(hwDetailData.getRecipientId());
        } else {
            StringBuffer comList = new StringBuffer();
            StringBuffer communityNamesb = new StringBuffer();
            for (Group flGroup : selectFlGroupList) {
                comList.append(flGroup.getId().trim() + ",");
                communityNamesb.append(flGroup.getName().trim() + ",");
            }
            // Removes the trailing comma, for example ids "a" and "b" give "a,b," and then "a,b".
            // communityName is built the same way and sent to step two.
            String result = comList.toString().substring(0, comList.toString().length() - 1);
            communityName = communityNamesb.toString().substring(0, communityNamesb.toString().length() - 1);
            appVoteDTO.setComList(result);
        }
        // Stays 0 if the visibility label matches neither ALLOW nor NOT_ALLOW.
        int mshowType = 0;
        if (!TextUtils.isEmpty(canLook.getText().toString())) {
            if (canLook.getText().toString().equals(ALLOW))
                mshowType = 1;
            if (canLook.getText().toString().equals(NOT_ALLOW))
                mshowType = 2;
        }
        appVoteDTO.setShowType(mshowType);
        appVoteDTO.setType(5);
        return appVoteDTO;
    }

    @Override
    public void doSubmitToServer(CreateDTO createBean) {
        if (!isSubmitting) {
            if (mIsModifyHw) {
                // 选择了资源
                if (!severList.isEmpty() && severList.size() > 0) {
                    // The select type strings must match those in setBottomSheetItems and
                    // setModifyData, or no branch is taken and server media is dropped.
                    if (getSelectType().equals("本地音频")) {
                        List<VoiceBean> voiceBeanList = new ArrayList<>();
                        VoiceBean voiceBean = new VoiceBean();
                        voiceBean.setUrl(severList.get(0).getPath());
                        voiceBeanList.add(voiceBean);
                        createBean.getVoiceList().addAll(voiceBeanList);
                    } else if (getSelectType().equals("视频")) {
                        VideoBean videoBean = new VideoBean();
                        List<VideoBean> videoBeanList = new ArrayList<>();
                        videoBean.setVideoUrl(severList.get(0).getPath());
                        videoBean.setImageUrl(severList.get(0).getCutPath());
                        videoBeanList.add(videoBean);
                        createBean.getVideoList().addAll(videoBeanList);
                    } else if (getSelectType().equals("附件")) {
                        List<FileBean> fileBeanList = new ArrayList<>();
                        for (LocalMedia media : severList) {
                            FileBean fileBean = new FileBean();
                            fileBean.setUrl(media.getPath());
                            if (media.getFileName() != null) {
                                fileBean.setFlnm(media.getFileName());
                            }
                            fileBeanList.add(fileBean);
                        }
                        createBean.getAttachements().addAll(fileBeanList);
                    } else if (getSelectType().equals("图片")) {
                        List<ImageBean> imageList = new ArrayList<>();
                        for (LocalMedia url : severList) {
                            ImageBean image = new ImageBean();
                            image.setUrl(url.getPath());
                            imageList.add(image);
                        }
                        createBean.getImageList().addAll(imageList);
                    }
                }
            }
            hideProgress();
            Intent intent = new Intent(CreateNewStepOneActivity.this, CreateNewStepTwoActivity.class);
            intent.putExtra("isModifyHw", mIsModifyHw);
            if (mIsModifyHw) {
                intent.putExtra("homeworkHwDetailData", hwDetailData);
            } else {
                intent.putExtra("homeworkCommunity", communityName);
            }
            intent.putExtra("homeworkCreateDTO", createBean);
            // Started for a result so that an OK from step two closes this screen too (see
            // onActivityResult).
            startActivityForResult(intent, CREATE_REQUEST);
        }
    }

    @Override
    public void upAudioSuccess(String messageBeanList) {
        List<VoiceBean> voiceBeanList = new ArrayList<>();
        VoiceBean voiceBean = new VoiceBean();
        voiceBean.setUrl(messageBeanList);
        voiceBeanList.add(voiceBean);
        CreateDTO appVoteDTO = getSubmitBean();
        appVoteDTO.setVoiceList(voiceBeanList);
        doSubmitToServer(appVoteDTO);
    }

    @Override
    public void upDocSuccess(List<UpFile> upFile) {
        List<FileBean> fileBeanList = new ArrayList<>();
        for (UpFile f : upFile) {
            FileBean fileBean = new FileBean();
            fileBean.setUrl(f.getPath());
            fileBean.setFlnm(f.getFileName());
            fileBeanList.add(fileBean);
        }
        CreateDTO appVoteDTO = getSubmitBean();
        appVoteDTO.setAttachements(fileBeanList);
        doSubmitToServer(appVoteDTO);
    }

    @Override
    public void upPicSuccess(List<String> messageBeanList) {
        List<ImageBean> imageList = new ArrayList<>();
        for (String url : messageBeanList) {
            ImageBean image = new ImageBean();
            image.setUrl(url);
            imageList.add(image);
        }
        CreateDTO appVoteDTO = getSubmitBean();
        appVoteDTO.setImageList(imageList);
        doSubmitToServer(appVoteDTO);
    }

    @Override
    public void upVideoSuccess(UpVideo messageBeanList) {
        VideoBean videoBean = new VideoBean();
        List<VideoBean> videoBeanList = new ArrayList<>();
        videoBean.setImageUrl(messageBeanList.getVideoInfo().getImageUrl());
        videoBean.setVideoUrl(messageBeanList.getVideoInfo().getUrl());
        videoBeanList.add(videoBean);
        CreateDTO appVoteDTO = getSubmitBean();
        appVoteDTO.setVideoList(videoBeanList);
        doSubmitToServer(appVoteDTO);
    }

    @Override
    public void onUploadProgress(int progress) {
        // Progress 0 keeps the "正在上传" text that the next click set, and 37 shows "正在上传:37%".
        if (progress > 0) {
            setProgressDialog("正在上传:" + progress + "%");
        }
    }

    @Override
    protected String[] setBottomSheetItems() {
        return new String[]{"图片", "视频", "本地音频", "附件"};
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.subject) {
            chooseSubject();
        }
        if (v.getId() == R.id.send) {
            chooseReceiveClass();
        }
        if (v.getId() == R.id.canLook) {
            chooseCanLook();
        }
        if (v.getId() == R.id.cancel) {
            finish();
        }

        if (v.getId() == R.id.next) {
            // Rejects the title when UserUtils.stringLength(title, 56) returns true. The content
            // limit repeats the 5000 check of the text watcher.
            if (UserUtils.stringLength(title.getText().toString().trim(), 56)) {
                showToast("标题已超过26字，请删减文字！");
            } else if (contact.getText().toString().trim().length() > 5000) {
                SingleToast.shortToast("正文已超过5000字，请删减文字！");
            } else {
                // The split must happen before vertify and doUpLoad, so that only local files are
                // uploaded and server files wait in severList for doSubmitToServer.
                if (mIsModifyHw && !getSelectMediaList().isEmpty()) {
                    // 资源不为空时，把服务器上已有的资源分离出来，只上传本地资源
                    putResourceIntoSever();
                }
                if (vertify()) {
                    showProgress("正在上传", null, 0);
                    super.doUpLoad();
                }

            }
        }
    }

    private void chooseCanLook() {
        final String[] itemStrs = {ALLOW, NOT_ALLOW};
        BottomDialog dialog = BottomDialog.newInstance("是否允许", itemStrs);
        dialog.show(getSupportFragmentManager(), "dialog");
        dialog.setListener(new BottomDialog.OnClickListener() {
            @Override
            public void click(int position) {
                // The position indexes itemStrs, so 0 sets ALLOW and 1 sets NOT_ALLOW.
                canLook.setText(itemStrs[position]);
            }
        });
    }


    /**
     * 从网络获取科目
     */
    private void getSubject(final boolean show) {
        HttpManager.get("appOperation/selectTeacherSubjectList.do").execute(new CustomCallBack<List<Subject>>() {

            @Override
            public void onError(ApiException e) {
                Logger.i(e.getMessage());
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(List<Subject> subjects) {
                dealSubject(subjects);
            }

            private void dealSubject(List<Subject> subjects) {
                CreateNewStepOneActivity.this.subjects.addAll(subjects);
                View view = LayoutInflater.from(mContext).inflate(R.layout.hw_sheet_rv, null);
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
                dialog = new BottomSheetDialog(mContext);
                dialog.setContentView(view);
                if (show) {
                    dialog.show();
                }
                adapter = new ChooseVoteAdapter(subjects);

                adapter.showNum(false);
                adapter.setOnItemSelectListener(new PickerAdapter.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(View view, int position, boolean isSelected) {
                        // Selecting a row sets the subject and closes the sheet.
                        mSelectSubject = adapter.getItem(position);
                        subject.setText(mSelectSubject.getName());
                        dialog.dismiss();
                    }

                    @Override
                    public void onNothingSelected() {
                        //ignore
                    }

                    @Override
                    public void onReachUpperLimit(int limit) {
                        //ignore
                    }
                });
                if (mIsModifyHw) {
                    setSubjectText(subjects);
                }
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // A plain click only flips the item's check flag and refreshes that row.
                        Subject voteClass = (Subject) adapter.getData().get(position);
                        voteClass.setCheck(!voteClass.isCheck());
                        adapter.setData(position, voteClass);
                    }

                });
                adapter.setNewData(subjects);
                recyclerView.setAdapter(adapter);
            }

        });
    }

    /**
     * Sets mSelectSubject to the subject whose id equals hwDetailData's subject id. If several
     * match the last one wins, and if none match the previous value is kept.
     */
    private void setSubjectText(List<Subject> subjects) {
        for (int i = 0; i < subjects.size(); i++) {
            Subject s = subjects.get(i);
            if (s.getId().equals(hwDetailData.getSubjectId())) {
                mSelectSubject = s;
                subject.setText(mSelectSubject.getName());
            }
        }
    }

    /**
     * Cache of subjects shared by getSubject, chooseSubject and the picker result. Request 192
     * replaces it with the list the picker returns.
     */
    private List<Subject> subjects = new ArrayList<>();

    /**
     * Opens the subject picker right away when the cache has data. Otherwise it loads the subjects
     * first, fills the cache, matches the edited subject in edit mode, and then opens the picker.
     */
    private void chooseSubject() {
        if (subjects == null || subjects.isEmpty()) {
            HttpManager.get("appOperation/selectTeacherSubjectList.do").execute(new CustomCallBack<List<Subject>>() {

                @Override
                public void onError(ApiException e) {
                    Logger.i(e.getMessage());
                    showToast(e.getMessage());
                }

                @Override
                public void onSuccess(List<Subject> subjects) {
                    dealSubject(subjects);
                }

                private void dealSubject(List<Subject> subjects) {
                    CreateNewStepOneActivity.this.subjects.addAll(subjects);
                    if (mIsModifyHw) {
                        setSubjectText(subjects);
                    }
                    intentToChooseSubjectActivity();
                }

            });
        } else {
            intentToChooseSubjectActivity();
        }
    }


    private void intentToChooseSubjectActivity() {
        // Passes the cached subjects so the picker can show them; the result comes back under
        // request code 192.
        Intent intent = new Intent(CreateNewStepOneActivity.this, SelectActivitiy.class);
        intent.putExtra(SelectActivitiy.SELECT_URL, "appOperation/selectTeacherSubjectList.do");
        intent.putExtra(SelectActivitiy.SELECT_TITLE, "选择学科");
        intent.putExtra("subject_list", (Serializable) subjects);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 192);
    }


    private void chooseReceiveClass() {
        intentToChooseSendActivity();
    }

    private void intentToChooseSendActivity() {
        // Passes the last group list, check flags included, so earlier picks show as selected; the
        // result comes back under request code 193.
        Intent intent = new Intent(CreateNewStepOneActivity.this, SelectActivitiy.class);
        intent.putExtra(SelectActivitiy.SELECT_URL, "community/myThreeRoleCommunitys.do");
        intent.putExtra(SelectActivitiy.SELECT_TITLE, "选择班级");
        intent.putExtra("grade_list", (Serializable) flGroupList);
        intent.putExtra("type", 2);
        startActivityForResult(intent, 193);
    }

    /**
     * Request code for step two, kept apart from the picker codes 192 and 193.
     */
    private final int CREATE_REQUEST = 1111;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 192 && data != null) {
                subject_position = data.getIntExtra("subject_position", -1);
                if (subject_position != -1) {
                    subjects = (List<Subject>) data.getSerializableExtra("subject");
                    if (subjects != null && subjects.size() > subject_position) {
                        mSelectSubject = subjects.get(subject_position);
                        subject.setText(mSelectSubject.getName());
                    }
                }
            } else if (requestCode == 193 && data != null) {
                RxTextTool.Builder text = RxTextTool.getBuilder(mContext, "");
                flGroupList = (List<Group>) data.getSerializableExtra("group");
                if (flGroupList != null && flGroupList.size() != 0) {
                    selectFlGroupList.clear();
                    for (Group group : flGroupList) {
                        if (group.isCheck()) {
                            selectFlGroupList.add(group);
                            text.append(group.getName() + "\t");
                        }
                    }
                    text.into(send);
                }
            } else if (requestCode == CREATE_REQUEST) {
                finish();

            }
        }

    }

    /**
     * Picker adapter for subjects; each row shows the subject name.
     */
    private class ChooseVoteAdapter extends PickerAdapter<Subject> {

        public ChooseVoteAdapter(@Nullable List<Subject> data) {
            super(data);
        }

        @Override
        protected String setContentString(Subject item) {
            return item.getName();
        }
    }
}
