/*
 * Serializable response holding an all-succeeded flag and a per-city result list under the JSON
 * key wetherList.
 */
package com.lanvedor.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class WeatherInfoResponse implements Serializable {

    @JSONField(name = "isAllSuccess")
    public boolean isAllSuccess;

    @JSONField(name = "wetherList")
    public ArrayList<OutQueryWetherByCitySub> outQueryWetherInfo;

}
