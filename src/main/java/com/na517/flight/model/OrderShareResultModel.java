/*
 * Pairs a type name and value with a selection flag that starts unchecked.
 */
package com.na517.flight.model;

public class OrderShareResultModel {
    public boolean isChecked = false;
    public String typeName;
    public String typeValue;
}
