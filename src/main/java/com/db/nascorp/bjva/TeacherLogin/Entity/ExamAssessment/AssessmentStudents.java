/*
 * Gson model of the students reply for an assessment entry screen. getData() leads to the
 * students, split into active and inactive lists, plus the entry type, an editable flag and the
 * Grade_id and Ab_id lists the reply offers. Each Student carries one Result, the only nested type
 * with setters, so marks, remarks, grade and Ab_id can be changed in place on the parsed objects.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.ExamAssessment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssessmentStudents {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("students")
        private Students students;

        /**
         * When missing from the JSON, entryType reads as 0 and editable as false, since primitives
         * can't be null.
         */
        @SerializedName("entryType")
        private int entryType;

        @SerializedName("editable")
        private boolean editable;

        /**
         * Both option lists are null when the reply omits them, not empty.
         */
        @SerializedName("grades")
        private List<Grade_id> grades;

        @SerializedName("abCases")
        private List<Ab_id> abCases;

        public Students getStudents() {
            return students;
        }

        public int getEntryType() {
            return entryType;
        }

        public boolean isEditable() {
            return editable;
        }

        public List<Grade_id> getGrades() {
            return grades;
        }

        public List<Ab_id> getAbCases() {
            return abCases;
        }
    }

    /**
     * Active and inactive students arrive as separate arrays, and either may be null when the
     * reply omits it.
     */
    public static class Students {
        @SerializedName("active")
        private List<Student> active;

        @SerializedName("inactive")
        private List<Student> inactive;

        public List<Student> getActive() {
            return active;
        }

        public List<Student> getInactive() {
            return inactive;
        }
    }

    public static class Student {
        @SerializedName("id")
        private int id;

        @SerializedName("image")
        private String image;

        @SerializedName("name")
        private String name;

        @SerializedName("enrollment_no")
        private String enrollment_no;

        /**
         * The roll number stays the string as sent, with no numeric parsing.
         */
        @SerializedName("roll_no")
        private String roll_no;

        /**
         * Null when the student has no "result" member, so callers must check it before reading
         * marks.
         */
        @SerializedName("result")
        private Result result;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getEnrollment_no() {
            return enrollment_no;
        }

        public String getRoll_no() {
            return roll_no;
        }

        public Result getResult() {
            return result;
        }
    }

    /**
     * Mutable so that edits can be written into the same objects the reply produced; marks stay a
     * string, so blank or non-numeric text is stored unchanged.
     */
    public static class Result {
        @SerializedName("marks")
        private String marks;

        @SerializedName("remarks")
        private String remarks;

        @SerializedName("grade_id")
        private Grade_id grade_id;

        @SerializedName("ab_id")
        private Ab_id ab_id;

        public String getMarks() {
            return marks;
        }

        public void setMarks(String marks) {
            this.marks = marks;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public Grade_id getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(Grade_id grade_id) {
            this.grade_id = grade_id;
        }

        public Ab_id getAb_id() {
            return ab_id;
        }

        public void setAb_id(Ab_id ab_id) {
            this.ab_id = ab_id;
        }
    }
}
