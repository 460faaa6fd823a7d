/*
 * Wraps a list row that is either a header, with an optional title in header, or a content item
 * held in t. Each constructor clears the fields that the other kind does not use.
 */
package com.na517.flight.adapter.base.entity;

import java.io.Serializable;

public class SectionEntity<T> implements Serializable {
    public boolean isHeader;
    public String header;
    public T t;

    public SectionEntity() {
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(boolean isHeader) {
        this.isHeader = isHeader;
        this.header = null;
        this.t = null;
    }
}
