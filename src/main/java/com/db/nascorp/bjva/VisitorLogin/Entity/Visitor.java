/*
 * Models one visitor entry read from JSON: address and company as text, an id string, a nested
 * visitor_id object and five references of type MeetId. Every key it maps also appears in
 * Visitors, which adds name, times, status, card, reason, remarks and two flags on top of these.
 */
package com.db.nascorp.bjva.VisitorLogin.Entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Visitor implements Serializable
{
    @SerializedName("address")
    private String address;
    @SerializedName("company")
    private String company;
    /**
     * The snake_case field names match the JSON keys and are carried into the accessor names, such
     * as getCategory_id, so renaming a field also means updating its getter and setter calls.
     */
    @SerializedName("category_id")
    private MeetId category_id;
    @SerializedName("employee_id")
    private MeetId employee_id;
    @SerializedName("profile_id")
    private MeetId profile_id;
    @SerializedName("relation_id")
    private MeetId relation_id;
    @SerializedName("to_meet_id")
    private MeetId to_meet_id;
    /**
     * id is read as a plain String while visitor_id is read into a VisitorId object, so the two
     * keys come back as different types.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("visitor_id")
    private VisitorId visitorId;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public MeetId getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(MeetId profile_id) {
        this.profile_id = profile_id;
    }

    public MeetId getTo_meet_id() {
        return to_meet_id;
    }

    public void setTo_meet_id(MeetId to_meet_id) {
        this.to_meet_id = to_meet_id;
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

    public MeetId getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(MeetId relation_id) {
        this.relation_id = relation_id;
    }


}
