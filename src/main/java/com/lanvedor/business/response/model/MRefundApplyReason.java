/*
 * Holds one refund reason option as fastjson parses it: an ID, the reason and refund texts, a
 * refund type, and flags that say whether the applicant must attach a file or add a remark.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MRefundApplyReason implements Serializable {

    /**
     * reasonID : 1
     * reasonText : 航班推迟4小时以上，且没有合理解释
     * refundType : ORDER_TYPE_REFUND
     * refundReasonText : 由于航班自身原因,航空公司根据您的情况,同意全额退款
     * needRemark : false
     */

    @JSONField(name="reasonID")
    public String ReasonID;

    @JSONField(name="reasonText")
    public String reasonText;

    @JSONField(name="refundType")
    public String refundType;

    @JSONField(name="refundReasonText")
    public String refundReasonText;

    @JSONField(name="needFile")
    public boolean needFile;

    @JSONField(name="NeedRemark")
    public boolean needRemark;
}
