/*
 * Groups five lists read from one JSON object under the keys employees, relations, visitingCards,
 * meetWith and categories. All five use MeetId, so one entry type serves every list, and each list
 * stays null when its key is missing. Each setter stores the list reference it is given.
 */
package com.db.nascorp.bjva.VisitorLogin.Entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VisitorSpinMastersData implements Serializable
{
    /**
     * The Java names match the JSON keys one for one; the annotation is what binds them, so a
     * field can be renamed safely as long as the annotation value stays the same.
     */
    @SerializedName("employees")
    private List<MeetId> employees;
    @SerializedName("relations")
    private List<MeetId> relations;
    @SerializedName("visitingCards")
    private List<MeetId> visitingCards;
    @SerializedName("meetWith")
    private List<MeetId> meetWith;
    @SerializedName("categories")
    private List<MeetId> categories;

    public List<MeetId> getEmployees() {
        return employees;
    }

    public void setEmployees(List<MeetId> employees) {
        this.employees = employees;
    }

    public List<MeetId> getRelations() {
        return relations;
    }

    public void setRelations(List<MeetId> relations) {
        this.relations = relations;
    }

    public List<MeetId> getVisitingCards() {
        return visitingCards;
    }

    public void setVisitingCards(List<MeetId> visitingCards) {
        this.visitingCards = visitingCards;
    }

    public List<MeetId> getMeetWith() {
        return meetWith;
    }

    public void setMeetWith(List<MeetId> meetWith) {
        this.meetWith = meetWith;
    }

    public List<MeetId> getCategories() {
        return categories;
    }

    public void setCategories(List<MeetId> categories) {
        this.categories = categories;
    }

}
