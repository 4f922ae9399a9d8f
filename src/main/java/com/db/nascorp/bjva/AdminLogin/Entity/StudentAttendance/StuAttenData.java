/*
 * Attendance payload: overall p/a/l totals, a date string and one ClsSecAtten per row, each a name
 * plus the counts inherited from StudentAttTotal.
 */
package com.db.nascorp.bjva.AdminLogin.Entity.StudentAttendance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StuAttenData implements Serializable {
    /**
     * Set by the activity from the requested date after parsing, so it is filled even when the
     * JSON lacks this key.
     */
    @SerializedName("mDateAtten")
    private String mDateAtten;

    @SerializedName("total")
    private StudentAttTotal total;

    @SerializedName("list")
    private List<ClsSecAtten> list;

    public String getmDateAtten() {
        return mDateAtten;
    }

    public void setmDateAtten(String mDateAtten) {
        this.mDateAtten = mDateAtten;
    }

    public StudentAttTotal getTotal() {
        return total;
    }

    public void setTotal(StudentAttTotal total) {
        this.total = total;
    }

    public List<ClsSecAtten> getList() {
        return list;
    }

    public void setList(List<ClsSecAtten> list) {
        this.list = list;
    }

    /**
     * Inheriting p, a and l lets Gson fill the three counts as well as name from each list
     * element.
     */
    public static class ClsSecAtten extends StudentAttTotal {
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
