/*
 * Holds everything one car-hailing call needs in a single serializable bean: order and client
 * type, booking company and person, start, destination and passenger positions, platform flags,
 * car level, staff rule and reason entries, cost-center lists and flight details. Almost every
 * member is a plain field with a getter and setter that neither checks nor converts its value. The
 * exceptions are the passenger phone and name getters, which turn null into an empty string and
 * store it. Two list fields are public with no accessors and are assigned directly, and one of
 * them is mapped to a capitalized JSON key by fastjson.
 */
package com.lanvedor.business.car.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 叫车实体
 */
public class CallOrderDetailReq implements Serializable {
    /**
     * The numeric code and its display name are separate fields with matching defaults (0 and the
     * real-time name); setOrdertype leaves ordertypename unchanged, so callers set both together
     * to keep them consistent.
     */
    private int ordertype = 0;// 0: 实时叫车, 1: 立即用车预约
    private String ordertypename = "实时叫车";
    /**
     * Defaults to 1, which the comment maps to Android, matching the default name below; as with
     * the order type, code and name are updated independently and never derived from each other.
     */
    private int clienttype = 1;// 0 H5, 1 Android, 2 IOS
    private String clienttypename = "android";

    /**
     * A free-text city name, stored as given; it is not checked against provincename or
     * districtname.
     */
    private String cityname;// 城市

    private String tmcname;
    private String tmcnumber;
    private String enterprisenumber;
    private String enterprisename;
    private String bookpersonnum; // 定车人员编号
    private String bookpersonname; // 定车人员名称
    /**
     * One of three separate booker identifiers alongside bookpersonnum and bookpersonname; no
     * member fills one from another.
     */
    private String bookpersonstaffnum; // 中间表的人员id（考绩号）
    private String passengerphone;// 用车人电话
    private String passengername; // 用车人
    private String startaddress;// 起点详细地址
    /**
     * Coordinates are primitive doubles, so an unset point reads 0.0 and cannot be told apart from
     * a real 0.0 value.
     */
    private double startlng;// 起点经度
    private double startlat;// 起点纬度
    private String startname;// 起点名字

    private double destlat;// 终点纬度
    private String destname;// 终点名字
    private String destaddress;// 终点详细地址
    private double destlng;// 终点经度
    /**
     * setDeparturetime stores the caller's Date object itself, so changing that Date afterwards
     * also changes this request; it stays null until set.
     */
    private Date departuretime;// 出发时间
    /**
     * Each platform flag is a primitive boolean that defaults to false, so a platform counts as
     * unsupported until its setter is called with true.
     */
    private boolean shouqi;// TRUE：支持首汽，FALSE：不支持首汽
    private boolean caocao;// TRUE：支持曹操，FALSE：不支持曹操
    private boolean didi;// TRUE：支持滴滴，FALSE：不支持滴滴
    private boolean yidao;// TRUE：支持易到，FALSE：不支持易到
    private boolean shengzhou;
    /**
     * Reads 0 when unset, a value outside the listed codes; carlevelname is a separate field and
     * is not looked up from this id.
     */
    private int carlevelid;// 车型ID，100：不限车型，1接驾车，2行政轿车，3舒适商务，4豪华商务，5公务/商务，6舒适/经济，7超豪华，8豪华， 9自定义1,10自定义2
    private String carlevelname;// 车型名称
    private String rulename;// 员工级别
    /**
     * Rule id, rule name and standardinfo are stored independently; nothing in this class derives
     * the limit text from the id.
     */
    private int ruleid;// 员工级别id
    private String standardinfo;// 限额信息（内容）
    private String breakrulename;// 事由

    /**
     * A primitive int that reads 0 until set, while the related reasonid below is a string code
     * and can stay null.
     */
    private int breakruleid;// 加签原因id
    private String reasoncontent;// 短提示
    private String reasoncontentex;// 补充原因
    private String reasonid;// 订车事由ID ZYSY1 OR 自定义12、13代表其他

    private String districtname;
    private String provincename;
    /**
     * fastjson reads and writes this list under the key OrderUserExtraInfoDetail rather than the
     * field name; it is public with no getter or setter, so callers assign it directly and it is
     * null until then.
     */
    @JSONField(name = "OrderUserExtraInfoDetail")
    public List<OrderUserExtraInfoDetail> orderUserExtraInfoDetail;

    private String phone;// 联系电话
    /**
     * Public with no accessor methods, so callers assign the list directly; it is null until set.
     */
    public List<CCCostCenterTrainOrCarInfoVo> personCostCenterInfoVos;// 成本中心信息
    /**
     * The passenger's own position, kept apart from the start point so the two may differ; both
     * read 0.0 when unset.
     */
    private double passengerlng;// 用车人经度
    private double passengerlat;// 用车人纬度

    private int officetype;
    private String officetypename;

    private String applyid;// 事由单

    private int tridetypeid;// 出差事由类型编号
    private String tridetypename;// 出差事由类型描述（翻译）
    private String tridetypenickname;// 出差事由类型标签

    private String onlabel;// 上车标签:如A、B、C
    private String offlabel;// 下车标签:如A、B、C

    /**
     * Starts at 10 rather than 0, so a request that never calls setFlightDelayTime still carries
     * 10.
     */
    private int flightDelayTime = 10; // 航班延误时间
    /**
     * Only stored and returned here; nothing in this class computes the digest from the dynamic
     * fields.
     */
    private String dynamicmd5;//动态字段md5加密

    public String getTridetypenickname() {
        return tridetypenickname;
    }

    public void setTridetypenickname(String tridetypenickname) {
        this.tridetypenickname = tridetypenickname;
    }

    public String getBookpersonphone() {
        return bookpersonphone;
    }

    public void setBookpersonphone(String bookpersonphone) {
        this.bookpersonphone = bookpersonphone;
    }

    /**
     * The booker's phone, separate from passengerphone and phone; unlike getPassengerphone, its
     * getter returns null when the field is unset.
     */
    private String bookpersonphone;//下单人电话


    public String getDynamicmd5() {
        return dynamicmd5;
    }

    public void setDynamicmd5(String dynamicmd5) {
        this.dynamicmd5 = dynamicmd5;
    }
    public String getOnlabel() {
        return onlabel;
    }

    public void setOnlabel(String onlabel) {
        this.onlabel = onlabel;
    }

    public String getOfflabel() {
        return offlabel;
    }

    public void setOfflabel(String offlabel) {
        this.offlabel = offlabel;
    }

    public String getApplyid() {
        return applyid;
    }

    public void setApplyid(String applyid) {
        this.applyid = applyid;
    }

    public int getTridetypeid() {
        return tridetypeid;
    }

    public void setTridetypeid(int tridetypeid) {
        this.tridetypeid = tridetypeid;
    }

    public String getTridetypename() {
        return tridetypename;
    }

    public void setTridetypename(String tridetypename) {
        this.tridetypename = tridetypename;
    }

    public String getReasonid() {
        return reasonid;
    }

    public void setReasonid(String reasonid) {
        this.reasonid = reasonid;
    }

    public String getReasoncontent() {
        return reasoncontent;
    }

    public void setReasoncontent(String reasoncontent) {
        this.reasoncontent = reasoncontent;
    }

    public String getReasoncontentex() {
        return reasoncontentex;
    }

    public void setReasoncontentex(String reasoncontentex) {
        this.reasoncontentex = reasoncontentex;
    }

    public int getBreakruleid() {
        return breakruleid;
    }

    public void setBreakruleid(int breakruleid) {
        this.breakruleid = breakruleid;
    }

    public String getBreakrulename() {
        return breakrulename;
    }

    public void setBreakrulename(String breakrulename) {
        this.breakrulename = breakrulename;
    }

    public String getStandardinfo() {
        return standardinfo;
    }

    public void setStandardinfo(String standardinfo) {
        this.standardinfo = standardinfo;
    }

    public int getRuleid() {
        return ruleid;
    }

    public void setRuleid(int ruleid) {
        this.ruleid = ruleid;
    }

    public String getRulename() {
        return rulename;
    }

    public void setRulename(String rulename) {
        this.rulename = rulename;
    }

    public Date getApptime() {
        return apptime;
    }

    public void setApptime(Date apptime) {
        this.apptime = apptime;
    }

    /**
     * Like departuretime, the setter keeps a reference to the caller's Date and the getter returns
     * that same object.
     */
    private Date apptime;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isDidi() {
        return didi;
    }

    public void setDidi(boolean didi) {
        this.didi = didi;
    }

    public boolean isYidao() {
        return yidao;
    }

    public void setYidao(boolean yidao) {
        this.yidao = yidao;
    }

    public boolean isShengzhou() {
        return shengzhou;
    }

    public void setShengzhou(boolean shengzhou) {
        this.shengzhou = shengzhou;
    }

    public String getTmcnumber() {
        return tmcnumber;
    }

    public void setTmcnumber(String tmcnumber) {
        this.tmcnumber = tmcnumber;
    }

    public String getTmcname() {
        return tmcname;
    }

    public void setTmcname(String tmcname) {
        this.tmcname = tmcname;
    }

    public String getEnterprisenumber() {
        return enterprisenumber;
    }

    public void setEnterprisenumber(String enterprisenumber) {
        this.enterprisenumber = enterprisenumber;
    }

    public String getEnterprisename() {
        return enterprisename;
    }

    public void setEnterprisename(String enterprisename) {
        this.enterprisename = enterprisename;
    }

    public String getDeptno() {
        return deptno;
    }

    public void setDeptno(String deptno) {
        this.deptno = deptno;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    /**
     * Department number and name are independent strings; neither setter looks up or checks the
     * other.
     */
    private String deptno;
    private String deptname;

    public String getBookpersonnum() {
        return bookpersonnum;
    }

    public void setBookpersonnum(String bookpersonnum) {
        this.bookpersonnum = bookpersonnum;
    }

    public String getBookpersonname() {
        return bookpersonname;
    }

    public void setBookpersonname(String bookpersonname) {
        this.bookpersonname = bookpersonname;
    }

    public String getBookpersonstaffnum() {
        return bookpersonstaffnum;
    }

    public void setBookpersonstaffnum(String bookpersonstaffnum) {
        this.bookpersonstaffnum = bookpersonstaffnum;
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

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getDistrictname() {
        return districtname;
    }

    public void setDistrictname(String districtname) {
        this.districtname = districtname;
    }

    public String getPassengerphone() {
        // Replaces a null phone with an empty string and writes it back to the field, so after the
        // first call the field is no longer null and a serializer that goes through getters emits
        // an empty string instead of null.
        if (null == passengerphone) {
            passengerphone = "";
        }
        return passengerphone;
    }

    public void setPassengerphone(String passengerphone) {
        this.passengerphone = passengerphone;
    }

    public double getPassengerlng() {
        return passengerlng;
    }

    public void setPassengerlng(double passengerlng) {
        this.passengerlng = passengerlng;
    }

    public double getPassengerlat() {
        return passengerlat;
    }

    public void setPassengerlat(double passengerlat) {
        this.passengerlat = passengerlat;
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

    public String getStartaddress() {
        return startaddress;
    }

    public void setStartaddress(String startaddress) {
        this.startaddress = startaddress;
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

    public int getClienttype() {
        return clienttype;
    }

    public void setClienttype(int clienttype) {
        this.clienttype = clienttype;
    }

    public String getClienttypename() {
        return clienttypename;
    }

    public void setClienttypename(String clienttypename) {
        this.clienttypename = clienttypename;
    }

    public Date getDeparturetime() {
        return departuretime;
    }

    public void setDeparturetime(Date departuretime) {
        this.departuretime = departuretime;
    }

    public String getPassengername() {
        // Same null-to-empty step as getPassengerphone: a missing name becomes an empty string and
        // stays stored that way.
        if (null == passengername) {
            passengername = "";
        }
        return passengername;
    }

    public void setPassengername(String passengername) {
        this.passengername = passengername;
    }

    /**
     * Held as a string id, separate from the boolean platform flags; nothing here keeps the two in
     * step.
     */
    private String userselectplatid;

    public String getUserselectplatid() {
        return userselectplatid;
    }

    public void setUserselectplatid(String userselectplatid) {
        this.userselectplatid = userselectplatid;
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

    /**
     * Stored as given; nothing in this class ties it to applyid.
     */
    private String tripappid;

    public String getTripappid() {
        return tripappid;
    }

    public void setTripappid(String tripappid) {
        this.tripappid = tripappid;
    }

    public void setShouqi(boolean shouqi) {
        this.shouqi = shouqi;
    }

    public boolean isShouqi() {
        return shouqi;
    }

    public void setCaocao(boolean caocao) {
        this.caocao = caocao;
    }

    public boolean isCaocao() {
        return caocao;
    }

    /**
     * aircode and flight_number are strings, while dep_date_local and airlineDate are longs that
     * read 0 when unset; their accessors keep the underscore names, so bean-style mappers see
     * properties such as flight_number.
     */
    private String aircode;
    private String flight_number;
    private long dep_date_local;
    private long airlineDate;

    public String getAircode() {
        return aircode;
    }

    public void setAircode(String aircode) {
        this.aircode = aircode;
    }

    public String getFlight_number() {
        return flight_number;
    }

    public void setFlight_number(String flight_number) {
        this.flight_number = flight_number;
    }

    public long getDep_date_local() {
        return dep_date_local;
    }

    public void setDep_date_local(long dep_date_local) {
        this.dep_date_local = dep_date_local;
    }

    public long getAirlineDate() {
        return airlineDate;
    }

    public void setAirlineDate(long airlineDate) {
        this.airlineDate = airlineDate;
    }

    public int getFlightDelayTime() {
        return flightDelayTime;
    }

    public void setFlightDelayTime(int flightDelayTime) {
        this.flightDelayTime = flightDelayTime;
    }
}
