/*
 * Filter-list entry whose identity is its title: equals and hashCode both use title only, so the
 * icon and checked state do not affect set or map lookups.
 */
package com.na517.flight.model;

import java.io.Serializable;

/**
 * 航班筛选列表item结构
 */
public class FlightFilterItem implements Cloneable, Serializable {
    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        if (this == o) {
            equal = true;
        } else if (o != null) {
            if (o instanceof FlightFilterItem) {
                FlightFilterItem  item = (FlightFilterItem) o;
                // This item's title must be non-null; a null title on the other item simply yields
                // false.
                equal = title.equals(item.title);
            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        return title.hashCode();
    }

    public String iconUrl;
    public String title;
    public boolean isChecked;
}
