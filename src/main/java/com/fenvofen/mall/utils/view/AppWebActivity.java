/*
 * Shows a fixed agreement page in a WebView with JavaScript enabled, under a centered title with a
 * back arrow. A long press on the title bar flips the global Constant.DEBUG flag, which
 * AutoScrollViewPager reads to decide whether to log. A toast then shows the new value.
 */
package com.fenvofen.mall.utils.view;

import com.fenvofen.mall.forum.widget.AutoScrollViewPager;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.utils.utils.WindowsUtil;

public class AppWebActivity extends BaseActivity{
	@BindView(R.id.webview)
	WebView webview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.webview_acty);
		ButterKnife.bind(this);
		WindowsUtil.initDisplayDefaultTitle(this,R.string.register_protocol);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl("http://www.mall-portal.example/agreement.html");
		mAbTitleBar.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				Constant.DEBUG=!Constant.DEBUG;
				Toast.makeText(AppWebActivity.this, "调试功能已经"+Constant.DEBUG, Toast.LENGTH_SHORT).show();
				// Returning false leaves the long press unconsumed, so the title bar's normal
				// click handling can still run.
				return false;
			}
		});
	}
}
