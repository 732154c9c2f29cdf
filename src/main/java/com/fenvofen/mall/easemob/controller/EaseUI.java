package com.fenvofen.mall.easemob.controller;

import android.content.Context;

import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.easemob.domain.EaseUser;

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
        return FLApplication.applicationContext;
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
