/*
 * Static helpers for forum login state. They redirect a logged-out user to the login screen of
 * another package, check strings for content, and check that a user id is stored. The redirect
 * runs only while the static isFirst flag is true.
 */
package com.fenvofen.mall.forum.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.fenvofen.utils.SPManager;

/**
 * Function:判断是否登陆
 */
public class LoginUtil {
    /**
     * Nothing here sets it back to true, so the forced-logout redirect fires at most once per
     * process.
     */
    public static boolean isFirst = true;


    /**
     * 登陆之后被登出
     * 跳转到登陆界面
     */
    public static void loginOutByOther(Activity mContext) {
        if (isFirst) {
            Toast.makeText(mContext, "账号已被登出,请重新登陆", Toast.LENGTH_LONG).show();
            isFirst = false;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // NEW_TASK with CLEAR_TASK starts the login in a fresh task and clears the existing
            // back stack.
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ComponentName cn = new ComponentName("com.fenvofen.usercenter", "com.fenvofen.usercenter.activity.LoginNewActivity");
            // The extra tells the login screen it was opened from another app.
            intent.setComponent(cn).putExtra("fromOtherApp", true);
            mContext.startActivity(intent);
            mContext.finish();
        }
    }


    public static boolean isNotEmpty(String content) {
        // True only for a non-null string that is not "".
        if (content != null && !content.equals("") && content != null && !content.equals("")) {
            return true;
        } else {
            return false;
        }
    }


    public static boolean isForumLogin(Context context) {
        boolean isSure = true;
        String userid = SPManager.getInstance().getUserInfo().getUserId();
        if (userid != null && !userid.equals("")) {
            isSure = true;
        } else {
            if (userid != null && !userid.equals("")) {
                isSure = false;
            } else {
                // Reaching here means the stored user id is null or empty.
                Toast.makeText(context, "账号未登录或登出", Toast.LENGTH_LONG).show();
                isSure = false;
            }
        }
        return isSure;
    }

    /**
     * 教师身份判断，当前始终返回 true
     */
    public static boolean LoginByTeacher() {
        return true;
    }

}
