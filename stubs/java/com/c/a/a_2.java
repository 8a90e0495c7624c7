// Stand-in for an HTTP/download helper library that no registry serves: keeps objects of a plain class as rows of an SQLite table (DbUtils-like).
package com.c.a;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The table of a class is its name with '_' for '.'; its columns are the non-static fields of the
 * class and its superclasses of type long, int, boolean, String or a type with a registered
 * converter, except fields marked @i. The field marked @e (else "id") is the primary key.
 */
public class a_2 {

	private final SQLiteDatabase db;

	private a_2(SQLiteDatabase db) {
		this.db = db;
	}

	/** Opens or creates the database of config; a changed version is told to its listener. */
	public static a_2 a(b_2 config) {
		SQLiteDatabase db = config.context.openOrCreateDatabase(config.name, 0, null);
		a_2 utils = new a_2(db);
		int old = db.getVersion();
		if (old != config.version) {
			if (old != 0 && config.listener != null)
				config.listener.a(utils, old, config.version);
			db.setVersion(config.version);
		}
		return utils;
	}

	/** Creates the table of type unless it exists. */
	public void a(Class type) throws com.c.a.c.b {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(type))
				.append(" (");
		Field id = idField(type);
		for (Field field : columns(type)) {
			sql.append('"').append(field.getName()).append("\" ")
					.append(field.getType() == String.class ? "TEXT" : converter(field) != null
							? converter(field).a().name() : "INTEGER");
			sql.append(field.equals(id) ? " PRIMARY KEY, " : ", ");
		}
		sql.setLength(sql.length() - 2);
		try {
			db.execSQL(sql.append(')').toString());
		} catch (Exception ex) {
			throw new com.c.a.c.b(ex);
		}
	}

	/** Every row of the selected table, as objects. */
	public List b(com.c.a.b.c.g selector) throws com.c.a.c.b {
		List result = new ArrayList();
		try {
			Cursor cursor = db.query(table(selector.type), null, null, null, null, null, null);
			try {
				while (cursor.moveToNext()) {
					java.lang.reflect.Constructor make = selector.type.getDeclaredConstructor();
					make.setAccessible(true);
					Object entity = make.newInstance();
					for (Field field : columns(selector.type)) {
						int index = cursor.getColumnIndex(field.getName());
						if (index >= 0 && !cursor.isNull(index))
							field.set(entity, read(field, cursor, index));
					}
					result.add(entity);
				}
			} finally {
				cursor.close();
			}
		} catch (Exception ex) {
			throw new com.c.a.c.b(ex);
		}
		return result;
	}

	/** Inserts the row of entity, replacing a row with the same id. */
	public void b(Object entity) throws com.c.a.c.b {
		try {
			db.insertWithOnConflict(table(entity.getClass()), null, values(entity),
					SQLiteDatabase.CONFLICT_REPLACE);
		} catch (Exception ex) {
			throw new com.c.a.c.b(ex);
		}
	}

	/** Updates the row with entity's id. */
	public void c(Object entity) throws com.c.a.c.b {
		try {
			db.update(table(entity.getClass()), values(entity), idWhere(entity), idArgs(entity));
		} catch (Exception ex) {
			throw new com.c.a.c.b(ex);
		}
	}

	/** Deletes the row with entity's id. */
	public void a(Object entity) throws com.c.a.c.b {
		try {
			db.delete(table(entity.getClass()), idWhere(entity), idArgs(entity));
		} catch (Exception ex) {
			throw new com.c.a.c.b(ex);
		}
	}

	private static String table(Class type) {
		return type.getName().replace('.', '_');
	}

	private static com.c.a.b.b.e converter(Field field) {
		return com.c.a.b.b.f.a(field.getType());
	}

	private static List<Field> columns(Class type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				Class t = field.getType();
				if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(com.c.a.b.a.i.class)
						|| !(t == long.class || t == int.class || t == boolean.class
								|| t == String.class || converter(field) != null))
					continue;
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static Field idField(Class type) {
		for (Field field : columns(type))
			if (field.isAnnotationPresent(com.c.a.b.a.e.class))
				return field;
		for (Field field : columns(type))
			if (field.getName().equals("id"))
				return field;
		return null;
	}

	private static String idWhere(Object entity) {
		return "\"" + idField(entity.getClass()).getName() + "\"=?";
	}

	private static String[] idArgs(Object entity) throws IllegalAccessException {
		return new String[] { String.valueOf(idField(entity.getClass()).get(entity)) };
	}

	private static ContentValues values(Object entity) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Field field : columns(entity.getClass())) {
			Object value = field.get(entity);
			if (value != null && converter(field) != null)
				value = converter(field).a(value);
			if (value == null)
				values.putNull(field.getName());
			else if (value instanceof Boolean)
				values.put(field.getName(), (Boolean) value ? 1L : 0L);
			else if (value instanceof Number)
				values.put(field.getName(), ((Number) value).longValue());
			else
				values.put(field.getName(), value.toString());
		}
		return values;
	}

	private static Object read(Field field, Cursor cursor, int index) {
		Class t = field.getType();
		if (converter(field) != null)
			return converter(field).b(cursor, index);
		if (t == long.class)
			return cursor.getLong(index);
		if (t == int.class)
			return cursor.getInt(index);
		if (t == boolean.class)
			return cursor.getInt(index) != 0;
		return cursor.getString(index);
	}
}
