/*
 * One keyword search hit. JSON "name" and "type" bind to keyName and keyWordType, which stays
 * "关键词" when the reply has no type; coordinates stay 0.0 when absent.
 */
package com.na517.hotel.data.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HSearchOutKeyRes  implements Serializable {


    private static final long serialVersionUID = 222222L;
    /**
     * name : 地中海
     * type : 关键词
     */

    @JSONField(name ="name")
    public String keyName;

    @JSONField(name ="type")
    public String keyWordType = "关键词";

    public String detail;

    public double  longitude = 0.0;
    public double  latitude = 0.0;
}
