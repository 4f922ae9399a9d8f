/*
 * Plain holder for a notification row. MyDataSource copies each of its twelve fields to a column
 * of the same name on insert and back on read, so a new field needs both mappings.
 */
package com.db.nascorp.bjva.MyDatabase.Entity;

public class NotificationDetails {

    /**
     * getAllNotificationData puts rows with a given uid first, and deleteNotificationRowByUid
     * removes rows by this value.
     */
    private int uid;
    private String title;
    private String message;
    private String type;
    private String username;
    private String password;
    private String name;
    private String user_type;
    /**
     * deleteNotificationBymNotificationID deletes by matching this column, so its value decides
     * which rows that call removes.
     */
    private int is_active;
    private String created_on;
    private String upgrade_on;
    /**
     * Kept as plain text by the database layer; nothing in MyDataSource parses it.
     */
    private String msgObj;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public int getIs_active() {
        return is_active;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public String getCreated_on() {
        return created_on;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }

    public String getUpgrade_on() {
        return upgrade_on;
    }

    public void setUpgrade_on(String upgrade_on) {
        this.upgrade_on = upgrade_on;
    }

    public String getMsgObj() {
        return msgObj;
    }

    public void setMsgObj(String msgObj) {
        this.msgObj = msgObj;
    }
}
