// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), written from this project's callers: no payment is made; it answers "6001" (user cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Never true in the app; a test in this package may set it to get a paid ("9000") answer. */
    static boolean paid;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paid ? "" : "用户取消");
        return result;
    }

    /** The same answer in the "resultStatus={..};result={..};memo={..}" text form. */
    public String pay(String orderInfo, boolean showLoading) {
        Map<String, String> result = payV2(orderInfo, showLoading);
        return "resultStatus={" + result.get("resultStatus") + "};result={" + result.get("result") + "};memo={" + result.get("memo") + "}";
    }
}
