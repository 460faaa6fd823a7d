package com.na517.railway.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Service fee rule; ChargeType and CountType are plain ints, so a missing key reads as 0, which
 * the inline notes treat as "not set".
 */
public class GetServiceFeeResult  implements Serializable {

    /**
     * Fixed serialVersionUID keeps serialized copies compatible while the fields stay unchanged.
     */
    private static final long serialVersionUID = 1L;

    @JSONField(name = "ChargeType")
    public int ChargeType	;	//计费类型 0未设置 1-票为单位收费 2-人为单位
    @JSONField(name = "Value")
    public BigDecimal Value	;	//计费金额
    @JSONField(name = "Remark")
    public String  Remark	;	//计费描述
    @JSONField(name = "CountType")
    public int CountType	;	//计费次数 0未设置 1-不限 2-一次 3-多次
}
