package com.fenvofen.jxm_content.chat.utils;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * 环信聊天的全局帮助类（单例）
 */
public class DemoHelper {
    private static DemoHelper instance;
    private Context appContext;

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * 只记下应用的 Context；可以多次调用
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 环信是否有已登录的用户
     */
    public boolean isLoggedIn() {
        return EMClient.getInstance().getCurrentUser() != null;
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }
}
