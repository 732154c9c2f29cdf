/*
 * Runs a full-screen dialog with several steps, in which a teacher joins or creates a class or a
 * parent enrolls in one. Each step is a child fragment created once in onCreateView and given one
 * of the anonymous callback fields below, and those callbacks do all the navigation inside the
 * single container R.id.fragment. Moving forward usually hides the current step and adds the next
 * one as a new child back-stack entry. Going back pops that entry, shows the earlier step again
 * and removes the one being left. QR scans started by the parent and teacher join steps come back
 * through onActivityResult, which looks the code up over HTTP and either moves the flow on or
 * marks the step as having no class.
 */
package com.fenvofen.mall.notify.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvofen.bean.Group;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.QRModel;
import com.fenvofen.mall.notify.R;
import com.fenvofen.mall.notify.entity.NewResultCreateBean;
import com.fenvofen.mall.notify.entity.ParentResultBean;
import com.fenvofen.mall.notify.entity.ResultCreateBean;
import com.fenvofen.mall.notify.entity.SchoolBean;
import com.fenvofen.mall.notify.entity.ShareClassEntity;
import com.fenvofen.mall.notify.entity.TeacherAddClassResultBean;
import com.fenvofen.mall.notify.utils.DealQrResult;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.toast.SingleToast;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.functions.Consumer;

import java.util.Objects;

/**
 * 用户是教师/家长选择班级
 */
public class ChooseTeacherClassDialogFragment extends DialogFragment {
    /**
     * Request codes the two scan callbacks pass to startActivityForResult. onActivityResult
     * switches on them to send a scanned class either to parent step two or to the teacher subject
     * step.
     */
    private static final int REQUEST_CODE_QR_PARENT = 28;
    private static final int REQUEST_CODE_QR_TEACHER = 29;

    /**
     * Each step fragment is built once per onCreateView and then reused. Navigation adds, hides,
     * shows and removes these same instances, and steps hand data to each other through setters or
     * by replacing arguments before a fragment is added.
     */
    private ChooseTeacherOrParentFragment chooseTeacherOrParentFragment;
    //家长
    private ParentStepOneFragment parentStepOneFragment;
    private ParentStepTwoFragment parentStepTwoFragment;
    private ParentStepThreeFragment parentStepThreeFragment;
    private ParentStepFinalTypeOneFragment parentStepFinalTypeOneFragment;
    private ParentStepFinalTypeTwoFragment parentStepFinalTypeTwoFragment;
    private ParentStepFinalTypeThreeFragment parentStepFinalTypeThreeFragment;
    private ParentStepFinalTypeFourFragment parentStepFinalTypeFourFragment;
    private ParentChoodClassFragment parentChoodClassFragment;
    //教师
    private TeacherStepOneFragment teacherStepOneFragment;
    private TeacherCreateClassFragment teacherCreateClassFragment;
    private TeacherChooseSchoolFragment teacherChooseSchoolFragment;
    private TeacherAddNewSchoolFragment teacherAddNewSchoolFragment;
    private TeacherJoinClassFragment teacherJoinClassFragment;
    private TeacherChooseSubjectFragment teacherChooseSubjectFragment;
    private TeacherSubjectFragment teacherSubjectFragment;
    private TeacherAddClassResultFragment teacherAddClassResultFragment;
    private TeacherCreateClassResultFragment teacherCreateClassResultFragment;

    private boolean mDismissed = true;

    /**
     * Read from the "isSchoolManage" argument and false when the dialog has no arguments. It is
     * copied into the arguments of the teacher first step, the join-class step and the add-school
     * step.
     */
    private boolean isSchoolManage;

    /**
     * super.onStart() shows the dialog, so the window is stretched to fill the screen after that
     * point.
     */
    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @SuppressLint("CommitTransaction")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Makes the window background transparent so that only the inflated layout is drawn.
        // requireNonNull fails at once if the dialog has no window.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Inflated without a parent, so the layout params of the root element are not applied; the
        // full-screen size comes from onStart instead.
        View rootView = inflater.inflate(R.layout.notify_dialog_fragment_new_user, null, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isSchoolManage = bundle.getBoolean("isSchoolManage");
        }
        // The callback fields are initialised while this fragment is constructed, before
        // onCreateView runs, so each setter here receives a non-null callback.
        chooseTeacherOrParentFragment = new ChooseTeacherOrParentFragment();
        chooseTeacherOrParentFragment.setChooseTeacherParent(chooseTeacherParent);

        parentStepOneFragment = new ParentStepOneFragment();
        parentStepOneFragment.setParentStepOne(parentStepOne);

        parentStepTwoFragment = new ParentStepTwoFragment();
        parentStepTwoFragment.setParentStepTwo(parentStepTwo);

        parentStepThreeFragment = new ParentStepThreeFragment();
        parentStepThreeFragment.setParentStepThree(parentStepThree);

        parentStepFinalTypeOneFragment = new ParentStepFinalTypeOneFragment();
        parentStepFinalTypeOneFragment.setParentStepFinalTypeOne(parentStepFinalTypeOne);

        parentStepFinalTypeTwoFragment = new ParentStepFinalTypeTwoFragment();
        parentStepFinalTypeTwoFragment.setParentStepFinalTypeTwo(parentStepFinalTypeTwo);

        parentStepFinalTypeThreeFragment = new ParentStepFinalTypeThreeFragment();
        parentStepFinalTypeThreeFragment.setParentStepFinalTypeThree(parentStepFinalTypeThree);

        parentStepFinalTypeFourFragment = new ParentStepFinalTypeFourFragment();
        parentStepFinalTypeFourFragment.setParentStepFinalTypeFour(parentStepFinalTypeFour);

        teacherStepOneFragment = new TeacherStepOneFragment();
        teacherStepOneFragment.setTeacherStepOne(teacherStepOne);

        teacherCreateClassFragment = new TeacherCreateClassFragment();
        teacherCreateClassFragment.setTeacherCreateClass(teacherCreateClass);

        teacherChooseSchoolFragment = new TeacherChooseSchoolFragment();
        teacherChooseSchoolFragment.setTeacherChooseSchool(teacherChooseSchool);

        teacherAddNewSchoolFragment = new TeacherAddNewSchoolFragment();
        teacherAddNewSchoolFragment.setTeacherAddNewSchool(teacherAddNewSchool);

        teacherJoinClassFragment = new TeacherJoinClassFragment();
        teacherJoinClassFragment.setTeacherJoinClass(teacherJoinClass);

        teacherChooseSubjectFragment = new TeacherChooseSubjectFragment();
        teacherChooseSubjectFragment.setTeacherChooseSubject(teacherChooseSubject);

        teacherSubjectFragment = new TeacherSubjectFragment();
        teacherSubjectFragment.setTeacherSubject(teacherSubject);

        teacherAddClassResultFragment = new TeacherAddClassResultFragment();
        teacherAddClassResultFragment.setTeacherResultAddClass(teacherResultAddClass);

        teacherCreateClassResultFragment = new TeacherCreateClassResultFragment();
        teacherCreateClassResultFragment.setTeacherResultCreateClass(teacherResultCreateClass);

        // The teacher first step is where the flow starts, and it is the only step given the
        // school-manage flag at this point.
        Bundle bundle1 = new Bundle();
        bundle1.putBoolean("isSchoolManage", isSchoolManage);
        teacherStepOneFragment.setArguments(bundle1);
        if (savedInstanceState != null) {
            // Recreated (e.g. on rotation): the steps restored with the dialog have none of the
            // callbacks set above, so they are taken off and the flow starts again on step one.
            getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // The first step gets its own back-stack entry. Later back and cancel callbacks pop
        // entries one per step, so every step shown on top is expected to own exactly one entry.
        getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherStepOneFragment, null).addToBackStack(null).commit();

        //家长选择班级
        parentChoodClassFragment = new ParentChoodClassFragment();
        // The class picker for parents is wired last. It is only added when step one asks to
        // choose a class.
        parentChoodClassFragment.setParentChooseClass(parentChooseClass);
        return rootView;
    }

    ChooseTeacherOrParentFragment.ChooseTeacherParent chooseTeacherParent = new ChooseTeacherOrParentFragment.ChooseTeacherParent() {
        @Override
        public void chooseTeacher() {
            // Switching role takes two transactions: one removes the role-choice step and the next
            // adds the teacher first step as a new back-stack entry. Both commits are queued and
            // run in the order made.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(chooseTeacherOrParentFragment);
            ft.commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherStepOneFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void chooseParent() {
            // Same pattern for the parent path: the role-choice step is removed and parent step
            // one is added with its own entry.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(chooseTeacherOrParentFragment);
            ft.commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, parentStepOneFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void canel() {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(chooseTeacherOrParentFragment);
            ft.commit();
            dismiss();
        }
    };
    //家长步骤一
    ParentStepOneFragment.ParentStepOne parentStepOne = new ParentStepOneFragment.ParentStepOne() {
        // Forward moves from step one only hide it. Its state stays in place, and a later back
        // callback can show it again instead of rebuilding it.
        @Override
        public void next() {
            getChildFragmentManager().beginTransaction().hide(parentStepOneFragment).commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, parentStepTwoFragment, null).addToBackStack(null).commit();
        }

        // Passes the selected class to step two as "classId" and "className" with type "1". The
        // scan route in onActivityResult sends the same keys with type "2", so the two routes
        // differ only in that value.
        @Override
        public void next(String classId, String className) {
            Bundle bundle = new Bundle();
            bundle.putString("classId", classId);
            bundle.putString("className", className);
            bundle.putString("type", "1");
            parentStepTwoFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().hide(parentStepOneFragment).commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, parentStepTwoFragment, null).addToBackStack(null).commit();
        }

        // Asks for the camera permission first and opens CaptureActivity only when it is granted;
        // otherwise a toast asks the user to enable it. The fragment's own startActivityForResult
        // is used, so the result returns to onActivityResult below with REQUEST_CODE_QR_PARENT.
        @Override
        public void scan() {
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean result) throws Exception {
                    if (result) {
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_QR_PARENT);
                    } else {
                        SingleToast.shortToast("相机权限已被禁止，请开启");
                    }
                }
            });
        }

        @Override
        public void canel() {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepOneFragment);
            ft.commit();
            dismiss();
        }

        // Opens the class picker over a hidden step one. The overload below also hands the picker
        // the current class as "ClassBean".
        @Override
        public void chooseClass() {
            getChildFragmentManager().beginTransaction().hide(parentStepOneFragment).commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, parentChoodClassFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void chooseClass(Group bean) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("ClassBean", bean);
            parentChoodClassFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().hide(parentStepOneFragment).commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, parentChoodClassFragment, null).addToBackStack(null).commit();
        }


    };
    //家长选择班级
    ParentChoodClassFragment.ParentChooseClass parentChooseClass = new ParentChoodClassFragment.ParentChooseClass() {
        @Override
        public void choosedClass(Group classBean) {
            parentStepOneFragment.setSchoolBean(classBean);
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction().show(parentStepOneFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentChoodClassFragment);
            ft.commit();
        }

        @Override
        public void back() {
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction().show(parentStepOneFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentChoodClassFragment);
            ft.commit();
        }

        @Override
        public void cancel() {

        }
    };
    //家长步骤二
    ParentStepTwoFragment.ParentStepTwo parentStepTwo = new ParentStepTwoFragment.ParentStepTwo() {
        // Returns to step one by popping the top entry and showing the hidden step one again.
        @Override
        public void back() {
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction().show(parentStepOneFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepThreeFragment);
            ft.commit();
        }

        // Replaces the form with a result page. The two pops drop the entries of step two and step
        // one, then the result's type picks one of four final pages, which receives the bean as
        // "parentResultBean".
        @Override
        public void next(ParentResultBean parentResultBean) {
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepTwoFragment);
            ft.commit();
            //根据type 跳转到对应页面

            Bundle bundle = new Bundle();
            bundle.putParcelable("parentResultBean", parentResultBean);
            // For example, type 3 adds parentStepFinalTypeThreeFragment with its own entry. A type
            // outside 1 to 4 adds no page.
            switch (parentResultBean.getType()) {
                case 1:
                    parentStepFinalTypeOneFragment.setArguments(bundle);
                    getChildFragmentManager().beginTransaction().add(R.id.fragment, parentStepFinalTypeOneFragment, null).addToBackStack(null).commit();
                    break;
                case 2:
                    parentStepFinalTypeTwoFragment.setArguments(bundle);
                    getChildFragmentManager().beginTransaction().add(R.id.fragment, parentStepFinalTypeTwoFragment, null).addToBackStack(null).commit();
                    break;
                case 3:
                    parentStepFinalTypeThreeFragment.setArguments(bundle);
                    getChildFragmentManager().beginTransaction().add(R.id.fragment, parentStepFinalTypeThreeFragment, null).addToBackStack(null).commit();
                    break;
                case 4:
                    parentStepFinalTypeFourFragment.setArguments(bundle);
                    getChildFragmentManager().beginTransaction().add(R.id.fragment, parentStepFinalTypeFourFragment, null).addToBackStack(null).commit();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void chooseCall(String call) {
            if (!TextUtils.isEmpty(call)) {
                Bundle bundle = new Bundle();
                bundle.putString("call", call);
                parentStepThreeFragment.setArguments(bundle);
            }
            getChildFragmentManager().beginTransaction().hide(parentStepTwoFragment).commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, parentStepThreeFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void canel() {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepOneFragment);
            ft.commit();
            dismiss();
        }
    };

    //家长选择称呼
    ParentStepThreeFragment.ParentStepThree parentStepThree = new ParentStepThreeFragment.ParentStepThree() {
        @Override
        public void callResult(String call) {
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction().show(parentStepTwoFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepThreeFragment);
            ft.commit();
            parentStepTwoFragment.setCallName(call);
        }

        @Override
        public void canel() {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepThreeFragment);
            ft.commit();
            getChildFragmentManager().beginTransaction().show(parentStepTwoFragment).commit();
        }
    };
    //报名班级结果
    ParentStepFinalTypeOneFragment.ParentStepFinalTypeOne parentStepFinalTypeOne = new ParentStepFinalTypeOneFragment.ParentStepFinalTypeOne() {
        @Override
        public void go() {

        }

        @Override
        public void cancel() {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepFinalTypeOneFragment);
            ft.commit();
            dismiss();
        }
    };
    //报名园所结果
    ParentStepFinalTypeTwoFragment.ParentStepFinalTypeTwo parentStepFinalTypeTwo = new ParentStepFinalTypeTwoFragment.ParentStepFinalTypeTwo() {
        @Override
        public void go() {

        }

        @Override
        public void cancel() {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepFinalTypeTwoFragment);
            ft.commit();
            dismiss();
        }
    };
    //班级不存在
    ParentStepFinalTypeThreeFragment.ParentStepFinalTypeThree parentStepFinalTypeThree = new ParentStepFinalTypeThreeFragment.ParentStepFinalTypeThree() {
        @Override
        public void go() {

        }

        @Override
        public void cancel() {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepFinalTypeThreeFragment);
            ft.commit();
            dismiss();
        }
    };
    //园所不存在
    ParentStepFinalTypeFourFragment.ParentStepFinalTypeFour parentStepFinalTypeFour = new ParentStepFinalTypeFourFragment.ParentStepFinalTypeFour() {
        @Override
        public void go() {

        }

        @Override
        public void cancel() {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepFinalTypeFourFragment);
            ft.commit();
            dismiss();
        }
    };

    //教师第一步
    TeacherStepOneFragment.TeacherStepOne teacherStepOne = new TeacherStepOneFragment.TeacherStepOne() {
        @Override
        public void addClass() {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherStepOneFragment);
            ft.commit();
            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("isSchoolManage", isSchoolManage);
            teacherJoinClassFragment.setArguments(bundle1);
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherJoinClassFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void createClass(boolean isSchoolManage) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherStepOneFragment);
            ft.commit();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSchoolManage", isSchoolManage);
            teacherCreateClassFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherCreateClassFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void cancel() {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherStepOneFragment);
            ft.commit();
            dismiss();
        }
    };
    //教师创建班级
    TeacherCreateClassFragment.TeacherCreateClass teacherCreateClass = new TeacherCreateClassFragment.TeacherCreateClass() {
        @Override
        public void next(ResultCreateBean resultCreateBean) {
            RouterUtils.getInstance().pushManagerFragment(resultCreateBean.getName(), resultCreateBean.getSearchId(), 1);
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherCreateClassFragment);
            ft.commit();
            dismiss();
        }

        @Override
        public void chooseSchool(SchoolBean schoolBean) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("schoolBean", schoolBean);
            teacherChooseSchoolFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().hide(teacherCreateClassFragment).commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherChooseSchoolFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void chooseSchool() {
            getChildFragmentManager().beginTransaction().hide(teacherCreateClassFragment).commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherChooseSchoolFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void cancel() {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherCreateClassFragment);
            ft.commit();
            dismiss();
        }

        @Override
        public void back() {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherCreateClassFragment);
            ft.commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherStepOneFragment, null).addToBackStack(null).commit();
        }
    };
    //教师选择园所
    TeacherChooseSchoolFragment.TeacherChooseSchool teacherChooseSchool = new TeacherChooseSchoolFragment.TeacherChooseSchool() {
        @Override
        public void addNewSchool() {
            getChildFragmentManager().beginTransaction().hide(teacherChooseSchoolFragment).commit();

            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("isschoolManage", isSchoolManage);
            teacherAddNewSchoolFragment.setArguments(bundle1);
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherAddNewSchoolFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void addNewManageSchool(NewResultCreateBean resultCreateBean) {
        }

        @Override
        public void choosedSchool(SchoolBean schoolBean) {
            teacherCreateClassFragment.setSchoolBean(schoolBean);
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction().show(teacherCreateClassFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherChooseSchoolFragment);
            ft.commit();
        }

        @Override
        public void back() {
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction().show(teacherCreateClassFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherChooseSchoolFragment);
            ft.commit();
        }

        @Override
        public void cancel() {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherChooseSchoolFragment);
            ft.commit();
            dismiss();
        }
    };
    //添加园所
    TeacherAddNewSchoolFragment.TeacherAddNewSchool teacherAddNewSchool = new TeacherAddNewSchoolFragment.TeacherAddNewSchool() {
        @Override
        public void addNewSchool(SchoolBean schoolBean) {
            teacherChooseSchoolFragment.setAddNewSchool(schoolBean);
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction().show(teacherChooseSchoolFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherAddNewSchoolFragment);
            ft.commit();
        }

        @Override
        public void back() {
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction().show(teacherChooseSchoolFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherAddNewSchoolFragment);
            ft.commit();
        }

        @Override
        public void cancel() {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherJoinClassFragment);
            ft.commit();
            dismiss();
        }
    };
    //加入班级
    TeacherJoinClassFragment.TeacherJoinClass teacherJoinClass = new TeacherJoinClassFragment.TeacherJoinClass() {
        @Override
        public void scan() {
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean result) throws Exception {
                    if (result) {
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_QR_TEACHER);
                    } else {
                        SingleToast.shortToast("相机权限已被禁止，请开启");
                    }
                }
            });

        }

        @Override
        public void next(String classId, String className) {
            Bundle bundle = new Bundle();
            bundle.putString("classId", classId);
            bundle.putString("className", className);
            teacherChooseSubjectFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().hide(teacherJoinClassFragment).commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherChooseSubjectFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void back() {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherJoinClassFragment);
            ft.commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherStepOneFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void cancel() {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherJoinClassFragment);
            ft.commit();
            dismiss();
        }
    };
    //选择学科
    TeacherChooseSubjectFragment.TeacherChooseSubject teacherChooseSubject = new TeacherChooseSubjectFragment.TeacherChooseSubject() {
        @Override
        public void chooseSubject(String subject) {
            getChildFragmentManager().beginTransaction().hide(teacherChooseSubjectFragment).commit();
            if (!TextUtils.isEmpty(subject)) {
                Bundle bundle = new Bundle();
                bundle.putString("subject", subject);
                teacherSubjectFragment.setArguments(bundle);
            }
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherSubjectFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void join(TeacherAddClassResultBean teacherAddClassResultBean) {
            RouterUtils.getInstance().pushManagerFragment(teacherAddClassResultBean.getApplyCommunity(), teacherAddClassResultBean.getApplyPerson(), 2);
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().popBackStack();
            Bundle bundle = new Bundle();
            bundle.putParcelable("teacherAddClassResultBean", teacherAddClassResultBean);
            teacherAddClassResultFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherAddClassResultFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void back() {
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction().show(teacherJoinClassFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherChooseSubjectFragment);
            ft.commit();
        }

        @Override
        public void cancel() {
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherChooseSubjectFragment);
            ft.commit();
            dismiss();
        }
    };
    //学科
    TeacherSubjectFragment.TeacherSubject teacherSubject = new TeacherSubjectFragment.TeacherSubject() {
        @Override
        public void choosedSubject(String subject) {
            getChildFragmentManager().popBackStack();
            teacherChooseSubjectFragment.setSubject(subject);
            getChildFragmentManager().beginTransaction().show(teacherChooseSubjectFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherSubjectFragment);
            ft.commit();
        }

        @Override
        public void back() {
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction().show(teacherChooseSubjectFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherSubjectFragment);
            ft.commit();
        }
    };
    //报名成功
    TeacherAddClassResultFragment.TeacherResultAddClass teacherResultAddClass = new TeacherAddClassResultFragment.TeacherResultAddClass() {
        @Override
        public void done() {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherAddClassResultFragment);
            ft.commit();
            dismiss();
        }
    };
    //新班级结果
    TeacherCreateClassResultFragment.TeacherResultCreateClass teacherResultCreateClass = new TeacherCreateClassResultFragment.TeacherResultCreateClass() {
        @Override
        public void shareClass(ResultCreateBean resultCreateBean) {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherCreateClassFragment);
            ft.commit();
            ChooseTeacherClassDialogFragment.this.dismiss();
            ShareClassEntity shareClassEntity = new ShareClassEntity();
            shareClassEntity.setClassId(resultCreateBean.getSearchId());
            shareClassEntity.setClassName(resultCreateBean.getName());
            shareClassEntity.setTeacherName(UserUtils.getNickName());
            EventUtil.sendEvent(shareClassEntity);
        }

        @Override
        public void goClass() {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherCreateClassFragment);
            ft.commit();
            ChooseTeacherClassDialogFragment.this.dismiss();
        }

        @Override
        public void dismiss() {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherCreateClassFragment);
            ft.commit();
            ChooseTeacherClassDialogFragment.this.dismiss();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String bundleData = DealQrResult.dealQrResult(getActivity(), data);
        switch (requestCode) {
            case REQUEST_CODE_QR_PARENT:
                if (!TextUtils.isEmpty(bundleData)) {
                    // On failure, parent step one is marked as having no class. On success, the
                    // returned id and name go to step two with type "2", and step two is added
                    // over a hidden step one just as on the manual route.
                    HttpManager.get("qr/community/" + bundleData).execute(new CustomCallBack<QRModel.MessageBean>() {
                        @Override
                        public void onError(ApiException e) {
                            parentStepOneFragment.setNoClass();
                        }

                        @Override
                        public void onSuccess(QRModel.MessageBean qrModel) {
                            Bundle bundle = new Bundle();
                            bundle.putString("classId", qrModel.id);
                            bundle.putString("className", qrModel.name);
                            bundle.putString("type", "2");
                            parentStepTwoFragment.setArguments(bundle);

                            getChildFragmentManager().beginTransaction().hide(parentStepOneFragment).commit();
                            getChildFragmentManager().beginTransaction().add(R.id.fragment, parentStepTwoFragment, null).addToBackStack(null).commit();
                        }
                    });
                }
                break;
            case REQUEST_CODE_QR_TEACHER:
                if (!TextUtils.isEmpty(bundleData)) {
                    // The teacher lookup works the same way. A failure marks the join step as
                    // having no class, and a success opens subject choice over the hidden join
                    // step with the class id and name.
                    HttpManager.get("qr/community/" + bundleData).execute(new CustomCallBack<QRModel.MessageBean>() {
                        @Override
                        public void onError(ApiException e) {
                            teacherJoinClassFragment.setNoClass();
                        }

                        @Override
                        public void onSuccess(QRModel.MessageBean qrModel) {
                            Bundle bundle = new Bundle();
                            bundle.putString("classId", qrModel.id);
                            bundle.putString("className", qrModel.name);
                            teacherChooseSubjectFragment.setArguments(bundle);
                            getChildFragmentManager().beginTransaction().hide(teacherJoinClassFragment).commit();
                            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherChooseSubjectFragment, null).addToBackStack(null).commit();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}
