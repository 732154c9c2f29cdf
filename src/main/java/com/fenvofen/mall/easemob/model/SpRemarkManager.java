/*
 * Lazily created singleton over the "SP_REMARK" store of BaseSpManager, which keeps string values
 * in a memory map and on disk. Every key gets UNIQUE_NAME and the current own user id appended, so
 * values stay separate per logged-in account. setMemorySsyn writes only the map and setDiskValue
 * writes only disk.
 */
package com.fenvofen.mall.easemob.model;

import com.fenvofen.mall.model.UserInfoDetail;

public class SpRemarkManager extends BaseSpManager<String, String> {

    private static final String TAG = "SpRemarkManager";

    private static final String UNIQUE_NAME = "SP_REMARK";

   public static SpRemarkManager spRemarkManager = null;

    public static SpRemarkManager getInstance() {
        if (spRemarkManager == null) {
            synchronized (SpRemarkManager.class) {
                if (spRemarkManager == null) {
                    spRemarkManager = new SpRemarkManager(UNIQUE_NAME);
                }
            }
        }
        return spRemarkManager;
    }

    private SpRemarkManager(String uniqueName) {
        super(uniqueName);
    }

    public void setMemorySsyn(String key, String value) {
        getCacheMap().put(key+ UNIQUE_NAME + UserInfoDetail.getOwnUserId(), value);
    }

    public void setDiskValue(String key, String value) {
        editor.putString(key+ UNIQUE_NAME + UserInfoDetail.getOwnUserId(), value);
        editor.apply();
    }

    /**
     * Memory wins. Only a null from memory falls back to disk, which returns null when the key was
     * never written there.
     */
    public String getValue(String  key){
        String valueFromMemory = getCacheMap().get(key+UNIQUE_NAME + UserInfoDetail.getOwnUserId());
        if(valueFromMemory==null){
            String valueFromDisk = mSharedPreferences.getString(key+UNIQUE_NAME + UserInfoDetail.getOwnUserId(), null);
            return valueFromDisk;
        }
        return valueFromMemory;
    }
}
