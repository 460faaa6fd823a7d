/*
 * Plain data holder that adds car order fields to BaseCarModel: the selected platform number,
 * order key, id and creation time, start and arrive addresses, order type, and departure and
 * finish times. Every field is private and exposed only through a matching getter and setter with
 * no checks or logic, so any value, including null, is stored and returned as given.
 */
package com.lanvedor.business.car;

import com.lanvedor.model.BaseCarModel;

import java.util.Date;

public class EntryWaitDriverParamModel extends BaseCarModel {
    /** 用户选择的平台编号 */
    private String userselectplatid;
    /** 业务编号 */
    private String saleorderkeyid;
    /** 业务编号创建时间 */
    private Date saleordercreatetime;
    /** 业务编号ID */
    private String saleorderid;
    /** 上车地点信息 */
    private com.lanvedor.business.car.PoiAddressModel startAddress;
    /** 下车地点信息 */
    private com.lanvedor.business.car.PoiAddressModel arriveAddress;
    /** 订单类型  */
    private int ordertype;
    /** 出发时间  */
    private Date departuretime;
    /** 完成时间  */
    private Date finishtime;


    public String getUserselectplatid() {
        return userselectplatid;
    }

    public void setUserselectplatid(String userselectplatid) {
        this.userselectplatid = userselectplatid;
    }

    public String getSaleorderkeyid() {
        return saleorderkeyid;
    }

    public void setSaleorderkeyid(String saleorderkeyid) {
        this.saleorderkeyid = saleorderkeyid;
    }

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

    /**
     * The field is declared with the fully qualified com.lanvedor.business.car.PoiAddressModel,
     * which is the same class as the simple name used here because this file is in that package.
     */
    public PoiAddressModel getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(PoiAddressModel startAddress) {
        this.startAddress = startAddress;
    }

    public PoiAddressModel getArriveAddress() {
        return arriveAddress;
    }

    public void setArriveAddress(PoiAddressModel arriveAddress) {
        this.arriveAddress = arriveAddress;
    }

    /**
     * ordertype is a primitive int, so it reads 0 until a setter call assigns it.
     */
    public int getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }

    /**
     * The getter returns the stored Date reference itself, so changing that Date object changes
     * this model too.
     */
    public Date getDeparturetime() {
        return departuretime;
    }

    public void setDeparturetime(Date departuretime) {
        this.departuretime = departuretime;
    }

    public Date getFinishtime() {
        return finishtime;
    }

    public void setFinishtime(Date finishtime) {
        this.finishtime = finishtime;
    }
}
