/*
 * Asks for purchase-order details of a sale order, naming it by key id, creation time and order id
 * on top of BaseCarModel.
 */
package com.lanvedor.business.car.request;

import com.lanvedor.model.BaseCarModel;

public class QueryBuyOrderInfoReq extends BaseCarModel {

    private String saleorderkeyid;
    /**
     * The creation time is a plain string here, passed on as set.
     */
    private String saleordercreatetime;
    private String saleorderid;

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

    public String getSaleorderid() {
        return saleorderid;
    }

    public void setSaleorderid(String saleorderid) {
        this.saleorderid = saleorderid;
    }
}
