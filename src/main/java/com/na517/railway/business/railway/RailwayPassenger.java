/*
 * One passenger on a train order: identity, carriage and seat, plus the per-passenger fare,
 * insurance and refund difference.
 */
package com.na517.railway.business.railway;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class RailwayPassenger implements Serializable {


    public String userName;// 姓名
    public String idsTypeName;// 证件类型
    public String userIds;// 证件号
    public String trainBox;// 车厢号
    public String seatNo;// 座位号

    public String ticketSeatTypeName;// 座位类型

    public double price;// 价格
    public double bxPrice;// 保险费用
    public double differenceRefund;// 差额退款

    /**
     * serviceFee and isChecked are left out when fastjson serializes this object, so they stay
     * client-side; deserialization is not switched off for them.
     */
    @JSONField(serialize = false)
    public BigDecimal serviceFee;

    @JSONField(serialize = false)
    public boolean isChecked = false;
}
