/*
 * One purchase-quantity rule for an insurance product: a range given by begin and end conditions,
 * plus a limit. Every value is kept as a string and left unparsed for callers.
 */
package com.na517.railway.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 购买数量限制
 * 
 */
public class MInsureQuantityLimit implements Serializable {

    /**
     * Fixed serial version for Java serialization.
     */
    private static final long serialVersionUID = 1L;
    /** 保险ID */

    @JSONField(name = "KeyID")
    public String KeyID;

    /** 起 */
    @JSONField(name = "BeginCondition")
    public String BeginCondition;

    /** 止 */
    @JSONField(name = "EndDCondition")
    public String EndDCondition;

    /** 保险上限 */
    @JSONField(name = "QuantityLimit")
    public String QuantityLimit;
}
