/*
 * Shows the about page in a WebView with JavaScript enabled, under a centred title bar with a back
 * logo. A long press on the title bar flips the global Constant.DEBUG flag and shows its new value
 * in a toast. That flag also controls the debug logs and the request URL toast in the login
 * screens.
 */
package com.fenvofen.mall.account.user;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.view.titlebar.AbTitleBar;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;

public class UserAboutActivity extends BaseActivity {
	@BindView(R.id.webview)
	WebView webview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.user_about);
		ButterKnife.bind(this);

		// Setting must come before loadUrl, so the page's scripts can run when it loads.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl("http://www.school-portal.example/appguide/about.html");
		AbTitleBar mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.about_user);
		mAbTitleBar.setTitleBarBackground(R.drawable.homepage_title_bar_gradient_bg);
        mAbTitleBar.setLogo(R.drawable.ic_back_white_36dp);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER,Gravity.CENTER);//TitleBar的对齐方式

		// 长按标题栏切换调试开关
		mAbTitleBar.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				Constant.DEBUG = !Constant.DEBUG;
				Toast.makeText(UserAboutActivity.this, "调试功能已经" + Constant.DEBUG,
						Toast.LENGTH_SHORT).show();
				// Returning false leaves the long press unconsumed, so other handlers on the title
				// bar still receive it.
				return false;
			}
		});

	}
}
