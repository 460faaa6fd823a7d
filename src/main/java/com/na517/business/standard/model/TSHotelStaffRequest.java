/*
 * Identifies one hotel guest in a rule request by staff ID, department and application numbers.
 * The positionId and staffName fields are left out of JSON output by serialize = false.
 */
package com.na517.business.standard.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.business.standard.BaseStandardModel;

public class TSHotelStaffRequest extends BaseStandardModel {

    public String staffId;

    public String deptNO;

    //申请单号: 用于判断这个订单是哪种类型 关联还是常规申请。
    public String applyId;

    //如果是关联类型: 那么这个字段:就是预申请的申请单号
    public String mApplyId;

    /**
     * 岗位ID
     */
    @JSONField(serialize = false)
    public String positionId;

    @JSONField(serialize = false)
    public String staffName;
}
