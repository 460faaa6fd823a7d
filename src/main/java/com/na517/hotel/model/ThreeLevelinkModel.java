/*
 * Builds and keeps a three-level filter tree for the hotel list: fixed first-level categories,
 * second-level lists keyed by first-level name, and third-level lists keyed by second-level name.
 * The add* methods fill the second level from local or fetched data. setSecondLevelData then walks
 * what is already in mFirst2TwoLinkData to attach third levels, so it must run after them.
 * initDataFromKeyFilter runs last: it marks the entry matching an incoming query as checked and
 * clears the other exclusive categories. All methods mutate the shared FilterModel objects in
 * place, so later readers of mFirstLevelData see these flags.
 */
package com.na517.hotel.model;

import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.data.bean.HotelListQueryReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*************
 *
 * 筛选器三级连动
 * <p/>
 * 通过 当前筛选返回数据 和 第一、二级模型
 * 联动组合成数据集合，将集合最终设置给adapter
 * data就是最终设置数据显示adapter
 ***************/
public class ThreeLevelinkModel {


    // 互斥  选中的时候含有即为互斥
    public ArrayList<String> mExclusiveCondition = new ArrayList<String>() {

        {
            // Names here must match first-level filterName values exactly, since
            // cancleExclusiveSelectExceptAssignRow tests them with contains().
            add("地铁站");
            add("机场车站");
            add("行政区");
            add("商业区");

        }
    };

    // 第一到第二级联动数据
    // 已第一级的过滤名称为key
    public LinkedHashMap<String, ArrayList<FilterModel>> mFirst2TwoLinkData = new LinkedHashMap<String, ArrayList<FilterModel>>();
    //第二级到第三级联动数据
    //已第二级的过滤名称为key
    public LinkedHashMap<String, ArrayList<FilterModel>> mSecond2ThreeLinkData = new LinkedHashMap<String, ArrayList<FilterModel>>();

    // 第一级数据
    // 包含：行政区  商业区 品牌 距离 设施服务 地铁站 机场车站
    public ArrayList<FilterModel> mFirstLevelData = new ArrayList<FilterModel>() {

        {
            // setFirstLevelData uses FilterType.getType() as an index into this list, so the order
            // of these entries must match those indices.
            add(new FilterModel("行政区", false, false, true));
            add(new FilterModel("商业区", false, false, false));
            add(new FilterModel("品牌", true, true, true));
            add(new FilterModel("距离"));
            add(new FilterModel("设施服务", true, false, false));
            add(new FilterModel("地铁站", false, true, false));
            add(new FilterModel("机场车站", false, false, false));
        }
    };

    public void setFirstLevelData(FilterType type, ArrayList<FilterModel> models) {
        // A repeat call for the same category replaces its second-level list but keeps its
        // original position in the LinkedHashMap.
        mFirst2TwoLinkData.put(mFirstLevelData.get(type.getType()).filterName, models);
    }

    public void setSecondLevelData(HashMap<String, ArrayList<String>> localData) {
        for (Map.Entry<String, ArrayList<FilterModel>> entry : mFirst2TwoLinkData.entrySet()) {
            for (FilterModel value : entry.getValue()) {
                String target = value.filterName;
                // Brand sub-groups are keyed in localData with a "品牌-" prefix, while the third
                // level is stored under the bare name; e.g. "快捷连锁" is looked up as "品牌-快捷连锁" but
                // saved as "快捷连锁".
                if (target.contains("快捷连锁") || target.contains("高端连锁") || target.contains("其他品牌")) {
                    target = "品牌-" + target;
                }
                if (localData.containsKey(target)) {
                    // Removing before putting moves the key to the end of the LinkedHashMap's
                    // order, which a plain put on an existing key would not do.
                    if (mSecond2ThreeLinkData.containsKey(value.filterName))
                        mSecond2ThreeLinkData.remove(value.filterName);
                    mSecond2ThreeLinkData.put(value.filterName, convertString2FilterModel(localData.get(target)));
                }
            }
        }
    }

    /*****************
     * 基本业务需求已经是，进来页面即显示其请求数据详情。
     * 所有体现当前请求数据体现在初始化的时候就要填值数据。即可理解为，
     * 该联动模型在初始化的时候即也要将所有数据预先设置完成。然后在初始化
     * Filter界面的时候数据就是该联动模型 mFirstLevelData 取值即可得到
     * <p/>
     * ****************/

    /*
     * 1：第一级标签选中添加
     * 2：标识对应第一级数据要跳转联动的第二级数据中的某一条数据-》父子互斥数据混合
     */
    public void initDataFromKeyFilter(HotelListQueryReq req) {
        int tempType = req.type;
        // When the query type is 0 or 6 but carries a non-empty brand, it is handled as a brand
        // query (type 3).
        if (tempType == 6 || tempType == 0) {
            if (req.brand != null && !req.brand.isEmpty()) {//只有类型为品牌，brand才不为空
                tempType = 3;//假数据，使二级跳转为品牌关键字。
            }
        }
        // A secondCityType other than -1 overrides the type; e.g. type 0, brand "X",
        // secondCityType -1 selects case 3, while secondCityType 8 selects the metro case instead.
        int transtionType = req.secondCityType == -1 ? tempType : req.secondCityType;
        switch (transtionType) {
            case 1: //商圈
                //清除冲突标签
                cancleExclusiveSelectExceptAssignRow();
                setFilterItemCheck(findFilterPosition("商业区"), req.busi);
                break;
            case 2: //行政区
                //清除冲突标签
                cancleExclusiveSelectExceptAssignRow();
                setFilterItemCheck(findFilterPosition("行政区"), req.zone);
                break;
            case 3: //品牌
                // Brand is not in mExclusiveCondition, so no other selection is cleared here.
                setFilterItemCheck(findFilterPosition("品牌"), req.brand);
                break;
            case 6: //酒店
                break;
            case 7: //机场 车站
                //清除冲突标签
                cancleExclusiveSelectExceptAssignRow();
                setFilterItemCheck(findFilterPosition("机场车站"), req.airPortStation);
                break;
            case 8: //地铁站
                //清除冲突标签
                cancleExclusiveSelectExceptAssignRow();
                setFilterItemCheck(findFilterPosition("地铁站"), req.metro);
                break;
            default:
                break;
        }
    }

    /**
     * Matches ignoring case; an unknown name falls back to position 0, the "行政区" entry.
     */
    public int findFilterPosition(String filterName) {
        int position = 0;
        for (FilterModel filterModel : mFirstLevelData) {
            if (filterModel.filterName.equalsIgnoreCase(filterName)) {
                return position;
            }
            position++;
        }
        return 0;
    }

    public void setFilterItemCheck(int catergoryPos, String assignText) {
        // The category is flagged as having a selected child before the checks below, so it stays
        // flagged even when no second-level data exists.
        mFirstLevelData.get(catergoryPos).isChildrenSelect = true;
        if (mFirst2TwoLinkData == null || mFirstLevelData == null || mFirstLevelData.get(catergoryPos).filterName == null || mFirst2TwoLinkData.get(mFirstLevelData.get(catergoryPos).filterName) == null) {
            return;
        }
        for (FilterModel second : mFirst2TwoLinkData.get(mFirstLevelData.get(catergoryPos).filterName)) {
            // A second-level entry with no third-level list is matched directly; otherwise
            // assignText is searched among its third-level entries.
            if (mSecond2ThreeLinkData.get(second.filterName) == null || mSecond2ThreeLinkData.get(second.filterName).isEmpty()) {//二级级没有三级数据
                //如果二级数据中包含选择的
                if (second.filterName.equalsIgnoreCase(assignText)) {
                    //如果二级数据第一项为不限，取消其选中
                    if (mFirst2TwoLinkData.get(mFirstLevelData.get(catergoryPos).filterName).get(0).filterName.equalsIgnoreCase("不限")) {
                        mFirst2TwoLinkData.get(mFirstLevelData.get(catergoryPos).filterName).get(0).isCheck = false;
                    }
                    second.isCheck = true;
                    break;
                }
            } else {
                //标识如果有二级，则无论如何都选中二级显示
                for (FilterModel third : mSecond2ThreeLinkData.get(second.filterName)) {
                    if (third.filterName.equalsIgnoreCase(assignText)) {
                        // Every third-level list is scanned in full; each second-level parent with
                        // a matching child is flagged.
                        second.isChildrenSelect = true;
                        third.isCheck = true;
                        if (mSecond2ThreeLinkData.get(second.filterName).get(0).filterName.equalsIgnoreCase("不限")) {
                            mSecond2ThreeLinkData.get(second.filterName).get(0).isCheck = false;
                        }
                    }
                }
            }
        }
    }

    //清除不是当前选中的部分其它互斥项
    public void cancleExclusiveSelectExceptAssignRow() {
        //清除独立标签
        for (FilterModel filterModel : mFirstLevelData) {
            // Every selected exclusive category is reset, including the one about to be set by the
            // caller, which then sets it again.
            if (mExclusiveCondition.contains(filterModel.filterName) && filterModel.isChildrenSelect) {
                filterModel.isChildrenSelect = false;
                if (mFirst2TwoLinkData.get(filterModel.filterName) == null) {
                    continue;
                }
                for (FilterModel nextFilterModel : mFirst2TwoLinkData.get(filterModel.filterName)) {
                    // For three-level categories only second-level entries flagged as having a
                    // selected child are cleared, and their third level is reset to "不限".
                    if (nextFilterModel.isChildrenSelect && filterModel.isNeedThree) {
                        nextFilterModel.isChildrenSelect = false;
                        //设置第三级
                        if (mSecond2ThreeLinkData.get(nextFilterModel.filterName) == null) {
                            continue;
                        }
                        for (FilterModel thirdFilterModel : mSecond2ThreeLinkData.get(nextFilterModel.filterName)) {
                            setFilterCheck(thirdFilterModel);
                        }
                    }
                    // For two-level categories every second-level entry is reset, leaving "不限" as
                    // the only checked item.
                    if (!filterModel.isNeedThree) {
                        setFilterCheck(nextFilterModel);
                    }
                }
            }
        }
    }

    /**
     * Resets one entry to the default: "不限" becomes checked and any other checked entry is
     * unchecked; a null entry is ignored.
     */
    public void setFilterCheck(FilterModel filterModel) {
        if (filterModel != null) {
            if (filterModel.isCheck && !filterModel.filterName.equalsIgnoreCase("不限")) {
                filterModel.isCheck = false;
            }
            if (filterModel.filterName.equalsIgnoreCase("不限")) {
                filterModel.isCheck = true;
            }
        }
    }

    /**
     * Each keyword group becomes one second-level entry named by its header, and its keyword names
     * become that entry's third level with a leading "不限".
     */
    public ArrayList<FilterModel> convertMetroModul2FilterModel(ArrayList<SearchKeyGroup> util) {
        ArrayList<FilterModel> filterModels = new ArrayList<FilterModel>();
        if (util != null) {
            for (SearchKeyGroup searchKeyGroup : util) {
                FilterModel filterModel = new FilterModel(searchKeyGroup.headerText);
                filterModels.add(filterModel);
                ArrayList<String> mt = new ArrayList<String>();
                for (HSearchOutKeyRes mtl : searchKeyGroup.normalList) {
                    mt.add(mtl.keyName);
                }
                mSecond2ThreeLinkData.put(searchKeyGroup.headerText, convertString2FilterModel(mt));
            }
            if (filterModels.size() > 0) {
                // The first group is checked by default; with no groups the list is empty.
                filterModels.get(0).isCheck = true;
            }
        }
        return filterModels;
    }

    /**
     * A null or empty input gives an empty list with no "不限"; e.g. ["A","B"] gives "不限", "A", "B",
     * with "不限" built with the extra true argument.
     */
    public ArrayList<FilterModel> convertString2FilterModel(List<String> values) {
        ArrayList<FilterModel> filterModels = new ArrayList<FilterModel>();
        if (values != null && values.size() > 0) {
            filterModels.add(new FilterModel("不限", true));
            for (String value : values) {
                filterModels.add(new FilterModel(value));
            }
        }
        return filterModels;
    }

    public void addLocalZoneData(HashMap<String, ArrayList<String>> localData) {
        // localData is read by the category names "行政区" and "商业区"; a missing key yields an empty
        // second level.
        setFirstLevelData(FilterType.ZONE_ADMINISTRATIVE, convertString2FilterModel(localData.get(mFirstLevelData.get(FilterType.ZONE_ADMINISTRATIVE.getType()).filterName)));
        setFirstLevelData(FilterType.ZONE_BUSINESS, convertString2FilterModel(localData.get(mFirstLevelData.get(FilterType.ZONE_BUSINESS.getType()).filterName)));
    }

    public void addLocalMetroStation(ArrayList<SearchKeyGroup> metroDatas) {
        // Also fills mSecond2ThreeLinkData through convertMetroModul2FilterModel, so metro has
        // three levels without needing setSecondLevelData.
        setFirstLevelData(FilterType.METRO, convertMetroModul2FilterModel(metroDatas));
    }

    public void addAirPortStation(HashMap<String, ArrayList<String>> data) {
        // The airport level is set only when the map holds the "机场车站" key; otherwise any earlier
        // value is kept.
        if (data != null) {
            ArrayList<String> datas = new ArrayList<String>();
            ArrayList<String> airportData = data
                    .get("机场车站");
            if (airportData != null) {
                datas.addAll(airportData);
                setFirstLevelData(FilterType.AIRPORT_STATION, convertString2FilterModel(datas));
            }
        }

    }

    /*
     * 设置品牌第二集数据
     */
    public void addLocalGrandData() {
        // Brand groups get no "不限" entry, and their names match the prefix checks in
        // setSecondLevelData that link them to their brand lists.
        setFirstLevelData(FilterType.GRAND, new ArrayList<FilterModel>() {
            {
                add(new FilterModel("快捷连锁", true));
                add(new FilterModel("高端连锁"));
                add(new FilterModel("其他品牌"));

            }
        });
    }

    //获取第二集距离和设施数据
    public void addLocalDistanceData() {
        // Distance and service lists are fixed, each starting with "不限" built with the extra true
        // argument.
        setFirstLevelData(FilterType.DISTANCE, new ArrayList<FilterModel>() {
            {
                add(new FilterModel("不限", true));
                add(new FilterModel("500米以内"));
                add(new FilterModel("1公里以内"));
                add(new FilterModel("2公里以内"));
                add(new FilterModel("4公里以内"));
                add(new FilterModel("8公里以内"));
                add(new FilterModel("10公里以内"));

            }
        });
        setFirstLevelData(FilterType.SERVICE, new ArrayList<FilterModel>() {
            {
                add(new FilterModel("不限", true));
                add(new FilterModel("含早餐"));
                add(new FilterModel("停车场"));
            }
        });
    }
}
