package com.fenvofen.jxm_content.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 好友/入群邀请消息（表 new_friends_msgs）：删掉某个群或用户的邀请
 */
public class InviteMessgeDao {
    static final String TABLE_NAME = "new_friends_msgs";
    private final SQLiteOpenHelper helper;

    public InviteMessgeDao(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "invite_msg.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT, reason TEXT, time INTEGER, status INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void deleteMessage(String from) {
        helper.getWritableDatabase().delete(TABLE_NAME, "username = ? OR groupid = ?", new String[]{from, from});
    }
}
