/*
 * Holds one row of an order list: platform, order ids, status, create time, order type, car level,
 * office type, start and destination names, addresses and coordinates, and departure and finish
 * times. Most fields are public and also have accessors that only read or write them, so setting
 * such a field directly is the same as calling its setter. Only departuretime and userselectplatid
 * are private and must go through their accessors. The platform logo is filled from the JSON key
 * PlatformPictureAddress through the fastjson annotation.
 */
package com.lanvedor.business.car;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

public class SaleOrderInfoListVo implements Serializable {
    /**
     * The platform id is an int here, while userselectplatid is a String, so comparing them needs
     * an explicit conversion.
     */
    public int buyorderplatformid;
    public String buyorderplatformname;

    public String saleorderkeyid;
    public String saleorderid;

    /**
     * Status is an int code beside its display name. The two are set separately and never checked
     * against each other.
     */
    public int saleorderstatus;
    public String saleorderstatusname;

    /**
     * Carries buyorderid, which OrderInfoReturnVo lacks, while OrderInfoReturnVo carries
     * passenger, driver and price fields that are absent here.
     */
    public String buyorderid;
    /**
     * Create and finish times are public Date fields. Field access and the accessors both share
     * the same instance rather than copying it.
     */
    public Date saleordercreatetime;

    public int ordertype;
    public String ordertypename;

    public int carlevelid;
    public String carlevelname;

    public int officetype;
    /**
     * Spelled officetypename here, while OrderInfoReturnVo uses offcietypename, so name-based
     * copying between the two classes will not match this pair.
     */
    public String officetypename;

    public String startname;
    public String startaddress;

    public String destname;
    public String destaddress;
    /**
     * Private, unlike its neighbours, so it can only be reached through getDeparturetime and
     * setDeparturetime.
     */
    private Date departuretime;
    public Date finishtime;
    private String userselectplatid;

    public String getUserselectplatid() {
        return userselectplatid;
    }

    public void setUserselectplatid(String userselectplatid) {
        this.userselectplatid = userselectplatid;
    }

    public String getSaleorderkeyid() {
        return saleorderkeyid;
    }
    /**
     * fastjson maps the JSON key PlatformPictureAddress to this field. The field has no accessor,
     * so it is read and written directly as a public field. PlatformInfoModel maps the same key to
     * its platformLogo.
     */
    @JSONField(name = "PlatformPictureAddress")
    public String platformLogoUrl;
    public void setSaleorderkeyid(String saleorderkeyid) {
        this.saleorderkeyid = saleorderkeyid;
    }

    public int getBuyorderplatformid() {
        return buyorderplatformid;
    }

    public void setBuyorderplatformid(int buyorderplatformid) {
        this.buyorderplatformid = buyorderplatformid;
    }

    public String getBuyorderplatformname() {
        return buyorderplatformname;
    }

    public void setBuyorderplatformname(String buyorderplatformname) {
        this.buyorderplatformname = buyorderplatformname;
    }

    public String getBuyorderid() {
        return buyorderid;
    }

    public void setBuyorderid(String buyorderid) {
        this.buyorderid = buyorderid;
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

    public int getSaleorderstatus() {
        return saleorderstatus;
    }

    public void setSaleorderstatus(int saleorderstatus) {
        this.saleorderstatus = saleorderstatus;
    }

    public String getSaleorderstatusname() {
        return saleorderstatusname;
    }

    public void setSaleorderstatusname(String saleorderstatusname) {
        this.saleorderstatusname = saleorderstatusname;
    }

    public int getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }

    public String getOrdertypename() {
        return ordertypename;
    }

    public void setOrdertypename(String ordertypename) {
        this.ordertypename = ordertypename;
    }

    public int getCarlevelid() {
        return carlevelid;
    }

    public void setCarlevelid(int carlevelid) {
        this.carlevelid = carlevelid;
    }

    public String getCarlevelname() {
        return carlevelname;
    }

    public void setCarlevelname(String carlevelname) {
        this.carlevelname = carlevelname;
    }

    public int getOfficetype() {
        return officetype;
    }

    public void setOfficetype(int officetype) {
        this.officetype = officetype;
    }

    public String getOfficetypename() {
        return officetypename;
    }

    public void setOfficetypename(String officetypename) {
        this.officetypename = officetypename;
    }

    public String getStartaddress() {
        return startaddress;
    }

    public void setStartaddress(String startaddress) {
        this.startaddress = startaddress;
    }

    public String getDestaddress() {
        return destaddress;
    }

    public void setDestaddress(String destaddress) {
        this.destaddress = destaddress;
    }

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

    /**
     * Coordinates default to 0.0 when absent from the source, which cannot be told apart from a
     * real value of 0.
     */
    public double startlng;
    public double startlat;
    public double destlng;
    public double destlat;

    public double getStartlng() {
        return startlng;
    }

    public void setStartlng(double startlng) {
        this.startlng = startlng;
    }

    public double getStartlat() {
        return startlat;
    }

    public void setStartlat(double startlat) {
        this.startlat = startlat;
    }

    public double getDestlng() {
        return destlng;
    }

    public void setDestlng(double destlng) {
        this.destlng = destlng;
    }

    public double getDestlat() {
        return destlat;
    }

    public void setDestlat(double destlat) {
        this.destlat = destlat;
    }

    public String getStartname() {
        return startname;
    }

    public void setStartname(String startname) {
        this.startname = startname;
    }

    public String getDestname() {
        return destname;
    }

    public void setDestname(String destname) {
        this.destname = destname;
    }
}
