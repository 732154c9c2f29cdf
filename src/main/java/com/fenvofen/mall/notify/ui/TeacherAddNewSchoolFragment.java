/*
 * Dialog form where a teacher enters a school ID and a real name. The sure button checks both
 * fields, strips special characters from the name and looks the ID up on the server. Unless the
 * lookup fails with a network-type error, a SchoolBean is passed to the host through
 * TeacherAddNewSchool.addNewSchool. The "isSchoolManage" argument shows or hides the cancel button
 * and decides whether a locally built bean carries the teacher name. Back and cancel taps go to
 * the host, which must be set through setTeacherAddNewSchool first.
 */
package com.fenvofen.mall.notify.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.notify.R;
import com.fenvofen.mall.notify.entity.SchoolBean;
import com.fenvofen.widget.toast.SingleToast;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class TeacherAddNewSchoolFragment extends BaseDialogFragment implements View.OnClickListener{

    private ImageView cancel;
    private ImageView back;
    private TextView sure;
    private EditText ed_school_id;
    private EditText ed_true_name;
    public TeacherAddNewSchool teacherAddNewSchool;
    /**
     * Text of the ID field before the latest edit, captured in beforeTextChanged so that an edit
     * exceeding the limit can be undone.
     */
    private String schoolName;
    private String trueName;

    /**
     * Read from the arguments in onViewCreated; defaults to false.
     */
    private boolean isSchoolManage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.notify_dialog_fragment_teacher_add_new_school, null);
        back = (ImageView) rootView.findViewById(R.id.back);
        cancel = (ImageView) rootView.findViewById(R.id.cancel);
        back.setOnClickListener(this);
        cancel.setOnClickListener(this);
        sure = (TextView) rootView.findViewById(R.id.sure);
        sure.setOnClickListener(this);
        ed_school_id = (EditText) rootView.findViewById(R.id.ed_school_id);
        ed_true_name = (EditText) rootView.findViewById(R.id.ed_true_name);
        ed_school_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                schoolName = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the ID at 30 characters by restoring the pre-edit text. For example,
                // pasting into a 28-character ID to reach 35 restores the 28. The restore fires
                // the watcher again, but the restored text is within the limit, so it stops there.
                // An edit that starts from an empty field is not reverted.
                if (ed_school_id.getText().toString().length() > 30 && !TextUtils.isEmpty(schoolName)) {
                    ed_school_id.setText(schoolName);
                }
            }
        });

        ed_true_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                trueName = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the real name, with a 10-character cap.
                if (ed_true_name.getText().toString().length() > 10 && !TextUtils.isEmpty(trueName)) {
                    ed_true_name.setText(trueName);
                }
            }
        });
        return rootView;
    }

    private void setVisiable(){
        if(isSchoolManage){
            cancel.setVisibility(View.VISIBLE);
        }else{
            cancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null){
            isSchoolManage = bundle.getBoolean("isSchoolManage",false);
        }
        setVisiable();
    }

    @Override
    public void onClick(View v) {
        // Back and cancel only notify the host; this fragment does not dismiss itself here.
        if(v.getId() == R.id.back){
            teacherAddNewSchool.back();
        }else if(v.getId() == R.id.cancel){
            teacherAddNewSchool.cancel();
        }else if(v.getId() == R.id.sure){
            // Both fields are checked after trimming, so whitespace-only input gets a toast and no
            // request is sent.
            if (TextUtils.isEmpty(ed_school_id.getText().toString().trim())) {
                SingleToast.shortToast("请输入学校ID");
                return;
            }
            if (TextUtils.isEmpty(ed_true_name.getText().toString().trim())) {
                SingleToast.shortToast("请输入您的真实姓名");
                return;
            }
            // Computed once before the request, and both callbacks reuse it.
            String teacherName = stringFilter(ed_true_name.getText().toString().trim());

            showProgressDialog("");
            HttpManager.get("newManage/findSchoolById.do")
                    .params("cmid",ed_school_id.getText().toString().trim())
                    .execute(new SimpleCallBack<SchoolBean>() {
                        @Override
                        public void onError(ApiException e) {
                            hiddenProgressDialog();
                            int code = e.getCode();
                            // Network, timeout and HTTP errors only show a toast and send nothing
                            // to the host. Any other API error is treated as an unknown ID, and a
                            // new-school bean is built from the entered ID.
                            if (code == ApiException.ERROR.NETWORD_ERROR || code == ApiException.ERROR.TIMEOUT_ERROR
                                    || code == ApiException.ERROR.HTTP_ERROR) {
                                SingleToast.shortToast("网络异常，请稍后重试");
                                return;
                            }
                            SchoolBean schoolBean = new SchoolBean();
                            schoolBean.setNewSchool(true);
                            schoolBean.setId(ed_school_id.getText().toString().trim());
                            schoolBean.setName(teacherName);
                            // The locally built bean carries the teacher name only in
                            // school-manage mode.
                            if(isSchoolManage){
                                schoolBean.setTeacherName(teacherName);
                            }
                            teacherAddNewSchool.addNewSchool(schoolBean);
                        }

                        @Override
                        public void onSuccess(SchoolBean schoolBean) {
                            hiddenProgressDialog();
                            // A found school gets the trimmed but unfiltered name as its teacher
                            // name. A null body is handled like an unknown ID: the bean is marked
                            // new and gets no teacher name.
                            if (schoolBean != null) {
                                schoolBean.setTeacherName(ed_true_name.getText().toString().trim());
                                teacherAddNewSchool.addNewSchool(schoolBean);
                            } else {
                                SchoolBean schoolBean_1 = new SchoolBean();
                                schoolBean_1.setNewSchool(true);
                                schoolBean_1.setId(ed_school_id.getText().toString().trim());
                                schoolBean_1.setName(teacherName);
                                teacherAddNewSchool.addNewSchool(schoolBean_1);
                            }
                        }

                    });


        }
    }


    /**
     * 匹配特定内容，过滤掉
     */
    public String stringFilter(String content) throws PatternSyntaxException {
        // Returns "" for null or empty input. Otherwise it removes every slash, colon, asterisk,
        // question mark, angle bracket, pipe, ASCII or full-width comma, double quote, newline and
        // tab, so "Li, Ming?" becomes "Li Ming".
        String reslt;
        if (TextUtils.isEmpty(content)) {
            reslt = "";
        } else {
            // 清除掉所有特殊字符
            String regEx = "[/\\:*?<>|,，\"\n\t]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(content);
            reslt = m.replaceAll("");
        }
        return reslt;
    }


    public void setTeacherAddNewSchool(TeacherAddNewSchool teacherAddNewSchool) {
        this.teacherAddNewSchool = teacherAddNewSchool;
    }

    /**
     * Host callbacks; addNewSchool receives either the server's bean or one built locally with
     * isNewSchool set.
     */
    public static interface TeacherAddNewSchool{
        void back();
        void cancel();
        void addNewSchool(SchoolBean schoolBean);
    }
}
