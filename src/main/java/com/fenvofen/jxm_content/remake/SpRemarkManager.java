/*
 * Remark store built on BaseSpManager's memory map and preferences. Every key has "SP_REMARK" and
 * the logged-in user's id appended, so values stay separate per account and use a different key
 * form from RemarkNameHelpImpl's.
 */
package com.fenvofen.jxm_content.remake;

import com.fenvofen.jxm_content.BaseSpManager;
import com.fenvofen.utils.UserUtils;

public class SpRemarkManager extends BaseSpManager<String, String> {

    private static final String TAG = "SpRemarkManager";
    private static final String UNIQUE_NAME = "SP_REMARK";

    private SpRemarkManager(String name) {
        super(name);
    }
    public static SpRemarkManager spRemarkManager = null;

    /**
     * Created on the first call; later calls return the same instance.
     */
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

    /**
     * Writes to memory only; the value is lost when the process ends unless setDiskValue is also
     * called.
     */
    public void setMemorySsyn(String key, String value) {
        getCacheMap().put(key+UNIQUE_NAME+ UserUtils.getOwnUserId(), value);
    }

    public void setDiskValue(String key, String name) {

        editor.putString(key + UNIQUE_NAME+ UserUtils.getOwnUserId(), name);
        editor.apply();
    }

    /**
     * Checks memory first, then disk, with the same composed key: key "u2" and own id "u1" give
     * "u2SP_REMARKu1". Returns null when neither has it, and a disk hit is not copied into memory.
     */
    public String getValue(String key) {
        String name = getCacheMap().get(key + UNIQUE_NAME + UserUtils.getOwnUserId());
        if (name == null) {
            name = mSharedPreferences.getString(key + UNIQUE_NAME + UserUtils.getOwnUserId(), null);
        }

        return name;
    }
}
