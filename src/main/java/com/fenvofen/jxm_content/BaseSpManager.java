/*
 * Base for preference-backed managers. It opens a private SharedPreferences file by the given name
 * through the EaseUI context and keeps one shared editor for subclasses. It also holds an
 * in-memory concurrent map that subclasses can use as a cache.
 */
package com.fenvofen.jxm_content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenvofen.jxm_content.chat.utils.EaseUI;

import java.util.concurrent.ConcurrentHashMap;

public class BaseSpManager<K,V> {
    private static final String TAG = "SpRemarkManager";

    /**
     * Like any ConcurrentHashMap, this cache rejects null keys and null values.
     */
    private ConcurrentHashMap<K, V> cacheMap = new ConcurrentHashMap<>();

    protected SharedPreferences mSharedPreferences;

    protected SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    public BaseSpManager(String name) {
        mSharedPreferences = EaseUI.getInstance().getContext().getSharedPreferences(
                name,
                Context.MODE_PRIVATE);
        // The editor is created once and reused, so edits persist only when a subclass calls
        // commit or apply; that is why the lint warning is suppressed.
        editor = mSharedPreferences.edit();
    }

    public ConcurrentHashMap<K, V> getCacheMap() {
        return cacheMap;
    }
}
