/*
 * Describes one insurance policy attached to a passenger: its period, type and product names,
 * clause links for app and PC clients, the product id, the sale price and the insurer name. Every
 * field is a string keyed by its field name.
 */
package com.na517.railway.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class TrainInsurance implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The start and end times are plain strings, so their format is whatever the sender and
     * receiver agree on; nothing here checks it.
     */
    @JSONField(name = "insureStartTime")
    public String insureStartTime;//保单起始时间

    @JSONField(name = "insureEndTime")
    public String insureEndTime;//保单结束时间

    @JSONField(name = "insuranceTypeName")
    public String insuranceTypeName;//保险类型名称

    @JSONField(name = "appInsureCommentAddress")
    public String appInsureCommentAddress;//条款链接地址(UC客户端显示)

    @JSONField(name = "pcInsureCommentAddress")
    public String pcInsureCommentAddress;

    @JSONField(name = "insuranceProductName")
    public String insuranceProductName;//保险产品名称

    @JSONField(name = "subInsuranceTypeName")
    public String subInsuranceTypeName;//保险子产品名称

    @JSONField(name = "insuranceLimitID")
    public String insuranceLimitID;//保险期限(1 单程)

    /*@param[12] 保险产品id*/
    @JSONField(name = "produceId")
    public String produceId;

    /*@param[13] 销售价格*/
    @JSONField(name = "salePrice")
    public String salePrice;

    @JSONField(name = "insuranceCpyName")
    public String insuranceCpyName;
}
