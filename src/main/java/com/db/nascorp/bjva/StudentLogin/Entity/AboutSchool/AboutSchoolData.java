/*
 * Holds a school's profile as returned by the server: contact details, location, affiliation data,
 * branding images and two flags. Gson fills each private field from the JSON key named in its
 * SerializedName annotation. The getters and setters only read and write those fields, with no
 * checks or conversion. The class implements Serializable, so a whole instance can be placed in an
 * Intent or Bundle extra.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.AboutSchool;

import com.db.nascorp.bjva.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AboutSchoolData implements Serializable {

    /**
     * Phone number kept as text, so any formatting sent in the JSON string is kept as is.
     */
    @SerializedName("phone_no")
    private String phone_no;

    @SerializedName("country")
    private String country;

    @SerializedName("city")
    private String city;

    @SerializedName("tag_line")
    private String tag_line;

    @SerializedName("affiliated_to")
    private String affiliated_to;

    @SerializedName("pin")
    private String pin;

    /**
     * logo is parsed as a nested object into Attachments rather than a string; it is null when the
     * key is missing or null in the JSON.
     */
    @SerializedName("logo")
    private Attachments logo;

    /**
     * Primitive int fields (id, state_id, country_id) stay 0 when their key is absent, so a 0
     * cannot be told apart from a missing value.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("state_id")
    private int state_id;

    /**
     * The state name is carried next to state_id; Gson fills the two fields independently, and
     * nothing here checks that they agree.
     */
    @SerializedName("state")
    private String state;

    @SerializedName("np_reg")
    private String np_reg;

    @SerializedName("fax")
    private String fax;

    @SerializedName("website")
    private String website;

    @SerializedName("address")
    private String address;

    @SerializedName("town")
    private String town;

    /**
     * login_img is a plain string, unlike logo, which is an Attachments object.
     */
    @SerializedName("login_img")
    private String login_img;

    @SerializedName("emailid")
    private String emailid;

    @SerializedName("affiliation_date")
    private String affiliation_date;

    /**
     * file_size is read as a string, so any numeric use requires the caller to parse it.
     */
    @SerializedName("file_size")
    private String file_size;

    @SerializedName("affiliation_no")
    private String affiliation_no;

    /**
     * st_pw and show_pp are primitive booleans, so each reads as false when its key is absent.
     */
    @SerializedName("st_pw")
    private boolean st_pw;

    @SerializedName("name")
    private String name;

    @SerializedName("short_name")
    private String short_name;

    @SerializedName("show_pp")
    private boolean show_pp;

    @SerializedName("country_id")
    private int country_id;

    @SerializedName("school_no")
    private String school_no;

    /**
     * city_id is a String even though state_id and country_id are ints; Gson reads a numeric JSON
     * value into it as text.
     */
    @SerializedName("city_id")
    private String city_id;

    /**
     * The accessors below pass values straight through; setters do not validate their argument,
     * and setLogo stores the given Attachments reference itself.
     */
    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTag_line() {
        return tag_line;
    }

    public void setTag_line(String tag_line) {
        this.tag_line = tag_line;
    }

    public String getAffiliated_to() {
        return affiliated_to;
    }

    public void setAffiliated_to(String affiliated_to) {
        this.affiliated_to = affiliated_to;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public Attachments getLogo() {
        return logo;
    }

    public void setLogo(Attachments logo) {
        this.logo = logo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState_id() {
        return state_id;
    }

    public void setState_id(int state_id) {
        this.state_id = state_id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getNp_reg() {
        return np_reg;
    }

    public void setNp_reg(String np_reg) {
        this.np_reg = np_reg;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getLogin_img() {
        return login_img;
    }

    public void setLogin_img(String login_img) {
        this.login_img = login_img;
    }

    public String getEmailid() {
        return emailid;
    }

    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }

    public String getAffiliation_date() {
        return affiliation_date;
    }

    public void setAffiliation_date(String affiliation_date) {
        this.affiliation_date = affiliation_date;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getAffiliation_no() {
        return affiliation_no;
    }

    public void setAffiliation_no(String affiliation_no) {
        this.affiliation_no = affiliation_no;
    }

    /**
     * The boolean accessors use the is prefix rather than get, for both st_pw and show_pp.
     */
    public boolean isSt_pw() {
        return st_pw;
    }

    public void setSt_pw(boolean st_pw) {
        this.st_pw = st_pw;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public boolean isShow_pp() {
        return show_pp;
    }

    public void setShow_pp(boolean show_pp) {
        this.show_pp = show_pp;
    }

    public int getCountry_id() {
        return country_id;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public String getSchool_no() {
        return school_no;
    }

    public void setSchool_no(String school_no) {
        this.school_no = school_no;
    }

    /**
     * Returns the city id as text; comparing it with numeric ids such as getState_id requires
     * parsing first.
     */
    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }
}
