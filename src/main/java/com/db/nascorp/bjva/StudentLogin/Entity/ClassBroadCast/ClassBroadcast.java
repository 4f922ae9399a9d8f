/*
 * Wraps a reply whose single data object is a ClassBroadcastData. Every other top-level key,
 * status included, is ignored.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.ClassBroadCast;

import com.google.gson.annotations.SerializedName;

public class ClassBroadcast {
    @SerializedName("data")
    private ClassBroadcastData data;

    public ClassBroadcastData getData() {
        return data;
    }

    public void setData(ClassBroadcastData data) {
        this.data = data;
    }
}
