package com.na517.hotel.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One sales channel offering a rate plan.
 */
public class MChannel implements Serializable{

    /**
     * Invoice type: 0 none, 1 VAT invoice, 2 itinerary invoice.
     */
    public int invoice;//发票类型 0 不提供 1 增值税发票 2行程单发票
    public int num;//单次可预订数量
    public int istmcSale;//是否TMC分销渠道
    public String cId;
    public String subId;
    public String cName;//渠道厂家名称
    /**
     * 1 means active and 0 means inactive.
     */
    public int status;//渠道激活状态 1表示激活 0表示没有
    public double price;//渠道价格
    public double addPrice;//渠道增加价格
    public String bindN;//渠道价格模式
    public String ourSupName;//福利商名称
    public String ourSupID;//福利商ID
    public String serviceName;//中间服务商Name
    public String serviceID;//中间服务商ID
    public boolean isSelfComProtolPrice;//渠道是否是直连协议价
    /**
     * One entry per night of the stay.
     */
    public List<MDailyPrice> dailyPrices;
}
