/*
 * Turns a JSON standard-type configuration into one group of standard beans per business type and
 * keeps the groups in a single shared instance. parseStandardType splits parallel pipe-delimited
 * columns, whose cells may be caret-delimited, into those groups. setStandardType stores a group
 * list, writes it to a file in the app files directory unless the list was read from that file,
 * and caches the group for each business type. getBusStandardTypeInfo reloads from the file
 * whenever the stored list is null or empty. getTravelTypeName and isShowStandardType both answer
 * through that lookup.
 */
package com.na517.business.standard.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.business.standard.model.TSBusStandardTypeInfo;
import com.na517.business.standard.model.TSStandardTypeRes;
import com.tools.common.BaseApplication;
import com.tools.common.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class TSStandardTypeConfig {
    /**
     * The same file name is joined to the files directory both when saving in setStandardType and
     * when loading in getBusStandardTypeInfo.
     */
    public static final String STANDARD_TYPE_PATH = "standard_type.txt";

    /**
     * These codes are compared with the numbers in the bussType column. They route parsed beans
     * into groups and choose which cached group a lookup returns.
     */
    public static final int FLIGHT_BUS_TYPE = 1;
    public static final int TRAIN_BUS_TYPE = 2;
    public static final int HOTEL_BUS_TYPE = 3;
    public static final int CAR_BUS_TYPE = 4;
    public static final int REBURM_BUS_TYPE = 5;


    /**
     * Created on the first newInstance call; every later call returns the same object.
     */
    private static TSStandardTypeConfig standardTypeConfig;

    /**
     * Holds the list last passed to setStandardType. When it is null or empty, the next
     * getBusStandardTypeInfo call reloads it from the file.
     */
    public List<TSBusStandardTypeInfo> standardTypeInfoList;
    /**
     * Per-type caches. setStandardType sets each one to the group whose first bean has that type,
     * or to null when the list has no such group.
     */
    private TSBusStandardTypeInfo flightStandardTypeInfo;
    private TSBusStandardTypeInfo trainStandardTypeInfo;
    private TSBusStandardTypeInfo hotelStandardTypeInfo;
    private TSBusStandardTypeInfo carStandardTypeInfo;
    private TSBusStandardTypeInfo reburmStandardTypeInfo;

    public static TSStandardTypeConfig newInstance() {
        if (standardTypeConfig == null) {
            standardTypeConfig = new TSStandardTypeConfig();
        }
        return standardTypeConfig;
    }

    /**
     * 解析差标类型信息
     */
    public List<TSBusStandardTypeInfo> parseStandardType(String standardTypeInfos) {
        // Stays null when parsing yields nothing or the configuration is disabled. If an exception
        // is thrown after the list is created, an empty list is returned instead.
        List<TSBusStandardTypeInfo> standardTypeLists = null;
        try {
            TSStandardTypeRes tsStandardTypeRes = JSON.parseObject(standardTypeInfos, TSStandardTypeRes.class);
            if (tsStandardTypeRes == null) {
                return standardTypeLists;
            }
            // Only an isEnabled value of exactly 1 lets the configuration through; any other value
            // returns null.
            if (tsStandardTypeRes.isEnabled != 1) {
                return standardTypeLists;
            }
            standardTypeLists = new ArrayList<>();
            // The five arrays are parallel: index i in each one describes the same standard.
            // bussType and isShowWhenBook cells may hold several caret-separated values, one per
            // business type.
            String[] bussTypeArray = tsStandardTypeRes.bussType.split("\\|");//业务类型
            String[] standardNameArray = tsStandardTypeRes.standardName.split("\\|");//差标名称
            String[] standardNickNameArray = tsStandardTypeRes.standardNickName.split("\\|");//差标别名
            String[] isShowWhenBookArr = tsStandardTypeRes.isShowWhenBook.split("\\|");//是否预订标准体
            String[] standardTypeArr = tsStandardTypeRes.standardType.split("\\|");//差标类型

            TSBusStandardTypeInfo flightStandardTypeInfo = new TSBusStandardTypeInfo();
            TSBusStandardTypeInfo trainStandardTypeInfo = new TSBusStandardTypeInfo();
            TSBusStandardTypeInfo hotelStandardTypeInfo = new TSBusStandardTypeInfo();
            TSBusStandardTypeInfo carStandardTypeInfo = new TSBusStandardTypeInfo();
            TSBusStandardTypeInfo reburmStandardTypeInfo = new TSBusStandardTypeInfo();

            flightStandardTypeInfo.standardTypeList = new ArrayList<>();
            trainStandardTypeInfo.standardTypeList = new ArrayList<>();
            hotelStandardTypeInfo.standardTypeList = new ArrayList<>();
            carStandardTypeInfo.standardTypeList = new ArrayList<>();
            reburmStandardTypeInfo.standardTypeList = new ArrayList<>();
            // Example: bussType "1^2|3", isShowWhenBook "1^0|1", standardName "A|B", standardType
            // "10|20". This gives flight A/10 shown, train A/10 not shown, and hotel B/20 shown.
            for (int i = 0; i < bussTypeArray.length; i++) {
                String bussTypeStr = bussTypeArray[i];
                String[] bussTypeStrArr = bussTypeStr.split("\\^");
                String isShowWhenBookStr = isShowWhenBookArr[i];
                // Index j is used for both caret lists, so each isShowWhenBook cell needs at least
                // as many entries as its bussType cell. Otherwise an index exception ends parsing
                // with an empty list.
                String[] isShowWhenBookInBusinessArr = isShowWhenBookStr.split("\\^");
                for (int j = 0; j < bussTypeStrArr.length; j++) {
                    String businessType = bussTypeStrArr[j];
                    TSBusStandardTypeInfo.StandardTypeBean standardTypeBean = new TSBusStandardTypeInfo.StandardTypeBean();
                    standardTypeBean.bussType = Integer.parseInt(businessType);
                    standardTypeBean.standardNickName = standardNickNameArray[i];
                    // An empty nickname falls back to the standard name.
                    if (standardNickNameArray[i].length() == 0) {//防止别名为空
                        standardTypeBean.standardNickName = standardNameArray[i];
                    }
                    standardTypeBean.standardType = Integer.parseInt(standardTypeArr[i]);
                    standardTypeBean.standardName = standardNameArray[i];
                    if (Integer.parseInt(isShowWhenBookInBusinessArr[j]) == 1) {
                        standardTypeBean.isShowWhenBook = true;
                    } else {
                        standardTypeBean.isShowWhenBook = false;
                    }
                    // Beans whose business type is outside 1 to 5 are built but added to no group.
                    if (Integer.parseInt(businessType) == FLIGHT_BUS_TYPE) {
                        flightStandardTypeInfo.standardTypeList.add(standardTypeBean);
                    } else if (Integer.parseInt(businessType) == TRAIN_BUS_TYPE) {
                        trainStandardTypeInfo.standardTypeList.add(standardTypeBean);
                    } else if (Integer.parseInt(businessType) == HOTEL_BUS_TYPE) {
                        hotelStandardTypeInfo.standardTypeList.add(standardTypeBean);
                    } else if (Integer.parseInt(businessType) == CAR_BUS_TYPE) {
                        carStandardTypeInfo.standardTypeList.add(standardTypeBean);
                    } else if (Integer.parseInt(businessType) == REBURM_BUS_TYPE) {
                        reburmStandardTypeInfo.standardTypeList.add(standardTypeBean);
                    }
                }
            }
            // Groups are added in a fixed order (flight, train, hotel, car, reburm) and only when
            // non-empty. So every returned group's first bean carries that group's type, which
            // setStandardType relies on.
            if (!flightStandardTypeInfo.standardTypeList.isEmpty()) {
                standardTypeLists.add(flightStandardTypeInfo);
            }
            if (!trainStandardTypeInfo.standardTypeList.isEmpty()) {
                standardTypeLists.add(trainStandardTypeInfo);
            }
            if (!hotelStandardTypeInfo.standardTypeList.isEmpty()) {
                standardTypeLists.add(hotelStandardTypeInfo);
            }
            if (!carStandardTypeInfo.standardTypeList.isEmpty()) {
                standardTypeLists.add(carStandardTypeInfo);
            }
            if (!reburmStandardTypeInfo.standardTypeList.isEmpty()) {
                standardTypeLists.add(reburmStandardTypeInfo);
            }
            if (!standardTypeLists.isEmpty()) {
                for (int j = 0; j < standardTypeLists.size(); j++) {
                    // The && is evaluated before the ||. A group is shown when it has more than
                    // one bean, or exactly one bean whose isShowWhenBook is true. In the example
                    // above, the hotel group is shown and the train group is not.
                    if (standardTypeLists.get(j).standardTypeList.size() > 1 || standardTypeLists.get(j).standardTypeList.size() == 1 && standardTypeLists.get(j).standardTypeList.get(0).isShowWhenBook == true) {
                        standardTypeLists.get(j).isShow = true;
                    } else {
                        standardTypeLists.get(j).isShow = false;
                    }
                }
            }
        } catch (Exception e) {
            // The exception is discarded, and the method returns whatever the list held at that
            // point.
            e.getMessage();
        }

        return standardTypeLists;
    }

    /**
     * 获取差旅类型名称
     */
    public String getTravelTypeName(int busType, int travelType,boolean isOrder) {
        // Stays empty when the business type has no group, no bean has a matching standardType, or
        // an exception occurs.
        String travelTypeName = "";
        try {
            TSBusStandardTypeInfo busStandardTypeInfo = getBusStandardTypeInfo(busType);
            if (busStandardTypeInfo != null) {
                List<TSBusStandardTypeInfo.StandardTypeBean> standardTypeBeans = busStandardTypeInfo.standardTypeList;
                for (int i = 0; i < standardTypeBeans.size(); i++) {
                    // The first bean with a matching standardType wins. For orders the standard
                    // name is preferred and the nickname is the fallback; otherwise the nickname
                    // is preferred and the name is the fallback.
                    if (travelType == standardTypeBeans.get(i).standardType && isOrder) {
                        if (TextUtils.isEmpty(standardTypeBeans.get(i).standardName)) {
                            travelTypeName = standardTypeBeans.get(i).standardNickName;
                        } else {
                            travelTypeName = standardTypeBeans.get(i).standardName;
                        }
                        break;
                    }else if (travelType == standardTypeBeans.get(i).standardType && !isOrder){
                        if (TextUtils.isEmpty(standardTypeBeans.get(i).standardNickName)) {
                            travelTypeName = standardTypeBeans.get(i).standardName;
                        } else {
                            travelTypeName = standardTypeBeans.get(i).standardNickName;
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }

        return travelTypeName;
    }

    /**
     * 根据业务类型获取差旅类型信息
     */
    public TSBusStandardTypeInfo getBusStandardTypeInfo(int busType) {
        if (standardTypeInfoList == null || standardTypeInfoList.isEmpty()) {
            // Reads back the object saved by setStandardType. It is passed on with isFile true, so
            // it is not written to the file again.
            String path = BaseApplication.getInstance().getFilesDir().getPath() + "/" + STANDARD_TYPE_PATH;
            List<TSBusStandardTypeInfo> standardTypeInfos = (List<TSBusStandardTypeInfo>) FileUtils.getObjectFromFile(path);
            setStandardType(standardTypeInfos, true);
        }
        // Returns null for an unknown type, and for a type the stored list has no group for.
        if (FLIGHT_BUS_TYPE == busType) {
            return flightStandardTypeInfo;
        } else if (TRAIN_BUS_TYPE == busType) {
            return trainStandardTypeInfo;
        } else if (HOTEL_BUS_TYPE == busType) {
            return hotelStandardTypeInfo;
        } else if (CAR_BUS_TYPE == busType) {
            return carStandardTypeInfo;
        } else if (REBURM_BUS_TYPE == busType) {
            return reburmStandardTypeInfo;
        } else {
            return null;
        }
    }

    /**
     * 是否显示差标类型
     */
    public boolean isShowStandardType(int busType) {
        TSBusStandardTypeInfo busStandardTypeInfo = getBusStandardTypeInfo(busType);
        if (busStandardTypeInfo == null) {
            return false;
        }
        // For car, a single bean is enough to show the type, even when the group's isShow is
        // false.
        if (busType == CAR_BUS_TYPE) {
            if (busStandardTypeInfo.standardTypeList != null && busStandardTypeInfo.standardTypeList.size() == 1) {
                return true;
            }
        }
        return busStandardTypeInfo.isShow;
    }

    /**
     * 设置差标类型信息
     */
    public void setStandardType(List<TSBusStandardTypeInfo> standardTypeLists, boolean isFile) {
        // Assigned before the emptiness check. A null or empty list replaces the stored list but
        // leaves the per-type caches as they were.
        this.standardTypeInfoList = standardTypeLists;
        if (standardTypeInfoList != null && !standardTypeInfoList.isEmpty()) {
            if (!isFile) {
                String path = BaseApplication.getContext().getFilesDir().getPath() + "/";
                // Only lists that did not come from the file are saved, so a reload never writes
                // back what it just read.
                FileUtils.saveObjectToFile(path, STANDARD_TYPE_PATH, standardTypeInfoList);
            }

            List<Integer> busTypes = new ArrayList<>();
            int bussType;
            for (int i = 0; i < standardTypeInfoList.size(); i++) {
                // Each group must have a non-empty standardTypeList, because its first bean's
                // bussType is taken as the group's business type.
                bussType = standardTypeInfoList.get(i).standardTypeList.get(0).bussType;
                busTypes.add(bussType);
                if (FLIGHT_BUS_TYPE == bussType) {
                    flightStandardTypeInfo = standardTypeInfoList.get(i);
                } else if (TRAIN_BUS_TYPE == bussType) {
                    trainStandardTypeInfo = standardTypeInfoList.get(i);
                } else if (HOTEL_BUS_TYPE == bussType) {
                    hotelStandardTypeInfo = standardTypeInfoList.get(i);
                } else if (CAR_BUS_TYPE == bussType) {
                    carStandardTypeInfo = standardTypeInfoList.get(i);
                } else if (REBURM_BUS_TYPE == bussType) {
                    reburmStandardTypeInfo = standardTypeInfoList.get(i);
                }
            }

            // Caches for types missing from the new list are cleared, so groups from an earlier
            // call do not stay in place.
            if (!busTypes.contains(FLIGHT_BUS_TYPE))
                flightStandardTypeInfo = null;
            if (!busTypes.contains(TRAIN_BUS_TYPE))
                trainStandardTypeInfo = null;
            if (!busTypes.contains(HOTEL_BUS_TYPE))
                hotelStandardTypeInfo = null;
            if (!busTypes.contains(CAR_BUS_TYPE))
                carStandardTypeInfo = null;
            if (!busTypes.contains(REBURM_BUS_TYPE))
                reburmStandardTypeInfo = null;
        }
    }
}
