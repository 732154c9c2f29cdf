package com.fenvofen.mall.notify.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvofen.mall.notify.R;
import com.fenvofen.widget.toast.SingleToast;

//老师：输入班级号或扫码加入班级
public class TeacherJoinClassFragment extends Fragment implements View.OnClickListener {

    private EditText ed_class_id;
    private TextView tv_no_class;
    private TeacherJoinClass teacherJoinClass;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notify_dialog_fragment_teacher_join_class, null);
        ed_class_id = (EditText) view.findViewById(R.id.ed_class_id);
        tv_no_class = (TextView) view.findViewById(R.id.tv_no_class);
        view.findViewById(R.id.back).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.scan).setOnClickListener(this);
        view.findViewById(R.id.next).setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getBoolean("novisible", false)) {
            view.findViewById(R.id.back).setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            teacherJoinClass.back();
        } else if (v.getId() == R.id.cancel) {
            teacherJoinClass.cancel();
        } else if (v.getId() == R.id.scan) {
            teacherJoinClass.scan();
        } else if (v.getId() == R.id.next) {
            String classId = ed_class_id.getText().toString().trim();
            if (TextUtils.isEmpty(classId)) {
                SingleToast.shortToast("请输入班级号");
            } else {
                teacherJoinClass.next(classId, classId);
            }
        }
    }

    /**
     * The scanned class could not be found.
     */
    public void setNoClass() {
        if (tv_no_class != null) {
            tv_no_class.setVisibility(View.VISIBLE);
        }
    }

    public void setTeacherJoinClass(TeacherJoinClass teacherJoinClass) {
        this.teacherJoinClass = teacherJoinClass;
    }

    public interface TeacherJoinClass {
        void scan();

        void next(String classId, String className);

        void back();

        void cancel();
    }
}
