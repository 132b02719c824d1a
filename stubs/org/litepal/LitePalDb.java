// Stand-in for LitePal (org.litepal), written for this project: the internal SQLite layer
// behind LitePal, FluentQuery and LitePalSupport. Not part of LitePal's API; do not call it.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * One table per model class, named after the lower-cased simple class name, with an
 * "id INTEGER PRIMARY KEY AUTOINCREMENT" column plus one column per non-static, non-transient
 * field of a supported type (declared in the class or its superclasses below LitePalSupport).
 * Tables are created, and missing columns added, the first time a class is used.
 */
public final class LitePalDb {

    private static SQLiteOpenHelper helper;
    private static Context appContext;
    private static final Set<String> readyTables = new HashSet<>();

    private LitePalDb() {
    }

    static synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (helper != null && app == appContext) return;
        if (helper != null) helper.close();
        readyTables.clear();
        appContext = app;
        helper = new SQLiteOpenHelper(app, "litepal.db", null, 1) {
            @Override public void onCreate(SQLiteDatabase db) { }
            @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
        };
    }

    /** Used by LitePalSupport.save(). */
    public static boolean save(LitePalSupport model) {
        Class<?> cls = model.getClass();
        SQLiteDatabase db = open(cls);
        try {
            ContentValues values = new ContentValues();
            for (Field f : columns(cls)) put(values, quote(f.getName()), f.get(model));
            long id = baseId().getLong(model);
            if (id > 0) {
                return values.size() == 0
                        || db.update(quote(table(cls)), values, "id = ?", new String[]{String.valueOf(id)}) > 0;
            }
            id = db.insert(quote(table(cls)), "id", values);
            if (id == -1) return false;
            setIds(model, id);
            return true;
        } catch (SQLException e) {
            return false;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static <T> List<T> find(Class<T> cls, String[] conditions) {
        SQLiteDatabase db = open(cls);
        List<Field> fields = columns(cls);
        List<T> result = new ArrayList<>();
        try (Cursor c = db.query(quote(table(cls)), null, where(conditions), args(conditions),
                null, null, "id")) {
            Constructor<T> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            int idIndex = c.getColumnIndexOrThrow("id");
            while (c.moveToNext()) {
                T model = ctor.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0) read(c, i, f, model);
                }
                setIds(model, c.getLong(idIndex));
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot build " + cls.getName() + " (needs a no-arg constructor)", e);
        }
        return result;
    }

    static int delete(Class<?> cls, String[] conditions) {
        return open(cls).delete(quote(table(cls)), where(conditions), args(conditions));
    }

    private static synchronized SQLiteDatabase open(Class<?> cls) {
        if (helper == null) throw new IllegalStateException("LitePal.initialize(Context) was not called");
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = table(cls);
        if (readyTables.contains(table)) return db;
        db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(table) + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> existing = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null)) {
            int name = c.getColumnIndexOrThrow("name");
            while (c.moveToNext()) existing.add(c.getString(name).toLowerCase(Locale.ROOT));
        }
        // Columns are only ever added here, never dropped or retyped, unlike LitePal, which
        // upgrades tables from the version and mapping in litepal.xml and drops columns removed
        // from a model.
        for (Field f : columns(cls)) {
            if (existing.add(f.getName().toLowerCase(Locale.ROOT))) {
                db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(f.getName()) + " "
                        + sqlType(f.getType()));
            }
        }
        readyTables.add(table);
        return db;
    }

    private static String table(Class<?> cls) {
        return cls.getSimpleName().toLowerCase(Locale.ROOT);
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** Persisted fields; a field named "id" is not a column but mirrors the row id. */
    private static List<Field> columns(Class<?> cls) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || sqlType(f.getType()) == null || f.getName().equalsIgnoreCase("id")) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    /**
     * Any other type gives null, so the field gets no column and is never stored; Date and char
     * fields are therefore lost here, unlike LitePal, which persists both.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == long.class || t == short.class || t == boolean.class || t == Integer.class
                || t == Long.class || t == Short.class || t == Boolean.class) return "INTEGER";
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        return null;
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v == null) values.putNull(key);
        else if (v instanceof String) values.put(key, (String) v);
        else if (v instanceof Boolean) values.put(key, (Boolean) v ? 1 : 0);
        else if (v instanceof Float || v instanceof Double) values.put(key, ((Number) v).doubleValue());
        else if (v instanceof Number) values.put(key, ((Number) v).longValue());
        else values.put(key, (byte[]) v);
    }

    private static void read(Cursor c, int i, Field f, Object model) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(i)) {
            if (!t.isPrimitive()) f.set(model, null);
        } else if (t == String.class) f.set(model, c.getString(i));
        else if (t == int.class || t == Integer.class) f.set(model, c.getInt(i));
        else if (t == long.class || t == Long.class) f.set(model, c.getLong(i));
        else if (t == short.class || t == Short.class) f.set(model, c.getShort(i));
        else if (t == boolean.class || t == Boolean.class) f.set(model, c.getInt(i) != 0);
        else if (t == float.class || t == Float.class) f.set(model, c.getFloat(i));
        else if (t == double.class || t == Double.class) f.set(model, c.getDouble(i));
        else if (t == byte[].class) f.set(model, c.getBlob(i));
    }

    private static Field baseId() throws NoSuchFieldException {
        Field f = LitePalSupport.class.getDeclaredField("baseObjId");
        f.setAccessible(true);
        return f;
    }

    /** Records the row id in LitePalSupport and in a model field named "id" (int/long), if any. */
    private static void setIds(Object model, long id) throws ReflectiveOperationException {
        if (model instanceof LitePalSupport) baseId().setLong(model, id);
        for (Class<?> c = model.getClass(); c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!f.getName().equalsIgnoreCase("id") || Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                Class<?> t = f.getType();
                if (t == long.class || t == Long.class) f.set(model, id);
                else if (t == int.class || t == Integer.class) f.set(model, (int) id);
                return;
            }
        }
    }
}
