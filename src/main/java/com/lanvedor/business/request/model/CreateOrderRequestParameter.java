/*
 * Gathers everything needed to create a flight order: voyage and travel type, booker and contact,
 * money amounts, delivery and invoice choices, passengers, voyages, extra user details and cost
 * center data. Most fields carry an annotation that fixes a capitalized JSON key. The two status
 * flags start at 0.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.model.CostCenter;
import com.na517.costcenter.model.CCCostCenterInfoVo;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.Contacter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CreateOrderRequestParameter implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "VoyageType")
    public int VoyageType;

    /**
     * TravelSubject and TravelSubjectID have no annotation, so their keys come from the field
     * names.
     */
    public String TravelSubject;

    public int TravelSubjectID;

    @JSONField(name = "TravelType")
    public int TravelType;

    @JSONField(name = "BookStaffInfo")
    public StaffTMCInfo BookStaffInfo;

    @JSONField(name = "Contacter")
    public Contacter Contacter;

    /**
     * Money fields use BigDecimal, which keeps decimal amounts exact and stays null when not set.
     */
    @JSONField(name = "OrderPayMoney")
    public BigDecimal OrderPayMoney;

    @JSONField(name = "ServiceFee")
    public BigDecimal ServiceFee;

    @JSONField(name = "InsuranceFee")
    public BigDecimal InsuranceFee;

    @JSONField(name = "DeliveryFee")
    public BigDecimal DeliveryFee;

    @JSONField(name = "OutOrderID")
    public String OutOrderID;

    @JSONField(name = "DeliveryInfo")
    public DeliveryInfo DeliveryInfo;

    @JSONField(name = "IsHaveItinerary")
    public boolean IsHaveItinerary;

    @JSONField(name = "InvoiceType")
    public int InvoiceType;

    /**
     * Starts as false, so the flag is sent as false unless a caller sets it.
     */
    @JSONField(name = "ISRareWordChange")
    public boolean ISRareWordChange = false;

    @JSONField(name = "PassagerList")
    public List<PassengerCreateOrder> PassagerList;

    @JSONField(name = "Voyages")
    public List<VoyageInfoCreateOrder> Voyages;

    /**
     * The JSON key is capitalized while the Java field starts in lower case.
     */
    @JSONField(name = "OrderUserExtraInfoDetail")
    public List<OrderUserExtraInfoDetail> orderUserExtraInfoDetail;

    @JSONField(name = "CostCenter")
    public CostCenter costCenter;

    /**
     * The JSON key "PersonCostCenterInfoVos" differs from the Java field name, so code must use
     * the field name and the server sees the key.
     */
    @JSONField(name = "PersonCostCenterInfoVos")
    public List<CCCostCenterInfoVo> personCostCentwerInfoVos;

    //如果需要显示进度条则取值为1
    public int ServiceStatus = 0;

    //如果需要显示进度条则取值为1
    public int ServiceShowStatus = 0;
}
