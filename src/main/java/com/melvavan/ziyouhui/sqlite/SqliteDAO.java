package com.melvavan.ziyouhui.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Entity rows: the table is the class's @Table name, the columns are its fields (less static and
 * @Transient ones), and the key is the table's primary key column (else its first column).
 */
public class SqliteDAO {

	private final SQLiteDatabase db;

	public SqliteDAO(SQLiteDatabase db) {
		this.db = db;
	}

	@SuppressWarnings("unchecked")
	public <T> T loadByPrimaryKey(T entity) {
		List<Field> fields = columns(entity.getClass());
		Field key = key(entity.getClass(), fields);
		// The key value goes through String.valueOf, so a null key is sent as the text "null".
		Cursor cursor = db.query(table(entity.getClass()), null, key.getName() + "=?",
				new String[] { String.valueOf(get(key, entity)) }, null, null, null);
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			// Builds a new object rather than filling entity; an inaccessible or missing no-arg
			// constructor becomes a RuntimeException.
			T row = (T) entity.getClass().newInstance();
			for (Field field : fields) {
				// A column missing from the result or holding NULL leaves that field at its
				// default.
				int index = cursor.getColumnIndex(field.getName());
				if (index >= 0 && !cursor.isNull(index)) {
					set(field, row, cursor.getString(index));
				}
			}
			return row;
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
	}

	/**
	 * replace: true replaces a row with the same key instead of failing.
	 */
	public <T> T insert(T entity, boolean replace) {
		// Writes every column, the key included; a null field becomes SQL NULL, and other values
		// are stored as their toString text.
		ContentValues values = values(entity, columns(entity.getClass()));
		if (replace) {
			// A row with the same key is removed and the new one inserted. Either branch throws
			// SQLException on failure, and the passed entity is returned unchanged.
			db.replaceOrThrow(table(entity.getClass()), null, values);
		} else {
			db.insertOrThrow(table(entity.getClass()), null, values);
		}
		return entity;
	}

	public int updateByPrimaryKey(Object entity) {
		List<Field> fields = columns(entity.getClass());
		Field key = key(entity.getClass(), fields);
		// Rewrites all columns of rows whose key equals the entity's key value, and returns how
		// many rows changed.
		return db.update(table(entity.getClass()), values(entity, fields), key.getName() + "=?",
				new String[] { String.valueOf(get(key, entity)) });
	}

	private Field key(Class<?> cls, List<Field> fields) {
		String name = null;
		Cursor cursor = db.rawQuery("PRAGMA table_info(" + table(cls) + ")", null);
		try {
			int nameIndex = cursor.getColumnIndex("name");
			int pkIndex = cursor.getColumnIndex("pk");
			while (cursor.moveToNext()) {
				if (cursor.getInt(pkIndex) == 1) {
					name = cursor.getString(nameIndex);
					break;
				}
				// Remembers only the first column, as the fallback when no pk = 1 row follows.
				if (name == null) {
					name = cursor.getString(nameIndex);
				}
			}
		} finally {
			cursor.close();
		}
		for (Field field : fields) {
			if (field.getName().equals(name)) {
				return field;
			}
		}
		// getDeclaredFields has no fixed order, so this fallback field can differ between
		// runtimes.
		return fields.get(0);
	}

	private static String table(Class<?> cls) {
		Table table = cls.getAnnotation(Table.class);
		return table != null ? table.name() : cls.getSimpleName();
	}

	private static List<Field> columns(Class<?> cls) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : cls.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(Transient.class)) {
				// Needed so get and set can reach private fields.
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static ContentValues values(Object entity, List<Field> fields) {
		ContentValues values = new ContentValues();
		for (Field field : fields) {
			Object value = get(field, entity);
			values.put(field.getName(), value == null ? null : value.toString());
		}
		return values;
	}

	private static Object get(Field field, Object entity) {
		try {
			return field.get(entity);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Converts stored text back by field type. Integer.valueOf("abc") throws
	 * NumberFormatException, and Boolean.valueOf gives true only for "true" in any case, so a
	 * stored "1" reads as false. Types not listed, such as float, get the raw String, which
	 * field.set rejects; loadByPrimaryKey wraps these exceptions in RuntimeException.
	 */
	private static void set(Field field, Object entity, String value) throws IllegalAccessException {
		Class<?> type = field.getType();
		if (type == int.class || type == Integer.class) {
			field.set(entity, Integer.valueOf(value));
		} else if (type == long.class || type == Long.class) {
			field.set(entity, Long.valueOf(value));
		} else if (type == double.class || type == Double.class) {
			field.set(entity, Double.valueOf(value));
		} else if (type == boolean.class || type == Boolean.class) {
			field.set(entity, Boolean.valueOf(value));
		} else {
			field.set(entity, value);
		}
	}
}
