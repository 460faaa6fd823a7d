/*
 * Serializable request wrapping a list of city queries under the JSON key CityList.
 */
package com.lanvedor.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class WeatherInfoRequest implements Serializable {

    @JSONField(name = "CityList")
    public ArrayList<InQueryWetherByCitySub> inQueryWetherInfo;

}
