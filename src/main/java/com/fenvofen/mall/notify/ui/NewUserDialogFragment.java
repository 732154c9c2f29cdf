/*
 * Runs a full-screen onboarding dialog in which a new user picks teacher or parent and then moves
 * through a chain of step screens, shown one at a time in a single container through the child
 * FragmentManager. onCreateView builds each step fragment once and gives it a callback object held
 * in a field of this class; those callbacks decide which step comes next and carry data forward
 * through fragment arguments or setter calls on the waiting step. Moving forward usually hides the
 * current step in a transaction kept off the back stack and adds the next one with addToBackStack,
 * so going back pops that add and then shows the hidden step again by hand. The two scan actions
 * open CaptureActivity under separate request codes, and onActivityResult looks the scanned value
 * up over HTTP before advancing. Result screens end by closing the dialog, sometimes followed by
 * opening another screen, showing a separate dialog or posting an event.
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
import android.view.WindowManager;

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
import com.fenvofen.mall.notify.entity.SearchCommunityBean;
import com.fenvofen.mall.notify.entity.ShareClassEntity;
import com.fenvofen.mall.notify.entity.TeacherAddClassResultBean;
import com.fenvofen.mall.notify.utils.DealQrResult;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.MatchErrorDialogFragment;
import com.fenvofen.widget.NotOpenDialogFragment;
import com.fenvofen.widget.toast.SingleToast;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.functions.Consumer;

import java.util.Objects;

/**
 * The callbacks below are instance fields, so they are built together with the dialog but read the
 * step fields only when a step calls them, after onCreateView has filled those fields in.
 */
public class NewUserDialogFragment extends DialogFragment {

    /**
     * Request codes passed to startActivityForResult by the two scan callbacks; onActivityResult
     * switches on them to pick the parent lookup or the teacher lookup for the same scanned value.
     */
    private static final int REQUEST_CODE_QR_PARENT = 28;
    private static final int REQUEST_CODE_QR_TEACHER = 29;
    private boolean mDismissed = true;

    /**
     * Each step field is set in onCreateView and reused on every visit within that view, so
     * arguments and values passed to an instance stay on it until they are replaced.
     */
    private ChooseTeacherOrParentFragment chooseTeacherOrParentFragment;
    private ParentStepOneFragment parentStepOneFragment;
    private ParentStepTwoFragment parentStepTwoFragment;
    private ParentStepThreeFragment parentStepThreeFragment;
    private TeacherStepOneFragment teacherStepOneFragment;
    private TeacherCreateClassFragment teacherCreateClassFragment;

    private ParentStepFinalTypeOneFragment parentStepFinalTypeOneFragment;
    private ParentStepFinalTypeTwoFragment parentStepFinalTypeTwoFragment;
    private ParentStepFinalTypeThreeFragment parentStepFinalTypeThreeFragment;
    private ParentStepFinalTypeFourFragment parentStepFinalTypeFourFragment;
    //家长 schoolgroup not open
    private ParentStepFinalTypeFiveFragment parentStepFinalTypeFiveFragment;

    //老师joinclass
    private TeacherJoinClassFragment teacherJoinClassFragment;
    //老师choosesubject
    private TeacherChooseSubjectFragment teacherChooseSubjectFragment;
    private TeacherSubjectFragment teacherSubjectFragment;
    private TeacherAddClassResultFragment teacherAddClassResultFragment;
    //老师 创建班级时，选择学校
    private TeacherChooseSchoolFragment teacherChooseSchoolFragment;
    //老师 选择的学校无法在用户的被管理学校表里找到，添加学校
    private TeacherAddNewSchoolFragment teacherAddNewSchoolFragment;
    //老师 结果：创建班级
    private TeacherCreateClassResultFragment teacherCreateClassResultFragment;
    //家长班级选择
    private ParentChoodClassFragment parentChoodClassFragment;


    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    @SuppressLint("CommitTransaction")
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //去掉外部背景
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        // Inflated with a null parent, so the root gets no layout params from a container;
        // R.id.fragment inside this layout is the one container every step is added to.
        View rootView = inflater.inflate(R.layout.notify_dialog_fragment_new_user, null);
        // Every step is created and wired to its callback field before any step is added, so the
        // callbacks find these instances in place when they hide, show, remove or add them.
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
        parentStepFinalTypeFiveFragment = new ParentStepFinalTypeFiveFragment();
        parentStepFinalTypeFiveFragment.setParentStepFinalTypeFive(parentStepFinalTypeFive);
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
        if (savedInstanceState != null) {
            // Recreated (e.g. on rotation): the steps restored with the dialog have none of the
            // callbacks set above, so they are taken off and the flow starts again on the chooser.
            getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // The chooser is the first screen and its add is the bottom back stack entry; every other
        // step is added later from a callback.
        getChildFragmentManager().beginTransaction().add(R.id.fragment, chooseTeacherOrParentFragment, null).addToBackStack(null).commit();
        // This fragment is only added from step one's chooseClass callbacks, so creating it after
        // the chooser's commit still has it ready before it is used.
        parentChoodClassFragment = new ParentChoodClassFragment();
        parentChoodClassFragment.setParentChooseClass(parentChooseClass);
        return rootView;
    }

    //选择老师或家长身份

    ChooseTeacherOrParentFragment.ChooseTeacherParent chooseTeacherParent = new ChooseTeacherOrParentFragment.ChooseTeacherParent() {
        @Override
        public void chooseTeacher() {
            // The chooser is removed in a transaction kept off the back stack, and the first
            // teacher step is added on the stack as a separate commit; both commits are queued and
            // run in this order.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(chooseTeacherOrParentFragment);
            ft.commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherStepOneFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void chooseParent() {
            // Same swap as chooseTeacher, leading to the first parent step instead.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(chooseTeacherOrParentFragment);
            ft.commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, parentStepOneFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void canel() {
            // Cancelling on the chooser removes it and then closes the dialog.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(chooseTeacherOrParentFragment);
            ft.commit();
            dismiss();
        }
    };

    //家长输入班级或学校信息
    ParentStepOneFragment.ParentStepOne parentStepOne = new ParentStepOneFragment.ParentStepOne() {
        @Override
        public void next() {
            // Step one is only hidden, not removed, so it keeps its view and input and comes back
            // through show() when step two or the class chooser returns.
            getChildFragmentManager().beginTransaction().hide(parentStepOneFragment).commit();
            // Step two is a reused instance, so its arguments are cleared here; otherwise a class
            // id, name and type left from an earlier manual or scanned entry would still be
            // attached to it.
            parentStepTwoFragment.setArguments(null);
            getChildFragmentManager().beginTransaction().add(R.id.fragment, parentStepTwoFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void next(String classId, String classInputName) {
            // Carries what was typed on step one into step two; classId and className are the same
            // keys the parent QR path in onActivityResult fills.
            Bundle bundle = new Bundle();
            bundle.putString("classId", classId);
            bundle.putString("className", classInputName);
            // Type "1" marks a class entered by hand, against "2" set when the class came from a
            // parent QR scan.
            bundle.putString("type", "1");
            parentStepTwoFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().hide(parentStepOneFragment).commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, parentStepTwoFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void scan() {
            // RxPermissions asks for the camera permission and emits a Boolean: true opens the
            // scanner, false shows a toast asking the user to enable the camera.
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        // Started from the fragment, so the result comes back to this dialog's
                        // onActivityResult with REQUEST_CODE_QR_PARENT, where the scanned value is
                        // looked up.
                        startActivityForResult(intent, REQUEST_CODE_QR_PARENT);
                    } else {
                        SingleToast.shortToast("相机权限已被禁止，请开启");
                    }
                }
            });
        }

        @Override
        public void canel() {
            // Removes step one outside the back stack and then closes the dialog.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepOneFragment);
            ft.commit();
            dismiss();
        }
        @Override
        public void chooseClass() {
            // This overload sets no arguments, so the class chooser opens with whatever arguments
            // it last held; step one is hidden and comes back through parentChooseClass.
            getChildFragmentManager().beginTransaction().hide(parentStepOneFragment).commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, parentChoodClassFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void chooseClass(Group group) {
            Bundle bundle = new Bundle();
            // The current group is passed under the "ClassBean" key so the chooser can start from
            // it.
            bundle.putParcelable("ClassBean",group);
            parentChoodClassFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().hide(parentStepOneFragment).commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, parentChoodClassFragment, null).addToBackStack(null).commit();
        }
    };

    //家长输入家长本人姓名
    ParentStepTwoFragment.ParentStepTwo parentStepTwo = new ParentStepTwoFragment.ParentStepTwo() {
        @Override
        public void back() {
            // popBackStack undoes only the last add, which is step two; step one was hidden
            // outside the back stack, so it has to be shown again explicitly. Both calls are
            // queued, so the pop and the show run in that order.
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction().show(parentStepOneFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepThreeFragment);
            ft.commit();
        }

        @Override
        public void next(ParentResultBean parentResultBean) {
            Bundle bundle;
            // Two pops undo the adds of step two and step one (chooser, step one, step two on the
            // usual path), so the result screen takes their place instead of sitting above them as
            // a third layer.
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepTwoFragment);
            ft.commit();
            bundle = new Bundle();
            // The same bundle goes to whichever of types 1 to 5 is picked; each result fragment
            // gets the server's result under "parentResultBean".
            bundle.putParcelable("parentResultBean", parentResultBean);
            // The type is the server's verdict on the parent's entry: 1 to 5 each open their own
            // result fragment, 6 and 7 close this dialog and show a separate one, and any other
            // value adds no screen after the pops above.
            switch (parentResultBean.getType()) {
                //家长找到班级，可以接入
                case 1:
                    parentStepFinalTypeOneFragment.setArguments(bundle);
                    getChildFragmentManager().beginTransaction().add(R.id.fragment, parentStepFinalTypeOneFragment, null).addToBackStack(null).commit();
                    break;
                //家长对应老师未入班
                case 2:
                    parentStepFinalTypeTwoFragment.setArguments(bundle);
                    getChildFragmentManager().beginTransaction().add(R.id.fragment, parentStepFinalTypeTwoFragment, null).addToBackStack(null).commit();
                    break;
                //联系老师
                case 3:
                    parentStepFinalTypeThreeFragment.setArguments(bundle);
                    getChildFragmentManager().beginTransaction().add(R.id.fragment, parentStepFinalTypeThreeFragment, null).addToBackStack(null).commit();
                    break;
                //学生团应用在学群里
                case 4:
                    parentStepFinalTypeFourFragment.setArguments(bundle);
                    getChildFragmentManager().beginTransaction().add(R.id.fragment, parentStepFinalTypeFourFragment, null).addToBackStack(null).commit();
                    break;
                //该校暂未开通
                case 5:
                    parentStepFinalTypeFiveFragment.setArguments(bundle);
                    getChildFragmentManager().beginTransaction().add(R.id.fragment, parentStepFinalTypeFiveFragment, null).addToBackStack(null).commit();
                    break;
                //班级不匹配
                case 6:
                    // This dialog is dismissed first so it does not stay open beneath the error
                    // dialog.
                    dismiss();
                    MatchErrorDialogFragment matchErrorDialogFragment = new MatchErrorDialogFragment();
                    // Shown through the activity's framework FragmentManager rather than this
                    // dialog's child manager, so it does not depend on this dialog, which is being
                    // dismissed.
                    matchErrorDialogFragment.show(getActivity().getFragmentManager(), "matchError");
                    break;
                //班级未开通
                case 7:
                    dismiss();
                    NotOpenDialogFragment notOpenDialogFragment = new NotOpenDialogFragment();
                    Bundle bundleNotOpen = new Bundle();
                    // Only the title is set; it tells the user the class's student list is not
                    // open yet.
                    bundleNotOpen.putString("title","班级学生名单未开启");
                    notOpenDialogFragment.setArguments(bundleNotOpen);
                    notOpenDialogFragment.show(getActivity().getFragmentManager(), "notopen");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void chooseCall(String call) {
            Bundle bundle;
            // The chosen call is passed only when non-empty; with an empty value step three keeps
            // whatever arguments it held from an earlier visit.
            if (!TextUtils.isEmpty(call)) {
                bundle = new Bundle();
                bundle.putString("call", call);
                parentStepThreeFragment.setArguments(bundle);
            }
            // Step two is hidden under step three, and step three comes back through
            // callResult.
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

    //家长选择职务称谓
    ParentStepThreeFragment.ParentStepThree parentStepThree = new ParentStepThreeFragment.ParentStepThree() {
        @Override
        public void callResult(String call) {
            // Pops step three's add and shows step two again, which was hidden outside the back
            // stack; the chosen call is then written into step two through a setter rather than
            // arguments.
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction().show(parentStepTwoFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepThreeFragment);
            ft.commit();
            parentStepTwoFragment.setCallName(call);
        }

        @Override
        public void canel() {
            // Same return to step two as callResult but without passing a value, so step two gets
            // no new call.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepThreeFragment);
            ft.commit();
            getChildFragmentManager().beginTransaction().show(parentStepTwoFragment).commit();
        }
    };

    //老师选择身份
    TeacherStepOneFragment.TeacherStepOne teacherStepOne = new TeacherStepOneFragment.TeacherStepOne() {
        @Override
        public void addClass() {
            // The first teacher step is removed, not hidden, so the back callbacks of the join and
            // create forms add it again rather than showing it.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherStepOneFragment);
            ft.commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherJoinClassFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void createClass(boolean isSchoolManage) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherStepOneFragment);
            ft.commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherCreateClassFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void cancel() {
            // Pops the last back stack entry, removes the first teacher step and closes the
            // dialog.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherStepOneFragment);
            ft.commit();
            dismiss();
        }
    };

    //老师创建班级
    TeacherCreateClassFragment.TeacherCreateClass teacherCreateClass = new TeacherCreateClassFragment.TeacherCreateClass() {
        @Override
        public void next(ResultCreateBean resultCreateBean) {
            // Pops the create form's add and removes that fragment, then pushes the create result
            // with the server's ResultCreateBean as its only argument.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherCreateClassFragment);
            ft.commit();
            Bundle bundle = new Bundle();
            bundle.putParcelable("resultCreateBean",resultCreateBean);
            teacherCreateClassResultFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherCreateClassResultFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void chooseSchool(SchoolBean schoolBean) {
            // The currently chosen school is passed so the school chooser can start from it; the
            // no-argument overload below leaves the chooser's previous arguments in place.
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
            // Pops the create form's add, removes it and closes the dialog.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherCreateClassFragment);
            ft.commit();
            dismiss();
        }

        @Override
        public void back() {
            // Returns to the first teacher step by adding it again as a new back stack entry,
            // because createClass removed it instead of hiding it.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherCreateClassFragment);
            ft.commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherStepOneFragment, null).addToBackStack(null).commit();
        }
    };

    //老师选择学校
    TeacherChooseSchoolFragment.TeacherChooseSchool teacherChooseSchool = new TeacherChooseSchoolFragment.TeacherChooseSchool() {
        @Override
        public void addNewSchool() {
            // The school chooser is hidden and the add-school form is pushed above it;
            // teacherAddNewSchool returns by showing the chooser again.
            getChildFragmentManager().beginTransaction().hide(teacherChooseSchoolFragment).commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherAddNewSchoolFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void addNewManageSchool(NewResultCreateBean bean) {

        }

        @Override
        public void choosedSchool(SchoolBean schoolBean) {
            // The chosen school is handed to the create form before it is shown again, so the form
            // already holds it when it becomes visible.
            teacherCreateClassFragment.setSchoolBean(schoolBean);
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction().show(teacherCreateClassFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherChooseSchoolFragment);
            ft.commit();
        }

        @Override
        public void cancel() {

        }

        @Override
        public void back() {
            // Pops the school chooser's add and shows the hidden create form without changing its
            // school.
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction().show(teacherCreateClassFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherChooseSchoolFragment);
            ft.commit();
        }
    };

    //老师添加学校
    TeacherAddNewSchoolFragment.TeacherAddNewSchool teacherAddNewSchool = new TeacherAddNewSchoolFragment.TeacherAddNewSchool() {
        @Override
        public void addNewSchool(SchoolBean schoolBean) {
            // The new school goes into the school chooser while it is still hidden, and the
            // chooser is shown again after the add-school form's add is popped.
            teacherChooseSchoolFragment.setAddNewSchool(schoolBean);
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction().show(teacherChooseSchoolFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherAddNewSchoolFragment);
            ft.commit();
        }

        @Override
        public void cancel() {

        }

        @Override
        public void back() {
            // Returns to the school chooser without handing it a school.
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction().show(teacherChooseSchoolFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherAddNewSchoolFragment);
            ft.commit();
        }
    };

    //老师join class
    TeacherJoinClassFragment.TeacherJoinClass teacherJoinClass = new TeacherJoinClassFragment.TeacherJoinClass() {
        @Override
        public void scan() {
            // Same permission flow as the parent scan, but the result comes back with
            // REQUEST_CODE_QR_TEACHER and is looked up as a class for a teacher to join.
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_QR_TEACHER);
                    } else {
                        SingleToast.shortToast("相机权限已被禁止，请开启");
                    }
                }
            });
        }

        @Override
        public void next(String classId, String classInputName) {
            // Passes the entered class to the subject chooser under the same keys the teacher QR
            // path in onActivityResult uses; the join form is hidden so back can show it again.
            Bundle bundle = new Bundle();
            bundle.putString("classId",classId);
            bundle.putString("className",classInputName);
            teacherChooseSubjectFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().hide(teacherJoinClassFragment).commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherChooseSubjectFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void back() {
            // Returns to the first teacher step by re-adding it, since addClass removed it rather
            // than hiding it.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherJoinClassFragment);
            ft.commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherStepOneFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void cancel() {
            // Pops the join form's add, removes it and closes the dialog.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherJoinClassFragment);
            ft.commit();
            dismiss();
        }
    };

    //老师添加class选择科目
    TeacherChooseSubjectFragment.TeacherChooseSubject teacherChooseSubject = new TeacherChooseSubjectFragment.TeacherChooseSubject() {

        @Override
        public void join(TeacherAddClassResultBean teacherAddClassResultBean) {
            // Two pops undo the adds of the subject chooser and the hidden join form, so the join
            // result replaces both; the server's result bean is its only argument.
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().popBackStack();
            Bundle bundle = new Bundle();
            bundle.putParcelable("teacherAddClassResultBean", teacherAddClassResultBean);
            teacherAddClassResultFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherAddClassResultFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void chooseSubject(String subject) {
            // A non-empty subject is passed to the free-text subject form; an empty one leaves
            // that form's previous arguments in place.
            getChildFragmentManager().beginTransaction().hide(teacherChooseSubjectFragment).commit();
            if (!TextUtils.isEmpty(subject)) {
                Bundle bundle = new Bundle();
                bundle.putString("subject", subject);
                teacherSubjectFragment.setArguments(bundle);
            }
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherSubjectFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void back() {
            // Pops the subject chooser's add and shows the join form again, which was hidden by
            // next or by the teacher scan.
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction().show(teacherJoinClassFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherChooseSubjectFragment);
            ft.commit();
        }

        @Override
        public void cancel() {
            // Two pops undo the subject chooser and join form adds before the dialog is closed.
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherChooseSubjectFragment);
            ft.commit();
            dismiss();
        }
    };

    //老师自填选择的科目
    TeacherSubjectFragment.TeacherSubject teacherSubject = new TeacherSubjectFragment.TeacherSubject() {
        @Override
        public void choosedSubject(String str) {
            // The typed subject is written into the subject chooser, which is then shown again
            // after the free-text form's add is popped.
            getChildFragmentManager().popBackStack();
            teacherChooseSubjectFragment.setSubject(str);
            getChildFragmentManager().beginTransaction().show(teacherChooseSubjectFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherSubjectFragment);
            ft.commit();
        }

        @Override
        public void back() {
            // Returns to the subject chooser without changing its subject.
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction().show(teacherChooseSubjectFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherSubjectFragment);
            ft.commit();
        }
    };

    //老师加入班级结果
    TeacherAddClassResultFragment.TeacherResultAddClass teacherResultAddClass = new TeacherAddClassResultFragment.TeacherResultAddClass() {
        @Override
        public void done() {
            // Last step of the join path: pops the result's add, removes it and closes the dialog.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherAddClassResultFragment);
            ft.commit();
            dismiss();
        }
    };

    //老师创建班级结果
    TeacherCreateClassResultFragment.TeacherResultCreateClass teacherResultCreateClass = new TeacherCreateClassResultFragment.TeacherResultCreateClass() {
        @Override
        public void shareClass(ResultCreateBean resultCreateBean) {
            // Each action on the create result pops the top entry, commits a removal and closes
            // the dialog. The dialog is named through NewUserDialogFragment.this because this
            // interface has its own dismiss method, which an unqualified call here would reach
            // instead.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherCreateClassFragment);
            ft.commit();
            NewUserDialogFragment.this.dismiss();

            // The share details come from the created class's search id and name plus the current
            // user's nickname, and are posted with EventUtil after the dialog has been closed.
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
            NewUserDialogFragment.this.dismiss();
            // After closing, routes to the school home screen with no extra data.
            RouterUtils.getInstance().intentSchoolHomeActivity(getActivity(), null);
        }

        @Override
        public void dismiss() {
            // Inside this method an unqualified dismiss() would call itself, so the dialog's
            // dismiss is reached through NewUserDialogFragment.this.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherCreateClassFragment);
            ft.commit();
            NewUserDialogFragment.this.dismiss();
        }
    };

    //扫码结果回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The scanned value is extracted once for both request codes; any other request code falls
        // through the switch with no effect.
        super.onActivityResult(requestCode, resultCode, data);
        String result = DealQrResult.dealQrResult(getActivity(), data);
        switch (requestCode) {
            //家长扫码
            case REQUEST_CODE_QR_PARENT:
                if (!TextUtils.isEmpty(result)) {
                    // An empty or null result sends no request and leaves step one on screen;
                    // otherwise the scanned value is appended to the lookup path.
                    HttpManager.get("qr/community/" + result)
                            .execute(new CustomCallBack<QRModel.MessageBean>() {

                                @Override
                                public void onError(ApiException e) {
                                    // A failed lookup is reported on step one, which stays
                                    // visible.
                                    parentStepOneFragment.setNoClass();
                                }

                                @Override
                                public void onSuccess(QRModel.MessageBean qrModel) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("classId", qrModel.id);
                                    bundle.putString("className", qrModel.name);
                                    // Type "2" tells step two the class came from a scan; the rest
                                    // mirrors the manual next(classId, className) path.
                                    bundle.putString("type", "2");
                                    parentStepTwoFragment.setArguments(bundle);
                                    getChildFragmentManager().beginTransaction().hide(parentStepOneFragment).commit();
                                    getChildFragmentManager().beginTransaction().add(R.id.fragment, parentStepTwoFragment, null).addToBackStack(null).commit();
                                }
                            });
                }
                break;

            // 老师扫码
            case REQUEST_CODE_QR_TEACHER:
                if (!TextUtils.isEmpty(result)) {
                    // The teacher lookup passes the scanned value as the qrCmid query parameter
                    // instead of in the path.
                    HttpManager.get("newManage/getCommunityById.do").params("qrCmid", result)
                            .execute(new SimpleCallBack<SearchCommunityBean>() {
                                @Override
                                public void onError(ApiException e) {
                                    teacherJoinClassFragment.setNoClass();
                                }

                                @Override
                                public void onSuccess(SearchCommunityBean response) {
                                    // A null response or one without a community does nothing: no
                                    // toast and no step change.
                                    if (response != null && response.getCommunity() != null) {
                                        //是否是未经认证学校的班级
                                        if (response.getIsBindSchool() == 1) {
                                            SingleToast.shortToast("该班级未经学校认证，暂无法加入");
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("classId", response.getCommunity().getId());
                                            bundle.putString("className", response.getCommunity().getName());
                                            teacherChooseSubjectFragment.setArguments(bundle);
                                            getChildFragmentManager().beginTransaction().hide(teacherJoinClassFragment).commit();
                                            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherChooseSubjectFragment, null).addToBackStack(null).commit();
                                        }
                                    }
                                }
                            });
                }
                break;
        }
    }

    /**
     * The result callbacks for parent types 1 to 5 share one shape: each pops the top entry and
     * removes its own fragment, then go closes the dialog and opens the parent home screen, while
     * cancel only closes the dialog.
     */
    ParentStepFinalTypeOneFragment.ParentStepFinalTypeOne parentStepFinalTypeOne = new ParentStepFinalTypeOneFragment.ParentStepFinalTypeOne() {
        @Override
        public void go() {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepFinalTypeOneFragment);
            ft.commit();
            dismiss();
            // No data is passed to the parent home screen.
            RouterUtils.getInstance().intentMangerParentHomeActivity(getActivity(), null);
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
     * Type two's result screen, handled the same way as type one.
     */
    ParentStepFinalTypeTwoFragment.ParentStepFinalTypeTwo parentStepFinalTypeTwo = new ParentStepFinalTypeTwoFragment.ParentStepFinalTypeTwo() {
        @Override
        public void go() {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepFinalTypeTwoFragment);
            ft.commit();
            dismiss();
            RouterUtils.getInstance().intentMangerParentHomeActivity(getActivity(), null);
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
    ParentStepFinalTypeThreeFragment.ParentStepFinalTypeThree parentStepFinalTypeThree = new ParentStepFinalTypeThreeFragment.ParentStepFinalTypeThree() {
        @Override
        public void go() {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepFinalTypeThreeFragment);
            ft.commit();
            dismiss();
            RouterUtils.getInstance().intentMangerParentHomeActivity(getActivity(), null);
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
     * Type four's result screen, with the same go and cancel handling as type one.
     */
    ParentStepFinalTypeFourFragment.ParentStepFinalTypeFour parentStepFinalTypeFour = new ParentStepFinalTypeFourFragment.ParentStepFinalTypeFour() {
        @Override
        public void go() {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepFinalTypeFourFragment);
            ft.commit();
            dismiss();
            RouterUtils.getInstance().intentMangerParentHomeActivity(getActivity(), null);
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
    ParentStepFinalTypeFiveFragment.ParentStepFinalTypeFive parentStepFinalTypeFive = new ParentStepFinalTypeFiveFragment.ParentStepFinalTypeFive() {
        @Override
        public void go() {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepFinalTypeFiveFragment);
            ft.commit();
            dismiss();
            RouterUtils.getInstance().intentMangerParentHomeActivity(getActivity(), null);
        }

        @Override
        public void cancel() {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepFinalTypeFiveFragment);
            ft.commit();
            dismiss();
        }
    };

    /**
     * Both choosedClass and back return to step one by popping the class chooser's add and showing
     * step one again, which chooseClass hid outside the back stack.
     */
    ParentChoodClassFragment.ParentChooseClass parentChooseClass = new ParentChoodClassFragment.ParentChooseClass() {

        @Override
        public void cancel() {

        }

        @Override
        public void choosedClass(Group classBean) {
            // The chosen group is handed to step one through a setter before it is shown again,
            // rather than through arguments.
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
    };
}
