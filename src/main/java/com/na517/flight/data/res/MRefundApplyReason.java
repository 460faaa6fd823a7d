/*
 * Serializable bean that holds one refund reason as parsed by fastjson, including two flags that
 * say whether an attachment and a remark are required.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The field ReasonID is capitalized while its JSON key is not; code refers to it by the field
 * name.
 */
public class MRefundApplyReason implements Serializable {

    /***
     * 理由类型
     */
    @JSONField(name = "reasonID")
    public String ReasonID;

    /**
     * 理由描述
     */
    @JSONField(name = "reasonText")
    public String reasonText;

    /**
     * 退票类型
     */
    @JSONField(name = "refundType")
    public String refundType;

    /**
     * 退票理由
     */
    @JSONField(name = "refundReasonText")
    public String refundReasonText;

    /**
     * 是否需要上传附件
     * true:是
     * false:否
     */
    @JSONField(name = "needFile")
    public boolean needFile;

    /**
     * 是否需要备注输入
     * true:是
     * false:否
     */
    @JSONField(name = "NeedRemark")
    public boolean needRemark;
}
