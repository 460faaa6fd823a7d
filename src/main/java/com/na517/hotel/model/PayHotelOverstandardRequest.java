package com.na517.hotel.model;

import java.io.Serializable;

/**
 * 超标原因提交接口
 *
 */

public class PayHotelOverstandardRequest implements Serializable {

    /// <summary>
    /// 订单Id
    /// </summary>
    public String oId;

    /// <summary>
    /// 公司Id
    /// </summary>
    public String comId;
    /// <summary>
    /// 公司名称
    /// </summary>
    public String comName;
    /// <summary>
    /// 出差人员Id
    /// </summary>
    public String staffID;
    /// <summary>
    /// 出差人员名称
    /// </summary>
    public String staffN;
    /// <summary>
    /// 出差人员部门Id
    /// </summary>
    public String deptID;
    /// <summary>
    /// 出差人员部门名称
    /// </summary>
    public String deptN;
}
