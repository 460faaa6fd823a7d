/*
 * Carries the order key id, order id, creation time, client type and total amount for confirming a
 * car fare and paying it, all as plain accessors.
 */
package com.lanvedor.business.car.request;

import java.io.Serializable;
import java.util.Date;

/**
 * 确定金额并支付
 */
public class PassengerPayForCarReq implements Serializable {
    private String saleorderkeyid;
    private String saleorderid;
    /**
     * Here the creation time is a Date, whereas CancelOrderReq and QueryBuyOrderInfoReq hold it as
     * a string.
     */
    private Date saleordercreatetime;
    /**
     * A string code whose listed values differ from the int clienttype codes in
     * CallOrderDetailReq, so values cannot be copied across unchanged.
     */
    private String clienttype;// 客户端类别1 android 2 iOS 3 H5
    private double totalamount;// 总金额

    public String getSaleorderkeyid() {
        return saleorderkeyid;
    }

    public void setSaleorderkeyid(String saleorderkeyid) {
        this.saleorderkeyid = saleorderkeyid;
    }

    public String getSaleorderid() {
        return saleorderid;
    }

    public void setSaleorderid(String saleorderid) {
        this.saleorderid = saleorderid;
    }

    public Date getSaleordercreatetime() {
        return saleordercreatetime;
    }

    public void setSaleordercreatetime(Date saleordercreatetime) {
        this.saleordercreatetime = saleordercreatetime;
    }

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public double getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(double totalamount) {
        this.totalamount = totalamount;
    }

}
