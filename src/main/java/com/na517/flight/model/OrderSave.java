/*
 * Groups the chosen passengers, contact, mailing address, delivery info, insurance products and a
 * save flag for one order; the fixed serialVersionUID stops Java serialization from computing one
 * from the class layout.
 */
package com.na517.flight.model;

import com.na517.flight.data.req.DeliveryInfo;
import com.na517.flight.data.res.FrequentAddress;
import com.na517.flight.data.res.InsuranceProductInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderSave implements Serializable{
    private static final long serialVersionUID = 1L;
    public ArrayList<FlightCommonPassenger> commonPassengers; // 当前选择的乘机人
    public FlightCommonPassenger contacter; // 联系人
    public FrequentAddress mFrequentAddress; //机票邮寄地址
    public DeliveryInfo mailModule;
    public List<InsuranceProductInfo> insuranceProductInfos;
    public boolean isNeedSave;

}
