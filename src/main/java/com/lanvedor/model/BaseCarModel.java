/*
 * Serializable base holding the booking person's name and ID as plain strings, read and written
 * through getters and setters with no checks on either value.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class BaseCarModel implements Serializable{

    private String bookpersonname;
    private String bookpersonid;

    public String getBookpersonname() {
        return bookpersonname;
    }

    public void setBookpersonname(String bookpersonname) {
        this.bookpersonname = bookpersonname;
    }

    public String getBookpersonid() {
        return bookpersonid;
    }

    public void setBookpersonid(String bookpersonid) {
        this.bookpersonid = bookpersonid;
    }
}
