/*
 * Rebate clearing types for staff and for the company. Both are primitive ints, so an absent key
 * reads as 0.
 */
package com.na517.railway.business.response.model.train;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ClearingInfo implements Serializable
{



    /**
     * Fixed serial version for Java serialization.
     */
    final private static long serialVersionUID = 1L;

    /***
     * 员工返利清算类型
     */
    @JSONField(name = "staffClearingType")
    public int staffClearingType;

    /***
     *公司返利清算类型
     */
    @JSONField(name = "companyClearingType")
    public int companyClearingType;

}
