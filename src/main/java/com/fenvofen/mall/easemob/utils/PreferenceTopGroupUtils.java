/*
 * Stores per-group flags and nicknames in a private SharedPreferences file named by the user id
 * plus "_topGroupInfo". One instance and one editor are held in static fields. getInstance must
 * run before any setter because it creates the editor. unbindSp drops the instance so that the
 * next getInstance can open another user's file.
 */
package com.fenvofen.mall.easemob.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preferences used for top group chat/chat room id
 *
 */
public class PreferenceTopGroupUtils {
    private static SharedPreferences mSharedPreferences;
    private static PreferenceTopGroupUtils mPreferenceUtils;
    private static SharedPreferences.Editor editor;
    
    public static final String  PREFERENCE_NAME = "_topGroupInfo";
    
    /**
     * For a userId of "42" the file is named "42_topGroupInfo".
     */
    private PreferenceTopGroupUtils(Context cxt,String userId){
    	mSharedPreferences = cxt.getSharedPreferences(userId + PREFERENCE_NAME,
                Context.MODE_PRIVATE);
    }
    
    /**
     * 单例模式，实例化一次
     *
     */
    public static PreferenceTopGroupUtils getInstance(Context cxt, String userId){
        // userId takes effect only when the instance is created; later calls with another id reuse
        // the first file until unbindSp.
        if(mPreferenceUtils == null){
            mPreferenceUtils = new PreferenceTopGroupUtils(cxt, userId);
        }
        // A new editor is taken on every call and is shared by all setters.
        editor = mSharedPreferences.edit();
        editor.apply();
        return mPreferenceUtils;
    }

    public void setGroupTop(String groupId) {
        editor.putBoolean(groupId, true);
        editor.apply();
    }
    public void setGroupUnTop(String groupId) {
        editor.putBoolean(groupId, false);
        editor.apply();
    }

    /**
     * An unknown group reads as not on top.
     */
    public boolean getIsGroupTop(String groupId) {
        return mSharedPreferences.getBoolean(groupId, false);
    }

    public void setGroupNickName(String groupId ,String groupNickName) {
        editor.putString(groupId, groupNickName);
        editor.apply();
    }

    public String getGroupNickName(String groupId) {
        return mSharedPreferences.getString(groupId, null);
    }

    public static void unbindSp(){
        mPreferenceUtils = null;
    }
}
