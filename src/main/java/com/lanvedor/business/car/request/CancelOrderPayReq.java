/*
 * Carries a request to cancel a car order with a payment, naming the order by id, key id and
 * creation time and adding a penalty amount and a cancellation reason as plain fields on top of
 * BaseCarModel.
 */
package com.lanvedor.business.car.request;

import com.lanvedor.model.BaseCarModel;

public class CancelOrderPayReq extends BaseCarModel {
    private String saleorderid;
    private String saleorderkeyid;
    /**
     * Kept as a string, not a Date, and passed on exactly as set.
     */
    private String saleordercreatetime;

    /**
     * A primitive double, so it reads 0.0 when no penalty was set.
     */
    private double cost; // 违约金
    private String reason; // 取消理由


    public String getSaleorderid() {
        return saleorderid;
    }

    public void setSaleorderid(String saleorderid) {
        this.saleorderid = saleorderid;
    }

    public String getSaleorderkeyid() {
        return saleorderkeyid;
    }

    public void setSaleorderkeyid(String saleorderkeyid) {
        this.saleorderkeyid = saleorderkeyid;
    }

    public String getSaleordercreatetime() {
        return saleordercreatetime;
    }

    public void setSaleordercreatetime(String saleordercreatetime) {
        this.saleordercreatetime = saleordercreatetime;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }


}
