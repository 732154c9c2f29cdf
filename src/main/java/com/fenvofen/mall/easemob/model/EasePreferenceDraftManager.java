/*
 * Singleton holding chat drafts in two layers, a concurrent in-memory map and a private
 * SharedPreferences file, both keyed by chat id, a dash and the current user's id. Memory writes
 * and disk writes are separate calls, and getChatDraft reads memory first, then disk.
 */
package com.fenvofen.mall.easemob.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;

import com.fenvofen.jxm_content.chat.utils.EaseUI;
import com.fenvofen.mall.model.UserInfoDetail;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 对话过程中草稿缓存处理，以sharedpreference存储，另有内存缓存
 */

public class EasePreferenceDraftManager {
    private static final String TAG = "EasePreferenceManager";

    private ConcurrentHashMap<String, String> cacheDraft = new ConcurrentHashMap<>();

    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    private EasePreferenceDraftManager() {
        mSharedPreferences = EaseUI.getInstance().getContext().getSharedPreferences("EM_SP_CHATDRFT", Activity.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    public static EasePreferenceDraftManager getInstance() {
        return EaseDraftManager.INSTANCE;
    }



    /**
     * Writes to memory only, so the value is lost when the process ends; a null txt throws because
     * ConcurrentHashMap rejects null values.
     */
    public void setMemoryChatDraftSsyn(String chatId, String txt) {
        cacheDraft.put(
                chatId + "-" + UserInfoDetail.getOwnUserId()
                , txt);
    }
    public void setChatDraft(String chatId, String txt) {
        editor.putString(
                chatId + "-" + UserInfoDetail.getOwnUserId()
                , txt);
        editor.apply();
    }

    /**
     * A memory entry wins over the stored one even if the disk value was written later; returns
     * null when neither layer has the key.
     */
    public String getChatDraft(String chatId) {
        String cache = cacheDraft.get(chatId + "-" + UserInfoDetail.getOwnUserId());
        if (cache == null) {
            cache = mSharedPreferences.getString(chatId + "-" + UserInfoDetail.getOwnUserId(), null);
        }
        return cache;
    }

    private static final class EaseDraftManager {
        private static final EasePreferenceDraftManager INSTANCE = new EasePreferenceDraftManager();
    }
}
