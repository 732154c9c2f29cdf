/*
 * Static helpers around the signed-in user: fetching the profile from the server, reading and
 * updating the UserInfoBean stored by SPManager, logout navigation, a stored password digest, and
 * width-aware string checks. The profile getters re-read the stored bean each time and return "",
 * 0 or false when no user is stored. The profile setters read the bean, change one field and write
 * it back, and do nothing without a stored user. isLogin counts any stored bean as logged in, so
 * setLoginUser(null) in userloginOut is what ends the session.
 */
package com.fenvofen.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.fenvofen.account.model.UserInfoBean;
import com.fenvofen.base.BaseApplication;
import com.fenvofen.component.utils.ACache;
import com.fenvofen.component.utils.GsonUtil;
import com.fenvofen.component.utils.MD5;
import com.fenvofen.component.utils.SPUtils;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.widget.WithdrawalActivity;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

public class UserUtils {

    /**
     * Fetches forum/loginInfo.do through EasyHttp. On success the parsed bean is stored before the
     * caller's onSuccess runs, so getters already see it inside that callback. Any failure gives
     * the caller a fixed message instead of the ApiException. iUserInfo must not be null.
     */
    @Nullable
    public static void getUserInfo(IUserInfo iUserInfo) {
        EasyHttp.get("forum/loginInfo.do").execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                iUserInfo.onError("获取用户信息失败");
            }

            @Override
            public void onSuccess(String s) {
                UserInfoBean userInfoBean = GsonUtil.parseJsonWithGson(s, UserInfoBean.class);
                setLoginUser(userInfoBean);
                iUserInfo.onSuccess(userInfoBean);
            }
        });
    }


    public static void setLoginUser(@Nullable UserInfoBean user) {
        SPManager.getInstance().setUserInfo(user);
    }

    /**
     * Opens WithdrawalActivity with type 1; userTokenTimeOut does the same with type 2. Neither
     * clears stored data itself, unlike userloginOut.
     */
    public static void userLoginOut(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WithdrawalActivity.class);
        intent.putExtra("type", 1);// 退出类型
        // NEW_TASK allows starting from a non-Activity context, and SINGLE_TOP reuses the activity
        // if it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void userTokenTimeOut(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WithdrawalActivity.class);
        intent.putExtra("type", 2);// 退出类型
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * The order matters. The router logout and the alias removal run first because they read
     * getOwnUserId from the stored bean, which setLoginUser(null) erases further down. Then the
     * cookies, the ACache, the hideAppStore flag and EasyHttp's cache are cleared, the provider
     * rows are deleted and the login screen opens.
     */
    public static void userloginOut(Context mContext) {
        RouterUtils.getInstance().emLoginOut(UserUtils.getOwnUserId());
        RouterUtils.getInstance().removeAlisa(mContext, getOwnUserId(), 2);
        SPManager.getInstance().clearUserCookie();
        ACache aCache = ACache.get(BaseApplication.getIns());
        SPUtils.setBool(mContext, "hideAppStore", false);
        aCache.clear();
        setLoginUser(null);
        EasyHttp.clearCache();
        //删除K6KT数据
        Cursor cursor = null;
        ContentResolver mResolver = mContext.getContentResolver();
        try {
            String uriString = "content://com.fenvofen.mal.k6ktaccountprovider/account";
            Uri mUri = Uri.parse(uriString);
            // The query only tests whether the provider answers, and delete runs only when a
            // cursor comes back. Any exception is caught, so logout still reaches the login
            // screen.
            cursor = mResolver.query(mUri, null, null, null, null);
            if (cursor != null) {
                mResolver.delete(mUri, null, null);
                Log.e("xxx","删除了k6kt的userid");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        // Uses the application context, not the caller's.
        RouterUtils.getInstance().intentLoginActivity(BaseApplication.getIns(), null);
    }


    public static String getUserPackageId() {
        UserInfoBean mLoginUser = SPManager.getInstance().getUserInfo();
        if (mLoginUser != null && !TextUtils.isEmpty(mLoginUser.getPackageCode())) {
            return mLoginUser.getPackageCode();
        } else {
            return "";
        }
    }

    public static void setPwd(String pwd) {
        // Only the MD5 digest is stored. If string2MD5 returns null, nothing is written and any
        // earlier digest stays.
        String md5Pwd = MD5.string2MD5(pwd);
        if (md5Pwd != null) {
            SPManager.getInstance().setPwd(md5Pwd);
        }
    }

    /**
     * Returns false when the input cannot be hashed and true when no digest has been stored yet.
     * Otherwise it reports whether the stored digest equals the input's digest.
     */
    public static boolean checkPwdSame(String pwd) {
        String preferencesPwd = SPManager.getInstance().getPwd();
        String md5Pwd = MD5.string2MD5(pwd);
        if (md5Pwd == null) {
            return false;
        } else {
            pwd = MD5.string2MD5(pwd);
            return preferencesPwd == null || preferencesPwd.equals(pwd);
        }
    }


    public static String getOwnUserId() {
        UserInfoBean mLoginUser = SPManager.getInstance().getUserInfo();
        if (mLoginUser != null && !TextUtils.isEmpty(mLoginUser.getUserId())) {
            return mLoginUser.getUserId();
        } else {
            return "";
        }
    }

    public static String getAvatar() {
        UserInfoBean mLoginUser = SPManager.getInstance().getUserInfo();
        if (mLoginUser != null && !TextUtils.isEmpty(mLoginUser.getAvatar())) {
            return mLoginUser.getAvatar();
        } else {
            return "";
        }
    }


    public static String getNickName() {
        UserInfoBean mLoginUser = SPManager.getInstance().getUserInfo();
        if (mLoginUser != null && !TextUtils.isEmpty(mLoginUser.getNickName())) {
            return mLoginUser.getNickName();
        } else {
            return "";
        }
    }

    public static String getOwnUserName() {
        UserInfoBean mLoginUser = SPManager.getInstance().getUserInfo();

        if (mLoginUser != null && !TextUtils.isEmpty(mLoginUser.getUserName())) {
            return mLoginUser.getUserName();
        } else {
            return "";
        }
    }

    public static boolean isLogin() {
        return SPManager.getInstance().getUserInfo() != null;
    }


    public static void setPhone(String phone) {
        UserInfoBean mLoginUser = SPManager.getInstance().getUserInfo();
        if (mLoginUser != null) {
            mLoginUser.setMobileNumber(phone);
            setLoginUser(mLoginUser);
        }
    }

    public static void setAvatar(String avatar) {
        UserInfoBean mLoginUser = SPManager.getInstance().getUserInfo();
        if (mLoginUser != null) {
            mLoginUser.setAvatar(avatar);
            setLoginUser(mLoginUser);
        }
    }

    public static void setNickname(String nickname) {
        UserInfoBean mLoginUser = SPManager.getInstance().getUserInfo();
        if (mLoginUser != null) {
            mLoginUser.setNickName(nickname);
            setLoginUser(mLoginUser);
        }
    }

    public static void setOwnUserName(String ownUserName) {
        UserInfoBean mLoginUser = SPManager.getInstance().getUserInfo();
        if (mLoginUser != null) {
            mLoginUser.setUserName(ownUserName);
            setLoginUser(mLoginUser);
        }
    }

    /**
     * Adds to the stored value instead of replacing it, so 30 plus 5 stores 35. setFourmScore does
     * the same for the score, while setNowFourmScore overwrites it.
     */
    public static void setFourmExperience(int fourmExperience) {
        UserInfoBean mLoginUser = SPManager.getInstance().getUserInfo();
        if (mLoginUser != null) {
            mLoginUser.setForumExperience(mLoginUser.getForumExperience() + fourmExperience);
            setLoginUser(mLoginUser);
        }
    }

    public static void setFourmScore(int fourmScore) {
        UserInfoBean mLoginUser = SPManager.getInstance().getUserInfo();
        if (mLoginUser != null) {
            mLoginUser.setForumScore(mLoginUser.getForumScore() + fourmScore);
            setLoginUser(mLoginUser);

        }
    }

    public static void setNowFourmScore(int fourmScore) {
        UserInfoBean mLoginUser = SPManager.getInstance().getUserInfo();
        if (mLoginUser != null) {
            mLoginUser.setForumScore(fourmScore);
            setLoginUser(mLoginUser);
        }
    }

    //判断是否是第三方登录
    public static boolean isThirdLogin() {
        UserInfoBean mLoginUser = SPManager.getInstance().getUserInfo();
        // Any login type other than UserInfoBean.FlLogin counts as third-party login.
        return mLoginUser != null && mLoginUser.getLoginType() != UserInfoBean.FlLogin;
    }

    public static String getPhone() {
        UserInfoBean mLoginUser = SPManager.getInstance().getUserInfo();
        if (mLoginUser != null && !TextUtils.isEmpty(mLoginUser.getMobileNumber())) {
            return mLoginUser.getMobileNumber();
        } else {
            return "";
        }
    }

    public static int getOwnExperienceValue() {
        UserInfoBean mLoginUser = SPManager.getInstance().getUserInfo();
        return mLoginUser != null ? mLoginUser.getForumExperience() : 0;
    }

    public static int getOwnScoreValue() {
        UserInfoBean mLoginUser = SPManager.getInstance().getUserInfo();
        return mLoginUser != null ? mLoginUser.getForumScore() : 0;
    }

    public static int getIsTeacher() {
        UserInfoBean mLoginUser = SPManager.getInstance().getUserInfo();
        // Returns the bean's getIsRen value, or 0 when no user is stored.
        return mLoginUser != null ? mLoginUser.getIsRen() : 0;
    }

    /**
     * onSuccess receives the freshly stored bean, and onError receives a fixed message.
     */
    public interface IUserInfo {
        void onSuccess(UserInfoBean userInfoBean);

        void onError(String error);
    }


    //判断长度
    public static boolean stringLength(String parm, int maxLength) {
        // Counts each character in the common CJK ideograph range as 2 and any other char as 1,
        // returning true as soon as the total passes maxLength. For example, "ab中" with maxLength
        // 3 reaches 4 and returns true. parm must not be null.
        int valueLength = 0;
        String chinese = "[\u4e00-\u9fa5]";
        for (int i = 0; i < parm.length(); i++) {
            // Works per UTF-16 char, so a character outside the BMP counts as two chars of width
            // 1.
            String temp = parm.substring(i, i + 1);
            if (temp.matches(chinese)) {
                valueLength += 2;
            } else {
                valueLength += 1;
            }
            if (valueLength > maxLength) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same width rule as stringLength. For example, with maxLength 3, "ab中d" reaches 4 at
     * index 2 and returns "ab...". A string that fits is returned unchanged, and null or empty
     * input returns "...". The appended "..." is not counted in the width.
     */
    public static String subStringStr(String str, int maxLength) {
        if (TextUtils.isEmpty(str)) {
            return "...";
        }
        int valueLength = 0;
        if (str == null || str.equals("")) {
            return null;
        }
        String chinese = "[\u4e00-\u9fa5]";
        for (int i = 0; i < str.length(); i++) {
            String temp = str.substring(i, i + 1);
            if (temp.matches(chinese)) {
                valueLength += 2;
            } else {
                valueLength += 1;
            }
            if (valueLength > maxLength) {
                return str.substring(0, i) + "...";
            }
        }
        return str;
    }


}
