/*
 * Pairs a name with an int icon value.
 */
package com.lanvedor.model;

public class NavigationModel {
    public String name;
    public int icon;
}
