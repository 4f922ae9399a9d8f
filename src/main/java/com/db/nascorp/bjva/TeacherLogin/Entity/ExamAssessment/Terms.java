/*
 * Gson model of one term: a name and its list of TermsActivities, which is null when the reply
 * omits "activities".
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.ExamAssessment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Terms {
    @SerializedName("name")
    private String name;

    @SerializedName("activities")
    private List<TermsActivities> activities;

    public String getName() {
        return name;
    }

    public List<TermsActivities> getActivities() {
        return activities;
    }
}
