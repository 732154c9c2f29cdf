/*
 * Configures the chat database for its superclass: file charInfo.db in a fixed app data directory,
 * schema version 2, with ChatInfo as the only mapped class.
 */
package com.fenvofen.jxm_content.chat.db;

import android.content.Context;

import com.ab.db.orm.AbSDDBHelper;

public class ChatDbHelper extends AbSDDBHelper {
    private static final String DBNAME = "charInfo.db";

    private static final Class<?>[] clazz = {ChatInfo.class};

    private static final int DBVERSION = 2;

    private static final String DBPATH = "/data/data/com.fenvofen.mall";

    public ChatDbHelper(Context context) {
        super(context, DBPATH, DBNAME, null, DBVERSION, clazz);
    }
}
