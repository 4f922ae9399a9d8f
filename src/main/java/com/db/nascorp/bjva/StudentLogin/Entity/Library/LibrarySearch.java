/*
 * Envelope for a library search result, holding a status string and one LibrarySearchData object
 * rather than a list. No field maps to an err key, so Gson ignores one if the JSON includes it.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Library;

import com.google.gson.annotations.SerializedName;

public class LibrarySearch {
    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private LibrarySearchData data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public LibrarySearchData getData() {
        return data;
    }

    public void setData(LibrarySearchData data) {
        this.data = data;
    }
}
