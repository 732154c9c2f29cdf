/*
 * Drives a two-step password recovery screen. In the first step the user types a username, or an
 * 11-digit phone number that triggers a lookup of the accounts bound to it, plus an image
 * verification code; btmakesureNext stores both in requsetUserBody and asks FindPwdPresenter to
 * verify them. Results arrive through the PwdView callbacks. showPhoneNumView opens FindPwdNextAcy
 * directly, while the student, family and worker callbacks reveal a second panel whose names
 * nextPage sends for checking. The text watcher, the radio picker and getPhoneBindAccountSingle
 * share mLastPhone and mPhoneBindAccountSingle, which together decide which name is finally
 * submitted.
 */
package com.fenvofen.mall.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbStrUtil;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.model.HttpStateModel;
import com.fenvofen.mall.model.pojo.PwdModel;
import com.fenvofen.mall.utils.utils.WindowsUtil;

import java.util.List;

public class FindPwdActy extends BaseActivity implements PwdView {

    /**
     * Bundle key under which both forward paths put a RegisterEntry for FindPwdNextAcy.
     */
    public static final String RESPWD_INFO = "pwd_info";
    private static final String TAG = "FindPwdActy";

    private FindPwdPresenter pwdPresenter;
    /**
     * Holds the inputs across both steps. usename is written only by btmakesureNext and reused by
     * nextPage, so the second-step checks send the name from the last verify tap.
     */
    private RequsetUserBody requsetUserBody = new RequsetUserBody();
    @BindView(R.id.et_findUsername)
    EditText etFindUsername;
    @BindView(R.id.et_vCode)
    EditText etVCode;
    @BindView(R.id.iv_verifyImage)
    ImageView ivVerifyImage;

    @BindView(R.id.et_findTeachername)
    EditText etFindTeachername;
    @BindView(R.id.et_findStudentName)
    EditText etFindStudentName;
    @BindView(R.id.bottom_bar)
    LinearLayout bottom_bar;
    @BindView(R.id.ll_student_family)
    LinearLayout llStudentFamily;
    @BindView(R.id.et_worker)
    EditText etWorker;
    @BindView(R.id.ll_worker)
    LinearLayout llWorker;
    @BindView(R.id.tv_multi_account_hint)
    TextView mTvMultiAccountHint;
    @BindView(R.id.rb_bind_account1)
    RadioButton mRbBindAccount1;
    @BindView(R.id.rb_bind_account2)
    RadioButton mRbBindAccount2;
    @BindView(R.id.rb_bind_account3)
    RadioButton mRbBindAccount3;
    @BindView(R.id.rg_bind_account)
    RadioGroup mRgBindAccount;
    /**
     * Last 11-digit number sent for a bind-account lookup; any edit clears it together with the
     * single-account name.
     */
    private String mLastPhone;
    /**
     * Account name recorded by getPhoneBindAccountSingle; when it is non-empty, btmakesureNext
     * submits it instead of the typed text.
     */
    private String mPhoneBindAccountSingle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_findusername);
        ButterKnife.bind(this);

        WindowsUtil.initDisplayDefaultTitle(this, R.string.title_findpwd);

        //初始化
        pwdPresenter = FindPwdPresenter.getInstance(this);
        pwdPresenter.onResume();

        // The watcher is added after ButterKnife.bind because its callbacks read etFindUsername,
        // and after the presenter is set because afterTextChanged calls it.
        etFindUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit drops the single-account name so an earlier number's account never
                // replaces new input. This also runs when a radio choice writes the picked name
                // into the field. The last looked-up number is dropped too, so retyping it looks
                // it up again.
                mPhoneBindAccountSingle = null;
                mLastPhone = null;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etFindUsername != null) {
                    String username = etFindUsername.getText().toString();
                    // Only an 11-digit all-digit entry triggers a lookup. Deleting a digit and
                    // retyping it clears mLastPhone first, so the number is looked up again.
                    if (username.length() == 11 && isAllNumber(username) && !username.equals(mLastPhone)) {
                        pwdPresenter.requestBindAccount(username);
                        mLastPhone = username;
                    }
                }
            }
        });
    }

    /**
     * Returns false at the first non-digit character. Character.isDigit also accepts non-ASCII
     * digits such as full-width ones. An empty string returns true, but the caller checks for
     * length 11 first.
     */
    private boolean isAllNumber(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    @OnClick(R.id.iv_verifyImage)
    public void onClickChangeVerifyImage(View view){
        if (Constant.DEBUG) {
            Log.d(TAG, "onClickChangeVerifyImage: ");
        }
        // The activity is passed in; showVerifyBitmap and showVerifyBitmapError are the PwdView
        // callbacks that display the image or an error toast.
        pwdPresenter.getVerifyImageCode(this);
    }

    @OnClick(R.id.bt_end_next)
    public void onClickNextPage(View view){
        nextPage();
    }

    /**
     * The visible panel picks the check. The student/family panel needs both names filled,
     * otherwise the worker panel needs its name; an empty field only shows a toast and sends
     * nothing.
     */
    private void nextPage() {
        // 说明当前在学生页面
        if (llStudentFamily.getVisibility() == View.VISIBLE) {

            requsetUserBody.teachername = etFindTeachername.getText().toString();
            requsetUserBody.studentName = etFindStudentName.getText().toString();
            if (TextUtils.isEmpty(requsetUserBody.teachername) || TextUtils.isEmpty(requsetUserBody.studentName)) {
                showToast(R.string.not_complete);
            } else {
                // Argument order is username, student name, then teacher name, which differs from
                // the field order above.
                pwdPresenter.checkOtherName(requsetUserBody.usename,requsetUserBody.studentName,requsetUserBody.teachername);
            }
        } else { // 说明当前在工作人员页面


            // 工作人员姓名不为空时再去校验
            String checkWorkName = etWorker.getText().toString();
            if (TextUtils.isEmpty(checkWorkName)) {
                showToast(R.string.not_complete);
            } else {
                // usename here is the value btmakesureNext stored, not the current text of
                // etFindUsername.
                pwdPresenter.checkOtherTeachrName(requsetUserBody.usename, checkWorkName);
            }
        }
    }



    @Override
    public void showVerifyBitmap(Bitmap bitmap) {
        ivVerifyImage.setImageBitmap(bitmap);
    }

    @Override  public void showVerifyBitmapError() {
        showToast(R.string.errorload_verify);
    }

    /**
     * Forward path for an account with a phone: passes the verified username and that phone number
     * to FindPwdNextAcy.
     */
    @Override
    public void showPhoneNumView(PwdModel mPwdModel) {
        Bundle pBundle=new Bundle();
        RegisterActivity.RegisterEntry findPwdEntry = new RegisterActivity.RegisterEntry();
        findPwdEntry.username=requsetUserBody.usename;
        findPwdEntry.phoneNum=mPwdModel.phone;
        pBundle.putSerializable(RESPWD_INFO, findPwdEntry);
        openActivity(FindPwdNextAcy.class, pBundle);
    }

    @Override
    public void showStudentView(PwdModel pwdModel) {
        if (Constant.DEBUG) {
            Log.d(TAG, "showStudentFamilyView: ");
        }
        showStudentEditView();
    }

    /**
     * Clears both name fields before relabelling them; showStudentView leaves their text as it is.
     */
    @Override
    public void showFamilyView(PwdModel pwdModel) {
        etFindStudentName.setText("");
        etFindTeachername.setText("");
        showFamilyEditView();
    }

    /**
     * The worker panel and the student/family panel are shown one at a time, and nextPage tells
     * which one is active by llStudentFamily's visibility.
     */
    public void showWorkerView() {
        llWorker.setVisibility(View.VISIBLE);
        llStudentFamily.setVisibility(View.GONE);
        bottom_bar.setVisibility(View.VISIBLE);
    }

    public void showStudentEditView() {
        etFindStudentName.setHint(AbStrUtil.getString(this, R.string.findpwd_classmate_name));
        etFindTeachername.setHint(AbStrUtil.getString(this, R.string.findpwd_teacher_name));
        llWorker.setVisibility(View.GONE);
        llStudentFamily.setVisibility(View.VISIBLE);
        bottom_bar.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same panel as showStudentEditView with family hints only, so nextPage handles the
     * student and family cases identically.
     */
    public void showFamilyEditView() {
        etFindStudentName.setHint(R.string.findpwd_fclassmate_name);
        etFindTeachername.setHint(R.string.findpwd_fteacher_name);
        llWorker.setVisibility(View.GONE);
        llStudentFamily.setVisibility(View.VISIBLE);
        bottom_bar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuccessOtherNameState(HttpStateModel stateModel) {
        if (Constant.DEBUG) {
            Log.d(TAG, "showSuccessOtherNameState: ");
        }
        //关闭软键盘
        closeKeyBorad(etFindStudentName);

        // Unlike showPhoneNumView, no phone number is passed here; k6kt is set to 1 instead.
        Bundle pBundle=new Bundle();
        RegisterActivity.RegisterEntry findPwdEntry = new RegisterActivity.RegisterEntry();
        findPwdEntry.username=requsetUserBody.usename;
        findPwdEntry.k6kt=1;
        pBundle.putSerializable(RESPWD_INFO, findPwdEntry);
        openActivity(FindPwdNextAcy.class, pBundle);
    }

    @Override public void showWorkView(PwdModel pwdModel) {
        showWorkerView();
    }

    @Override
    public void hiddenProgress() {
        removeProgressDialog();
    }

    /**
     * Shows the picker for a phone bound to several accounts. Exactly 2 names fill two buttons and
     * hide the third, and 3 names fill all three. Any other size leaves the button texts and
     * visibility as they were, while the group and hint are still shown.
     */
    @Override
    public void showPhoneBindAccount(HttpResponse<List<String>> body) {
        mRgBindAccount.setVisibility(View.VISIBLE);
        mTvMultiAccountHint.setVisibility(View.VISIBLE);
        if (body.message.size() == 2) {
            mRbBindAccount1.setText(body.message.get(0));
            mRbBindAccount2.setText(body.message.get(1));
            mRbBindAccount3.setVisibility(View.GONE);
        } else if (body.message.size() == 3){
            mRbBindAccount1.setText(body.message.get(0));
            mRbBindAccount2.setText(body.message.get(1));
            mRbBindAccount3.setText(body.message.get(2));
            mRbBindAccount3.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on each call and reads this call's list. Picking the second
        // button, for example, maps through getPosition to index 1 and writes that name into the
        // username field, which through the watcher clears mPhoneBindAccountSingle. The picker is
        // then hidden and focus moves to the code field.
        mRgBindAccount.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                etFindUsername.setText((body.message.get(getPosition(checkedId))));
                mRgBindAccount.setVisibility(View.GONE);
                mTvMultiAccountHint.setVisibility(View.GONE);
                mRbBindAccount1.setChecked(false);
                mRbBindAccount2.setChecked(false);
                mRbBindAccount3.setChecked(false);
                etVCode.requestFocus();
            }
        });
    }

    /**
     * PwdView callback that records the single account name bound to the looked-up phone.
     */
    @Override public void getPhoneBindAccountSingle(String username) {
        mPhoneBindAccountSingle = username;
    }

    /**
     * Maps a radio button id to list index 0, 1 or 2; any other id falls through to 0.
     */
    private int getPosition(int checkedId) {
        int position = 0;
        switch (checkedId) {
            case R.id.rb_bind_account1:
                position = 0;
                break;
            case R.id.rb_bind_account2:
                position = 1;
                break;
            case R.id.rb_bind_account3:
                position = 2;
                break;
            default:
                break;
        }
        return position;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        showProgressDialog(AbStrUtil.getString(this,R.string.wait));
    }

    @Override
    public void showError(String e) {
        showToast(e);
    }

    /**
     * Both fields must be non-empty. If a single bound account was recorded, it replaces the typed
     * text: an 11-digit phone whose lookup yielded one account name is sent as that name rather
     * than the digits, and later steps reuse it.
     */
    @OnClick(R.id.bt_username_next)
    public void btmakesureNext(View view){
        requsetUserBody.usename=etFindUsername.getText().toString();
        requsetUserBody.vCode=etVCode.getText().toString();

        if (TextUtils.isEmpty(requsetUserBody.usename) || TextUtils.isEmpty(requsetUserBody.vCode)) {
            showToast(R.string.not_complete);
        }else {
            if (!TextUtils.isEmpty(mPhoneBindAccountSingle)) {
                requsetUserBody.usename = mPhoneBindAccountSingle;
            }
            pwdPresenter.verifyUserName(requsetUserBody.usename,requsetUserBody.vCode,this);
        }
    }


    /**
     * Mutable holder of the recovery inputs; toString prints all four fields in quotes.
     */
    public static class RequsetUserBody{
        public String usename;
        public String teachername;
        public String studentName;
        public String vCode;

        @Override
        public String toString() {
            return "RequsetUserBody{" +
                    "usename='" + usename + '\'' +
                    ", teachername='" + teachername + '\'' +
                    ", studentName='" + studentName + '\'' +
                    ", vCode='" + vCode + '\'' +
                    '}';
        }
    }
}
