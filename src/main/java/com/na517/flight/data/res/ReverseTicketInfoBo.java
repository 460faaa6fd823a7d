/*
 * Holds one passenger's ticket on a refund record, with the refund order id, fees and refund
 * amount. fastjson reads and writes it through the key in each @JSONField, and every key here
 * matches its field name exactly.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class ReverseTicketInfoBo implements Serializable {
    /**
     * Declared explicitly so the identity that Java serialization checks does not change when
     * fields are added.
     */
    private static final long serialVersionUID = 1L;
    @JSONField( name = "UserName")
    public String UserName;
    @JSONField( name = "TicketPrice")
    public BigDecimal TicketPrice;
    @JSONField( name = "SellSalesPrice")
    public BigDecimal SellSalesPrice;
    @JSONField( name ="CardNo")
    public  String CardNo ;// string 证件号
    @JSONField( name ="CardTypeName")
    public  String CardTypeName ;// string 证件类型
    @JSONField( name ="PassengerType")
    public  String PassengerType ;// string 乘客类型
    @JSONField( name ="PassengerTypeName")
    public  String PassengerTypeName ;// string 乘客类型描述
    @JSONField( name ="RefoundOrderId")
    public  String RefoundOrderId ;// string 退票单号
    @JSONField( name ="KeyId")
    public  String KeyId ;// string 主键
    /**
     * HandingCharge, RefundMoney and TotalMoney are strings, unlike the BigDecimal prices above,
     * so they must be parsed before any arithmetic.
     */
    @JSONField( name ="HandingCharge")
    public  String HandingCharge ;// string  手续费
    @JSONField( name ="RefundMoney")
    public  String RefundMoney ;// string  退票款
    @JSONField( name ="TotalMoney")
    public  String TotalMoney ;// string  退废票合计
    @JSONField( name ="TicketNo")
    public  String TicketNo ;// string  票号

}
