package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 出差人信息vo
 */
public class StaffInfo implements Serializable {
    // 成员职务id
    @JSONField(name = "positionID")
    public String PositionID;
    //  成员id
    @JSONField(name = "staffID")
    public String StaffID;
    //  成员名称
    @JSONField(name = "staffName")
    public String StaffName;
    // 差旅行程id
    @JSONField(name = "travelScene")
    public Integer TravelScene;
}
