/*
 * Pulls a user-facing error message out of a JSON response string.
 */
package com.fenvofen.mall.utils.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * 判断code值是否为500 ， message
     *
     * @param jsonstr
     * @return
     */
    public static String getErrorMsg(final String jsonstr) {
        // The default text is returned unless the input parses and has code "500" with a
        // "message". For example, {"code":"200"} or malformed JSON yields the default, and parse
        // errors are only printed.
        String defaultInfo = "数据获取失败,重试了？";
        try {
            JSONObject jsonObject = new JSONObject(jsonstr);
            if (jsonObject.has("code")) {
                String code = jsonObject.getString("code");

                if ("500".equals(code)) {
                    if (jsonObject.has("message")) {
                        defaultInfo = jsonObject.getString("message");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return defaultInfo;
    }
}
