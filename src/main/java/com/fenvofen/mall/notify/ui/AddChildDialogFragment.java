/*
 * Runs a parent-to-class binding flow as a series of steps inside a full-screen dialog, swapping
 * child fragments in one container. Each step fragment is created in onCreateView and given one of
 * the anonymous callback fields below. A callback moves forward by hiding the current step and
 * adding the next one with a back-stack entry. It moves back by popping that entry, showing the
 * earlier step and removing the later one. onViewCreated picks the first step from the dialog's
 * arguments, onActivityResult looks up a scanned QR code over HTTP, and the result type that step
 * two reports picks the closing fragment or dialog.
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
import com.fenvofen.entiry.EventDissmissFragmrntEntry;
import com.fenvofen.entiry.QRModel;
import com.fenvofen.mall.notify.R;
import com.fenvofen.mall.notify.entity.ParentResultBean;
import com.fenvofen.mall.notify.utils.DealQrResult;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.widget.MatchErrorDialogFragment;
import com.fenvofen.widget.NotOpenDialogFragment;
import com.fenvofen.widget.toast.SingleToast;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public class AddChildDialogFragment extends DialogFragment {

    /**
     * The step fields are assigned only in onCreateView, and the callbacks read them when they are
     * invoked, so every callback relies on onCreateView having run first.
     */
    private ParentStepOneFragment parentStepOneFragment;
    private ParentStepTwoFragment parentStepTwoFragment;
    private ParentStepThreeFragment parentStepThreeFragment;
    private ParentStepFinalTypeOneFragment parentStepFinalTypeOneFragment;
    private ParentStepFinalTypeTwoFragment parentStepFinalTypeTwoFragment;
    private ParentStepFinalTypeThreeFragment parentStepFinalTypeThreeFragment;
    private ParentStepFinalTypeFourFragment parentStepFinalTypeFourFragment;
    private ParentStepFinalTypeFiveFragment parentStepFinalTypeFiveFragment;
    private ParentChoodClassFragment parentChoodClassFragment;
    //学生选择成功之后应该跳转的界面
    private int fromWhere = 0;
    /**
     * Read from the "canNull" argument in onViewCreated, defaulting to true, and copied into step
     * one's bundle and into step two's bundle when step two is reached from step one or from a QR
     * scan.
     */
    private boolean canNull = true;
    //1为班级未开启选课，2为班级未开启学业质量，其他为班级学生名单未开启
    private int showClassNot;

    /**
     * Request code passed to startActivityForResult from this fragment, so the scanner's result
     * comes back to this fragment's onActivityResult and is matched there.
     */
    private static final int REQUEST_CODE_QR_PARENT = 28;

    @Override
    public void onStart() {
        super.onStart();

        // The dialog's window exists by onStart, so its size is set here; MATCH_PARENT on both
        // axes makes the dialog fill the screen.
        int dialogWidth = WindowManager.LayoutParams.MATCH_PARENT;
        int dialogHeight = WindowManager.LayoutParams.MATCH_PARENT;

        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
    }

    //第一步阶段的回调
    ParentStepOneFragment.ParentStepOne parentStepOne = new ParentStepOneFragment.ParentStepOne() {
        // Moves to step two with no class: its arguments are cleared, so step two gets none of the
        // classId, className, type or canNull keys that the other ways in pass.
        @Override
        public void next() {
            //下一个步骤  绑定身份
            getChildFragmentManager().beginTransaction().hide(parentStepOneFragment).commit();
            parentStepTwoFragment.setArguments(null);

            // Only this add is recorded on the back stack. The hide above is a separate commit, so
            // popping the entry takes step two away but leaves step one hidden, which is why each
            // return path calls show on it explicitly.
            getChildFragmentManager().beginTransaction().add(R.id.fragment,
                    parentStepTwoFragment, null).addToBackStack(null).commit();
        }

        // Moves to step two with a class picked in step one; type "1" marks this source, while the
        // QR path in onActivityResult sends "2" under the same keys.
        @Override
        public void next(String classId, String className) {
            Bundle bundle = new Bundle();
            bundle.putString("classId", classId);
            bundle.putString("className", className);
            bundle.putString("type", "1");
            bundle.putBoolean("canNull", canNull);
            parentStepTwoFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().hide(parentStepOneFragment).commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment,
                    parentStepTwoFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void scan() {
            // The camera permission is requested first. The scanner starts only when it is
            // granted; otherwise a toast asks the user to enable it and the flow stays on step
            // one.
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions.request(Manifest.permission.CAMERA)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_QR_PARENT);
                            } else {
                                SingleToast.shortToast("相机权限已被禁止，请开启");
                            }
                        }
                    });
        }

        // Removes step one and then dismisses the whole dialog; unlike the final cancels, no
        // dismiss event is sent from here.
        @Override
        public void canel() {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepOneFragment);
            ft.commit();
            dismiss();
        }

        // Opens class selection with whatever arguments that fragment already holds; the overload
        // below replaces them with the given group.
        @Override
        public void chooseClass() {
            getChildFragmentManager().beginTransaction().hide(parentStepOneFragment).commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment,
                    parentChoodClassFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void chooseClass(Group bean) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("ClassBean", bean);
            // The class list fragment is the same instance for the whole dialog, so the bundle
            // with the group under "ClassBean" replaces any arguments set on it earlier.
            parentChoodClassFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().hide(parentStepOneFragment).commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment,
                    parentChoodClassFragment, null).addToBackStack(null).commit();
        }
    };
    //第二步阶段的回调
    ParentStepTwoFragment.ParentStepTwo parentStepTwo = new ParentStepTwoFragment
            .ParentStepTwo() {
        @Override
        public void back() {
            // Pops the entry that added step two, then shows step one, which has stayed hidden
            // since the move forward.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepThreeFragment);
            ft.commit();
            // Without this show, the pop alone would leave step one invisible and the container
            // empty.
            getChildFragmentManager().beginTransaction().show(parentStepOneFragment).commit();
        }

        @Override
        public void next(ParentResultBean parentResultBean) {
            // Step two is popped and removed before the type is examined, so it is gone for every
            // result type, including the ones that only close the dialog.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepTwoFragment);
            ft.commit();
            //            跳转到第三个Fragment去
            Bundle bundle = new Bundle();
            // Every final fragment gets the same three keys: the result bean, "hide" set to true,
            // and fromWhere as read from the dialog's arguments.
            bundle.putParcelable("parentResultBean", parentResultBean);
            //            隐藏actionbar
            bundle.putBoolean("hide", true);
            bundle.putInt("fromWhere", fromWhere);
            // Types 1 to 5 each add their own final fragment with a back-stack entry, types 6 and
            // 7 close this dialog and show a separate dialog, and any other value adds nothing.
            switch (parentResultBean.getType()) {
                case 1:
                    // The final fragments are created once in onCreateView, so the bundle set here
                    // is the one each reads when it is added just below.
                    parentStepFinalTypeOneFragment.setArguments(bundle);
                    getChildFragmentManager().beginTransaction().add(R.id.fragment,
                            parentStepFinalTypeOneFragment, null).addToBackStack(null).commit();
                    break;
                case 2:
                    parentStepFinalTypeTwoFragment.setArguments(bundle);
                    getChildFragmentManager().beginTransaction().add(R.id.fragment,
                            parentStepFinalTypeTwoFragment, null).addToBackStack
                            (null).commit();
                    break;
                case 3:
                    parentStepFinalTypeThreeFragment.setArguments(bundle);
                    getChildFragmentManager().beginTransaction().add(R.id.fragment,
                            parentStepFinalTypeThreeFragment, null).addToBackStack
                            (null).commit();
                    break;
                case 4:
                    parentStepFinalTypeFourFragment.setArguments(bundle);
                    getChildFragmentManager().beginTransaction().add(R.id.fragment,
                            parentStepFinalTypeFourFragment, null).addToBackStack(null).commit();
                    break;
                case 5:
                    parentStepFinalTypeFiveFragment.setArguments(bundle);
                    getChildFragmentManager().beginTransaction().add(R.id.fragment,
                            parentStepFinalTypeFiveFragment, null).addToBackStack
                            (null).commit();
                    break;
                case 6:
                    //用户匹配错误
                    dismiss();
                    // The error dialog goes through the activity's framework FragmentManager
                    // rather than this dialog's child manager, so it does not depend on this
                    // dialog, which has just been dismissed.
                    MatchErrorDialogFragment matchErrorDialogFragment = new MatchErrorDialogFragment();
                    matchErrorDialogFragment.show(getActivity().getFragmentManager(), "matchError");
                    break;
                case 7:
                    //班级未开启
                    dismiss();
                    NotOpenDialogFragment notOpenDialogFragment = new NotOpenDialogFragment();
                    Bundle bundleNotOpen = new Bundle();
                    // Example: a dialog opened without a "showClassNot" argument keeps the default
                    // 0, falls through to the last branch, and shows the title for an unopened
                    // student list.
                    if (showClassNot == 1) {
                        bundleNotOpen.putString("title", "班级未开启选课");
                    } else if (showClassNot == 2) {
                        bundleNotOpen.putString("title", "班级未开启学业质量");
                    } else {
                        bundleNotOpen.putString("title", "班级学生名单未开启");
                    }
                    notOpenDialogFragment.setArguments(bundleNotOpen);
                    notOpenDialogFragment.show(getActivity().getFragmentManager(), "notopen");

                    break;
                default:
                    break;
            }
        }

        @Override
        public void chooseCall(String call) {
            // An empty or null value leaves step three's earlier arguments in place rather than
            // clearing them.
            if (!TextUtils.isEmpty(call)) {
                Bundle bundle = new Bundle();
                bundle.putString("call", call);
                parentStepThreeFragment.setArguments(bundle);
            }
            // Step two is hidden under step three, as in the other moves.
            getChildFragmentManager().beginTransaction().hide(parentStepTwoFragment).commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment,
                    parentStepThreeFragment, null).addToBackStack(null).commit();
        }

        @Override
        public void canel() {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepOneFragment);
            ft.commit();
            dismiss();
        }
    };
    //关系选择界面的回调
    ParentStepThreeFragment.ParentStepThree parentStepThree = new ParentStepThreeFragment
            .ParentStepThree() {
        @Override
        public void callResult(String call) {
            // popBackStack and commit are queued rather than run at once, so setCallName below
            // reaches the step two instance held in the field before it is actually shown again.
            getChildFragmentManager().popBackStack();
            // Step two was hidden when step three was added, so it must be shown again here for
            // the pop to reveal it.
            getChildFragmentManager().beginTransaction().show(parentStepTwoFragment).commit();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepThreeFragment);
            ft.commit();
            parentStepTwoFragment.setCallName(call);
        }

        // Makes the same return as callResult but passes no value, so step two keeps whatever form
        // of address it had before.
        @Override
        public void canel() {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepThreeFragment);
            ft.commit();
            getChildFragmentManager().beginTransaction().show(parentStepTwoFragment).commit();
        }
    };
    //绑定结束界面的回退
    ParentStepFinalTypeOneFragment.ParentStepFinalTypeOne parentStepFinalTypeOne = new
            ParentStepFinalTypeOneFragment.ParentStepFinalTypeOne() {
        @Override
        public void go() {

        }

        @Override
        public void cancel() {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepFinalTypeOneFragment);
            ft.commit();
            // The EventDissmissFragmrntEntry event is sent through EventUtil just before the
            // dialog closes. Each final cancel does the same, but type five's go does not.
            EventUtil.sendEvent(new EventDissmissFragmrntEntry());
            dismiss();
        }
    };
    //绑定结束界面的回退
    ParentStepFinalTypeTwoFragment.ParentStepFinalTypeTwo parentStepFinalTypeTwo = new
            ParentStepFinalTypeTwoFragment.ParentStepFinalTypeTwo() {
        @Override
        public void go() {

        }

        @Override
        public void cancel() {
            // Mirrors the type one cancel: the entry is popped and the fragment removed, and only
            // then are the event and the dismiss sent.
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepFinalTypeTwoFragment);
            ft.commit();
            EventUtil.sendEvent(new EventDissmissFragmrntEntry());
            dismiss();
        }
    };
    //绑定结束界面的回退
    ParentStepFinalTypeThreeFragment.ParentStepFinalTypeThree parentStepFinalTypeThree = new
            ParentStepFinalTypeThreeFragment.ParentStepFinalTypeThree() {
        @Override
        public void go() {

        }

        @Override
        public void cancel() {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepFinalTypeThreeFragment);
            ft.commit();
            EventUtil.sendEvent(new EventDissmissFragmrntEntry());
            dismiss();
        }
    };
    //绑定结束界面的回退
    ParentStepFinalTypeFourFragment.ParentStepFinalTypeFour parentStepFinalTypeFour = new
            ParentStepFinalTypeFourFragment.ParentStepFinalTypeFour() {
        @Override
        public void go() {

        }

        @Override
        public void cancel() {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepFinalTypeFourFragment);
            ft.commit();
            EventUtil.sendEvent(new EventDissmissFragmrntEntry());
            dismiss();
        }
    };
    //绑定结束界面的回退
    ParentStepFinalTypeFiveFragment.ParentStepFinalTypeFive parentStepFinalTypeFive = new
            ParentStepFinalTypeFiveFragment.ParentStepFinalTypeFive() {
        @Override
        public void go() {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepFinalTypeFiveFragment);
            ft.commit();
            dismiss();
            // Navigation to the parent home screen runs after dismiss, through RouterUtils with no
            // extra data; no dismiss event is sent on this path.
            RouterUtils.getInstance().intentMangerParentHomeActivity(getActivity(), null);
        }

        @Override
        public void cancel() {
            getChildFragmentManager().popBackStack();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(parentStepFinalTypeFiveFragment);
            ft.commit();
            EventUtil.sendEvent(new EventDissmissFragmrntEntry());
            dismiss();
        }
    };
    //点击了班级选择界面的按钮
    ParentChoodClassFragment.ParentChooseClass parentChooseClass = new
            ParentChoodClassFragment.ParentChooseClass() {
        // The chosen group is handed to step one before the return, so step one already holds the
        // class when it is shown again; the return itself matches back() below.
        @Override
        public void choosedClass(Group classBean) {
            //            传值给上一个界面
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

    @SuppressLint("CommitTransaction")
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // ColorDrawable(0) is fully transparent, so the default dialog background does not show
        // around the inflated layout.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        View rootView = inflater.inflate(R.layout.notify_dialog_fragment_new_user, null);

        //绑定身份第一步
        parentStepOneFragment = new ParentStepOneFragment();
        // New step fragments are made on every view creation and each one is wired to its callback
        // field. None is added yet; onViewCreated adds the first one.
        parentStepOneFragment.setParentStepOne(parentStepOne);
        //绑定身份第二步
        parentStepTwoFragment = new ParentStepTwoFragment();
        parentStepTwoFragment.setParentStepTwo(parentStepTwo);
        //绑定身份第三步
        parentStepThreeFragment = new ParentStepThreeFragment();
        parentStepThreeFragment.setParentStepThree(parentStepThree);
        //第四步结束
        parentStepFinalTypeOneFragment = new ParentStepFinalTypeOneFragment();
        parentStepFinalTypeOneFragment.setParentStepFinalTypeOne(parentStepFinalTypeOne);
        //第四步结束
        parentStepFinalTypeTwoFragment = new ParentStepFinalTypeTwoFragment();
        parentStepFinalTypeTwoFragment.setParentStepFinalTypeTwo(parentStepFinalTypeTwo);
        //第四步结束
        parentStepFinalTypeThreeFragment = new ParentStepFinalTypeThreeFragment();
        parentStepFinalTypeThreeFragment.setParentStepFinalTypeThree(parentStepFinalTypeThree);
        //第四步结束
        parentStepFinalTypeFourFragment = new ParentStepFinalTypeFourFragment();
        parentStepFinalTypeFourFragment.setParentStepFinalTypeFour(parentStepFinalTypeFour);
        //第四步结束
        parentStepFinalTypeFiveFragment = new ParentStepFinalTypeFiveFragment();
        parentStepFinalTypeFiveFragment.setParentStepFinalTypeFive(parentStepFinalTypeFive);
        //班级选择界面
        parentChoodClassFragment = new ParentChoodClassFragment();
        parentChoodClassFragment.setParentChooseClass(parentChooseClass);
        // The returned view supplies the R.id.fragment container that every child transaction in
        // this dialog adds its steps into.
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the dialog dismisses itself at once and adds no step.
        if (bundle != null) {
            // A missing "showAddClass" reads as false, so the default entry point is step two for
            // the class named in the arguments.
            boolean isAddClass = bundle.getBoolean("showAddClass");
            canNull = bundle.getBoolean("canNull", true);
            fromWhere = bundle.getInt("fromWhere", 0);
            showClassNot = bundle.getInt("showClassNot", 0);
            // Step one always gets canNull and fromWhere here, even on the path that starts at
            // step two and never adds step one.
            Bundle parentStepOne = new Bundle();
            parentStepOne.putBoolean("canNull", canNull);
            parentStepOne.putInt("fromWhere", fromWhere);
            parentStepOneFragment.setArguments(parentStepOne);
            if (savedInstanceState != null) {
                // Recreated (e.g. on rotation): the steps restored with the dialog have none of
                // the callbacks set in onCreateView, so they are taken off and the flow starts
                // again on its first step.
                getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            if (isAddClass) {
                getChildFragmentManager().beginTransaction().add(R.id.fragment,
                        parentStepOneFragment, null).addToBackStack(null).commit();
            } else {
                // getString returns null for an absent key, so a missing class id or name reaches
                // step two as null. This bundle carries hideBack true and no canNull, unlike the
                // other ways into step two.
                String classId = bundle.getString("classId");
                String className = bundle.getString("className");
                Bundle bundleStepTwo = new Bundle();
                bundleStepTwo.putString("classId", classId);
                bundleStepTwo.putString("className", className);
                bundleStepTwo.putString("type", "1");
                bundleStepTwo.putBoolean("hideBack", true);
                parentStepTwoFragment.setArguments(bundleStepTwo);
                getChildFragmentManager().beginTransaction().add(R.id.fragment,
                        parentStepTwoFragment, null).addToBackStack(null).commit();
            }


        } else {
            dismiss();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QR text is extracted before the request code is checked, so DealQrResult runs for
        // every result delivered to this fragment.
        String result = DealQrResult.dealQrResult(getActivity(), data);
        switch (requestCode) {
            case REQUEST_CODE_QR_PARENT:
                // An empty or null result does nothing, and the flow stays on step one as it was.
                if (!TextUtils.isEmpty(result)) {
                    // The scanned text is appended unchanged to the "qr/community/" path and
                    // looked up over HTTP.
                    HttpManager
                            .get("qr/community/" + result)
                            .execute(new CustomCallBack<QRModel.MessageBean>() {

                                @Override
                                public void onError(ApiException e) {
                                    // Any failed lookup leaves the flow on step one and tells it
                                    // that no class was found.
                                    parentStepOneFragment.setNoClass();
                                }

                                @Override
                                public void onSuccess(QRModel.MessageBean qrModel) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("classId", qrModel.id);
                                    bundle.putString("className", qrModel.name);
                                    bundle.putString("type", "2");
                                    bundle.putBoolean("canNull", canNull);
                                    parentStepTwoFragment.setArguments(bundle);
                                    // From here the flow matches picking a class in step one,
                                    // except that type is "2": step one is hidden and step two is
                                    // added with a back-stack entry.
                                    getChildFragmentManager().beginTransaction().hide(parentStepOneFragment).commit();
                                    getChildFragmentManager().beginTransaction().add(R.id.fragment,
                                            parentStepTwoFragment, null).addToBackStack(null).commit();
                                }
                            });
                }
                break;
            default:
                break;
        }
    }
}
