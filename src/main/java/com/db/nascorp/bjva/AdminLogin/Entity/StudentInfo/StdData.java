/*
 * One series of a grouped chart: a name and Integer values, where AdapterForStudentInfo takes
 * element i as the count for categories[i].
 */
package com.db.nascorp.bjva.AdminLogin.Entity.StudentInfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StdData implements Serializable {
    @SerializedName("name")
    private String name;

    @SerializedName("data")
    private Integer[] data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer[] getData() {
        return data;
    }

    public void setData(Integer[] data) {
        this.data = data;
    }
}
