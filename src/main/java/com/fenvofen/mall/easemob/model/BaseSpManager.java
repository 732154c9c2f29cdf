/*
 * Base for caches backed by a named private SharedPreferences file plus an in-memory map. The
 * constructor opens the file through the EaseUI context and keeps one editor for subclasses to
 * write with. The map starts empty and getCacheMap hands out that same map, not a copy.
 */
package com.fenvofen.mall.easemob.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;

import com.fenvofen.jxm_content.chat.utils.EaseUI;

import java.util.concurrent.ConcurrentHashMap;

/**
 * sharedpreference(SP)缓存管理类
 *
 */

public class BaseSpManager<K, V>
{
	private static final String TAG = "SpRemarkManager";
	private ConcurrentHashMap<K, V> cacheMap = new ConcurrentHashMap<>();
	protected SharedPreferences mSharedPreferences;
	protected SharedPreferences.Editor editor;
	@SuppressLint("CommitPrefEdits")
	public BaseSpManager(String name)
	{
		// Needs EaseUI to already hold a context when any subclass is constructed.
		mSharedPreferences = EaseUI.getInstance().getContext().getSharedPreferences(name, Activity.MODE_PRIVATE);
		editor = mSharedPreferences.edit();
	}
	public ConcurrentHashMap<K, V> getCacheMap()
	{
		return cacheMap;
	}
}
