/*
 * One entry of an input suggestion list: a place name, its city and district, and its coordinate.
 * All fields start as null.
 */
package com.tools.map.model;

import java.io.Serializable;

/**
 * 输入提示的一条结果
 */
public class SuggestResultInfo implements Serializable {
    private String name;
    private String city;
    private String district;
    /**
     * Null until setLatLngModel runs, so check it before reading latitude or longitude from it.
     */
    private LatLngModel latLngModel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public LatLngModel getLatLngModel() {
        return latLngModel;
    }

    public void setLatLngModel(LatLngModel latLngModel) {
        this.latLngModel = latLngModel;
    }
}
