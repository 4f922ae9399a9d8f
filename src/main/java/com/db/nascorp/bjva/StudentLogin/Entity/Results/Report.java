/*
 * A named report link inside a Result, holding the name and url strings from the reply. The url is
 * kept as given, with no validation or formatting here.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Results;

import com.google.gson.annotations.SerializedName;

public class Report {
    @SerializedName("name")
    private String name;

    @SerializedName("url")
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
