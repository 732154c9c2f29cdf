/*
 * Drives a username and password login inside an AbActivity host and, after a successful login,
 * links the account to the open id and union id held in Constant. When the host is created, it
 * either finishes the host at once because a login is already stored, or it prefills the saved
 * credentials and arms the login frame and the keyboard Go action. Both of those call login().
 * login() posts the credentials with a fresh HTTP client, copies the returned cookies to memory
 * and storage, and on code 200 calls getUserInfo(). getUserInfo() sends the stored cookie back to
 * fetch and persist the profile, then submits the account link in the background.
 */
package com.fenvofen.mall.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.FindPwdActy;
import com.fenvofen.mall.account.user.LoginActivity;
import com.fenvofen.mall.easemob.utils.EaseUserUtils;
import com.fenvofen.mall.ebussness.model.entity.EBusinessServiceRx;
import com.fenvofen.mall.model.UserInfoDetail;
import com.fenvofen.mall.model.UserPojo;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.model.pojo.WXRelateResp;
import com.fenvofen.mall.utils.updateversion.UpdateChecker;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.mall.utils.utils.CommonUtils;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.wxapi.WXEntryActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class LoginFragmentRelate extends Fragment implements View.OnClickListener {

    protected static final String TAG = "LoginFragment";

    /**
     * Host activity, cast in onActivityCreated; the host must extend AbActivity or the cast
     * throws.
     */
    public AbActivity mContext;
    @BindView(R.id.username)
    EditText et_username;
    @BindView(R.id.password)
    EditText et_password;
    @BindView(R.id.fl_login)
    FrameLayout fl_login;


    @BindView(R.id.pb)
    ProgressBar pb;
    /**
     * Credentials of the latest attempt; eUsername holds the AccountCore.checkIp result, which is
     * what the server receives as name.
     */
    public String eUsername;
    public String ePassword;
    public UserPojo pojo;
    DBSharedPreferences dbSharedPreferences;
    private boolean isNeedRelate = true;
    /**
     * Assigned only when no stored login exists; login() posts through it, so login must not run
     * before onActivityCreated has taken that branch.
     */
    private AbHttpUtil client;
    /**
     * Server id of the user from the login response, sent with the account link in getUserInfo().
     */
    private String mUserId;


    @BindView(R.id.tv_find_pwd)
    TextView mMTvfindPwd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the root of activity_main_relate are
        // not resolved against a container.
        View view = inflater.inflate(R.layout.activity_main_relate, null);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mContext = (AbActivity) getActivity();
        initEtActionListenter();

        if (Constant.DEBUG)
            Log.d(getClass().getSimpleName(), "===== onActivityCreated: the name in LoginFragment is " + getActivity().getClass().getSimpleName());
        // Registers the host activity with FLApplication, keyed by its simple class name.
        FLApplication.putActivity(getActivity().getClass().getSimpleName(), getActivity());
        //初始化数据库管理
        dbSharedPreferences = new DBSharedPreferences(mContext);
        //判断是否登陆过，登陆过则直接跳转到主页面
        if (!isLogin()) {

            // Reached only when no login is stored; dbSharedPreferences had to be created first
            // because isLogin() reads it.
            client = AbHttpUtil.getInstance(mContext);
            // Routes taps on the login frame to onClick, which calls login().
            fl_login.setOnClickListener(this);
            if (!isNeedRelate) {
                //检测版本升级
                UpdateChecker.checkForDialog(mContext);
                //判断网络是否
                if (!CommonUtils.isNetWorkConnected(mContext)) {
                    WindowsUtil.showCenterToast(mContext, "网络无法连接");
                }
            }

            // Prefills the fields with the name and password saved by the last successful login.
            et_username.setText(UserInfoDetail.getOwnLoginUserName());
            et_password.setText(UserInfoDetail.getOwnUserPwd());

        }
    }


    /**
     * 是否已经登录
     *
     * @return
     */
    private boolean isLogin() {
        // When a login is already stored, this switches to the host screen through switchGotoHost
        // and finishes the activity before returning true, so the caller skips all further setup.
        if (dbSharedPreferences.isLogin()) {

            dbSharedPreferences.switchGotoHost();

            getActivity().finish();
            return true;
        }
        return false;
    }

    /**
     * 显示进度条
     */
    public void showProgress() {
        // Only an INVISIBLE bar is made visible; a bar set to GONE stays hidden.
        if (pb.getVisibility() == View.INVISIBLE)
            pb.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏进度条
     */
    public void hiddenProgress() {
        pb.setVisibility(View.INVISIBLE);
    }


    /**
     * 登陆接口连接
     */
    public void login() {

        // The trimmed raw name is kept apart because it, not the checkIp result, is saved as the
        // login name on success.
        String eLoginUsername = et_username.getText().toString().trim();
        ePassword = et_password.getText().toString().trim();
        eUsername = AccountCore.getInstance(mContext).checkIp(eLoginUsername);
        if (Constant.DEBUG) {
            Log.d(TAG, " login eUsername :" + eUsername);
        }
        // The endpoint already ends in '?', and the credentials travel as the POST params name and
        // pwd.
        String url = Constant.SERVER_ADDRESS + "user/login.do?";
        if (Constant.DEBUG) {
            Log.d(TAG, " login Constant.SERVER_ADDRESS :" + Constant.SERVER_ADDRESS);
        }
        if (Constant.DEBUG)
            Toast.makeText(mContext, url, Toast.LENGTH_SHORT).show();

        AbRequestParams params = new AbRequestParams();
        params.put("name", eUsername);
        params.put("pwd", ePassword);


        // A new client for each attempt, so its cookie store holds only the cookies set by this
        // login response, which onSuccess reads back.
        final DefaultHttpClient httpClient = new DefaultHttpClient();

        //异步请求
        client.post(url, params, httpClient, new AbStringHttpResponseListener() {

            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {

                if (Constant.DEBUG)
                    Log.d(TAG, "login response:" + content);

                //获取cookie
                CookieStore cookies = httpClient.getCookieStore();
                // Cookies are stored before the code is checked, so a rejected login still
                // overwrites same-named cookies in memory and calls setLocCookie.
                toMemoryCookies(cookies);

                JSONObject jObject;
                try {
                    jObject = new JSONObject(content);

                    // The cast requires code to be a JSON string; a numeric code throws
                    // ClassCastException and ends in the generic failure toast below.
                    String state = (String) jObject.get("code");
                    if (state.equals("200")) {//登陆成功

                        // Saves the untransformed name and the password so onActivityCreated can
                        // prefill them next time.
                        UserInfoDetail.setLoginUserName(eLoginUsername);
                        //记录登陆用的密码
                        UserInfoDetail.setLoginPwd(ePassword);
                        UserInfoDetail.getOwnUserPwd();


                        // message must be an object holding an int k6kt and an id; if either is
                        // missing, the catch shows the failure toast and the login flags below are
                        // not set.
                        JSONObject msgObject = jObject.getJSONObject("message");
                        int k6kt = msgObject.getInt("k6kt");
                        mUserId = msgObject.getString("id");

                        dbSharedPreferences.setIsK6kt(k6kt);

                        // getUserInfo() is asynchronous, so the login flag below becomes true
                        // before the profile arrives; its failure paths set it back to false.
                        getUserInfo();

                        FLApplication.dbsp.putBoolean("login", true);
                        FLApplication.dbsp.setIsThirdLogin(false);

                    } else {

                        // On any other code, the server's message is shown, the saved password is
                        // cleared and the host's progress dialog is removed.
                        String message = jObject.getString("message");

                        UserInfoDetail.resetOwnUserPwd();
                        mContext.showToast("抱歉" + message);
                        mContext.removeProgressDialog();
                    }


                } catch (Exception e) {
                    // Covers unparsable JSON, missing keys and a non-string code.
                    e.printStackTrace();
                    mContext.showToast("登录失败，请稍后重试");
                }
            }

            @Override
            public void onStart() {
                // Runs before the request: hides the keyboard from the password field and shows
                // the bar, which onFinish hides again.
                mContext.closeKeyBorad(et_password);
                showProgress();
            }

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

                // The throwable's message is used directly as the toast text.
                mContext.showToast(error.getMessage());
                if (Constant.DEBUG)
                    Log.d(TAG, error.getMessage() + "throw");

            }

            @Override
            public void onFinish() {
                if (Constant.DEBUG)
                    Log.d(TAG, "Finish");
                hiddenProgress();
            }
        });

    }

    /**
     * 内存缓存短期的Cookies
     *
     * @param cookies
     */
    private void toMemoryCookies(CookieStore cookies) {

        // Each cookie's name and value go into Constant.myCookies, and a later cookie with the
        // same name overwrites the earlier value; a null or empty store adds nothing, yet
        // setLocCookie still runs afterwards.
        if (cookies != null && cookies.getCookies() != null) {
            if (cookies.getCookies().size() > 0) {

                for (Cookie c : cookies.getCookies()) {

                    //并没有保存，只记录在内存中
                    Constant.myCookies.put(c.getName(), c.getValue());
                    if (Constant.DEBUG)
                        Log.d(TAG, "初始化 name/key:" + c.getName() + "  Value:" + c.getValue() + "  ports:" + c.getPorts());
                }

            }

        }

        // 把持久化cookie保存到本地
        dbSharedPreferences.setLocCookie();

    }

    /**
     * 输入法中的键盘接口监听
     */
    public void initEtActionListenter() {
        et_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Go action hides the keyboard and starts login, returning true to
                // consume it; any other action returns false so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    //自定义事件
                    login();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the qq branch casts the host to LoginActivity, and the wx branch
        // shows a progress dialog that onResume removes when the host comes back.
        switch (v.getId()) {
            case R.id.fl_login:
                login();
                break;
            case R.id.login_qq:
                ((LoginActivity) getActivity()).loginQQ();
                break;
            case R.id.login_wx:
                WXEntryActivity.loginWX(mContext);
                ((AbActivity) getActivity()).showProgressDialog("请稍候...");
                break;
            default:
                break;
        }
    }

    /**
     * Removes any progress dialog left by the wx branch of onClick or by a rejected login when the
     * fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((AbActivity) getActivity()).removeProgressDialog();
    }

    /**
     * Wired as the find-password click handler by LoginFragmentRelate_ViewBinding.
     */
    @OnClick(R.id.tv_find_pwd)
    public void onClickFindPwd(View v) {
        mContext.openActivity(FindPwdActy.class);
    }

    /**
     * Fetches the profile for the session that login() started, persists it through
     * UserInfoDetail.persistence() and calls EaseUserUtils.EMLogin with its userId; it relies on
     * mUserId having been set by the preceding login response.
     */
    public void getUserInfo() {
        //获取用户参数信息
        String url = Constant.SERVER_ADDRESS + "forum/loginInfo.do";
        AbRequestParams params = new AbRequestParams();//请求参数

        //新建一个请求cookie
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mContext);
        // A local DBSharedPreferences shadows the field and reads the cookie string saved by
        // setLocCookie; a null result sends the request without a Cookie header.
        String cookie = dbSharedPreferences.getLocCookies();
        //添加cookie
        if (cookie != null)
            params.putHeader("Cookie", cookie);

        //发送请求，获取用户信息
        AbHttpUtil.getInstance(mContext).post(url, params, new AbStringHttpResponseListener() {
            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                if (Constant.DEBUG)
                    Log.d(TAG, "logininfo :" + content);


                //获取用户信息，设置并持久化
                try {
                    //解析json
                    UserInfoDetail userEntity = JSON.parseObject(content, UserInfoDetail.class);
                    // A body that fastjson cannot map, or one that parses to null, throws here or
                    // at persistence() and lands in the catch, which clears the login flag.
                    if (Constant.DEBUG)
                        Log.d(TAG, "userinfo:" + userEntity.toString());

                    userEntity.persistence();

                    if (Constant.DEBUG)
                        Log.d(TAG, "userinfo:" + UserInfoDetail.getOwnRole() + "-role,"  + UserInfoDetail.getOwnUserAvatar() + "-avter,"+UserInfoDetail.getOwnUserName()+"-userName");
                    EaseUserUtils.EMLogin(userEntity.userId, mContext);
                    hiddenProgress();


                    //提交微信账号绑定关系
                    EBusinessServiceRx service = DataResource.createService(EBusinessServiceRx.class);
                    // The link is submitted on the io scheduler with the open id and union id from
                    // Constant, the literal 1 and mUserId; its response is discarded and any error
                    // is only printed, so a failed link leaves the login in place.
                    service.submit(Constant.mOpenId, Constant.mUnionId, 1, mUserId)
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Consumer<WXRelateResp>() {
                                @Override
                                public void accept(@NonNull WXRelateResp wxRelateResp) throws Exception {

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception after parsing, including from EMLogin, resets the login flag
                    // that login() had set to true.
                    FLApplication.dbsp.putBoolean("login", false);
                    hiddenProgress();
                    mContext.showToast("获取用户信息失败，请稍后重试");
                }
            }

            @Override
            public void onStart() {
                showProgress();
            }


            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

                if (Constant.DEBUG)
                    Log.d(TAG, "getUserInfo onFailure onFailure!content:" + content + " statusCode:" + statusCode);
                hiddenProgress();
                // A network or HTTP failure also undoes the login flag set in login().
                FLApplication.dbsp.putBoolean("login", false);
                mContext.showToast("获取用户信息失败，请稍后重试");

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Returns a new fragment with no arguments; all its state comes from storage and user input.
     */
    public static Fragment getInstance() {
        return new LoginFragmentRelate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
