/*
 * Submits an over-standard order for approval with the reason, rule details, chosen approver,
 * urgency and template fields. UrgentType stays 0, the non-urgent code, unless set.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * The four reason strings start as "", so they are sent as empty values instead of being dropped
 * when unset.
 */
public class OverstandardSubmitRequest implements Serializable {

    /**
     * 订单id
     */
    @JSONField(name = "orderId")
    public String OrderId;

    /**
     * 超标提交理由
     */
    @JSONField(name = "overBookingReason")
    public String OverBookingReason = "";

    /**
     * 超标提交原因 arrayOverstandardRule
     */
    @JSONField(name = "overStandardDetail")
    public String OverStandardDetail = "";

    /**
     * 超标提交原因List
     */
    @JSONField(name = "overStandardListDetail")
    public String OverStandardListDetail = "";

    /**
     * 构造的超标提交原因Object
     */
    @JSONField(name = "overStandardDetailDetail")
    public String OverStandardDetailDetail = "";


    /**
     * These two have no annotation, so they go under their field names, next to the annotated
     * handoverPerson pair.
     */
    public String HandoverStaffName;
    public String HandoverStaffID;

    /**
     * 审批选人
     */
    @JSONField(name = "handoverPersonName")
    public String handoverPersonName;
    /**
     * 审批选人id
     */
    @JSONField(name = "handoverPersonID")
    public String handoverPersonID;

    /**
     * (EHRCode)
     */
    @JSONField(name = "bookingUserStaffNo")
    public String BookingUserStaffNo;

    /**
     *  urgentType	是	int	0,非急需 1,急需
     */
    @JSONField(name = "urgentType")
    public int UrgentType;

    /**
     * 模板项
     */
    @JSONField(name = "fieldInfoList")
    public List<TemplateFieldInfo> FieldInfoList;

}
