/*
 * Keeps chat drafts per conversation and per logged-in user in two layers: a concurrent in-memory
 * map filled synchronously, and the private "EM_SP_CHATDRFT" preferences written through one
 * shared editor. getChatDraft checks memory first and falls back to preferences, so a draft set in
 * memory is visible before the disk write lands. Both layers use the key id + "-" + own user id.
 */
package com.fenvofen.jxm_content.chat.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenvofen.utils.UserUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 使用SharedPreferences保存聊天草稿
 */
public class EasePreferenceDraftManager {
    private static final String TAG = "EasePreferenceManager";
    //草稿   同步变异步
    private ConcurrentHashMap<String, String> cacheDraft = new ConcurrentHashMap<>();

    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor editor;


    /**
     * The editor is kept for reuse by setChatDraft rather than committed here, hence the
     * suppressed lint warning.
     */
    @SuppressLint("CommitPrefEdits")
    private EasePreferenceDraftManager() {
        mSharedPreferences =
                EaseUI.getInstance().getContext().getSharedPreferences("EM_SP_CHATDRFT", Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    public static EasePreferenceDraftManager getInstance() {
        return EaseDraftManager.INSTANCE;//会在首次调用它静态成员时初始化它
    }

    public void setMemoryChatDraftSsyn(String id, String txt) {

        // Example key: id "g1" with user "u9" gives "g1-u9"; a null txt is rejected by
        // ConcurrentHashMap.
        cacheDraft.put(id + "-" + UserUtils.getOwnUserId(), txt);
    }

    public void setChatDraft(String id, String txt) {

        editor.putString(id + "-" + UserUtils.getOwnUserId(), txt);

        editor.apply();

    }

    public String getChatDraft(String id) {
        String cache = cacheDraft.get(id + "-" + UserUtils.getOwnUserId());
        //没有可能 空 要处理
        if (cache == null) {
            // Returns null when neither layer holds the key, so callers must check.
            cache = mSharedPreferences.getString(id + "-" + UserUtils.getOwnUserId(), null);
        }
        return cache;

    }

    private static final class EaseDraftManager {
        private static final EasePreferenceDraftManager INSTANCE = new EasePreferenceDraftManager();
        //会在静态代码块首次调用能保证是应该在使用前就已经被初始完毕
    }


}
