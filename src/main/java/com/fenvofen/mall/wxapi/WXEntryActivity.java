/*
 * Receives what the WeChat app sends back after a login or share request, and turns a successful
 * login into a session on the app's own server. loginWX starts authorization. WeChat then launches
 * this activity, and onCreate or onNewIntent hands the intent to the SDK, which calls onResp. For
 * a login, onResp chains three requests: code to access token, token to WeChat profile, then a
 * server check for an existing account. Unregistered users go to LoginOrRegisterActivity;
 * registered ones go through login, which stores cookies and then calls getUserInfo. The static
 * loginWhenExpired overloads repeat the server login without an activity instance.
 */
package com.fenvofen.mall.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.account.user.LoginOrRegisterActivity;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.easemob.utils.EaseUserUtils;
import com.fenvofen.mall.ebussness.model.entity.EBusinessServiceRx;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.model.UserInfoDetail;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.model.pojo.WXAccessResp;
import com.fenvofen.mall.model.pojo.WXAccessToken;
import com.fenvofen.mall.model.pojo.WXUserInfo;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.mall.utils.utils.TimeDateUtils;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	public static final String TAG = "wechat";
	/**
	 * Compared with BaseResp.getType() on a successful reply: 1 is handled as a login reply and 2
	 * as a share reply. Any other type gets no toast and the activity is not finished.
	 */
	private static final int RETURN_MSG_TYPE_LOGIN = 1;
	private static final int RETURN_MSG_TYPE_SHARE = 2;

	private IWXAPI mApi;
	private EBusinessServiceRx mService, mServiceForWx;
	private AbHttpUtil client;
	private DBSharedPreferences dbSharedPreferences;
	/**
	 * Starts as this activity; login(activity, ...) replaces it with a non-null caller activity,
	 * and the replacement lasts for every later call on this instance.
	 */
	private AbActivity mContext = this;
	/**
	 * Written step by step in onResp's request chain: the code from SendAuth.Resp, then token,
	 * openid and unionid from the token step. Later flatMap stages read them, so these fields
	 * carry data between stages.
	 */
	private String mCode, mAccessToken, mOpenid, mUnionid;
	/**
	 * The WeChat profile from the second chain step, kept so the subscriber can copy its avatar
	 * and nickname or pass it on to login.
	 */
	private WXUserInfo mWxUserInfo;
	private static AbActivity mAbActivity;
	/**
	 * Only written in login and only read in getUserInfo, so it is null if getUserInfo runs before
	 * any login on this instance.
	 */
	private String userHeadUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Constant.DEBUG) Log.d(TAG, "===== onCreate =====");
		setContentView(com.fenvofen.mall.R.layout.wx_entry);
		dbSharedPreferences = new DBSharedPreferences(mContext);

		// The IWXAPI shared through the application; handleIntent parses the launching intent and
		// dispatches the reply to onResp.
		mApi = FLApplication.app.getApi();
		mApi.handleIntent(getIntent(), this);
	}

	//登录微信
	public static void loginWX(Context context) {
		IWXAPI api = FLApplication.app.getApi();
		// Without the WeChat app only a toast is shown; otherwise the request is sent, and its
		// reply later arrives through this activity's onResp.
		if (!api.isWXAppInstalled()) {
			Toast.makeText(context.getApplicationContext(), "您还没有安装微信", Toast.LENGTH_SHORT).show();
		} else {
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";//应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
			req.state = "fenvofen_wxlogin";//用于保持请求和回调的状态，授权请求后原样带回
			api.sendReq(req);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent keeps getIntent() in step with the newest delivery; the intent is then parsed
		// as in onCreate, so a reused instance still reaches onResp.
		setIntent(intent);
		mApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
	}

	@Override
	public void onResp(BaseResp baseResp) {

		if (Constant.DEBUG) Log.d(TAG, "===== Start onResp() =====");

		// Every outcome other than ERR_OK shows a long toast and finishes: cancel and denial have
		// their own text, and any other error code falls to default.
		switch (baseResp.errCode) {
			/**正常返回*/
			case BaseResp.ErrCode.ERR_OK:
				if (Constant.DEBUG)
					Log.d(TAG, "===== Judge the baseResp.getType =====  is " + baseResp.getType());
				switch (baseResp.getType()) {

					/** 微信登录成功返回码 */
					case RETURN_MSG_TYPE_LOGIN:

						// The cast relies on the type check just above having matched the login
						// type.
						mCode = ((SendAuth.Resp) baseResp).code;
						if (Constant.DEBUG)
							Log.d(TAG, "===== \nthe ErrorCode is " + baseResp.errCode + "\nthe code is " + mCode
									+ "\nthe state is " + ((SendAuth.Resp) baseResp).state + "\nthe lang is " + ((SendAuth.Resp) baseResp).lang + "\nthe country is " + ((SendAuth.Resp) baseResp).country);

						// One service talks to the WeChat API and the other to the app server;
						// both are created anew for each login reply.
						mServiceForWx = DataResource.createServiceForWx(EBusinessServiceRx.class);
						mService = DataResource.createService(EBusinessServiceRx.class);

						// subscribeOn puts the token request on an IO thread, and the later
						// flatMap steps run where each previous result arrives. Only the two
						// consumers move to the main thread, and a failure in any of the three
						// requests goes straight to the error consumer.
						mServiceForWx.
								getAccessToken("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", mCode, "authorization_code")
								.subscribeOn(Schedulers.io()).flatMap(new Function<WXAccessToken, Observable<WXUserInfo>>() {
							@Override
							public Observable<WXUserInfo> apply(WXAccessToken wxAccessToken) {
								if (Constant.DEBUG)
									Log.d(TAG, "===== after getAccessToken() request, " + wxAccessToken.toString());
								mAccessToken = wxAccessToken.access_token;
								mOpenid = wxAccessToken.openid;
								mUnionid = wxAccessToken.unionid;
								// Publishes openid and unionid app-wide before the profile is even
								// fetched, so they are set even if later steps fail.
								Constant.setOpenAndUnionId(wxAccessToken.openid, wxAccessToken.unionid);
								if (Constant.DEBUG)
									Log.d(getClass().getSimpleName(), "===== call: the mAccessToken is " + mAccessToken + " and the mOpenid is " + mOpenid);
								return mServiceForWx.getUserInfoWX(mAccessToken, mOpenid);
							}
						}).flatMap(new Function<WXUserInfo, Observable<WXAccessResp>>() {
							@Override
							public Observable<WXAccessResp> apply(WXUserInfo wxUserInfo) {
								mWxUserInfo = wxUserInfo;
								// Asks the app server whether this openid/unionid pair has an
								// account; the third argument is 1, the same value that login
								// later sends as type for WeChat.
								return mService.checkWXinfo(mOpenid, mUnionid, 1);
							}
						}).observeOn(AndroidSchedulers.mainThread())
								.subscribe(new Consumer<WXAccessResp>() {
									@Override
									public void accept(@NonNull WXAccessResp wxAccessResp) throws Exception {
										// 判断是否注册过
										if ("No".equals(wxAccessResp.message.isExist) ) {
											Bundle bundle = new Bundle();
											// The registration screen gets the server reply with
											// the WeChat avatar and nickname copied in, plus the
											// whole profile; "qq_or_wx" set to "1" marks the
											// WeChat source.
											wxAccessResp.message.headimgurl = mWxUserInfo.headimgurl;
											wxAccessResp.message.nickname = mWxUserInfo.nickname;
											bundle.putSerializable(Constant.USERINFO_QQ, wxAccessResp);
											bundle.putSerializable(Constant.wxUserInfo_QQ, mWxUserInfo);
											Intent intent = new Intent(WXEntryActivity.this, LoginOrRegisterActivity.class);
											intent.putExtra("qq_or_wx", "1");
											intent.putExtras(bundle);
											startActivity(intent);
											Toast.makeText(WXEntryActivity.this, "微信授权成功", Toast.LENGTH_SHORT).show();
											finish();
										} else {
											// Passes no caller activity, so messages go to
											// mContext, and this activity is closed by login only
											// when its request fails.
											login(mWxUserInfo, "1");
										}
									}
								}, new Consumer<Throwable>() {
									@Override
									public void accept(@NonNull Throwable throwable) throws Exception {
										if (Constant.DEBUG)
											Log.d(TAG, "===== wx login error: " + throwable.getMessage());
										// Any failure in the chain, token, profile or account
										// check, ends with the same toast and closes the activity.
										Toast.makeText(WXEntryActivity.this, "微信登录失败，请稍后再试", Toast.LENGTH_SHORT).show();
										finish();
									}
								});

						break;
					/** 微信分享成功返回码 */
					case RETURN_MSG_TYPE_SHARE:
						// A share reply needs no further requests: a toast, then the activity
						// closes.
						Toast.makeText(this, "微信分享成功", Toast.LENGTH_SHORT).show();
						finish();
						break;
				}
				break;
			/** 用户取消 */
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				String result = "操作取消";
				Toast.makeText(this, result, Toast.LENGTH_LONG).show();
				finish();
				break;
			/**用户拒绝授权 */
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				result = "操作被拒绝";
				Toast.makeText(this, result, Toast.LENGTH_LONG).show();
				finish();
				break;
			default:
				result = "操作返回";
				Toast.makeText(this, result, Toast.LENGTH_LONG).show();
				finish();
				break;
		}
	}

	/**
	 * Delegates with a null activity, so mContext keeps whatever value it has, this activity
	 * unless an earlier call replaced it.
	 */
	public void login(WXUserInfo wxUserInfo, String type) {
		login(null, wxUserInfo, type);
	}

	/**
	 * 登录
	 */
	public void login(final AbActivity activity, final WXUserInfo wxUserInfo, String type) {

		if (activity != null) {
			mContext = activity;
		}
		if (Constant.DEBUG)
			Log.d(getClass().getSimpleName(), "===== login: the mContext is " + mContext);

		if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== login: the wxUserInfo is " + wxUserInfo.toString());

		// Builds the third-party login request from the WeChat profile; type tells the server
		// which platform the ids come from.
		client = AbHttpUtil.getInstance(mContext);
		String url = Constant.SERVER_ADDRESS + "user/third/users.do?";
		AbRequestParams params = new AbRequestParams();
		params.put("openId", wxUserInfo.openid);
		params.put("type", type);     //0QQ登陆 1微信登陆
		params.put("nickName", wxUserInfo.nickname);
		params.put("unionId", wxUserInfo.unionid);
		params.put("sex", String.valueOf(wxUserInfo.sex));
		params.put("avatar", wxUserInfo.headimgurl);
		userHeadUrl = wxUserInfo.headimgurl;//临时存储下来头像路径 下一步获取userinfo时使用，避免头像的不一致
		// A fresh DefaultHttpClient is passed in so the cookies set by this response can be read
		// back from its cookie store in onSuccess.
		final DefaultHttpClient httpClient = new DefaultHttpClient();
		client.post(url, params, httpClient, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				if (Constant.DEBUG)
					Log.d(TAG, "login response:" + content);
				//获取返回的Cookie，保存新的Cookie
				CookieStore cookies = httpClient.getCookieStore();
				// Cookies are saved and the avatar update is sent before the body is parsed, so
				// both happen even when the code is not "200" or parsing fails.
				toMemoryCookies(cookies);
				updateAvatarTemp(wxUserInfo.headimgurl);
				try {
					JSONObject jObject = new JSONObject(content);
					// The code field is read as a String and compared with "200"; any other value
					// takes the rejection branch.
					if (((String) jObject.get("code")).equals("200")) {
						JSONObject msgObject = jObject.getJSONObject("message");
						//登陆成功存储用户名
						UserInfoDetail.setLoginUserName(msgObject.getString("userName"));

						//保存是不是K6KT状态
						int k6kt = msgObject.getInt("k6kt");
						dbSharedPreferences.setIsK6kt(k6kt);

						// getUserInfo sends the cookie saved by toMemoryCookies above, so that
						// call must come first; the login flags are written after this request
						// starts.
						getUserInfo();
						FLApplication.dbsp.putBoolean("login",true);//登录成功 记住登录状态
						FLApplication.dbsp.setIsThirdLogin(true);//登录成功 是第三方登录
						Logger.d("保存三方登录的openId和unionId\nopenId: " + wxUserInfo.openid + "\nunionId: " + wxUserInfo.unionid);
						FLApplication.dbsp.putString("openId", wxUserInfo.openid);//保存三方登录的openId
						FLApplication.dbsp.putString("unionId", wxUserInfo.unionid);//保存三方登录的unionId
						FLApplication.dbsp.putString("thirdType", type);//保存三方登录的thirdType

					} else {
						String message = jObject.getString("message");
						// On rejection the stored password is reset, the server message is shown
						// and the progress dialog is removed; the activity stays open.
						UserInfoDetail.resetOwnUserPwd();
						mContext.showToast("抱歉" + message);
						mContext.removeProgressDialog();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				mContext.showToast("登录失败，请稍后再试");
				// The entry activity is closed only when no caller activity was given; with a
				// caller, only the toast is shown.
				if (activity == null) finish();
				if (Constant.DEBUG)
					Log.d(getClass().getSimpleName(), "===== onFailure: in WXentryActivity the error is " + error.getMessage());
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
			}

		});
	}

	/**
	 * @param cookies 将Cookies保存到内存中
	 */
	private void toMemoryCookies(CookieStore cookies) {

		// Created here if still null, since onCreate may not have set it on this instance.
		if (null == dbSharedPreferences) {
			dbSharedPreferences = new DBSharedPreferences(mContext);
		}
		// Each cookie is copied into Constant.myCookies by name, so a repeated name overwrites the
		// earlier value. Only the "ui" cookie's expiry date is saved as the login expiry.
		if (cookies != null && cookies.getCookies() != null && cookies.getCookies().size() > 0) {
			for (Cookie c : cookies.getCookies()) {
				Constant.myCookies.put(c.getName(), c.getValue());
				if (Constant.DEBUG)
					Log.d(TAG, "初始化 name/key:" + c.getName() + "  Value:" + c.getValue() + "  ports:" + c.getPorts());

				if ("ui".equals(c.getName())) {
					dbSharedPreferences.setLoginExpired(c.getExpiryDate());
					if (Constant.DEBUG)
						Log.d("login", "toMemoryCookies: get Emprie:" + TimeDateUtils.dateToStrLong(c.getExpiryDate()));
					if (Constant.DEBUG)
						Log.d("login", "toMemoryCookies: is Emprie:" + dbSharedPreferences.isLoginExpired());
				}
			}
		}
		// Runs even when the response set no cookies.
		dbSharedPreferences.setLocCookie();
	}

	/**
	 * Loads the logged-in user's profile from loginInfo.do using the saved cookie, parses it with
	 * fastjson into UserInfoDetail, swaps in the third-party avatar and persists it. It then
	 * starts the chat login with the user id.
	 */
	public void getUserInfo() {

		String url = Constant.SERVER_ADDRESS + "forum/loginInfo.do";
		final AbRequestParams params = new AbRequestParams();
		// A local instance that shadows the field, so this method does not depend on the field
		// having been set.
		DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mContext);
		String cookie = dbSharedPreferences.getLocCookies();
		// With no saved cookie the request is sent without a Cookie header.
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(mContext);
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {

				if (Constant.DEBUG)
					Log.d(TAG, "logininfo :" + content);
				UserInfoDetail userEntity;
				try {
					userEntity = JSON.parseObject(content,
							UserInfoDetail.class);

					if (Constant.DEBUG)
						Log.d(TAG, "userinfo:" + userEntity.toString());

					// If login has not run on this instance, userHeadUrl is null and so is the
					// persisted avatar.
					userEntity.avatar = userHeadUrl;//使用三方登录返回来的头像，而不是用/forum/loginInfo.do接口返回过来的

					userEntity.persistence();

					if (Constant.DEBUG) {
						Log.d(TAG, "userinfo:" + UserInfoDetail.getOwnRole() + "-role," + UserInfoDetail.getOwnUserAvatar() + "-avter," + UserInfoDetail.getOwnUserName() + "-userName");
					}
					// The chat login starts only after the profile has been persisted.
					EaseUserUtils.EMLogin(userEntity.userId,mContext);
				} catch (Exception e) {
					// A parse or persistence error is only printed; neither the chat login nor any
					// message follows.
					e.printStackTrace();
				}
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {

				// A failed request is only logged when debugging; the user sees nothing.
				if (Constant.DEBUG)
					Log.d(TAG, "getUserInfo onFailure onFailure!content:" + content + " statusCode:" + statusCode);
			}

			@Override
			public void onFinish() {

			}
		});
	}

	/**用户登录过期后重新登录*/
	public static void loginWhenExpired(@android.support.annotation.NonNull final Context mContext, final WXUserInfo wxUserInfo) {

		Logger.d("loginWhenExpired: wxUserInfo: " + wxUserInfo + "\nmContext: " + mContext + "\nthirdType: " + FLApplication.dbsp.getString("thirdType"));

		// Renews the server session using only openid, unionid and the stored "thirdType".
		// Nickname, sex and avatar are sent as "", "0" and "".
		AbHttpUtil client = AbHttpUtil.getInstance(mContext);
		String url = Constant.SERVER_ADDRESS + "user/third/users.do?";
		AbRequestParams params = new AbRequestParams();
		params.put("openId", wxUserInfo.openid);
		params.put("type", FLApplication.dbsp.getString("thirdType"));     //0QQ登陆 1微信登陆
		params.put("unionId", wxUserInfo.unionid);
		params.put("nickName", "");
		params.put("sex", "0");
		params.put("avatar", "");
		final DefaultHttpClient httpClient = new DefaultHttpClient();
		client.post(url, params, httpClient, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				if (Constant.DEBUG)
					Log.d(TAG, "login response:" + content);
				//获取返回的Cookie，保存新的Cookie
				CookieStore cookies = httpClient.getCookieStore();
				// Same cookie copying as toMemoryCookies, but the "ui" expiry goes to
				// FLApplication.dbsp, and the debug check compares the cookie itself with the
				// current time.
				if (cookies != null) {
					if (cookies.getCookies() != null && cookies.getCookies().size() > 0) {
						for (Cookie c : cookies.getCookies()) {
							Constant.myCookies.put(c.getName(), c.getValue());
							if (Constant.DEBUG)
								Log.d(TAG, "初始化 name/key:" + c.getName() + "  Value:" + c.getValue() + "  ports:" + c.getPorts());

							if ("ui".equals(c.getName())) {
								FLApplication.dbsp.setLoginExpired(c.getExpiryDate());
								if (Constant.DEBUG)
									Log.d("login", "toMemoryCookies: get Emprie:" + TimeDateUtils.dateToStrLong(c.getExpiryDate()));
								if (Constant.DEBUG)
									Log.d("login", "toMemoryCookies: is Emprie:" + c.isExpired(TimeDateUtils.getNow()));
							}
						}
					}
				}
				// The avatar update and cookie save run before the code is checked, so they happen
				// on rejected logins too.
				updateAvatarTemp(wxUserInfo.headimgurl);
				DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mContext);
				//保存Cookies
				dbSharedPreferences.setLocCookie();
				try {
					JSONObject jObject = new JSONObject(content);
					if (((String) jObject.get("code")).equals("200")) {
						// The result is unused, but org.json throws when "message" is missing or
						// not an object, which skips setting the login flag.
						jObject.getJSONObject("message");
						FLApplication.dbsp.putBoolean("login", true);//登录成功 记住登录状态
					} else {
						String message = jObject.getString("message");
						Logger.d("code is not 200: " + message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// This overload only logs a failure; the caller is not told.
				if (Constant.DEBUG)
					Log.d(getClass().getSimpleName(), "===== onFailure: in WXentryActivity the error is " + error.getMessage());
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
			}

		});
	}

	/**
	 * 更新临时头像
	 * @param headimgUrl 头像地址
	 */
	private static void updateAvatarTemp(String headimgUrl){
		// Sends the avatar URL to the server asynchronously through Retrofit; the outcome is only
		// logged and never reaches a caller.
		EbusinessService service = DataResource.createService(EbusinessService.class);
		service.updateAvatarTemp(headimgUrl).enqueue(new retrofit2.Callback<HttpResponse<String>>() {
			@Override
			public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
				if(response.isSuccessful()){
					// On an HTTP success the parsed body is logged; a non-2xx status only logs a
					// fixed line.
					Logger.d(response.body().toString());
				}else{
					Logger.d("response is not successful");
				}
			}

			@Override
			public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
				Logger.d("update avatar temporarily is failed, t: " + t.getMessage());
			}
		});
	}

	/**
	 * Sends the same request as the overload above, but also reports the outcome to the listener.
	 * onFresh runs for code "200"; onError runs for any other code, for a parse error, or for a
	 * failed request. A null listener is skipped.
	 */
	public static void loginWhenExpired(Context mContext, final WXUserInfo wxUserInfo, final AccountCore.RefreshCommnunityLinsenter mRefreshCommnunity) {

		Logger.d("loginWhenExpired: wxUserInfo: " + wxUserInfo + "\nmContext: " + mContext + "\nthirdType: " + FLApplication.dbsp.getString("thirdType"));

		final Context finalMContext = mContext;
		AbHttpUtil client = AbHttpUtil.getInstance(mContext);
		String url = Constant.SERVER_ADDRESS + "user/third/users.do?";
		AbRequestParams params = new AbRequestParams();
		params.put("openId", wxUserInfo.openid);
		params.put("type", FLApplication.dbsp.getString("thirdType"));     //0QQ登陆 1微信登陆
		params.put("unionId", wxUserInfo.unionid);
		params.put("nickName", "");
		params.put("sex", "0");
		params.put("avatar", "");
		final DefaultHttpClient httpClient = new DefaultHttpClient();
		client.post(url, params, httpClient, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				if (Constant.DEBUG)
					Log.d(TAG, "login response:" + content);
				//获取返回的Cookie，保存新的Cookie
				CookieStore cookies = httpClient.getCookieStore();
				if (cookies != null) {
					if (cookies.getCookies() != null && cookies.getCookies().size() > 0) {
						for (Cookie c : cookies.getCookies()) {
							Constant.myCookies.put(c.getName(), c.getValue());
							if (Constant.DEBUG)
								Log.d(TAG, "初始化 name/key:" + c.getName() + "  Value:" + c.getValue() + "  ports:" + c.getPorts());

							if ("ui".equals(c.getName())) {
								FLApplication.dbsp.setLoginExpired(c.getExpiryDate());
								if (Constant.DEBUG)
									Log.d("login", "toMemoryCookies: get Emprie:" + TimeDateUtils.dateToStrLong(c.getExpiryDate()));
								if (Constant.DEBUG)
									Log.d("login", "toMemoryCookies: is Emprie:" + c.isExpired(TimeDateUtils.getNow()));
							}
						}
					}
				}
				updateAvatarTemp(wxUserInfo.headimgurl);
				DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(finalMContext);
				//保存Cookies
				dbSharedPreferences.setLocCookie();
				try {
					JSONObject jObject = new JSONObject(content);
					if (((String) jObject.get("code")).equals("200")) {
						jObject.getJSONObject("message");
						FLApplication.dbsp.putBoolean("login", true);//登录成功 记住登录状态
						// Called only after the login flag is stored, so the listener sees the
						// renewed login state.
						if (null != mRefreshCommnunity) {
							mRefreshCommnunity.onFresh();
						}

					} else {
						String message = jObject.getString("message");
						Logger.d("code is not 200: " + message);
						if (null != mRefreshCommnunity) {
							mRefreshCommnunity.onError("登陆失败稍后再试");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (null != mRefreshCommnunity) {
						// A body that cannot be parsed is reported to the listener like a rejected
						// login.
						mRefreshCommnunity.onError("登陆失败稍后再试");
					}
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				if(null != mRefreshCommnunity){
					mRefreshCommnunity.onError("登陆失败，稍后再试");
				}
				if (Constant.DEBUG)
					Log.d(getClass().getSimpleName(), "===== onFailure: in WXentryActivity the error is " + error.getMessage());
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
			}

		});
	}

}
