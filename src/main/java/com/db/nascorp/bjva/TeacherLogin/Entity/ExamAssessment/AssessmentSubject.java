/*
 * Gson model whose "data.subjects" array maps to the Subjects type from the TeacherHomeWork
 * entities; the list is null when absent.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.ExamAssessment;

import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherHomeWork.Subjects;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssessmentSubject {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("subjects")
        private List<Subjects> subjects;

        public List<Subjects> getSubjects() {
            return subjects;
        }
    }
}
