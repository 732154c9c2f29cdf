package com.fenvofen.mall.notify.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvofen.mall.notify.R;

//新用户：选择老师或家长身份
public class ChooseTeacherOrParentFragment extends Fragment implements View.OnClickListener {

    private ChooseTeacherParent chooseTeacherParent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notify_dialog_fragment_choose_teacher_parent, null);
        view.findViewById(R.id.teacher).setOnClickListener(this);
        view.findViewById(R.id.parent).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.teacher) {
            chooseTeacherParent.chooseTeacher();
        } else if (v.getId() == R.id.parent) {
            chooseTeacherParent.chooseParent();
        } else if (v.getId() == R.id.cancel) {
            chooseTeacherParent.canel();
        }
    }

    public void setChooseTeacherParent(ChooseTeacherParent chooseTeacherParent) {
        this.chooseTeacherParent = chooseTeacherParent;
    }

    public interface ChooseTeacherParent {
        void chooseTeacher();

        void chooseParent();

        void canel();
    }
}
