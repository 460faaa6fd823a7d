/*
 * Holds one order's full detail as a plain data bag: platform, order identifiers and status,
 * price, passenger, start and destination points, driver, times, pay cycle, region, order type,
 * car level and office type. Every accessor only reads or writes its field, with no checks,
 * conversion or defaults. Keeping a numeric code consistent with its paired name string is
 * therefore up to whoever fills the object. Instances are mutable and unsynchronized, so fill one
 * completely before handing it to another thread or screen.
 */
package com.lanvedor.business.car;

import java.io.Serializable;
import java.util.Date;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime derives the version
 * from the class structure. Adding, removing or retyping a field makes previously serialized
 * copies fail to deserialize.
 */
public class OrderInfoReturnVo implements Serializable {
    /**
     * The platform code and its display name are stored independently, and setting one never
     * updates the other.
     */
    private int buyorderplatformid;
    private String buyorderplatformname;

    /**
     * These are two separate string identifiers for the same order. Nothing here derives one from
     * the other, so the filler must set both.
     */
    private String saleorderkeyid;
    private String saleorderid;

    /**
     * Status is a primitive int, so an unset status reads as 0 and cannot be told apart from a
     * real status 0.
     */
    private int saleorderstatus;
    private String saleorderstatusname;

    /**
     * A double, so totals built by adding prices can carry binary rounding error; for example, 0.1
     * + 0.2 gives 0.30000000000000004. Round before display or comparison.
     */
    private double ordertotalprice;

    private String passengername;

    private String passengerphone;

    private String startname;
    private String startaddress;

    /**
     * Coordinates default to 0.0 when never set, which cannot be told apart from a real point at
     * longitude 0 or latitude 0.
     */
    private double startlng;
    private double startlat;

    private String destname;
    private String destaddress;

    private double destlng;
    private double destlat;

    /**
     * Every driver field is a plain string except the order count. An object with no driver data
     * set shows null strings and a count of 0.
     */
    private String drivername;
    private String drivercartype;
    private String drivercard;
    private String driverphone;
    private String driveravatar;
    private int driverordercount;

    /**
     * Date fields stay null until set. Accessors pass the same mutable Date instance in and out,
     * so changing a returned Date also changes this object.
     */
    private Date saleordercreatetime;
    private Date departuretime;
    private Date finishtime;

    /**
     * Pay cycle, order type, car level and office type below follow the same pattern as status: an
     * int code that defaults to 0, beside a name string that is set separately.
     */
    private int paycycletype;
    private String paycycletypename;

    private String provincename;
    private String districtname;
    private String cityname;

    private int ordertype;
    private String ordertypename;

    private int carlevelid;
    private String carlevelname;

    private int officetype;
    /**
     * The field is spelled offcietypename and its accessors follow that spelling, while
     * SaleOrderInfoListVo uses officetypename. Code that copies properties between the two classes
     * by name will not match this pair.
     */
    private String offcietypename;
    /**
     * The selected platform id is a String here, while buyorderplatformid is an int, so comparing
     * them needs an explicit conversion.
     */
    private String userselectplatid;

    public String getUserselectplatid() {
        return userselectplatid;
    }

    public void setUserselectplatid(String userselectplatid) {
        this.userselectplatid = userselectplatid;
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

    /**
     * Returns the raw stored value, with no formatting or rounding.
     */
    public double getOrdertotalprice() {
        return ordertotalprice;
    }

    public void setOrdertotalprice(double ordertotalprice) {
        this.ordertotalprice = ordertotalprice;
    }

    public String getPassengername() {
        return passengername;
    }

    public void setPassengername(String passengername) {
        this.passengername = passengername;
    }

    public String getPassengerphone() {
        return passengerphone;
    }

    public void setPassengerphone(String passengerphone) {
        this.passengerphone = passengerphone;
    }

    public String getStartname() {
        return startname;
    }

    public void setStartname(String startname) {
        this.startname = startname;
    }

    public String getStartaddress() {
        return startaddress;
    }

    public void setStartaddress(String startaddress) {
        this.startaddress = startaddress;
    }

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

    public String getDestname() {
        return destname;
    }

    public void setDestname(String destname) {
        this.destname = destname;
    }

    public String getDestaddress() {
        return destaddress;
    }

    public void setDestaddress(String destaddress) {
        this.destaddress = destaddress;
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

    public String getDrivername() {
        return drivername;
    }

    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    public String getDrivercartype() {
        return drivercartype;
    }

    public void setDrivercartype(String drivercartype) {
        this.drivercartype = drivercartype;
    }

    public String getDrivercard() {
        return drivercard;
    }

    public void setDrivercard(String drivercard) {
        this.drivercard = drivercard;
    }

    public String getDriverphone() {
        return driverphone;
    }

    public void setDriverphone(String driverphone) {
        this.driverphone = driverphone;
    }

    public String getDriveravatar() {
        return driveravatar;
    }

    public void setDriveravatar(String driveravatar) {
        this.driveravatar = driveravatar;
    }

    public int getDriverordercount() {
        return driverordercount;
    }

    public void setDriverordercount(int driverordercount) {
        this.driverordercount = driverordercount;
    }

    public int getPaycycletype() {
        return paycycletype;
    }

    public void setPaycycletype(int paycycletype) {
        this.paycycletype = paycycletype;
    }

    public String getPaycycletypename() {
        return paycycletypename;
    }

    public void setPaycycletypename(String paycycletypename) {
        this.paycycletypename = paycycletypename;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public String getDistrictname() {
        return districtname;
    }

    public void setDistrictname(String districtname) {
        this.districtname = districtname;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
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

    public String getOffcietypename() {
        return offcietypename;
    }

    public void setOffcietypename(String offcietypename) {
        this.offcietypename = offcietypename;
    }
}
