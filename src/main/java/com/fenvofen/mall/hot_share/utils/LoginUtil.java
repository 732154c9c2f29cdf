/*
 * Shows a logout notice, then opens a login activity in a separate application package as a fresh
 * task and finishes the calling activity, but only while isFirst is still true.
 */
package com.fenvofen.mall.hot_share.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

public class LoginUtil {

    /**
     * Starts true; the first call sets it false, so later calls do nothing unless other code sets
     * it back.
     */
    public static boolean isFirst = true;


    /**
     * 被当前登录账号挤下线
     */
    public static void loginOutByOther(Activity mContext) {
        if (isFirst) {
            Toast.makeText(mContext, "账号已被登出,请重新登陆", Toast.LENGTH_LONG).show();
            isFirst = false;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // With NEW_TASK and CLEAR_TASK the login activity starts at the root of an emptied
            // task.
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ComponentName cn = new ComponentName("com.fenvofen.usercenter", "com.fenvofen.usercenter.activity.LoginNewActivity");
            intent.setComponent(cn).putExtra("fromOtherApp", true);
            mContext.startActivity(intent);
            mContext.finish();
        }
    }
}
