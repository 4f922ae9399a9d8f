/*
 * Wraps a SQLite database from MySQLiteHelper with reads and writes for two tables, user accounts
 * and notifications. open must be called before any other method, since every query uses
 * mDatabase, which stays null until then; close releases the helper. UserDetails go in through
 * mUserValues and come out through mUsers, while notifications are mapped inline, both by
 * same-named columns. User reads return rows in id order, and notification reads put one account's
 * rows first.
 */
package com.db.nascorp.bjva.MyDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.db.nascorp.bjva.MyDatabase.Entity.NotificationDetails;
import com.db.nascorp.bjva.MyDatabase.Entity.UserDetails;

import java.util.ArrayList;
import java.util.List;

import static com.db.nascorp.bjva.MyDatabase.MySQLiteHelper.TABLE_NOTIFICATION_DETAILS;
import static com.db.nascorp.bjva.MyDatabase.MySQLiteHelper.TABLE_USER_DETAILS;

public class MyDataSource {

    /**
     * Created in the constructor, but the database itself is only opened by open.
     */
    private final MySQLiteHelper mHelper;
    /**
     * Null until open runs; every query method dereferences it.
     */
    private SQLiteDatabase mDatabase;

    public MyDataSource(Context context) {
        mHelper = new MySQLiteHelper(context);
    }

    public void open() {
        mDatabase = mHelper.getWritableDatabase();
    }

    public void close() {
        // Closes through the helper; mDatabase still points at the closed database, so open must
        // be called again before further use.
        mHelper.close();
    }

    public long insertUserDetailsData(UserDetails userDetails) {
        // Returns the new row id, or -1 if SQLite rejects the insert.
        return mDatabase.insert(TABLE_USER_DETAILS, null, mUserValues(userDetails));
    }

    public List<UserDetails> getAllUserDetailsData() {
        // Null columns select every column; rows come in ascending id, a column that UserDetails
        // does not carry.
        return mUsers(mDatabase.query(TABLE_USER_DETAILS, null, null, null, null, null, "id"));
    }

    public List<UserDetails> getAllUserDetailsDataByUID(int uid) {
        // The int uid is bound as a string parameter, and results keep id order.
        return mUsers(mDatabase.query(TABLE_USER_DETAILS, null, "uid = ?", new String[]{String.valueOf(uid)}, null, null, "id"));
    }

    public void mUpdateTableUserDetailsByUid(String uid, UserDetails userDetails) {
        // Rewrites every column from the object, uid included, on all rows whose uid matches, so
        // an object carrying another uid moves those rows to it.
        mDatabase.update(TABLE_USER_DETAILS, mUserValues(userDetails), "uid = ?", new String[]{uid});
    }

    public void mUpdateIsActiveZero() {
        ContentValues values = new ContentValues();
        values.put("is_active", 0);
        // No where clause, so every user row is cleared.
        mDatabase.update(TABLE_USER_DETAILS, values, null, null);
    }

    public void mUpdateIsActiveByUid(String uid, int isActive) {
        ContentValues values = new ContentValues();
        values.put("is_active", isActive);
        mDatabase.update(TABLE_USER_DETAILS, values, "uid = ?", new String[]{uid});
    }

    public void deleteRowByUid(String uid) {
        // Every row with that uid is removed, not just one.
        mDatabase.delete(TABLE_USER_DETAILS, "uid = ?", new String[]{uid});
    }

    public void deleteRowByUsername(String username) {
        mDatabase.delete(TABLE_USER_DETAILS, "username = ?", new String[]{username});
    }

    public void deleteTableUserDetails() {
        mDatabase.delete(TABLE_USER_DETAILS, null, null);
    }

    public void insertNotificationsData(NotificationDetails details) {
        // The id column is left out of the values, and the insert result is discarded.
        ContentValues values = new ContentValues();
        values.put("uid", details.getUid());
        values.put("title", details.getTitle());
        values.put("message", details.getMessage());
        values.put("type", details.getType());
        values.put("username", details.getUsername());
        values.put("password", details.getPassword());
        values.put("name", details.getName());
        values.put("user_type", details.getUser_type());
        values.put("is_active", details.getIs_active());
        values.put("created_on", details.getCreated_on());
        values.put("upgrade_on", details.getUpgrade_on());
        values.put("msgObj", details.getMsgObj());
        mDatabase.insert(TABLE_NOTIFICATION_DETAILS, null, values);
    }

    // Rows of every stored account (the list may switch account); those of uid come first.
    public List<NotificationDetails> getAllNotificationData(int uid) {
        // The expression uid = ? is 1 for matching rows and 0 for others, so DESC puts matches
        // first, each group in ascending id. Example: for uid 7 and rows (uid 3, id 1), (uid 7, id
        // 2), (uid 7, id 5), the order is ids 2, 5, 1.
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM " + TABLE_NOTIFICATION_DETAILS + " ORDER BY uid = ? DESC, id", new String[]{String.valueOf(uid)});
        List<NotificationDetails> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            NotificationDetails details = new NotificationDetails();
            details.setUid(cursor.getInt(cursor.getColumnIndexOrThrow("uid")));
            details.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
            details.setMessage(cursor.getString(cursor.getColumnIndexOrThrow("message")));
            details.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
            details.setUsername(cursor.getString(cursor.getColumnIndexOrThrow("username")));
            details.setPassword(cursor.getString(cursor.getColumnIndexOrThrow("password")));
            details.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            details.setUser_type(cursor.getString(cursor.getColumnIndexOrThrow("user_type")));
            details.setIs_active(cursor.getInt(cursor.getColumnIndexOrThrow("is_active")));
            details.setCreated_on(cursor.getString(cursor.getColumnIndexOrThrow("created_on")));
            details.setUpgrade_on(cursor.getString(cursor.getColumnIndexOrThrow("upgrade_on")));
            details.setMsgObj(cursor.getString(cursor.getColumnIndexOrThrow("msgObj")));
            list.add(details);
        }
        cursor.close();
        return list;
    }

    public void deleteTableNotificationDetails() {
        // No where clause, so the notifications of every account are removed.
        mDatabase.delete(TABLE_NOTIFICATION_DETAILS, null, null);
    }

    public void deleteNotificationRowByUid(String uid) {
        mDatabase.delete(TABLE_NOTIFICATION_DETAILS, "uid = ?", new String[]{uid});
    }

    // The note id is kept in is_active.
    public void deleteNotificationBymNotificationID(String noteId) {
        // Every row whose is_active equals the given string is deleted.
        mDatabase.delete(TABLE_NOTIFICATION_DETAILS, "is_active = ?", new String[]{noteId});
    }

    /**
     * Shared by insert and update so both write the same eighteen columns.
     */
    private ContentValues mUserValues(UserDetails userDetails) {
        ContentValues values = new ContentValues();
        values.put("username", userDetails.getUsername());
        values.put("password", userDetails.getPassword());
        values.put("name", userDetails.getName());
        values.put("image_URL", userDetails.getImage_URL());
        values.put("sid", userDetails.getSid());
        values.put("pid", userDetails.getPid());
        values.put("uid", userDetails.getUid());
        values.put("eid", userDetails.getEid());
        values.put("user_type", userDetails.getUser_type());
        values.put("is_active", userDetails.getIs_active());
        values.put("created_on", userDetails.getCreated_on());
        values.put("upgrade_on", userDetails.getUpgrade_on());
        values.put("post", userDetails.getPost());
        values.put("class_section", userDetails.getClass_section());
        values.put("login_image_url", userDetails.getLogin_image_url());
        values.put("base_url", userDetails.getBase_url());
        values.put("school_name", userDetails.getSchool_name());
        values.put("town", userDetails.getTown());
        return values;
    }

    /**
     * Reads the cursor from its current position to the end and closes it; getColumnIndexOrThrow
     * throws if a column is missing from the result.
     */
    private List<UserDetails> mUsers(Cursor cursor) {
        List<UserDetails> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            UserDetails userDetails = new UserDetails();
            userDetails.setUsername(cursor.getString(cursor.getColumnIndexOrThrow("username")));
            userDetails.setPassword(cursor.getString(cursor.getColumnIndexOrThrow("password")));
            userDetails.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            userDetails.setImage_URL(cursor.getString(cursor.getColumnIndexOrThrow("image_URL")));
            userDetails.setSid(cursor.getInt(cursor.getColumnIndexOrThrow("sid")));
            userDetails.setPid(cursor.getInt(cursor.getColumnIndexOrThrow("pid")));
            userDetails.setUid(cursor.getInt(cursor.getColumnIndexOrThrow("uid")));
            userDetails.setEid(cursor.getInt(cursor.getColumnIndexOrThrow("eid")));
            userDetails.setUser_type(cursor.getString(cursor.getColumnIndexOrThrow("user_type")));
            userDetails.setIs_active(cursor.getInt(cursor.getColumnIndexOrThrow("is_active")));
            userDetails.setCreated_on(cursor.getString(cursor.getColumnIndexOrThrow("created_on")));
            userDetails.setUpgrade_on(cursor.getString(cursor.getColumnIndexOrThrow("upgrade_on")));
            userDetails.setPost(cursor.getString(cursor.getColumnIndexOrThrow("post")));
            userDetails.setClass_section(cursor.getString(cursor.getColumnIndexOrThrow("class_section")));
            userDetails.setLogin_image_url(cursor.getString(cursor.getColumnIndexOrThrow("login_image_url")));
            userDetails.setBase_url(cursor.getString(cursor.getColumnIndexOrThrow("base_url")));
            userDetails.setSchool_name(cursor.getString(cursor.getColumnIndexOrThrow("school_name")));
            userDetails.setTown(cursor.getString(cursor.getColumnIndexOrThrow("town")));
            list.add(userDetails);
        }
        cursor.close();
        return list;
    }
}
