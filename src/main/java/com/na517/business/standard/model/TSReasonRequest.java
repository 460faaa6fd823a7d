/*
 * Asks for the over-standard reasons of one company and one standard type, using the type codes 1
 * to 8 listed on StandardType.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

public class TSReasonRequest extends BaseStandardModel {

    /// <summary>
//    /// 标准类型
//    /// </summary>
//    /// <remarks>1-机票航班，2-机票国际/港澳台，3-机票国内，4-酒店，5-火车，6-公务车辆，7-适用所有，8-费用</remarks>
    public int StandardType;

    /// <summary>
//    /// 公司编号
//    /// </summary>
    public String CompanyID;
}
