/*
 * Plain holder for one filter key: its label, whether it can expand, whether it is expanded and
 * whether it is checked; toString prints all four.
 */
package com.na517.hotel.widget.model;

public class FilterKeyModel {

    public String keyName;

    public boolean canExpand;

    public boolean isExpand;

    public boolean isChecked;

    @Override
    public String toString() {
        return "FilterKeyModel{" +
                "keyName='" + keyName + '\'' +
                ", canExpand=" + canExpand +
                ", isExpand=" + isExpand +
                ", isChecked=" + isChecked +
                '}';
    }
}
