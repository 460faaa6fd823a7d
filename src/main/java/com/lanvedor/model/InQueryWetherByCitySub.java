/*
 * Serializable holder whose lowercase fields fastjson maps to the capitalized JSON keys City,
 * CityCode and Date.
 */
package com.lanvedor.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class InQueryWetherByCitySub implements Serializable {

    @JSONField(name = "City")
    public String city;

    @JSONField(name = "CityCode")
    public String cityCode;

    @JSONField(name = "Date")
    public String date;
}
