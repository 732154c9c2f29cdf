/*
 * Builds a title bar with a custom right-hand button, inflated from its own layout, that calls
 * goToHostPager. That method only writes the shared "login" flag to the debug log.
 */
package com.fenvofen.mall.account.user;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.ab.view.titlebar.AbTitleBar;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;

	/**
	 * onCreate calls initTitleBar, which inflates the button, adds it to the title bar and sets
	 * this activity as its click listener.
	 */
	public class UserInfoLoginActivity extends BaseActivity implements View.OnClickListener {
	private final static String TAG = UserInfoLoginActivity.class.getSimpleName();
	private Button btnJump;
	private View btnAddView;//AbTitleBar右边的按钮的布局

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_userinfo_login);

		initTitleBar();
	}
	
	private void initTitleBar() {
		// TitleBar
		AbTitleBar mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.userinfo_title);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		// TitleBar右按钮
		mAbTitleBar.clearRightView();
		// Inflated with a null parent, so the layout is attached only when addRightView adds it.
		btnAddView = mInflater.inflate(R.layout.userlogininfo_rightbtn, null);
		//右边边距10像素
		btnAddView.setPadding(0, 0, 10, 0);
		// 清空右边部分
		mAbTitleBar.clearRightView();
		// The right-hand area is cleared again just before the add, so only this button shows
		// there.
		mAbTitleBar.addRightView(btnAddView);
		btnJump = (Button) btnAddView.findViewById(R.id.btnJump);
		// A null background removes the default button frame, so only the layout's own content is
		// drawn in the title bar.
		btnJump.setBackgroundDrawable(null);
		btnJump.setOnClickListener(this);
		
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnJump:
				this.goToHostPager();
				break;
			default:
				break;
		}
	}


	/**
	 * With DEBUG off this method has no effect.
	 */
	private void goToHostPager() {
			if (Constant.DEBUG) {
				Log.d(TAG, FLApplication.dbsp.getBoolean("login")+"");
			}

	}
}
