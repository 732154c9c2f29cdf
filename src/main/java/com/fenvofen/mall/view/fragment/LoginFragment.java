/*
 * Drives a login screen. On activity creation it either finishes the host when a stored login
 * exists, or wires listeners, restores saved credentials and watches the username field. When the
 * username becomes eleven digits, it asks the server for accounts bound to that phone and offers
 * up to three as radio choices that fill the username. `login` posts name and password, copies
 * response cookies into `Constant.myCookies` and preferences, and on code "200" calls
 * `getUserInfo`. `getUserInfo` reuses the saved cookie, persists the user data and starts the chat
 * login. The progress bar is shown and hidden by these request callbacks.
 */
package com.fenvofen.mall.view.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.AccountService;
import com.fenvofen.mall.account.FindPwdActy;
import com.fenvofen.mall.account.RegisterActivity;
import com.fenvofen.mall.account.user.LoginActivity;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.easemob.utils.EaseUserUtils;
import com.fenvofen.mall.model.LoginInfoDetail;
import com.fenvofen.mall.model.UserInfoDetail;
import com.fenvofen.mall.model.UserPojo;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.utils.updateversion.UpdateChecker;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.mall.utils.utils.CommonUtils;
import com.fenvofen.mall.utils.utils.TimeDateUtils;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.utils.view.LinearLayoutView;
import com.fenvofen.mall.wxapi.WXEntryActivity;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册登录的界面
 */
public class LoginFragment extends Fragment implements View.OnClickListener,
        LinearLayoutView.KeyBordStateListener {
    protected static final String TAG = "LoginFragment";
    @BindView(R.id.pb)
    public ProgressBar pb;
    @BindView(R.id.username)
    public EditText et_username;
    @BindView(R.id.password)
    public EditText et_password;
    /**
     * Host activity, cast in `onActivityCreated`; the cast fails if the fragment is hosted by
     * anything other than an AbActivity.
     */
    public AbActivity mContext;
    /**
     * Username after `AccountCore.checkIp`; this value is sent as "name", while the raw typed text
     * is what gets saved on success.
     */
    public String eUsername;
    public String ePassword;
    public UserPojo pojo;

    @BindView(R.id.tv_find_pwd)
    public TextView tv_find_pwd;
    DBSharedPreferences dbSharedPreferences;


    @BindView(R.id.fl_login)
    public FrameLayout fl_login;
    @BindView(R.id.fl_register)
    public FrameLayout fl_register;

    /**
     * Assigned only in the not-logged-in branch of `onActivityCreated`; `login` posts through it.
     */
    private AbHttpUtil client;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.ll_other_login_pic)
    LinearLayout mLlOtherLoginPic;
    @BindView(R.id.rb_bind_account1)
    RadioButton mRbBindAccount1;
    @BindView(R.id.rb_bind_account2)
    RadioButton mRbBindAccount2;
    @BindView(R.id.rb_bind_account3)
    RadioButton mRbBindAccount3;
    @BindView(R.id.rg_bind_account)
    RadioGroup mRgBindAccount;
    @BindView(R.id.root_view)
    LinearLayoutView mRootView;
    @BindView(R.id.login_qq)
    ImageView mLoginQq;
    @BindView(R.id.login_wx)
    ImageView mLoginWx;
    /**
     * Last eleven-digit number already queried, so the same number is not requested twice in a
     * row; cleared when the text drops below eleven characters.
     */
    private String lastPhone;
    private boolean showSoftInputFlag;
    private boolean isUsedBePhone;
    /**
     * Set from the "id" of the login response's message object.
     */
    private String mUserId;
    private boolean isNeedRelate = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; `ButterKnife.bind` then fills every `@BindView` field from
        // this view.
        View view = inflater.inflate(R.layout.activity_main, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = (AbActivity) getActivity();
        // Registered before the login check, so the password IME action is attached even when the
        // activity is about to finish.
        initEtActionListener();
        if (Constant.DEBUG){
            Log.d(getClass().getSimpleName(),"===== onActivityCreated: the name in LoginFragment is " + getActivity().getClass().getSimpleName());
        }
        // Registers the host activity in FLApplication under its simple class name.
        FLApplication.putActivity(getActivity().getClass().getSimpleName(), getActivity());
        dbSharedPreferences = new DBSharedPreferences(mContext);

        // `isLogin` has side effects: when it returns true it has already switched to the host
        // screen and finished the activity, so nothing below is set up.
        if (!isLogin()) {
            client = AbHttpUtil.getInstance(mContext);
            fl_login.setOnClickListener(this);
            fl_register.setOnClickListener(this);
            tv_find_pwd.setOnClickListener(this);
            mLoginQq.setOnClickListener(this);
            mLoginWx.setOnClickListener(this);
            mIvBack.setOnClickListener(this);

            UpdateChecker.checkForDialog(mContext,"tag_app_default");
            if (!CommonUtils.isNetWorkConnected(mContext)){
                WindowsUtil.showCenterToast(mContext,"网络无法连接");
            }

            // Restores the stored username and puts the cursor at its end, then restores the
            // stored password.
            et_username.setText(UserInfoDetail.getOwnLoginUserName());
            et_username.setSelection(et_username.getText().length());
            et_password.setText(UserInfoDetail.getOwnUserPwd());

            if (Constant.DEBUG){
                Log.d(TAG,"et_password restored");
            }
            tv_find_pwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

            et_username.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    Logger.d("afterTextChanged, s: " + s.toString());
                    // Example: with "1380013800" (ten digits) `lastPhone` is cleared. The eleventh
                    // digit makes the text eleven numeric characters, so one lookup fires.
                    // Deleting and retyping that digit fires another lookup, because the
                    // ten-character step cleared `lastPhone`.
                    if (s.length() < 11) {
                        lastPhone = null;
                    }
                    if (s.length() == 11 && isAllNumber(s.toString())) {
                        if(TextUtils.isEmpty(lastPhone) || !lastPhone.equals(s.toString())) {
                            requestBindAccount(s.toString());
                            lastPhone = s.toString();
                        }
                    } else {
                        if(mRgBindAccount.getVisibility() == View.VISIBLE) {
                            mRgBindAccount.setVisibility(View.GONE);
                        }
                    }
                }
            });


            et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Moving focus to the password hides the chooser, so it only shows while the
                    // username is being edited.
                    if (hasFocus) {
                        if (mRgBindAccount.getVisibility() == View.VISIBLE) {
                            mRgBindAccount.setVisibility(View.GONE);
                        }
                    }
                }
            });

            mRootView.setKeyBordStateListener(this);
        }
    }

    /**
     * Returns true for an empty string. `Character.isDigit` also accepts non-ASCII Unicode digits.
     */
    private boolean isAllNumber(String s) {
        for (int i = 0; i < s.length(); i++){
            if(!Character.isDigit(s.charAt(i))){
                return false;
            }
        }
        return true;
    }

    private boolean isLogin() {
        // When a stored login exists, this switches to the host screen and finishes this activity
        // before returning true.
        if (dbSharedPreferences.isLogin()){
            dbSharedPreferences.switchGotoHost();
            getActivity().finish();
            return true;
        }
        return false;
    }

    @Override
    public void stateChange(int keyBoardState) {
        // Every keyboard state falls to the default branch, so keyboard changes have no effect
        // here.
        switch (keyBoardState){
            default:
                break;
        }

    }

    public LoginFragment() {
        // Required empty public constructor
    }

    public void showProgress() {
        if (pb != null) {
            // Only turns INVISIBLE into VISIBLE; a bar that is GONE stays GONE. The null check
            // covers calls made before the views are bound.
            if (pb.getVisibility() == View.INVISIBLE) {
                pb.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hiddenProgress() {
        if (pb != null) {
            pb.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Asynchronous Retrofit lookup of the account names bound to `mobile`. The callback touches
     * the radio views, so it relies on the response arriving while the views still exist.
     */
    private void requestBindAccount(String mobile) {
        AccountService service = DataResource.createService(AccountService.class);
        Call<HttpResponse<List<String>>> call = service.getBindAccount(mobile);
        call.enqueue(new Callback<HttpResponse<List<String>>>() {
            @Override
            public void onResponse(Call<HttpResponse<List<String>>> call, Response<HttpResponse<List<String>>> response) {
                if(response.isSuccessful()) {
                    final HttpResponse<List<String>> body = response.body();
                    // Lists of size 0 or 1 leave the chooser as it is. Size 2 fills two buttons
                    // and hides the third; size 3 fills and shows all three.
                    if(body.isValid() && body.message.size() > 1) {
                        mRgBindAccount.setVisibility(View.VISIBLE);
                        if(body.message.size() == 2) {
                            mRbBindAccount1.setText(body.message.get(0));
                            mRbBindAccount2.setText(body.message.get(1));
                            mRbBindAccount3.setVisibility(View.GONE);
                        } else if (body.message.size() == 3){
                            mRbBindAccount1.setText(body.message.get(0));
                            mRbBindAccount2.setText(body.message.get(1));
                            mRbBindAccount3.setText(body.message.get(2));
                            mRbBindAccount3.setVisibility(View.VISIBLE);
                        }

                        // The listener captures this response's body, so a choice always indexes
                        // the list from the most recent successful lookup that showed the chooser.
                        mRgBindAccount.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                // Example: choosing `rb_bind_account2` gives position 1, so the
                                // username becomes the second returned account. Focus then moves
                                // to the password and the chooser hides.
                                et_username.setText(body.message.get(getPosition(checkedId)));
                                et_password.requestFocus();
                                mRgBindAccount.setVisibility(View.GONE);

                                // Unchecks every button, so the chooser starts with no selection
                                // the next time it appears.
                                mRbBindAccount1.setChecked(false);
                                mRbBindAccount2.setChecked(false);
                                mRbBindAccount3.setChecked(false);
                            }
                        });
                    } else {
                        // A valid response with too few entries is not logged; only invalid bodies
                        // are.
                        if(!body.isValid()) {
                            Logger.d("获取手机绑定账户异常: " + body);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<List<String>>> call, Throwable t) {
                Logger.d("获取手机绑定账户失败: " + t.getMessage());
            }
        });
    }

    /**
     * Maps a radio button id to its list index; an unknown id falls back to 0.
     */
    private int getPosition(int checkedId) {
        switch (checkedId) {
            case R.id.rb_bind_account1:
                return 0;
            case R.id.rb_bind_account2:
                return 1;
            case R.id.rb_bind_account3:
                return 2;
        }
        return 0;
    }

    /**
     * 登录验证
     */
    public void login() {
        // Both fields are trimmed, so surrounding spaces never reach the server or the saved
        // credentials.
        final String eLoginUsername = et_username.getText().toString().trim();
        ePassword = et_password.getText().toString().trim();
        eUsername = AccountCore.getInstance(mContext).checkIp(eLoginUsername);
        if (Constant.DEBUG){
            Log.d(TAG," login "+"eUsername"+":"+eUsername);
        }
        String url = Constant.SERVER_ADDRESS+"user/login.do?";
        if (Constant.DEBUG){
            Log.d(TAG," login "+"Constant.SERVER_ADDRESS"+":"+Constant.SERVER_ADDRESS);
        }

        if (Constant.DEBUG){
            Toast.makeText(mContext,url,Toast.LENGTH_SHORT).show();
        }
        AbRequestParams params = new AbRequestParams();
        params.put("name", eUsername);
        params.put("pwd", ePassword);


        // A fresh `DefaultHttpClient` per attempt, so the cookie store read in `onSuccess` comes
        // from this login request's client.
        final DefaultHttpClient httpClient = new DefaultHttpClient();
        client.post(url, params, httpClient, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                if (Constant.DEBUG){
                    Log.d(TAG, "login response:" + content);
                }
                // Cookies are stored before the body is parsed, so they are kept even when the
                // code is not "200".
                CookieStore cookies = httpClient.getCookieStore();
                toMemoryCookies(cookies);
                //返回结果是json字符串
                JSONObject jObject;
                try {
                    jObject = new JSONObject(content);
                    // The code must be a JSON string. A numeric code makes the cast throw, and the
                    // catch below reports it as "登录失败".
                    String isSuccess = (String) jObject.get("code");
                    if (isSuccess.equals("200")) {
                        //获取ｕｉ之前要解析用户信息
                        LoginInfoDetail loginInfo = JSON.parseObject(content, LoginInfoDetail.class);
                        Logger.d("LoginInfo: " + loginInfo);
                        // Saves the raw typed username, not the `checkIp` result, together with
                        // the password.
                        UserInfoDetail.setLoginUserName(eLoginUsername);
                        UserInfoDetail.setLoginPwd(ePassword);
                        JSONObject msgObject = jObject.getJSONObject("message");

                        // `getUserInfo` sends the cookie that `toMemoryCookies` just saved through
                        // `setLocCookie`, so this order must hold.
                        int isK6kt = msgObject.getInt("k6kt");
                        mUserId = msgObject.getString("id");
                        dbSharedPreferences.setIsK6kt(isK6kt);
                        getUserInfo();
                        // The login flag is set true before the user-info request finishes;
                        // `getUserInfo` sets it back to false if that request or its parsing
                        // fails.
                        FLApplication.dbsp.putBoolean("login", true);
                        FLApplication.dbsp.setIsThirdLogin(false);
                    } else {
                        String message = jObject.getString("message");
                        // A rejected login clears the stored password, so the next start shows no
                        // password.
                        UserInfoDetail.resetOwnUserPwd();//登录失败不保留密码
                        mContext.showToast("抱歉" + message);
                        mContext.removeProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mContext.showToast("登录失败");
                    mContext.removeProgressDialog();
                }

            }



            @Override
            public void onStart() {
                // Hides the keyboard and shows the progress bar before the request is sent.
                mContext.closeKeyBorad(et_password);
                showProgress();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // A transport failure only shows the error message; the stored login flag and
                // password are left unchanged.
                mContext.showToast(error.getMessage());
                if (Constant.DEBUG){
                    Log.d(TAG, error.getMessage() + "throw");
                }
            }

            @Override
            public void onFinish() {
                if (Constant.DEBUG){
                    Log.d(TAG, "Finish");
                }
               // Runs after success or failure, so the progress bar is hidden even while
               // `getUserInfo` is still pending; that request's `onStart` shows it again.
               hiddenProgress();
            }
        });
    }

    private void toMemoryCookies(CookieStore cookies) {
        // Copies each cookie's name and value into `Constant.myCookies`. The expiry of the "ui"
        // cookie becomes the stored login expiry.
        if(cookies != null) {
            if(cookies.getCookies()!= null && cookies.getCookies().size() > 0){
                for (Cookie c : cookies.getCookies()) {
                    Constant.myCookies.put(c.getName(), c.getValue());
                    if (Constant.DEBUG){
                        Log.d(TAG, "初始化 name/key:" +c.getName() + "  ports:" + c.getPorts());
                    }
                    if("ui".equals(c.getName())){
                        dbSharedPreferences.setLoginExpired(c.getExpiryDate());
                        if (Constant.DEBUG){
                            Log.d("login", "toMemoryCookies: get Emprie:" + TimeDateUtils.dateToStrLong(c.getExpiryDate()));
                        }
                        if (Constant.DEBUG){
                            Log.d("login", "toMemoryCookies: is Emprie:" + dbSharedPreferences.isLoginExpired());
                        }
                    }
                }
            }
        }
        // Runs even when there are no cookies, so the stored cookie is refreshed from whatever
        // `Constant.myCookies` holds.
        dbSharedPreferences.setLocCookie();
    }

    public void initEtActionListener() {

        et_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the GO action on the password field logs in; other actions return false so
                // default handling continues.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // Closes the soft keyboard before logging in; returning true below marks the
                    // action as consumed.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // 登录
                    login();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back finishes the host activity. Register and find-password open new activities.
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.fl_login:
                // 点击登录，账号密码的验证
                login();
                break;
            case R.id.fl_register:
                // 点击注册
                mContext.openActivity(RegisterActivity.class);
                mContext.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case R.id.tv_find_pwd:
                mContext.openActivity(FindPwdActy.class);
                break;
            // The QQ path casts the host to LoginActivity. Both social logins show a wait dialog
            // that `onResume` removes.
            case R.id.login_qq:
                ((LoginActivity) getActivity()).loginQQ();
                ((AbActivity) getActivity()).showProgressDialog("请稍候...");
                break;
            case R.id.login_wx:
                WXEntryActivity.loginWX(mContext);
                ((AbActivity) getActivity()).showProgressDialog("请稍候...");
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Clears any wait dialog left by a QQ or WeChat login when this screen comes back to the
        // front.
        super.onResume();
        ((AbActivity) getActivity()).removeProgressDialog();
    }

    public void getUserInfo() {
        // 解析用户信息
        String url = Constant.SERVER_ADDRESS+"forum/loginInfo.do";
        // A new local `DBSharedPreferences` shadows the field. Its saved cookie is sent as the
        // Cookie header only when not null.
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mContext);
        String cookie = dbSharedPreferences.getLocCookies();
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(mContext).post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                if (Constant.DEBUG){
                    Log.d(TAG, "logininfo :" + content);
                }
                try {
                    // Parses the whole response into `UserInfoDetail`; `persistence` then stores
                    // it so the static getters logged below return it.
                    UserInfoDetail userEntity = JSON.parseObject(content, UserInfoDetail.class);
                    if (Constant.DEBUG) {
                        Log.d(TAG, "userinfo:" + userEntity.toString());
                    }
                    userEntity.persistence();
                    if (Constant.DEBUG){
                        Log.d(TAG, "userinfo:" + UserInfoDetail.getOwnRole() + "-role," + UserInfoDetail.getOwnUserAvatar() + "-avter," + UserInfoDetail.getOwnUserName() + "-userName");
                    }
                    // After the progress bar is hidden, the chat login uses the parsed userId.
                    hiddenProgress();

                    // 获取用户信息后登录环信
                    EaseUserUtils.EMLogin(userEntity.userId, mContext);

                } catch (Exception e) {
                    // A parse or persist error resets the login flag to false, undoing the flag
                    // `login` set on success.
                    e.printStackTrace();
                    FLApplication.dbsp.putBoolean("login", false);
                    hiddenProgress();
                    mContext.showToast("获取用户信息失败");
                }
            }

            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (Constant.DEBUG) {
                    Log.d(TAG, "getUserInfo onFailure onFailure!content:" + content + " statusCode:" + statusCode);
                }
                hiddenProgress();
                // A failed request also resets the login flag to false and shows the same message
                // as a parse failure.
                FLApplication.dbsp.putBoolean("login", false);
                mContext.showToast("获取用户信息失败");

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Factory returning a new LoginFragment typed as a plain Fragment.
     */
    public static Fragment getInstance() {
        Fragment LoginFragment = new LoginFragment();
        return LoginFragment;
    }

    @Override
    public void onDestroyView() {
        // No teardown beyond the superclass.
        super.onDestroyView();
    }
}
