/*
 * Holds a user's profile as decoded from the profile object inside User: numeric ids, contact and
 * family details, class and section, pickup and drop transport details, birth date, house, blood
 * group, an EnrollmentNo object and a Udf object. Every text value is a String taken verbatim from
 * the JSON, and every int is a primitive, so absent keys give null for text and 0 for numbers. The
 * same type carries both class details and a designation, so callers should expect some groups of
 * fields to be null for a given user.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity;

import com.db.nascorp.bjva.TeacherLogin.Entity.MyStudent.EnrollmentNo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Profile implements Serializable {
    /**
     * id, sid and pid are three separate ints. Each is filled only from its own key and is 0 when
     * that key is missing.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("sid")
    private int sid;

    @SerializedName("pid")
    private int pid;

    @SerializedName("name")
    private String name;

    /**
     * img is stored as the string sent, and no URL or path format is checked.
     */
    @SerializedName("img")
    private String img;

    @SerializedName("email")
    private String email;

    @SerializedName("className")
    private String className;

    @SerializedName("section")
    private String section;

    /**
     * designation sits beside className and section in one type, and which of them the JSON
     * supplies decides which ones are non-null.
     */
    @SerializedName("designation")
    private String designation;

    @SerializedName("fatherName")
    private String fatherName;

    @SerializedName("motherName")
    private String motherName;

    /**
     * mobileNo is text, so a leading plus sign or zero survives when the JSON quotes the value.
     */
    @SerializedName("mobileNo")
    private String mobileNo;

    @SerializedName("address")
    private String address;

    /**
     * clsTeacher is a String, so it carries a name or label rather than an Employee record or an
     * id.
     */
    @SerializedName("clsTeacher")
    private String clsTeacher;

    /**
     * route and stop have matching Drop-suffixed fields below. Each of the four is read from its
     * own key, so one pair can be present while the other is null.
     */
    @SerializedName("route")
    private String route;

    @SerializedName("stop")
    private String stop;

    @SerializedName("routeDrop")
    private String routeDrop;

    @SerializedName("stopDrop")
    private String stopDrop;

    /**
     * inchargeName, driverName and conductorName each pair with a number field of the same prefix,
     * and those numbers are Strings, not ints.
     */
    @SerializedName("inchargeName")
    private String inchargeName;

    @SerializedName("inchargeNo")
    private String inchargeNo;

    @SerializedName("driverName")
    private String driverName;

    @SerializedName("driverNo")
    private String driverNo;

    @SerializedName("conductorName")
    private String conductorName;

    @SerializedName("conductorNo")
    private String conductorNo;

    /**
     * dob is an unparsed string, so any age or date arithmetic must parse it first.
     */
    @SerializedName("dob")
    private String dob;

    @SerializedName("house")
    private String house;

    /**
     * busNo and busNoDrop are read independently, mirroring the split between route and routeDrop.
     */
    @SerializedName("busNo")
    private String busNo;

    @SerializedName("busNoDrop")
    private String busNoDrop;

    /**
     * bloodGroup is free text, with no check against a fixed set of values.
     */
    @SerializedName("bloodGroup")
    private String bloodGroup;

    /**
     * enrollmentNo maps to a nested EnrollmentNo object rather than a String.
     */
    @SerializedName("enrollmentNo")
    private EnrollmentNo enrollmentNo;

    /**
     * udf holds the Udf object with its three string fields and is null when the key is absent.
     */
    @SerializedName("udf")
    private Udf udf;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getClsTeacher() {
        return clsTeacher;
    }

    public void setClsTeacher(String clsTeacher) {
        this.clsTeacher = clsTeacher;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getStop() {
        return stop;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public String getRouteDrop() {
        return routeDrop;
    }

    public void setRouteDrop(String routeDrop) {
        this.routeDrop = routeDrop;
    }

    public String getStopDrop() {
        return stopDrop;
    }

    public void setStopDrop(String stopDrop) {
        this.stopDrop = stopDrop;
    }

    public String getInchargeName() {
        return inchargeName;
    }

    public void setInchargeName(String inchargeName) {
        this.inchargeName = inchargeName;
    }

    public String getInchargeNo() {
        return inchargeNo;
    }

    public void setInchargeNo(String inchargeNo) {
        this.inchargeNo = inchargeNo;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverNo() {
        return driverNo;
    }

    public void setDriverNo(String driverNo) {
        this.driverNo = driverNo;
    }

    public String getConductorName() {
        return conductorName;
    }

    public void setConductorName(String conductorName) {
        this.conductorName = conductorName;
    }

    public String getConductorNo() {
        return conductorNo;
    }

    public void setConductorNo(String conductorNo) {
        this.conductorNo = conductorNo;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getBusNo() {
        return busNo;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public String getBusNoDrop() {
        return busNoDrop;
    }

    public void setBusNoDrop(String busNoDrop) {
        this.busNoDrop = busNoDrop;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public EnrollmentNo getEnrollmentNo() {
        return enrollmentNo;
    }

    public void setEnrollmentNo(EnrollmentNo enrollmentNo) {
        this.enrollmentNo = enrollmentNo;
    }

    public Udf getUdf() {
        return udf;
    }

    /**
     * setUdf stores the reference as given, so changing that Udf afterwards also changes this
     * profile's udf.
     */
    public void setUdf(Udf udf) {
        this.udf = udf;
    }
}
