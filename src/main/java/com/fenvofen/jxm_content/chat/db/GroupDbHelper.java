/*
 * Configures the group database for its superclass: file groupInfo.db, schema version 2, with
 * GroupInfo as the only mapped class.
 */
package com.fenvofen.jxm_content.chat.db;

import android.content.Context;

import com.ab.db.orm.AbSDDBHelper;

//绑定聊天组数据库
public class GroupDbHelper extends AbSDDBHelper {
    //数据库的名字
    private static final String DBNAME = "groupInfo.db";
    //数据库的类型，这里是关联GroupInfo表单
    private static final Class<?>[] clazz = {GroupInfo.class};
    //数据库的版本
    private static final int DBVERSION = 2;
    /**
     * Same directory as ChatDbHelper uses, so both database files sit together.
     */
    private static final String DBPATH = "/data/data/com.fenvofen.mall";

    public GroupDbHelper(Context context) {
        super(context, DBPATH, DBNAME, null, DBVERSION, clazz);
    }
}
