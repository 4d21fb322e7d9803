// Stand-in for LitePal 1.x (org.litepal): maps one bean class to one SQLite table. Written from this
// app's call sites.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The table of one class: named after the class's full name ('.' and '$' become '_'), an auto id
 * column "id", and one column per non-static, non-transient field of a primitive, boxed or String
 * type, walking the superclasses up to DataSupport. A numeric field called "id" (any case) is the
 * id column itself: it is filled after save and on reads, never written. Any other field called
 * "id" is not stored. The table is created, and missing columns are added, on the first use of the
 * class with the current database.
 */
class TableMapping {

    static final String ID = "id";

    private static final Map<Class<?>, TableMapping> MAPPINGS = new HashMap<Class<?>, TableMapping>();

    final Class<?> type;
    final String table;
    final List<Field> columns = new ArrayList<Field>();
    Field idField;
    /** The database the table was last checked in; another file (a new initialize) checks again. */
    private SQLiteDatabase readyIn;

    private TableMapping(Class<?> type) {
        this.type = type;
        // The table is named after the full class name with '.' and '$' turned into '_', unlike
        // LitePal 1.x, which names the table after the class's simple name.
        this.table = type.getName().replace('.', '_').replace('$', '_');
        Set<String> seen = new HashSet<String>();
        seen.add(ID);
        for (Class<?> c = type; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                String lower = f.getName().toLowerCase(Locale.US);
                if (lower.equals(ID) || lower.equals("_id")) {
                    if (idField == null && isIdType(f.getType())) {
                        f.setAccessible(true);
                        idField = f;
                    }
                    continue;
                }
                // Fields of other types, such as java.util.Date, other model classes or
                // collections, are not stored in this stub, unlike LitePal 1.x, which stores Date
                // fields and maps associations between model classes.
                if (sqlType(f.getType()) == null || !seen.add(lower)) {
                    continue;
                }
                f.setAccessible(true);
                columns.add(f);
            }
        }
    }

    static TableMapping of(Class<?> type) {
        synchronized (MAPPINGS) {
            TableMapping m = MAPPINGS.get(type);
            if (m == null) {
                m = new TableMapping(type);
                MAPPINGS.put(type, m);
            }
            return m;
        }
    }

    /**
     * The database with this class's table in place.
     */
    SQLiteDatabase db() {
        SQLiteDatabase db = LitePal.getDatabase();
        synchronized (this) {
            // The table is created, and missing columns are added, on the first use of the class
            // with each database. LitePal instead builds tables from the class list in litepal.xml
            // and changes them only when the version set there rises.
            if (readyIn != db) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table)
                        .append("\" (\"").append(ID).append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field f : columns) {
                    sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
                }
                db.execSQL(sql.append(")").toString());
                Set<String> existing = new HashSet<String>();
                Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
                try {
                    int nameIndex = c.getColumnIndex("name");
                    while (c.moveToNext()) {
                        existing.add(c.getString(nameIndex).toLowerCase(Locale.US));
                    }
                } finally {
                    c.close();
                }
                for (Field f : columns) {
                    if (!existing.contains(f.getName().toLowerCase(Locale.US))) {
                        db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + f.getName() + "\" "
                                + sqlType(f.getType()));
                    }
                }
                readyIn = db;
            }
        }
        return db;
    }

    ContentValues values(Object bean) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : columns) {
                Object v = f.get(bean);
                String name = f.getName();
                if (v == null) {
                    cv.putNull(name);
                } else if (v instanceof Boolean) {
                    cv.put(name, ((Boolean) v) ? 1 : 0);
                } else if (v instanceof Character) {
                    cv.put(name, String.valueOf(v));
                } else if (v instanceof Float || v instanceof Double) {
                    cv.put(name, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    cv.put(name, ((Number) v).longValue());
                } else {
                    cv.put(name, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return cv;
    }

    /**
     * Runs SELECT * with the LitePal-style conditions (clause with '?', then its arguments), oldest
     * row first, and turns the rows into beans of this class.
     */
    <T> List<T> query(Class<T> cls, String[] conditions, String limit) {
        String where = null;
        String[] args = null;
        if (conditions != null && conditions.length > 0 && conditions[0] != null && conditions[0].trim().length() > 0) {
            where = conditions[0];
            args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
        }
        Cursor c = db().query("\"" + table + "\"", null, where, args, null, null, "\"" + ID + "\" ASC", limit);
        List<T> list = new ArrayList<T>();
        try {
            while (c.moveToNext()) {
                list.add(cls.cast(read(c)));
            }
        } finally {
            c.close();
        }
        return list;
    }

    int delete(String[] conditions) {
        String where = null;
        String[] args = null;
        if (conditions != null && conditions.length > 0 && conditions[0] != null && conditions[0].trim().length() > 0) {
            where = conditions[0];
            args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
        }
        return db().delete("\"" + table + "\"", where, args);
    }

    private Object read(Cursor c) {
        Object bean = newInstance();
        try {
            for (int i = 0; i < c.getColumnCount(); i++) {
                String col = c.getColumnName(i);
                if (ID.equalsIgnoreCase(col)) {
                    long id = c.getLong(i);
                    ((DataSupport) bean).baseObjId = id;
                    setId(bean, id);
                    continue;
                }
                Field f = column(col);
                if (f == null || c.isNull(i)) {
                    continue;
                }
                Class<?> t = f.getType();
                if (t == String.class) {
                    f.set(bean, c.getString(i));
                } else if (t == int.class || t == Integer.class) {
                    f.set(bean, c.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    f.set(bean, c.getLong(i));
                } else if (t == short.class || t == Short.class) {
                    f.set(bean, c.getShort(i));
                } else if (t == byte.class || t == Byte.class) {
                    f.set(bean, (byte) c.getInt(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(bean, c.getInt(i) != 0);
                } else if (t == float.class || t == Float.class) {
                    f.set(bean, c.getFloat(i));
                } else if (t == double.class || t == Double.class) {
                    f.set(bean, c.getDouble(i));
                } else if (t == char.class || t == Character.class) {
                    String s = c.getString(i);
                    if (s != null && s.length() > 0) {
                        f.set(bean, s.charAt(0));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return bean;
    }

    private Field column(String name) {
        for (Field f : columns) {
            if (f.getName().equalsIgnoreCase(name)) {
                return f;
            }
        }
        return null;
    }

    void setId(Object bean, long id) {
        if (idField == null) {
            return;
        }
        try {
            Class<?> t = idField.getType();
            if (t == int.class || t == Integer.class) {
                idField.set(bean, (int) id);
            } else {
                idField.set(bean, id);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The no-argument constructor when there is one, else the one with fewest parameters, given
     * default values.
     */
    private Object newInstance() {
        try {
            Constructor<?> best = null;
            for (Constructor<?> ctor : type.getDeclaredConstructors()) {
                if (best == null || ctor.getParameterTypes().length < best.getParameterTypes().length) {
                    best = ctor;
                }
            }
            if (best == null) {
                throw new RuntimeException("no constructor in " + type.getName());
            }
            best.setAccessible(true);
            Class<?>[] params = best.getParameterTypes();
            Object[] args = new Object[params.length];
            for (int i = 0; i < params.length; i++) {
                args[i] = defaultValue(params[i]);
            }
            return best.newInstance(args);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + type.getName(), e);
        }
    }

    private static Object defaultValue(Class<?> t) {
        if (!t.isPrimitive()) {
            return null;
        }
        if (t == boolean.class) {
            return false;
        }
        if (t == char.class) {
            return (char) 0;
        }
        if (t == long.class) {
            return 0L;
        }
        if (t == float.class) {
            return 0f;
        }
        if (t == double.class) {
            return 0d;
        }
        if (t == byte.class) {
            return (byte) 0;
        }
        if (t == short.class) {
            return (short) 0;
        }
        return 0;
    }

    private static boolean isIdType(Class<?> t) {
        return t == int.class || t == long.class || t == Integer.class || t == Long.class;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class || t == Boolean.class) {
            return "INTEGER";
        }
        return null;
    }
}
