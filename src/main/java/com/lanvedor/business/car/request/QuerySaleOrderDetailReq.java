package com.lanvedor.business.car.request;

import java.io.Serializable;
import java.util.Date;

/**
 * 查询用车订单详情
 */
public class QuerySaleOrderDetailReq implements Serializable {

    private String orderid;
    private String keyid;
    private Date ordercreatetime;
    private int orderType;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public Date getOrdercreatetime() {
        return ordercreatetime;
    }

    public void setOrdercreatetime(Date ordercreatetime) {
        this.ordercreatetime = ordercreatetime;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
