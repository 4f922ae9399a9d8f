/*
 * Holds one named leave balance from JSON; balance is kept as a string, so callers must parse it
 * for any arithmetic.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.SelfLeave;

import com.google.gson.annotations.SerializedName;

public class LeaveBalanceData {
    @SerializedName("name")
    private String name;

    @SerializedName("balance")
    private String balance;

    public String getName() {
        return name;
    }

    public String getBalance() {
        return balance;
    }
}
