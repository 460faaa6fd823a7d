package com.lanvedor.business.request.model;

import java.io.Serializable;
import java.util.Map;

/**
 * IsOverStandard defaults to 2 and IsLowestPrice to 0.
 */
public class FlightOverStandModel implements Serializable {

    /**
     *	1:超标超低价	2:超标不超低价	3:不超标
     *	0:非最低价	1:最低价
     *	举例(1:最低价		2:非最低价)：
     *	{"1":"1024 CA1522","2":"1024 CZ3586"}
     */

    // 超标
    public int IsOverStandard = 2;

    // 是否选择最低价
    public int IsLowestPrice = 0;

    // 具体的超标原因
    public String OverBookingReason;

    // 超标信息
    public Map<String, String> OverStandardDetail;

    // 拆分订单
    public int IsLowestStandar;
    /**
     * IsRelaApply is boxed, so it can be sent as null.
     */
    public String ApplyOrderID;
    public Integer IsRelaApply;
    public String StandardId;
    public int Sequence;


    public FlightOverStandModel() {
        super();
    }




}
