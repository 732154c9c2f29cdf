/*
 * Configures the database helper for chat user info: a fixed directory, the file name charInfo.db,
 * schema version 2, and ChatInfo as the only entity class the helper is given.
 */
package com.fenvofen.mall.easemob.db;

import android.content.Context;

import com.ab.db.orm.AbSDDBHelper;
import com.fenvofen.jxm_content.chat.db.ChatInfo;

public class ChatDbHelper extends AbSDDBHelper {

    /** 数据库路径. */
    private static final String DBPATH = "/data/data/com.fenvofen.mall";
    /** 数据库名称. */
    private static final String DBNAME = "charInfo.db";
    /** 数据库版本号 */
    private static final int DBVERSION = 2;
    /** 数据库实体CLASS数据. */
    private static final Class<?>[] clazz = {ChatInfo.class};

    /**
     * 描述：初始化函数.
     *
     * @param context Context.
     */
    public ChatDbHelper(Context context) {
        super(context, DBPATH, DBNAME, null, DBVERSION, clazz);

    }
}
