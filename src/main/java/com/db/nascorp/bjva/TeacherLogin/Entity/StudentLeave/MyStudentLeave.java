/*
 * Maps a response whose "data" object splits leave entries into pending, approved and rejected
 * arrays. Approved and Rejected extend Pending, so all three lists share one field set while
 * keeping distinct element types.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.StudentLeave;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyStudentLeave {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Any array missing from the JSON leaves its getter returning null rather than an empty list.
     */
    public static class Data {
        @SerializedName("pending")
        private List<Pending> pending;

        @SerializedName("approved")
        private List<Approved> approved;

        @SerializedName("rejected")
        private List<Rejected> rejected;

        public List<Pending> getPending() {
            return pending;
        }

        public List<Approved> getApproved() {
            return approved;
        }

        public List<Rejected> getRejected() {
            return rejected;
        }
    }
}
