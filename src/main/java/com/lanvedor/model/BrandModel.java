/*
 * Serializable holder whose single public type field maps to the database column "type".
 */
package com.lanvedor.model;

import com.na517.finaldb.annotation.sqlite.Property;

import java.io.Serializable;

public class BrandModel implements Serializable {

    @Property(column = "type")
    public int type;

    public void setType(int type) {
        this.type = type;
    }
}
