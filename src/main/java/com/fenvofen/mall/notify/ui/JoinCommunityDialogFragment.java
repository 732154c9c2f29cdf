/*
 * Runs a multi-step join-a-community flow inside one full-screen dialog by swapping child
 * fragments in the R.id.fragment container. It has a parent path (pick, enter or scan a class,
 * choose a relation, see one of four result screens) and a teacher path (join a class by id or
 * scan and pick a subject, or create a class, choose or add a school and see the result).
 * onCreateView builds one instance of every step and hands each its callback object, held in a
 * field. The steps call back into those objects, which move between steps. A forward move either
 * hides the current step and adds the next one to the back stack, so the current step can be shown
 * again unchanged, or removes the current step outright. A backward move pops the back stack,
 * shows the hidden step again and removes the current one; scans go through a capture activity and
 * onActivityResult, and finishing or cancelling ends with dismiss().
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
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.toast.SingleToast;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public class JoinCommunityDialogFragment extends DialogFragment {
    /**
     * Request codes passed to startActivityForResult by the two scan callbacks; onActivityResult
     * switches on them to decide whether a scanned code advances the parent path or the teacher
     * path.
     */
    private static final int REQUEST_CODE_QR_PARENT = 28;
    private static final int REQUEST_CODE_QR_TEACHER = 29;
    /**
     * Each step has one instance, created again on every onCreateView and then reused for the
     * dialog's lifetime. Revisiting a step therefore shows the same object with whatever state and
     * arguments it already holds, and callbacks push data into hidden instances through their
     * setters.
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
    private TeacherAddClassResultFragment teacherAddClassResultFragment;
    private TeacherCreateClassResultFragment teacherCreateClassResultFragment;
    private TeacherSubjectFragment teacherSubjectFragment;
    private ParentChoodClassFragment parentChoodClassFragment;
    private boolean mDismissed = true;
    /**
     * Read from the "novisible" argument, which is false when the key or the whole bundle is
     * absent, and forwarded under the same key to the join-class step.
     */
    private boolean backNoVisible;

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
        // Arguments are optional; with none, backNoVisible keeps its default of false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            backNoVisible = bundle.getBoolean("novisible");
        }
        // A transparent window background leaves only the inflated layout visible. requireNonNull
        // throws a NullPointerException straight away if the dialog has no window.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container; the size comes from the window layout set in onStart.
        View rootView = inflater.inflate(R.layout.notify_dialog_fragment_new_user, null);
        // Each step receives its callback right after construction. The callback fields are field
        // initializers, which run when this fragment is constructed, so they are already non-null
        // here even though they appear later in the source.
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

        // The join-class step gets the flag in its own fresh bundle because it is the step shown
        // first; the other steps get arguments only when a callback opens them.
        Bundle bundle1 = new Bundle();
        bundle1.putBoolean("novisible", backNoVisible);
        teacherJoinClassFragment.setArguments(bundle1);

        if (savedInstanceState != null) {
            // Recreated (e.g. on rotation): the steps restored with the dialog have none of
            // the callbacks set above, so they are taken off and the flow starts
            // again on the join-class step.
            getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // The flow opens on the join-class step and puts that add on the back stack, so later
        // callbacks that pop the stack undo it. commit only schedules the transaction; the step
        // attaches when the manager runs its pending work.
        getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherJoinClassFragment, null).addToBackStack(null).commit();
        // Built after the first commit, which is still fine because the commit has only been
        // scheduled and no callback can open the class picker before this method returns.
        parentChoodClassFragment = new ParentChoodClassFragment();
        parentChoodClassFragment.setParentChooseClass(parentChooseClass);
        return rootView;
    }

    ChooseTeacherOrParentFragment.ChooseTeacherParent chooseTeacherParent = new ChooseTeacherOrParentFragment.ChooseTeacherParent() {
        // Each choice removes the chooser in a commit that is not on the back stack, so popping
        // can never bring it back. The chosen path's first step is then added on the back stack.
        @Override
        public void chooseTeacher() {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(chooseTeacherOrParentFragment);
            ft.commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherStepOneFragment, null)
                    .addToBackStack(null).commit();
        }

        @Override
        public void chooseParent() {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(chooseTeacherOrParentFragment);
            ft.commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, parentStepOneFragment, null)
                    .addToBackStack(null).commit();
        }

        @Override
        public void canel() {
            // Cancelling from the chooser removes it and closes the whole dialog.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(chooseTeacherOrParentFragment);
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
                    HttpManager.get("qr/community/" + result).execute(new CustomCallBack<QRModel.MessageBean>() {
                        @Override
                        public void onError(ApiException e) {
                            // The parent's first step stays on screen and is only told, through
                            // setNoClass, that the scanned code matched nothing.
                            parentStepOneFragment.setNoClass();
                        }

                        @Override
                        public void onSuccess(QRModel.MessageBean qrModel) {
                            Bundle bundle = new Bundle();
                            bundle.putString("classId", qrModel.id);
                            bundle.putString("className", qrModel.name);
                            // Type "2" marks a class found by scanning; the manual path in
                            // parentStepOne.next(classId, className) passes "1" to the same step.
                            bundle.putString("type", "2");
                            parentStepTwoFragment.setArguments(bundle);
                            // Step one is hidden rather than removed, in its own commit outside
                            // the back stack, so parentStepTwo.back can show it again with its
                            // input intact.
                            getChildFragmentManager().beginTransaction().hide(parentStepOneFragment).commit();
                            getChildFragmentManager().beginTransaction().add(R.id.fragment, parentStepTwoFragment, null)
                                    .addToBackStack(null).commit();
                        }
                    });
                }
                break;
            case REQUEST_CODE_QR_TEACHER:
                if (!TextUtils.isEmpty(result)) {
                    HttpManager.get("qr/community/" + result).execute(new CustomCallBack<QRModel.MessageBean>() {
                        @Override
                        public void onError(ApiException e) {
                            // On failure the teacher stays on the join-class step, which is told
                            // through setNoClass that no class matched.
                            teacherJoinClassFragment.setNoClass();
                        }

                        @Override
                        public void onSuccess(QRModel.MessageBean qrModel) {
                            Bundle bundle = new Bundle();
                            bundle.putString("classId", qrModel.id);
                            bundle.putString("className", qrModel.name);
                            // Same keys as teacherJoinClass.next ("classId", "className"), so the
                            // subject step reads a scanned class and a typed one the same way.
                            teacherChooseSubjectFragment.setArguments(bundle);
                            // The join step is hidden, not removed, so teacherChooseSubject.back
                            // can show it again.
                            getChildFragmentManager().beginTransaction().hide(teacherJoinClassFragment).commit();
                            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherChooseSubjectFragment, null)
                                    .addToBackStack(null).commit();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    //============家长逻辑=========================
    ParentStepOneFragment.ParentStepOne parentStepOne = new ParentStepOneFragment.ParentStepOne() {
        // Every forward move out of the parent's first step hides it instead of removing it, so
        // later steps' back and result callbacks can show the same instance again.
        @Override
        public void next() {
            // The no-argument form opens step two with whatever arguments it last received, or
            // with none on the first visit.
            getChildFragmentManager().beginTransaction().hide(parentStepOneFragment).commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, parentStepTwoFragment, null)
                    .addToBackStack(null).commit();
        }

        @Override
        public void next(String classId, String className) {
            // The whole argument bundle is replaced on each call, so values from an earlier scan,
            // such as type "2", do not carry over into a manual choice of type "1".
            Bundle bundle = new Bundle();
            bundle.putString("classId", classId);
            bundle.putString("className", className);
            bundle.putString("type", "1");
            parentStepTwoFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().hide(parentStepOneFragment).commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, parentStepTwoFragment, null)
                    .addToBackStack(null).commit();
        }

        @Override
        public void scan() {
            // The permission request is asynchronous and the consumer runs with the grant result.
            // Because startActivityForResult is called on this fragment, the scanner's result
            // returns to this fragment's onActivityResult under REQUEST_CODE_QR_PARENT.
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions.request(Manifest.permission.CAMERA)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                //跳转到拍照界面扫描二维码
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
            // Cancelling ends the flow: step one is removed and the dialog is dismissed.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepOneFragment);
            ft.commit();
            dismiss();
        }

        @Override
        public void chooseClass() {
            // Opens the class picker without new arguments; it keeps any bundle set by an earlier
            // chooseClass(Group) call.
            getChildFragmentManager().beginTransaction().hide(parentStepOneFragment).commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, parentChoodClassFragment, null)
                    .addToBackStack(null).commit();
        }

        @Override
        public void chooseClass(Group bean) {
            // The current Group goes in under "ClassBean". parentChooseClass.choosedClass later
            // returns the picked class to step one through setSchoolBean.
            Bundle bundle = new Bundle();
            bundle.putParcelable("ClassBean", bean);
            parentChoodClassFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().hide(parentStepOneFragment).commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, parentChoodClassFragment, null)
                    .addToBackStack(null).commit();
        }
    };

    ParentStepTwoFragment.ParentStepTwo parentStepTwo = new ParentStepTwoFragment.ParentStepTwo() {
        // popBackStack only schedules the pop, and the show and remove committed after it run in
        // that order. The pop undoes step two's add, but step one was hidden by a separate commit
        // outside the back stack, so it has to be shown explicitly.
        @Override
        public void back() {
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
            // The bean's type picks the result screen. Types 1 to 4 each map to their own final
            // step, and all of them get the same bundle under "parentResultBean"; for example,
            // type 3 opens parentStepFinalTypeThreeFragment. Any other type adds no result step.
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
            // A null or empty call leaves step three's previous arguments in place, because the
            // same instance is reused; only a non-empty value replaces them.
            if (!TextUtils.isEmpty(call)) {
                Bundle bundle = new Bundle();
                bundle.putString("call", call);
                parentStepThreeFragment.setArguments(bundle);
            }
            // Step two is hidden, not removed, so parentStepThree can show it again and hand back
            // the chosen call.
            getChildFragmentManager().beginTransaction().hide(parentStepTwoFragment).commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, parentStepThreeFragment, null)
                    .addToBackStack(null).commit();
        }

        @Override
        public void canel() {
            // Cancelling from step two removes the first-step instance and closes the dialog.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepOneFragment);
            ft.commit();
            dismiss();
        }
    };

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
            // Returns to step two without a value. The steps match callResult minus setCallName,
            // with the show committed last.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepThreeFragment);
            ft.commit();
            getChildFragmentManager().beginTransaction().show(parentStepTwoFragment).commit();
        }
    };

    ParentStepFinalTypeOneFragment.ParentStepFinalTypeOne parentStepFinalTypeOne = new ParentStepFinalTypeOneFragment.ParentStepFinalTypeOne() {
        @Override
        public void go() {

        }

        // Leaving a result screen pops its add, removes it and closes the dialog. The other three
        // final-step callbacks do the same with their own fragment.
        @Override
        public void cancel() {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepFinalTypeOneFragment);
            ft.commit();
            dismiss();
        }

    };
    ParentStepFinalTypeTwoFragment.ParentStepFinalTypeTwo parentStepFinalTypeTwo = new ParentStepFinalTypeTwoFragment.ParentStepFinalTypeTwo() {
        @Override
        public void go() {
        }

        @Override
        public void cancel() {
            // Same closing sequence as the type-one result screen, applied to the type-two screen.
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
        }

        @Override
        public void cancel() {
            // Same closing sequence, applied to the type-three screen.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepFinalTypeThreeFragment);
            ft.commit();
            dismiss();
        }
    };
    ParentStepFinalTypeFourFragment.ParentStepFinalTypeFour parentStepFinalTypeFour = new ParentStepFinalTypeFourFragment.ParentStepFinalTypeFour() {
        @Override
        public void go() {
        }

        @Override
        public void cancel() {
            // Same closing sequence, applied to the type-four screen.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepFinalTypeFourFragment);
            ft.commit();
            dismiss();
        }
    };
    //==========老师逻辑===========================

    /**
     * 老师 加入班级 / 创建班级 -- 选择 界面
     */
    TeacherStepOneFragment.TeacherStepOne teacherStepOne = new TeacherStepOneFragment.TeacherStepOne() {
        @Override
        public void addClass() {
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
            // Pops the choice step's add, removes it and closes the dialog.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherStepOneFragment);
            ft.commit();
            dismiss();
        }
    };

    /**
     * 老师 创建班级 界面
     */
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
            // Cancelling pops the create step's add, removes it and dismisses.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherCreateClassFragment);
            ft.commit();
            dismiss();
        }

        @Override
        public void back() {
            // addClass and createClass removed the choice step rather than hiding it, so going
            // back rebuilds it with a fresh add on the back stack.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherCreateClassFragment);
            ft.commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherStepOneFragment, null).addToBackStack(null).commit();
        }
    };

    /**
     * 老师 选择 学校 界面
     */
    TeacherChooseSchoolFragment.TeacherChooseSchool teacherChooseSchool = new TeacherChooseSchoolFragment.TeacherChooseSchool() {
        @Override
        public void addNewSchool() {
            getChildFragmentManager().beginTransaction().hide(teacherChooseSchoolFragment).commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherAddNewSchoolFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void choosedSchool(SchoolBean schoolBean) {
            // The chosen school goes straight into the hidden create step before the queued pop,
            // show and remove run, so the create step already has it when it reappears.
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
            // Returns to the create step without a new school: pop the picker's add, show the
            // create step, remove the picker.
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction().show(teacherCreateClassFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherChooseSchoolFragment);
            ft.commit();
        }

        @Override
        public void addNewManageSchool(NewResultCreateBean resultCreateBean) {
        }
    };

    /**
     * 老师 创建 新学校 界面
     */
    TeacherAddNewSchoolFragment.TeacherAddNewSchool teacherAddNewSchool = new TeacherAddNewSchoolFragment.TeacherAddNewSchool() {
        @Override
        public void addNewSchool(SchoolBean schoolBean) {
            // The new school is handed to the hidden picker before the queued transactions bring
            // it back on screen.
            teacherChooseSchoolFragment.setAddNewSchool(schoolBean);
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction().show(teacherChooseSchoolFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherAddNewSchoolFragment);
            ft.commit();
        }

        @Override
        public void back() {
            // Leaves the form without a school and shows the picker as it was.
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction().show(teacherChooseSchoolFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherAddNewSchoolFragment);
            ft.commit();
        }

        @Override
        public void cancel() {

        }
    };

    /**
     * 老师 加入班级-- 扫二维码 -- 选择 学科 界面
     */
    TeacherJoinClassFragment.TeacherJoinClass teacherJoinClass = new TeacherJoinClassFragment.TeacherJoinClass() {
        @Override
        public void scan() {
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions.request(Manifest.permission.CAMERA)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                //跳转到拍照界面扫描二维码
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
            // The join step is removed, not hidden, and the choice step is added fresh on the back
            // stack. Because the dialog opens on the join step, this is one way to reach the
            // choice step.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherJoinClassFragment);
            ft.commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherStepOneFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void cancel() {
            // Pops the join step's add, removes it and closes the dialog.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherJoinClassFragment);
            ft.commit();
            dismiss();
        }
    };

    /**
     * 老师 选择 学科 界面
     */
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
            // The result goes to the result screen under "teacherAddClassResultBean". The subject
            // chooser stays hidden beneath it until done closes the dialog.
            Bundle bundle = new Bundle();
            bundle.putParcelable("teacherAddClassResultBean", teacherAddClassResultBean);
            teacherAddClassResultFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().hide(teacherChooseSubjectFragment).commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, teacherAddClassResultFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void back() {
            // Pops the subject step's add, shows the hidden join step again and removes the
            // subject step.
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction().show(teacherJoinClassFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherChooseSubjectFragment);
            ft.commit();
        }

        @Override
        public void cancel() {
            // On the usual path the two pops undo the subject step's add and the join step's add;
            // the subject step is then removed and the dialog closed.
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherChooseSubjectFragment);
            ft.commit();
            dismiss();
        }
    };

    /**
     * 老师 选择 学科 列表 界面
     */
    TeacherSubjectFragment.TeacherSubject teacherSubject = new TeacherSubjectFragment.TeacherSubject() {
        @Override
        public void choosedSubject(String subject) {
            // setSubject runs immediately, while the pop, show and remove are only queued, so the
            // hidden chooser already holds the picked subject when it reappears.
            getChildFragmentManager().popBackStack();
            teacherChooseSubjectFragment.setSubject(subject);
            getChildFragmentManager().beginTransaction().show(teacherChooseSubjectFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherSubjectFragment);
            ft.commit();
        }

        @Override
        public void back() {
            // Leaves the list without a subject and shows the chooser as it was.
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction().show(teacherChooseSubjectFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherSubjectFragment);
            ft.commit();
        }
    };

    /**
     * 老师 加入班级 -- 结果
     */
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

    /**
     * 老师 创建班级 -- 结果
     */
    TeacherCreateClassResultFragment.TeacherResultCreateClass teacherResultCreateClass = new TeacherCreateClassResultFragment.TeacherResultCreateClass() {
        @Override
        public void shareClass(ResultCreateBean resultCreateBean) {

            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherCreateClassFragment);
            ft.commit();
            JoinCommunityDialogFragment.this.dismiss();

            // Sent after the dialog is closed: the share event carries the class's search id, its
            // name and the signed-in user's nickname, and is posted through EventUtil for
            // subscribers elsewhere to handle.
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
            JoinCommunityDialogFragment.this.dismiss();
        }

        @Override
        public void dismiss() {
            // Here the qualified call matters most: inside this method a bare dismiss() would call
            // itself again instead of closing the dialog.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherCreateClassFragment);
            ft.commit();
            JoinCommunityDialogFragment.this.dismiss();
        }
    };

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
            // Leaves the picker without a choice: pop its add, show step one again and remove the
            // picker.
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
