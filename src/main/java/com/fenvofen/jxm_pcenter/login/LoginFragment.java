/*
 * Provides the login screen with three ways in: a phone-and-password form, and the qqLogin and
 * wxLogin buttons that authenticate through the social SDK's LoginManager. A social login sets
 * loginType and reports to mAuthLoginListener, which calls checkNewUser. checkNewUser asks the
 * server whether the account exists; if not, addNewUser registers it, otherwise local nickname,
 * user name and avatar are synced. Both branches then store the user through setLoginUser, open
 * the home activity and finish the host. The form path runs FlLogin through LoginContext, then
 * fetches the profile and saves the phone number to default SharedPreferences, where findView
 * reads it back to prefill the field.
 */
package com.fenvofen.jxm_pcenter.login;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.account.login.FlLogin;
import com.fenvofen.account.model.UserInfoBean;
import com.fenvofen.account.strategy.LoginContext;
import com.fenvofen.account.strategy.LoginResult;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.constant.ComConstant;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.jxm_pcenter.MainService;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.jxm_pcenter.entity.AvatarEntry;
import com.fenvofen.jxm_pcenter.entity.WXAccessResp;
import com.fenvofen.jxm_pcenter.service.UpAvatarService;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.utils.UserUtils;
import com.march.socialsdk.exception.SocialException;
import com.march.socialsdk.listener.AuthLoginListener;
import com.march.socialsdk.manager.LoginManager;
import com.march.socialsdk.model.AuthLoginResult;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
    private AutoCompleteTextView mEmailView;
    private EditText mPasswordView;
    private View mProgressView;
    private View mLoginFormView;
    private TextView findPwd;
    private LinearLayout qqLogin;
    private LinearLayout wxLogin;
    private Button loginButton;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    /**
     * Set by attemptQQLogin or attemptWxLogin before the SDK login starts, and read later in the
     * asynchronous onLoginSucceed and in setLoginUser; the form login neither sets nor reads it.
     */
    private int loginType;
    /**
     * Shared by both social logins; only onLoginSucceed moves on to the server, while the other
     * callbacks only show a toast.
     */
    private AuthLoginListener mAuthLoginListener = new AuthLoginListener() {
        @Override
        public void onStart() {
            showToast("登录开始");
        }

        @Override
        public void onLoginSucceed(AuthLoginResult loginResult) {
            RouterUtils.getInstance().clearContactCache();
            showToast("登录成功");
            // Maps loginType to the server's type code: Wx gives 1, QQ gives 2, and anything else
            // stays -1. For example, after attemptQQLogin the request carries type=2.
            int type = -1;
            if (loginType == UserInfoBean.WxLogin) {
                type = 1;
            }
            if (loginType == UserInfoBean.QQLogin) {
                type = 2;
            }
            // Hands the SDK's nickname, avatar URL, openid and unionid to the server check;
            // unionid may be null and is replaced with an empty string in the request.
            checkNewUser(loginResult.getBaseUser().getUserNickName(),
                    loginResult.getBaseUser().getUserHeadUrl(), loginResult.getBaseToken().getOpenid(),loginResult.getBaseToken().getUnionid(),type);
        }

        @Override
        public void onCancel() {
            showToast("登录取消");
        }

        @Override
        public void onFailure(SocialException e) {
            // With no error message, the toast shows the prefix and colon alone.
            if (!TextUtils.isEmpty(e.getErrorMsg())) {
                showToast("登录失败：" + e.getErrorMsg());
            } else {
                showToast("登录失败：");
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated because findView reads the saved "phone" value from these
        // preferences.
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.pcter_fragment_login, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(view);
    }

    private void findView(View view) {
        qqLogin = (LinearLayout) view.findViewById(R.id.qq_login);
        qqLogin.setOnClickListener(this);
        wxLogin = (LinearLayout) view.findViewById(R.id.wx_login);
        wxLogin.setOnClickListener(this);
        findPwd = (TextView) view.findViewById(R.id.find_pwd);
        findPwd.setOnClickListener(this);
        loginButton = (Button) view.findViewById(R.id.email_sign_in_button);
        loginButton.setOnClickListener(this);

        mEmailView = (AutoCompleteTextView) view.findViewById(R.id.email);
        mPasswordView = (EditText) view.findViewById(R.id.password);
        mProgressView = view.findViewById(R.id.login_progress);
        mLoginFormView = view.findViewById(R.id.login_form);
        // Prefills the field only when a phone was saved by an earlier successful form login.
        if (!TextUtils.isEmpty(sp.getString("phone", ""))) {
            //设置默认登录手机号
            mEmailView.setText(sp.getString("phone", ""));
            // 设置光标默认在最后面
            mEmailView.setSelection(mEmailView.getText().toString().length());
        }
        //虚拟键盘完成键的操作
        mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action logs in and returns true to consume the event; any other
                // action returns false so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm=(InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(),0); //强制隐藏键盘
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.qq_login) {
            attemptQQLogin();
        } else if (view.getId() == R.id.wx_login) {
            attemptWxLogin();
        } else if (view.getId() == R.id.find_pwd) {
            startActivity(FindPwdActy.class);
        } else if (view.getId() == R.id.email_sign_in_button) {
            attemptLogin();
        }
    }

    private void attemptQQLogin() {
        // The type must be set before login because the listener reads it once authorization
        // finishes.
        loginType = UserInfoBean.QQLogin;
        // Clears every stored SDK token before asking the SDK to authorize again.
        LoginManager.clearAllToken(mContext);
        LoginManager.login(mContext, 33, mAuthLoginListener);
    }

    private void attemptWxLogin() {
        loginType = UserInfoBean.WxLogin;
        LoginManager.clearAllToken(mContext);
        LoginManager.login(mContext, 34, mAuthLoginListener);
    }

    /**
     * Starts a progress dialog that every callback path of this request, or of addNewUser, is
     * responsible for hiding.
     */
    private void checkNewUser(final String nickname, final String hedaUrl, final String openid, final String unionId,final int type) {
        showProgressDialog("登录中...");
        Logger.i("openid:" + openid + "\tunionId:" + unionId);
        // A null unionId is sent as an empty string, so the parameter is always present.
        GetRequest getRequest = HttpManager.get("user/third/check.do")
                .params("openId", openid)
                .params("unionId", unionId == null ? "" : unionId)
                .params("type",String.valueOf(type));
        getRequest
                .execute(new SimpleCallBack<WXAccessResp>() {
                    @Override
                    public void onError(ApiException e) {
                        // The toast is skipped for an empty message, but the dialog is hidden
                        // either way.
                        if (!TextUtils.isEmpty(e.getMessage()))
                            showToast(e.getMessage());
                        hiddenProgressDialog();
                    }

                    @Override
                    public void onSuccess(WXAccessResp wxAccessResp) {
                        // Only the exact string "No" in isExist counts as a new account; the
                        // dialog stays open here because addNewUser's callbacks hide it.
                        String newUser = "No";
                        if (newUser.equals(wxAccessResp.isExist)) {
                            //没有该用户,创建用户
                            addNewUser(openid, unionId,type, nickname, hedaUrl);
                        } else {
                            hiddenProgressDialog();
                            // When the server avatar differs from the local one, the URL is stored
                            // in headimgurl and UpAvatarService is bound. The binding uses the
                            // application context, which is kept in mAvatarContext so
                            // unbindAvatarService can unbind with the same context.
                            if (!UserUtils.getAvatar().equals(wxAccessResp.getMidAvatar())) {
                                headimgurl = wxAccessResp.getMidAvatar();
                                Intent intent = new Intent(mContext, UpAvatarService.class);
                                // Binding is skipped when the fragment is no longer attached to an
                                // activity.
                                if (getActivity() != null) {
                                    mAvatarContext = getActivity().getApplicationContext();
                                    mAvatarContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
                                }
                            }
                            // Nickname and user name are written locally only when they differ
                            // from the server values.
                            if (!UserUtils.getNickName().equals(wxAccessResp.getMap().getNnm())) {
                                UserUtils.setNickname(wxAccessResp.getMap().getNnm());
                            }
                            if (!UserUtils.getOwnUserName().equals(wxAccessResp.getUserName())) {
                                UserUtils.setOwnUserName(wxAccessResp.getUserName());
                            }
                            // The user is stored before the home activity opens, so home starts
                            // with the new login in place.
                            setLoginUser(wxAccessResp);
                            RouterUtils.getInstance().intentHomeActivity(mContext, null);
                            if (getActivity() != null)
                                getActivity().finish();
                        }
                    }
                });
    }

    /**
     * Registers the third-party account on the server, with sex always sent empty; on success the
     * user is stored and the home activity opened, just like for an existing account.
     */
    private void addNewUser(String openid, String unionId,int type, String nickname, String hedaUrl) {
        GetRequest getRequest = HttpManager.get("user/third/users.do")
                .params("openId", openid)
                .params("unionId", unionId == null ? "" : unionId)
                .params("type", String.valueOf(type))
                .params("nickName", nickname)
                .params("avatar", hedaUrl)
                .params("sex", "");
        getRequest.execute(new CustomCallBack<WXAccessResp>() {
            @Override
            public void onError(ApiException e) {
                // Unlike checkNewUser, this shows the message even when it is empty.
                showToast(e.getMessage());
                hiddenProgressDialog();
            }

            @Override
            public void onSuccess(WXAccessResp wxAccessResp) {
                hiddenProgressDialog();
                setLoginUser(wxAccessResp);
                RouterUtils.getInstance().intentHomeActivity(mContext, null);
                if (getActivity() != null)
                    getActivity().finish();
            }
        });
    }

    /**
     * Builds the stored user from the response; the login type comes from the loginType field,
     * while name, id and package code come from the response's map.
     */
    private void setLoginUser(WXAccessResp wxAccessResp) {
        Logger.i("setLoginUser", wxAccessResp.toString());
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setAvatar(wxAccessResp.getMidAvatar());
        userInfoBean.setLoginType(loginType);
        userInfoBean.setUserName(wxAccessResp.getUserName());
        userInfoBean.setNickName(wxAccessResp.getMap().getNnm());
        userInfoBean.setUserId(wxAccessResp.getMap().getUi());
        userInfoBean.setPackageCode(wxAccessResp.getMap().getPackageCode());
        UserUtils.setLoginUser(userInfoBean);
    }

    /**
     * Written in checkNewUser just before binding and read in onServiceConnected, which fires
     * later, so the value at connection time is the one sent.
     */
    String headimgurl = null;
    private Context mAvatarContext;

    /**
     * The null check turns a second call into a no-op, and clearing the field keeps unbindService
     * from being called twice for one binding.
     */
    private void unbindAvatarService() {
        if (mAvatarContext != null) {
            mAvatarContext.unbindService(mServiceConnection);
            mAvatarContext = null;
        }
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works only when the service returns its own MyBinder; any other binder
            // throws ClassCastException.
            UpAvatarService.MyBinder myBinder = (UpAvatarService.MyBinder) service;
            myBinder.setData(headimgurl);
            myBinder.getMyService().setCallback(new UpAvatarService.Callback() {
                @Override
                public void onDataChange(String data) {
                    // Broadcasts the new avatar as an AvatarEntry event before unbinding; the
                    // error path only unbinds.
                    EventUtil.sendEvent(new AvatarEntry(data));
                    unbindAvatarService();
                }

                @Override
                public void onError(String err) {
                    unbindAvatarService();
                }
            });
        }

        // Nothing is cleared here, so mAvatarContext stays set until a callback calls
        // unbindAvatarService.
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    /**
     * The password is validated before the phone field, so when both fail the phone field is
     * checked last and receives focus. For example, with both fields empty, both show errors and
     * focus lands on the phone field.
     */
    private void attemptLogin() {
        // Reset errors.
        mEmailView.setError(null);
        mPasswordView.setError(null);

        // Store values at the time of the login attempt.
        final String email = mEmailView.getText().toString();
        final String password = mPasswordView.getText().toString();
        boolean cancel = false;
        View focusView = null;
        // Check for a valid password, if the user entered one.
        if (TextUtils.isEmpty(password)) {
            mPasswordView.setError(getString(R.string.pcter_error_field_required));
            focusView = mPasswordView;
            cancel = true;
        } else if (!isPasswordValid(password)) {
            mPasswordView.setError(getString(R.string.pcter_error_invalid_password));
            focusView = mPasswordView;
            cancel = true;
        }
        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            mEmailView.setError(getString(R.string.pcter_error_field_required));
            focusView = mEmailView;
            cancel = true;
        } else if (!isPhoneValid(email)) {
            mEmailView.setError(getString(R.string.pcter_error_invalid_email));
            focusView = mEmailView;
            cancel = true;
        }
        // focusView is non-null whenever cancel is true, because every branch that sets cancel
        // also sets it.
        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            showProgressDialog("登录中...");
            LoginContext loginContext = new LoginContext();
            // The phone text goes in as FlLogin's account, together with the fixed
            // ComConstant.TYPE.
            loginContext.setILogin(new FlLogin(email, password, ComConstant.TYPE));
            loginContext.login(new LoginResult() {
                @Override
                public void loginSuccess() {
                    //获取个人信息
                    UserUtils.getUserInfo(new UserUtils.IUserInfo() {
                        @Override
                        public void onSuccess(UserInfoBean userInfoBean) {
                            editor = sp.edit();
                            editor.putString("phone", email);
                            // commit writes synchronously, so the phone is on disk before the
                            // activity finishes.
                            editor.commit();
                            RouterUtils.getInstance().clearContactCache();
                            // The fetched profile is marked as a form login before it is stored,
                            // together with the password.
                            userInfoBean.setLoginType(UserInfoBean.FlLogin);
                            UserUtils.setPwd(password);
                            UserUtils.setLoginUser(userInfoBean);
                            hiddenProgressDialog();
                            RouterUtils.getInstance().intentHomeActivity(mContext, null);
                            if (getActivity() != null)
                                getActivity().finish();
                        }

                        @Override
                        public void onError(String msg) {
                            hiddenProgressDialog();
                            showToast(msg);
                        }
                    });
                }

                @Override
                public void loginFail(String msg) {
                    hiddenProgressDialog();
                    showToast(msg);
                }
            });
        }
    }

    /**
     * 获取k6kt账号并存入内容提供者,然后进入主页
     */
    private void getK6ktInfo(final UserInfoBean userInfoBean) {
        // With no user or user id, the lookup is skipped and the user goes straight to the home
        // activity.
        if (userInfoBean == null || userInfoBean.getUserId() == null) {
            hiddenProgressDialog();
            RouterUtils.getInstance().intentHomeActivity(mContext, null);
            if (getActivity() != null)
                getActivity().finish();
            return;
        }
        MainService retrofitService = DataResource.createK6ktService(MainService.class);
        Call<Object> call = retrofitService.getK6tTAccount(userInfoBean.getUserId());
        call.enqueue(new Callback<Object>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                hiddenProgressDialog();
                Cursor cursor = null;
                try {
                    if (response != null) {
                        Object body = response.body();
                        if (body != null) {
                            // The body is cast to a string map without checks; a body of another
                            // shape throws inside the try, is caught, and the finally block still
                            // opens the home activity.
                            Map<String, String> map = (Map<String, String>) body;
                            String code = map.get("code");
                            String message = map.get("message");
                            if (mContext != null) {
                                Uri uri = Uri.parse("content://com.fenvofen.mal.k6ktaccountprovider/account");
                                ContentResolver contentResolver = mContext.getContentResolver();
                                cursor = contentResolver.query(uri, null, null, null, null);
                                // Any existing rows at the provider URI are deleted once the query
                                // returns a cursor, even an empty one, so at most the new pair
                                // remains after the insert.
                                if (cursor != null) {
                                    contentResolver.delete(uri, null, null);
                                }
                                // The new pair is inserted only when message is non-empty;
                                // otherwise the provider is left cleared.
                                if (!TextUtils.isEmpty(message)) {
                                    ContentValues values = new ContentValues();
                                    values.put("k6ktaccount", message);
                                    values.put("jxmaccount", userInfoBean.getUserId());
                                    contentResolver.insert(uri, values);
                                    Log.d("xxx", "存了k6kt的userid : " + message + ",jxmid:" + userInfoBean.getUserId());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Navigation sits in finally so home opens whether the response parsed, failed
                    // or threw.
                    RouterUtils.getInstance().intentHomeActivity(mContext, null);
                    if (getActivity() != null)
                        getActivity().finish();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A network failure still hides the dialog and opens the home activity.
                hiddenProgressDialog();
                RouterUtils.getInstance().intentHomeActivity(mContext, null);
                if (getActivity() != null)
                    getActivity().finish();
            }
        });
    }

    /**
     * Accepts every input, so attemptLogin rejects a phone only when it is empty.
     */
    private boolean isPhoneValid(String email) {
        return true;
    }

    /**
     * Accepts every input, so attemptLogin rejects a password only when it is empty.
     */
    private boolean isPasswordValid(String password) {
        return true;
    }
}
