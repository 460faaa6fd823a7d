/*
 * Keeps route history as a LitePal table row through DataSupport and offers static queries over
 * it. Each row stores start and end place names, their cities, a save time in epoch milliseconds,
 * and both full address objects as JSON strings. The two-address insert builds a row from
 * PoiAddressModel values, stamps it with the current time and passes it to the entity insert. That
 * insert updates an existing row with the same start and end names instead of adding another.
 * calculateDistance parses a stored JSON address back to measure it against another point.
 */
package com.lanvedor.business.car;

import android.content.ContentValues;

import com.alibaba.fastjson.JSON;
import com.tools.map.gaode.GaodeMapUtil;
import com.tools.map.model.LatLngModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class HistoryRouteModel extends DataSupport {

    private String startAddress;
    private String endAddress;
    private long saveTime;
    private String startObj;
    private String endObj;
    private String startCity;
    private String endCity;

    public String getEndAddress() {
        return endAddress;
    }
    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }
    public String getStartAddress() {
        return startAddress;
    }
    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    /**
     * 按保存时间倒序查询历史路线
     */
    public static ArrayList<HistoryRouteModel> findHistoryAddressModel(int pageSize) {
        // Rows come newest first by saveTime, and pageSize caps the count, so a pageSize of 10
        // returns at most the 10 latest routes.
        return (ArrayList<HistoryRouteModel>) DataSupport.select("*").order("saveTime desc").limit(pageSize).find(HistoryRouteModel.class);
    }


    /**
     * 查询指定上车地点的最新一条记录
     */
    public static ArrayList<HistoryRouteModel> findHistoryEndAddressModel(String startAddress) {
        // Returns at most one row: the most recently saved route whose start name equals
        // startAddress, or an empty list when none matches.
        return (ArrayList<HistoryRouteModel>) DataSupport.select("*").where("startAddress=?",startAddress).order("saveTime desc").limit(1).find(HistoryRouteModel.class);
    }

    /**
     * 保存历史路线，已存在相同起止地点时更新
     */
    public static void insertHistoryAddressModel(HistoryRouteModel entity) {
        // Rows are matched on start and end names only, not on city or coordinates, so different
        // places with the same names share one row.
        List<HistoryRouteModel> list = DataSupport.select("*").where("startAddress=? and endAddress =?", entity.startAddress, entity.endAddress).find(HistoryRouteModel.class);
        // On a match, every matching row gets the new JSON objects, cities and save time, which
        // moves it to the top of findHistoryAddressModel. The name columns stay unchanged.
        if (list.size() > 0) {
            //update
            ContentValues values = new ContentValues();
            values.put("startObj", entity.getStartObj());
            values.put("endObj", entity.getEndObj());
            values.put("saveTime", entity.getSaveTime());
            values.put("startCity", entity.getStartCity());
            values.put("endCity", entity.getEndCity());
            DataSupport.updateAll(HistoryRouteModel.class, values, "startAddress=? and endAddress =?", entity.startAddress, entity.endAddress);
        } else {
            entity.save();
        }
    }

    /**
     * isStart picks which stored JSON address of A is parsed. That point's latitude and longitude,
     * and those of B, are wrapped as LatLngModel and passed to the map utility's getBdDistance,
     * whose result is returned unchanged.
     */
    public static Double calculateDistance(HistoryRouteModel A, PoiAddressModel B, Boolean isStart){
        PoiAddressModel point;
        if (isStart) {
            point = JSON.parseObject(A.getStartObj(), PoiAddressModel.class);
        } else {
            point = JSON.parseObject(A.getEndObj(), PoiAddressModel.class);
        }
        LatLngModel startL = new LatLngModel(point.getPoilat(), point.getPoilng());
        LatLngModel endL = new LatLngModel(B.getPoilat(), B.getPoilng());
        return GaodeMapUtil.getBdDistance(startL,endL);
    }


    public static void insertHistoryAddressModel(PoiAddressModel startAddrress,PoiAddressModel endAddrress) {
        HistoryRouteModel model = new HistoryRouteModel();
        model.setStartAddress(startAddrress.getPoiname());
        model.setStartCity(startAddrress.getCityname());
        model.setEndAddress(endAddrress.getPoiname());
        model.setEndCity(endAddrress.getCityname());
        // The save time is the current wall-clock time in milliseconds, which drives the
        // newest-first ordering of the queries.
        model.setSaveTime(System.currentTimeMillis());
        // Whole address objects are stored as JSON so that calculateDistance can parse them back
        // into PoiAddressModel later.
        model.setStartObj(JSON.toJSONString(startAddrress));
        model.setEndObj(JSON.toJSONString(endAddrress));
        insertHistoryAddressModel(model);
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public String getStartObj() {
        return startObj;
    }

    public void setStartObj(String startObj) {
        this.startObj = startObj;
    }

    public String getEndObj() {
        return endObj;
    }

    public void setEndObj(String endObj) {
        this.endObj = endObj;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }
}
