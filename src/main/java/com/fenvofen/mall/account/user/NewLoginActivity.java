/*
 * Signs a user in with the typed name and password and then loads that user's profile. login()
 * posts the name and password to user/login.do through a fresh DefaultHttpClient, so the session
 * cookies in the reply can be read back and stored by toMemoryCookies. A reply code of "200" saves
 * the login name and the k6kt flag, then calls getUserInfo(). That method sends the stored cookie
 * to user/info.do, persists the parsed UserInfoDetail, sets the shared "login" flag and starts the
 * chat login with the user id. Both the login frame and the keyboard's Go action on the password
 * field lead to login().
 */
package com.fenvofen.mall.account.user;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.FindPwdActy;
import com.fenvofen.mall.easemob.utils.EaseUserUtils;
import com.fenvofen.mall.model.UserInfoDetail;
import com.fenvofen.mall.model.UserPojo;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.utils.updateversion.UpdateChecker;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.mall.utils.utils.CommonUtils;
import com.fenvofen.mall.utils.utils.WindowsUtil;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class NewLoginActivity extends BaseActivity implements View.OnClickListener {
    protected static final String TAG = NewLoginActivity.class.getSimpleName();
    @BindView(R.id.username)
    public EditText et_username;
    @BindView(R.id.password)
    public EditText et_password;
    @BindView(R.id.fl_login)
    public FrameLayout fl_login;// 快捷登陆
    @BindView(R.id.pb)
    public ProgressBar pb;
    /**
     * Both are filled on each login() call: eUsername holds the name after checkIp, and ePassword
     * holds the trimmed password that is sent.
     */
    public String eUsername;
    public String ePassword;
    public AbActivity mContext;
    public UserPojo pojo;
    /**
     * Created in onCreate and used by toMemoryCookies to save the cookies after login.
     */
    DBSharedPreferences dbSharedPreferences;
    private AbHttpUtil client;
    private static final String EASEMOB_PWD = "EASEMOB_PASSWORD_PLACEHOLDER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentContentView(R.layout.activity_main);
        // Bind must follow the content view, since the @BindView fields are looked up in the
        // inflated layout and would stay null otherwise.
        ButterKnife.bind(this);
        mContext = this;
        // Must run after bind, because it attaches a listener to et_password.
        initEtActionListenter();
        dbSharedPreferences = new DBSharedPreferences(this);
        client = AbHttpUtil.getInstance(this);
        fl_login.setOnClickListener(this);
        UpdateChecker.checkForDialog(this);
        if (!CommonUtils.isNetWorkConnected(this)) {
            WindowsUtil.showCenterToast(this, "网络无法连接");
        }
        // Prefills both fields from the saved account, so a returning user can log in with one
        // tap.
        et_username.setText(UserInfoDetail.getOwnLoginUserName());
        et_password.setText(UserInfoDetail.getOwnUserPwd());
        if (Constant.DEBUG) {
            Log.d(TAG, "et_password restored");
        }
    }

    /**
     * When the stored session already counts as logged in, it switches to the host screen,
     * finishes this screen and returns true; otherwise it returns false and changes nothing.
     */
    private boolean isLogin() {
        if (dbSharedPreferences.isLogin()) {
            dbSharedPreferences.switchGotoHost();
            finish();
            return true;
        }
        return false;
    }

    public void showProgress() {
        // The bar is only made visible from INVISIBLE, so a bar set to GONE stays hidden.
        if (pb.getVisibility() == View.INVISIBLE) {
            pb.setVisibility(View.VISIBLE);
        }
    }

    public void hiddenProgress() {
        pb.setVisibility(View.INVISIBLE);
    }

    public void login() {//此处的username 是登陆后台的，不是环信的
        final String eLoginUsername = et_username.getText().toString().trim();
        ePassword = et_password.getText().toString().trim();

        // The server receives the name returned by checkIp, while the raw trimmed input
        // eLoginUsername is the value saved as the login name on success.
        eUsername = AccountCore.getInstance(this).checkIp(eLoginUsername);//多用户名判断返回IP地址名称
        if (Constant.DEBUG) {
            Log.d(TAG, " login eUsername :" + eUsername);
        }

        String url = Constant.SERVER_ADDRESS + "user/login.do?";
        if (Constant.DEBUG) {
            Log.d(TAG, " login Constant.SERVER_ADDRESS :" + Constant.SERVER_ADDRESS);
        }

        if (Constant.DEBUG) {
            Toast.makeText(mContext, url, Toast.LENGTH_SHORT).show();//测试用
        }
        AbRequestParams params = new AbRequestParams();
        params.put("name", eUsername);
        params.put("pwd", ePassword);

        // A separate client instance is kept here so that its cookie store can be read after the
        // reply arrives.
        final DefaultHttpClient httpClient = new DefaultHttpClient();
        client.post(url, params, httpClient, new AbStringHttpResponseListener() {//第二个参数是发送的post数据，以&map的形式
            @Override
            public void onSuccess(int statusCode, String content) {
                if (Constant.DEBUG) {
                    Log.d(TAG, "login response:" + content);
                }
                // Cookies are stored before the body is parsed, so they are kept even when the
                // server rejects the login.
                CookieStore cookies = httpClient.getCookieStore();//获取Cookies
                toMemoryCookies(cookies);//cookies转变为String，并放入到内存中联全局变量中
                JSONObject jObject;
                try {
                    jObject = new JSONObject(content);
                    // The code is cast to String; a numeric code would throw ClassCastException,
                    // which lands in the catch and shows the generic failure toast.
                    if (((String) jObject.get("code")).equals("200")) {
                        UserInfoDetail.setLoginUserName(eLoginUsername);
                        JSONObject msgObj = jObject.getJSONObject("message");
                        int isK6kt = msgObj.getInt("k6kt");
                        NewLoginActivity.this.dbSharedPreferences.setIsK6kt(isK6kt);
                        // The profile request reads the cookie through getLocCookies, after
                        // toMemoryCookies has already called setLocCookie.
                        getUserInfo();//登陆成功后获取个人信息
                    } else {
                        String errorInfo = jObject.getString("message");
                        // A rejected login clears the saved password, so it is not prefilled next
                        // time.
                        UserInfoDetail.resetOwnUserPwd();
                        showToast("抱歉" + errorInfo);
                        removeProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("登录失败");
                }
            }

            @Override
            public void onStart() {
                // Hides the keyboard and shows the progress bar before the request is sent;
                // onFinish hides the bar again.
                closeKeyBorad(et_password);
                showProgress();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                showToast(error.getMessage());
                if (Constant.DEBUG) {
                    Log.d(TAG, error.getMessage() + "throw");
                }
            }

            @Override
            public void onFinish() {
                if (Constant.DEBUG) {
                    Log.d(TAG, "Finish");
                }
                hiddenProgress();
            }
        });
    }

    /**
     * Copies each cookie into Constant.myCookies keyed by name, so a later cookie with the same
     * name overwrites the earlier one. setLocCookie is called even when the store is null or
     * empty.
     */
    private void toMemoryCookies(CookieStore cookies) {
        if (cookies != null
                && cookies.getCookies() != null
                && cookies.getCookies().size() > 0) {
            for (Cookie c : cookies.getCookies()) {
                Constant.myCookies.put(c.getName(), c.getValue());
                if (Constant.DEBUG) {
                    Log.d(TAG, "初始化 name/key:" + c.getName() + "  ports:" + c.getPorts());
                }
            }
        }
        dbSharedPreferences.setLocCookie();
    }

    public void initEtActionListenter() {
        et_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Go action starts a login and returns true; any other action returns
                // false, so the default handling goes ahead.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    login();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_login:
                login();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.tv_findpassword)
    public void onClickFindPwd(View v) {
        openActivity(FindPwdActy.class);
    }

    //获得学校是否可选课程的情况
    public void getChooseLessonPermission(String schoolId) {
        String requestUrl = Constant.SERVER_ADDRESS + "zouban/config/getZoubanMode.do";
        AbRequestParams params = new AbRequestParams();
        // This is a new local instance that shadows the field of the same name.
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mContext);
        String cookie = dbSharedPreferences.getLocCookies();
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }

        params.put("schoolId", schoolId);

        AbHttpUtil
                .getInstance(this)
                .post(requestUrl, params, new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        if (Constant.DEBUG) {
                            Log.d(TAG, content);
                        }
                        try {
                            // The body must be a bare integer: "0" stores true and "1" stores
                            // false. A body such as "abc" throws NumberFormatException and stores
                            // false, as a failed request does.
                            if (Integer.parseInt(content) == 0) {
                                FLApplication.dbsp.putBoolean("chooselessonpermission", true);//课程拆分状态
                            } else {
                                FLApplication.dbsp.putBoolean("chooselessonpermission", false);//课程拆分状态
                            }
                        } catch (Exception e) {
                            FLApplication.dbsp.putBoolean("chooselessonpermission", false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        super.onFailure(statusCode, content, error);
                        FLApplication.dbsp.putBoolean("chooselessonpermission", false);//课程拆分状态
                    }

                });

    }

    public void getUserInfo() {/*获取个人信息*/
        String requestUrl = Constant.SERVER_ADDRESS + "user/info.do";
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mContext);
        String cookie = dbSharedPreferences.getLocCookies();
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(mContext).post(requestUrl, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                //解析用户信息
                if (Constant.DEBUG) {
                    Log.d(TAG, "getUserInfo :" + content);
                }
                try {
                    // Any parse or persistence error, including a null entity, is caught below and
                    // shows a failure toast instead of setting the login flag.
                    UserInfoDetail userEntity = JSON.parseObject(content, UserInfoDetail.class);
                    if (Constant.DEBUG) {
                        Log.d(TAG, "userinfo:" + userEntity.toString());
                    }
                    userEntity.persistence();
                    if (Constant.DEBUG) {
                        Log.d(TAG,
                                "userinfo:" + UserInfoDetail.getOwnRole() + "-role"
                                        + "," + UserInfoDetail.getOwnUserAvatar() + "-avter"
                                        + "," + UserInfoDetail.getOwnUserName() + "-userName");
                    }
                    //登录
                    FLApplication.dbsp.putBoolean("login", true);
                    // The chat login runs only after persistence() and the "login" flag, so
                    // SplashActivity sees the flag on the next launch.
                    EaseUserUtils.EMLogin(userEntity.userId, mContext);
                    hiddenProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                    hiddenProgress();
                    showToast("获取个人信息失败");
                }
            }

            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (Constant.DEBUG) {
                    Log.d(TAG, "getUserInfo onFailure onFailure!" + "content:" + content + " statusCode:" + statusCode);
                }
                hiddenProgress();
            }

            // Left empty because onSuccess and onFailure each hide the progress bar.
            @Override
            public void onFinish() {

            }

        });
    }

}
