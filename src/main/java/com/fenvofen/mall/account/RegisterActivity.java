/*
 * Runs the phone-number sign-up screen and a QQ sign-in path. For sign-up, the register button
 * collects the phone number and picture code into the shared RegisterEntry and asks
 * RegisterPresenter to check the phone number. The RegisterEntryView callbacks, mainly
 * showSuccessPhoneNotExist, call goToNext to send the entry, and showNextPage hands it to
 * RegisterNext. The QQ path must run in order: loginQQ's listener stores the token and builds
 * mWXUserInfo, initData creates the profile listener, and getUserInfoQQ uses both. The profile is
 * then checked with the backend, which opens either LoginOrRegisterActivity or a direct login.
 */
package com.fenvofen.mall.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.ab.util.AbAppUtil;
import com.ab.util.AbStrUtil;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.account.user.LoginOrRegisterActivity;
import com.fenvofen.mall.ebussness.model.entity.EBusinessServiceRx;
import com.fenvofen.mall.model.pojo.QQAccessToken;
import com.fenvofen.mall.model.pojo.QQUserInfo;
import com.fenvofen.mall.model.pojo.WXAccessResp;
import com.fenvofen.mall.model.pojo.WXUserInfo;
import com.fenvofen.mall.utils.view.AppWebActivity;
import com.fenvofen.mall.wxapi.WXEntryActivity;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号注册
 */

public class RegisterActivity extends BaseActivity implements RegisterEntryView ,View.OnClickListener{

    private static final String TAG = "RegisterActivity";
    @BindView(R.id.et_register_phone_number)
    EditText etRegisterPhoneNumber;
    @BindView(R.id.fl_register)
    FrameLayout fl_register;
    @BindView(R.id.et_vImageCode)
    EditText etVImageCode;
    @BindView(R.id.iv_verifyImage)
    ImageView ivVerifyImage;
    @BindView(R.id.fl_login)
    FrameLayout fl_login;
    @BindView(R.id.tv_vague_change_pic)
    TextView tv_vague_change_pic;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    /**
     * Bundle key under which showNextPage stores the serialized entry for RegisterNext.
     */
    public static final String REGISTER_INFO = "register_info";

    private RegisterPresenter presenter;
    /**
     * The sign-up data is shared between the register tap and the presenter callbacks. The
     * callbacks call isFilled on it to tell whether a tap has already copied the inputs in, and
     * goToNext sends this same object.
     */
    private RegisterEntry entry = new RegisterEntry();

    /**
     * Stored on each register tap so that showSuccessUsernameNotExist can run the phone check
     * again. It is null until the first tap.
     */
    private String mPhoneNumberStr;
    private String mPicVerifyStr;
    /**
     * Set to this in onCreate and used only to choose the slide animations around finish and
     * openActivity.
     */
    private AbActivity mContext;
    /**
     * Set to true only by showSuccessPhoneNotExist, and reset to false whenever the phone number
     * or user name is reported as taken, and on each register tap before its check. The register
     * button proceeds directly only while it is true.
     */
    public volatile boolean phoneNotExist = false;
    /**
     * Set by showSuccessUsernameNotExist and cleared together with phoneNotExist whenever a phone
     * number or user name is reported as taken.
     */
    public volatile boolean userNameNotExist = false;

    /************ QQ *************/

    private QQAccessToken mQqAccessToken;
    /**
     * Created in loginQQ's onComplete with the QQ openid and an empty unionid. It is then filled
     * with the nickname, sex and avatar in the profile callback and sent to checkWXinfo, so it
     * must exist before that callback runs.
     */
    private WXUserInfo mWXUserInfo;
    private QQUserInfo mQqUserInfo;
    /**
     * Created by initData, which must run before getUserInfoQQ passes it to the profile request.
     */
    private IUiListener userInfoListener;
    private UserInfo mUserInfo_qq;

    private Tencent mTencent;
    /**
     * Kept as a field because onActivityResult passes it to the SDK so that the login result
     * reaches its callbacks.
     */
    private IUiListener mListener;
    private EBusinessServiceRx mService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentContentView(R.layout.register_activity);

        // Binding has to follow setting the content view, because the generated binding looks the
        // views up in the window's decor view.
        ButterKnife.bind(this);
        mContext = this;

        // Only warns; the screen still loads and requests the verify image.
        if (!AbAppUtil.isNetworkAvailable(this)) {
            showToast("网络未连接");
        }

        presenter = RegisterPresenter.newInstance(this);
        // Loads the first picture code as the screen opens. The text link and the image itself
        // both reload it.
        presenter.getVerifyImageCode();

        // Adds the underline flag to the paint so the change-picture text looks like a link.
        tv_vague_change_pic.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        tv_vague_change_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getVerifyImageCode();
            }
        });

        fl_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhoneNumberStr = etRegisterPhoneNumber.getText().toString();
                mPicVerifyStr = etVImageCode.getText().toString();

                // The picture code is checked before the phone number, so when both are empty only
                // the picture-code toast appears.
                if (TextUtils.isEmpty(mPicVerifyStr)) {
                    showToast("图片验证码不能为空");
                    return;
                }

                if (TextUtils.isEmpty(mPhoneNumberStr)) {
                    showToast("手机号不能为空");
                    return;
                }

                 // Cleared first so that a true left over from an earlier check can't send this
                 // tap's entry without a fresh answer.
                 phoneNotExist = false;
                 presenter.checkPhoneNum(mPhoneNumberStr);

                entry.phoneNum = mPhoneNumberStr;
                // The user name is the phone number itself, and isFilled later requires both the
                // phone number and vImagecode.
                entry.username = mPhoneNumberStr;
                entry.vImagecode = mPicVerifyStr;
                // Proceeds here only when the check above has already answered before the entry
                // was filled.
                if (phoneNotExist) {
                    goToNext();
                }

            }
        });

        // Checks the number when the field loses focus, before any tap. For example, typing a
        // number and moving to the code field runs the check. On success, showSuccessPhoneNotExist
        // only sets the flag, because the entry is still empty.
        etRegisterPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    presenter.checkPhoneNum(etRegisterPhoneNumber.getText().toString());
                }
            }
        });

        fl_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the login link and the back icon just close this screen with the slide-back
                // animation. They don't start another activity.
                finish();
                mContext.overridePendingTransition(R.anim.slide_in_from_left,
                        R.anim.slide_out_to_right);
            }
        });

        ivVerifyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.DEBUG) Log.d(TAG, "onClickChangeVerifyImage: ");
                presenter.getVerifyImageCode();
            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                mContext.overridePendingTransition(R.anim.slide_in_from_left,
                        R.anim.slide_out_to_right);
            }
        });
    }

    /**
     * Reached from the register tap or from the check callbacks, once the phone check has passed
     * and the entry holds a phone number and picture code.
     */
    public void goToNext() {
        presenter.sendRegisterVerify(entry);
    }

    @OnClick(R.id.tv_protocol)
    public void showProtocolMall(View view) {
        openActivity(AppWebActivity.class);
    }

    /**
     * This screen has no password field.
     */
    @Override
    public String getUserPassword() {
        return null;
    }

    @Override
    public void showNextPage(RegisterEntry entry) {
        Bundle pBundle = new Bundle();
        // RegisterEntry is Serializable, so it can travel in the bundle.
        pBundle.putSerializable(REGISTER_INFO, entry);
        // Passes the relate flag on only when this screen was opened with it. Otherwise
        // RegisterNext gets no such extra.
        if (getIsNeedRelate()) {
            pBundle.putBoolean(Constant.IS_NEED_RELATE, true);
        }
        openActivity(RegisterNext.class, pBundle);
        mContext.overridePendingTransition(R.anim.slide_in_from_right,
                R.anim.slide_out_to_left);
        Log.d(TAG, "showNextPage() called with: entry = [" + entry + "]");
        // Finishing here means Back from RegisterNext doesn't return to this screen.
        finish();
    }

    @Override
    public void showErrorUserName(String error) {
        showCenterToast(error);
    }

    @Override
    public void showErrorPwd(String error) {

    }

    @Override
    public void showErrorImageCode(String error) {
        showCenterToast(error);
    }

    @Override
    public void showErrorPhoneNumber(String error) {
        showCenterToast(error);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        showProgressDialog(AbStrUtil.getString(this, R.string.wait));
    }

    @Override
    public void hideProgress() {
        removeProgressDialog();
    }

    @Override
    public void showVerifyBitmap(Bitmap bitmap) {
        ivVerifyImage.setImageBitmap(bitmap);
    }

    @Override
    public void showVerifyBitmapError() {
        showToast(R.string.errorload_verify);
    }

    @Override
    public void showError(String error) {
        showCenterToast(error);
    }

    @Override
    public void showPhoneExist(String string) {
        // Clears and refocuses the number field. It also resets both flags, so a later tap has to
        // wait for a new successful check.
        etRegisterPhoneNumber.getText().clear();
        etRegisterPhoneNumber.requestFocus();
        showCenterToast(string);
        phoneNotExist = userNameNotExist = false;
    }

    @Override
    public void showUseNameExist(String string) {
        showCenterToast(string);
        phoneNotExist = userNameNotExist = false;
    }

    @Override
    public void showSuccessPhoneNotExist() {
        phoneNotExist = true;
        // Covers the case where the check answers after the tap: tap, check sent, entry filled,
        // flag still false, then this callback finds the entry filled and sends it. If no tap has
        // filled the entry yet, only the flag is recorded.
        if (entry.isFilled()) {
            goToNext();
        }
    }

    @Override
    public void showSuccessUsernameNotExist() {
        userNameNotExist = true;
        // Acts only when the phone check has already passed. If the entry is still empty, it asks
        // for the phone check again with the last tapped number, which is null if there has been
        // no tap.
        if (phoneNotExist) {
            if (entry.isFilled()) {
                goToNext();
            } else {
                presenter.checkPhoneNum(mPhoneNumberStr);
            }
        }

    }

    @Override
    public boolean getIsNeedRelate() {
        // Reads the relate flag from the launching intent, defaulting to false when absent.
        return getIntent().getBooleanExtra(Constant.IS_NEED_RELATE, false);
    }

    /**
     * Holds the sign-up fields passed from this screen to the presenter and to RegisterNext. Only
     * phoneNum, username and vImagecode are set here.
     */
    public static class RegisterEntry implements Serializable {
        @Override
        public String toString() {
            return "RegisterEntry{" +
                    "username='" + username + '\'' +
                    ", pwd='" + pwd + '\'' +
                    ", phoneNum='" + phoneNum + '\'' +
                    ", email='" + email + '\'' +
                    ", cacheKeyId='" + cacheKeyId + '\'' +
                    ", code='" + code + '\'' +
                    ", vImagecode='" + vImagecode + '\'' +
                    ", k6kt=" + k6kt +
                    '}';
        }

        public String username;
        public String pwd;
        public String phoneNum;
        public String email;

        public String cacheKeyId;
        public String code;
        public String vImagecode; // 图片验证码
        public int k6kt;
        public String nickname;

        /**
         * Checks only the two fields that the register tap fills. The other fields may still be
         * null.
         */
        public boolean isFilled() {
            return !TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(vImagecode);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands results to the QQ SDK with mListener, so authorization from login reaches its
        // onComplete, onError or onCancel.
        Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
    }

    @Override
    public void onClick(View v) {
        // After starting a QQ or WX login, shows a progress dialog, which onResume removes when
        // this activity comes back to the front.
        switch (v.getId()) {
            case R.id.login_qq:
                loginQQ();
                showProgressDialog("请稍候...");
                break;
            case R.id.login_wx:
                WXEntryActivity.loginWX(this);
                showProgressDialog("请稍候...");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mContext.overridePendingTransition(R.anim.slide_in_from_left,
                R.anim.slide_out_to_right);
    }

    /**
     * With no valid session, this starts authorization with the "all" scope. With a valid one, it
     * only logs out, so the next call starts a fresh login.
     */
    public void loginQQ() {
        if (Constant.DEBUG)
            Log.d(TAG, "===== the sessionValid is " + FLApplication.app.mTencent.isSessionValid() + " =====");
        mTencent = FLApplication.app.mTencent;
        if (!mTencent.isSessionValid()) {
            mListener = new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    Toast.makeText(RegisterActivity.this, "QQ 授权成功", Toast.LENGTH_SHORT).show();
                    showProgressDialog("请稍候...");
                    JSONObject jo = (JSONObject) o;
                    try {
                        int ret = jo.getInt("ret");
                        // Only a ret of 0 stores the openid and token on the shared Tencent object
                        // and builds mWXUserInfo. initData and getUserInfoQQ below run whatever
                        // ret is.
                        if (ret == 0) {
                            String openID = jo.getString("openid");
                            String accessToken = jo.getString("access_token");
                            String expires = jo.getString("expires_in");
                            mTencent.setOpenId(openID);
                            mTencent.setAccessToken(accessToken, expires);
                            RegisterActivity.this.mQqAccessToken = QQAccessTokenFactory(jo);
                            RegisterActivity.this.mWXUserInfo = new WXUserInfo();
                            RegisterActivity.this.mWXUserInfo.openid = RegisterActivity.this.mQqAccessToken.openid;
                            RegisterActivity.this.mWXUserInfo.unionid = "";
                        }
                    } catch (Exception e) {
                        if (Constant.DEBUG)
                            Log.d(getClass().getSimpleName(), "===== onComplete: try error is " + e.getMessage());
                        e.printStackTrace();
                    }
                    // initData has to come first, because it creates the userInfoListener that
                    // getUserInfoQQ passes to the profile request.
                    initData();
                    getUserInfoQQ();
                }

                @Override
                public void onError(UiError uiError) {
                    if (Constant.DEBUG)
                        Log.d(getClass().getSimpleName(), "===== onError: " + uiError.errorDetail);
                    Toast.makeText(RegisterActivity.this, "QQ 授权失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel() {
                    if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== onCancel: ");
                    Toast.makeText(RegisterActivity.this, "QQ 授权取消", Toast.LENGTH_SHORT).show();
                }
            };
            mTencent.login(this, "all", mListener);
        } else {
            mTencent.logout(this);
        }
    }

    /**
     * Copies the token, openid and ret from the response. A missing key stops the copying at that
     * field, and the partly filled object is still returned.
     */
    private QQAccessToken QQAccessTokenFactory(JSONObject jo) {
        QQAccessToken qqAccessToken = new QQAccessToken();
        try {
            qqAccessToken.access_token = jo.getString("access_token");
            qqAccessToken.openid = jo.getString("openid");
            qqAccessToken.ret = jo.getInt("ret");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return qqAccessToken;
    }

    /**
     * Builds the listener for the QQ profile response. Its success path fills mWXUserInfo from the
     * profile and asks the backend whether the account already exists. Any exception in that path
     * is caught, and nothing more happens.
     */
    private void initData() {
        mTencent = FLApplication.app.mTencent;
        userInfoListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                if (o != null) {
                    try {
                        JSONObject jo = (JSONObject) o;
                        int ret = jo.getInt("ret");

                        System.out.println("json=" + jo);
                        String nickName = jo.getString("nickname");
                        String gender = jo.getString("gender");

                        mQqUserInfo = QQUserInfoFactory(jo);
                        mWXUserInfo.nickname = mQqUserInfo.nickname;
                        // A gender equal to "男" maps to sex 1, and any other value maps to 2.
                        mWXUserInfo.sex = mQqUserInfo.gender.equals("男") ? 1 : 2;
                        mWXUserInfo.headimgurl = mQqUserInfo.figureurl_qq_2;
                        if (Constant.DEBUG)
                            Log.d(getClass().getSimpleName(), "===== onComplete: QQ login, finish the mWXUserInfo install, it is " + mWXUserInfo.toString());

                        // Queries with the openid, the empty unionid and type 2. The request runs
                        // on the io scheduler, and the result is delivered on the main thread so
                        // the UI can be updated.
                        mService = DataResource.createService(EBusinessServiceRx.class);
                        mService.checkWXinfo
                                (mWXUserInfo.openid, mWXUserInfo.unionid, 2).
                                subscribeOn(Schedulers.io()).
                                observeOn(AndroidSchedulers.mainThread()).
                                subscribe(new Consumer<WXAccessResp>() {
                                    @Override
                                    public void accept(@NonNull WXAccessResp wxAccessResp) throws Exception {
                                        if (Constant.DEBUG)
                                            Log.d(getClass().getSimpleName(), "===== onNext: check " + wxAccessResp.toString());
                                        showProgressDialog("请稍候...");
                                        // "No" means no account exists yet. The response, with the
                                        // QQ avatar and nickname copied in, and mWXUserInfo are
                                        // then passed to LoginOrRegisterActivity with qq_or_wx set
                                        // to "2". Any other answer logs in directly through
                                        // WXEntryActivity with type "2".
                                        if ("No".equals(wxAccessResp.message.isExist)) {
                                            Bundle bundle = new Bundle();
                                            wxAccessResp.message.headimgurl = mWXUserInfo.headimgurl;
                                            wxAccessResp.message.nickname = mWXUserInfo.nickname;
                                            bundle.putSerializable(Constant.USERINFO_QQ, wxAccessResp);
                                            bundle.putSerializable(Constant.wxUserInfo_QQ, mWXUserInfo);
                                            //跳转到注册界面
                                            Intent intent = new Intent(RegisterActivity.this, LoginOrRegisterActivity.class);
                                            intent.putExtra("qq_or_wx", "2");
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else {
                                            WXEntryActivity wxEntryActivity = new WXEntryActivity();
                                            wxEntryActivity.login(RegisterActivity.this, mWXUserInfo, "2");
                                        }
                                    }
                                });

                    } catch (Exception e) {
                    }
                }

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removes any progress dialog left from a QQ or WX login that switched away from this
        // screen.
        removeProgressDialog();
    }

    private QQUserInfo QQUserInfoFactory(JSONObject jo) {
        QQUserInfo qqUserInfo = new QQUserInfo();
        try {
            qqUserInfo.nickname = jo.getString("nickname");
            qqUserInfo.gender = jo.getString("gender");
            qqUserInfo.figureurl_qq_2 = jo.getString("figureurl_qq_2").replace("\\", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return qqUserInfo;
    }

    public void getUserInfoQQ() {
        // Builds the profile request from the QQ token that loginQQ's onComplete stored on
        // mTencent, and delivers the result to the listener from initData.
        mUserInfo_qq = new UserInfo(RegisterActivity.this, mTencent.getQQToken());
        mUserInfo_qq.getUserInfo(userInfoListener);

    }

}
