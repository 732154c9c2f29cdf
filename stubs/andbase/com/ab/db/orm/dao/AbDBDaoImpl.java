// Stand-in for AndBase (com.ab), written from this project's callers.
package com.ab.db.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ab.db.orm.TableMapping;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * DAO over one entity class. Calls run between start...Database and closeDatabase, which hold
 * this DAO's lock (one thread at a time) and, when asked, a transaction.
 */
public class AbDBDaoImpl<T> {

    private final SQLiteOpenHelper dbHelper;
    private final TableMapping mapping;
    private final ReentrantLock lock = new ReentrantLock();
    private SQLiteDatabase db;

    public AbDBDaoImpl(SQLiteOpenHelper dbHelper, Class<T> clazz) {
        this.dbHelper = dbHelper;
        this.mapping = new TableMapping(clazz);
    }

    public void startReadableDatabase(boolean transaction) {
        lock.lock();
        db = dbHelper.getReadableDatabase();
        if (transaction) {
            db.beginTransaction();
        }
    }

    public void startWritableDatabase(boolean transaction) {
        lock.lock();
        db = dbHelper.getWritableDatabase();
        if (transaction) {
            db.beginTransaction();
        }
    }

    public void closeDatabase(boolean transaction) {
        try {
            if (db != null && db.isOpen()) {
                if (transaction) {
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
                db.close();
            }
            db = null;
        } finally {
            if (lock.isHeldByCurrentThread()) {
                lock.unlock();
            }
        }
    }

    /** Row id of the new row, or -1. */
    public long insert(T entity) {
        try {
            return db.insert(mapping.table, null, mapping.toValues(entity));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void execSql(String sql, Object[] selectionArgs) {
        db.execSQL(sql, selectionArgs == null ? new Object[0] : selectionArgs);
    }

    public List<T> rawQuery(String sql, String[] selectionArgs, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        try {
            TableMapping rowMapping = new TableMapping(clazz);
            java.lang.reflect.Constructor<T> ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = ctor.newInstance();
                rowMapping.fill(entity, cursor);
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public boolean isExist(String sql, String[] selectionArgs) {
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }
}
