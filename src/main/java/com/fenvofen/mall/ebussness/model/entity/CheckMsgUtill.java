/*
 * Form input checks. Some show a short toast and return a boolean, one returns the error text
 * itself, and the password and email checks return a boolean without any message.
 */
package com.fenvofen.mall.ebussness.model.entity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fenvofen.mall.Constant;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckMsgUtill {
    private static final String TAG = "CheckMsgUtill";
    /**
     * Returns true for non-empty text. For null or empty text it shows toastNotNullStr as a toast
     * and returns false.
     */
    public static boolean alertChecknotNull(Context mContext, String address, String toastNotNullStr){
        if(TextUtils.isEmpty(address)){
            Toast.makeText(mContext, toastNotNullStr, Toast.LENGTH_SHORT).show();
            return false;
        }else{
            return true;
        }

    }
    /**
     * 验证手机号码
     *
     * @param phonenum
     * @return
     */
    public static boolean checknotPhoneNumber(Context mContext,String phonenum) {
        // Checks run in order, and the first failing one shows its toast: empty, non-digits,
        // length other than 11, first digit not 1. Example: 2345678901 has 10 digits and fails on
        // length.
        if (TextUtils.isEmpty(phonenum)) {
            Toast.makeText(mContext, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!TextUtils.isDigitsOnly(phonenum)) {
            Toast.makeText(mContext, "手机号码格式不合法", Toast.LENGTH_SHORT).show();
            return false;
        } else if (phonenum.length() != 11) {
            Toast.makeText(mContext, "手机号码格式不合法", Toast.LENGTH_SHORT).show();
            return false;

        } else if (!phonenum.substring(0, 1).equals("1")) {
            if(Constant.DEBUG)
                Log.d(TAG, "checknotPhoneNumber:phonenum.substring(0)"+phonenum.substring(0));
            Toast.makeText(mContext, "手机号码格式不合法", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }


    }


    /**
     * 验证手机号码
     * @param phonenum
     * @return
     */
    public static String checknotDefaultPhoneNumber(Context mContext, String phonenum) {
        // Returns an empty string when valid and the message otherwise, so callers must test with
        // isEmpty rather than null. Example: 13812345678 passes, while 12812345678 fails because
        // the second digit must be 3 to 9.
        if (TextUtils.isEmpty(phonenum)) {
            return "手机号码不能为空";
        } else {
            String regExp = "^1[3-9][0-9]\\d{8}$";
            Pattern p = Pattern.compile(regExp);
            Matcher m = p.matcher(phonenum);

            return  m.matches()?"":"手机号码格式不合法";
        }
    }

    /**
     * Returns true when the password is unacceptable: null, shorter than 6 or longer than 20
     * characters. For example, abc12 gives true and abc123 gives false.
     */
    public static boolean checknotPwd(Context mContext,String Pwd) {
        return !(Pwd != null && Pwd.length() >= 6 && Pwd.length() <= 20);

    }


    public static boolean checkEmail(String email) {
        String regExp = "^.+@.+\\..+$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(email);

        return m.matches();
    }
}
