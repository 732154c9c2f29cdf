/*
 * Lets a teacher create a class with a name, an optional school and a private/open checkbox, then
 * posts it to the create endpoint. The host picks the school through the TeacherCreateClass
 * callback and returns it with setSchoolBean. setSchoolBean must therefore come after
 * onCreateView, because it writes to the school label. The "novisible" and "isSchoolManage"
 * arguments decide which header and notice views are shown. The created result is passed to the
 * host through next.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.notify.R;
import com.fenvofen.mall.notify.entity.ResultCreateBean;
import com.fenvofen.mall.notify.entity.SchoolBean;
import com.fenvofen.widget.toast.SingleToast;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

public class TeacherCreateClassFragment extends BaseDialogFragment implements View.OnClickListener {

    private RelativeLayout rl_choose_school;
    private TextView tv_school_name;
    private TextView tv_choose_school;
    private TextView next;
    private EditText ed_class_name;
    private ImageView back;
    private ImageView cancel;
    private TableRow attation;
    private CheckBox private_checkbox;

    private SchoolBean schoolBean;
    /**
     * Sent to the server as the string "1" when private_checkbox is checked and "0" otherwise; it
     * is recomputed on each submit.
     */
    private int isOpen = 0;

    public interface TeacherCreateClass {
        void chooseSchool(SchoolBean schoolBean);

        void chooseSchool();

        void next(ResultCreateBean resultCreateBean);

        void back();

        void cancel();
    }

    public TeacherCreateClass teacherCreateClass;
    /**
     * Holds the class-name text as it was just before the latest edit, so afterTextChanged can
     * restore it when the name grows past 16 characters.
     */
    private String className;
    private boolean backNoVisible;
    /**
     * True until the first onResume, so the bottom-in animation is used only for the first
     * entering transition.
     */
    private boolean isFist = true;
    private boolean isSchoolManage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.notify_dialog_fragment_teacher_create_class, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            backNoVisible = bundle.getBoolean("novisible");
            isSchoolManage = bundle.getBoolean("isSchoolManage", false);
        }
        back = (ImageView) rootView.findViewById(R.id.back);
        back.setOnClickListener(this);
        attation = (TableRow) rootView.findViewById(R.id.attation);
        private_checkbox = (CheckBox) rootView.findViewById(R.id.private_checkbox);
        // "novisible" hides the back button and, together with isSchoolManage, hides the attation
        // row. Both default to false when no arguments are given.
        if (backNoVisible) {
            back.setVisibility(View.GONE);
        } else {
            back.setVisibility(View.VISIBLE);
        }
        if (isSchoolManage || backNoVisible)
            attation.setVisibility(View.GONE);
        else {
            attation.setVisibility(View.VISIBLE);
        }
        cancel = (ImageView) rootView.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        ed_class_name = (EditText) rootView.findViewById(R.id.ed_class_name);
        // Same cap-and-restore pattern as a length limit: a 17th character is undone by putting
        // back the 16-character text saved in beforeTextChanged. An empty previous value turns the
        // cap off for that edit.
        ed_class_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                className = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ed_class_name.getText().toString().length() > 16 && !TextUtils.isEmpty(className)) {
                    ed_class_name.setText(className);
                }
            }
        });
        tv_school_name = (TextView) rootView.findViewById(R.id.tv_school_name);
        tv_school_name.setOnClickListener(this);
        rl_choose_school = (RelativeLayout) rootView.findViewById(R.id.rl_choose_school);
        rl_choose_school.setOnClickListener(this);
        tv_choose_school = (TextView) rootView.findViewById(R.id.tv_choose_school);
        tv_choose_school.setOnClickListener(this);
        next = (TextView) rootView.findViewById(R.id.next);
        next.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            teacherCreateClass.back();
        } else if (v.getId() == R.id.cancel) {
            teacherCreateClass.cancel();
        } else if (v.getId() == R.id.tv_school_name ||
                v.getId() == R.id.rl_choose_school ||
                v.getId() == R.id.tv_choose_school) {
            // When a school is already chosen, the host gets it back so the picker can start from
            // it; otherwise the no-argument overload is used.
            if (schoolBean != null)
                teacherCreateClass.chooseSchool(schoolBean);
            else
                teacherCreateClass.chooseSchool();
        } else if (v.getId() == R.id.next) {
            if (TextUtils.isEmpty(ed_class_name.getText().toString().trim())) {
                SingleToast.shortToast("请给班级取一个名字");
            } else {
                // The checkbox value is captured at submit time, not tracked as it changes.
                isOpen = private_checkbox.isChecked() ? 1 : 0;
                // The school parameters are sent only when a school bean is set and the school
                // label is non-empty; otherwise the plain request below sends just the name and
                // isOpen.
                if (schoolBean != null && !TextUtils.isEmpty(tv_school_name.getText())) {
                    // For a new school the id field carries the value sent as schoolName, and no
                    // schoolId is sent.
                    if (schoolBean.isNewSchool()) {
                        showProgressDialog("");
                        schoolBean.getName();
                        HttpManager.get("newManage/createCommunity.do")
                                .params("schoolName", schoolBean.getId())
                                .params("realName", schoolBean.getName())
                                .params("communityName", ed_class_name.getText().toString().trim())
                                .params("isOpen", String.valueOf(isOpen))
                                .execute(new SimpleCallBack<ResultCreateBean>() {
                                    @Override
                                    public void onError(ApiException e) {
                                        hiddenProgressDialog();
                                        if (e != null && e.getMessage() != null) {
                                            SingleToast.shortToast(e.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onSuccess(ResultCreateBean resultCreateBean) {
                                        hiddenProgressDialog();
                                        teacherCreateClass.next(resultCreateBean);
                                    }
                                });
                    } else {
                        showProgressDialog("");
                        // For an existing school both its name and id are sent, and a null or
                        // empty teacher name becomes "".
                        HttpManager.get("newManage/createCommunity.do")
                                .params("schoolName", schoolBean.getName())
                                .params("schoolId", schoolBean.getId())
                                .params("realName", TextUtils.isEmpty(schoolBean.getTeacherName()) ? "" : schoolBean.getTeacherName())
                                .params("communityName", ed_class_name.getText().toString().trim())
                                .params("isOpen", String.valueOf(isOpen))
                                .execute(new SimpleCallBack<ResultCreateBean>() {
                                    @Override
                                    public void onError(ApiException e) {
                                        hiddenProgressDialog();
                                        if (e != null && e.getMessage() != null) {
                                            SingleToast.shortToast(e.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onSuccess(ResultCreateBean resultCreateBean) {
                                        hiddenProgressDialog();
                                        teacherCreateClass.next(resultCreateBean);
                                    }
                                });
                    }
                } else {
                    // All three request variants hide the progress dialog in both callbacks and
                    // report success through next.
                    showProgressDialog("");
                    HttpManager.get("newManage/createCommunity.do")
                            .params("communityName", ed_class_name.getText().toString().trim())
                            .params("isOpen", String.valueOf(isOpen))
                            .execute(new SimpleCallBack<ResultCreateBean>() {
                                @Override
                                public void onError(ApiException e) {
                                    hiddenProgressDialog();
                                    if (e != null && e.getMessage() != null) {
                                        SingleToast.shortToast(e.getMessage());
                                    }
                                }

                                @Override
                                public void onSuccess(ResultCreateBean resultCreateBean) {
                                    hiddenProgressDialog();
                                    teacherCreateClass.next(resultCreateBean);
                                }
                            });
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isFist = false;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation;
        if (isFist && enter) {
            animation = AnimationUtils.loadAnimation(mContext, R.anim.notify_anim_bottom_in);
        } else {
            animation = super.onCreateAnimation(transit, enter, nextAnim);
        }
        return animation;
    }

    /**
     * A new school shows its id field as the label and an existing one shows its name, the same
     * split used for schoolName in the request. schoolBean must be non-null.
     */
    public void setSchoolBean(SchoolBean schoolBean) {
        this.schoolBean = schoolBean;
        if (schoolBean.isNewSchool()) {
            tv_school_name.setText(schoolBean.getId());
        } else {
            tv_school_name.setText(schoolBean.getName());
        }
    }

    public void setTeacherCreateClass(TeacherCreateClass teacherCreateClass) {
        this.teacherCreateClass = teacherCreateClass;
    }
}
