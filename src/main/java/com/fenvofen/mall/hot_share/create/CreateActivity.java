/*
 * Composes a community post from a title, content text, optional picture or video media and target
 * groups chosen in SelectActivitiy. The publish menu item runs vertifySubmit, and if that passes
 * it shows progress and starts the inherited doUpLoad. The upload callbacks build the request with
 * getSubmitBean and post it in doSubmitToServer. Group choices return through onActivityResult
 * under request code 193, filling mSelectGroups and the sendGroup label that vertifySubmit checks.
 * After a successful post the screen sends a "create" event, sets RESULT_OK and finishes.
 */
package com.fenvofen.mall.hot_share.create;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvofen.bean.Group;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.component.utils.RxTextTool;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.entiry.VideoBean;
import com.fenvofen.flupload.entity.UpVideo;
import com.fenvofen.mall.hot_share.R;
import com.fenvofen.mall.hot_share.R2;
import com.fenvofen.mall.hot_share.entity.CommunityMsgRequestLoad;
import com.fenvofen.mall.hot_share.entity.EventBusEntry;
import com.fenvofen.mediaopration.MediaBaseActivity;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.SelectActivitiy;
import com.fenvofen.widget.toast.SingleToast;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateActivity extends MediaBaseActivity<CommunityMsgRequestLoad> {

    @BindView(R2.id.title)
    EditText title;
    @BindView(R2.id.content)
    EditText content;
    @BindView(R2.id.send_group)
    TextView sendGroup;

    /**
     * mGroups is the full list last returned by the picker and is sent back to it, so earlier
     * checks show again; mSelectGroups holds only the checked groups, whose ids go into the
     * request.
     */
    private List<Group> mGroups = new ArrayList<>();
    private List<Group> mSelectGroups = new ArrayList<>();
    /**
     * Set true in the request's onStart and reset in onSuccess or onError, so a second post is
     * refused while one is in flight.
     */
    private boolean isSubmitting = false;

    @Override
    public void initView() {
        setContentView(R.layout.hot_share_acty_addhotshare_commuty);
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, true);
        TextView centerTitle = (TextView) mToolbar.findViewById(R.id.center_title);
        centerTitle.setText(getTitle());
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        getMenuInflater().inflate(R.menu.hot_share_notify_menu_create, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The publish item always returns false whatever happens; any other item is passed to the
        // base class.
        boolean res = false;
        if(item.getItemId() == R.id.publish) {
            // vertifySubmit returns true when something blocks the post, so the upload starts only
            // on false.
            if (!vertifySubmit()) {
                showProgress("正在上传",null,0);
                super.doUpLoad();
            };
        }else {
            res = super.onOptionsItemSelected(item);
        }
        return res;
    }

    private boolean vertifySubmit() {
        boolean res = true;

        // Either media or non-blank content is enough, but the title and a group are then
        // required. For example, with no media and blank content the content toast is shown and
        // res stays true.
        if (getSelectMediaList().size() > 0 || !TextUtils.isEmpty(content.getText().toString().trim())) {
            if (TextUtils.isEmpty(title.getText().toString().trim())) {
                res = true;
                showToast(R.string.hot_share_std_title_null);
            } else if (TextUtils.isEmpty(sendGroup.getText())) {
                res = true;
                showToast(R.string.hot_share_std_group_null);
            }else if (isSubmitting){
                res = true;
                showToast(R.string.hot_share_std_submiting);
            }else {
                res = false;
            }
        } else {
            showToast(R.string.hot_share_std_content_null);
        }

        return res;
    }


    @OnClick(R2.id.btn_send_group)
    void onclick(View view){

        Intent intent = new Intent(this, SelectActivitiy.class);
        // The picker gets its options from this endpoint, receives the current mGroups under
        // "grade_list" so earlier choices reappear, and replies under code 193.
        intent.putExtra(SelectActivitiy.SELECT_URL,"community/myThreeRoleCommunitys.do");
        intent.putExtra(SelectActivitiy.SELECT_TITLE,"选择班级");
        intent.putExtra("grade_list", (Serializable) mGroups);
        intent.putExtra("type",2);
        startActivityForResult(intent,193);
    }

    private void selectGropu() {
    }



    @NonNull
    @Override
    public int getMediaRecyclerView() {
        return R.id.recycler;
    }

    @Override
    protected String[] setBottomSheetItems() {
        return new String[]{"图片", "视频"};
    }

    @Override
    public void upPicSuccess(List<String> messageBeanList) {
        List<ImageBean> imageList = new ArrayList<>();
        // Each uploaded picture URL becomes one ImageBean, in the same order.
        for (String s:messageBeanList){
            ImageBean bean = new ImageBean();
            bean.setUrl(s);
            imageList.add(bean);
        }
        CommunityMsgRequestLoad postBean = getSubmitBean();
        postBean.setImages(imageList);
        doSubmitToServer(postBean);
    }

    @Override
    public void upVideoSuccess(UpVideo messageBeanList) {
        List<VideoBean> videoBeanList = new ArrayList<>();
        VideoBean videoBean = new VideoBean();
        // Only the single video in getVideoInfo is sent, as its cover image URL and its video URL.
        videoBean.setImageUrl(messageBeanList.getVideoInfo().getImageUrl());
        videoBean.setVideoUrl(messageBeanList.getVideoInfo().getUrl());
        videoBeanList.add(videoBean);
        CommunityMsgRequestLoad notify = getSubmitBean();
        notify.setVideoDTOs(videoBeanList);
        doSubmitToServer(notify);
    }

    @Override
    public void onUploadProgress(int totalSize) {
        // Only a positive value updates the dialog; for example, 40 shows the upload text followed
        // by "40%".
        if (totalSize > 0){
            setProgressDialog("正在上传:" + totalSize + "%");
        }
    }
    @Override
    public CommunityMsgRequestLoad getSubmitBean() {
        StringBuilder sbIds = new StringBuilder();
        if (mSelectGroups != null && mSelectGroups.size() > 0) {
            for (Group flGroup : mSelectGroups) {
                // Every id is followed by a comma, so ids 5 and 9 give "5,9,", and no selection
                // gives an empty string.
                sbIds.append(flGroup.getId()).append(",");
            }
        }
        CommunityMsgRequestLoad notify = new CommunityMsgRequestLoad();
        notify.setTitle(title.getText().toString().trim());
        notify.setContent(content.getText().toString().trim());
        notify.setCommunityId(sbIds.toString());
        // Every post from this screen uses type 3.
        notify.setType(3);

        return notify;
    }



    @Override
    public void doSubmitToServer(final CommunityMsgRequestLoad notify) {

        // A call made while isSubmitting is true is dropped without notice.
        if (!isSubmitting) {
            String mGroupList = new Gson().toJson(notify);
            HttpManager.post("community/newMessage.do")
                    .upJson(mGroupList)
                    .execute(new CustomCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            Logger.i(e.getMessage());
                            isSubmitting = false;
                            hideProgress();
                            SingleToast.shortToast("发布失败，请重试");
                        }

                        @Override
                        public void onSuccess(String s) {
                            isSubmitting = false;
                            try {
                                // The response body is read as a reward count. A positive value
                                // shows it in a toast and is added to experience and score, zero
                                // or less shows a plain success toast, and a non-numeric body
                                // falls to the catch, which also reports success.
                                if (Integer.valueOf(s) > 0) {
                                    SingleToast.showExperienceToast(CreateActivity.this, "发布分享成功，经验值/积分 + " + s);
                                    //修改个人信息中的经验值
                                    UserUtils.setFourmExperience(Integer.valueOf(s));
                                    //修改个人信息中的积分
                                    UserUtils.setFourmScore(Integer.valueOf(s));
                                } else {
                                    SingleToast.shortToast("发布成功");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                                SingleToast.shortToast("发布成功");
                            }
                            // The event and RESULT_OK tell other screens that a post was created.
                            EventUtil.sendEvent(new EventBusEntry("create"));
                            hideProgress();
                            CreateActivity.this.setResult(RESULT_OK);
                            finish();

                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            isSubmitting = true;
                        }
                    });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 193) {
            RxTextTool.Builder builder = RxTextTool.getBuilder(mContext, "");
            // The picker's full list replaces mGroups; a null or empty list returns early, leaving
            // the earlier selection and label unchanged.
            mGroups = (List<Group>) data.getSerializableExtra("group");
            if (mGroups == null || mGroups.size() == 0) {
                return;
            }

            // Clearing first makes a new pick replace the earlier selection instead of adding to
            // it.
            mSelectGroups.clear();

            for (Group group : mGroups){
                if (group.isCheck()){
                    mSelectGroups.add(group);
                    // Each checked group's name is followed by a tab, and the joined text fills
                    // sendGroup.
                    builder.append(group.getName() + "\t");
                }
            }

            builder.into(sendGroup);
        }
    }

}
