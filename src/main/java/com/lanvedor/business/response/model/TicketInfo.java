package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class TicketInfo implements Serializable {	

    @JSONField(name = "PassagerName")
    public String passagerName;//乘机人姓名
    @JSONField(name = "PassengerType")
    public int PassengerType;//乘机人旅客类型 0：成人  1：儿童  2：婴儿
    @JSONField(name = "CertificateType")
    public String certificateType;//证件类型 1：身份证 2：护照  3：其他  4：军官证
    @JSONField(name = "CertificateNo")
    public String certificateNo;//证件号码
    @JSONField(name = "ISHaveInsurance")
    public String iSHaveInsurance;//是否购买保险 0:不购买 1：购买
    @JSONField(name = "Phone")
    public String Phone;//手机号码
    @JSONField(name = "Birthday")
    public String birthday;//成人不传，儿童（购票人）， 婴儿必传
    /**
     * Unannotated and lowercase, so it is mapped under the key "ticketprice" only.
     */
    public String ticketprice;
    @JSONField(name = "Ticketno")
    public String Ticketno;//机票号   --改签签转退需要

    @JSONField(name = "InsuranceInfos")  
    public List<InsuranceInfo> insuranceInfos;//保险信息
}
