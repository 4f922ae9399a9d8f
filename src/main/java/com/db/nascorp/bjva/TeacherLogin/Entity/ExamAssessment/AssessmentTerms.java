/*
 * Gson model reaching the "terms" array under "data"; each Terms entry holds its own activity
 * list.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.ExamAssessment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssessmentTerms {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("terms")
        private List<Terms> terms;

        public List<Terms> getTerms() {
            return terms;
        }
    }
}
