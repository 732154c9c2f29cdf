/*
 * Collects the fields of a new report card on one form: name, exam date, class, subject and
 * score-entry type. Each choice is stored both in its row's value text and in a NewExamGroupDTO.
 * Name, class and subject come back from EditActivity or SelectActivitiy through onActivityResult,
 * while date and entry type are picked in dialogs on this screen. On "next", after a one-second
 * double-tap guard and a check that every value text is filled, it asks the server about the
 * chosen class. Depending on the reply it either posts the DTO as JSON or opens InfoActivitiy. A
 * successful post broadcasts CreateNewEvent, opens the score screen matching the entry type, and
 * locks class and entry type against further edits.
 */
package com.fenvofen.mall.transcript.current;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.bean.Group;
import com.fenvofen.bean.Subject;
import com.fenvofen.component.utils.DateUtil;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.component.utils.StringUtils;
import com.fenvofen.constant.ComConstant;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.bean.eventEntry.CreateNewEvent;
import com.fenvofen.mall.transcript.ui.InfoActivitiy;
import com.fenvofen.widget.SelectActivitiy;
import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.kcode.bottomlib.BottomDialog;
import com.zhouyou.http.exception.ApiException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 成绩单
 */

public class NewCreateActivity extends BaseActivity implements View.OnClickListener {

    //双击间隔
    private static final int FAST_CLICK_DELAY_TIME = 1000;

    private LinearLayout examName; //考试名称布局
    private LinearLayout examTime; //考试时间布局
    private LinearLayout examClass; //考试班级布局
    private LinearLayout examSubject; //考试学科布局
    private LinearLayout examScoreType; //成绩录入类型
    private TextView examNameValue;  //考试名称值
    private TextView examTimeValue;  //考试时间值
    private TextView examClassValue; //考试班级值
    private TextView examSubjectValue; //考试学科值
    private TextView examScoreValue; //成绩录入方式

    private Button submit; //下一步

    //双击时间戳
    private long lastClickTime = 0;

    /**
     * Read from the launching intent and passed unchanged to whichever score screen
     * createTranscript opens.
     */
    private String state = "";


    //其他参数传递
    private NewExamGroupDTO mExamGroupDTO = new NewExamGroupDTO();

    /**
     * Last name returned by EditActivity. It is sent back to the editor as its prefill, so
     * reopening the editor shows the current name.
     */
    private String examNamStr = ""; //考试名称
    /**
     * Request code for the rename editor. The subject and class pickers use the literal codes 192
     * and 193.
     */
    public static final int EDIT_EXAM_NAME = 0x82; //编辑重命名


    //表单项布局
    private LinearLayout[] textArray = new LinearLayout[5];


    //   是否可以返回修改班级、录入类型
    private boolean canEdit = true;

    /**
     * Always equals the entry-type dialog index plus one and is mirrored into the DTO's
     * recordScoreType. It also decides which screen createTranscript opens.
     */
    private int pmType = 1; //录入类型,默认为分数制 1，等第制 2


    /**
     * Index into mSubject of the subject chosen in the picker; -1 means none was returned.
     */
    private int subject_position = -1;


    /**
     * Replaced by each subject-picker result and handed back to the picker the next time it opens.
     */
    private List<Subject> mSubject = new ArrayList<>();

    /**
     * Replaced by each class-picker result and handed back to the picker the next time it opens.
     */
    private List<Group> mGroups = new ArrayList<>();

    /**
     * Also copied into the static ComConstant.TRANSRIT_FROM_HOME, so other code reading that flag
     * sees this launch's value.
     */
    private boolean isTransript;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transcript_new_activity_create);
        initToolbar(R.id.toolbar, true);
        TextView center_title = (TextView) mToolbar.findViewById(R.id.center_title);
        center_title.setText("新建成绩单");
        // findView must run before setTittle, which reads the five rows that findView stores in
        // textArray. Until then the array holds only nulls.
        findView();
        setTittle();
        initIntent();

    }

    private void initIntent() {
        state = getIntent().getStringExtra("state");
        isTransript = getIntent().getBooleanExtra("isTransript",false);
        ComConstant.TRANSRIT_FROM_HOME  = isTransript;
    }

    //设置各表单项标题
    private void setTittle() {
        // The string array needs at least five entries, one per row, in the order name, time,
        // class, subject, entry type.
        String[] titles = getResources().getStringArray(R.array.transcript_new_exam_create);
        for (int i = 0; i < textArray.length; i++) {
            TextView name = (TextView) textArray[i].findViewById(R.id.name);
            name.setText(titles[i]);
        }

    }


    private void findView() {
        examName = (LinearLayout) getViewById(R.id.examName);
        examTime = (LinearLayout) getViewById(R.id.examTime);
        examClass = (LinearLayout) getViewById(R.id.examClass);
        examSubject = (LinearLayout) getViewById(R.id.examSubject);
        examScoreType = (LinearLayout) getViewById(R.id.exam_score_type);

        examNameValue = (TextView) examName.findViewById(R.id.value);  //考试名称值
        examTimeValue = (TextView) examTime.findViewById(R.id.value);  //考试时间值
        examClassValue = (TextView) examClass.findViewById(R.id.value);
        examSubjectValue = (TextView) examSubject.findViewById(R.id.value);
        examScoreValue = (TextView) examScoreType.findViewById(R.id.value);

        submit = (Button) findViewById(R.id.next); //下一步
        submit.setOnClickListener(this);

        // The entry type starts as points, matching pmType 1, so this row never fails judge().
        examScoreValue.setText("分数制");

        mExamGroupDTO.setRecordScoreType(pmType);


        // Replaces the array of five nulls. The order here fixes which title each row receives in
        // setTittle.
        textArray = new LinearLayout[]{examName, examTime, examClass, examSubject, examScoreType};

        for (int i = 0; i < textArray.length; i++) {
            textArray[i].setOnClickListener(this);
        }


    }

    @Override
    public void onClick(View vp) {
        //前往编辑界面
        if (vp.getId() == R.id.examName) {
            goEditActivity();

            //设置考试时间
        } else if (vp.getId() == R.id.examTime) {
            setExamTime();

            //设置班级
        } else if (vp.getId() == R.id.examClass) {
            // Once a transcript is created, canEdit is false and taps on class and entry type are
            // ignored. Name, time and subject stay editable.
            if (canEdit) {
                setClassName();

            }

            //设置考试学科
        } else if (vp.getId() == R.id.examSubject) {
            setSubjectName();

            //选择成绩录入类型
        } else if (vp.getId() == R.id.exam_score_type) {
            if (canEdit) {
                selectExamScoreType();
            }

            //下一步
        } else if (vp.getId() == R.id.next) {
            doNext();
        }


    }


    //录入成绩下一步

    private void doNext() {

        // Taps less than 1000 ms after the last accepted one are dropped. For example, taps at 0
        // ms and 600 ms submit once, and a third at 1100 ms submits again. The timestamp updates
        // even when validation then fails.
        if (System.currentTimeMillis() - lastClickTime >= FAST_CLICK_DELAY_TIME) {
            lastClickTime = System.currentTimeMillis();
        } else {
            return;
        }
        if (!judge()) {
            Toast.makeText(mContext, "请完善信息", Toast.LENGTH_LONG).show();

        } else {

            // communityId comes from the class chosen in onActivityResult. A reply of 1 leads to
            // createTranscript, 0 opens InfoActivitiy, and any other value only closes the
            // progress dialog.
            HttpManager.get("reportCardNew/judgeIsExistMatch.do")
                    .params("communityId", mExamGroupDTO.getCommunityId())
                    .execute(new CustomCallBack<Integer>() {


                        @Override
                        public void onError(ApiException e) {
                            removeProgressDialog();


                            if (e != null)
                                showToast(e.getMessage());
                        }

                        @Override
                        public void onSuccess(Integer integer) {
                            removeProgressDialog();
                            if (integer == 1) {
                                createTranscript();
                            } else if (integer == 0) {
                                startActivity(InfoActivitiy.class);
                            }


                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            // The progress dialog opened here is removed in both onError and
                            // onSuccess.
                            showProgressDialog("加载中...");
                        }

                    });


        }
    }

    private void createTranscript() {
        Gson gson = new Gson();
        // The JSON carries every DTO value set so far: entry type, date, name, group and community
        // ids, and subject id.
        final String examGroupStr = gson.toJson(mExamGroupDTO);
        HttpManager.post("reportCardNew/saveGroupExamDetail.do")
                .upJson(examGroupStr)
                .execute(new CustomCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {

                        // The event is sent before navigating, whichever screen follows.
                        EventUtil.sendEvent(new CreateNewEvent());


                        // Points mode (1) opens ScoreOrderActivity with the returned string under
                        // "groupExamDetailId". Grade mode opens CurrentInputActivity with it under
                        // "examgroupdetailid", plus send_statu 1.
                        if (pmType == 1) {
                            // This activity is not finished, so returning to it finds class and
                            // entry type locked.
                            canEdit = false;
                            Intent intent = new Intent(mContext, ScoreOrderActivity.class);
                            intent.putExtra("groupExamDetailId", s);
                            intent.putExtra("examtype", pmType);
                            intent.putExtra("state", state);
                            mContext.startActivity(intent);

                        } else {
                            canEdit = false;
                            Intent intent = new Intent(mContext, CurrentInputActivity.class);
                            intent.putExtra("send_statu", 1);
                            intent.putExtra("examgroupdetailid", s);
                            intent.putExtra("examtype", pmType);
                            intent.putExtra("state", state);
                            mContext.startActivity(intent);

                        }

                    }

                });

    }


    //选择成绩录入方式
    private void selectExamScoreType() {

        // Dialog position 0 maps to pmType 1 and position 1 maps to pmType 2.
        final String[] str = {"分数制", "等第制"};
        BottomDialog dialog = BottomDialog.newInstance(null, str);
        dialog.show(getSupportFragmentManager(), "dialog");
        dialog.setListener(new BottomDialog.OnClickListener() {
            @Override
            public void click(int position) {
                pmType = position + 1;
                examScoreValue.setText(str[position]);
                mExamGroupDTO.setRecordScoreType(pmType);

            }
        });


    }


    //选择学科
    private void setSubjectName() {
        Intent intent = new Intent(this, SelectActivitiy.class);
        intent.putExtra(SelectActivitiy.SELECT_URL, "appOperation/selectTeacherSubjectList.do");
        intent.putExtra(SelectActivitiy.SELECT_TITLE, "选择学科");
        intent.putExtra("subject_list", (Serializable) mSubject);
        intent.putExtra("type", 1);


        // The picker's result is handled under request code 192 in onActivityResult.
        startActivityForResult(intent, 192);

    }


    //设置班级
    private void setClassName() {

        Intent intent = new Intent(this, SelectActivitiy.class);
        intent.putExtra(SelectActivitiy.SELECT_URL, "community/myThreeRoleCommunitys.do");
        intent.putExtra(SelectActivitiy.SELECT_TITLE, "选择班级");
        intent.putExtra("grade_list", (Serializable) mGroups);
        intent.putExtra("type", 2);
        // Even with single selection requested, onActivityResult scans the whole returned list for
        // checked entries.
        intent.putExtra("single_select", true);
        startActivityForResult(intent, 193);


    }


    //设置考试时间
    private void setExamTime() {

        // Thirty days in milliseconds is 2,592,000,000, which exceeds the int maximum of
        // 2,147,483,647, so the L suffix keeps the product a long. Times 12 gives a 360-day window
        // that ends now.
        long oneMonth = 30L * 24 * 60 * 60 * 1000;
        new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // The date is stored as text in the same yyyy-MM-dd form that is shown,
                        // for example "2019-03-05".
                        String time = DateUtil.formatDate(new Date(millseconds), "yyyy-MM-dd");
                        examTimeValue.setText(time);
                        mExamGroupDTO.setExamStrTime(time);

                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - oneMonth * 12)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build()
                .show(getSupportFragmentManager(), "27");


    }


    private void goEditActivity() {
        // Passes the current name so the editor opens prefilled with it.
        Intent intent = new Intent(mContext, EditActivity.class);
        intent.putExtra("examName", examNamStr);
        startActivityForResult(intent, EDIT_EXAM_NAME);
    }

    //判断是否填写完整
    private boolean judge() {
        // Checks only the visible value texts, not the DTO; a row counts as filled once its text
        // is non-empty.
        return !(StringUtils.isEmpty(examNameValue.getText())
                || StringUtils.isEmpty(examTimeValue.getText())
                || StringUtils.isEmpty(examClassValue.getText())
                || StringUtils.isEmpty(examSubjectValue.getText())
                || StringUtils.isEmpty(examScoreValue.getText()));

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or data-less results change nothing, so backing out of an editor or picker
        // keeps the earlier choice.
        if (resultCode == RESULT_OK && data != null) {

            //重命名名称
            if (requestCode == EDIT_EXAM_NAME) {
                String content = data.getStringExtra("examName");
                if (content != null) {
                    examNamStr = content;
                    examNameValue.setText(examNamStr);
                    mExamGroupDTO.setExamName(examNamStr); //设置考试名

                }

            } else if (requestCode == 193) {

                // A null or empty list returns before the DTO or the class text is touched.
                mGroups = (List<Group>) data.getSerializableExtra("group");
                if (mGroups == null || mGroups.size() == 0) {
                    return;
                }

                // Every checked group overwrites the class fields, so if several are checked the
                // last one in the list wins.
                for (Group group : mGroups) {
                    if (group.isCheck()) {
                        mExamGroupDTO.setGroupId(group.getGroupId());
                        mExamGroupDTO.setCommunityId(group.getId());
                        examClassValue.setText(group.getName()); //设置班级名称

                    }
                }
            } else if (requestCode == 192) {
                // The default -1 applies when the extra is missing, which leaves the subject text
                // and the DTO unchanged.
                subject_position = data.getIntExtra("subject_position", -1);
                if (subject_position != -1) {
                    mSubject = (List<Subject>) data.getSerializableExtra("subject");
                    // An index past the end of the returned list is ignored; for example, position
                    // 3 with a 3-item list returns here.
                    if (mSubject == null || mSubject.size() <= subject_position) {
                        return;
                    } else {
                        mExamGroupDTO.setSubjectIds(mSubject.get(subject_position).getId()); //设置学科Id
                        examSubjectValue.setText(mSubject.get(subject_position).getName());

                    }

                }

            }
        }

    }
}
