package com.db.nascorp.bjva.TeacherLogin.Entity.ExamAssessment;

import com.google.gson.annotations.SerializedName;

/**
 * Read-only Gson model of one term activity: an int id that reads as 0 when missing, plus name,
 * abbr, mm and oo, kept as raw strings with no parsing.
 */
public class TermsActivities {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("abbr")
    private String abbr;

    @SerializedName("mm")
    private String mm;

    @SerializedName("oo")
    private String oo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAbbr() {
        return abbr;
    }

    public String getMm() {
        return mm;
    }

    public String getOo() {
        return oo;
    }
}
