/*
 * Splash screen that logs the user in on start and opens the home screen once user info loads.
 * onCreate picks a login strategy from the debug flag and starts login with this activity as the
 * listener. On success it fetches user info, routes onward and finishes; on failure it hands off
 * to the login screen.
 */
package com.fenvofen.mall.forum.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.fenvofen.account.login.DebugLogin;
import com.fenvofen.account.login.StudentLogin;
import com.fenvofen.account.model.UserInfoBean;
import com.fenvofen.account.strategy.LoginContext;
import com.fenvofen.account.strategy.LoginResult;
import com.fenvofen.constant.ComConstant;
import com.fenvofen.mall.forum.R;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.utils.UserUtils;

public class SplashActivity extends Activity implements LoginResult {
	LoginContext loginContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_activity_splash);

		// The strategy must be set before login is called.
		loginContext = new LoginContext();
		if (ComConstant.DEBUG) {
			loginContext.setILogin(new DebugLogin());
		} else {
			loginContext.setILogin(new StudentLogin(this));
		}
		loginContext.login(this);
	}

	@Override
	public void loginSuccess() {
		UserUtils.getUserInfo(new UserUtils.IUserInfo() {
			@Override
			public void onSuccess(UserInfoBean userInfoBean) {
				// The splash finishes only after routing, so back does not return to it.
				RouterUtils.getInstance().intentHotShareHomeActivity(SplashActivity.this, null);
				SplashActivity.this.finish();
			}

			@Override
			public void onError(String msg) {
				// On an info error the user stays on the splash screen and only sees the message.
				Toast.makeText(SplashActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void loginFail(String msg) {
		loginContext.jumpLogin();
	}
}
