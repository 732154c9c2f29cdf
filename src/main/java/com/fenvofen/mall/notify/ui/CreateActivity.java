/*
 * Screen for composing and publishing a notice. The user picks a subject, groups and a receiver
 * type from bottom sheets, then types a title and content, and may attach media through the
 * MediaBaseActivity base. Publishing validates the form and then calls the base class's doUpLoad.
 * Each upload-success override builds a Notify from the current form with getSubmitBean, adds the
 * uploaded URLs and posts the result as JSON. On success the screen broadcasts a creation event
 * and closes, and isSubmitting blocks a second post while a request is running.
 */
package com.fenvofen.mall.notify.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.component.utils.RxTextTool;
import com.fenvofen.mediaopration.MediaBaseActivity;
import com.fenvofen.flupload.entity.UpVideo;
import com.fenvofen.mall.notify.adapter.ChooseGroupAdapter;
import com.fenvofen.mall.notify.adapter.ChoosePeopleAdapter;
import com.fenvofen.mall.notify.adapter.ChooseSubjectAdapter;
import com.fenvofen.bean.Group;
import com.fenvofen.entiry.vote.GroupOfCommunityDTO;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.mall.notify.entity.Notify;
import com.fenvofen.mall.notify.entity.ReceiveManBean;
import com.fenvofen.bean.Subject;
import com.fenvofen.entiry.VideoBean;
import com.fenvofen.entiry.VoiceBean;
import com.fenvofen.mall.notify.entity.eventEntry.EventBusEntry;
import com.fenvofen.mall.notify.R;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class CreateActivity extends MediaBaseActivity<Notify> {

    @BindView(R.id.subject)
    TextView subject;
    @BindView(R.id.send)
    TextView sendGroup;
    @BindView(R.id.seen)
    TextView receivePeople;
    @BindView(R.id.content)
    EditText content;

    @BindView(R.id.subject_layout)
    LinearLayout subject_layout;
    @BindView(R.id.send_layout)
    LinearLayout send_layout;
    @BindView(R.id.seen_layout)
    LinearLayout seen_layout;

    @BindView(R.id.title)
    EditText title;


    /**
     * Only the fetch in initView stores into this field. The fetch in selectSubject refreshes the
     * adapter only, so while this list stays empty every opening of the subject sheet requests the
     * list again.
     */
    private List<Subject> mSubject = new ArrayList<>();
    /**
     * Filled only by a successful group fetch. While it stays empty, every opening of the group
     * sheet requests the groups again.
     */
    private List<Group> mGroups = new ArrayList<>();
    /**
     * Groups confirmed with the sheet's sure button. Each confirm rebuilds it from the check
     * flags, reset clears it, and getSubmitBean turns it into GroupOfCommunityDTOs.
     */
    private List<Group> mSelectGroups = new ArrayList<>();

    /**
     * Set only when a receiver is picked. getSubmitBean reads its type with no null check, so a
     * receiver must be chosen before submitting; vertifySubmit enforces this by requiring the
     * receiver text.
     */
    private ReceiveManBean mReceiveManBean;
    /**
     * Defaults to the first fetched subject. If nothing is fetched or picked it stays null, and
     * then no subject id is sent.
     */
    private Subject mSelectSubject;
    /**
     * Set in the request's onStart and cleared on success or on error. While true it blocks
     * validation and any second post.
     */
    private boolean isSubmitting = false;

    @Override
    public void initView() {
        setContentView(R.layout.notify_activity_create);
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, true);
        TextView center_title = (TextView) mToolbar.findViewById(R.id.center_title);
        center_title.setText(getTitle());
        // Preselects the first subject so the field is already filled. An empty result leaves the
        // field blank, and vertifySubmit then stops publishing.
        HttpManager.get("appOperation/selectTeacherSubjectList.do")
                .execute(new CustomCallBack<List<Subject>>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger.i(e.getMessage());
                    }

                    @Override
                    public void onSuccess(List<Subject> subjects) {
                        mSubject = subjects;
                        if(subjects.size() > 0){
                            mSelectSubject = subjects.get(0);
                            CreateActivity.this.subject.setText(mSelectSubject.getName());
                        }
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notify_menu_create, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The publish item always returns false from here. Every other item is passed to the base
        // handler.
        boolean flag = false;
        if (item.getItemId() == R.id.publish) {
            // vertifySubmit returns true when something blocks submission, so the upload starts
            // only when it returns false.
            if (!vertifySubmit()) {
                // The progress dialog shown here is hidden only by doSubmitToServer's success and
                // error callbacks.
                showProgress("正在上传",null,0);
                super.doUpLoad();
            }
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    /**
     * Stops at the first failed check and shows a toast for it, returning true. The checks run in
     * this order: subject, content, title, group, receiver, request in flight. Content may be
     * blank when the base class's selectList holds media; for example, one picked image with empty
     * text passes.
     */
    private boolean vertifySubmit() {
        boolean model = true;
        if (TextUtils.isEmpty(subject.getText())) {
            showToast(R.string.notify_subject_null);
        } else if (selectList.size() <= 0 && TextUtils.isEmpty(content.getText().toString().trim())) {
            showToast(R.string.notify_content_null);
        } else if (TextUtils.isEmpty(title.getText().toString().trim())) {
            showToast(R.string.notify_title_null);
        } else if (TextUtils.isEmpty(sendGroup.getText())) {
            showToast(R.string.notify_group_null);
        } else if (TextUtils.isEmpty(receivePeople.getText().toString().trim())) {
            showToast(R.string.notify_receive_null);
        } else if (isSubmitting) {
            showToast(R.string.notify_submiting);
        } else {//配置正常 不拦截
            model = false;
        }
        return model;
    }


    @OnClick({R.id.subject_layout, R.id.send_layout, R.id.seen_layout})
    void onclick(View view) {
        if (view.getId() == R.id.subject_layout) {
            selectSubject();
        } else if (view.getId() == R.id.send_layout) {
            selectGropu();
        } else if (view.getId() == R.id.seen_layout) {
            selectReceive();
        }
    }

    private void selectSubject() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.notify_normal_sheet, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        final BottomSheetDialog dialog = getBottomSheetDialog(mContext, view);
        // With no cached subjects the adapter starts empty and is filled by the request below.
        final ChooseSubjectAdapter adapter = new ChooseSubjectAdapter(mSubject.size() > 0 ? mSubject : new ArrayList<Subject>());
        setBottomSheetRV(recyclerView, adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mSelectSubject = (Subject) adapter.getData().get(position);
                CreateActivity.this.subject.setText(mSelectSubject.getName());
                dialog.dismiss();
            }
        });
        if (mSubject.size() <= 0) {
            HttpManager.get("appOperation/selectTeacherSubjectList.do")
                    .execute(new CustomCallBack<List<Subject>>() {
                        @Override
                        public void onError(ApiException e) {
                            Logger.i(e.getMessage());
                        }

                        @Override
                        public void onSuccess(List<Subject> subjects) {
                            adapter.setNewData(subjects);
                        }
                    });
        }
    }

    /**
     * Group picking allows several choices. A tap toggles a group's check flag and redraws that
     * row, reset clears every flag and the selection, and sure copies the checked groups into
     * mSelectGroups and into the send text.
     */
    private void selectGropu() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.notify_choose_group, null);
        final BottomSheetDialog dialog = getBottomSheetDialog(mContext, view);
        RecyclerView recyclerView = (RecyclerView)
                view.findViewById(R.id.recyclerView);
        final ChooseGroupAdapter adapter = new ChooseGroupAdapter(mGroups.size() > 0 ? mGroups : new ArrayList<Group>());
        setBottomSheetRV(recyclerView, adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Group subject = (Group) adapter.getData().get(position);
                subject.setCheck(!subject.isCheck());
                adapter.notifyItemChanged(position);
            }
        });
        view.findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).isCheck()) {
                        adapter.getData().get(i).setCheck(false);
                    }
                }
                // Reset also empties sendGroup at once, so validation fails until groups are
                // confirmed again.
                mSelectGroups.clear();
                sendGroup.setText("");
                adapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxTextTool.Builder text = RxTextTool.getBuilder(mContext, "");
                // rebuild the selection from the currently checked groups
                mSelectGroups.clear();
                for (Group group : adapter.getData()) {
                    if (group.isCheck()) {
                        mSelectGroups.add(group);
                        // Each name is followed by a tab; for example, checked groups A and B are
                        // appended as "A\tB\t".
                        text.append(group.getName() + "\t");
                    }
                }
                text.into(sendGroup);
                dialog.dismiss();
            }
        });
        // On failure a toast is shown and the sheet stays empty.
        if (mGroups.size() <= 0) {
            HttpManager.get("community/myRoleCommunitys.do")
                    .execute(new CustomCallBack<List<Group>>() {
                        @Override
                        public void onError(ApiException e) {
                            showToast(R.string.notify_no_group);
                        }

                        @Override
                        public void onSuccess(List<Group> groups) {
                            mGroups = groups;
                            adapter.setNewData(groups);
                        }
                    });
        }
    }

    /**
     * The three receiver options are rebuilt on every opening. The label goes into the form field,
     * and the numeric type is later passed to setWatchPermission by getSubmitBean.
     */
    private void selectReceive() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.notify_normal_sheet, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        final BottomSheetDialog dialog = getBottomSheetDialog(mContext, view);
        List<ReceiveManBean> lists = new ArrayList<>();
        lists.add(new ReceiveManBean("家长", 1));
        lists.add(new ReceiveManBean("学生", 2));
        lists.add(new ReceiveManBean("不限", 3));
        final ChoosePeopleAdapter adapter = new ChoosePeopleAdapter(lists);
        setBottomSheetRV(recyclerView, adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mReceiveManBean = (ReceiveManBean) adapter.getData().get(position);
                CreateActivity.this.receivePeople.setText(mReceiveManBean.getName());
                dialog.dismiss();
            }
        });
    }

    @NonNull
    private void setBottomSheetRV(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    @NonNull
    private BottomSheetDialog getBottomSheetDialog(Context context, View view) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    @Override
    @NonNull
    public int getMediaRecyclerView() {
        return R.id.recycler;
    }

    @Override
    public void upPicSuccess(List<String> messageBeanList) {
        List<ImageBean> imageList = new ArrayList<>();
        for (String url : messageBeanList) {
            ImageBean image = new ImageBean();
            image.setUrl(url);
            imageList.add(image);
        }
        Notify notify = getSubmitBean();
        notify.setImageList(imageList);
        doSubmitToServer(notify);
    }

    @Override
    public void onUploadProgress(int progress) {
    }

    @Override
    public void upVideoSuccess(UpVideo messageBeanList) {
        List<VideoBean> videoBeanList = new ArrayList<>();
        VideoBean video = new VideoBean();
        video.setVideoUrl(messageBeanList.getVideoInfo().getUrl());
        video.setImageUrl(messageBeanList.getVideoInfo().getImageUrl());
        videoBeanList.add(video);
        Notify notify = getSubmitBean();
        notify.setVideoList(videoBeanList);
        doSubmitToServer(notify);
    }

    @Override
    public void upAudioSuccess(String messageBeanList) {
        // The uploaded audio URL becomes a one-element voice list.
        List<VoiceBean> voiceBeans = new ArrayList<>();
        VoiceBean voice = new VoiceBean();
        voice.setUrl(messageBeanList);
        voiceBeans.add(voice);
        Notify notify = getSubmitBean();
        notify.setVoiceList(voiceBeans);
        doSubmitToServer(notify);
    }

    @Override
    public Notify getSubmitBean() {
        List<GroupOfCommunityDTO> groupList = new ArrayList<>();
        for (Group group : mSelectGroups) {
            GroupOfCommunityDTO p = new GroupOfCommunityDTO();
            p.setGroupId(group.getGroupId());
            p.setCommunityId(group.getId());
            p.setGroupName(group.getName());
            groupList.add(p);
        }
        Notify notify = new Notify();
        notify.setSubject(subject.getText().toString().trim());
        if (mSelectSubject != null) {
            notify.setSubjectId(mSelectSubject.getId());// 设置科目id
        }
        notify.setTitle(title.getText().toString().trim());
        notify.setContent(content.getText().toString().trim());
        // Throws if no receiver has been picked, because mReceiveManBean is null until then.
        notify.setWatchPermission(mReceiveManBean.getType());
        notify.setGroupOfCommunityDTOs(groupList);
        return notify;
    }

    @Override
    public void doSubmitToServer(final Notify notify) {
        // isSubmitting is set in onStart, not here, so this check only skips the post once a
        // request has actually started.
        if (!isSubmitting) {
            // The whole Notify is serialized with Gson and sent as the JSON request body.
            String mGroupList = new Gson().toJson(notify);
            HttpManager.post("appNotice/saveAppNoticeEntry.do")
                    .upJson(mGroupList)
                    .execute(new CustomCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            Logger.i(e.getMessage());
                            // Resetting the flag and hiding the progress let the user publish
                            // again, and the server's error message is shown as a toast.
                            isSubmitting = false;
                            hideProgress();
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onSuccess(String o) {
                            isSubmitting = false;
                            // Broadcasts a CreateNotifyEvent that carries the same Notify that was
                            // posted, then hides the progress and closes.
                            EventUtil.sendEvent(new EventBusEntry.CreateNotifyEvent(notify));
                            hideProgress();
                            finish();//关闭当前页
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            isSubmitting = true;
                        }

                    });
        }
    }

}
