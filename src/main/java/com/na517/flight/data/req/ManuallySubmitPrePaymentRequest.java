/*
 * Submits an order to the prepaid service with an applicant id, template name and id, pay mode,
 * and a JSON string in paramIn. Defaults fill every field except outApplyID and paramIn.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 异常提交到已付款服务
 */
public class ManuallySubmitPrePaymentRequest implements Serializable {

    /**
     * 传入对象ID
     */
    @JSONField(name = "outApplyID")
    public String outApplyID;

    /**
     * 申请类型名称
     */
    @JSONField(name = "templateTypeName")
    public String templateTypeName = "出差申请";

    /**
     * 模板类型ID
     */
    @JSONField(name = "templateTypeID")
    public String templateTypeID = "16062811460000000000000001";

    /**
     * 1, 立即支付 2, 预约支付（最早33小时，最晚1个月）3 出行人后台
     */
    @JSONField(name = "autoPayFlag")
    public String autoPayFlag = "1";

    /**
     * json(转义)
     */
    @JSONField(name = "paramIn")
    public String paramIn;

    /**
     * Carries the same outApplyID and autoPayFlag keys as the outer request, plus busiOrder and
     * busiType, which defaults to 1. Both autoPayFlag defaults are "1", the immediate-pay code in
     * the list above.
     */
    public static class ParamInBean implements Serializable {
        @JSONField(name = "outApplyID")
        public String outApplyID;
        @JSONField(name = "busiOrder")
        public String busiOrder;
        @JSONField(name = "busiType")
        public int busiType = 1;
        @JSONField(name = "autoPayFlag")
        public String autoPayFlag = "1";
    }
}
