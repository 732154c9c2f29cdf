/*
 * Second recovery step, where the user sets the new password. It takes userName and a code from
 * the arguments FindPwdFragment1 supplies, and pops itself off the back stack if there are none.
 * attemptNext requires both password fields to be filled and equal. It then sends a GET to
 * mall/findUser/resetPwd.do with a progress dialog showing. On success it moves to
 * FindPwdFragment3 on the back stack.
 */
package com.fenvofen.jxm_pcenter.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.fenvofen.base.BaseFragment;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.jxm_pcenter.R;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

public class FindPwdFragment2 extends BaseFragment  {
    AutoCompleteTextView et_pwd;
    AutoCompleteTextView ensure_pwd;

    /**
     * Both are filled from arguments in onViewCreated and sent unchanged as username and vCode.
     */
    private String userName;
    private String vCode;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.pcter_fragment_findpwd2,null);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        et_pwd= (AutoCompleteTextView) getViewById(view,R.id.pwd);
        ensure_pwd= (AutoCompleteTextView) getViewById(view,R.id.check_pwd);

        TextView textView= (TextView) getViewById(view, R.id.step2);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.green));

        getViewById(view,R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptNext();
            }
        });

        // Without arguments there is no account to reset, so this step removes itself and returns
        // to the previous one.
        if (getArguments() == null)
            getFragmentManager().popBackStack();
        else {
            userName = getArguments().getString("userName");
            vCode = getArguments().getString("code");
        }
    }

    private void attemptNext(){
        View focusView = null;
        boolean cancel = false;
        // The checks run in order and each failure overwrites focusView, so focus lands on the
        // last failing field. With both empty, both fields show errors and focus goes to
        // ensure_pwd.
        if (TextUtils.isEmpty(getPwd())){
            et_pwd.setError(getString(R.string.pcter_error_field_required));
            focusView = et_pwd;
            cancel = true;
        }
        if (TextUtils.isEmpty(getEnPwd())){
            ensure_pwd.setError(getString(R.string.pcter_error_field_required));
            focusView = ensure_pwd;
            cancel = true;
        }

        // Two empty strings compare equal, so empty fields get only the required error, not the
        // mismatch one; "abc" and "abd" give the mismatch error.
        if (!getPwd().equals(getEnPwd())) {
            ensure_pwd.setError("两次密码不一致");
            focusView =  ensure_pwd;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
            return;
       }

        // Same trimmed text as getPwd; the fields already match, so the one value is sent as both
        // pwd and pwdAgain.
        String psw = et_pwd.getText().toString().trim();
        showProgressDialog(  "密码重置中。。。" );
        GetRequest getRequest = (GetRequest) HttpManager.get("mall/findUser/resetPwd.do")
                .params("username", userName)
                .params("pwd", psw)
                .params("pwdAgain", psw)
                .params("vCode", vCode);
        getRequest.execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // The dialog is hidden before the result is handled, so it is closed on both the
                // error and success paths.
                hiddenProgressDialog();
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                hiddenProgressDialog();
                nextFragment();
            }
        });
    }


    private void nextFragment() {
        // The response can arrive after the fragment has left its activity; getActivity is then
        // null, and the transaction is skipped.
        if (getActivity() == null) return;
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.content,new FindPwdFragment3(),null)
                .addToBackStack(null)
                .commit();
    }

    @NonNull
    private String getPwd() {
        return et_pwd.getText().toString().trim();
    }
    @NonNull
    private String getEnPwd(){
        return ensure_pwd.getText().toString().trim();

    }
}
