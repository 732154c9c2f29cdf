package com.fenvofen.jxm_content.chat.utils;

import android.content.Context;

/**
 * 聊天设置：新消息是否响铃
 */
public class DemoModel {
    static final String KEY_MSG_SOUND = "shared_key_setting_sound";
    private final Context context;

    public DemoModel(Context context) {
        this.context = context;
    }

    public void setSettingMsgSound(boolean paramBoolean) {
        context.getSharedPreferences("EM_SP_SETTING", Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_MSG_SOUND, paramBoolean).apply();
    }
}
