/*
 * Carries the filters for listing a user's car orders: user id, year, office type, order status,
 * page size, company and TMC numbers, and an order creation time and key id. Every field except
 * ordercreatetime is public and also has a getter and setter, so it can be set either way. No
 * method checks or combines the values.
 */
package com.lanvedor.business.car.request;

import java.io.Serializable;
import java.util.Date;

public class QueryAllSaleOrderListReq implements Serializable {
    public String userid;

    public int year;
    public int officetype;
    /**
     * Reads 0 when unset, which is not among the listed status codes, so a caller sets one of 1,
     * 2, 3, 5 or 6.
     */
    public int orderstatus;     //查询的用车状态     2系统派单(我的) 3待出行  1待支付 5进行中  6已结束/已取消

    /**
     * An int that reads 0 until setPagesize or a direct assignment changes it.
     */
    public int pagesize;

    public String compno;
    public String tmcno;
    /**
     * The one private field, reachable only through its accessors; it stays null until set.
     */
    private Date ordercreatetime;
    public String saleorderkeyid;

    public String getCompno() {
        return compno;
    }

    public void setCompno(String compno) {
        this.compno = compno;
    }

    public String getTmcno() {
        return tmcno;
    }

    public void setTmcno(String tmcno) {
        this.tmcno = tmcno;
    }

    public Date getOrdercreatetime() {
        return ordercreatetime;
    }

    public void setOrdercreatetime(Date ordercreatetime) {
        this.ordercreatetime = ordercreatetime;
    }

    public String getSaleorderkeyid() {
        return saleorderkeyid;
    }

    public void setSaleorderkeyid(String saleorderkeyid) {
        this.saleorderkeyid = saleorderkeyid;
    }


    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getOfficetype() {
        return officetype;
    }

    public void setOfficetype(int officetype) {
        this.officetype = officetype;
    }

    public int getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(int orderstatus) {
        this.orderstatus = orderstatus;
    }
}
