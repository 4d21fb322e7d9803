// Stand-in for LitePal 1.x (org.litepal): keeps the application context and opens the one SQLite
// database the beans are stored in. Written from this app's call sites.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Entry point of the LitePal stand-in. assets/litepal.xml is not read: the database is always
 * {@link #DB_NAME} under the app's database directory, and each bean's table is created the first
 * time its class is used (see org.litepal.crud.DataSupport).
 */
public class LitePal {

    /**
     * File name of the database, kept under Context.getDatabasePath, so the rows outlive the process.
     */
    public static final String DB_NAME = "litepal.db";

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;

    /**
     * Called once from Application.onCreate. A second call with another context reopens the database
     * there.
     */
    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sContext != app) {
            if (sHelper != null) {
                sHelper.close();
            }
            sContext = app;
            sHelper = new Helper(app);
        }
    }

    /**
     * The writable database. Throws IllegalStateException when initialize has not run yet.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return sHelper.getWritableDatabase();
    }

    /**
     * Opens the file only; tables are added on demand by the crud package.
     */
    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
