/*
 * Presenter for a train-ticket search list: it fetches trips for a date, summarises each trip's
 * seat availability, and keeps an untouched original list next to a displayed list that sorting
 * and filtering reshape. A successful fetch fills both lists and the filter conditions, then
 * applies the default departure-time ascending sort. The filter pop-up is built lazily from those
 * conditions, and each confirmed filter rebuilds the displayed list from the original before
 * re-applying the active sort. It also checks the current staff member's travel-apply status,
 * opens the approval screen, and caches a stored account string, reporting every outcome through
 * the attached view.
 */
package com.na517.railway.business.railway;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.business.standard.MatchRuleCompont;
import com.na517.business.standard.callback.TSIsInControlResult;
import com.na517.business.standard.callback.TSMatchApplyResult;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.business.standard.model.TSStaffModel;
import com.na517.flight.activity.StandardApprovalActivity;
import com.na517.railway.business.request.model.ClStaffInfoVo;
import com.na517.railway.business.request.model.TrainQueryRequest;
import com.na517.railway.business.response.model.train.ConditionVo;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.railway.business.response.model.train.TrainQueryResult;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.model.AccountModel;
import com.na517.railway.model.FilterItem;
import com.na517.railway.utils.SharedPreferenceHelper;
import com.na517.railway.utils.TrainListSortHelper;
import com.na517.railway.widget.train.TrainListFilterPopView;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.MainPresenter;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Sort state and filter choices live here between calls, so the view must read them back through
 * the getters rather than track them itself.
 */
public class TripTrainListPresent extends MainPresenter<IBusinessTripTrainListView> {

    /**
     * Held weakly so the presenter does not keep the context alive; every get() may return null
     * once the context has been collected.
     */
    private WeakReference<Context> mContext;
    /**
     * Set only by a successful fetch; initFilterRules dereferences it, so the filter view cannot
     * be built before data has loaded.
     */
    private ConditionVo mTrainFilterCondition;

    private List<RailwayTrip> mFaceFlightListData; // 显示的结果集
    private List<RailwayTrip> mOrgFlightListData; // 原始数据备份

    /**
     * SORT_UP shares the value 1 with SORT_BY_PRICE, and SORT_DOWN shares 0 with SORT_BY_TIME, so
     * these pairs cannot be told apart once stored in an int.
     */
    public final static int SORT_UP = 1;
    public final static int SORT_DOWN = 0;

    public final static int SORT_BY_TIME = 0; // 按出发时间
    public final static int SORT_BY_PRICE = 1; // 按价格
    public final static int SORT_BY_USETIME = 2; // 按用时

    /**
     * -1 means no sort type has been chosen yet; showFliterView then re-sorts with
     * sortFlightList(-1, -1).
     */
    private int mSortType = -1; // 当前排序种类
    private int mTimeSortRule = SORT_DOWN; // 当前时间排序规则
    private int mPriceSortRule = SORT_DOWN; // 当前价格排序规则
    private int mUsetimeSortRule = SORT_DOWN; // 当前用时排序规则

    private List<List<FilterItem>> mFilterRules; // 当前筛选信息
    /**
     * Parallel to mFilterRules by index: 0 is train type, 1 is departure time, 2 is station, and
     * filterFlightList relies on that order.
     */
    private List<String> mFilterRulesTiTle;

    /**
     * Last result of the apply-match check, kept so getIsShowApplyTips can report it after the
     * asynchronous callback has run.
     */
    private boolean mIsShowApplyTips = false;
    
    /**
     * Read once in the constructor; 0 enables the filter analytics event, and 1 makes
     * cheackUnmatchApply return at once.
     */
    private int mTravelType;

    /**
     * Category titles shown in the train-type filter; filterFlightList maps each trip's trainType
     * to one of these and compares it with the checked item's title.
     */
    public static final String TRAIN_TYPE_TITLE_NORMAL = "普通（Z/T/K）";
    private static final String TRAIN_TYPE_TITLE_HIGH_RAIL = "高铁（G/C）";
    private static final String TRAIN_TYPE_TITLE_EMU = "动车（D）";
    public static final String TRAIN_TYPE_TITLE_OTHER = "其他（L/Y等）";

    /**
     * Raw train-type strings as they arrive in RailwayTrip.trainType and in the condition list;
     * any other value maps to no category.
     */
    public static final String TRAIN_TYPE_T = "特快";
    public static final String TRAIN_TYPE_K = "快速";
    public static final String TRAIN_TYPE_Z = "直达";
    public static final String TRAIN_TYPE_G = "高铁";
    public static final String TRAIN_TYPE_C = "城际";
    public static final String TRAIN_TYPE_D = "动车";
    public static final String TRAIN_TYPE_OTHER = "其他";

    public static final String RULES_TITLE_TRAIN_TYPE = "车次类型";
    public static final String RULES_TITLE_TAKE_OFF_TIME = "出发时间";
    public static final String RULES_TITLE_STATION = "出发/到达车站";

    /**
     * Departure-time option titles; filterFlightList compares checked titles against identical
     * string literals, so changing a value here without changing those literals stops that option
     * from matching.
     */
    public static final String RULES_OPTIONS_TAKE_OFF_TIME1 = "06:00-12:00";
    public static final String RULES_OPTIONS_TAKE_OFF_TIME2 = "12:00-18:00";
    public static final String RULES_OPTIONS_TAKE_OFF_TIME3 = "18:00-24:00";
    public static final String RULES_OPTIONS_TAKE_OFF_TIME4 = "00:00-06:00";
    

    /**
     * The travel type defaults to 0 when "TrainBusinessPersonalTag" has never been stored.
     */
    public TripTrainListPresent(Context context) {
        mContext = new WeakReference<>(context);
        SPUtils sputils = new SPUtils(context);
        mTravelType = sputils.getValue("TrainBusinessPersonalTag", 0);
    }

    /**
     * Returns the presenter to a pre-fetch state so initFilterRules runs again on the next filter
     * open.
     */
    public void reSetData() {
        mOrgFlightListData = null;
        mFaceFlightListData = null;
        mTrainFilterCondition = null;
        mTrainFilterCondition = null;
        mFilterRules = null;
        mFilterRulesTiTle = null;

        // Because SORT_UP equals SORT_BY_PRICE, after a reset mSortType reads as a price sort, so
        // a filter confirmation before any new sort follows the price branch.
        mSortType = SORT_UP;
        mTimeSortRule = SORT_DOWN;
        mPriceSortRule = SORT_DOWN;
        mUsetimeSortRule = SORT_DOWN;
        mIsShowApplyTips = false;
    }

    /**
     * 请求数据
     */
    public void obtainTrainListDataFormNet(String date, TrainQueryRequest trainQueryRequest) {

        // A null request is still passed to the network call; only the date assignment is skipped.
        if (trainQueryRequest != null) {
            trainQueryRequest.DepDate = date;
        }

        // onSuccess and onError only touch the view while it is attached, so a response that
        // arrives after detaching is dropped.
        NetWorkUtils.start(mContext.get(), UrlRailwayPath.RAILWAY_ROOT_PATH, "queryLeftTicket", trainQueryRequest, new ResponseCallback() {
            @Override
            public void onLoading() {
                if (mView != null) {
                    mView.notifyShowLoading(true);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (mView != null) {
                    TrainQueryResult trainQueryResult = JSON.parseObject(result, TrainQueryResult.class);
                    mOrgFlightListData = trainQueryResult.railwayTripsList;
                    // For each trip, only the first four seat types fill the seatInfo texts, but
                    // maxSeatNum is the maximum over all seat types. For example, seats a:25, b:0,
                    // c:3 give "a有票", "b0张" with isTwoGray set, "c3张", and maxSeatNum 25.
                    for (RailwayTrip railwayTrip : mOrgFlightListData) {
                        // Trips without seat types keep their default seat text and maxSeatNum.
                        if (null == railwayTrip.trainDetail.seatTypeList || railwayTrip.trainDetail.seatTypeList.isEmpty()) {
                            continue;
                        }

                        int maxSeatNum = 0;
                        int size = railwayTrip.trainDetail.seatTypeList.size();
                        for (int i = 0; i < size; i++) {
                            SeatType seatType = railwayTrip.trainDetail.seatTypeList.get(i);
                            maxSeatNum = Math.max(maxSeatNum, seatType.seatTypeLeftTickets);

                            if (i == 0) {
                                // More than 20 left tickets shows a plain availability label
                                // instead of a count; exactly 20 still shows "20张".
                                if (seatType.seatTypeLeftTickets > 20) {
                                    railwayTrip.seatInfoOne = seatType.seatTypeName + "有票";
                                } else {
                                    railwayTrip.seatInfoOne = seatType.seatTypeName + seatType.seatTypeLeftTickets + "张";
                                    if (seatType.seatTypeLeftTickets == 0) {
                                        railwayTrip.isOneGray = true;
                                    }
                                }
                            }
                            if (i == 1) {
                                if (seatType.seatTypeLeftTickets > 20) {
                                    railwayTrip.seatInfoTwo = seatType.seatTypeName + "有票";
                                } else {
                                    railwayTrip.seatInfoTwo = seatType.seatTypeName + seatType.seatTypeLeftTickets + "张";
                                    if (seatType.seatTypeLeftTickets == 0) {
                                        railwayTrip.isTwoGray= true;
                                    }
                                }
                            }
                            if (i == 2) {
                                if (seatType.seatTypeLeftTickets > 20) {
                                    railwayTrip.seatInfoThree = seatType.seatTypeName + "有票";
                                } else {
                                    railwayTrip.seatInfoThree = seatType.seatTypeName + seatType.seatTypeLeftTickets + "张";
                                    if (seatType.seatTypeLeftTickets == 0) {
                                        railwayTrip.isThreeGray = true;
                                    }
                                }
                            }
                            if (i == 3) {
                                if (seatType.seatTypeLeftTickets > 20) {
                                    railwayTrip.seatInfoFour = seatType.seatTypeName + "有票";
                                } else {
                                    railwayTrip.seatInfoFour = seatType.seatTypeName + seatType.seatTypeLeftTickets + "张";
                                    if (seatType.seatTypeLeftTickets == 0) {
                                        railwayTrip.isFourGray = true;
                                    }
                                }
                            }
                        }

                        railwayTrip.maxSeatNum = maxSeatNum;
                    }

                    // The displayed list is a serialized copy, so sorting or filtering it never
                    // reorders or mutates the original list kept for refiltering.
                    mFaceFlightListData = deepCopy(mOrgFlightListData);
                    mTrainFilterCondition = trainQueryResult.conditionVo;

                    // 请求数据后默认按出发时间排序
                    sortFlightList(SORT_BY_TIME, SORT_UP);
                    // The sort button is updated separately because sortFlightList only records
                    // state and refreshes the list.
                    mView.notifySortBtnStatusChg(SORT_BY_TIME, SORT_UP);
                    mView.notifyShowLoading(false);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if (mView != null) {
                    mView.notifyShowError(true);

                }
            }
        });

    }

    public List<RailwayTrip> getFaceFlightListData() {
        return mFaceFlightListData;
    }

    public List<RailwayTrip> getOrgFlightListData() {
        return mOrgFlightListData;
    }

    public boolean getIsShowApplyTips() {
        return mIsShowApplyTips;
    }

    public int getSortType() {
        return mSortType;
    }

    public int getTimeSortRule() {
        return mTimeSortRule;
    }

    public int getPriceSortRule() {
        return mPriceSortRule;
    }

    public int getUsetimeSortRule() {
        return mUsetimeSortRule;
    }
    
    public int getTravelType() {
		return mTravelType;
	}

    /**
     * 排序结果集
     */
    public void sortFlightList(int sortType, int sortRule) {

        // Recording the type first means an unknown type such as -1 is still stored as mSortType,
        // while the per-type rules stay unchanged.
        mSortType = sortType;
        switch (sortType) {
            case SORT_BY_TIME:
                // Choosing one sort type resets the other two rules to SORT_DOWN, so only the
                // active type keeps a direction.
                mTimeSortRule = sortRule;
                mPriceSortRule = SORT_DOWN;
                mUsetimeSortRule = SORT_DOWN;
                break;
            case SORT_BY_PRICE:
                mPriceSortRule = sortRule;
                mTimeSortRule = SORT_DOWN;
                mUsetimeSortRule = SORT_DOWN;
                break;
            case SORT_BY_USETIME:
                mUsetimeSortRule = sortRule;
                mPriceSortRule = SORT_DOWN;
                mTimeSortRule = SORT_DOWN;
                break;
            default:
                break;
        }

        // A null or empty displayed list still notifies the view, with null, so it can show an
        // empty state.
        if (mFaceFlightListData != null && mFaceFlightListData.size() != 0) {
            // Mapping to the helper's codes: time down 4, time up 3, price down 2, price up 1,
            // use-time down 5, use-time up 6; any other type or rule leaves the code at 1.
            int sortcode = 1;
            switch (sortType) {
                case SORT_BY_TIME:
                    if (sortRule == SORT_DOWN) {
                        sortcode = 4;
                    } else if (sortRule == SORT_UP) {
                        sortcode = 3;
                    }
                    break;
                case SORT_BY_PRICE:
                    if (sortRule == SORT_DOWN) {
                        sortcode = 2;
                    } else if (sortRule == SORT_UP) {
                        sortcode = 1;
                    }
                    break;
                case SORT_BY_USETIME:
                    if (sortRule == SORT_DOWN) {
                        sortcode = 5;
                    } else if (sortRule == SORT_UP) {
                        sortcode = 6;
                    }
                    break;
                default:
                    break;
            }
            // Sorts the displayed list in place; the original list keeps server order.
            Collections.sort(mFaceFlightListData, new TrainListSortHelper(sortcode));
            mView.notifyShowTrainList(mFaceFlightListData);
        } else {
            mView.notifyShowTrainList(null);
        }
    }

    /**
     * 显示筛选界面
     */
    public void showFliterView() {
        // The analytics event is sent only for travel type 0.
        if (mTravelType == 0) {
            MobclickAgent.onEvent(mContext.get(), "SY_JP_YG_CX_SX");
        }

        // Rules are built once from the loaded conditions and then reused, so a reopened pop-up
        // shows the previous checked state.
        if (mFilterRulesTiTle == null || mFilterRules == null) {
            initFilterRules();
        }

        final TrainListFilterPopView filterView = new TrainListFilterPopView(mContext.get());
        filterView.initRules(mFilterRules, mFilterRulesTiTle);
        filterView.setOnFilterClickListener(new TrainListFilterPopView.OnFilterClickListener() {
            @Override
            public void ok(List<List<FilterItem>> rules, List<String> titles, boolean isDefault) {
                // Storing the returned rules lets the next open show these choices instead of
                // rebuilding defaults.
                mFilterRules = rules;
                mFilterRulesTiTle = titles;
                mView.notifyShowFilterView(filterView, false);

                // Filtering replaces the displayed list in server order, so the active sort is
                // re-applied below to restore the chosen order and button state.
                filterFlightList(rules, titles);

                if (mSortType == SORT_BY_TIME) {
                    sortFlightList(SORT_BY_TIME, mTimeSortRule);
                    mView.notifySortBtnStatusChg(SORT_BY_TIME, mTimeSortRule);
                } else if (mSortType == SORT_BY_PRICE) {
                    sortFlightList(SORT_BY_PRICE, mPriceSortRule);
                    mView.notifySortBtnStatusChg(SORT_BY_PRICE, mPriceSortRule);
                } else if (mSortType == SORT_BY_USETIME) {
                    sortFlightList(SORT_BY_USETIME, mUsetimeSortRule);
                    mView.notifySortBtnStatusChg(SORT_BY_USETIME, mUsetimeSortRule);
                } else { // 默认的排序为价格
                    sortFlightList(-1, -1);
                }

                // isDefault comes from the pop-up and tells the view whether the filter button
                // should look unfiltered.
                mView.notifyFilterBtnStatusChg(isDefault);
            }

            @Override
            public void cancel() {
                mView.notifyShowFilterView(filterView, false);
            }
        });

        mView.notifyShowFilterView(filterView, true);
    }

    public Bundle obtainStandardApprovalBundle() {
        // The array holds exactly one entry describing the current staff member, using the staff
        // id for both domainDeptID and userNO.
        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();
        AccountInfo info = AccountInfo.getAccountInfo(mContext.get());
        object.put("domainDeptID", info.staffId);
        object.put("type", 1);
        object.put("nodeDesc", info.staffName);
        object.put("deptNodeName", info.deptName);
        object.put("foreNodeCode", info.deptNo);
        object.put("userNO", info.staffId);
        jsonArray.add(object);

        Bundle bundle = new Bundle();
        // The array is passed as a JSON string, with the account's applicationForm under "Url".
        bundle.putSerializable("PassengerJsonArray", jsonArray.toJSONString());
        bundle.putSerializable("Url", info.applicationForm);

        // The activity is started here, and the same bundle is returned to the caller.
        IntentUtils.startActivity(mContext.get(), StandardApprovalActivity.class, bundle);
        return bundle;
    }

    /**
     * 根据筛选规则从原始结果集中筛选数据
     */
    private void filterFlightList(List<List<FilterItem>> rules, List<String> titles) {
        // Every filter starts from the full original list, not the current displayed list, so
        // unchecking options restores trips. A trip is kept only when all three groups pass. A
        // group passes when it is empty, when none of its items is checked, or when a checked item
        // matches. If rules has fewer than three groups, the missing flags stay false and every
        // trip is excluded.
        List<RailwayTrip> tempFlightList = new ArrayList<>();
        for (RailwayTrip flightInfo : mOrgFlightListData) {
            boolean isRule1Fit = false;
            boolean isRule2Fit = false;
            boolean isRule3Fit = false;
            for (int i = 0; i < rules.size(); i++) {
                if (i == 0) {
                    if (rules.get(i).size() == 0) {
                        isRule1Fit = true;
                    }

                    for (int j = 0; j < rules.get(i).size(); j++) {
                        FilterItem ruleItem = rules.get(i).get(j);
                        if (!ruleItem.isChecked) {
                            continue;
                        }

                        // The trip's raw type is mapped to the same category titles used in
                        // initFilterRules, so a raw value such as a high-speed code matches the
                        // checked high-rail item.
                        String trainFitType = "";
                        String trainType = flightInfo.trainType;
                        if (TRAIN_TYPE_T.equals(trainType) || TRAIN_TYPE_K.equals(trainType) || TRAIN_TYPE_Z.equals(trainType)) {
                            trainFitType = TRAIN_TYPE_TITLE_NORMAL;
                        } else if (TRAIN_TYPE_G.equals(trainType) || TRAIN_TYPE_C.equals(trainType)) {
                            trainFitType = TRAIN_TYPE_TITLE_HIGH_RAIL;
                        } else if (TRAIN_TYPE_D.equals(trainType)) {
                            trainFitType = TRAIN_TYPE_TITLE_EMU;
                        } else if (TRAIN_TYPE_OTHER.equals(trainType)) {
                            trainFitType = TRAIN_TYPE_TITLE_OTHER;
                        }

                        if (ruleItem.title.equals(trainFitType)) {
                            isRule1Fit = true;
                            break;
                        }
                    }

                    // No match is only a failure when at least one item in the group is checked;
                    // with nothing checked the group passes.
                    if (!isRule1Fit) {
                        boolean isChoice = false;
                        for (int j = 0; j < rules.get(i).size(); j++) {
                            FilterItem ruleItem = rules.get(i).get(j);
                            if (ruleItem.isChecked) {
                                isChoice |= ruleItem.isChecked;
                            }
                        }

                        if (!isChoice) {
                            isRule1Fit = true;
                            continue;
                        }
                    }

                } else if (i == 1) {
                    if (rules.get(i).size() == 0) {
                        isRule2Fit = true;
                        continue;
                    }
                    for (int j = 0; j < rules.get(i).size(); j++) {
                        FilterItem ruleItem = rules.get(i).get(j);
                        if (ruleItem.isChecked) {
                            if (ruleItem.title.equals("00:00-06:00")) {
                                // Times compare as "HH:MM" strings, which order correctly because
                                // both sides are zero-padded. For example, "07:30" is >= "06:00"
                                // and < "12:00", so it matches the 06:00-12:00 option. depTime
                                // must have at least five characters.
                                if (flightInfo.depTime.substring(0, 5).compareTo("00:00") >= 0 && flightInfo.depTime.substring(0, 5).compareTo("06:00") < 0) {
                                    isRule2Fit = true;
                                    break;
                                }
                            } else if (ruleItem.title.equals("06:00-12:00")) {
                                if (flightInfo.depTime.substring(0, 5).compareTo("06:00") >= 0 && flightInfo.depTime.substring(0, 5).compareTo("12:00") < 0) {
                                    isRule2Fit = true;
                                    break;
                                }
                            } else if (ruleItem.title.equals("12:00-18:00")) {
                                if (flightInfo.depTime.substring(0, 5).compareTo("12:00") >= 0 && flightInfo.depTime.substring(0, 5).compareTo("18:00") < 0) {
                                    isRule2Fit = true;
                                    break;
                                }
                            } else if (ruleItem.title.equals("18:00-24:00")) {
                                if (flightInfo.depTime.substring(0, 5).compareTo("18:00") >= 0 && flightInfo.depTime.substring(0, 5).compareTo("24:00") < 0) {
                                    isRule2Fit = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (!isRule2Fit) {
                        boolean isChoice = false;
                        for (int j = 0; j < rules.get(i).size(); j++) {
                            FilterItem ruleItem = rules.get(i).get(j);
                            if (ruleItem.isChecked) {
                                isChoice |= ruleItem.isChecked;
                            }
                        }

                        if (!isChoice) {
                            isRule2Fit = true;
                            continue;
                        }
                    }
                } else if (i == 2) {
                    if (rules.get(i).size() == 0) {
                        isRule3Fit = true;
                        continue;
                    }

                    // stationLists mirrors the items by index so a station name can be turned back
                    // into its item to read its checked state.
                    int checkedStationCount = 0;
                    List<String> stationLists = new ArrayList<>();
                    for (int k = 0; k < rules.get(i).size(); k++) {
                        stationLists.add(rules.get(i).get(k).title);
                        if (rules.get(i).get(k).isChecked) {
                            checkedStationCount++;
                        }
                    }

                    for (int j = 0; j < rules.get(i).size(); j++) {
                        FilterItem ruleItem = rules.get(i).get(j);
                        if (ruleItem.isChecked) {
                            // With fewer than two stations checked, a trip passes if either its
                            // start or its stop station is the checked one.
                            if (checkedStationCount < 2) {
                                if (flightInfo.startStation.equals(ruleItem.title) || flightInfo.stopStation.equals(ruleItem.title)) {
                                    isRule3Fit = true;
                                    break;
                                }
                            } else {
                                // With two or more checked, both ends must be checked. For
                                // example, with A and B checked, a trip from A to B passes, while
                                // a trip from A to C fails unless C is also checked.
                                if (flightInfo.startStation.equals(ruleItem.title) && rules.get(i).get(stationLists.indexOf(flightInfo.stopStation)).isChecked) {
                                    isRule3Fit = true;
                                    break;
                                }

                                if (flightInfo.stopStation.equals(ruleItem.title) && rules.get(i).get(stationLists.indexOf(flightInfo.startStation)).isChecked) {
                                    isRule3Fit = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (!isRule3Fit) {
                        boolean isChoice = false;
                        for (int j = 0; j < rules.get(i).size(); j++) {
                            FilterItem ruleItem = rules.get(i).get(j);
                            if (ruleItem.isChecked) {
                                isChoice |= ruleItem.isChecked;
                            }
                        }

                        if (!isChoice) {
                            isRule3Fit = true;
                            continue;
                        }
                    }
                }
            }

            if (isRule1Fit && isRule2Fit && isRule3Fit) {
                tempFlightList.add(flightInfo);
            }
        }

        // The displayed list now holds the same trip objects as the original list, not copies.
        mFaceFlightListData = tempFlightList;
    }

    /**
     * 初始化并数据化筛选结果规则
     */
    public void initFilterRules() {
        // Groups are added in the index order filterFlightList expects: train type, departure
        // time, then stations.
        mFilterRules = new ArrayList<>();
        mFilterRulesTiTle = new ArrayList<>();

        // 构建筛选标题
        mFilterRulesTiTle.add(RULES_TITLE_TRAIN_TYPE);
        mFilterRulesTiTle.add(RULES_TITLE_TAKE_OFF_TIME);
        mFilterRulesTiTle.add(RULES_TITLE_STATION);

        // 筛选分类条目
        LinkedList<FilterItem> trainTypeList = new LinkedList<>();
        LinkedList<FilterItem> takeOffTimeList = new LinkedList<>();
        LinkedList<FilterItem> stationList = new LinkedList<>();

        boolean isContainOther = false;
        // Raw types are collapsed into category titles, and contains() removes repeats. For
        // example, two fast-train types both add the normal category only once. Unrecognised types
        // keep their raw string as the title.
        for (String trainType : mTrainFilterCondition.getTrainTypeList()) {
            FilterItem item = new FilterItem();
            if (TRAIN_TYPE_T.equals(trainType) || TRAIN_TYPE_K.equals(trainType) || TRAIN_TYPE_Z.equals(trainType)) {
                trainType = TRAIN_TYPE_TITLE_NORMAL;
            } else if (TRAIN_TYPE_G.equals(trainType) || TRAIN_TYPE_C.equals(trainType)) {
                trainType = TRAIN_TYPE_TITLE_HIGH_RAIL;
            } else if (TRAIN_TYPE_D.equals(trainType)) {
                trainType = TRAIN_TYPE_TITLE_EMU;
            } else if (TRAIN_TYPE_OTHER.equals(trainType)) {
                isContainOther = true;
                continue;
            }

            item.title = trainType;
            item.isChecked = false;

            if (!trainTypeList.contains(item)) {
                trainTypeList.add(item);
            }
        }
        
        // The other category is held back during the loop and appended here, so it always comes
        // last.
        if (isContainOther) {
            FilterItem item = new FilterItem();
            item.title = TRAIN_TYPE_TITLE_OTHER;
            item.isChecked = false;
            trainTypeList.add(item);
        }

        // The time options are listed with 00:00-06:00 first, which differs from the numbering of
        // the constants.
        FilterItem item = new FilterItem();
        item.title = RULES_OPTIONS_TAKE_OFF_TIME4;
        item.isChecked = false;
        takeOffTimeList.add(item);
        
        FilterItem item1 = new FilterItem();
        item1.title = RULES_OPTIONS_TAKE_OFF_TIME1;
        item1.isChecked = false;
        takeOffTimeList.add(item1);

        FilterItem item2 = new FilterItem();
        item2.title = RULES_OPTIONS_TAKE_OFF_TIME2;
        item2.isChecked = false;
        takeOffTimeList.add(item2);

        FilterItem item3 = new FilterItem();
        item3.title = RULES_OPTIONS_TAKE_OFF_TIME3;
        item3.isChecked = false;
        takeOffTimeList.add(item3);

        // Start and stop stations share one list, with start stations first; a station that
        // appears on both sides gets a single item.
        for (String startStation : mTrainFilterCondition.getStartStationList()) {
            FilterItem item4 = new FilterItem();
            item4.title = startStation;
            item4.isChecked = false;
            if (!stationList.contains(item4)) {
                stationList.add(item4);
            }
        }

        for (String stopStation : mTrainFilterCondition.getStopStationList()) {
            FilterItem item4 = new FilterItem();
            item4.title = stopStation;
            item4.isChecked = false;
            if (!stationList.contains(item4)) {
                stationList.add(item4);
            }
        }

        mFilterRules.add(trainTypeList);
        mFilterRules.add(takeOffTimeList);
        mFilterRules.add(stationList);
    }

    /**
     * Round-trips the list through Java serialization, so the list and every trip must be
     * Serializable. Any exception is printed and an empty list is returned instead of a copy.
     */
    private List deepCopy(List src) {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        List dest = new ArrayList<>();
        try {
            ObjectOutputStream out = new ObjectOutputStream(byteOut);

            out.writeObject(src);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            dest = (List) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dest;

    }

    /**
     * Builds a standard-match request for the current staff member, with StandardType 2,
     * TravelScene 1 and the date at midnight. A staff member with isAttnRole 1 is first checked
     * for control, and only a controlled one goes on to the apply match.
     */
    public void cheackUnmatchApply(String depDate, String startStation, String stopStation) {
        if (mTravelType == 1) {
            return;
        }
        final TSRuleRequest standardInfoRequest = new TSRuleRequest();

        standardInfoRequest.deptStation = startStation;
        standardInfoRequest.arriveStation = stopStation;

        AccountInfo account = AccountInfo.getAccountInfo(mContext.get());
        standardInfoRequest.CompanyID = account.companyNo;
        standardInfoRequest.DeptId = account.deptNo;
        standardInfoRequest.StandardType = 2;
        standardInfoRequest.EmployInfos = new ArrayList<>();
        standardInfoRequest.TakeOffTime = depDate + " 00:00:00";

        TSStaffModel employInfo = new TSStaffModel();
        employInfo.StaffID = account.staffId;
        employInfo.PositionID = account.positionId;
        employInfo.StaffName = account.staffName;
        employInfo.DeptNO = account.deptNo;
        standardInfoRequest.EmployInfos.add(employInfo);
        standardInfoRequest.TravelScene = 1;
        standardInfoRequest.TMCNo = account.tmcNo;

        if (account.isAttnRole == 1) {
            MatchRuleCompont.isInControl(standardInfoRequest.CompanyID, new TSIsInControlResult() {
                @Override
                public void isControl(boolean isControl) {
                    if (mView != null) {
                        // Clears the view's error state before acting on the control answer,
                        // whether or not the check continues.
                        mView.notifyShowError(false);
                    }
                    if (isControl) {
                        isApply(standardInfoRequest);
                    }
                }
            });
        } else {
            isApply(standardInfoRequest);
        }

    }

    /**
     * Stores the match result before notifying the view, so getIsShowApplyTips stays correct even
     * when no view is attached.
     */
    private void isApply(TSRuleRequest standardInfoRequest) {
        MatchRuleCompont.matchRailwayApply(standardInfoRequest, new TSMatchApplyResult() {
            @Override
            public void onMatchResult(boolean isShowApply) {
                mIsShowApplyTips = isShowApply;
                if (mView != null) {
                    mView.notifyShowUnmatchApplyTips(isShowApply);
                }
            }
        });
    }
    
    
    /**
     * Queries the account list and stores one entry under "last12306Account", or stores an empty
     * string on error.
     */
    public void getAccountList(final Context context) {
    	ClStaffInfoVo request = getClStaffInfoVo(context);
		NetWorkUtils.start(context, UrlRailwayPath.NA517_RAILWAY_ROOT_PATH, "query12306Account",
				request, new ResponseCallback() {
					@Override
					public void onLoading() {
					}

					@Override
					public void onSuccess(String result) {
						JSONObject object = JSON.parseObject(result);
						JSONArray array = object.getJSONArray("accountInfo");
						// A missing or empty array returns early, leaving both the stored value
						// and the loading state untouched.
						if (array == null || array.size() == 0) {
							return;
						}
						
						// 从后往前取第一个 businessType 为 1 的账号
						int number = 0;
						// Scans from the end, so the last businessType 1 entry in the array is
						// stored. The counter reaches 1 only at that entry, and the loop then
						// breaks.
						for (int i = array.size()-1; i > -1; i--) {
							AccountModel accountModel = JSON.parseObject(array.getString(i), AccountModel.class);
							if (accountModel.businessType == 1) {
								number++;
								if (number == 1) {
									// Stored as "userName,userPassword,regAccount" joined by
									// commas, so a comma inside any field would shift the parts
									// for whoever splits it.
									String accountInfo = accountModel.userName + "," + accountModel.userPassword + "," + accountModel.regAccount;
						        	SharedPreferenceHelper.preserveData(context, "last12306Account", accountInfo);
									break;
								}
							}
						}
						
						mView.notifyShowLoading(false);
					}

					@Override
					public void onError(ErrorInfo error) {
						if (mView != null) {
							mView.notifyShowLoading(false);
						}
						SharedPreferenceHelper.preserveData(context, "last12306Account", "");
					}
				});
	}
	
	/**
	 * Fills every request field from AccountInfo, calling getAccountInfo once per field; the
	 * result is never null.
	 */
	@NonNull
    private ClStaffInfoVo getClStaffInfoVo(Context context) {
        ClStaffInfoVo request = new ClStaffInfoVo();
        request.staffNo = AccountInfo.getAccountInfo(context).staffId;
        request.userTMCNo = AccountInfo.getAccountInfo(context).tmcNo;
        request.userCorpNo = AccountInfo.getAccountInfo(context).companyNo;
        request.userNo = AccountInfo.getAccountInfo(context).userNo;
        request.userDeptNo = AccountInfo.getAccountInfo(context).deptNo;
        request.userCorpName = AccountInfo.getAccountInfo(context).companyName;
        request.userDeptName = AccountInfo.getAccountInfo(context).deptName;
        request.userName = AccountInfo.getAccountInfo(context).staffName;
        request.userTMCName = AccountInfo.getAccountInfo(context).tmcName;
        return request;
    }
}
