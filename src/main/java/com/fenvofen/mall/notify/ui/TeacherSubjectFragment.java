package com.fenvofen.mall.notify.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenvofen.mall.notify.R;
import com.fenvofen.widget.toast.SingleToast;

//老师：填写任教学科
public class TeacherSubjectFragment extends Fragment implements View.OnClickListener {

    private EditText ed_subject;
    private TeacherSubject teacherSubject;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notify_dialog_fragment_teacher_subject, null);
        ed_subject = (EditText) view.findViewById(R.id.ed_subject);
        view.findViewById(R.id.back).setOnClickListener(this);
        view.findViewById(R.id.done).setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ed_subject.setText(bundle.getString("subject"));
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            teacherSubject.back();
        } else if (v.getId() == R.id.done) {
            String subject = ed_subject.getText().toString().trim();
            if (TextUtils.isEmpty(subject)) {
                SingleToast.shortToast("请输入您的任教学科");
            } else {
                teacherSubject.choosedSubject(subject);
            }
        }
    }

    public void setTeacherSubject(TeacherSubject teacherSubject) {
        this.teacherSubject = teacherSubject;
    }

    public interface TeacherSubject {
        void choosedSubject(String subject);

        void back();
    }
}
