/*
 * Holds a city, its code, temperature and weather text; the JSON key temp is bound to the
 * temperature field.
 */
package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OutQueryWetherByCitySub implements Serializable{
    @JSONField(name = "city")
    public String city;
    @JSONField(name = "cityCode")
    public String cityCode;
    @JSONField(name = "temp")
    public String temperature;
    @JSONField(name = "wether")
    public String wether;
}
