// Stand-in for xUtils 2 DbUtils: reads rows of an SQLite file into public fields named like the columns.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import org.xutils.db.annotation.Table;

import java.io.File;
import java.lang.reflect.Field;

public class DbUtils {
    private final SQLiteDatabase db;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context, String dir, String name) {
        return new DbUtils(SQLiteDatabase.openOrCreateDatabase(new File(dir, name), null));
    }

    public void configDebug(boolean debug) {
    }

    public void configAllowTransaction(boolean allow) {
    }

    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        Class<?> type = selector.getEntityType();
        // The name comes from the xUtils 3 @Table annotation, not xUtils 2's own, and falls back
        // to the simple class name.
        Table table = type.getAnnotation(Table.class);
        String sql = "SELECT * FROM " + (table != null ? table.name() : type.getSimpleName());
        String[] args = null;
        if (selector.getColumn() != null) {
            sql += " WHERE " + selector.getColumn() + " " + selector.getOp() + " ?";
            args = new String[]{String.valueOf(selector.getValue())};
        }
        Cursor c = null;
        try {
            c = db.rawQuery(sql + " LIMIT 1", args);
            if (!c.moveToFirst()) return null;
            Object row = type.newInstance();
            for (int i = 0; i < c.getColumnCount(); i++) {
                Field f;
                try {
                    f = type.getField(c.getColumnName(i));
                } catch (NoSuchFieldException e) {
                    continue;
                }
                // Only int and String fields are filled; other types keep their defaults, whereas
                // xUtils 2 converts each column type it maps.
                if (f.getType() == int.class) f.setInt(row, c.getInt(i));
                else if (f.getType() == String.class) f.set(row, c.getString(i));
            }
            return (T) row;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (c != null) c.close();
        }
    }

    public void close() {
        db.close();
    }
}
