/*
 * Holds a province name and a separate first-character field, both public strings.
 */
package com.na517.flight.model;

import java.io.Serializable;

public class ProvinceItem implements Serializable {
    public String name; //省份名
    public String firstName; //省份名的第一个字
}
