/*
 * Splash screen that starts a login as soon as it is created and gets the outcome back through its
 * LoginResult callbacks. On success it requests user info, hides the progress bar and makes the
 * two text views open PhomeActy238 or SchoolActivity, closing the splash. On failure it hides the
 * progress bar, shows the message and calls jumpLogin on the same login context. No click handlers
 * are set on those views until loginSuccess runs.
 */
package com.fenvofen.managerstudent.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvofen.account.login.DebugLogin;
import com.fenvofen.account.login.StudentLogin;
import com.fenvofen.account.model.UserInfoBean;
import com.fenvofen.account.strategy.LoginContext;
import com.fenvofen.account.strategy.LoginResult;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.constant.ComConstant;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.SchoolActivity;
import com.fenvofen.managerstudent.parent.PhomeActy238;
import com.fenvofen.utils.UserUtils;

public class SchoolManagerSplashActivity extends BaseActivity implements LoginResult {
    private TextView mTv_teacher;
    private TextView mTv_school;
    private ProgressBar mProgressBar;

    LoginContext loginContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_school_manager_splash);
        mTv_teacher = (TextView) findViewById(R.id.tv_parent);
        mTv_school = (TextView) findViewById(R.id.tv_school);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);

        loginContext = new LoginContext();
        // When ComConstant.DEBUG is true the DebugLogin strategy is used; otherwise StudentLogin,
        // which is given this activity.
        if (ComConstant.DEBUG) {
            loginContext.setILogin(new DebugLogin());
        } else {
            loginContext.setILogin(new StudentLogin(this));
        }
        // The activity passes itself as the LoginResult, so the outcome returns through
        // loginSuccess or loginFail.
        loginContext.login(this);
    }


    @Override
    public void loginSuccess() {
        // User info arrives through a callback: success keeps the entry screens on offer, and an
        // error only shows its message.
        UserUtils.getUserInfo(new UserUtils.IUserInfo() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
        // The progress bar is hidden at once, without waiting for the user info request to answer.
        mProgressBar.setVisibility(View.GONE);

        mTv_teacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PhomeActy238.class);
                // finish removes the splash from the back stack, so Back from the next screen does
                // not return here.
                finish();
            }
        });
        mTv_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SchoolActivity.class);
                finish();
            }
        });
    }

    @Override
    public void loginFail(String msg) {
        mProgressBar.setVisibility(View.GONE);
        showToast(msg);
        loginContext.jumpLogin();
    }
}
