/*
 * Second step of creating a vote: it takes a partly filled VoteRequestBean from the launching
 * intent and completes it with the chosen groups, voter roles, start and end times and the three
 * switch options, then validates and publishes it. The picker screens return through
 * onActivityResult and the time dialog returns through its callback, and each writes both the
 * visible TextView and the matching field of the shared request. On publish, vertify checks the
 * form. If images came with the intent they are uploaded first through the MediaBaseActivity
 * upload path, whose upPicSuccess attaches the URLs and calls updata; otherwise updata runs at
 * once.
 */
package com.fenvofen.mall.vote.newVote;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.bean.Group;
import com.fenvofen.component.utils.DateUtil;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.component.utils.RxTextTool;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.entiry.vote.AppVoteDTO;
import com.fenvofen.mall.vote.R;
import com.fenvofen.mall.vote.entity.EventBusEntry;
import com.fenvofen.mediaopration.MediaBaseActivity;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.SelectActivitiy;
import com.fenvofen.widget.toast.SingleToast;
import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NextCreateActy extends MediaBaseActivity<AppVoteDTO> implements View.OnClickListener {
    private View multiChoice;
    private View realName;
    private View voteResult;
    private SwitchCompat[] switchArray;
    private SwitchCompat sw_multi;
    private SwitchCompat sw_realName;
    private SwitchCompat sw_resut;
    private RelativeLayout rl_multi;
    private TextView voteRange;
    private TextView voteObject;
    private EditText ed_MultiCount;
    private TextView startTime;
    private TextView endTime;
    /**
     * Shared form state. initView replaces it with the "request" extra, then every switch, picker
     * and vertify writes into it, and updata serializes it whole.
     */
    private VoteRequestBean request = new VoteRequestBean();
    /**
     * Request code for the voter role picker; the group picker uses 0xc1.
     */
    private static final int WHO_CAN_VOTE = 0x7c;
    /**
     * Milliseconds from the "endTime" extra. When nonzero it fixes the vote start time, locks the
     * start picker and is the earliest time either picker offers.
     */
    private long end_time;
    /**
     * Upper bound for the multi-choice count; a missing or non-positive extra is replaced by 50 in
     * initView.
     */
    private int maxVoteCount;
    /**
     * Images passed in by the caller; a non-empty list makes creatNewVote upload them before
     * submitting.
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();
    /**
     * Full group list with check flags, sent back to the selector so earlier choices stay checked;
     * mSelectGroups holds only the ids of checked groups.
     */
    private List<Group> mGroups = new ArrayList<>();
    private List<String> mSelectGroups = new ArrayList<>();

    @Override
    public void initView() {
        setContentView(R.layout.vote_activity_next_create_acty);
        // Extras must be read before setListener runs, because it writes the default vote count
        // into this request object.
        request = (VoteRequestBean) getIntent().getSerializableExtra("request");
        end_time = getIntent().getLongExtra("endTime", 0);
        maxVoteCount = getIntent().getIntExtra("voteCount", 0);
        localMediaList = getIntent().getParcelableArrayListExtra("image");
        findView();
        setListener();
        // A nonzero end_time becomes the start time in both the request and the label, using the
        // same format as the time picker.
        if (end_time != 0) {
            String time = DateUtil.formatDate(new Date(end_time), "yyyy-MM-dd HH:mm");
            request.setVoteStartTime(time);
            startTime.setText(time);
        }
        if (maxVoteCount > 0) {
            ((TextView) findViewById(R.id.voteCount)).setText("最多" + maxVoteCount + "个");
        } else {
            maxVoteCount = 50;
        }
    }

    private void setListener() {
        // One vote per voter until vertify stores a multi-choice count.
        request.setVoteCount(1);
        findViewById(R.id.ll_start_time).setOnClickListener(this);
        findViewById(R.id.ll_end_time).setOnClickListener(this);
        findViewById(R.id.ll_vote_object).setOnClickListener(this);
        findViewById(R.id.ll_vote_object).setOnClickListener(this);
        findViewById(R.id.ll_vote_range).setOnClickListener(this);
        findViewById(R.id.ll_multi_count).setOnClickListener(this);
    }

    /**
     * Each listener captures its own index, so dealCheck tells the switches apart by their
     * position in switchArray.
     */
    private void setSwitchClick() {
        for (int i = 0; i < switchArray.length; i++) {
            final int finalI = i;
            switchArray[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    dealCheck(finalI, isChecked);
                }
            });
        }
    }

    /**
     * Index 0 only shows or hides the count row; the count itself is read in vertify. Index 2 also
     * controls the real-name row. When result is switched off, sign is forced to 0 even if the
     * real-name switch stays checked. When result is switched back on, sign is restored from that
     * switch. For example, with real-name checked: result off gives sign 0, result on gives sign
     * 1.
     */
    private void dealCheck(int index, boolean isChecked) {
        if (index == 0) {
            rl_multi.setVisibility(isChecked == false ? View.GONE : View.VISIBLE);
        } else if (index == 1) {
            request.setSign(isChecked == true ? 1 : 0);
        } else if (index == 2) {
            request.setOpen(isChecked == true ? 1 : 0);
            if (isChecked == true) {
                request.setOpen(1);
                realName.setVisibility(View.VISIBLE);
                request.setSign(sw_realName.isChecked() ? 1 : 0);
            } else {
                request.setOpen(0);
                realName.setVisibility(View.GONE);
                request.setSign(0);
            }
        }
    }

    /**
     * The three option rows share one row layout, so the same name and value ids are looked up
     * inside each row. Their labels come from the vote_create string array in the order multi,
     * real name, result.
     */
    private void findView() {
        multiChoice = (View) getViewById(R.id.multiChoice);
        realName = findViewById(R.id.realname);
        voteResult = findViewById(R.id.voteResult);

        String array[] = getResources().getStringArray(R.array.vote_create);

        TextView name = multiChoice.findViewById(R.id.name);
        name.setText(array[0]);

        name = realName.findViewById(R.id.name);
        name.setText(array[1]);

        name = voteResult.findViewById(R.id.name);
        name.setText(array[2]);

        sw_multi = multiChoice.findViewById(R.id.value);
        sw_realName = realName.findViewById(R.id.value);
        sw_resut = voteResult.findViewById(R.id.value);

        rl_multi = (RelativeLayout) findViewById(R.id.ll_multi_count);
        voteRange = (TextView) findViewById(R.id.vote_range);
        voteObject = (TextView) findViewById(R.id.vote_object);
        ed_MultiCount = (EditText) findViewById(R.id.ed_multi_count);
        startTime = (TextView) findViewById(R.id.start_time);
        endTime = (TextView) findViewById(R.id.end_time);

        findViewById(R.id.next).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);

        ((TextView) findViewById(R.id.cancel)).setText("上一步");
        ((TextView) findViewById(R.id.next)).setText("发布");

        // This order must match the indices that dealCheck tests: 0 multi, 1 real name, 2 result.
        switchArray = new SwitchCompat[]{sw_multi, sw_realName, sw_resut};
        setSwitchClick();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_vote_range) {
            chooseCommunity();
        } else if (id == R.id.ll_vote_object) {
            chooseWhoVote();
        } else if (id == R.id.ll_start_time) {
            // The start time can only be picked when no end_time came with the intent.
            if (end_time <= 0) {
                startVoteTime(1);
            } else {
                showToast("投票开始时间是申请结束时间，不可更改");
            }
        } else if (id == R.id.ll_end_time) {
            startVoteTime(2);
        } else if (id == R.id.cancel) {
            finish();
        } else if (id == R.id.next) {
            creatNewVote();
        }
    }

    /**
     * The progress dialog opened here is closed either in upPicSuccess or in updata's callbacks.
     */
    private void creatNewVote() {

        if (vertify()) {
            if (localMediaList != null && localMediaList.size() > 0) {
                super.setSelectType("图片");
                super.setSelectMediaList(localMediaList);
                showProgressDialog("正在上传...");
                super.doUpLoad();
            } else {
                showProgressDialog("正在上传...");
                updata();
            }
        }
    }

    /**
     * Checks run in order and the first failure shows a toast and returns false. It reads the
     * labels rather than the request. As a side effect it stores the vote count in the request.
     */
    private boolean vertify() {
        String voteRangeStr = voteRange.getText().toString();
        String voteObjectStr = voteObject.getText().toString();
        String startTimeStr = startTime.getText().toString();
        String endTimeStr = endTime.getText().toString();

        if (voteRangeStr == null || voteRangeStr.equals("")) {
            showToast("请选择投票范围");
            return false;
        }
        if (voteObjectStr == null || voteObjectStr.equals("")) {
            showToast("请选择投票对象");
            return false;
        }
        // Only a multi-choice vote reads the typed count; otherwise the count is reset to 1.
        if (sw_multi.isChecked()) {
            String voteCount = ed_MultiCount.getText().toString().trim();
            if (voteCount == null || voteCount.equals("")) {
                showToast("请输入多选的数量");
                return false;
            }
            // Accepted counts run from 1 to maxVoteCount. With the default of 50, "3" is stored,
            // while "0", "51" and out-of-range input such as "99999999999" are rejected.
            try {
                // Parsing once first turns non-numeric or overflowing text into a toast before the
                // range checks parse it again.
                Integer.parseInt(voteCount);
            } catch (NumberFormatException e) {
                showToast("请输入多选的数量");
                return false;
            }
            if (Integer.parseInt(voteCount) > maxVoteCount) {
                showToast("多选的数量不能超过" + maxVoteCount);
                return false;
            }
            if (Integer.parseInt(voteCount) <= 0) {
                showToast("多选的数量不能为0");
                return false;
            }
            request.setVoteCount(Integer.parseInt(voteCount));
        } else {
            request.setVoteCount(1);
        }
        if (startTimeStr == null || startTimeStr.equals("")) {
            showToast("请输入投票开始时间");
            return false;
        }
        if (endTimeStr == null || endTimeStr.equals("")) {
            showToast("请输入投票结束时间");
            return false;
        }

        // Both strings come from the picker's "yyyy-MM-dd HH:mm" format; a false result from
        // DateUtil.compareData rejects the pair.
        if (!DateUtil.compareData(startTimeStr, endTimeStr)) {
            showToast("开始时间不能大于结束时间");
            return false;
        }

        return true;
    }

    @Override
    public void onUploadProgress(int progress) {

    }

    /**
     * Passes mGroups to the selector so the previous selection is shown; the result comes back
     * under request code 0xc1.
     */
    private void chooseCommunity() {
        Intent intent = new Intent(this, SelectActivitiy.class);
        intent.putExtra(SelectActivitiy.SELECT_URL, "community/myThreeRoleCommunitys.do");
        intent.putExtra(SelectActivitiy.SELECT_TITLE, "选择班级");
        intent.putExtra("grade_list", (Serializable) mGroups);
        intent.putExtra("type", 2);
        startActivityForResult(intent, 0xc1);
    }

    /**
     * Passes the current role list so the picker opens with those roles preselected.
     */
    private void chooseWhoVote() {
        Intent intent = new Intent(this, ChooseApplyRoleActy.class);
        intent.putExtra("list", (Serializable) request.getVoteTypeList());
        intent.putExtra("person", 1);
        startActivityForResult(intent, WHO_CAN_VOTE);
    }

    /**
     * Index 1 sets the start time and any other index sets the end time. The earliest selectable
     * time is end_time, or the current time when it is 0; the latest is now plus 12 thirty-day
     * months; the wheels open at the current time.
     */
    private void startVoteTime(final int index) {
        long time = end_time;
        if (end_time == 0) {
            time = System.currentTimeMillis();
        }

        // 30 days are 2,592,000,000 ms, which is larger than the int maximum of 2,147,483,647, so
        // the product has to start from the long 30L.
        long oneMonth = 30L * 24 * 60 * 60 * 1000;
        TimePickerDialog mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        String text = DateUtil.formatDate(new Date(millseconds), "yyyy-MM-dd HH:mm");
                        if (index == 1) {
                            startTime.setText(text);
                            request.setVoteStartTime(text);
                        } else {
                            endTime.setText(text);
                            request.setVoteEndTime(text);
                        }
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(time)
                .setMaxMillseconds(System.currentTimeMillis() + oneMonth * 12)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();
        mDialogYearMonthDay.show(getSupportFragmentManager(), "27");
    }

    /**
     * Wraps each returned URL in an ImageBean in the same order, attaches the list to the request,
     * then submits.
     */
    @Override
    public void upPicSuccess(List<String> messageBeanList) {
        hideProgress();
        super.upPicSuccess(messageBeanList);
        List<ImageBean> imageList = new ArrayList<>();
        for (String url : messageBeanList) {
            ImageBean image = new ImageBean();
            image.setUrl(url);
            imageList.add(image);
        }

        request.setImageList(imageList);
        updata();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled picker leaves the labels and the
        // request as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == WHO_CAN_VOTE) {
                if (null != data) {
                    // The role names are joined with commas and no comma follows the last one; for
                    // example, [1, 2] gives the two names with a single comma between them. An
                    // empty list clears the label but keeps the request's previous list.
                    List<Integer> list = (List<Integer>) data.getSerializableExtra("list");
                    StringBuilder sb = new StringBuilder();
                    if (list != null && list.size() > 0) {
                        request.setVoteTypeList(list);
                        //role 0为老师 1为学生 2为家长
                        for (int i = 0; i < list.size(); i++) {
                            if (i == list.size() - 1) {
                                sb.append(getRole(list.get(i)));
                            } else {
                                sb.append(getRole(list.get(i)) + ",");
                            }
                        }
                    }

                    voteObject.setText(sb.toString());
                }
            } else if (requestCode == 0xc1) {//选择的是群组
                RxTextTool.Builder builder;
                builder = RxTextTool.getBuilder(mContext, "");
                mGroups = (List<Group>) data.getSerializableExtra("group");
                // With no groups returned, the method exits before changing mSelectGroups, the
                // request or the label.
                if (mGroups == null || mGroups.size() == 0) return;
                // The list is cleared first so groups that are now unchecked drop out; the checked
                // names are joined with tabs in the label.
                mSelectGroups.clear();
                for (Group g : mGroups) {
                    if (g.isCheck()) {
                        mSelectGroups.add(g.getId());
                        builder.append(g.getName() + "\t");
                    }
                }
                request.setCommunityList(mSelectGroups);
                builder.into(voteRange);
            }
        }
    }

    @Override
    @NonNull
    public int getMediaRecyclerView() {
        return R.id.rv1;
    }

    @Override
    public AppVoteDTO getSubmitBean() {
        return null;
    }

    @Override
    public void doSubmitToServer(final AppVoteDTO appVoteDTO) {

    }

    /**
     * The whole request is serialized with Gson and posted as the JSON body.
     */
    private void updata() {
        String mGroupList = new Gson().toJson(request);
        HttpManager.post("appnewvote/saveNewAppVote.do")
                .upJson(mGroupList)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(ApiException e) {
                        Logger.i(e.getMessage());
                        removeProgressDialog();
                        if (e != null) {
                            showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(final String msg) {
                        removeProgressDialog();
                        try {
                            // The response body is read as points earned. A positive value such as
                            // "5" shows the experience toast and is stored as both experience and
                            // score. Zero, a negative value or non-numeric text such as "ok" shows
                            // the plain success toast instead.
                            int score = Integer.valueOf(msg);
                            if (score > 0) {
                                SingleToast.showExperienceToast(NextCreateActy.this, "发布投票成功，经验值/积分 + " + msg);
                                UserUtils.setFourmExperience(score);
                                UserUtils.setFourmScore(score);
                            } else {
                                SingleToast.shortToast("发布成功");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            SingleToast.shortToast("发布成功");
                        }
                        // The "create" event tells listeners to refresh, and RESULT_OK reports
                        // success to the calling screen.
                        EventUtil.sendEvent(new EventBusEntry("create"));
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Only 1 and 2 get their own labels; every other value, including 0, gets the same label as 0.
     */
    private String getRole(Integer id) {
        return id == 1 ? "学生" : (id == 2) ? "家长" : "老师";

    }
}
