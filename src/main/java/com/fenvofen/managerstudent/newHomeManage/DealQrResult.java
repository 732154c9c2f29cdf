/*
 * Reads a QR scan result from an intent. result_type 2 shows a parse-failure toast; every case
 * other than result_type 1 returns "".
 */
package com.fenvofen.managerstudent.newHomeManage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvofen.widget.toast.SingleToast;

public class DealQrResult {
    /**
     * For result_type 1, returns the text after the last "/" of result_string: "a/b/c7" gives
     * "c7", and text without a slash is returned whole.
     */
    public static String dealQrResult(Context mContext, Intent data){
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return "";
            }

            if (bundle.getInt("result_type") == 2) {
                SingleToast.shortToast("抱歉,解析二维码失败");
                return "";
            } else if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                return TextUtils.isEmpty(result) ? "" : result.substring(result.lastIndexOf("/") + 1);
            }
        }
        return "";
    }


}
