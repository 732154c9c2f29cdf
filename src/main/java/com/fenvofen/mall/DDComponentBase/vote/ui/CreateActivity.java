/*
 * Screen for composing a vote post: title, body, choices, maximum picks, deadline, anonymity and
 * target groups. Choices, maximum picks and groups come back from sub-screens through
 * onActivityResult, and the deadline comes from a time picker dialog. Publishing first runs
 * vertifySubmit, then shows progress and starts the base class upload. The upPicSuccess override
 * wraps the URL strings it receives as image entities, builds the request bean from the current
 * fields and posts it as JSON. The isSubmitting flag blocks a second post while one is in flight,
 * and a successful post broadcasts an update event and closes the screen.
 */
package com.fenvofen.mall.DDComponentBase.vote.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.component.utils.DateUtil;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.mall.DDComponentBase.mediaopration.MediaBaseActivity;
import com.fenvofen.mall.DDComponentBase.vote.common.Config;
import com.fenvofen.mall.DDComponentBase.vote.entity.CommunityFileEntity;
import com.fenvofen.mall.DDComponentBase.vote.entity.CommunityMsgRequestLoad;
import com.fenvofen.mall.DDComponentBase.vote.entity.EventBusEntry;
import com.fenvofen.component.utils.StringUtils;
import com.fenvofen.mall.R;
import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CreateActivity extends MediaBaseActivity<CommunityMsgRequestLoad> {
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_vote_deadline)
    TextView mTvDeadline;
    @BindView(R.id.tv_vote_choice_set)
    TextView mTvChoiceSet;
    @BindView(R.id.cb_vote_anonymous)
    CheckBox mCbAnonymous;
    @BindView(R.id.tv_vote_type)
    TextView mTvType;
    @BindView(R.id.tv_vote_group_set)
    TextView sendGroup;

    /**
     * Group names are shown in sendGroup; group ids are sent back to SetGroupActivity and, for the
     * first entry only, put into the request.
     */
    private ArrayList<String> mSelectGroupsName = new ArrayList<>();
    private ArrayList<String> mSelectGroupsId = new ArrayList<>();

    /**
     * Replaced wholesale by the choice screen's result; starts with two empty entries from
     * initData.
     */
    private ArrayList<String> mVoteChoiceList = new ArrayList<>();

    // REQUEST CODE STANDARD DETAIL:
    //      5   -   get max count for voting
    public final static int REQUEST_CODE_MAX_COUNT = 5;
    //      7   -   get groups from choice the groups' activity
    public final static int REQUEST_CODE_GROUP = 7;
    //      27   -   get choices for voting
    public final static int REQUEST_CODE_CHOICES = 27;

    /**
     * Picks allowed per voter; stays 1 until the max-count screen returns a value.
     */
    private int mVoteMaxCount = 1;
    /**
     * Set in the request's onStart and cleared in onSuccess and onError, so doSubmitToServer
     * ignores calls in between.
     */
    private boolean isSubmitting = false;

    @Override
    public void initView() {
        setContentView(R.layout.vote_activity_create);
        initToolbar(R.id.toolbar, true);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Two blank choices seed the choice screen, and vertifySubmit rejects them until the user
     * fills both.
     */
    private void initData() {
        mVoteChoiceList.add("");
        mVoteChoiceList.add("");
    }

    @OnClick({R.id.rl_vote_set_group, R.id.rl_vote_deadline, R.id.rl_vote_set_choice, R.id.rl_vote_type, R.id.rl_vote_anonymous})
    void onclick(View view) {
        if (view.getId() == R.id.rl_vote_set_group) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(SetGroupActivity.SELECT_GROUPS_ID, mSelectGroupsId);
            startActivityForResult(SetGroupActivity.class, bundle, REQUEST_CODE_GROUP);
        } else if (view.getId() == R.id.rl_vote_set_choice) {
            setChoice();
        } else if (view.getId() == R.id.rl_vote_deadline) {
            setTime();
        } else if (view.getId() == R.id.rl_vote_type) {
            if (TextUtils.isEmpty(mTvChoiceSet.getText())) {
                showToast("请先设置投票选项");
            } else {
                Intent intent = new Intent(mContext, VoteMaxCountPick.class)
                        .putExtra("listSize", mVoteChoiceList.size())
                        .putExtra("maxCount", mVoteMaxCount);
                startActivityForResult(intent, REQUEST_CODE_MAX_COUNT);
            }
        }
    }

    /**
     * The window runs from now to 30 days ahead. The long literal matters because 30*24*60*60*1000
     * = 2,592,000,000, which is more than the int maximum of 2,147,483,647. The picked time is
     * formatted by DateUtil and stored only as the deadline TextView's text, which getSubmitBean
     * later sends as is.
     */
    private void setTime() {
        // latest selectable deadline: one month (30 days) from now
        long max = System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000;
        new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        String time = DateUtil.formatDate(new Date(millseconds));
                        mTvDeadline.setText(time);
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(max)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build()
                .show(getSupportFragmentManager(), "27");
    }

    /**
     * Passes the current choice list so the choice screen can edit it; the edited list returns
     * under REQUEST_CODE_CHOICES.
     */
    private void setChoice() {
        startActivityForResult(
                new Intent(mContext, VoteAddChoiceActivity.class)
                        .putStringArrayListExtra(VoteAddChoiceActivity.CHOICES, mVoteChoiceList)
                , REQUEST_CODE_CHOICES);

    }

    /**
     * 加载右上角Menu布局
     *
     * @param menu 布局菜单
     * @return true
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vote_menu_create, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if (item.getItemId() == R.id.publish) {
            if (!vertifySubmit()) {
                showProgress("正在上传", null, 0);
                super.doUpLoad();
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Joins every choice, appending the literal "/n/r" after each one; for choices "A" and "B" the
     * returned text is "A/n/rB/n/r".
     */
    public String getVoteContent() {
        StringBuilder sbVoteContent = new StringBuilder();
        for (int i = 0; i < mVoteChoiceList.size(); i++) {
            sbVoteContent.append(mVoteChoiceList.get(i)).append("/n/r");
        }
        sbVoteContent.substring(0, sbVoteContent.length() - 5);
        return sbVoteContent.toString();
    }

    /**
     * Returns true when input is invalid, which is the reverse of what callers might expect.
     * Checks run in order (title, body, each choice, deadline, group) and stop at the first
     * failure with a toast. Title and body lengths come from StringUtils.calculateLength with
     * limits 48 and 1000, while choices use plain String.length with a limit of 20 chars.
     */
    private boolean vertifySubmit() {
        String plainText = mEtContent.getText().toString();
        String title = mEtTitle.getText().toString();

        if (TextUtils.isEmpty(title)) {
            showToast("请输入标题");
            return true;
        }
        if (StringUtils.calculateLength(title) > 48) {
            showToast("标题只支持24中文或48英文的长度.");
            return true;
        }

        if (TextUtils.isEmpty(plainText)) {
            showToast("请输入正文");
            return true;
        }
        if (StringUtils.calculateLength(plainText) > 1000) {
            showToast("正文只支持500中文或1000英文的长度");
            return true;
        }
        for (int i = 0; i < mVoteChoiceList.size(); i++) {
            if (TextUtils.isEmpty(mVoteChoiceList.get(i))) {
                showToast("请填写投票选项");
                return true;
            }
            if (mVoteChoiceList.get(i).length() > 20) {
                showToast("选择字长不超过20字");
                return true;
            }
        }
        if (TextUtils.isEmpty(mTvDeadline.getText())) {
            showToast("请设定投票截止时间");
            return true;
        }
        if (TextUtils.isEmpty(sendGroup.getText())) {
            showToast("请选择发送群组");
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        // Cancelled results leave every field unchanged, since extras are read only for RESULT_OK.
        super.onActivityResult(requestCode, resultCode, mIntent);
        // only read values from the Intent when the result is OK
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOICES:
                    // set choices value
                    mVoteChoiceList =
                            mIntent.getStringArrayListExtra(VoteAddChoiceActivity.CHOICES);
                    Logger.d("get choices from onActivityResult: \n" + mVoteChoiceList);
                    mTvChoiceSet.setText("已设置" + mVoteChoiceList.size() + "项");
                    break;
                case REQUEST_CODE_MAX_COUNT:
                    // set max count
                    String maxPickStr = mIntent.getStringExtra(VoteMaxCountPick.MAXPICK);
                    // Falls back to -1 when the extra is absent, and that value is stored as the
                    // max count.
                    int maxCount = mIntent.getIntExtra("maxCount", -1);
                    Logger.d("maxPickStr: " + maxPickStr + "\nmaxCount: " + maxCount);
                    mTvType.setText(maxPickStr);
                    mVoteMaxCount = maxCount;
                    break;
                // The label is cleared first so names are not appended to an earlier selection;
                // names ["A","B"] give "A\tB\t". Both lists are replaced by the returned ones.
                case REQUEST_CODE_GROUP: {
                    sendGroup.setText("");
                    mSelectGroupsName = mIntent.getStringArrayListExtra(SetGroupActivity.SELECT_GROUPS_NAME);
                    mSelectGroupsId = mIntent.getStringArrayListExtra(SetGroupActivity.SELECT_GROUPS_ID);
                    for (String name : mSelectGroupsName) {
                        sendGroup.append(name + "\t");
                    }
                    break;
                }
            }
        }

    }

    @NonNull
    @Override
    public int getMediaRecyclerView() {
        // Id of the layout's RecyclerView for the base class's media list.
        return R.id.myRecyclerView;
    }

    @Override
    protected String[] setBottomSheetItems() {
        // Only one bottom-sheet option, for pictures, is offered.
        return new String[]{"图片"};
    }


    @Override
    public CommunityMsgRequestLoad getSubmitBean() {
        CommunityMsgRequestLoad item = new CommunityMsgRequestLoad();
        item.setTitle(mEtTitle.getText().toString());
        item.setContent(mEtContent.getText().toString());
        item.setType(Config.VoteType);
        item.setCommunityId(mSelectGroupsId.get(0));
        item.setVoteDeadTime(mTvDeadline.getText().toString());
        item.setVoteMaxCount(mVoteMaxCount);
        item.setVoteType(mCbAnonymous.isChecked() ? 0 : 1);
        item.setVoteContent(getVoteContent());
        return item;
    }

    @Override
    public void upPicSuccess(List<String> messageBeanList) {
        List<CommunityFileEntity> imageList = new ArrayList<>();
        for (String URL : messageBeanList) {
            CommunityFileEntity imageEntity = new CommunityFileEntity();
            imageEntity.setUrl(URL);
            imageList.add(imageEntity);
        }
        final CommunityMsgRequestLoad communityMsgRequestLoad = getSubmitBean();
        communityMsgRequestLoad.setImages(imageList);
        doSubmitToServer(communityMsgRequestLoad);
    }

    @Override
    public void doSubmitToServer(final CommunityMsgRequestLoad communityMsgRequestLoad) {
        if (!isSubmitting) {
            String mGroupList = new Gson().toJson(communityMsgRequestLoad);
            HttpManager.post("community/newMessage.do")
                    .upJson(mGroupList)
                    .execute(new CustomCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            Logger.i("onError" + e.getCode());
                            showToast("上传失败");
                            isSubmitting = false;
                            hideProgress();
                        }

                        @Override
                        public void onSuccess(String s) {
                            isSubmitting = false;
                            hideProgress();
                            EventUtil.sendEvent(new EventBusEntry.UpDataVoteEvent());
                            finish();
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            isSubmitting = true;
                            hideProgress();
                        }
                    });
        }
    }
}
