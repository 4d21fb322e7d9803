// Stand-in for LitePal 1.x (org.litepal.crud.DataSupport): the base of the app's beans, storing them
// for real in Android's SQLite, one table per class. Written from this app's call sites.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import java.util.List;

/**
 * Base class of the stored beans (com.torveto.dealer.bean.BaseEntity extends it). Table layout: see
 * TableMapping. Conditions are LitePal style: the first element is a SQL where clause with '?'
 * placeholders, the rest are its arguments, e.g. where("token=?", token).
 * <p>
 * An object remembers the row it was saved to or read from, so save() on it updates that row
 * instead of adding one. That memory is not serialized (this class is not Serializable), so a bean
 * passed through a Bundle is new again; update(long) then names the row.
 */
public class DataSupport {

    private static final String TAG = "LitePal";

    /**
     * Row id this object was saved to or read from; 0 when it has none.
     */
    long baseObjId;

    /**
     * Inserts this object, or updates its row when it was saved or read before. The new id is also
     * written to the bean's numeric "id" field. False when the database refused it.
     */
    public boolean save() {
        try {
            TableMapping m = TableMapping.of(getClass());
            ContentValues values = m.values(this);
            if (baseObjId > 0) {
                int rows = m.db().update("\"" + m.table + "\"", values, "\"" + TableMapping.ID + "\" = ?",
                        new String[]{String.valueOf(baseObjId)});
                if (rows > 0) {
                    return true;
                }
            }
            long id = m.db().insertOrThrow("\"" + m.table + "\"", null, values);
            baseObjId = id;
            m.setId(this, id);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "save " + getClass().getName() + " failed", e);
            return false;
        }
    }

    /**
     * Deletes the row this object was saved to or read from. Returns the number of rows deleted
     * (0 for an object never stored).
     */
    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        TableMapping m = TableMapping.of(getClass());
        int rows = m.db().delete("\"" + m.table + "\"", "\"" + TableMapping.ID + "\" = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    /**
     * Writes all of this object's columns to the row with the given id. Returns the rows updated.
     */
    public int update(long id) {
        TableMapping m = TableMapping.of(getClass());
        return m.db().update("\"" + m.table + "\"", m.values(this), "\"" + TableMapping.ID + "\" = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * All rows of the class, oldest first.
     */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return TableMapping.of(modelClass).query(modelClass, null, null);
    }

    /**
     * The oldest row of the class, or null when the table is empty.
     */
    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = TableMapping.of(modelClass).query(modelClass, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The row with this id, or null.
     */
    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = TableMapping.of(modelClass).query(modelClass,
                new String[]{"\"" + TableMapping.ID + "\" = ?", String.valueOf(id)}, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Deletes the rows matching the conditions, all rows when none are given. Returns the count.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return TableMapping.of(modelClass).delete(conditions);
    }

    /**
     * Number of rows of the class.
     */
    public static int count(Class<?> modelClass) {
        TableMapping m = TableMapping.of(modelClass);
        Cursor c = m.db().rawQuery("SELECT COUNT(*) FROM \"" + m.table + "\"", null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /**
     * Starts a query; the class is named by ClusterQuery.find.
     */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }
}
