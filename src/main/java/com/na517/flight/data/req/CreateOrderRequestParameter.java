/*
 * Carries a flight order-creation request as public fields. Fastjson maps each field to the key
 * named in its @JSONField and nests objects for the booker, contact, delivery, voyages, passengers
 * and cost centres. Unset object and BigDecimal fields stay null. Ints and booleans start at 0 or
 * false, except where an initialiser is shown.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.flight.data.res.CostCenter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CreateOrderRequestParameter implements Serializable {

    @JSONField(name = "outorderid")
    public String OutOrderID;

    /**
     * The key israreWordChange keeps this mixed case exactly; the flag starts false.
     */
    @JSONField(name = "israreWordChange")
    public boolean  ISRareWordChange=false;
    /***
     * 服务状态 0 未申请
     */
    @JSONField(name = "serviceStatus")
    public int ServiceStatus=0;
    /***
     * 服务状态显示 0 不显示推广并且不显示已申请
     */
    @JSONField(name = "serviceShowStatus")
    public int ServiceShowStatus=0;

    /**
     * Fee and payment amounts use BigDecimal, so fractional amounts are carried without binary
     * rounding.
     */
    @JSONField(name = "insurancefee")
    public BigDecimal InsuranceFee;

    @JSONField(name = "deliveryfee")
    public BigDecimal DeliveryFee;

    @JSONField(name = "servicefee")
    public BigDecimal ServiceFee;

    @JSONField(name = "traveltype")
    public int TravelType;

    @JSONField(name = "voyagetype")
    public int VoyageType;

    @JSONField(name = "invoicetype")
    public int InvoiceType;

    @JSONField(name = "isHaveItinerary")
    public boolean IsHaveItinerary;

    @JSONField(name = "bookstaffinfo")
    public StaffTMCInfo BookStaffInfo;

    @JSONField(name = "contacter")
    public Contacter Contacter;

    @JSONField(name = "deliveryinfo")
    public DeliveryInfo DeliveryInfo;

    @JSONField(name = "orderpaymoney")
    public BigDecimal OrderPayMoney;

    @JSONField(name = "voyages")
    public List<VoyageInfoCreateOrder> Voyages;

    @JSONField(name = "overStandardMoney")
    public BigDecimal overStandardMoney;

    @JSONField(name = "orderUserExtraInfoDetail")
    public List<OrderUserExtraInfoDetail> orderUserExtraInfoDetail;

    /**
     * TravelSubject and TravelSubjectID travel together as a text-and-id pair.
     */
    @JSONField(name = "travelSubject")
    public String TravelSubject; //出差事由

    @JSONField(name = "travelSubjectID")
    public int TravelSubjectID; //出差事由ID

    @JSONField(name = "passagerlist")
    public List<PassengerCreateOrder> PassagerList;
    /**
     * The JSON key is personCostCenterInfoVos as written in the annotation, not the field's own
     * spelling.
     */
    @JSONField(name = "personCostCenterInfoVos")
    public List<CCCostCenterInfoVo> personCostCentwerInfoVos;
    /**
     * The key CostCenter starts with a capital letter, unlike the other keys here.
     */
    @JSONField(name = "CostCenter")
    public CostCenter costCenter;
}
