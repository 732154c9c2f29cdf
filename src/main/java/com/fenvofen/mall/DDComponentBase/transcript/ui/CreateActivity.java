/*
 * A form screen for creating or editing a class exam record, where the user picks class, subject,
 * date, exam type and score system through dialogs and may type a total score. onCreate binds
 * views, wires listeners and starts three asynchronous fetches that fill the class, subject and
 * exam-type choice lists. When the intent carries the edit flag, it then prefills labels and ids
 * from the extras. Each picker writes the chosen label to its TextView and the matching ids into
 * mExamGroupDTO, then calls vertify, which toggles the submit button from judge. doNext copies
 * those ids and the visible date into a new DTO, posts it as JSON, and on success opens
 * InputActivity with the returned id and score settings before closing.
 */
package com.fenvofen.mall.DDComponentBase.transcript.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.mall.DDComponentBase.baseService.base.BaseActivity;
import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.CustomCallBack;
import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.HttpManager;
import com.fenvofen.mall.DDComponentBase.lib.Utils.DateUtil;
import com.fenvofen.mall.DDComponentBase.lib.Utils.StringUtils;
import com.fenvofen.mall.DDComponentBase.notify.entity.Group;
import com.fenvofen.mall.DDComponentBase.transcript.bean.ExamGroupDTO;
import com.fenvofen.mall.DDComponentBase.transcript.bean.ExamTypeBean;
import com.fenvofen.mall.DDComponentBase.transcript.bean.SubjectBindBean;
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

/**
 * description: 创建班级成绩
 */

public class CreateActivity extends BaseActivity {

    /**
     * Extra key whose boolean value switches onCreate into edit mode; String.valueOf on this
     * String returns the same text, so the lookup key is exactly this value.
     */
    public static String EDIT = "editActivity";

    /**
     * Filled only by the fetchData callbacks; the class, subject and exam-type pickers read these
     * lists, and an empty list makes a picker show a toast instead of a dialog.
     */
    private List<Group> mGroups = new ArrayList<>();
    private List<SubjectBindBean> subjectBindBeen = new ArrayList<>();
    private List<ExamTypeBean> examTypeBeen = new ArrayList<>();
    /**
     * The two score-system labels offered by setScoreType; the labels themselves, not their
     * positions, drive the visibility and submit logic.
     */
    private List<String> scoreTypes = new ArrayList<>();

    /**
     * Holds the ids picked in dialogs or passed in edit extras; doNext copies fields out of it
     * into a new DTO rather than posting this object.
     */
    private ExamGroupDTO mExamGroupDTO = new ExamGroupDTO();

    private LinearLayout examClass, examSubject, examTime, examType, examScoreType;

    private TextView examClassValue, examSubjectValue, examTimeValue, examTypeValue, examScoreTypeValue;
    private EditText totalScoreValue;
    private LinearLayout totalScoreItem;
    private Button submit;

    /**
     * fetchData has already started when onCreate sets this, and the subject callback reads it
     * only when its response arrives.
     */
    private boolean isEdit = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews and initToolbar look up views.
        setContentView(R.layout.transcript_activity_create);
        mGroups.clear();
        subjectBindBeen.clear();
        examTypeBeen.clear();

        initToolbar(R.id.toolbar, true);
        // Read after initToolbar so mToolbar is available; the title text is chosen later
        // depending on edit or create mode.
        TextView center_title = (TextView) mToolbar.findViewById(R.id.center_title);

        // findViews must run first, because setTitles and setListeners dereference the view
        // fields. fetchData comes last, since its callbacks write into those views.
        findViews();
        setTitles();
        setListeners();
        fetchData();

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle.getBoolean(String.valueOf(EDIT))) {
                isEdit = true;
                center_title.setText(R.string.transcript_edit);
                String groupName = bundle.getString("groupName");
                examClassValue.setText(groupName);

                String subjectName = bundle.getString("subjectName");
                examSubjectValue.setText(subjectName);

                String examStrTime = bundle.getString("examStrTime");
                examTimeValue.setText(examStrTime);

                String examTypeName = bundle.getString("examTypeName");
                examTypeValue.setText(examTypeName);

                // Integer.valueOf throws NumberFormatException if the extra is missing or not
                // numeric. Value 1 means the score system, and any other value means the grade
                // system.
                int recordType = Integer.valueOf(bundle.getString("recordType"));
                String maxScore = bundle.getString("maxScore");
                if (recordType == 1) {
                    examScoreTypeValue.setText("分数制");
                    // Setting the total triggers the TextWatcher, which runs vertify before the
                    // explicit call below.
                    totalScoreValue.setText(maxScore);
                } else {
                    examScoreTypeValue.setText("等第制");
                    // INVISIBLE keeps the row's space, whereas the create path and the picker use
                    // GONE.
                    totalScoreItem.setVisibility(View.INVISIBLE);
                }

                // Re-checks the prefilled fields so submit becomes clickable when the edited
                // record is complete.
                vertify();

                // Each id is copied only when the extra is non-empty, so an absent extra leaves
                // that DTO field unset.
                if (!TextUtils.isEmpty(bundle.getString("groupExamDetailId"))) {
                    mExamGroupDTO.setId(bundle.getString("groupExamDetailId"));
                }
                if (!TextUtils.isEmpty(bundle.getString("examType"))) {
                    mExamGroupDTO.setExamType(bundle.getString("examType"));
                }
                if (!TextUtils.isEmpty(bundle.getString("groupId"))) {
                    mExamGroupDTO.setGroupId(bundle.getString("groupId"));
                }
                if (!TextUtils.isEmpty(bundle.getString("communityId"))) {
                    mExamGroupDTO.setCommunityId(bundle.getString("communityId"));
                }
                if (!TextUtils.isEmpty(bundle.getString("subjectId"))) {
                    mExamGroupDTO.setSubjectId(bundle.getString("subjectId"));
                }

                // Returning here skips the create-mode title and the default score system below.
                return;

            }
        }
        center_title.setText(R.string.transcript_create);
        // In create mode, an empty score-type label defaults to 分数制 with the total row shown.
        // Otherwise the row's visibility follows the existing label.
        if (StringUtils.isEmpty(examScoreTypeValue.getText().toString())) {
            examScoreTypeValue.setText("分数制");
            totalScoreItem.setVisibility(View.VISIBLE);
        } else {
            if (examScoreTypeValue.getText().equals("等第制")) {
                totalScoreItem.setVisibility(View.GONE);
            } else {
                totalScoreItem.setVisibility(View.VISIBLE);
            }
        }


    }


    /**
     * Starts three independent GETs with no ordering between them. Errors are ignored, so a failed
     * list stays empty and its picker later shows a "could not load" toast.
     */
    private void fetchData() {
        // init groups
        HttpManager.get("community/myRoleCommunitys.do").execute(new CustomCallBack<List<Group>>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(List<Group> groups) {
                // Replaces rather than appends, so a repeated response does not duplicate choices.
                mGroups.clear();
                mGroups.addAll(groups);
                if (!isEdit) {
                }
            }

        });

        // init subjects
        HttpManager.get("appOperation/selectTeacherSubjectList.do").execute(new CustomCallBack<List<SubjectBindBean>>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(List<SubjectBindBean> list) {
                subjectBindBeen.clear();
                subjectBindBeen.addAll(list);
                // In create mode, the first returned subject becomes the default id and label. An
                // empty response leaves the subject blank.
                if (!isEdit) {
                    if (list.size() > 0) {
                        mExamGroupDTO.setSubjectId(list.get(0).getId());//初始主体
                        examSubjectValue.setText(list.get(0).getName());
                    }
                }
            }
        });

        //init examTypeBeen
        HttpManager.get("reportCard/getExamTypeList.do").execute(new CustomCallBack<List<ExamTypeBean>>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(List<ExamTypeBean> list) {
                examTypeBeen.clear();
                examTypeBeen.addAll(list);
            }
        });

        // Filled locally and synchronously; the dialog lists 等第制 first.
        scoreTypes.clear();
        scoreTypes.add("等第制");
        scoreTypes.add("分数制");

    }


    /**
     * Each row layout holds a R.id.name label and a R.id.value field. In the total-score row the
     * value field is an EditText.
     */
    private void findViews() {
        examClass = (LinearLayout) getViewById(R.id.className);
        examSubject = (LinearLayout) getViewById(R.id.subject);
        examTime = (LinearLayout) getViewById(R.id.examTime);
        examType = (LinearLayout) getViewById(R.id.examType);
        examScoreType = (LinearLayout) getViewById(R.id.exam_score_type);
        totalScoreItem = (LinearLayout) getViewById(R.id.exam_total_score);

        examClassValue = (TextView) examClass.findViewById(R.id.value);
        examSubjectValue = (TextView) examSubject.findViewById(R.id.value);
        examTimeValue = (TextView) examTime.findViewById(R.id.value);
        examTypeValue = (TextView) examType.findViewById(R.id.value);
        examScoreTypeValue = (TextView) examScoreType.findViewById(R.id.value);
        totalScoreValue = (EditText) totalScoreItem.findViewById(R.id.value);

        submit = (Button) getViewById(R.id.next);
    }

    private void setTitles() {
        // Indices 0, 1, 3, 4 and 5 are used and index 2 is skipped, so both arrays need at least
        // six entries or an ArrayIndexOutOfBoundsException is thrown.
        String[] titles = getResources().getStringArray(R.array.transcript_exam_create);
        ((TextView) examClass.findViewById(R.id.name)).setText(titles[0]);
        ((TextView) examSubject.findViewById(R.id.name)).setText(titles[1]);
        ((TextView) examTime.findViewById(R.id.name)).setText(titles[3]);
        ((TextView) examType.findViewById(R.id.name)).setText(titles[4]);
        ((TextView) examScoreType.findViewById(R.id.name)).setText(titles[5]);
        ((TextView) totalScoreItem.findViewById(R.id.name)).setText(R.string.transcript_total_score);
        // The total-score row gets no hint from this array.
        String[] hints = getResources().getStringArray(R.array.transcript_exam_create_hint);
        ((TextView) examClass.findViewById(R.id.value)).setHint(hints[0]);
        ((TextView) examSubject.findViewById(R.id.value)).setHint(hints[1]);
        ((TextView) examTime.findViewById(R.id.value)).setHint(hints[3]);
        ((TextView) examType.findViewById(R.id.value)).setHint(hints[4]);
        ((TextView) examScoreType.findViewById(R.id.value)).setHint(hints[5]);
    }


    /**
     * Every path that changes a required field ends in vertify, so submit clickability tracks the
     * form state.
     */
    private void setListeners() {
        examClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setClassName();
            }
        });
        examSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSubjectName();
            }
        });
        totalScoreValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, so clearing the total under 分数制 makes submit unclickable
                // at once.
                vertify();
            }

        });
        examTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setExamTime();
            }
        });
        examType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setExamType();
            }
        });
        examScoreType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setScoreType();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exceptions from doNext become a toast. For example, a total of 99999999999
                // overflows int and makes Integer.valueOf throw NumberFormatException.
                try {
                    doNext();
                } catch (Exception e) {
                    showToast(e.getMessage());
                }
            }
        });
    }

    /**
     * 选择班级数据
     */
    private void setClassName() {
        // The list is non-empty only after the group request has succeeded.
        if (mGroups.size() > 0) {
            final List<String> groups = new ArrayList<>();
            for (Group group :
                    mGroups) {
                groups.add(group.getName());
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(R.string.transcript_exam_class);
            final String[] hobbies = groups.toArray(new String[groups.size()]);
            builder.setItems(hobbies, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int index) {
                    final String groupStr = hobbies[index];
                    // The choice is matched back by name, so if two groups share a name, the first
                    // one's ids are used. The group id comes from getGroupId and the community id
                    // from getId.
                    for (Group group : mGroups) {
                        if (group.getName().equals(groupStr)) {
                            mExamGroupDTO.setGroupId(group.getGroupId());
                            mExamGroupDTO.setCommunityId(group.getId());
                            examClassValue.setText(groupStr);
                            break;
                        }
                    }
                    vertify();
                }
            });
            builder.show();
        } else {
            showToast("未能获取到班级信息");
        }
    }


    /**
     * 选择学科数据
     */
    private void setSubjectName() {
        // Same pattern as setClassName: labels come from the fetched list and the choice is
        // matched back by name, first match winning.
        if (subjectBindBeen.size() > 0) {
            final List<String> subjectItems = new ArrayList<>();
            for (SubjectBindBean subjectBindBean :
                    subjectBindBeen) {
                subjectItems.add(subjectBindBean.getName());
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(R.string.transcript_subject_type);
            final String[] hobbies = subjectItems.toArray(new String[subjectItems.size()]);
            builder.setItems(hobbies, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int index) {
                    final String subjectStr = hobbies[index];
                    for (SubjectBindBean subjectBindBean : subjectBindBeen) {
                        if (subjectBindBean.getName().equals(subjectStr)) {
                            // Only the subject id is stored. The community and group ids set by
                            // the class picker are left untouched.
                            mExamGroupDTO.setSubjectId((subjectBindBean.getId()));
                            examSubjectValue.setText(subjectStr);
                            break;
                        }
                    }
                    vertify();
                }
            });
            builder.show();
        } else {
            showToast("未能获取到学科信息");
        }
    }

    /**
     * 考试时间
     */
    private void setExamTime() {

        // Thirty days in milliseconds is 30*24*60*60*1000 = 2,592,000,000, which exceeds
        // Integer.MAX_VALUE (2,147,483,647). The long literal keeps the product from overflowing.
        long oneMonth = 30L * 24 * 60 * 60 * 1000;
        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // Stored as yyyy-MM-dd text; doNext later sends this label text as the
                        // exam date.
                        String time = DateUtil.formatDate(new Date(millseconds), "yyyy-MM-dd");
                        examTimeValue.setText(time);
                        vertify();
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 2L * oneMonth)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();
        mDialogAll.show(getSupportFragmentManager(), "27");
    }


    /**
     * 考试类型
     */
    private void setExamType() {

        // Proceeds only after the exam-type request has filled the list.
        if (examTypeBeen.size() > 0) {
            final List<String> examTypes = new ArrayList<>();
            for (ExamTypeBean examTypeBean :
                    examTypeBeen) {
                examTypes.add(examTypeBean.getExamTypeName());
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(R.string.transcript_exam_type);
            final String[] hobbies = examTypes.toArray(new String[examTypes.size()]);
            builder.setItems(hobbies, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int index) {
                    final String examTypeStr = hobbies[index];
                    for (ExamTypeBean examTypeBean : examTypeBeen) {
                        if (examTypeBean.getExamTypeName().equals(examTypeStr)) {
                            examTypeValue.setText(examTypeStr);
                            // The DTO's exam type holds the bean's id, while the label shows the
                            // type name.
                            mExamGroupDTO.setExamType(examTypeBean.getId());
                            break;
                        }
                    }
                    vertify();
                }
            });
            builder.show();
        } else {
            showToast("未能获取到考试类型信息");
        }
    }

    /**
     * 记录分数类型 等第制 or 分数制
     */
    private void setScoreType() {

        // Offers the two fixed labels. Choosing 分数制 shows the total row, and anything else hides
        // it with GONE.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.transcript_score_type);
        final String[] hobbies = scoreTypes.toArray(new String[scoreTypes.size()]);
        builder.setItems(hobbies, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int index) {
                String rule = hobbies[index];
                examScoreTypeValue.setText(rule);
                if (rule.equals("分数制")) {
                    totalScoreItem.setVisibility(View.VISIBLE);
                } else {
                    totalScoreItem.setVisibility(View.GONE);
                }
                // judge only requires a total under 分数制, so switching systems can change whether
                // submit is clickable.
                vertify();
            }
        });
        builder.show();
    }

    // 必填项是否都已填写；分数制下还需要填写总分
    private boolean judge() {
        // For example, with 等第制 and an empty total the last clause is true. With 分数制 and an empty
        // total it is false. Only the score-type label is trimmed before comparing.
        return !StringUtils.isEmpty(examClassValue.getText()) &&
                !StringUtils.isEmpty(examSubjectValue.getText()) &&
                !StringUtils.isEmpty(examTimeValue.getText()) &&
                !StringUtils.isEmpty(examTypeValue.getText()) &&
                !StringUtils.isEmpty(examScoreTypeValue.getText()) &&
                (!examScoreTypeValue.getText().toString().trim().equals("分数制") || !TextUtils.isEmpty(totalScoreValue.getText()));
    }

    // 根据填写情况切换提交按钮是否可点击
    private void vertify() {
        if (judge()) {
            submit.setClickable(true);
        } else {
            submit.setClickable(false);
        }
    }


    /**
     * Checks judge again and does nothing when the form is incomplete.
     */
    private void doNext() throws Exception {
        if (judge()) {
            // Built fresh on every submit, so mExamGroupDTO only supplies ids. In create mode the
            // id stays unset unless an edit extra provided it.
            ExamGroupDTO examGroupDTO = new ExamGroupDTO();
            examGroupDTO.setCommunityId(mExamGroupDTO.getCommunityId());
            examGroupDTO.setGroupId(mExamGroupDTO.getGroupId());
            examGroupDTO.setSubjectId(mExamGroupDTO.getSubjectId());
            examGroupDTO.setId(mExamGroupDTO.getId());
            examGroupDTO.setExamStrTime(examTimeValue.getText().toString());//日期
            examGroupDTO.setExamType(mExamGroupDTO.getExamType());

            if (examScoreTypeValue.getText().toString().trim().equals("分数制")) {
                examGroupDTO.setRecordScoreType(1);
                // Under 分数制 judge guarantees non-empty text, but non-numeric or out-of-range input
                // still throws here and reaches the submit toast.
                int total = Integer.valueOf(totalScoreValue.getText().toString());//满分
                examGroupDTO.setMaxScore(total);
                // Multiplying before dividing keeps more precision in integer division. A total of
                // 100 gives 80 and 60; a total of 95 gives 760/10 = 76 and 570/10 = 57.
                examGroupDTO.setExcellentScore(total * 8 / 10);
                examGroupDTO.setQualifyScore(total * 6 / 10);
            } else {
                // Under the grade system, no max, excellent or qualify score is set on the new
                // DTO.
                examGroupDTO.setRecordScoreType(2);
            }
            Gson gson = new Gson();
            String examGroupStr = gson.toJson(examGroupDTO);
            Logger.i(examGroupStr);


            // Captured as finals so the async callback can hand them to InputActivity.
            final int maxScore = examGroupDTO.getMaxScore();//满分
            final int recordType = examGroupDTO.getRecordScoreType();// 记录分数


            // The success body is taken as the exam detail id and passed on under the
            // "examgroupdetailid" key.
            HttpManager.post("reportCard/saveGroupExamDetail.do").upJson(examGroupStr)
                    .execute(new CustomCallBack<String>() {

                        @Override
                        public void onError(ApiException e) {
                            // On failure the form stays open with its values, so the user can
                            // submit again.
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onSuccess(String s) {
                            Intent intent = new Intent(mContext, InputActivity.class);
                            intent.putExtra("maxscore", maxScore);
                            intent.putExtra("examgroupdetailid", s);
                            intent.putExtra("examtype", recordType);
                            mContext.startActivity(intent);
                            // Closes this form so going back from InputActivity does not return to
                            // it.
                            finish();
                        }

                    });

        }
    }
}
