/*
 * Models one visitor record as read from JSON, and it is the element type of the visitors list in
 * AllVisitorsData. Text fields hold name, date, in and out times, the to-meet name, address,
 * company, reason and remarks. Seven keys map to MeetId objects and visitor_id to a VisitorId. Two
 * boolean flags cover verification, and every member is a plain getter or setter with no checks.
 */
package com.db.nascorp.bjva.VisitorLogin.Entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Visitors implements Serializable
{
    @SerializedName("name")
    private String name;

    /**
     * date, in_time and out_time are kept as raw strings, so nothing here parses or checks their
     * format; code that compares or sorts visits has to parse them itself.
     */
    @SerializedName("date")
    private String date;

    /**
     * in_time and out_time are the only keys given camelCase Java names, inTime and outTime; the
     * other keys keep the JSON's snake_case in both fields and accessors.
     */
    @SerializedName("in_time")
    private String inTime;

    @SerializedName("to_meet_name")
    private String to_meet_name;

    @SerializedName("address")
    private String address;

    @SerializedName("company")
    private String company;

    @SerializedName("reason")
    private String reason;

    @SerializedName("remarks")
    private String remarks;

    /**
     * id is a plain string kept apart from visitor_id, which is read into a nested VisitorId
     * object.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("visitor_id")
    private VisitorId visitorId;

    /**
     * Each MeetId field is null when its key is missing or null in the JSON, so reading anything
     * through it needs a null check first.
     */
    @SerializedName("category_id")
    private MeetId category_id;

    @SerializedName("employee_id")
    private MeetId employee_id;

    @SerializedName("card_id")
    private MeetId card_id;

    @SerializedName("profile_id")
    private MeetId profile_id;

    @SerializedName("status_id")
    private MeetId status_id;

    @SerializedName("relation_id")
    private MeetId relation_id;

    @SerializedName("to_meet_id")
    private MeetId to_meet_id;

    /**
     * verified and pickOtpVerified are primitives, so a missing key reads as false rather than
     * null.
     */
    @SerializedName("verified")
    private boolean verified;
    @SerializedName("pickOtpVerified")
    private boolean pickOtpVerified;

    @SerializedName("out_time")
    private String outTime;

    public boolean isPickOtpVerified() {
        return pickOtpVerified;
    }

    public void setPickOtpVerified(boolean pickOtpVerified) {
        this.pickOtpVerified = pickOtpVerified;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public VisitorId getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(VisitorId visitorId) {
        this.visitorId = visitorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public MeetId getTo_meet_id() {
        return to_meet_id;
    }

    public void setTo_meet_id(MeetId to_meet_id) {
        this.to_meet_id = to_meet_id;
    }
    /**
     * to_meet_name is stored apart from to_meet_id, and setting one never updates the other.
     */
    public String getTo_meet_name() {
        return to_meet_name;
    }

    public void setTo_meet_name(String to_meet_name) {
        this.to_meet_name = to_meet_name;
    }


    public MeetId getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(MeetId employee_id) {
        this.employee_id = employee_id;
    }

    public MeetId getCategory_id() {
        return category_id;
    }

    public void setCategory_id(MeetId category_id) {
        this.category_id = category_id;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public MeetId getStatus_id() {
        return status_id;
    }

    public void setStatus_id(MeetId status_id) {
        this.status_id = status_id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public MeetId getCard_id() {
        return card_id;
    }

    public void setCard_id(MeetId card_id) {
        this.card_id = card_id;
    }

    public MeetId getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(MeetId relation_id) {
        this.relation_id = relation_id;
    }
    public MeetId getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(MeetId profile_id) {
        this.profile_id = profile_id;
    }
}
