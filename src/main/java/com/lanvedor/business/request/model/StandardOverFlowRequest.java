/*
 * Requests the standard of one type for a company; an unset StandardType is 0, which the type
 * comment lists as the car-rental standard.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class StandardOverFlowRequest implements Serializable {

    /**
     * 公司ID(公司ID和TMCNo两个必传一个)
     */
    @JSONField(name = "CompanyID")
    public String CompanyID;

    /**
     * 获取标准类型(0:租车标准1:机票标准2:酒店标准)
     */
    @JSONField(name = "StandardType")
    public int StandardType;


}
