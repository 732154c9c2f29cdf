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

import com.fenvofen.bean.Group;
import com.fenvofen.mall.notify.R;
import com.fenvofen.widget.toast.SingleToast;

//家长：输入班级号、扫码或选择班级
public class ParentStepOneFragment extends Fragment implements View.OnClickListener {

    private EditText ed_class_id;
    private TextView tv_choose_class;
    private TextView tv_no_class;
    private Group group;
    private ParentStepOne parentStepOne;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notify_dialog_fragment_parent_step_one, null);
        ed_class_id = (EditText) view.findViewById(R.id.ed_class_id);
        tv_choose_class = (TextView) view.findViewById(R.id.tv_choose_class);
        tv_choose_class.setOnClickListener(this);
        tv_no_class = (TextView) view.findViewById(R.id.tv_no_class);
        view.findViewById(R.id.scan).setOnClickListener(this);
        view.findViewById(R.id.next).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        if (group != null) {
            tv_choose_class.setText(group.getName());
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            parentStepOne.canel();
        } else if (v.getId() == R.id.scan) {
            parentStepOne.scan();
        } else if (v.getId() == R.id.tv_choose_class) {
            if (group != null) {
                parentStepOne.chooseClass(group);
            } else {
                parentStepOne.chooseClass();
            }
        } else if (v.getId() == R.id.next) {
            String classId = ed_class_id.getText().toString().trim();
            Bundle bundle = getArguments();
            // canNull: the child may be added without a class
            boolean canNull = bundle == null || bundle.getBoolean("canNull", true);
            if (!TextUtils.isEmpty(classId)) {
                parentStepOne.next(classId, classId);
            } else if (group != null) {
                parentStepOne.next(group.getSearchId(), group.getName());
            } else if (canNull) {
                parentStepOne.next();
            } else {
                SingleToast.shortToast("请输入班级号");
            }
        }
    }

    /**
     * The class could not be found (scan or look-up failed).
     */
    public void setNoClass() {
        if (tv_no_class != null) {
            tv_no_class.setVisibility(View.VISIBLE);
        }
    }

    public void setSchoolBean(Group group) {
        this.group = group;
        if (tv_choose_class != null) {
            tv_choose_class.setText(group == null ? "" : group.getName());
        }
    }

    public void setParentStepOne(ParentStepOne parentStepOne) {
        this.parentStepOne = parentStepOne;
    }

    public interface ParentStepOne {
        void next();

        void next(String classId, String className);

        void scan();

        void canel();

        void chooseClass();

        void chooseClass(Group group);
    }
}
