/*
 * Carries a cancel-and-refund request with the same order id, key id, creation time and reason
 * fields as CancelOrderPayReq, but without a penalty amount.
 */
package com.lanvedor.business.car.request;

import com.lanvedor.model.BaseCarModel;

/**
 * 取消订单,申请补偿退款
 */
public class CancelOrderReq extends BaseCarModel {

    private String saleorderid;
    private String saleorderkeyid;
    /**
     * A string rather than a Date, stored as given without parsing.
     */
    private String saleordercreatetime;

    /**
     * Null until set; the setter accepts any string, empty included.
     */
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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

}
