/*
 * Holds one fee line of an order with plain accessors and no validation. It records which sale
 * order, buy order and detail rows the fee belongs to, plus the fee's type, name and amount.
 */
package com.lanvedor.business.car;

import java.io.Serializable;
import java.util.Date;

public class SaleOrderFeeDetailInfoVo implements Serializable {
    private Date saleordercreatetime;
    /**
     * Sale-side and buy-side identifiers are stored separately, and nothing here links a sale
     * order to its buy order.
     */
    private String saleorderdetailkeyid ;
    private String saleorderid ;
    private String buyorderdetailkeyid;
    private String buyorderid;
    /**
     * Fee type is a String here, unlike the int codes used for status and type in the order
     * classes, so compare it with equals.
     */
    private String feetype ;
    private String feename ;
    /**
     * The amount is a double that defaults to 0.0. Summing several fee lines can carry binary
     * rounding error.
     */
    private double feemoney ;

    public Date getSaleordercreatetime() {
        return saleordercreatetime;
    }

    public void setSaleordercreatetime(Date saleordercreatetime) {
        this.saleordercreatetime = saleordercreatetime;
    }

    public String getSaleorderid() {
        return saleorderid;
    }

    public void setSaleorderid(String saleorderid) {
        this.saleorderid = saleorderid;
    }

    public String getSaleorderdetailkeyid() {
        return saleorderdetailkeyid;
    }

    public void setSaleorderdetailkeyid(String saleorderdetailkeyid) {
        this.saleorderdetailkeyid = saleorderdetailkeyid;
    }

    public String getBuyorderid() {
        return buyorderid;
    }

    public void setBuyorderid(String buyorderid) {
        this.buyorderid = buyorderid;
    }

    public String getBuyorderdetailkeyid() {
        return buyorderdetailkeyid;
    }

    public void setBuyorderdetailkeyid(String buyorderdetailkeyid) {
        this.buyorderdetailkeyid = buyorderdetailkeyid;
    }

    public String getFeetype() {
        return feetype;
    }

    public void setFeetype(String feetype) {
        this.feetype = feetype;
    }

    public String getFeename() {
        return feename;
    }

    public void setFeename(String feename) {
        this.feename = feename;
    }

    public double getFeemoney() {
        return feemoney;
    }

    public void setFeemoney(double feemoney) {
        this.feemoney = feemoney;
    }

}
