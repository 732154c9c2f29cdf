/*
 * Shows a screen for editing the user's name: onCreate sets the layout, initView binds the title
 * bar and widgets, the "userName" extra from the launching intent fills the text field, and the
 * button's click handler either shows a toast or passes the entered text to updateName.
 */
package com.fenvofen.mall.account.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ab.util.AbStrUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.fenvofen.mall.R;

/**
 * 
 * 名称：UserUpdateNameActivity.java 
 * 描述：修改用户的用户名
 */
public class UserUpdateNameActivity extends BaseActivity{

	private Context mContext;
	
	/** 按键 */
	private Button bt_updatename;
	
	/** EditText */
	private EditText et_username;
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			//设置布局
			this.setAbContentView(R.layout.user_update_name);  
			//初始化各种控件
			initView();
			// This must follow initView, which assigns et_username; before that call the field is
			// still null.
			String name = getIntent().getStringExtra("userName");
			et_username.setText(name);
			//按键的监听事件
			bt_updatename.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String username = et_username.getText().toString();
				if(TextUtils.isEmpty(username) && !AbStrUtil.isChinese(username))
						showToast("用户名不合法");
				else{
				updateName(username);
				}
				  }
				});
		}
		
		public void updateName(String username) {
		}
		
		/**
		 * 初始化控件
		 */
		private void initView(){
			// mContext holds the activity itself, and initView must run after setAbContentView so
			// findViewById can locate these views in the inflated layout.
			mContext = this;
			AbTitleBar mAbTitleBar = this.getTitleBar();
			mAbTitleBar.setTitleText("用户名");
			mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
			mAbTitleBar.setLogo(R.drawable.ic_back_white_36dp);
			mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
			bt_updatename = (Button) findViewById(R.id.bt_updateName);
		    et_username = (EditText) findViewById(R.id.et_username);
		}
		
		@Override
		public void onResume() {
			super.onResume();
		}

		@Override
		public void onPause() {
			super.onPause();
		}

}
