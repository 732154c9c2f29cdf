/*
 * Changes the signed-in user's password. The form checks the current password against the one
 * UserUtils holds and makes sure the two new entries match. It then asks the server to confirm the
 * current password before sending the new one. If the change succeeds, the server's reply is shown
 * and the user is logged out. A rejected current password ends the chain with no item and a toast,
 * and request errors show their message.
 */
package com.fenvofen.jxm_pcenter.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.component.utils.GsonUtil;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.utils.UserUtils;
import com.zhouyou.http.EasyHttp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener{
    EditText et_current_pwd,et_new_pwd,et_new_repwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_activity_update_pwd);

        initToolbar(R.id.toolbar,true);
        TextView mtitle= (TextView) mToolbar.findViewById(R.id.center_title);
        mtitle.setText(getTitle());

        et_current_pwd= (EditText) getViewById(R.id.et_current_pwd);
        et_new_pwd= (EditText) getViewById(R.id.et_new_pwd);
        et_new_repwd= (EditText) getViewById(R.id.et_new_repwd);

        getViewById(R.id.bt_updatepwd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.bt_updatepwd){
            // The server calls only start when every local check passes.
            if(verify()){
                modifyPwd();
            }
        }
    }

    private void modifyPwd(){
        // Check the current password on the server first, then change it
        EasyHttp.get("personal/checkpass.do").params("password",getOldPwd()).execute(String.class)
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        // Observable.empty completes with no item, so the subscriber's first
                        // consumer never runs and the user stays logged in.
                        Observable<String> stringObservable=Observable.empty();
                        // The checkpass reply is parsed into Repeat, and only a repeat value of
                        // exactly "yes" leads to the modify call. Any other value, including null,
                        // takes the else branch.
                        if("yes".equals(GsonUtil.parseJsonWithGson(s,Repeat.class).getRepeat())){
                            stringObservable= HttpManager.get("mall/userCenter/modifyPassword.do").params("password",getNewPwd()).execute(String.class);
                        }else {
                            showToast("当前密码有误");
                        }
                        return stringObservable;
                    }
                }) .subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                showToast(s);
                // Logout follows any reply from modifyPassword, because the reply text is only
                // shown, never checked.
                UserUtils.userloginOut(mContext);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Failures of either request end up here, and their message is shown as is.
                showToast(throwable.getMessage());

            }
        });
    }

    private boolean verify(){
        boolean cancel=false;
        View focusView = null;

        if(TextUtils.isEmpty(getOldPwd())){
            et_current_pwd.setError(getString(R.string.pcter_error_field_required));
            focusView = et_current_pwd;
            cancel = true;
        }else if(!UserUtils.checkPwdSame(getOldPwd())){
            et_current_pwd.setError(getString(R.string.pcter_error_wrong_password));
            focusView = et_current_pwd;
            cancel = true;
        }else if(TextUtils.isEmpty(getNewPwd())){
            et_new_pwd.setError(getString(R.string.pcter_error_field_required));
            focusView = et_new_pwd;
            cancel = true;
        }else if(TextUtils.isEmpty(getNewSurePwd())){
            et_new_repwd.setError(getString(R.string.pcter_error_field_required));
            focusView = et_new_repwd;
            cancel = true;
        }else if(!getNewPwd().equals(getNewSurePwd())){
            et_new_repwd.setError(getString(R.string.pcter_error_ensure));
            focusView = et_new_repwd;
            cancel = true;
        }
        if(cancel){
            focusView.requestFocus();
            return false;
        }
        return  true;
    }

    public String getOldPwd() {
        return et_current_pwd.getText().toString().trim();
    }

    public String getNewPwd() {
        return et_new_pwd.getText().toString().trim();
    }

    public String getNewSurePwd() {
        return et_new_repwd.getText().toString().trim();
    }

    /**
     * Gson target for the checkpass reply. The field name repeat must match the JSON key for
     * getRepeat to return a value.
     */
    private class Repeat{
        private String repeat;

        public String getRepeat() {
            return repeat;
        }

        public void setRepeat(String repeat) {
            this.repeat = repeat;
        }
    }
}
