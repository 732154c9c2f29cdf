/*
 * Runs a full-screen, transparent dialog that takes a user through a series of step screens for
 * joining or creating a class, with separate parent and teacher paths, all placed in one container
 * through the dialog's child fragment manager. Each step fragment is created in onCreateView and
 * given one of the listener objects declared as fields below. Each listener callback picks the
 * next screen by hiding, showing, adding or removing step fragments and popping the child back
 * stack, and passes data forward through argument bundles or setter calls. Two steps can open a QR
 * scanner, and the scan result comes back through onActivityResult, is looked up on the server and
 * moves that flow forward. Callbacks that finish or cancel a flow end by dismissing the dialog.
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
 * Transaction order matters throughout: commit() and popBackStack() are both queued and run later
 * on the main thread in the order they were issued, so a pop issued before a show runs first. Hide
 * transactions are committed without addToBackStack, so popping an add never reshows a hidden
 * step; the going-back callbacks show it explicitly.
 */
public class CreatCommunityDialogFragment extends DialogFragment {

    /**
     * One instance per step, reused while the view lives. The listeners look the steps up here to
     * hide, show, add or remove the matching screen.
     */
    private ChooseTeacherOrParentFragment chooseTeacherOrParentFragment;
    private ParentStepOneFragment parentStepOneFragment;
    private ParentStepTwoFragment parentStepTwoFragment;
    private ParentStepThreeFragment parentStepThreeFragment;
    private ParentStepFinalTypeOneFragment parentStepFinalTypeOneFragment;
    private ParentStepFinalTypeTwoFragment parentStepFinalTypeTwoFragment;
    private ParentStepFinalTypeThreeFragment parentStepFinalTypeThreeFragment;
    private ParentStepFinalTypeFourFragment parentStepFinalTypeFourFragment;
    private ParentChoodClassFragment parentChoodClassFragment;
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
     * Request codes passed to startActivityForResult by the two scan callbacks, so
     * onActivityResult can tell which step opened the scanner and which flow to advance.
     */
    private static final int REQUEST_CODE_QR_PARENT = 28;
    private static final int REQUEST_CODE_QR_TEACHER = 29;
    //是否需要屏蔽返回 true不显示  false显示
    private boolean backNoVisible;

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, which shows the dialog, so the window is stretched to fill the
        // screen in both directions instead of keeping the dialog's default size.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @SuppressLint("CommitTransaction")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The flag under "novisible" stays false when there are no arguments or the key is absent.
        // It is later forwarded to the create-class step here and to the add-new-school step under
        // another key.
        Bundle bundle = getArguments();
        if (bundle != null) {
            backNoVisible = bundle.getBoolean("novisible");
        }
        // A transparent window background means only the inflated layout's own drawing is visible
        // around the step screens.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.notify_dialog_fragment_new_user, null);
        // The listener fields passed to these setters are initialized when this dialog object is
        // constructed, before onCreateView runs, so they are already non-null here.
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
        // The create-class step gets the same flag under the same key, set before the add below
        // puts it in the container.
        Bundle bundle1 = new Bundle();
        bundle1.putBoolean("novisible", backNoVisible);
        teacherCreateClassFragment.setArguments(bundle1);
        if (savedInstanceState != null) {
            // Recreated (e.g. on rotation): the steps restored with the dialog have none of
            // the callbacks set above, so they are taken off and the flow starts
            // again on the create-class step.
            getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // The flow opens on the create-class step. Its add goes on the back stack, so a later
        // popBackStack from that step reverses this add.
        getChildFragmentManager().beginTransaction()
                .add(R.id.fragment, teacherCreateClassFragment, null)
                .addToBackStack(null)
                .commit();

        // Created here but added only when parent step one asks for the class picker.
        parentChoodClassFragment = new ParentChoodClassFragment();
        parentChoodClassFragment.setParentChooseClass(parentChooseClass);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // DealQrResult turns the returned intent into the scanned text. For either request code,
        // an empty result leaves the current step unchanged.
        String result = DealQrResult.dealQrResult(getActivity(), data);
        switch (requestCode) {
            case REQUEST_CODE_QR_PARENT:
                if (!TextUtils.isEmpty(result)) {
                    // The scanned text is appended to the lookup path, so a scan reading "abc"
                    // requests qr/community/abc. On error, parent step one is told there is no
                    // class and stays in place.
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
                            // "2" marks a class reached by scanning. Parent step one's
                            // next(classId, className) sends "1" under the same keys.
                            bundle.putString("type", "2");
                            parentStepTwoFragment.setArguments(bundle);
                            // Step one is hidden, not removed, so it keeps its state under step
                            // two. Because this hide is not on the back stack, the back callbacks
                            // must show step one again themselves.
                            getChildFragmentManager().beginTransaction()
                                    .hide(parentStepOneFragment)
                                    .commit();
                            getChildFragmentManager().beginTransaction()
                                    .add(R.id.fragment, parentStepTwoFragment, null)
                                    .addToBackStack(null)
                                    .commit();
                        }
                    });
                }
                break;
            case REQUEST_CODE_QR_TEACHER:
                if (!TextUtils.isEmpty(result)) {
                    // Same lookup for the teacher join flow. On error, the join step is told there
                    // is no class.
                    HttpManager.get("qr/community/" + result).execute(new CustomCallBack<QRModel.MessageBean>() {
                        @Override
                        public void onError(ApiException e) {
                            teacherJoinClassFragment.setNoClass();
                        }

                        @Override
                        public void onSuccess(QRModel.MessageBean qrModel) {
                            // Builds the same two-key bundle as the join step's own next(classId,
                            // className), with no type key, for the subject step.
                            Bundle bundle = new Bundle();
                            bundle.putString("classId", qrModel.id);
                            bundle.putString("className", qrModel.name);
                            teacherChooseSubjectFragment.setArguments(bundle);
                            getChildFragmentManager().beginTransaction()
                                    .hide(teacherJoinClassFragment)
                                    .commit();
                            getChildFragmentManager().beginTransaction()
                                    .add(R.id.fragment, teacherChooseSubjectFragment, null)
                                    .addToBackStack(null)
                                    .commit();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Listener of the role-choice screen. The chooser is removed in a plain transaction, not on
     * the back stack, and the chosen path's first step is added on the back stack.
     */
    ChooseTeacherOrParentFragment.ChooseTeacherParent chooseTeacherParent = new ChooseTeacherOrParentFragment.ChooseTeacherParent() {
        @Override
        public void chooseTeacher() {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(chooseTeacherOrParentFragment);
            ft.commit();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment, teacherStepOneFragment, null)
                    .addToBackStack(null)
                    .commit();
        }

        @Override
        public void chooseParent() {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(chooseTeacherOrParentFragment);
            ft.commit();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment, parentStepOneFragment, null)
                    .addToBackStack(null)
                    .commit();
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

    /**
     * Listener for parent step one. Moving forward hides step one rather than removing it, so what
     * the user entered survives while later steps sit on top.
     */
    ParentStepOneFragment.ParentStepOne parentStepOne = new ParentStepOneFragment.ParentStepOne() {
        @Override
        public void next() {
            getChildFragmentManager().beginTransaction()
                    .hide(parentStepOneFragment)
                    .commit();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment, parentStepTwoFragment, null)
                    .addToBackStack(null)
                    .commit();
        }

        @Override
        public void next(String classId, String className) {
            // Manual entry: class id and name go to step two with type "1", in contrast to the
            // scan path's "2".
            Bundle bundle = new Bundle();
            bundle.putString("classId", classId);
            bundle.putString("className", className);
            bundle.putString("type", "1");
            parentStepTwoFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction()
                    .hide(parentStepOneFragment)
                    .commit();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment, parentStepTwoFragment, null)
                    .addToBackStack(null)
                    .commit();
        }

        @Override
        public void scan() {
            // Asks for the camera permission first. The scanner opens only when the request emits
            // true; otherwise a toast asks the user to enable it.
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions.request(Manifest.permission.CAMERA)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                // Started from this fragment, not the activity, so the result is
                                // delivered to this fragment's onActivityResult with
                                // REQUEST_CODE_QR_PARENT.
                                startActivityForResult(intent, REQUEST_CODE_QR_PARENT);
                            } else {
                                SingleToast.shortToast("相机权限已被禁止，请开启");
                            }
                        }
                    });
        }

        @Override
        public void canel() {
            // Removes step one in a plain transaction and closes the dialog.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepOneFragment);
            ft.commit();
            dismiss();
        }

        @Override
        public void chooseClass() {
            // Opens the class picker with whatever arguments it already has; the overload below
            // first hands it a class under "ClassBean".
            getChildFragmentManager().beginTransaction()
                    .hide(parentStepOneFragment)
                    .commit();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment, parentChoodClassFragment, null)
                    .addToBackStack(null)
                    .commit();
        }

        @Override
        public void chooseClass(Group bean) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("ClassBean", bean);
            parentChoodClassFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction()
                    .hide(parentStepOneFragment)
                    .commit();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment, parentChoodClassFragment, null)
                    .addToBackStack(null)
                    .commit();
        }
    };

    /**
     * Listener for parent step two, which is reached from step one or from a scan.
     */
    ParentStepTwoFragment.ParentStepTwo parentStepTwo = new ParentStepTwoFragment.ParentStepTwo() {
        @Override
        public void back() {
            // The pop reverses the add of step two. Step one is then shown, since its hide was not
            // on the back stack, and step three is removed as well.
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction()
                    .show(parentStepOneFragment)
                    .commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepThreeFragment);
            ft.commit();
        }

        @Override
        public void next(ParentResultBean parentResultBean) {
            //返回到第一步
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().popBackStack();
            //移除第二步
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepTwoFragment);
            ft.commit();
            //显示第三步
            Bundle bundle = new Bundle();
            bundle.putParcelable("parentResultBean", parentResultBean);

            // The result type picks one of four final screens, each given the same bundle under
            // "parentResultBean"; for example type 3 adds the type-three screen. Any other type
            // adds no screen, leaving whatever the pops left in place.
            switch (parentResultBean.getType()) {
                case 1:
                    parentStepFinalTypeOneFragment.setArguments(bundle);
                    getChildFragmentManager().beginTransaction()
                            .add(R.id.fragment, parentStepFinalTypeOneFragment, null)
                            .addToBackStack(null)
                            .commit();
                    break;
                case 2:
                    parentStepFinalTypeTwoFragment.setArguments(bundle);
                    getChildFragmentManager().beginTransaction()
                            .add(R.id.fragment, parentStepFinalTypeTwoFragment, null)
                            .addToBackStack(null)
                            .commit();
                    break;
                case 3:
                    parentStepFinalTypeThreeFragment.setArguments(bundle);
                    getChildFragmentManager().beginTransaction()
                            .add(R.id.fragment, parentStepFinalTypeThreeFragment, null)
                            .addToBackStack(null)
                            .commit();
                    break;
                case 4:
                    parentStepFinalTypeFourFragment.setArguments(bundle);
                    getChildFragmentManager().beginTransaction()
                            .add(R.id.fragment, parentStepFinalTypeFourFragment, null)
                            .addToBackStack(null)
                            .commit();
                    break;
            }
        }

        @Override
        public void chooseCall(String call) {
            // An empty call leaves step three's arguments as they were, from an earlier call or
            // none.
            if (!TextUtils.isEmpty(call)) {
                Bundle bundle = new Bundle();
                bundle.putString("call", call);
                parentStepThreeFragment.setArguments(bundle);
            }
            // Step two is shown, not hidden, before step three is added over it in the same
            // container.
            getChildFragmentManager().beginTransaction()
                    .show(parentStepTwoFragment)
                    .commit();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment, parentStepThreeFragment, null)
                    .addToBackStack(null)
                    .commit();
        }

        @Override
        public void canel() {
            // Removes step one in a plain transaction and closes the dialog.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepOneFragment);
            ft.commit();
            dismiss();
        }
    };

    /**
     * Listener for parent step three, which sits on top of step two.
     */
    ParentStepThreeFragment.ParentStepThree parentStepThree = new ParentStepThreeFragment.ParentStepThree() {
        @Override
        public void callResult(String call) {
                // Returns to step two: the pop reverses step three's add, step two is shown, step
                // three is removed, and the chosen call reaches step two through setCallName
                // rather than arguments.
                getChildFragmentManager().popBackStack();
                getChildFragmentManager().beginTransaction()
                        .show(parentStepTwoFragment)
                        .commit();
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.remove(parentStepThreeFragment);
                ft.commit();
                parentStepTwoFragment.setCallName(call);
        }

        @Override
        public void canel() {
            // Pops and removes step three without a separate show call for step two, then stays in
            // the dialog.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepThreeFragment);
            ft.commit();
        }
    };

    /**
     * Listener for the type-one final screen. go() has an empty body; cancel() pops the entry that
     * added this screen, removes it and dismisses the whole dialog.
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
     * Same shape as the type-one listener, for the type-two final screen.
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
     * Same shape as the type-one listener, for the type-three final screen.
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
     * Same shape as the type-one listener, for the type-four final screen.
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

    /**
     * Listener for teacher step one. Both forward moves remove step one outright rather than
     * hiding it, so going back re-adds it as a new entry.
     */
    TeacherStepOneFragment.TeacherStepOne teacherStepOne = new TeacherStepOneFragment.TeacherStepOne() {
        @Override
        public void addClass() {
            // The removal is not on the back stack; the join-class step is added on the back
            // stack.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherStepOneFragment);
            ft.commit();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment, teacherJoinClassFragment, null)
                    .addToBackStack(null)
                    .commit();
        }

        @Override
        public void createClass(boolean isSchoolManage) {
            // Adds the create-class step, which still carries the arguments given to it in
            // onCreateView.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherStepOneFragment);
            ft.commit();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment, teacherCreateClassFragment, null)
                    .addToBackStack(null)
                    .commit();
        }

        @Override
        public void cancel() {
            // Pops one entry, removes step one and closes the dialog.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherStepOneFragment);
            ft.commit();
            dismiss();
        }
    };

    /**
     * Listener for the create-class step, the step the dialog opens on.
     */
    TeacherCreateClassFragment.TeacherCreateClass teacherCreateClass = new TeacherCreateClassFragment.TeacherCreateClass() {
        @Override
        public void next(ResultCreateBean resultCreateBean) {
            // The created class's name and search id go to RouterUtils.pushManagerFragment before
            // this step is popped and removed and the dialog is dismissed.
            RouterUtils.getInstance().pushManagerFragment(resultCreateBean.getName(), resultCreateBean.getSearchId(), 1);
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherCreateClassFragment);
            ft.commit();
            dismiss();
        }

        @Override
        public void chooseSchool(SchoolBean schoolBean) {
            // Passes the current school under "schoolBean" to the school picker. The no-argument
            // overload below opens the picker with its existing arguments.
            Bundle bundle = new Bundle();
            bundle.putParcelable("schoolBean", schoolBean);
            teacherChooseSchoolFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction()
                    .hide(teacherCreateClassFragment)
                    .commit();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment, teacherChooseSchoolFragment, null)
                    .addToBackStack(null)
                    .commit();
        }

        @Override
        public void chooseSchool() {
            getChildFragmentManager().beginTransaction()
                    .hide(teacherCreateClassFragment)
                    .commit();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment, teacherChooseSchoolFragment, null)
                    .addToBackStack(null)
                    .commit();
        }

        @Override
        public void cancel() {
            // Pops one entry, removes the create-class step and closes the dialog.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherCreateClassFragment);
            ft.commit();
            dismiss();
        }

        @Override
        public void back() {
            // Pops and removes the create-class step, then adds teacher step one on the back
            // stack. Step one is added again because it was removed, not hidden, when this step
            // opened from it.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherCreateClassFragment);
            ft.commit();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment, teacherStepOneFragment, null)
                    .addToBackStack(null)
                    .commit();
        }
    };

    /**
     * Listener for the school picker, which sits over the hidden create-class step.
     */
    TeacherChooseSchoolFragment.TeacherChooseSchool teacherChooseSchool = new TeacherChooseSchoolFragment.TeacherChooseSchool() {
        @Override
        public void addNewSchool() {
            getChildFragmentManager().beginTransaction()
                    .hide(teacherChooseSchoolFragment)
                    .commit();
            Bundle bundle = new Bundle();
            // The dialog's backNoVisible flag reaches the add-new-school step under the key
            // "isSchoolManage".
            bundle.putBoolean("isSchoolManage", backNoVisible);
            teacherAddNewSchoolFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment, teacherAddNewSchoolFragment, null)
                    .addToBackStack(null)
                    .commit();
        }

        // Empty body: this callback leaves the screen and back stack unchanged.
        @Override
        public void addNewManageSchool(NewResultCreateBean resultCreateBean) {

        }

        @Override
        public void choosedSchool(SchoolBean schoolBean) {
            // The school is set on the hidden create-class step before the pop. The create-class
            // step is then shown again and the picker removed.
            teacherCreateClassFragment.setSchoolBean(schoolBean);
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction()
                    .show(teacherCreateClassFragment)
                    .commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherChooseSchoolFragment);
            ft.commit();
        }

        @Override
        public void back() {
            // Same return path as choosedSchool, without setting a school.
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction()
                    .show(teacherCreateClassFragment)
                    .commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherChooseSchoolFragment);
            ft.commit();
        }

        // Empty body: cancelling from the school picker leaves the screen unchanged.
        @Override
        public void cancel() {

        }
    };

    /**
     * Listener for the add-new-school step, which sits over the hidden school picker.
     */
    TeacherAddNewSchoolFragment.TeacherAddNewSchool teacherAddNewSchool = new TeacherAddNewSchoolFragment.TeacherAddNewSchool() {
        @Override
        public void addNewSchool(SchoolBean schoolBean) {
            // The new school is handed to the picker through setAddNewSchool. The picker is then
            // shown again, the same way back() does it.
            teacherChooseSchoolFragment.setAddNewSchool(schoolBean);
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction()
                    .show(teacherChooseSchoolFragment)
                    .commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherAddNewSchoolFragment);
            ft.commit();
        }

        @Override
        public void back() {
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction()
                    .show(teacherChooseSchoolFragment)
                    .commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherAddNewSchoolFragment);
            ft.commit();
        }

        @Override
        public void cancel() {
            // Pops one entry, removes the create-class step and closes the dialog.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherCreateClassFragment);
            ft.commit();
            dismiss();
        }
    };

    /**
     * Listener for the teacher join-class step.
     */
    TeacherJoinClassFragment.TeacherJoinClass teacherJoinClass = new TeacherJoinClassFragment.TeacherJoinClass() {
        @Override
        public void scan() {
            // Same camera-permission path as parent step one, but uses REQUEST_CODE_QR_TEACHER so
            // the scan result advances the teacher flow.
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions.request(Manifest.permission.CAMERA)
                    .subscribe(new Consumer<Boolean>() {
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
        public void next(String classId, String className) {
            Bundle bundle = new Bundle();
            bundle.putString("classId", classId);
            bundle.putString("className", className);
            teacherChooseSubjectFragment.setArguments(bundle);
            // The join step is hidden so it can be shown again when the subject step goes back.
            getChildFragmentManager().beginTransaction()
                    .hide(teacherJoinClassFragment)
                    .commit();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment, teacherChooseSubjectFragment, null)
                    .addToBackStack(null)
                    .commit();
        }

        @Override
        public void back() {
            // Pops and removes the join step, then adds teacher step one on the back stack again,
            // since step one was removed when this step opened.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherJoinClassFragment);
            ft.commit();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment, teacherStepOneFragment, null)
                    .addToBackStack(null)
                    .commit();
        }

        @Override
        public void cancel() {
            // Pops one entry, removes the join step and closes the dialog.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherJoinClassFragment);
            ft.commit();
            dismiss();
        }
    };

    /**
     * Listener for the subject step, which sits over the hidden join step.
     */
    TeacherChooseSubjectFragment.TeacherChooseSubject teacherChooseSubject = new TeacherChooseSubjectFragment.TeacherChooseSubject() {
        @Override
        public void chooseSubject(String subject) {
            // The subject step is hidden, not removed, so it keeps its state while the subject
            // list sits over it.
            getChildFragmentManager().beginTransaction()
                    .hide(teacherChooseSubjectFragment)
                    .commit();
            // An empty subject leaves the subject list's previous arguments in place, from an
            // earlier call or none.
            if (!TextUtils.isEmpty(subject)) {
                Bundle bundle = new Bundle();
                bundle.putString("subject", subject);
                teacherSubjectFragment.setArguments(bundle);
            }
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment, teacherSubjectFragment, null)
                    .addToBackStack(null)
                    .commit();
        }

        @Override
        public void join(TeacherAddClassResultBean teacherAddClassResultBean) {
            // Two pops reverse the two most recent back-stack entries. The result screen is then
            // added with the join result under "teacherAddClassResultBean".
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().popBackStack();
            Bundle bundle = new Bundle();
            bundle.putParcelable("teacherAddClassResultBean", teacherAddClassResultBean);
            teacherAddClassResultFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment, teacherAddClassResultFragment, null)
                    .addToBackStack(null)
                    .commit();
        }

        @Override
        public void back() {
            // Pops the subject step's entry and shows the join step again, which was only hidden,
            // then removes the subject step.
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction()
                    .show(teacherJoinClassFragment)
                    .commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherChooseSubjectFragment);
            ft.commit();
        }

        @Override
        public void cancel() {
            // Two pops, a removal of the subject step, then the dialog closes.
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherChooseSubjectFragment);
            ft.commit();
            dismiss();
        }
    };

    /**
     * Listener for the subject list, which sits over the hidden subject step.
     */
    TeacherSubjectFragment.TeacherSubject teacherSubject = new TeacherSubjectFragment.TeacherSubject() {
        @Override
        public void choosedSubject(String subject) {
            // Pops the list's entry, writes the chosen subject into the hidden subject step, then
            // shows that step and removes the list.
            getChildFragmentManager().popBackStack();
            teacherChooseSubjectFragment.setSubject(subject);
            getChildFragmentManager().beginTransaction()
                    .show(teacherChooseSubjectFragment)
                    .commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherSubjectFragment);
            ft.commit();
        }

        @Override
        public void back() {
            // Same return path without changing the subject.
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction()
                    .show(teacherChooseSubjectFragment)
                    .commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherSubjectFragment);
            ft.commit();
        }
    };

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
     * Listener for the create-class result screen.
     */
    TeacherCreateClassResultFragment.TeacherResultCreateClass teacherResultCreateClass = new TeacherCreateClassResultFragment.TeacherResultCreateClass() {
        @Override
        public void goClass() {

        }

        @Override
        public void shareClass(ResultCreateBean resultCreateBean) {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherCreateClassFragment);
            ft.commit();
            // Qualified with the outer class because this listener declares its own dismiss(). An
            // unqualified call here would resolve to that method instead of closing the dialog.
            CreatCommunityDialogFragment.this.dismiss();
            ShareClassEntity shareClassEntity = new ShareClassEntity();
            shareClassEntity.setClassId(resultCreateBean.getSearchId());
            shareClassEntity.setClassName(resultCreateBean.getName());
            shareClassEntity.setTeacherName(UserUtils.getNickName());
            EventUtil.sendEvent(shareClassEntity);
        }

        @Override
        public void dismiss() {
            // The listener's own dismiss: pops one entry and removes the create-class step before
            // closing the dialog.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(teacherCreateClassFragment);
            ft.commit();
            // Must stay qualified: an unqualified dismiss() here would call this same method
            // again.
            CreatCommunityDialogFragment.this.dismiss();
        }
    };

    /**
     * Listener for the parent class picker, which sits over the hidden parent step one.
     */
    ParentChoodClassFragment.ParentChooseClass parentChooseClass = new ParentChoodClassFragment.ParentChooseClass() {
        @Override
        public void choosedClass(Group classBean) {
            // The picked class reaches step one through setSchoolBean before step one is shown
            // again. The picker's entry is then popped and the picker removed.
            parentStepOneFragment.setSchoolBean(classBean);
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction()
                    .show(parentStepOneFragment)
                    .commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentChoodClassFragment);
            ft.commit();
        }

        @Override
        public void back() {
            // Same return path without passing a class.
            getChildFragmentManager().popBackStack();
            getChildFragmentManager().beginTransaction()
                    .show(parentStepOneFragment)
                    .commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentChoodClassFragment);
            ft.commit();
        }

        // Empty body: cancelling from the class picker leaves the screen unchanged.
        @Override
        public void cancel() {

        }
    };
}
