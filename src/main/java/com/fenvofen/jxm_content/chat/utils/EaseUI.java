package com.fenvofen.jxm_content.chat.utils;

import android.content.Context;

import com.fenvofen.base.BaseApplication;
import com.fenvofen.jxm_content.chat.entity.EaseUser;

/**
 * 聊天界面的全局入口（单例）：应用的 Context 与用户资料提供者
 */
public class EaseUI {
    private static EaseUI instance;
    private EaseUserProfileProvider userProvider;

    private EaseUI() {
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    public Context getContext() {
        return BaseApplication.getIns();
    }

    /**
     * 没有设置时为 null
     */
    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }
}
