// Stand-in for AndBase (com.ab), written from this project's callers.
package com.ab.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * SQLiteOpenHelper for the database file dbName in the folder dbPath (a path in /data/data/<package> is in the app's
 * own data folder; the app's database folder when dbPath can't be created), with one table per entity class.
 */
public class AbSDDBHelper extends SQLiteOpenHelper {

    private final Class<?>[] modelClasses;

    public AbSDDBHelper(Context context, String dbPath, String dbName, SQLiteDatabase.CursorFactory factory,
                        int version, Class<?>[] modelClasses) {
        super(context, databaseFile(context, dbPath, dbName), factory, version);
        this.modelClasses = modelClasses;
    }

    private static String databaseFile(Context context, String dbPath, String dbName) {
        String own = "/data/data/" + context.getPackageName(); // the app's own folder on the device, wherever its data lives
        File dir = dbPath.startsWith(own) ? new File(context.getApplicationInfo().dataDir + dbPath.substring(own.length())) : new File(dbPath);
        if (dir.isDirectory() ? dir.canWrite() : dir.mkdirs()) {
            return new File(dir, dbName).getAbsolutePath();
        }
        File file = context.getDatabasePath(dbName);
        file.getParentFile().mkdirs();
        return file.getAbsolutePath();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> c : modelClasses) {
            db.execSQL(new TableMapping(c).createSql());
        }
    }

    /** A new version drops the tables and builds them again. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class<?> c : modelClasses) {
            db.execSQL("DROP TABLE IF EXISTS " + new TableMapping(c).table);
        }
        onCreate(db);
    }
}
