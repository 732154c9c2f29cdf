/*
 * Keeps per-user group settings in a private SharedPreferences file named userId +
 * "_topGroupInfo". Settings are a pinned flag and a nickname per group id. A single static
 * instance is kept. The first getInstance call fixes which user's file is used, and later calls
 * reuse it even with another userId until unbindSp clears the instance.
 */
package com.fenvofen.jxm_content.group;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceTopGroupUtils {
    public static final String PREFERENCE_NAME = "_topGroupInfo";
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;
    private static PreferenceTopGroupUtils mPreferenceUtils;
    private PreferenceTopGroupUtils(Context cxt, String userId) {
        // Replaces the static preferences handle, so it points at the file of whichever user
        // created the instance.
        mSharedPreferences = cxt.getSharedPreferences(userId + PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceTopGroupUtils getInstance(Context cxt,String userId) {
        if (mPreferenceUtils == null) {
            mPreferenceUtils = new PreferenceTopGroupUtils(cxt, userId);
        }
        // Each getInstance call gets a fresh editor, and applying it with no pending changes
        // writes nothing.
        editor = mSharedPreferences.edit();
        editor.apply();
        return mPreferenceUtils;
    }

    public void setGroupTop(String groupId){
        editor.putBoolean(groupId,true);
        editor.apply();
    }

    public void setGroupUnTop(String groupId){
        editor.putBoolean(groupId,false);
        editor.apply();
    }

    public boolean getIsGroupTop(String groupId){
        return mSharedPreferences.getBoolean(groupId, false);
    }

    /**
     * The key is the bare groupId, the same key setGroupTop uses, so writing a nickname replaces
     * that group's pinned flag and the reverse.
     */
    public void setGroupNickName(String groupId,String groupNickName){
        editor.putString(groupId, groupNickName);
        editor.apply();
    }

    public String getGroupNickName(String groupId){
        return mSharedPreferences.getString(groupId, null);
    }

    /**
     * Only the instance is cleared, so the next getInstance builds a new one that opens the file
     * for the userId it is given.
     */
    public static void unbindSp(){
        mPreferenceUtils = null;
    }
}
