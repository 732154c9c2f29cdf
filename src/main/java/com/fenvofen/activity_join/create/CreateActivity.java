/*
 * Screen for composing and publishing a new sign-up activity. The user picks a subject and target
 * groups through SelectActivitiy, using request codes 192 and 193 that onActivityResult handles.
 * Who may sign up is chosen in a bottom dialog, and title and content are entered alongside media
 * chosen through the base class. Publishing validates the form, shows progress and starts the base
 * class upload. Each upload success callback builds an ActiviyEntity from the current form with
 * getSubmitBean and posts it as JSON through doSubmitToServer, while the isSubmitting flag rejects
 * a second submission during the request.
 */
package com.fenvofen.activity_join.create;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvofen.activity_join.R;
import com.fenvofen.activity_join.R2;
import com.fenvofen.activity_join.bean.ActiviyEntity;
import com.fenvofen.activity_join.bean.GroupOfCommunityDTO;
import com.fenvofen.activity_join.common.Constant;
import com.fenvofen.bean.Group;
import com.fenvofen.bean.Subject;
import com.fenvofen.component.utils.RxTextTool;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.entiry.VideoBean;
import com.fenvofen.entiry.VoiceBean;
import com.fenvofen.flupload.entity.UpVideo;
import com.fenvofen.mediaopration.MediaBaseActivity;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.SelectActivitiy;
import com.fenvofen.widget.toast.SingleToast;
import com.google.gson.Gson;
import com.kcode.bottomlib.BottomDialog;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateActivity extends MediaBaseActivity<ActiviyEntity> {

    @BindView(R2.id.send_group)
    TextView sendGroup;

    @BindView(R2.id.title)
    EditText title;
    @BindView(R2.id.content)
    EditText content;
    @BindView(R2.id.subject)
    TextView subject;
    @BindView(R2.id.tv_visible)
    TextView tv_visible;

    /**
     * Subject chosen in the selector or the bottom dialog; its id is sent only when this is
     * non-null.
     */
    private Subject mSelectSubject;

    @Override
    public void initView() {
        setContentView(R.layout.aj_activity_create);
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, true);
        TextView mTv = (TextView) mToolbar.findViewById(R.id.center_title);
        mTv.setText("新建报名");

        // Labels for who may sign up, taken from resources; selectWhoCanSee adds fallback literals
        // only when this list is still empty.
        mSelectCanSee.add(getResString(R.string.aj_parent));
        mSelectCanSee.add(getResString(R.string.aj_student));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.aj_menu_create, menu);
        return true;
    }

    /**
     * Last lists returned by the selector screens; they are passed into the next selector launch
     * so earlier choices can be shown again.
     */
    private List<Subject> mSubject = new ArrayList<>();
    private List<Group> mGroups = new ArrayList<>();
    /**
     * Groups whose check flag was set in the last group selection; rebuilt on each result.
     */
    private List<Group> mSelectGroups = new ArrayList<>();
    private List<String> mSelectCanSee = new ArrayList<>();
    /**
     * Label chosen in the who-can-sign-up dialog; doSubmitToServer compares it with resource
     * strings to set the visibility value.
     */
    private String role = "";
    /**
     * True from the start of the save request until it fails or succeeds.
     */
    private boolean isSubmitting = false;

    @Override
    protected String[] setBottomSheetItems() {
        // Labels for the base class media picker sheet: images or video.
        return new String[]{"图片", "视频"};
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // Publishing proceeds only when validation passes, and this item leaves the result false;
        // every other item goes to the base class.
        if (item.getItemId() == R.id.publish) {
            if (!vertifySubmit()) {
                showProgress("正在上传", null, 0);
                // The actual save happens later, inside the upload success callbacks below.
                super.doUpLoad();
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }


        return result;
    }

    /**
     * Returns true after showing a toast for the first failing check, and false when every check
     * passes. Checks run in order: subject; then content or media, where at least one is needed,
     * so attached media with empty content passes; title; groups; visibility; and last, whether a
     * submission is already running.
     */
    private boolean vertifySubmit() {
        boolean result = true;
        if (TextUtils.isEmpty(subject.getText())) {
            showToast(R.string.aj_subject_null);
        } else if (getSelectMediaList().size() <= 0 && TextUtils.isEmpty(content.getText().toString().trim())) {
            showToast(R.string.aj_content_null);
        } else if (TextUtils.isEmpty(title.getText().toString().trim())) {
            showToast(R.string.aj_title_null);
        } else if (TextUtils.isEmpty(sendGroup.getText())) {
            showToast(R.string.aj_group_null);
        } else if (TextUtils.isEmpty(tv_visible.getText())) {
            showToast(R.string.aj_whocansee_null);
        } else if (isSubmitting) {
            showToast(R.string.aj_submiting);
        } else
            result = false;
        return result;
    }

    /**
     * Index returned by the subject selector; -1 means none.
     */
    private int subject_position = -1;

    @OnClick({R2.id.subject_layout, R2.id.send_layout, R2.id.visible_layout})
    void onclick(View v) {
        // Subject and group selection open SelectActivitiy with an endpoint, a title and the
        // previous list, and the request code tells onActivityResult which result arrived.
        if (v.getId() == R.id.subject_layout) {
            Intent i = new Intent(this, SelectActivitiy.class);
            i.putExtra(SelectActivitiy.SELECT_URL, "appOperation/selectTeacherSubjectList.do");
            i.putExtra(SelectActivitiy.SELECT_TITLE, "选择学科");
            i.putExtra("subject_list", (Serializable) mSubject);
            i.putExtra("type", 1);
            startActivityForResult(i, 192);
        } else if (v.getId() == R.id.send_layout) {
            Intent i = new Intent(this, SelectActivitiy.class);
            i.putExtra(SelectActivitiy.SELECT_URL, "community/myThreeRoleCommunitys.do");
            i.putExtra(SelectActivitiy.SELECT_TITLE, "选择班级");
            i.putExtra("grade_list", (Serializable) mGroups);
            i.putExtra("type", 2);
            startActivityForResult(i, 193);
        } else if (v.getId() == R.id.visible_layout) {
            selectWhoCanSee();
        }
    }

    /**
     * Shows the cached subject names in a bottom dialog and does nothing when the list is empty. A
     * tapped position indexes mSubject directly because the names were added in the same order.
     */
    private void chooseSubject() {
        if (mSubject.size() != 0) {
            final List<String> stringList = new ArrayList<>();
            for (Subject items : mSubject) {
                stringList.add(items.getName());
            }
            final String[] strings = stringList.toArray(new String[stringList.size()]);

            final BottomDialog dialog = BottomDialog.newInstance("选择学科", strings);
            dialog.show(getSupportFragmentManager(), "dialog");
            dialog.setListener(new BottomDialog.OnClickListener() {
                @Override
                public void click(int position) {
                    mSelectSubject = mSubject.get(position);
                    subject.setText(mSelectSubject.getName());
                }
            });
        }
    }

    /**
     * Lets the user choose parents or students; the chosen label is stored in role and shown in
     * tv_visible.
     */
    private void selectWhoCanSee() {
        final String[] roles = new String[]{"家长", "学生"};
        BottomDialog dialog1 = BottomDialog.newInstance("谁可报名", roles);
        dialog1.show(getSupportFragmentManager(), "dialog");
        dialog1.setListener(new BottomDialog.OnClickListener() {
            @Override
            public void click(int position) {
                role = roles[position];
                tv_visible.setText(role);
            }
        });

        if (mSelectCanSee.size() <= 0) {
            mSelectCanSee.add("家长");
            mSelectCanSee.add("学生");
        }
    }

    private void selectSubject() {
    }

    private void selectGropu() {
    }

    @NonNull
    private void setBottomSheetRV(RecyclerView rv, RecyclerView.Adapter adapter) {
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setLayoutManager(new LinearLayoutManager(CreateActivity.this, LinearLayoutManager.VERTICAL, false));
        rv.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        rv.setAdapter(adapter);
    }

    @NonNull
    private BottomSheetDialog getBottomSheetDialog(Context context, View contentView) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(contentView);
        dialog.show();
        return dialog;
    }


    @Override
    public
    @NonNull
    int getMediaRecyclerView() {
        // Tells the base class which RecyclerView displays the chosen media.
        return R.id.recycler;
    }

    @Override
    public void upPicSuccess(List<String> messageBeanList) {
        List<ImageBean> imageList = new ArrayList<>();
        for (String image : messageBeanList) {
            ImageBean imageBean = new ImageBean();
            imageBean.setUrl(image);
            imageList.add(imageBean);
        }
        ActiviyEntity aj = getSubmitBean();
        aj.setImageList(imageList);
        doSubmitToServer(aj);
    }

    @Override
    public void upVideoSuccess(UpVideo messageBeanList) {
        List<VideoBean> videoBeanList = new ArrayList<>();
        VideoBean videoBean = new VideoBean();
        videoBean.setVideoUrl(messageBeanList.getVideoInfo().getUrl());
        videoBean.setImageUrl(messageBeanList.getVideoInfo().getImageUrl());
        videoBeanList.add(videoBean);
        ActiviyEntity aj = getSubmitBean();
        aj.setVideoList(videoBeanList);
        doSubmitToServer(aj);
    }

    @Override
    public void onUploadProgress(int progress) {
        // A progress of zero leaves the dialog text unchanged; 42, for example, shows the upload
        // label followed by 42%.
        if (progress > 0) {
            setProgressDialog("正在上传:" + progress + "%");
        }
    }

    @Override
    public void upAudioSuccess(String messageBeanList) {
        List<VoiceBean> voiceBeans = new ArrayList<>();
        VoiceBean voice = new VoiceBean();
        voice.setUrl(messageBeanList);
        voiceBeans.add(voice);
        ActiviyEntity aj = getSubmitBean();
        aj.setVoiceList(voiceBeans);
        doSubmitToServer(aj);

    }


    @Override
    public ActiviyEntity getSubmitBean() {
        List<GroupOfCommunityDTO> groupList = new ArrayList<>();
        for (Group group : mSelectGroups) {
            GroupOfCommunityDTO p = new GroupOfCommunityDTO();
            p.setGroupId(group.getGroupId());
            p.setCommunityId(group.getId());
            p.setGroupName(group.getName());
            groupList.add(p);
        }

        ActiviyEntity aj = new ActiviyEntity();
        aj.setSubject(subject.getText().toString().trim());
        if (mSelectSubject != null)
            aj.setSubjectId(mSelectSubject.getId());
        aj.setTitle(title.getText().toString().trim());
        aj.setContent(content.getText().toString().trim());
        aj.setGroupOfCommunityDTOs(groupList);

        return aj;
    }

    @Override
    public void doSubmitToServer(ActiviyEntity aj) {
        // Ignored while a save is already running.
        if (!isSubmitting) {
            // The student label maps to visibility 2 and the parent label to 1; any other role
            // leaves the visibility unset.
            if (role.equals(getResString(R.string.aj_student))) {
                aj.setVisiblePermission(2);
            } else if (role.equals(getResString(R.string.aj_parent))) {
                aj.setVisiblePermission(1);
            }
            aj.setPartIn(true);
            String mGroupList = new Gson().toJson(aj);
            // The whole entity is serialised with Gson and sent as the JSON body.
            PostRequest request = HttpManager.post("appActivity/saveAppActivity.do").upJson(mGroupList);
            request.execute(new CustomCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    Logger.i(e.getMessage());
                    // Clearing the flag allows another attempt after a failure; the toast shows
                    // the error code.
                    isSubmitting = false;
                    showToast("" + e.getCode());
                    hideProgress();
                }

                @Override
                public void onSuccess(String s) {
                    isSubmitting = false;
                    // The response body is read as points earned. For example, "5" shows an
                    // experience toast and sets the user's forum experience and score with 5,
                    // while 0, a negative value or a non-numeric body shows a plain success toast.
                    try {
                        int points = Integer.valueOf(s);
                        if (points > 0) {
                            SingleToast.showExperienceToast(CreateActivity.this, "发布活动成功，经验值/积分 + " + s);
                            UserUtils.setFourmExperience(points);
                            UserUtils.setFourmScore(points);
                        } else {
                            SingleToast.shortToast("发布成功");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SingleToast.shortToast("发布成功");
                    }
                    hideProgress();
                    // Tells other screens that the activity list needs reloading.
                    Constant.ISREFRESHACTIVITY = true;
                    showToast("创建成功");
                    finish();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    // Set when the request starts, so publish taps during the request are
                    // rejected.
                    isSubmitting = true;
                }
            });

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled selections change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 192) {
                // The selector returns the full subject list plus the chosen index. The index is
                // checked against the list size before use, so a short or missing list leaves the
                // previous choice in place.
                subject_position = data.getIntExtra("subject_position", -1);
                if (subject_position != -1) {
                    mSubject = (List<Subject>) data.getSerializableExtra("subject");
                    if (mSubject != null && mSubject.size() > subject_position) {
                        mSelectSubject = mSubject.get(subject_position);
                        subject.setText(mSelectSubject.getName());
                    }
                }
            }
            if (requestCode == 193) {
                // Each checked group's name is appended followed by a tab character, so two groups
                // A and B show as A, tab, B, tab.
                RxTextTool.Builder text = RxTextTool.getBuilder(mContext, "");
                mGroups = (List<Group>) data.getSerializableExtra("group");
                // An empty or missing list leaves the previous selection and label as they were.
                if (mGroups != null && mGroups.size() != 0) {
                    mSelectGroups.clear();
                    for (Group item : mGroups) {
                        if (item.isCheck()) {
                            mSelectGroups.add(item);
                            text.append(item.getName() + "\t");
                        }
                    }
                    text.into(sendGroup);
                }
            }
        }

    }
}
