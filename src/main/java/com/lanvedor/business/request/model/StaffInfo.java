/*
 * One employee entry in StandardInfoRequest's employInfos list; only StaffID and PositionID have
 * explicit keys, and TravelScene is boxed and may be null.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class StaffInfo implements Serializable {

    /**
     * 员工ID
     */
    @JSONField(name = "StaffID")
    public String StaffID;

    /**
     * 员工职务
     */
    @JSONField(name = "PositionID")
    public String PositionID;

    public String StaffName;
    public String DeptNO;
    public Integer TravelScene;
}
