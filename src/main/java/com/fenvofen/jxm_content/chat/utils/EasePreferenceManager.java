package com.fenvofen.jxm_content.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * 聊天的本地设置：有人给我送礼物的群
 */
public class EasePreferenceManager {
    private static final String KEY_SEND_ME_GIFT_GROUPS = "SEND_ME_GIFT_GROUPS";
    private static EasePreferenceManager instance;
    private final SharedPreferences preferences;

    private EasePreferenceManager() {
        preferences = EaseUI.getInstance().getContext().getSharedPreferences("EM_SP_AT_MESSAGE", Context.MODE_PRIVATE);
    }

    public static synchronized EasePreferenceManager getInstance() {
        if (instance == null) {
            instance = new EasePreferenceManager();
        }
        return instance;
    }

    public void setSendMeGiftGroups(Set<String> groups) {
        preferences.edit().remove(KEY_SEND_ME_GIFT_GROUPS).apply();
        preferences.edit().putStringSet(KEY_SEND_ME_GIFT_GROUPS, new HashSet<>(groups)).apply();
    }

    public Set<String> getSendMeGiftGroups() {
        Set<String> set = preferences.getStringSet(KEY_SEND_ME_GIFT_GROUPS, null);
        return set == null ? null : new HashSet<>(set);
    }
}
