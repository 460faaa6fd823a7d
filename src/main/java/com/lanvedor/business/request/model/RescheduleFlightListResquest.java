/*
 * Query for flights a ticket can be rebooked onto, built from the route, date, reason id and the
 * old flight's cabin data, with keys equal to the field names.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RescheduleFlightListResquest implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized forms compatible when fields are added or
     * removed.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 出发城市三字码
     */
    @JSONField(name = "fromCity")
    public String fromCity;

    /**
     * 到达城市三字码
     */
    @JSONField(name = "toCity")
    public String toCity;
    /**
     * 出发时间
     */
    @JSONField(name = "takeoffDate")
    public String takeoffDate;
    /**
     * 改签原因ID
     */
    @JSONField(name = "reasonId")
    public String reasonId;
    /**
     * 原航班舱位信息
     */
    @JSONField(name = "oldData")
    public String oldData;


}
