/*
 * Plain holder for one stored account. MyDataSource writes all eighteen fields through mUserValues
 * and reads them back in mUsers with getColumnIndexOrThrow. A field added here needs a matching
 * column and both mappings, and a column missing at read time makes mUsers throw.
 */
package com.db.nascorp.bjva.MyDatabase.Entity;

public class UserDetails {

    /**
     * deleteRowByUsername removes every row whose username equals the given string.
     */
    private String username;
    private String password;
    private String name;
    private String image_URL;
    private int sid;
    private int pid;
    /**
     * Key for MyDataSource's lookups, updates and deletes by uid; the read query binds the int as
     * a string, and the write methods take it already as a String.
     */
    private int uid;
    private int eid;
    private String user_type;
    /**
     * mUpdateIsActiveZero clears this on every row and mUpdateIsActiveByUid sets it for one uid,
     * so calling them in that order leaves only that account's rows marked.
     */
    private int is_active;
    /**
     * Stored and returned as text; MyDataSource does no parsing or comparison on it.
     */
    private String created_on;
    private String upgrade_on;
    private String post;
    private String class_section;
    private String login_image_url;
    private String base_url;
    private String school_name;
    private String town;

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

    public String getImage_URL() {
        return image_URL;
    }

    public void setImage_URL(String image_URL) {
        this.image_URL = image_URL;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getEid() {
        return eid;
    }

    public void setEid(int eid) {
        this.eid = eid;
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

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getClass_section() {
        return class_section;
    }

    public void setClass_section(String class_section) {
        this.class_section = class_section;
    }

    public String getLogin_image_url() {
        return login_image_url;
    }

    public void setLogin_image_url(String login_image_url) {
        this.login_image_url = login_image_url;
    }

    public String getBase_url() {
        return base_url;
    }

    public void setBase_url(String base_url) {
        this.base_url = base_url;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }
}
