package com.db.nascorp.bjva.TeacherLogin.Entity.TptAttenannce;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewStudentsDetailsData {
    @SerializedName("record")
    private Record record;

    @SerializedName("pickStatuses")
    private List<Route_id> pickStatuses;

    @SerializedName("dropStatuses")
    private List<Route_id> dropStatuses;

    public Record getRecord() {
        return record;
    }

    public List<Route_id> getPickStatuses() {
        return pickStatuses;
    }

    public List<Route_id> getDropStatuses() {
        return dropStatuses;
    }

    public static class Record {
        @SerializedName("list")
        private List<StuList> list;

        public List<StuList> getList() {
            return list;
        }
    }
}
