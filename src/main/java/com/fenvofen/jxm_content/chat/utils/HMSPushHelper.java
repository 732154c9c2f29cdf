package com.fenvofen.jxm_content.chat.utils;

import android.app.Activity;

import com.fenvofen.base.BaseApplication;

/**
 * 华为推送：本机没有华为移动服务，这里只记下是否初始化过，不取推送 token
 */
public class HMSPushHelper {
    private static HMSPushHelper instance;
    private boolean isUseHMSPush = false;

    public static synchronized HMSPushHelper getInstance() {
        if (instance == null) {
            instance = new HMSPushHelper();
        }
        return instance;
    }

    public void initHMSAgent(BaseApplication application) {
        isUseHMSPush = false;
    }

    public void connectHMS(Activity activity) {
    }

    public void getHMSPushToken() {
    }
}
