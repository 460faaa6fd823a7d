/*
 * Stores a point-of-interest address both as a LitePal row through DataSupport and as a fastjson
 * object. The static helpers read history rows for a city, add rows to a history table that is
 * trimmed when it reaches twelve rows, count rows by POI name, and rebuild a common-address list
 * from a JSON array that SPUtils keeps under the key commonUseCarAddr. Database rows and the
 * SPUtils list are separate stores; nothing here copies one into the other.
 */
package com.na517.flight.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tools.common.util.SPUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Extending DataSupport gives each instance save and getBaseObjId, which the history helpers below
 * depend on.
 */
public class PoiAddressModel extends DataSupport implements Serializable {

    private String keyid;
    private String bookpersonid;
    private String bookpersonname;
    /**
     * Starts at -1 instead of the int default of 0 until setPoitype assigns a value.
     */
    private int poitype = -1;
    private String poitypename;
    private String poiname;
    private String provinceid;
    private String provincename;
    private String cityid;
    private String cityname;
    private String districtid;
    private String districtname;
    private String poiaddress;
    /**
     * Longitude and latitude stay 0.0 until their setters run.
     */
    private double poilng;
    private double poilat;
    private int usecount;
    private String enterpriseNumber;
    private String enterpriseName;

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public String getBookpersonid() {
        return bookpersonid;
    }

    public void setBookpersonid(String bookpersonid) {
        this.bookpersonid = bookpersonid;
    }

    public String getBookpersonname() {
        return bookpersonname;
    }

    public void setBookpersonname(String bookpersonname) {
        this.bookpersonname = bookpersonname;
    }

    public int getPoitype() {
        return poitype;
    }

    public void setPoitype(int poitype) {
        this.poitype = poitype;
    }

    public String getPoitypename() {
        return poitypename;
    }

    public void setPoitypename(String poitypename) {
        this.poitypename = poitypename;
    }

    public String getPoiname() {
        return poiname;
    }

    public void setPoiname(String poiname) {
        this.poiname = poiname;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getDistrictid() {
        return districtid;
    }

    public void setDistrictid(String districtid) {
        this.districtid = districtid;
    }

    public String getDistrictname() {
        return districtname;
    }

    public void setDistrictname(String districtname) {
        this.districtname = districtname;
    }

    public String getPoiaddress() {
        return poiaddress;
    }

    public void setPoiaddress(String poiaddress) {
        this.poiaddress = poiaddress;
    }

    public double getPoilng() {
        return poilng;
    }

    public void setPoilng(double poilng) {
        this.poilng = poilng;
    }

    public double getPoilat() {
        return poilat;
    }

    public void setPoilat(double poilat) {
        this.poilat = poilat;
    }

    public int getUsecount() {
        return usecount;
    }

    public void setUsecount(int usecount) {
        this.usecount = usecount;
    }

    public String getEnterpriseNumber() {
        return enterpriseNumber;
    }

    public void setEnterpriseNumber(String enterpriseNumber) {
        this.enterpriseNumber = enterpriseNumber;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    /**
     * Returns a city's history rows with the highest id first, that is, the most recently inserted
     * first. The argument gets 市 appended, so passing 北京 matches rows saved with cityname 北京市,
     * while passing 北京市 would look for 北京市市.
     */
    public static List<PoiAddressModel> getHistoryAddressList(String cityname) {
        return DataSupport.select("*").order("id desc").where("cityname = ?" , cityname + "市").find(
                PoiAddressModel.class);
    }

    /**
     * Saves a new history row and returns the result of save. When findAll returns exactly twelve
     * rows, the first of them is deleted by its base id beforehand, so the table holds twelve
     * afterwards; at any other count nothing is deleted.
     */
    public static boolean saveHistoryAddress(PoiAddressModel model){
        List<PoiAddressModel> poiLists = DataSupport.findAll(PoiAddressModel.class);
        if (poiLists.size()==12){
            DataSupport.delete(PoiAddressModel.class,poiLists.get(0).getBaseObjId());
        }
        return model.save();
    }
    /**
     * Counts rows whose poiname equals the argument exactly, loading only the id column since just
     * the size is used; 0 means the name is not stored yet.
     */
    public static int queryDataSize(String poiname){
        return DataSupport.select("id").where("poiname=?",poiname).find(PoiAddressModel.class).size();
    }

    /**
     * Returns null rather than an empty list when the stored value is absent, is empty text, or
     * parses to an empty array such as [], so callers must null-check the result.
     */
    public static ArrayList<PoiAddressModel> getCommonAddrList(Context context) {
        //读取SP中保存的SpAddrModel模型
        String updateSpModel = new SPUtils(context).getValue("commonUseCarAddr", null);
        ArrayList<PoiAddressModel> commonAddrlists = new ArrayList<>();
        if (updateSpModel != null && !"".equals(updateSpModel)) {
            // Text that is not a JSON array makes fastjson throw, and the exception is not caught
            // here.
            JSONArray jsonArray = JSON.parseArray(updateSpModel);
            for (int i = 0; i < jsonArray.size(); i++) {
                // Each element is read back as a JSON string and mapped onto a new model through
                // fastjson, in the stored order.
                PoiAddressModel poiAddressModel = JSON.parseObject(jsonArray.getString(i), PoiAddressModel.class);
                commonAddrlists.add(poiAddressModel);
            }
            if (commonAddrlists.isEmpty()) {//这里判空
                commonAddrlists = null;
            }
        } else {
            commonAddrlists = null;
        }
        return commonAddrlists;
    }

}
