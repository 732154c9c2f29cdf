/*
 * Shows a splash screen that starts a login through LoginUtil as soon as it is created, passing
 * itself as the loginResult callback. Either callback hides the progress bar. Only on success do
 * the two text views become clickable, opening PHomeActivity or SchoolMainActivity.
 */
package com.fenvofen.mall.DDComponentBase.managerstudent.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvofen.mall.DDComponentBase.baseService.Utils.LoginUtil;
import com.fenvofen.mall.DDComponentBase.baseService.Utils.loginResult;
import com.fenvofen.mall.DDComponentBase.baseService.base.BaseActivity;
import com.fenvofen.mall.DDComponentBase.managerstudent.SchoolMainActivity;
import com.fenvofen.mall.DDComponentBase.managerstudent.parent.PHomeActivity;
import com.fenvofen.mall.R;

public class SchoolManagerSplashActivity extends BaseActivity implements loginResult{

    private TextView mTv_teacher;
    private TextView mTv_school;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_school_manager_splash);
        mTv_teacher = (TextView) findViewById(R.id.tv_parent);
        mTv_school = (TextView) findViewById(R.id.tv_school);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Login starts right after the views are bound, because both callbacks use those fields.
        LoginUtil.getInstance().doLogin(this);
    }

    @Override
    public void onLoginSuccess() {//登录成功后事件
        // The two choices get their click listeners only here, so before login succeeds tapping
        // them does nothing.
        mProgressBar.setVisibility(View.GONE);
        mTv_teacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(PHomeActivity.class);
            }
        });
        mTv_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(SchoolMainActivity.class);
            }
        });
    }

    @Override
    public void onLoginFail(String msg) {//失败后事件
        // On failure the listeners are never attached, so the choices stay inert and only the
        // message is shown.
        mProgressBar.setVisibility(View.GONE);
        showToast(msg);
    }
}
