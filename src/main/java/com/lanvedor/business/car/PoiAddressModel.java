/*
 * Describes one map point with its name, address, coordinates, region names and ids, usage count
 * and booking person, and persists it through LitePal because it extends DataSupport. The static
 * helpers work on two stores. One is the LitePal table of recent addresses: saveHistoryAddress
 * writes it, and getHistoryAddressList and queryDataSize read it. The other is a JSON array under
 * the shared-preferences key commonUseCarAddr, which getCommonAddrList reads. The LitePal calls
 * here run synchronously on the calling thread.
 */
package com.lanvedor.business.car;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tools.common.util.SPUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 地址
 */
public class PoiAddressModel extends DataSupport implements Serializable{
    private String poiaddress;
    private double poilng;
    private double poilat;
    private String poiname;
    /**
     * Defaults to -1 rather than 0, so a model whose type was never set can be told apart from
     * type 0.
     */
    private int poitype = -1;
    private String poitypename;
    private String provincename;
    private String provinceid;
    private String districtname;
    private String districtid;
    private String cityid;
    private String cityname;
    private int usecount;
    private String bookpersonid;
    private String bookpersonname;
    private String keyid;

    /**
     * Nested sub-points. The list stays null until set, so callers must check for null before
     * iterating.
     */
    private List<SubPoiModel> subPois;
    public List<SubPoiModel> getSubPois() {
        return subPois;
    }

    public void setSubPois(List<SubPoiModel> subPois) {
        this.subPois = subPois;
    }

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

    private String enterpriseNumber;
    private String enterpriseName;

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
     * 获取历史地址记录
     */
    public static List<PoiAddressModel> getHistoryAddressList(String cityname) {
        // Appends 市 to the argument before matching, so pass the bare city name: "X" matches rows
        // stored as "X市", while "X市" would look for "X市市". Rows come back with the highest id
        // first.
        return DataSupport.select("*").order("id desc").where("cityname = ?", cityname + "市").find(PoiAddressModel.class);
    }

    /**
     * 保存历史地址，这里只保存12条，超过12条就删掉最早的一条
     *
     * @param model 要保存的地址model
     */
    public static boolean saveHistoryAddress(PoiAddressModel model) {

        // Counts every stored row across all cities, not just the rows for the model's city.
        List<PoiAddressModel> poiLists = DataSupport.findAll(PoiAddressModel.class);
        // When exactly 12 rows exist, the first row findAll returned is deleted before saving, so
        // a successful save brings the count back to 12. If save then returns false, the delete is
        // not undone.
        if (poiLists.size() == 12) {
            DataSupport.delete(PoiAddressModel.class, poiLists.get(0).getBaseObjId());
        }
        return model.save();
    }

    /**
     * 根据poiname查询数据个数
     *
     * @param poiname
     * @return 传入的poiname在数据库中有用的个数
     */
    public static int queryDataSize(String poiname) {
        // Fetches only the id column, since only the row count is used. Returns 0 when no row has
        // that name.
        List<PoiAddressModel> poiLists = DataSupport.select("id").where("poiname=?", poiname).find(PoiAddressModel.class);
        return poiLists.size();

    }

    public static ArrayList<PoiAddressModel> getCommonAddrList(Context context) {
        SPUtils sp = new SPUtils(context);
        // A missing key yields null, and a null or empty string makes the method return null
        // rather than an empty list.
        String updateSpModel = sp.getValue("commonUseCarAddr", null);
        ArrayList<PoiAddressModel> commonAddrlists = new ArrayList<PoiAddressModel>();
        if (updateSpModel == null || "".equals(updateSpModel)) {
            return null;
        }
        // Malformed JSON makes parseArray throw, and nothing here catches the exception.
        JSONArray jsonArray = JSON.parseArray(updateSpModel);
        for (int i = 0; i < jsonArray.size(); i++) {
            // Each element is re-read as a string and parsed on its own into a PoiAddressModel.
            PoiAddressModel poiAddressModel = JSON.parseObject(jsonArray.getString(i), PoiAddressModel.class);
            commonAddrlists.add(poiAddressModel);
        }
        // A stored empty array "[]" also returns null, so callers get either null or a non-empty
        // list, never an empty one.
        if (commonAddrlists.isEmpty()) {
            return null;
        }
        return commonAddrlists;
    }

}
