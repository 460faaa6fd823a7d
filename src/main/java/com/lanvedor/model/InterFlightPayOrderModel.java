/*
 * Serializable holder built from contact details and lists of passengers, price rows, voyages,
 * insurance rows and service fees, with every amount and count kept as a string. fastjson maps
 * each annotated field to the key of the same name; serviceFees has no annotation and falls back
 * to its field name.
 */
package com.lanvedor.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class InterFlightPayOrderModel implements Serializable {
    @JSONField(name="contactName")
    public String contactName;
    @JSONField(name="contactPhone")
    public String contactPhone;
    @JSONField(name="passengerList")
    public ArrayList<RailwayPassenger> passengerList;
    @JSONField(name="priceList")
    public ArrayList<PriceVo> priceList;
    @JSONField(name="voyageList")
    public ArrayList<InterFlightVoyage> voyageList;
    @JSONField(name="insuranceList")
    public ArrayList<InsuranceVo> insuranceList;
    public ArrayList<ServiceFee> serviceFees;
    
    /**
     * The nested holders are static, so fastjson and callers can create them without an enclosing
     * InterFlightPayOrderModel instance.
     */
    public static  class ServiceFee {
        public String feeType;
        public String count;
        public String money;
    }

    public static class PriceVo {
        public String passengerType;
        public String personCount;
        public String priceFee;
        public String tax;
    }

    public static class InterFlightVoyage {
        public String voyageStr;
        public String voyageDescStr;
    }

    public static class InsuranceVo {
        public String type;
        public String typeDesc;
        public String count;
        public String fee;
    }

    static class OrderFee {
        public String orderFeeType;
        public String orderFee;
    }

}
