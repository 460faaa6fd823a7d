/*
 * Name-value pair with an isChecked flag that starts false.
 */
package com.lanvedor.model;

public class OrderShareResultModel {
    public String typeName;
    public String typeValue;
    public boolean isChecked = false;
}
