/*
 * Keeps per-user counters in the shared preferences, each stored under the saved "_id" followed by
 * a suffix such as DBSPNOTIFY or DBSPHOMEWORK, so each account has its own counts.
 */
package com.fenvofen.mall.utils.utils;

import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.model.db.DBSharedPreferences;

public class DbspUtils {
    public static String DBSPNOTIFY = "_NOTIFY";
    public static String DBSPHOMEWORK = "_HOMEWORK";

    /**
     * A missing counter starts at 1. For example, user "a1" with "_NOTIFY" uses the key
     * "a1_NOTIFY", where 2 becomes 3.
     */
    public static void countPlus(String object) {
        DBSharedPreferences dbsp = FLApplication.dbsp;
        String userId = dbsp.getString("_id");
        Integer notifyCount = dbsp.getInteger(userId + object);
        if (notifyCount != null) {
            notifyCount += 1;
            dbsp.putInteger(userId + object, notifyCount);
        } else {
            dbsp.putInteger(userId + object, 1);
        }
    }

    public static void countReduce(String object) {
        DBSharedPreferences dbsp = FLApplication.dbsp;
        String userId = dbsp.getString("_id");
        Integer notifyCount = dbsp.getInteger(userId + object);
        // The count never goes below zero: a missing or zero count is written back as 0.
        if (notifyCount != null && notifyCount>0) {
            notifyCount -= 1;
            dbsp.putInteger(userId + object, notifyCount);
        } else {
            dbsp.putInteger(userId + object, 0);
        }
    }

    public static Integer getCount(String object) {
        DBSharedPreferences dbsp = FLApplication.dbsp;
        String userId = dbsp.getString("_id");
        Integer notifyCount = dbsp.getInteger(userId + object);
        // A missing counter is stored as 0, so later reads find a value.
        if (notifyCount == null) {
            notifyCount = 0;
            dbsp.putInteger(userId + object, notifyCount);
        }
        return notifyCount;
    }

    public static void updateCount(String object, int count) {
        DBSharedPreferences dbsp = FLApplication.dbsp;
        String userId = dbsp.getString("_id");
        dbsp.putInteger(userId + object, count);
    }

}
