/*
 * Maps the transport attendance details: a Record with the route id, vehicle id, date and its
 * StuList rows, plus the pick and drop status options as Route_id lists.
 */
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

    // route_id, vehicle_id and date go back to the server with the list on save
    public static class Record {
        /**
         * These are primitive ints, unlike Route_id's boxed id, so absent values become 0; only
         * the list is exposed through a getter.
         */
        @SerializedName("route_id")
        private int route_id;

        @SerializedName("vehicle_id")
        private int vehicle_id;

        @SerializedName("date")
        private String date;

        @SerializedName("list")
        private List<StuList> list;

        public List<StuList> getList() {
            return list;
        }
    }
}
