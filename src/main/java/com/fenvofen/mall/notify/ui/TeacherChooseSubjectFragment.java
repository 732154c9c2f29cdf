/*
 * Collects a teacher's real name and subject for a request to join a class, then submits it to the
 * server. The class id and name come from the fragment arguments. Choosing a subject is handed to
 * the host through TeacherChooseSubject, and the host pushes the picked value back with
 * setSubject. The join result, back and cancel are also reported through that callback, which must
 * be set before any click.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.notify.R;
import com.fenvofen.mall.notify.entity.TeacherAddClassResultBean;
import com.fenvofen.widget.toast.SingleToast;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

public class TeacherChooseSubjectFragment extends BaseDialogFragment implements View.OnClickListener {

    private RelativeLayout rl_choose_subject;
    private TextView tv_subject_name;
    private TextView tv_choose_subject;
    private EditText ed_true_name;
    private ImageView back;
    private ImageView cancel;
    private TextView request_class;
    private TextView join;
    /**
     * Read from the "classId" argument and sent as communityId; it stays null when no arguments
     * are given.
     */
    private String classId;
    private String className;

    public interface TeacherChooseSubject {
        void chooseSubject(String subject);

        void join(TeacherAddClassResultBean s);

        void back();

        void cancel();
    }

    /**
     * Holds the name text as it was just before the latest edit, so afterTextChanged can undo an
     * edit that goes over the limit.
     */
    private String trueName;

    public TeacherChooseSubject teacherChooseSubject;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.notify_dialog_fragment_teacher_choose_subject, null);
        back = (ImageView) rootView.findViewById(R.id.back);
        back.setOnClickListener(this);
        cancel = (ImageView) rootView.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        request_class = (TextView) rootView.findViewById(R.id.request_class);
        ed_true_name = (EditText) rootView.findViewById(R.id.ed_true_name);
        // Caps the name at 10 characters. For example, typing an 11th character into a
        // 10-character name leaves trueName holding the 10-character text, and afterTextChanged
        // puts that text back. The restore fires the watcher again, but the length is then 10, so
        // it stops. If the field was empty before, as when a long paste goes into an empty field,
        // trueName is empty and no cap is applied.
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
                if (ed_true_name.getText().toString().length() > 10 && !TextUtils.isEmpty(trueName)) {
                    ed_true_name.setText(trueName);
                }
            }
        });
        rl_choose_subject = (RelativeLayout) rootView.findViewById(R.id.rl_choose_subject);
        rl_choose_subject.setOnClickListener(this);
        tv_subject_name = (TextView) rootView.findViewById(R.id.tv_subject_name);
        tv_subject_name.setOnClickListener(this);
        tv_choose_subject = (TextView) rootView.findViewById(R.id.tv_choose_subject);
        tv_choose_subject.setOnClickListener(this);
        join = (TextView) rootView.findViewById(R.id.join);
        join.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            classId = bundle.getString("classId");
            className = bundle.getString("className");
            // The "Apply to join" label is set only when a class name was passed in.
            if (!TextUtils.isEmpty(className)) {
                request_class.setText("申请加入：" + className);
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            teacherChooseSubject.cancel();
        } else if (v.getId() == R.id.back) {
            teacherChooseSubject.back();
        } else if (v.getId() == R.id.rl_choose_subject ||
                v.getId() == R.id.tv_subject_name ||
                v.getId() == R.id.tv_choose_subject) {
            // Sends the currently shown subject so the host can preselect it; the host later calls
            // setSubject.
            teacherChooseSubject.chooseSubject(tv_subject_name.getText().toString());
        } else if (v.getId() == R.id.join) {
            // The trimmed name and subject must both be non-empty before the request is sent, and
            // each missing one gets its own toast.
            if (TextUtils.isEmpty(ed_true_name.getText().toString().trim())) {
                SingleToast.shortToast("请输入您的真实姓名");
            } else if (TextUtils.isEmpty(tv_subject_name.getText().toString().trim())) {
                SingleToast.shortToast("请选择您的任教学科");
            } else {
                showProgressDialog("");
                // Both callbacks hide the progress dialog shown just above; type is always sent as
                // "1" from here.
                HttpManager.get("newManage/joinCommunity.do")
                        .params("communityId", classId)
                        .params("realName", ed_true_name.getText().toString().trim())
                        .params("subjectName", tv_subject_name.getText().toString().trim())
                        .params("type", "1")
                        .execute(new SimpleCallBack<TeacherAddClassResultBean>() {
                            @Override
                            public void onError(ApiException e) {
                                hiddenProgressDialog();
                                if (e != null && e.getMessage() != null) {
                                    SingleToast.shortToast(e.getMessage());
                                }
                            }

                            @Override
                            public void onSuccess(TeacherAddClassResultBean s) {
                                hiddenProgressDialog();
                                teacherChooseSubject.join(s);
                            }
                        });
            }
        }
    }

    /**
     * Does nothing if called before onCreateView has bound tv_subject_name.
     */
    public void setSubject(String subject) {
        if (tv_subject_name != null)
            tv_subject_name.setText(subject);
    }

    public void setTeacherChooseSubject(TeacherChooseSubject teacherChooseSubject) {
        this.teacherChooseSubject = teacherChooseSubject;
    }
}
