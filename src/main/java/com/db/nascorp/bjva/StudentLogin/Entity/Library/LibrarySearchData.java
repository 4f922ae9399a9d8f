/*
 * Holds one page of library search output: an int cursor, a boolean hn and a list of LibraryBooks.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Library;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LibrarySearchData {
    /**
     * The field is a primitive int, so an absent cursor key reads as 0, not null.
     */
    @SerializedName("cursor")
    private int cursor;

    /**
     * An absent key leaves this false.
     */
    @SerializedName("hn")
    private boolean hn;

    @SerializedName("books")
    private List<LibraryBooks> books;

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean isHn() {
        return hn;
    }

    public void setHn(boolean hn) {
        this.hn = hn;
    }

    public List<LibraryBooks> getBooks() {
        return books;
    }

    public void setBooks(List<LibraryBooks> books) {
        this.books = books;
    }
}
