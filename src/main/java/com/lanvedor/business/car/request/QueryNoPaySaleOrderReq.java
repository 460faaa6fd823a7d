/*
 * Holds a user id and query type for unpaid-order lookups; querytype reads 0 when unset.
 */
package com.lanvedor.business.car.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class QueryNoPaySaleOrderReq implements Serializable {
    @JSONField(name = "userid")
    public String userid;
    @JSONField(name = "querytype")
    public int querytype;
}
