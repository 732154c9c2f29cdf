package com.fenvofen.mall.notify.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvofen.mall.notify.R;
import com.fenvofen.mall.notify.entity.ResultCreateBean;

//老师：创建班级结果
public class TeacherCreateClassResultFragment extends Fragment implements View.OnClickListener {

    private ResultCreateBean resultCreateBean;
    private TeacherResultCreateClass teacherResultCreateClass;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notify_dialog_fragment_teacher_create_class_result, null);
        view.findViewById(R.id.share).setOnClickListener(this);
        view.findViewById(R.id.go_class).setOnClickListener(this);
        view.findViewById(R.id.close).setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            resultCreateBean = bundle.getParcelable("resultCreateBean");
        }
        if (resultCreateBean != null) {
            ((TextView) view.findViewById(R.id.class_name)).setText(resultCreateBean.getName());
            ((TextView) view.findViewById(R.id.class_id)).setText("班级号：" + resultCreateBean.getSearchId());
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share) {
            teacherResultCreateClass.shareClass(resultCreateBean);
        } else if (v.getId() == R.id.go_class) {
            teacherResultCreateClass.goClass();
        } else if (v.getId() == R.id.close) {
            teacherResultCreateClass.dismiss();
        }
    }

    public void setTeacherResultCreateClass(TeacherResultCreateClass teacherResultCreateClass) {
        this.teacherResultCreateClass = teacherResultCreateClass;
    }

    public interface TeacherResultCreateClass {
        void shareClass(ResultCreateBean resultCreateBean);

        void goClass();

        void dismiss();
    }
}
