/*
 * Wraps the JSON "data" object and exposes its "visitor" entry as a Visitor, which is null when
 * the key is absent.
 */
package com.db.nascorp.bjva.VisitorLogin.Entity;

import com.google.gson.annotations.SerializedName;

public class VisitorDetailsData
{
    @SerializedName("visitor")
    private Visitor visitor;

    public Visitor getVisitor() {
        return visitor;
    }

    public void setVisitor(Visitor visitor) {
        this.visitor = visitor;
    }
}
