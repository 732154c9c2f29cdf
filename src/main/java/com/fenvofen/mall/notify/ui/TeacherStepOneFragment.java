package com.fenvofen.mall.notify.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvofen.mall.notify.R;

//老师：加入班级或创建班级
public class TeacherStepOneFragment extends Fragment implements View.OnClickListener {

    private TeacherStepOne teacherStepOne;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notify_dialog_fragment_teacher_step_one, null);
        view.findViewById(R.id.add_class).setOnClickListener(this);
        view.findViewById(R.id.create_class).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_class) {
            teacherStepOne.addClass();
        } else if (v.getId() == R.id.create_class) {
            Bundle bundle = getArguments();
            teacherStepOne.createClass(bundle != null && bundle.getBoolean("isSchoolManage", false));
        } else if (v.getId() == R.id.cancel) {
            teacherStepOne.cancel();
        }
    }

    public void setTeacherStepOne(TeacherStepOne teacherStepOne) {
        this.teacherStepOne = teacherStepOne;
    }

    public interface TeacherStepOne {
        void addClass();

        void createClass(boolean isSchoolManage);

        void cancel();
    }
}
