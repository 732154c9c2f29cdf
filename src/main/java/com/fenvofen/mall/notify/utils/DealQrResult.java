/*
 * Pulls the text after the last slash from a QR scan result held in an Intent's extras. It returns
 * an empty string for a null intent, missing extras, a failed scan (after showing a toast) or an
 * empty result.
 */
package com.fenvofen.mall.notify.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvofen.widget.toast.SingleToast;

public class DealQrResult {

    public static String dealQrResult(Context mContext, final Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return "";
            }
            if (bundle.getInt("result_type") == 2) {
                SingleToast.shortToast("抱歉,解析二维码失败");
            } else if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                if (TextUtils.isEmpty(result)) {
                    return "";
                } else {
                    // For "a/b/123" this returns "123"; with no slash, lastIndexOf gives -1, so
                    // the whole string is returned.
                    return result.substring(result.lastIndexOf("/") + 1);
                }
            }
        }
        return "";
    }
}
