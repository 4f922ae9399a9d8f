/*
 * Models one student row of a transport attendance record. The nested Student holds the student's
 * id, a Profile with name, enrollment number and image, and class and section as Route_id pairs.
 * Pick and drop stops are read-only Route_id values from JSON. The row's editable state is
 * studentSelect, remarks and the pick and drop status pairs, which have setters while everything
 * else is read-only.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.TptAttenannce;

import com.db.nascorp.bjva.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

public class StuList {
    @SerializedName("student_id")
    private Student student_id;

    /**
     * show has only a getter, so it keeps the value the server sent and is never changed through
     * this class.
     */
    @SerializedName("show")
    private boolean show;

    @SerializedName("studentSelect")
    private boolean studentSelect;

    @SerializedName("pick_stop_id")
    private Route_id pick_stop_id;

    @SerializedName("drop_stop_id")
    private Route_id drop_stop_id;

    @SerializedName("remarks")
    private String remarks;

    /**
     * The status pairs can be replaced with entries from ViewStudentsDetailsData's pickStatuses or
     * dropStatuses lists, which share the Route_id type.
     */
    @SerializedName("pick_status_id")
    private Route_id pick_status_id;

    @SerializedName("drop_status_id")
    private Route_id drop_status_id;

    public Student getStudent_id() {
        return student_id;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isStudentSelect() {
        return studentSelect;
    }

    public void setStudentSelect(boolean studentSelect) {
        this.studentSelect = studentSelect;
    }

    public Route_id getPick_stop_id() {
        return pick_stop_id;
    }

    public Route_id getDrop_stop_id() {
        return drop_stop_id;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Route_id getPick_status_id() {
        return pick_status_id;
    }

    public void setPick_status_id(Route_id pick_status_id) {
        this.pick_status_id = pick_status_id;
    }

    public Route_id getDrop_status_id() {
        return drop_status_id;
    }

    public void setDrop_status_id(Route_id drop_status_id) {
        this.drop_status_id = drop_status_id;
    }

    /**
     * Parsed from the "student_id" key, which holds a full object here rather than a number.
     */
    public static class Student {
        @SerializedName("id")
        private int id;

        @SerializedName("profile_id")
        private Profile profile_id;

        @SerializedName("class_id")
        private Route_id class_id;

        @SerializedName("section_id")
        private Route_id section_id;

        public int getId() {
            return id;
        }

        public Profile getProfile_id() {
            return profile_id;
        }

        public Route_id getClass_id() {
            return class_id;
        }

        public Route_id getSection_id() {
            return section_id;
        }
    }

    /**
     * Uses the snake_case key enrollment_no and an Attachments image, unlike the flat student
     * classes elsewhere in this package tree.
     */
    public static class Profile {
        @SerializedName("name")
        private String name;

        @SerializedName("enrollment_no")
        private String enrollment_no;

        @SerializedName("image")
        private Attachments image;

        public String getName() {
            return name;
        }

        public String getEnrollment_no() {
            return enrollment_no;
        }

        public Attachments getImage() {
            return image;
        }
    }
}
