/*
 * Serializable flat order request holding hotel, room and plan ids, stay dates, contact and buyer
 * data, prices and fees, and platform and source codes. Nested lists carry the guests, cost-center
 * entries and extra user info. All fields are public and set directly.
 */
package com.na517.hotel.model;

import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 酒店下单请求参数
 */
public class HotelCreateOrderModel implements Serializable {

    public String hId;
    public String fName;
    public String lName;
    public String phone;
    public String addr;
    public String flag;//0|1
    /**
     * The add-on amount is a BigDecimal, so it stays exact, while fee, price and the other amounts
     * are double.
     */
    public BigDecimal addPri; //："40.0",//加价金额(flag=0)
    public String curr; //："RMB",//货币
    public double fee;//"53.0"//预授权金额
    public int goal;
    public List<CCCostCenterTrainOrCarInfoVo> costs;//成本中心信息
    public String contaE;//预授权姓名
    public String code;
    public String comId;
    public int cType;
    public String staffN;
    public String contaId;
    public String inDate;
    public int isDele;//0|1 订单是否可以删除 1 表示可以删除
    public int roomNum;
    public int platT;//"0"//平台来源(0,应用端,1,小程序)
    public int sourceT;//投单策略(0,智能拆分,1,集团,2,TMC)
    public String remark;//备注
    public String country;//国家
    public String channel; //渠道名称 "鑫鹏"或者"安达通"
    public String hName;
    public String rName;
    public String lastT;//保留时间
    public int num;
    public String tmcId;
    /**
     * Each HotelGuestInfo starts with its own non-null HotelOrderApplyRelation in applys.
     */
    public List<HotelGuestInfo> guests;
    public String cityN;
    public String buyerID;//uniId
    public String buyerAccount;//手机号
    public String lon;
    public String lat;
    public String planId;
    public String province;
    public String roomFacilities;//House_12_2_1￡gb￡5#15￡gb￡30#
    public String comN;
    public String tmcN;
    public String staffId;
    public String userId;
    public int proType;
    public String roomId;
    public String contaN;
    public String outDate;
    public String contaTel;
    public int days;
    public double price;

    /**
     * The invoice and fee fields are primitives, so an unset one goes out as 0, which invoiceT
     * treats the same as not sent.
     */
    public double invoiceFee;//Decimal    invoiceFee    开具发票金额    false
    public int invoiceT; //Int    invoiceT    开具发票 (0或不传 酒店给客人开发票,  1 酒店给公司开发票)    false
    public double tmcFee;     //Decimal    tmcFee    TMC收取的服务费    false
    public double tecFee; //Decimal    tecFee    接口显示收取的服务费    false
    public List<OrderUserExtraInfoDetail> extras;

}
