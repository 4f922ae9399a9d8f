/*
 * Index-aligned data: categories holds row labels, and each StdData series holds one value per
 * label at the same index, while total carries boy, girl and all counts. AdapterForStudentInfo
 * relies on this alignment when it reads series 0, 1 and 2 at the row index.
 */
package com.db.nascorp.bjva.AdminLogin.Entity.StudentInfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StudentInfoData implements Serializable {
    @SerializedName("categories")
    private String[] categories;

    @SerializedName("data")
    private List<StdData> data;

    @SerializedName("total")
    private StudentInfoTotal total;

    public String[] getCategories() {
        return categories;
    }

    public void setCategories(String[] categories) {
        this.categories = categories;
    }

    public List<StdData> getData() {
        return data;
    }

    public void setData(List<StdData> data) {
        this.data = data;
    }

    public StudentInfoTotal getTotal() {
        return total;
    }

    public void setTotal(StudentInfoTotal total) {
        this.total = total;
    }
}
