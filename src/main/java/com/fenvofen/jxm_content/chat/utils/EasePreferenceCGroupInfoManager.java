/*
 * Stores, per group and per logged-in user, a timestamp for group info in the private
 * "EM_SP_CHAT_GROUPINFO" preferences. The single instance opens the preferences and one shared
 * editor once; setChatGroupInfoTime writes through that editor, and getChatGroupInfoTime reads
 * back, with 0 meaning nothing was recorded.
 */
package com.fenvofen.jxm_content.chat.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenvofen.utils.UserUtils;

/**
 * 群 最近聊天信息建议     记录获取时时间
 */
public class EasePreferenceCGroupInfoManager {
    private static final String TAG = "EasePreferenceCGroupInfoManager";
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    private EasePreferenceCGroupInfoManager() {

        mSharedPreferences =
                EaseUI.getInstance().getContext().getSharedPreferences("EM_SP_CHAT_GROUPINFO", Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    public static EasePreferenceCGroupInfoManager getInstance() {
        return EaseGroupInfoManager.INSTANCE;//会在首次调用它静态成员时初始化它
    }

    public void setChatGroupInfoTime(String id, long time) {

        // The key joins id, "-ChatGroupInfoTime" and the own user id, e.g. "g1" with user "u9"
        // gives "g1-ChatGroupInfoTimeu9", so accounts on one device keep separate times.
        editor.putLong(id + "-ChatGroupInfoTime" + UserUtils.getOwnUserId(), time);

        // apply updates memory at once and writes to disk in the background.
        editor.apply();

    }

    public long getChatGroupInfoTime(String id) {

        return mSharedPreferences.getLong(id + "-ChatGroupInfoTime" + UserUtils.getOwnUserId(), 0);
    }

    private static final class EaseGroupInfoManager {
        private static final EasePreferenceCGroupInfoManager INSTANCE = new EasePreferenceCGroupInfoManager();
        //会在静态代码块首次调用能保证是应该在使用前就已经被初始完毕
    }
}
