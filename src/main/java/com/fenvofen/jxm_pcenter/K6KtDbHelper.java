/*
 * Opens a local SQLite database through SQLiteOpenHelper and, the first time the database is
 * created, adds one account table that pairs two text account columns.
 */
package com.fenvofen.jxm_pcenter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class K6KtDbHelper extends SQLiteOpenHelper{
    private static final String DB_NAME = "k6kt_provider.db";
    /**
     * Kept at 1; raising it makes SQLiteOpenHelper call onUpgrade, which here leaves the schema
     * unchanged.
     */
    private static final int DB_VERSION = 1;
    private static final String ACCOUNT_TABLE_NAME = "account";

    private static final String CREATE_COOKIE_TABLE = "CREATE TABLE IF NOT EXISTS "+ ACCOUNT_TABLE_NAME + "(_id INTEGER PRIMARY KEY AUTOINCREMENT" +
    		" , k6ktaccount TEXT" + " , jxmaccount TEXT" + ");";
    
    public K6KtDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_COOKIE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
