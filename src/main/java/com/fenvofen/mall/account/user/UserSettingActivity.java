/*
 * Shows and edits the signed-in user's profile (avatar, nickname, bound phone) and links to
 * password change, address editing, score rules and logout. Values come from the shared
 * preferences in FLApplication.dbsp and from UserInfoDetail, with a server lookup for the phone
 * only when none is stored. A new avatar passes through a chain: the action sheet starts an
 * ImageChooserManager, onActivityResult hands its result back to the manager, onImageChosen opens
 * CropImageActivity, and the crop result is confirmed, scaled, uploaded by uploadAvatarPic and
 * then registered by updateAvatarPic. initView registers the activity on the event bus, onDestroy
 * unregisters it, and a posted "logout" string closes it.
 */
package com.fenvofen.mall.account.user;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbFileUtil;
import com.ab.util.AbStrUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.AccountService;
import com.fenvofen.jxm_content.chat.utils.DemoHelper;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.fulanwidget.imagechooser.api.ChooserType;
import com.fenvofen.fulanwidget.imagechooser.api.ChosenImage;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserListener;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserManager;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.mall.model.UserCenterInfo;
import com.fenvofen.mall.model.UserInfoDetail;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.utils.BusProvider;
import com.fenvofen.component.utils.ACache;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.fulanwidget.Dialog.popup.PopupUtils;
import com.fenvofen.fulanwidget.ActionSheet;
import com.fenvofen.mall.view.activity.CropImageActivity;
import com.fenvofen.mall.view.activity.EBusinessAdressEdit;
import com.fenvofen.jxm_pcenter.ui.ScoreRuleActivity;
import com.hyphenate.EMCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserSettingActivity extends BaseActivity implements
		ActionSheet.ActionSheetListener, ImageChooserListener {

	private static final String TAG = "UserSettingActivity";
	private TextView tv_username, tv_nickName, tv_bind_phone;
	private Button btn_logout;
	private ImageView iv_avatar, arrow_bind_phone;
	private Context mContext;
	/**
	 * Values match the button indexes passed to onOtherButtonClick, in the order given to
	 * setOtherButtonTitles in showActionSheet.
	 */
	private static final int ALBUM = 1;// 相册
	private static final int TAKEPHOTO = 0 ;// 拍照
	private AbHttpUtil mHttpUtil;
	private String mNickName;
	private RelativeLayout rl_user_avatar, rl_user_name, rl_user_password,
			rl_user_msg_notify, rl_my_address, rl_exp_score, rl_user_nick;
	private RelativeLayout rl_bind_phone;
	/**
	 * Holds the server's response from the last successful avatar upload, which is then passed to
	 * updateAvatarPic.
	 */
	private String imagePath;
	ImageLoader imageLoader;
	private DBSharedPreferences mDbsp;

	private ImageChooserManager mImageChooserManager;
	/**
	 * Records which chooser request was started most recently; only written here.
	 */
	private int chooserType;

	/**
	 * Request code for CropImageActivity; its result carries the cropped file under the "PATH"
	 * extra.
	 */
	private static final int CAMERA_CROP_DATA = 3022;
	private static final int REQUEST_CODE_BIND_PHONE = 27;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.user_setting_info);

		// 初始化视图和ActionBar
		initView();

		// This listener is attached before fillData, because setOnClickListener makes a view
		// clickable and fillData may then turn the row's clickability off when a phone is already
		// bound.
		rl_bind_phone.setOnClickListener(new MyOnClickListener());

		// 填充内容
		fillData();

		rl_user_avatar.setOnClickListener(new MyOnClickListener());
		rl_user_name.setOnClickListener(new MyOnClickListener());
		rl_user_password.setOnClickListener(new MyOnClickListener());
		rl_user_msg_notify.setOnClickListener(new MyOnClickListener());
		rl_my_address.setOnClickListener(new MyOnClickListener());
		rl_exp_score.setOnClickListener(new MyOnClickListener());
		// rl_user_name and rl_user_msg_notify have no case in MyOnClickListener, so their clicks
		// reach the default branch and do nothing.
		rl_user_nick.setOnClickListener(new MyOnClickListener());
	}

	private void initView() {
		mContext = UserSettingActivity.this;
		AbTitleBar mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText("个人信息");
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setLogo(R.drawable.ic_back_white_36dp);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		btn_logout = (Button) findViewById(R.id.btn_logout);
		rl_user_avatar = (RelativeLayout) findViewById(R.id.rl_user_avatar);
		iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
		arrow_bind_phone = (ImageView) findViewById(R.id.arrow_bind_phone);
		rl_user_name = (RelativeLayout) findViewById(R.id.rl_user_name);
		rl_user_password = (RelativeLayout) findViewById(R.id.rl_user_password);
		rl_user_msg_notify = (RelativeLayout) findViewById(R.id.rl_user_msg_notify);
		rl_my_address = (RelativeLayout) findViewById(R.id.rl_myaddress);
		rl_bind_phone = (RelativeLayout) findViewById(R.id.rl_bind_phone);
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_nickName = (TextView) findViewById(R.id.tv_nickName);
		tv_bind_phone = (TextView) findViewById(R.id.tv_bind_phone);
		rl_exp_score = (RelativeLayout) findViewById(R.id.rl_exp_score);
		rl_user_nick = (RelativeLayout) findViewById(R.id.rl_user_nick);

		mHttpUtil = AbHttpUtil.getInstance(this);

		imageLoader = ImageLoader.getInstance();
		// Registration is undone in onDestroy; until then LogoutReciver receives posted strings.
		BusProvider.getRestBusInstance().register(this);

		if (Constant.DEBUG)
			Log.d(getClass().getSimpleName(), "===== initView: getUserPwd is empty: "
					+ TextUtils.isEmpty(UserInfoDetail.getOwnUserPwd()));

		// The password row and its divider are hidden when no own password is stored, so it can
		// only be reached by users who have one.
		if (TextUtils.isEmpty(UserInfoDetail.getOwnUserPwd())) {
			View divide_line = findViewById(R.id.divide_line_username_password);
			divide_line.setVisibility(View.GONE);
			rl_user_password.setVisibility(View.GONE);
		}

		btn_logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(UserSettingActivity.this);
				builder.setMessage(R.string.is_switch);
				// The negative button carries the confirm label and performs the logout; the
				// positive button is the cancel that does nothing.
				builder.setNegativeButton(R.string.dialog_sure,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Logs out the account and opens the splash screen first, then
								// ends the Tencent session and the chat session, then clears the
								// ACache store.
								switchLogin(UserSettingActivity.this);
								FLApplication.app.mTencent.logout(mContext);
								EMlogout();
								//清空缓存
								ACache aCache = ACache.get(mContext);
								aCache.clear();

							}
						});
				builder.setPositiveButton(R.string.dialog_cancle,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				builder.show();
			}
		});

	}

	//退出通讯
	private void EMlogout() {
		// The callbacks cast mContext to AbActivity so the logging runs on the UI thread; success
		// and failure only log in debug builds, and no progress is reported.
		DemoHelper.getInstance().logout(false, new EMCallBack() {
			@Override
			public void onSuccess() {
				((AbActivity)mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (Constant.DEBUG)
							Log.d(getClass().getSimpleName(), "===== EM logout success: ");
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(final int code, final String message) {
				((AbActivity)mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (Constant.DEBUG)
							Log.d(getClass().getSimpleName(), "===== EM logout onError: " + code + " " + message);
					}
				});
			}
		});
	}

	/**
	 * 填充用户信息
	 */
	private void fillData() {
		mDbsp = FLApplication.dbsp;
		String userName = mDbsp.getString("userName");
		mNickName = mDbsp.getString("nickName");
		// The avatar comes from UserInfoDetail, while user name and nickname are read from the
		// preference keys "userName" and "nickName".
		String minImageURL = UserInfoDetail.getOwnUserAvatar();
		imageLoader.displayImage(minImageURL, iv_avatar,
				FLApplication.imageOptions);
		tv_username.setText(userName);
		tv_nickName.setText(mNickName);

		String phone = mDbsp.getString("phone");
		// A stored phone is shown and the row is made inert; only when no phone is stored does the
		// screen ask the server.
		if (!TextUtils.isEmpty(phone)) {
			tv_bind_phone.setText(phone);
			arrow_bind_phone.setVisibility(View.INVISIBLE);
			rl_bind_phone.setClickable(false);
		} else {
			requestBindPhone();
		}

	}

	/**
	 * 访问服务器获取绑定手机号
	 */
	private void requestBindPhone() {
		// Runs asynchronously; the bound phone is only applied when the response is successful and
		// both name and phone are non-empty.
		AccountService service = DataResource
				.createService(AccountService.class);
		Call<UserCenterInfo> getCenterCall = service.getCenterInfo();

		getCenterCall.enqueue(new Callback<UserCenterInfo>() {
			@Override
			public void onResponse(Call<UserCenterInfo> call, Response<UserCenterInfo> response) {
				if (response.isSuccessful()) {
					UserCenterInfo body = response.body();
					if (!TextUtils.isEmpty(body.name)) {
						Logger.d(body);
						if (!TextUtils.isEmpty(body.phone)) {
							tv_bind_phone.setText(body.phone);
							// Caching the phone means fillData will skip this request on the next
							// visit.
							mDbsp.putString("phone", body.phone);
							arrow_bind_phone.setVisibility(View.INVISIBLE);
							rl_bind_phone.setClickable(false);
						}
					}
				} else {
					// HTTP errors and network failures are only logged; the phone row stays
					// clickable so the user can bind one.
					Logger.d("获取绑定手机失败 Response failure");

				}
			}

			@Override
			public void onFailure(Call<UserCenterInfo> call, Throwable t) {
				Logger.d("获取绑定手机号失败: " + t.getMessage());
			}
		});
	}

	/**
	 * Routes clicks by view id; each row gets its own listener instance but they share this
	 * switch.
	 */
	private class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_user_avatar:
				// The theme is switched before the sheet is built so it uses the ActionSheet
				// style.
				setTheme(R.style.ActionSheetStyleIOS7);
				showActionSheet();

				break;
			case R.id.rl_user_nick:
				showChangeNickDialog();
				break;

			case R.id.rl_bind_phone:
				Intent bindPhone = new Intent(mContext, BindPhoneActivity.class);
				// The result is handled in onActivityResult, which stores and shows the returned
				// phone.
				startActivityForResult(bindPhone, REQUEST_CODE_BIND_PHONE);
				break;

			case R.id.rl_user_password:
				Intent intent1 = new Intent(mContext,
						UserUpdatePwdAcitvity.class);
				// Passes the displayed user name, as loaded by fillData, to the password screen.
				intent1.putExtra("userName", tv_username.getText().toString());
				startActivity(intent1);
				break;

			case R.id.rl_myaddress:
				Intent myAddItent = new Intent(mContext,
						EBusinessAdressEdit.class);
				startActivity(myAddItent);
				break;

			case R.id.rl_exp_score:
				Intent ScoreIntro = new Intent(mContext,
						ScoreRuleActivity.class);
				startActivity(ScoreIntro);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 检查存储卡后拍照
	 */
	private void doPickPhotoAction() {

		// Taking a photo requires mounted external storage; otherwise only a toast is shown.
		String status = Environment.getExternalStorageState();
		if ((status.equals(Environment.MEDIA_MOUNTED))) {
			doTakePhoto();
		} else {
			showToast("没有可用的存储卡");
		}

	}

	protected void doTakePhoto() {
		try {
			// 294: 拍照请求码
			chooserType = ChooserType.REQUEST_CAPTURE_PICTURE;
			// A new manager replaces any earlier one, so onActivityResult submits results to the
			// chooser started last; any exception from creation or choose() is reported as a
			// missing camera app.
			mImageChooserManager = new ImageChooserManager(this,
					ChooserType.REQUEST_CAPTURE_PICTURE, "myfolder", true);
			mImageChooserManager.setImageChooserListener(this);
			mImageChooserManager.choose();
		} catch (Exception e) {
			showToast("未找到系统相机程序");
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult: " + data);
		// Chooser results are forwarded to the manager, which calls back onImageChosen or onError;
		// results arriving after the manager was lost are dropped.
		if (resultCode == RESULT_OK) {
			// 291: 相册请求码, 294: 拍照请求码
			if (requestCode == ChooserType.REQUEST_PICK_PICTURE
					|| requestCode == ChooserType.REQUEST_CAPTURE_PICTURE) {
				if (mImageChooserManager != null) {
					mImageChooserManager.submit(requestCode, data);
				}
			}
		}

		// These branches are independent of the one above and only handle the crop and bind-phone
		// request codes.
		if (resultCode == RESULT_OK && requestCode == CAMERA_CROP_DATA) {
			final String path = data.getStringExtra("PATH");

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("真的要上传这个图片吗？");
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The progress dialog stays up across the upload and the following
							// update call; it is removed in updateAvatarPic's onFinish or in the
							// upload's onFailure.
							showProgressDialog("正在上传...");
							// Uploads a scaled copy of the cropped image rather than the crop file
							// itself.
							String uriPath = ImageUtils
									.getScaledImage(mContext, path);
							uploadAvatarPic(new File(uriPath));
						}
					});

			builder.setPositiveButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			builder.show();

		} else if (resultCode == RESULT_OK
				&& requestCode == REQUEST_CODE_BIND_PHONE) {
            // The bound-phone screen returns the number under the "phone" extra; it is saved and
            // the row disabled just as when a phone was found at startup.
            String phone = data.getStringExtra("phone");

            tv_bind_phone.setText(phone);
			mDbsp.putString("phone", phone);
			arrow_bind_phone.setVisibility(View.INVISIBLE);
			rl_bind_phone.setClickable(false);
		}

	}

	/**
	 * 意图处理uri路径
	 */
	public String getPath(Uri uri) {
		// Returns null when the uri has no authority; otherwise reads the MediaStore DATA column
		// from the first row of the query.
		String path = null;
		if (!AbStrUtil.isEmpty(uri.getAuthority())) {
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
		}
		return path;
	}

	@Override
	public void onError(String reason) {

	}

	@Override
	public void onImageChosen(ChosenImage image) {
		if (Constant.DEBUG)
			Log.d("UserSettingActivity", "onImageChosen: image" + image);

		// Only an image with a non-empty original path goes on to cropping; its path is passed
		// under "PATH" and the crop result comes back as CAMERA_CROP_DATA.
		if (!AbStrUtil.isEmpty(image.getFilePathOriginal())) {
			Intent intent = new Intent(this,
					CropImageActivity.class);
			intent.putExtra("PATH", image.getFilePathOriginal());
			startActivityForResult(intent, CAMERA_CROP_DATA);
		}
	}

	/**
	 * 显示ActionSheet
	 */
	public void showActionSheet() {
		// The cancel button is not one of the other buttons, so cancelling never reaches
		// onOtherButtonClick; tapping outside also dismisses the sheet.
		ActionSheet
				.createBuilder(this, getSupportFragmentManager(),
						hasSoftKeys(getWindowManager()))
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("拍照", "从相册中选")
				.setCancelableOnTouchOutside(true).setListener(this).show();
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		switch (index) {
		case TAKEPHOTO:// 如果选择拍照
			doPickPhotoAction();
			break;

		case ALBUM:// 从相册中选
			Log.d(TAG, "ALBUM: ");
			// The outer catch handles ActivityNotFoundException while the manager is set up; the
			// inner one catches any failure from choose(); both show the same toast.
			try {
				// 291: 相册请求码
				chooserType = ChooserType.REQUEST_PICK_PICTURE;
				mImageChooserManager = new ImageChooserManager(this,
						ChooserType.REQUEST_PICK_PICTURE, "myfolder", true);
				mImageChooserManager.setImageChooserListener(this);
				try {
					mImageChooserManager.choose();
				} catch (Exception e) {
					e.printStackTrace();
					showToast("没有找到照片");
				}

			} catch (ActivityNotFoundException e) {
				showToast("没有找到照片");
			}

			break;

		default:
			break;
		}

	}

	/**
	 * 上传头像
	 */
	private void uploadAvatarPic(File file) {

		// Sends the stored cookie as a header when present, and posts the file as "Filedata"
		// together with its name under "input".
		String url = Constant.SERVER_ADDRESS + "personal/avatarupload.do?";
		AbRequestParams params = new AbRequestParams();
		String cookie = FLApplication.dbsp.getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		String fileName = file.getName();
		String input = AbFileUtil.getFileNameFromUrl(fileName);
		if (Constant.DEBUG)
			Log.d(TAG, "uploadAvatarPic input:" + input);
		params.put("input", input);
		params.put("Filedata", file);

		mHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				if (Constant.DEBUG)
					Log.d(TAG, "uploadAvatarPic content:" + content);
				// The response body is used as the uploaded image's path and fed straight into the
				// avatar update request.
				imagePath = content;
				updateAvatarPic(imagePath);
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				// Because the progress dialog is only closed here on failure, a successful upload
				// leaves it for updateAvatarPic to close.
				removeProgressDialog();
				showToast(error.getMessage());
			}

			@Override
			public void onFinish() {
			}
		});

	}

	/***
	 * 修改头像
	 */
	private void updateAvatarPic(final String imagePath) {

		String url = Constant.SERVER_ADDRESS + "personal/updateavatar.do?";
		AbRequestParams params = new AbRequestParams();
		String cookie = FLApplication.dbsp.getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		// Keeps only the last path segment, including its leading slash: "upload/2/a.jpg" gives
		// "/a.jpg"; a path without "/" is sent unchanged.
		String imagePath1 = imagePath;
		if (imagePath.contains("/")) {
			imagePath1 = imagePath.substring(imagePath.lastIndexOf("/"),
					imagePath.length());
		}
		if (Constant.DEBUG)
			Log.d(TAG, "imagePath1 content:" + imagePath1);
		if (Constant.DEBUG)
			Log.d(TAG, "imagePath.lastIndexOf(\"/\") content:"
					+ imagePath.lastIndexOf("/"));
		if (Constant.DEBUG)
			Log.d(TAG, "imagePath.length() content:" + imagePath.length());

		Log.d(TAG, imagePath1);
		params.put("imgpath1", imagePath1);
		mHttpUtil.post(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, content);
				showToast("修改成功");
				// On success the full path, not the trimmed segment, is displayed and stored under
				// the "avatar" key through a new DBSharedPreferences instance.
				imageLoader.displayImage(imagePath, iv_avatar,
						FLApplication.imageOptions);
				DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(
						mContext);
				dbSharedPreferences.putString("avatar", imagePath);
				if (Constant.DEBUG)
					Log.d(TAG, "UserInfoDetail.getOwnUserAvatar():"
							+ UserInfoDetail.getOwnUserAvatar());

			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				showToast(error.getMessage());
			}

			@Override
			public void onFinish() {
				// Runs after success or failure, so the progress dialog opened before the upload
				// is always closed here.
				removeProgressDialog();
			}
		});
	}

	@Subscribe
	public void LogoutReciver(String logout) {
		// Other strings on the bus are ignored; only "logout" closes this screen.
		if (logout.equals("logout")) {
			if (Constant.DEBUG)
				Log.d(TAG, "logout:" + logout);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initView so the bus holds no reference to a destroyed
		// activity.
		BusProvider.getRestBusInstance().unregister(this);
		PopupUtils.dismissPopupDialog();
	}

	public void switchLogin(Context mContext) {
		// Clears all account state before the splash screen starts, and posting "logout" also
		// reaches this activity and any other registered screen, closing them.
		AccountCore.getInstance(mContext).logoutAll();
		Intent intent = new Intent(mContext, SplashActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing SplashActivity in the task
		// when one is present.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		BusProvider.getRestBusInstance().post("logout");
		startActivity(intent);
		finish();
		Toast.makeText(UserSettingActivity.this, "账号已退出", Toast.LENGTH_SHORT)
				.show();
	}

	private void showChangeNickDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		View view = View.inflate(this, R.layout.friend_request_editview, null);
		final EditText editText = (EditText) view
				.findViewById(R.id.et_friend_request);
		editText.setText(tv_nickName.getText().toString());
		// The field is prefilled with the current nickname and the cursor placed after its last
		// character.
		editText.setSelection(editText.getText().toString().length());
		builder.setTitle(R.string.change_nick_name)
				.setView(view)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								String content = editText.getText().toString();

								// Empty input or more than 20 characters only shows a toast and
								// the dialog closes without a request; "abc" passes, a
								// 21-character name does not.
								if (TextUtils.isEmpty(content)) {
									showToast(R.string.empty_content);
									return;
								} else if (content.length() > 20) {
									showToast(R.string.nickname_no_more_20);
									return;
								}

								changeNickName(content);
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
							}
						}).show();
	}

	private void changeNickName(final String content) {
		showProgressDialog("请稍候...");
		EbusinessService service = DataResource
				.createService(EbusinessService.class);
		// Runs asynchronously; the progress dialog is removed in both callbacks before anything
		// else.
		Call<HttpStateModels> applyFriendCall = service.changeForumNickname(
				content);

		applyFriendCall.enqueue(new Callback<HttpStateModels>() {
			@Override
			public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
				removeProgressDialog();
				if (response.isSuccessful()) {
					HttpStateModels body = response.body();

					// Only a body code of "200" counts as success; the new name is then shown and
					// stored under both "nickName" and "finalName". An unsuccessful HTTP response
					// shows nothing.
					if (body.code.equals("200")) {
						showToast("成功修改昵称");
						tv_nickName.setText(content);
						mDbsp.putString("nickName", content);
						mDbsp.putString("finalName", content);
					} else {
						showToast("修改失败,请稍候重试...");

					}
				}
			}

			@Override
			public void onFailure(Call<HttpStateModels> call, Throwable t) {
				removeProgressDialog();
				if (Constant.DEBUG)
					Log.d(getClass().getSimpleName(), "===== changeNickname fail: " + t.getMessage());
			}
		});
	}
}
