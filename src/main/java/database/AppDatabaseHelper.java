/*
 * Keeps greenshark.db at version 1, with one table of saved games keyed by package name.
 * SQLiteOpenHelper calls onCreate the first time the database is opened and onUpgrade when
 * DATABASE_VERSION rises. getAllApps reads four of the five columns into AppInfo objects.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import l3.AppInfo;

/**
 * The saved games. Callers write rows into table ListAppMainSqlite themselves (replace keyed on
 * PackageName) and read them back through getAllApps().
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "greenshark.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "ListAppMainSqlite";

    public AppDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IdMode is stored with each row, but getAllApps does not read it.
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + "PackageName TEXT PRIMARY KEY, "
                + "Name TEXT, "
                + "Size TEXT, "
                + "Date TEXT, "
                + "IdMode INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every saved game instead of migrating the rows.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Every saved game, in the order it was first saved. */
    public List<AppInfo> getAllApps() {
        List<AppInfo> apps = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // The columns are requested in this order so that the indices 0 to 3 below match them.
        Cursor cursor = db.query(TABLE, new String[]{"PackageName", "Name", "Size", "Date"},
                null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                AppInfo appInfo = new AppInfo();
                appInfo.packageName = cursor.getString(0);
                appInfo.name = cursor.getString(1);
                appInfo.size = cursor.getString(2);
                appInfo.installDate = cursor.getString(3);
                apps.add(appInfo);
            }
        } finally {
            // The finally block closes the cursor even if reading a row throws. The database
            // itself stays open for the helper to reuse.
            cursor.close();
        }
        return apps;
    }
}
