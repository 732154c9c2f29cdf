/*
 * Hosts the sign-in screen and runs the QQ login path. onCreate puts either the relate-account
 * fragment or the plain login fragment into R.id.content, then asks for runtime permissions.
 * loginQQ starts QQ authorization through the shared Tencent instance from FLApplication.app, and
 * onActivityResult hands the result back to the SDK so that mListener fires. On success, mListener
 * stores the openid and token, builds mWXUserInfo, and lets initData create userInfoListener
 * before getUserInfoQQ fetches the QQ profile with it. The profile completes mWXUserInfo, which is
 * sent to checkWXinfo: a "No" isExist reply opens LoginOrRegisterActivity, and any other reply
 * logs in through WXEntryActivity.login.
 */
package com.fenvofen.mall.account.user;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.EBusinessServiceRx;
import com.fenvofen.mall.model.pojo.QQAccessToken;
import com.fenvofen.mall.model.pojo.QQUserInfo;
import com.fenvofen.mall.model.pojo.WXAccessResp;
import com.fenvofen.mall.model.pojo.WXUserInfo;
import com.fenvofen.mall.view.fragment.LoginFragment;
import com.fenvofen.mall.view.fragment.LoginFragmentRelate;
import com.fenvofen.mall.wxapi.WXEntryActivity;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    /**
     * Request code handed to requestPermissions; onRequestPermissionsResult acts only on results
     * that carry this code.
     */
    private static final int SDK_PERMISSION_REQUEST = 0x001B;
    protected static final String TAG = LoginActivity.class.getSimpleName();

    private String permissionInfo;

    private Fragment mFragment;
    private EBusinessServiceRx mService;
    private UserInfo mUserInfo_qq;
    /**
     * Assigned from FLApplication.app.mTencent in loginQQ and again in initData; the openid and
     * token set on it in loginQQ are what getUserInfoQQ later reads.
     */
    private Tencent mTencent;
    /**
     * Filled by QQAccessTokenFactory from the authorization response; its openid seeds
     * mWXUserInfo.
     */
    private QQAccessToken mQqAccessToken;
    private QQUserInfo mQqUserInfo;
    /**
     * Created in the authorization success branch and completed in userInfoListener, then used for
     * both the server check and the final login, so the profile step must follow authorization.
     */
    private WXUserInfo mWXUserInfo;
    /**
     * Stays null until loginQQ starts an authorization; onActivityResult passes it to the SDK
     * either way.
     */
    private IUiListener mListener;
    /**
     * Built by initData and handed to the profile request in getUserInfoQQ, so initData has to run
     * first.
     */
    private IUiListener userInfoListener;
    private AbActivity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentContentView(R.layout.fragment_contain);

        mContext = this;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // A missing extra defaults to false and shows LoginFragment; LoginOrRegisterActivity
        // builds a bundle with this flag set to true for its buttons, which leads to
        // LoginFragmentRelate.
        if (getIntent().getBooleanExtra(Constant.IS_NEED_RELATE, false)){
            fragmentTransaction.replace(R.id.content, LoginFragmentRelate.getInstance()).commit();
        } else {
            fragmentTransaction.replace(R.id.content, LoginFragment.getInstance()).commit();
        }

        // Runs on each create; below API 23 getPersimmions does nothing.
        getPersimmions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the Tencent SDK together with mListener, which is how the
        // QQ authorization screen's answer reaches onComplete, onError or onCancel.
        Tencent.onActivityResultData(requestCode,resultCode,data,mListener);
    }

    /**
     * With no valid session this starts authorization with scope "all"; a call made while a
     * session is valid only logs out and starts nothing.
     */
    public void loginQQ(){
        if (Constant.DEBUG) Log.d(TAG, "===== the sessionValid is " + FLApplication.app.mTencent.isSessionValid() + " =====");
        mTencent = FLApplication.app.mTencent;
        if(!mTencent.isSessionValid()) {
            mListener = new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    Toast.makeText(LoginActivity.this, "QQ 授权成功", Toast.LENGTH_SHORT).show();

                    // The dialog stays up through the profile fetch and the server check; it is
                    // removed by the failure branch below, by userInfoListener's catch, by the
                    // check's error consumer and by onResume.
                    showProgressDialog("请稍候...");

                    JSONObject jo = (JSONObject) response;
                    try {
                        // getInt throws when "ret" is absent or not numeric; that and any
                        // exception from the steps below reach the catch, after which control
                        // falls through to the failure toast.
                        int ret = jo.getInt("ret");
                        // Only ret 0 sets the token and builds mWXUserInfo, and only then do
                        // initData and getUserInfoQQ run.
                        if(ret==0){
                            String openID = jo.getString("openid");
                            String accessToken = jo.getString("access_token");
                            String expires = jo.getString("expires_in");
                            mTencent.setOpenId(openID);
                            // These values must be set before getUserInfoQQ, which builds its
                            // request from mTencent.getQQToken().
                            mTencent.setAccessToken(accessToken,expires);

                            // The same response is parsed again into a QQAccessToken, and its
                            // openid is the one copied into mWXUserInfo.
                            mQqAccessToken = QQAccessTokenFactory(jo);

                            //根据返回的帐号，构建一个WXUserInfo对象，以便QQ登录时也使用与微信登录相同的服务端API做登录操作
                            mWXUserInfo = new WXUserInfo();
                            mWXUserInfo.openid = mQqAccessToken.openid;
                            // No unionid is read from the response, so mWXUserInfo carries an
                            // empty unionid into checkWXinfo.
                            mWXUserInfo.unionid = "";
                            initData();//初始化监听器，进行用户登录操作
                            getUserInfoQQ();
                            // Returning skips the failure toast; the lines below run only for a
                            // non-zero ret or after a caught exception.
                            return;
                        }
                    }catch(Exception e) {
                        if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== onComplete: try error is " + e.getMessage() );
                        e.printStackTrace();
                    }
                    removeProgressDialog();
                    Toast.makeText(LoginActivity.this, "QQ 授权失败", Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onError(UiError uiError) {
                    if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== onError: " + uiError.errorDetail);
                    Toast.makeText(LoginActivity.this, "QQ 授权失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel() {
                    if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== onCancel: ");
                    Toast.makeText(LoginActivity.this, "QQ 授权取消", Toast.LENGTH_SHORT).show();
                }
            };
            mTencent.login(this,"all", mListener);
        } else {
            mTencent.logout(this);
        }
    }

    /**
     * Copies access_token, openid and ret in that order; a JSONException stops the copy at the
     * failing key, and the partly filled object is still returned with later fields left at their
     * defaults.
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
     * Only refreshes mTencent and builds userInfoListener; no request is sent here, so
     * getUserInfoQQ must be called afterwards, as loginQQ does.
     */
    private void initData() {
        mTencent = FLApplication.app.mTencent;
        userInfoListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // A null response ends the flow here with no server check and no toast.
                if (null == response) {
                    return;
                }
                // Any exception while reading the profile lands in the catch below, so no
                // server check runs; the dialog is removed and a message is shown.
                JSONObject jo = null;
                try {
                    jo = (JSONObject) response;
                    int ret = jo.getInt("ret");
                    System.out.println("json=" + String.valueOf(jo));

                    // These reads throw JSONException when nickname or gender is missing, which
                    // sends control to the catch before any server call, whereas QQUserInfoFactory
                    // would swallow the same error.
                    String nickName  = jo.getString("nickname");
                    String gender = jo.getString("gender");

                    mQqUserInfo = QQUserInfoFactory(jo);

                    //登录 我们自己的"服务器"
                    mWXUserInfo.nickname = mQqUserInfo.nickname;
                    // Example: gender "男" yields sex 1, and any other string, such as "女", yields
                    // 2.
                    mWXUserInfo.sex = mQqUserInfo.gender.equals("男") ? 1 : 2; //男1, 其它2
                    // This URL has already had its backslashes stripped by QQUserInfoFactory.
                    mWXUserInfo.headimgurl = mQqUserInfo.figureurl_qq_2;
                    if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== onComplete: QQ login, finish the mWXUserInfo install, it is " + mWXUserInfo.toString());

            // A new service is created on each profile callback; the request runs on the io
            // scheduler and both consumers run on the main thread, which their toasts and activity
            // starts need.
            mService = DataResource.createService(EBusinessServiceRx.class);
            // The value 2 passed here matches the "2" given below as the qq_or_wx extra and to
            // WXEntryActivity.login.
            mService.checkWXinfo(mWXUserInfo.openid, mWXUserInfo.unionid, 2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<WXAccessResp>() {
                        @Override
                        public void accept(@NonNull WXAccessResp wxAccessResp) throws Exception {


                                if (Constant.DEBUG)  Log.d(getClass().getSimpleName(), "===== onNext: check " + wxAccessResp.toString());
                                // Only the exact string "No" counts as unlinked; any other value,
                                // null included, takes the login branch.
                                if ("No".equals(wxAccessResp.message.isExist)) {
                                    //没有关联用户，需要到LoginOrRegister中比较一下
                                    Bundle bundle = new Bundle();

                                    // The server reply is overwritten with the QQ nickname and
                                    // avatar so that LoginOrRegisterActivity can show them from
                                    // the USERINFO_QQ extra.
                                    wxAccessResp.message.headimgurl = mWXUserInfo.headimgurl;
                                    wxAccessResp.message.nickname = mWXUserInfo.nickname;

                                    bundle.putSerializable(Constant.USERINFO_QQ, wxAccessResp);
                                    bundle.putSerializable(Constant.wxUserInfo_QQ, mWXUserInfo);

                                    Intent intent = new Intent(LoginActivity.this,LoginOrRegisterActivity.class);
                                    intent.putExtra("qq_or_wx","2");//给activity传参，代表qq
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    // The progress dialog is not removed on this branch; onResume
                                    // clears it when this activity comes back to the front.
                                    return;
                                } else {

                                    // The WXEntryActivity is created with new and is not started
                                    // as an activity; only its login method is used, with this
                                    // activity as the context.
                                    WXEntryActivity wxEntryActivity = new WXEntryActivity();
                                    wxEntryActivity.login(LoginActivity.this, mWXUserInfo,"2");
                                }

                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // Reached on a network or parse error from checkWXinfo.
                            if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== onError: check " + throwable.getMessage());
                            removeProgressDialog();
                            Toast.makeText(LoginActivity.this, "QQ 登录失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    removeProgressDialog();
                    Toast.makeText(LoginActivity.this, "QQ 登录失败", Toast.LENGTH_SHORT).show();
                }


            }

            // Profile errors and cancellations do nothing here: no toast and no dialog removal.
            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        };

    }

    private QQUserInfo QQUserInfoFactory(JSONObject jo)  {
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

    /**
     * Sends the profile request with the token that loginQQ set; its onComplete in
     * userInfoListener continues the login.
     */
    public void getUserInfoQQ(){
        mUserInfo_qq = new UserInfo(this, mTencent.getQQToken());
        mUserInfo_qq.getUserInfo(userInfoListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume removes the progress dialog, including a return from
        // LoginOrRegisterActivity, where the unlinked branch left it shown.
        removeProgressDialog();
    }

    @TargetApi(23)
    private void getPersimmions() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                Log.d(TAG, "getPersimmions:ACCESS_FINE_LOCATION ");
            }else {
                Log.d(TAG, "getPersimmions:ACCESS_FINE_LOCATION == PackageManager.PERMISSION_GRANTED");
            }
            if (checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                Log.d(TAG, "getPersimmions:ACCESS_COARSE_LOCATION ");
            }else {
                Log.d(TAG, "getPersimmions:ACCESS_COARSE_LOCATION == PackageManager.PERMISSION_GRANTED");
            }

            if (addPermission(permissions, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }

            if (addPermission(permissions, android.Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }
            if (addPermission(permissions, android.Manifest.permission.CAMERA)) {
                permissionInfo += "Manifest.permission.CAMERA Deny \n";
            }
            if (addPermission(permissions, android.Manifest.permission.RECORD_AUDIO)) {
                permissionInfo += "Manifest.permission.CAMERA Deny \n";
            }
            // No request is made when nothing was added to the list.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }
        } else {
            return true;
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == SDK_PERMISSION_REQUEST) {
            // Warns once if a location permission in the batch was denied.
            for (int i = 0; i < grantResults.length && i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                        && (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])
                        || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[i]))) {
                    Toast.makeText(mContext,"定位权限已被禁止,手机设置中心可开启",Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    }
}
