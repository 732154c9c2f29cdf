/*
 * Lets a user change their password in stages. A click first checks that all three password fields
 * are filled and that the two new entries match. checkcurrentPwd then sends the current password
 * through a Retrofit service, and when the reply's repeat field is "yes" it asks the user to
 * confirm. Confirming calls updatePwd, which posts the new password with the stored cookie and, on
 * a "200" code, calls AccountCore.logoutAll and returns to the splash screen. The progress dialog
 * opened at the check is removed when the check fails, when the user declines, or when the update
 * request finishes.
 */
package com.fenvofen.mall.account.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpClient;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbStrUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.mall.model.UserInfoDetail;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.model.pojo.PwdResponseEntity;
import com.fenvofen.mall.utils.BusProvider;
import com.fenvofen.mall.utils.utils.AccountCore;

import java.io.File;
import java.util.Date;

import org.apache.http.impl.client.DefaultHttpClient;

import retrofit2.Call;
import retrofit2.Response;

/**
 *
 * 名称：UserUpdatePwdAcitvity.java
 * 描述：修改用户的密码的界面
 */
public class UserUpdatePwdAcitvity extends BaseActivity{

	private Context mContext;
	
	/** 按键 */
	private Button bt_updatepwd;
	
	/** EditText */
	private EditText et_new_pwd,et_new_repwd,et_current_pwd,et_verifyCode;
	
	/** TextView */
	private TextView tv_username;
	
	/** ImageView */
	private ImageView iv_verifyCode;
	
	/**
	 * Shared store taken from FLApplication that supplies the "cookie" string attached to both
	 * HTTP requests.
	 */
	private DBSharedPreferences dbsp;
	
    private AbHttpUtil mAbHttpUtil;

    private static final String TAG = "UserUpdatePwdAcitvity";
	
	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			//设置布局
			this.setAbContentView(R.layout.user_pwd_update);  
			//初始化各种控件
			initView();		
		    // fillDate writes into tv_username, so it must run after initView has bound that view.
		    fillDate();
			//按键的监听事件
			bt_updatepwd.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
			UserInfoDetail.getOwnUserPwd();
				 et_verifyCode.getText().toString();
				 String current_pwd = et_current_pwd.getText().toString();
				 String new_pwd = et_new_pwd.getText().toString();
				 String new_repwd = et_new_repwd.getText().toString();
				// The empty check comes first, so a blank field never reaches the match test or
				// the network.
				if (TextUtils.isEmpty(current_pwd)|| TextUtils.isEmpty(new_pwd) || TextUtils.isEmpty(new_repwd)) {
					showToast("密码不能为空");
					}else {
					   if (!new_pwd.equals(new_repwd)) {
                           showToast("两次输入密码不正确");
                           // Both new-password fields are cleared on a mismatch so the user
                           // retypes them together, while the current password is kept.
                           et_new_pwd.setText("");
                           et_new_repwd.setText("");
                       }else{
                       	// Only the current and new passwords are passed on, because the repeated
                       	// entry has just been proven equal.
                       	checkcurrentPwd(current_pwd,new_pwd);
                       }
					}
			}});
		}
		
		/**
		 * 初始化控件
		 */
		public void initView(){

			mContext = this;
			AbTitleBar mAbTitleBar = this.getTitleBar();
			mAbTitleBar.setTitleText("修改密码");
			mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
			mAbTitleBar.setLogo(R.drawable.ic_back_white_36dp);
			mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
			tv_username = (TextView) findViewById(R.id.tv_username);
		    et_current_pwd = (EditText) findViewById(R.id.et_current_pwd);
		    et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
		    et_new_repwd = (EditText) findViewById(R.id.et_new_repwd);
		    et_verifyCode = (EditText) findViewById(R.id.et_verifyCode);
		    iv_verifyCode = (ImageView) findViewById(R.id.iv_verifyCode);
		    bt_updatepwd = (Button) findViewById(R.id.bt_updatepwd);
		    dbsp = FLApplication.dbsp;
		    mAbHttpUtil = AbHttpUtil.getInstance(this);
		}
		
		/**
		 * 填充数据
		 */
		public void fillDate(){
			String userName = getIntent().getStringExtra("userName");
			tv_username.setText(userName);
		}
		
		public void updatePwd(String password) {
			String url = Constant.SERVER_ADDRESS+"mall/userCenter/modifyPassword.do?";
			AbRequestParams params = new AbRequestParams();
			String cookie = dbsp.getString("cookie");
			// With no stored cookie the request is sent without a Cookie header.
			if(cookie != null){
				params.putHeader("Cookie", cookie);
			}
			if(Constant.DEBUG)
				Log.d(TAG, "cooike"+(cookie != null));
			params.put("password", password);
			
			mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
				
				@Override
				public void onSuccess(int statusCode, String content) {
					if(Constant.DEBUG)
						Log.d(TAG, "COTENT:"+content);
					try{
			            // A body that is not valid JSON throws here and lands in the catch, which
			            // shows the same "输入有误" toast as a non-"200" code.
			            if( "200".equals(JSON.parseObject(content, HttpStateModels.class).code)){
			            	// On success the session is ended before the toast is shown, so the
			            	// user has to sign in again with the new password.
			            	switchLogin(mContext);
			            	Toast.makeText(mContext,"修改成功", Toast.LENGTH_SHORT).show();
			            }else{
                            Toast.makeText(mContext, "输入有误", Toast.LENGTH_SHORT).show();
						}

					}catch (Exception ex){
						Toast.makeText(mContext,"输入有误", Toast.LENGTH_SHORT).show();
						ex.printStackTrace();
					}
				}
				// 开始执行前
				@Override
				public void onStart() {
					super.onStart();
					
				}
				
				
				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					showToast(error.getMessage());
				}
				
				@Override
				public void onFinish() {
					super.onFinish();
					// After the user confirms, this is where the progress dialog opened in
					// checkcurrentPwd is dismissed, whether the request succeeded or failed.
					removeProgressDialog();
				}
			});
		}
		
		
		public void checkcurrentPwd(String pwd, final String newpwd){
			// The dialog stays up through the confirmation prompt. Each branch below removes it,
			// except the "是" choice, which leaves it to updatePwd's onFinish.
			showProgressDialog(AbStrUtil.getString(this, R.string.wait));

            final DataResource bs = DataResource.INSTANCE;
            EbusinessService service = bs.createService(EbusinessService.class);

            Call<PwdResponseEntity> checkpass = service.checkpass(pwd);
            checkpass.enqueue(new retrofit2.Callback<PwdResponseEntity>() {
                @Override
                public void onResponse(Call<PwdResponseEntity> call, Response<PwdResponseEntity> response) {
                    try {
                        // A non-2xx reply counts as wrong input. response.body() is read only
                        // after isSuccessful, and a null body throws into the catch, which just
                        // dismisses the dialog.
                        if (null != response && response.isSuccessful()){
                            if ( "yes".equals(response.body().repeat)){

                                    final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                    builder.setMessage("确认修改吗？");
                                    // The "是" (yes) choice sits on the negative button and starts
                                    // the update without dismissing the progress dialog.
                                    builder.setNegativeButton("是",new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog , int which ){
                                            updatePwd(newpwd);
                                        }});
                                    // Declining leaves the password unchanged and only clears the
                                    // progress dialog.
                                    builder.setPositiveButton("否", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                                removeProgressDialog();
                                        }});
                                builder.show();
                            }else{
                                Toast.makeText(mContext,  "当前密码有误", Toast.LENGTH_SHORT).show();
                                removeProgressDialog();
                            }
                        }else{
                            Toast.makeText(mContext, "输入有误", Toast.LENGTH_SHORT).show();
                            removeProgressDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        removeProgressDialog();
                    }
                }
                @Override
                public void onFailure(Call<PwdResponseEntity> call, Throwable t) {
                    t.printStackTrace();
                    Toast.makeText(mContext, "输入有误", Toast.LENGTH_SHORT).show();
                    removeProgressDialog();
                }
            });
		}
		
		/**
		 * FLAG_ACTIVITY_CLEAR_TOP drops any activities above SplashActivity if it is already in
		 * the stack. "logout" is then posted on the bus for other subscribers, and this screen is
		 * closed.
		 */
		public void switchLogin(final Context mContext) {
			
			AccountCore.getInstance(mContext).logoutAll();
			Intent intent = new Intent(mContext, SplashActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			BusProvider.getRestBusInstance().post("logout");
			finish();
	}
		
		/**
		 * 获取图片验证码
		 */
		public void getVerifyImageCode(){
			
			// The current time in milliseconds is appended as timestamp, so each request has a
			// distinct URL.
			String url = Constant.SERVER_ADDRESS+"verify/verifyCode.do?timestamp="+String.valueOf(new Date().getTime());
			AbRequestParams params = new AbRequestParams();  
			String cookie = dbsp.getString("cookie");
			if(cookie != null){
				params.putHeader("Cookie", cookie);
			}
			DefaultHttpClient httpclient = new DefaultHttpClient(); 
			mAbHttpUtil.post(url, params,httpclient, new AbFileHttpResponseListener(){

					@Override
					public void onSuccess(int statusCode, File file) {
						super.onSuccess(statusCode, file);
						try {
							 // After the image downloads, the cookie container is read for a
							 // "verifycode" value. When one is present it is copied into
							 // Constant.myCookies and persisted through setLocCookie.
							 String verifycode = (String) AbHttpClient.getCookieContiner().get("verifycode");
				             if (verifycode != null) {
								Constant.myCookies.put("verifycode", verifycode);
								FLApplication.dbsp.setLocCookie();
							}
							 // A failure while decoding or showing the image is printed and
							 // ignored, leaving the previous image in place.
							 Bitmap b = BitmapFactory.decodeFile(file.getAbsolutePath());
							 iv_verifyCode.setImageBitmap(b);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						
					}
					@Override
					public void onStart() {
						super.onStart();
					}
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						showToast(error.getMessage());
					}
					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
		}
}
