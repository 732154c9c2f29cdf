/*
 * Reads a new password twice, validates both fields, and sends the reset request for the account
 * chosen earlier, then shows NewFindPwdFragment5. The account comes from the "userName" argument.
 * Both password fields are trimmed before they are compared and sent. checkPwd runs every check
 * before deciding, so the last failing check picks which field gets focus. A progress dialog
 * covers the request and is hidden on success and on error.
 */
package com.fenvofen.jxm_pcenter.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvofen.base.BaseFragment;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.jxm_pcenter.R;
import com.zhouyou.http.exception.ApiException;

/**
 * <des>
 *     设置新密码
 * </des>
 */

public class NewFindPwdFragment4 extends BaseFragment implements View.OnClickListener{

    EditText etFirPwd;
    EditText etSecPwd;
    private String account ,mPhone,mCode;
    private Button mBtnOk;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.pcter_fragment_newfindpwd4, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments there is no account to reset, so the fragment pops itself off the back
        // stack.
        if(getArguments() == null){
            getFragmentManager().popBackStack();
        }else{
            account = getArguments().getString("userName");
            mPhone = getArguments().getString("phone");
            mCode = getArguments().getString("code");
        }
        getView(view);
    }

    private void getView(View view) {
        // Colours the second step indicator to show the flow has reached password entry.
        TextView textView = (TextView)getViewById(view,R.id.step2);
        textView.setTextColor(ContextCompat.getColor(mContext ,R.color.cColorPrimary));
        mBtnOk = (Button) getViewById(R.id.btn_ok);
        etFirPwd = (EditText)getViewById(R.id.et_firstpwd);
        etSecPwd = (EditText)getViewById(R.id.et_secondpwd);
        mBtnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_ok){
            checkPwd();
        }
    }

    private void checkPwd() {
        String firstPwd = etFirPwd.getText().toString().trim();
        String secondPwd = etSecPwd.getText().toString().trim();
        boolean cancel =false;
        View focusView = null;

        // The checks don't return early, and later ones overwrite focusView. With both fields
        // empty, focus ends on the first field. With the first field "abc" and the second empty,
        // focus ends on the second field and the mismatch toast also shows.
        if(TextUtils.isEmpty(secondPwd)){
            cancel =true;
            focusView = etSecPwd;
        }
        if(TextUtils.isEmpty(firstPwd)){
            cancel =true;
            focusView = etFirPwd;
        }

        // Two empty fields count as equal, so emptiness alone never produces the mismatch toast.
        if(!firstPwd.equals(secondPwd)){
            showToast("两次密码不一致");
            cancel =true;
            focusView = etSecPwd;
        }
        if(cancel){
            focusView.requestFocus();
        }else{
            // Re-read and trimmed the same way as firstPwd, so it equals the value already
            // validated.
            final String psw = etFirPwd.getText().toString().trim();
            showProgressDialog("密码重置中。。。");
            // The same password is sent as both pwd and pwdAgain, since the two fields were
            // already checked as equal.
            HttpManager.get("mall/findUser/resetPwd.do")
                    .params("username", account)
                    .params("pwd", psw)
                    .params("pwdAgain", psw)
                    .params("vCode", "")
                    .execute(new CustomCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            hiddenProgressDialog();
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onSuccess(String response) {
                            // The dialog is closed before navigating so it doesn't outlive this
                            // screen.
                            NewFindPwdFragment4.this.hiddenProgressDialog();
                            NewFindPwdFragment4.this.showToast("密码重置成功");
                            nextFragment();
                        }
                    });
        }

    }

    private void nextFragment() {
        // The response may arrive after the fragment has left its activity, in which case there is
        // nothing to navigate in.
        if (getActivity() == null) return;
        // Added to the back stack like the earlier steps, so Back from the final screen returns
        // here.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content,new NewFindPwdFragment5(),null)
                .addToBackStack(null)
                .commit();
    }

}
