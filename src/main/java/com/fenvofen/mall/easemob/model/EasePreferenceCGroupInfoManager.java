/*
 * Singleton that stores per-group timestamps in a private SharedPreferences file, keyed by group
 * id and the current user's own id so each account keeps its own values. The instance is created
 * lazily, on the first getInstance call, through the holder class.
 */
package com.fenvofen.mall.easemob.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;

import com.fenvofen.jxm_content.chat.utils.EaseUI;
import com.fenvofen.mall.model.UserInfoDetail;

/**
 * sharedpreference管理类
 */

public class EasePreferenceCGroupInfoManager {
    private static final String TAG = "EasePreferenceCGroupInfoManager";
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    private EasePreferenceCGroupInfoManager() {
        mSharedPreferences = EaseUI.getInstance().getContext().getSharedPreferences("EM_SP_CHAT_GROUPINFO", Activity.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    public static EasePreferenceCGroupInfoManager getInstance() {
        return EaseGroupInfoManager.INSTANCE;
    }

    public void setChatGroupInfoTime(String groupId, long time) {
        // The key is groupId, then "-ChatGroupInfoTime", then the own user id; for example, group
        // g1 and user 7 give g1-ChatGroupInfoTime7. apply writes to disk in the background.
        editor.putLong(
                groupId + "-ChatGroupInfoTime" + UserInfoDetail.getOwnUserId()
                , time);
        editor.apply();
    }

    public long getChatGroupInfoTime(String groupId) {
        // Returns 0 when no time was stored for this group and user.
        return mSharedPreferences.getLong(
                groupId + "-ChatGroupInfoTime" + UserInfoDetail.getOwnUserId()
                , 0);
    }

    private static final class EaseGroupInfoManager {
        private static final EasePreferenceCGroupInfoManager INSTANCE = new EasePreferenceCGroupInfoManager();
    }
}
