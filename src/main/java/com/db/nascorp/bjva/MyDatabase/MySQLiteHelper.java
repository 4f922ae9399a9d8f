/*
 * Defines the app's local SQLite store: a database file at version 1 holding a user-details table
 * and a notification-details table. Both tables are created together the first time the database
 * is opened. The table names are public constants so other code can query the same tables.
 */
package com.db.nascorp.bjva.MyDatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteHelper extends SQLiteOpenHelper {

    public static final String TABLE_USER_DETAILS = "user_details";
    public static final String TABLE_NOTIFICATION_DETAILS = "notification_details";

    public MySQLiteHelper(Context context) {
        super(context, "MyDatabase.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet. Each table gets an AUTOINCREMENT
        // integer id, so SQLite assigns the row ids and callers insert without one.
        db.execSQL("CREATE TABLE " + TABLE_USER_DETAILS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, password TEXT, name TEXT, "
                + "image_URL TEXT, sid INTEGER, pid INTEGER, uid INTEGER, eid INTEGER, user_type TEXT, is_active INTEGER, created_on TEXT, "
                + "upgrade_on TEXT, post TEXT, class_section TEXT, login_image_url TEXT, base_url TEXT, school_name TEXT, town TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_NOTIFICATION_DETAILS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER, title TEXT, message TEXT, "
                + "type TEXT, username TEXT, password TEXT, name TEXT, user_type TEXT, is_active INTEGER, created_on TEXT, upgrade_on TEXT, msgObj TEXT)");
    }

    /**
     * SQLiteOpenHelper calls this only when the requested version is higher than the stored one,
     * and the constructor always asks for version 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
