/*
 * Serializable holder mapped from lowercase JSON keys; only temperature is renamed, read from the
 * key temp, while wether keeps its own spelling.
 */
package com.lanvedor.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OutQueryWetherByCitySub implements Serializable {

    @JSONField(name = "city")
    public String city;
    
    @JSONField(name = "cityCode")
    public String cityCode;
    
    @JSONField(name = "temp")
    public String temperature;
    
    @JSONField(name = "wether")
    public String wether;
}
