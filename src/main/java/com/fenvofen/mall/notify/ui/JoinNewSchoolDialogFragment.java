/*
 * Runs a full-screen, transparent dialog that walks a user through joining or creating a school or
 * class, one child fragment at a time inside R.id.fragment. onCreateView builds one instance of
 * every step, gives each the matching callback field of this class, and opens the flow on the
 * school chooser. Most callbacks move the flow with child transactions: either the current step is
 * hidden and the next is added to the back stack, to be popped and shown again on back, or the
 * current step is removed and the next added fresh. The two QR scans come back through
 * onActivityResult, which looks the code up over HTTP and opens the parent or the teacher step
 * that follows. CommunityId and isVisible come from the arguments and are handed on to the school
 * steps.
 */
package com.fenvofen.mall.notify.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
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

//加入新的
public class JoinNewSchoolDialogFragment extends DialogFragment {

    /**
     * Request codes for the scanner activity; onActivityResult uses them to tell a scan started
     * from parent step one from one started on the teacher join step, so the two values must stay
     * different.
     */
    private static final int REQUEST_CODE_QR_PARENT = 28;
    private static final int REQUEST_CODE_QR_TEACHER = 29;

    /**
     * One instance per step, created in onCreateView and reused for the life of the view; the
     * callbacks hide, show, remove and re-add these same objects, and set new arguments on some of
     * them before adding them again.
     */
    private ChooseTeacherOrParentFragment chooseTeacherOrParentFragment;
    private ParentStepOneFragment parentStepOneFragment;
    private ParentStepTwoFragment parentStepTwoFragment;
    private ParentStepThreeFragment parentStepThreeFragment;
    private ParentStepFinalTypeOneFragment parentStepFinalTypeOneFragment;
    private ParentStepFinalTypeTwoFragment parentStepFinalTypeTwoFragment;
    private ParentStepFinalTypeThreeFragment parentStepFinalTypeThreeFragment;
    private ParentStepFinalTypeFourFragment parentStepFinalTypeFourFragment;
    private TeacherStepOneFragment teacherStepOneFragment;
    private TeacherCreateClassFragment teacherCreateClassFragment;
    private TeacherChooseSchoolFragment teacherChooseSchoolFragment;
    private TeacherAddNewSchoolFragment teacherAddNewSchoolFragment;
    private TeacherJoinClassFragment teacherJoinClassFragment;
    private TeacherChooseSubjectFragment teacherChooseSubjectFragment;
    private TeacherSubjectFragment teacherSubjectFragment;
    private TeacherAddClassResultFragment teacherAddClassResultFragment;
    private TeacherCreateClassResultFragment teacherCreateClassResultFragment;
    private ParentChoodClassFragment parentChoodClassFragment;
    private boolean mDismissed = true;
    /**
     * Starts empty and is overwritten with the "communityId" argument when arguments exist, which
     * Bundle.getString returns as null if the key is missing; it is only read when a school is
     * chosen.
     */
    private String CommunityId = "";
    /**
     * From the "visible" argument, false when that key or the whole bundle is absent; forwarded as
     * "visible" to the school chooser and as "isSchoolManage" to the new-school step.
     */
    private boolean isVisible;


    @Override
    public void onStart() {
        super.onStart();
        // Called after super.onStart, when the dialog window is in place; it stretches the window
        // to match the screen in both directions so the steps fill it.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    @SuppressLint("CommitTransaction")
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Colour 0 is fully transparent, so only the inflated layout is drawn; requireNonNull
        // throws a NullPointerException if the dialog has no window.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        // Inflated with a null parent because the dialog, not a container, holds the root view;
        // R.id.fragment inside it is where every step is placed.
        View rootView = inflater.inflate(R.layout.notify_dialog_fragment_new_user, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            CommunityId = bundle.getString("communityId");
            isVisible = bundle.getBoolean("visible", false);
        }
        // Every step is created and wired to its callback before any transaction is committed,
        // because the callbacks reach the steps only through these fields.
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
        // A bundle of its own for the school chooser with isVisible under "visible";
        // teacherCreateClass.chooseSchool(SchoolBean) later replaces it with one that holds only
        // "schoolBean".
        Bundle bundle1 = new Bundle();
        bundle1.putBoolean("visible", isVisible);
        teacherChooseSchoolFragment.setArguments(bundle1);
        if (savedInstanceState != null) {
            // Recreated (e.g. on rotation): the steps restored with the dialog have none of
            // the callbacks set above, so they are taken off and the flow starts
            // again on the school chooser.
            getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // The flow opens on the school chooser, not on the teacher-or-parent choice; the add is
        // put on the back stack so the chooser's back and cancel callbacks have an entry to pop.
        getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherChooseSchoolFragment, null).addToBackStack(null).commit();
        // Created after the commit above; commit only schedules the transaction, and this step is
        // reached only through parent step one's callbacks, which run later.
        parentChoodClassFragment = new ParentChoodClassFragment();
        parentChoodClassFragment.setParentChooseClass(parentChooseClass);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArguments();
    }


    /**
     * Callback for the teacher-or-parent choice. The choice step is removed rather than hidden, so
     * no later back() can reveal it again; cancelling removes it and closes the dialog.
     */
    ChooseTeacherOrParentFragment.ChooseTeacherParent chooseTeacherParent = new ChooseTeacherOrParentFragment.ChooseTeacherParent() {
        @Override
        public void chooseTeacher() {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(chooseTeacherOrParentFragment);
            ft.commit();
            // The removal and the add are separate commits run in order, and only the add is
            // recorded on the back stack, so a later pop undoes the add but does not bring the
            // choice back.
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherStepOneFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void chooseParent() {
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
    //加入新班-定位
    ParentStepOneFragment.ParentStepOne parentStepOne = new ParentStepOneFragment.ParentStepOne() {
        @Override
        public void next() {
            //加课号
            getChildFragmentManager().beginTransaction().hide(parentStepOneFragment).commit();
            // This variant sets no arguments, so step two keeps whatever bundle it was last given,
            // if any.
            getChildFragmentManager().beginTransaction().add(R.id.fragment, parentStepTwoFragment, null).addToBackStack(null).commit();
        }

        // Class picked by hand: id and name go to step two with type "1", while the scan path in
        // onActivityResult sends the same keys with type "2", so the two sources carry different
        // types.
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


        @Override
        public void scan() {
            //扫码
            RxPermissions rxPermissions = new RxPermissions(getActivity()); // where this is an Activity instance
            // The camera permission is requested on every scan; the scanner is started from this
            // dialog fragment rather than the activity so its result is delivered to
            // onActivityResult here with REQUEST_CODE_QR_PARENT.
            rxPermissions.request(Manifest.permission.CAMERA)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                JoinNewSchoolDialogFragment.this.startActivityForResult(intent, REQUEST_CODE_QR_PARENT);
                            } else {
                                // Permission refused: only a toast appears, no scanner starts and
                                // the flow stays on step one.
                                SingleToast.shortToast("相机权限已被禁止，请开启");
                            }
                        }
                    });
        }

        @Override
        public void canel() {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // The step is removed before dismiss() so the child manager no longer holds it when
            // the dialog closes.
            ft.remove(parentStepOneFragment);
            ft.commit();
            dismiss();
        }

        @Override
        public void chooseClass() {
            //选择班级
            getChildFragmentManager().beginTransaction().hide(parentStepOneFragment).commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, parentChoodClassFragment, null).addToBackStack(null).commit();
        }

        // The chosen Group is handed to the class chooser as the "ClassBean" parcelable; the
        // no-argument chooseClass leaves any earlier bundle on that fragment as it is.
        @Override
        public void chooseClass(Group bean) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("ClassBean", bean);
            parentChoodClassFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().hide(parentStepOneFragment).commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, parentChoodClassFragment, null).addToBackStack(null).commit();
        }
    };
    //加入新班-加课号
    ParentStepTwoFragment.ParentStepTwo parentStepTwo = new ParentStepTwoFragment.ParentStepTwo() {
        @Override
        public void back() {
            // Pops the entry that added step two, shows the hidden step one, and also removes step
            // three in case it is still attached.
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction().show(parentStepOneFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepThreeFragment);
            ft.commit();
        }

        @Override
        public void next(ParentResultBean parentResultBean) {
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepTwoFragment);
            ft.commit();
            Bundle bundle = new Bundle();
            bundle.putParcelable("parentResultBean", parentResultBean);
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
            }
        }

        @Override
        public void chooseCall(String call) {
            // A non-empty call is passed to step three as "call"; a null or empty one leaves step
            // three's earlier arguments unchanged.
            if (!TextUtils.isEmpty(call)) {
                Bundle bundle = new Bundle();
                bundle.putString("call", call);
                parentStepThreeFragment.setArguments(bundle);
            }
            // Step two is hidden under step three; callResult and canel show it again.
            getChildFragmentManager().beginTransaction().hide(parentStepTwoFragment).commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, parentStepThreeFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void canel() {
            // Removes step one and closes the dialog.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepOneFragment);
            ft.commit();
            dismiss();
        }
    };
    //加入新班-选身份
    ParentStepThreeFragment.ParentStepThree parentStepThree = new ParentStepThreeFragment.ParentStepThree() {

        @Override
        public void callResult(String call) {
            // Pops the entry that added step three, shows step two, removes step three, and only
            // then hands the value over with setCallName.
            getChildFragmentManager().popBackStack();
            //获取到身份
            getChildFragmentManager().beginTransaction().show(parentStepTwoFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepThreeFragment);
            ft.commit();
            parentStepTwoFragment.setCallName(call);
        }

        @Override
        public void canel() {
            // Same unwinding as callResult, with no value passed back; step two keeps what it
            // showed before.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepThreeFragment);
            ft.commit();
            getChildFragmentManager().beginTransaction().show(parentStepTwoFragment).commit();
        }
    };
    /**
     * go() has an empty body here, so nothing happens in this class when it is called. cancel pops
     * the entry that added the final step, removes it and closes the dialog.
     */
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
    /**
     * Same shape as the type-one callback: go() does nothing here, and cancel pops, removes the
     * type-two step and dismisses.
     */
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
    /**
     * Same shape as the type-one callback, for the type-three final step.
     */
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
    /**
     * Same shape as the type-one callback, for the type-four final step.
     */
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
    //添加新班老师第一步
    TeacherStepOneFragment.TeacherStepOne teacherStepOne = new TeacherStepOneFragment.TeacherStepOne() {
        @Override
        public void addClass() {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherStepOneFragment);
            ft.commit();
            // The join step is added on the back stack; its back() pops this entry and puts step
            // one back.
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherJoinClassFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void createClass(boolean isSchoolManage) {
            //创建模式
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherStepOneFragment);
            ft.commit();
            // Leads to the create step, which records its own back-stack entry.
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherCreateClassFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void cancel() {
            // Pops the latest entry, removes step one and closes the dialog.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherStepOneFragment);
            ft.commit();
            dismiss();
        }
    };
    //添加新班老师创建
    TeacherCreateClassFragment.TeacherCreateClass teacherCreateClass = new TeacherCreateClassFragment.TeacherCreateClass() {
        @Override
        public void next(ResultCreateBean resultCreateBean) {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherCreateClassFragment);
            ft.commit();
            Bundle bundle = new Bundle();
            bundle.putParcelable("resultCreateBean", resultCreateBean);
            teacherCreateClassResultFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherCreateClassResultFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void chooseSchool(SchoolBean schoolBean) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("schoolBean", schoolBean);
            teacherChooseSchoolFragment.setArguments(bundle);
            // The create step is only hidden beneath the chooser; the chooser's back() shows it
            // again after popping its own entry.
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
    //添加新班老师选择学校
    TeacherChooseSchoolFragment.TeacherChooseSchool teacherChooseSchool = new TeacherChooseSchoolFragment.TeacherChooseSchool() {
        @Override
        public void addNewSchool() {
            getChildFragmentManager().beginTransaction().hide(teacherChooseSchoolFragment).commit();
            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("isSchoolManage", isVisible);
            teacherAddNewSchoolFragment.setArguments(bundle1);
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherAddNewSchoolFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void choosedSchool(SchoolBean schoolBean) {
            // The chosen school goes back to the chooser itself together with CommunityId, which
            // may be empty or null depending on the arguments.
            teacherChooseSchoolFragment.addManageSchool(schoolBean, CommunityId);
        }

        @Override
        public void addNewManageSchool(NewResultCreateBean resultCreateBean) {
            int index;
            if (resultCreateBean.getStatus() == 0) {
                index = 4;
            } else if (resultCreateBean.getStatus() == 1) {
                index = 3;
            } else {
                index = 3;
            }
            // The manager screen is routed to before this dialog unwinds its steps and closes.
            RouterUtils.getInstance().pushManagerFragment(resultCreateBean.getApplyTargrt(), resultCreateBean.getApplyPerson(), index);
            // Pops the latest entry, removes the create step and closes the dialog.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherCreateClassFragment);
            ft.commit();
            dismiss();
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
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherCreateClassFragment);
            ft.commit();
            dismiss();
        }
    };
    //添加新班老师新建学校
    TeacherAddNewSchoolFragment.TeacherAddNewSchool teacherAddNewSchool = new TeacherAddNewSchoolFragment.TeacherAddNewSchool() {
        @Override
        public void addNewSchool(SchoolBean schoolBean) {
            teacherChooseSchoolFragment.setAddNewSchool(schoolBean);
            // Pops the new-school entry, shows the chooser and removes the new-school step.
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
            // Removes the create step and closes the whole dialog instead of going back to the
            // chooser.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherCreateClassFragment);
            ft.commit();
            dismiss();
        }
    };
    //添加新班老师加入
    TeacherJoinClassFragment.TeacherJoinClass teacherJoinClass = new TeacherJoinClassFragment.TeacherJoinClass() {
        // Same permission flow as the parent scan, but with REQUEST_CODE_QR_TEACHER, so a
        // successful lookup leads to the subject chooser instead of parent step two.
        @Override
        public void scan() {
            RxPermissions rxPermissions = new RxPermissions(getActivity()); // where this is an Activity instance
            rxPermissions.request(Manifest.permission.CAMERA)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                JoinNewSchoolDialogFragment.this.startActivityForResult(intent, REQUEST_CODE_QR_TEACHER);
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
            // Pops the join entry, removes the join step and adds step one again as a new entry.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherJoinClassFragment);
            ft.commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherStepOneFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void cancel() {
            // Pops the latest entry, removes the join step and closes the dialog.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherJoinClassFragment);
            ft.commit();
            dismiss();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String result = DealQrResult.dealQrResult(getActivity(), data);
        switch (requestCode) {
            case REQUEST_CODE_QR_PARENT:
                if (!TextUtils.isEmpty(result)) {
                    // Looks the code up with a GET to "qr/community/" followed by the code; on
                    // error step one is told there is no class, on success step two opens with the
                    // returned id and name and type "2".
                    HttpManager.get("qr/community/" + result).execute(new CustomCallBack<QRModel.MessageBean>() {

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
                            // Same hide-then-add as the manual path, so step two's back() restores
                            // step one.
                            getChildFragmentManager().beginTransaction().add(R.id.fragment, parentStepTwoFragment, null).addToBackStack(null).commit();
                        }
                    });
                }
                break;
            case REQUEST_CODE_QR_TEACHER:
                if (!TextUtils.isEmpty(result)) {
                    // Same lookup for teachers: on error the join step is told there is no class,
                    // on success the subject chooser opens over the hidden join step, with no type
                    // key.
                    HttpManager.get("qr/community/" + result).execute(new CustomCallBack<QRModel.MessageBean>() {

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
        }
    }


    //添加新班老师选择科目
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
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().popBackStack();
            Bundle bundle = new Bundle();
            bundle.putParcelable("teacherAddClassResultBean", teacherAddClassResultBean);
            teacherAddClassResultFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherAddClassResultFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void back() {
            // Pops the chooser's entry, shows the join step hidden under it, and removes the
            // chooser.
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction().show(teacherJoinClassFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherChooseSubjectFragment);
            ft.commit();
        }

        @Override
        public void cancel() {
            // Unwinds both the subject chooser and the join step before closing the dialog.
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherChooseSubjectFragment);
            ft.commit();
            dismiss();
        }
    };
    /**
     * Callback of the subject step shown over the hidden subject chooser.
     */
    TeacherSubjectFragment.TeacherSubject teacherSubject = new TeacherSubjectFragment.TeacherSubject() {
        @Override
        public void choosedSubject(String subject) {
            // The entry is popped and the subject handed to the chooser with setSubject before the
            // chooser is shown again and this step removed.
            getChildFragmentManager().popBackStack();
            teacherChooseSubjectFragment.setSubject(subject);
            getChildFragmentManager().beginTransaction().show(teacherChooseSubjectFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherSubjectFragment);
            ft.commit();
        }

        @Override
        public void back() {
            // Same unwinding as choosedSubject, with nothing passed back to the chooser.
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction().show(teacherChooseSubjectFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherSubjectFragment);
            ft.commit();
        }
    };
    /**
     * Closing the result step also closes the dialog.
     */
    TeacherAddClassResultFragment.TeacherResultAddClass teacherResultAddClass = new TeacherAddClassResultFragment.TeacherResultAddClass() {
        @Override
        public void done() {
            // Pops the result entry and removes the result step before dismissing.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherAddClassResultFragment);
            ft.commit();
            dismiss();
        }
    };
    /**
     * Every path out of the create result closes the dialog; shareClass also posts a share event
     * once the dialog is dismissed.
     */
    TeacherCreateClassResultFragment.TeacherResultCreateClass teacherResultCreateClass = new TeacherCreateClassResultFragment.TeacherResultCreateClass() {
        @Override
        public void shareClass(ResultCreateBean resultCreateBean) {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherCreateClassFragment);
            ft.commit();
            // Qualified with JoinNewSchoolDialogFragment.this because this anonymous class
            // declares its own dismiss(); a bare dismiss() here would call that method, and inside
            // it would call itself.
            JoinNewSchoolDialogFragment.this.dismiss();
            // The share event carries the created class's search id and name plus the current
            // user's nickname, and is sent through EventUtil to whatever listens for it.
            ShareClassEntity shareClassEntity = new ShareClassEntity();
            shareClassEntity.setClassId(resultCreateBean.getSearchId());
            shareClassEntity.setClassName(resultCreateBean.getName());
            shareClassEntity.setTeacherName(UserUtils.getNickName());
            EventUtil.sendEvent(shareClassEntity);
            //分享
        }

        @Override
        public void goClass() {
            // Same unwinding as shareClass without the event.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherCreateClassFragment);
            ft.commit();
            JoinNewSchoolDialogFragment.this.dismiss();
        }

        @Override
        public void dismiss() {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherCreateClassFragment);
            ft.commit();
            // Closes the dialog itself, not this callback, for the reason given in shareClass.
            JoinNewSchoolDialogFragment.this.dismiss();
        }
    };
    /**
     * Callback of the class chooser opened over the hidden parent step one.
     */
    ParentChoodClassFragment.ParentChooseClass parentChooseClass = new ParentChoodClassFragment.ParentChooseClass() {
        @Override
        public void choosedClass(Group classBean) {
            // The chosen class is handed to step one with setSchoolBean before step one is shown
            // again and the chooser is popped and removed.
            parentStepOneFragment.setSchoolBean(classBean);
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction().show(parentStepOneFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentChoodClassFragment);
            ft.commit();
        }

        @Override
        public void back() {
            // Same unwinding as choosedClass, with no class passed back.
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

}
