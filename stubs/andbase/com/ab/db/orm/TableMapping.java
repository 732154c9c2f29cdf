// Stand-in for AndBase (com.ab), written from this project's callers.
package com.ab.db.orm;

import android.content.ContentValues;
import android.database.Cursor;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * How an entity class maps to a table: the name from @Table (else the class name with a
 * lower-case first letter); the columns are the @Column/@Id fields (else every instance field).
 */
public final class TableMapping {

    public final String table;
    public final List<Field> fields = new ArrayList<>();
    public final List<String> columns = new ArrayList<>();
    private Field idField;

    public TableMapping(Class<?> clazz) {
        Table t = clazz.getAnnotation(Table.class);
        String simple = clazz.getSimpleName();
        table = t != null ? t.name() : Character.toLowerCase(simple.charAt(0)) + simple.substring(1);
        List<Field> all = new ArrayList<>();
        boolean annotated = false;
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                all.add(f);
                annotated |= f.isAnnotationPresent(Column.class) || f.isAnnotationPresent(Id.class);
            }
        }
        for (Field f : all) {
            if (annotated && !f.isAnnotationPresent(Column.class) && !f.isAnnotationPresent(Id.class)) {
                continue;
            }
            f.setAccessible(true);
            Column col = f.getAnnotation(Column.class);
            fields.add(f);
            columns.add(col != null ? col.name() : f.getName());
            if (f.isAnnotationPresent(Id.class)) {
                idField = f;
            }
        }
    }

    public String createSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        for (int i = 0; i < fields.size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            Field f = fields.get(i);
            sb.append(columns.get(i)).append(' ');
            sb.append(f == idField ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(f.getType()));
        }
        return sb.append(')').toString();
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }

    public ContentValues toValues(Object entity) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            if (f == idField) {
                continue;
            }
            String col = columns.get(i);
            Object v = f.get(entity);
            if (v == null) {
                values.putNull(col);
            } else if (v instanceof Boolean) {
                values.put(col, ((Boolean) v) ? 1 : 0);
            } else if (v instanceof Integer || v instanceof Short) {
                values.put(col, ((Number) v).intValue());
            } else if (v instanceof Long) {
                values.put(col, (Long) v);
            } else if (v instanceof Float || v instanceof Double) {
                values.put(col, ((Number) v).doubleValue());
            } else if (v instanceof byte[]) {
                values.put(col, (byte[]) v);
            } else {
                values.put(col, v.toString());
            }
        }
        return values;
    }

    /** Sets the fields whose columns the cursor holds from its current row. */
    public void fill(Object entity, Cursor cursor) throws IllegalAccessException {
        for (int i = 0; i < fields.size(); i++) {
            int index = cursor.getColumnIndex(columns.get(i));
            if (index < 0) {
                continue;
            }
            Field f = fields.get(i);
            Class<?> type = f.getType();
            if (cursor.isNull(index)) {
                if (!type.isPrimitive()) {
                    f.set(entity, null);
                }
            } else if (type == int.class || type == Integer.class) {
                f.set(entity, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                f.set(entity, cursor.getLong(index));
            } else if (type == short.class || type == Short.class) {
                f.set(entity, cursor.getShort(index));
            } else if (type == boolean.class || type == Boolean.class) {
                f.set(entity, cursor.getInt(index) != 0);
            } else if (type == float.class || type == Float.class) {
                f.set(entity, cursor.getFloat(index));
            } else if (type == double.class || type == Double.class) {
                f.set(entity, cursor.getDouble(index));
            } else if (type == byte[].class) {
                f.set(entity, cursor.getBlob(index));
            } else if (type == String.class) {
                f.set(entity, cursor.getString(index));
            }
        }
    }
}
