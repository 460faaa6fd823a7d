/*
 * One staff member's over-standard entry: who it is, the breach detail and the standard actually
 * applied. It is sent inside PayTrainOverstandardRequest.
 */
package com.na517.railway.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

public class TrainOrderBreakDetails {

    @JSONField(name = "staff")
    public String staff;//超标准人员名称（获取名字方式：staffNo：staffName）

    @JSONField(name = "breakDetail")
    public String breakDetail;//超标准明细

    @JSONField(name = "actualStandard")
    public String actualStandard;//实际标准
}
