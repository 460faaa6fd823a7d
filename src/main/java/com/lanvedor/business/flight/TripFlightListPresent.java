/*
 * Drives a flight list screen: it fetches flights for one leg or a round trip, keeps the server
 * list as the source and shows a serialized copy that the user can filter and sort. Filter options
 * are built lazily from the source list. Each time filters are applied, the shown list is rebuilt
 * from the source and then re-sorted. A separate travel-standard request is cached and decides
 * whether an apply tip is shown. The same cached response is used to check flights against the
 * standard and to pick the lowest-price flight. Flights must be loaded before the filter popup
 * opens, and checkStandar must find a condition before getRule is called.
 */
package com.lanvedor.business.flight;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.flight.StandardApprovalActivity;
import com.lanvedor.business.request.model.FlightQueryRequest;
import com.lanvedor.business.request.model.StaffInfo;
import com.lanvedor.business.request.model.StandardInfoRequest;
import com.lanvedor.business.response.model.ApplyInfo;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.FlightQueryResult;
import com.lanvedor.business.response.model.StandardResponse;
import com.lanvedor.business.response.model.SubStandardCondition;
import com.lanvedor.business.response.model.SubStandardInfo;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.FilterItem;
import com.lanvedor.model.VoyageInfoReq;
import com.lanvedor.utils.FlightStandarRuleMatch;
import com.lanvedor.utils.ListSortHelper;
import com.tools.common.util.SPUtils;
import com.lanvedor.widget.flight.FlightListFilterPopView;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.MainPresenter;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * 飞机列表业务逻辑处理
 */
public class TripFlightListPresent extends MainPresenter<IBusinessTripFlightListView> {

    /**
     * Type constants are passed as sortType to sortFlightList (0 is time, 1 is price). Direction
     * constants are passed as sortRule (1 ascending, 0 descending). SORT_BY_PRICE and SORT_UP
     * share the value 1, so only the argument position tells them apart.
     */
    public final static int SORT_BY_TIME = 0;
    public final static int SORT_BY_PRICE = 1;
    public final static int SORT_UP = 1;
    public final static int SORT_DOWN = 0;

    /**
     * Group titles are stored in the same order as the groups built by initFilterRules.
     * filterFlightList picks a group by its index 0 to 3, not by its title.
     */
    public final static String RULES_TITLE_IS_DIRECT = "直飞/中转";
    public final static String RULES_TITLE_TAKE_OFF_TIME = "起飞时段";
    public final static String RULES_TITLE_AIRLINE = "航空公司";
    public final static String RULES_TITLE_CABIN_TYPE = "舱位";

    /**
     * filterFlightList matches options with equals, so an option's title must equal one of these
     * constants exactly. The four take-off ranges split the day by the HH:mm prefix of DepTime.
     */
    public final static String RULES_OPTIONS_DEFAULT = "不限";
    public final static String RULES_OPTIONS_DIRECT = "仅直达";
    public final static String RULES_OPTIONS_CABIN_TYPE1 = "经济舱";
    public final static String RULES_OPTIONS_CABIN_TYPE2 = "头等/商务舱";
    public final static String RULES_OPTIONS_TAKE_OFF_TIME1 = "06:00-11:59";
    public final static String RULES_OPTIONS_TAKE_OFF_TIME2 = "12:00-17:59";
    public final static String RULES_OPTIONS_TAKE_OFF_TIME3 = "18:00-23:59";
    public final static String RULES_OPTIONS_TAKE_OFF_TIME4 = "00:00-05:59";

    /**
     * 原始班次列表数据
     */
    private List<FlightInfo> mOrgFlightListData;

    /**
     * 用户筛选后显示的班次列表数据
     */
    private List<FlightInfo> mFaceFlightListData;

    /**
     * 往返时的返程班次列表，不做任何过滤
     */
    private List<FlightInfo> mOverPlusFlightListData;

    /**
     * context
     */
    private WeakReference<Context> mContext;

    /**
     * 用于显示的机票筛选规则标题
     */
    private List<String> mFilterRulesTiTle;

    /**
     * 用户选择过滤的规则
     */
    private List<List<FilterItem>> mFilterRules;


    /**
     * Holds the type-1 condition found by checkStandar or minFlight; getRule reads its
     * ConditionValue as a number of hours and needs this field to be non-null.
     */
    private SubStandardCondition mSubStandardCondition;

    /**
     * 上一次排序的类型
     */
    private int mSortType = -1;

    /**
     * 时间排序规则，0 降序，1 升序
     */
    private int mTimeSortRule = SORT_DOWN;
    /**
     * 价格排序规则，0 降序，1 升序
     */
    private int mPriceSortRule = SORT_DOWN;

    /**
     * Read once from shared preferences at construction. Value 0 enables the filter analytics
     * event, and value 1 skips the standard check in cheackUnmatchApply.
     */
    private int mTravelType;

    /**
     * Set only by a successful standard request in cheackUnmatchApply. It is reused on a repeat
     * call with the same date and read by updateApplyTips, checkStandar and minFlight; reSetData
     * does not clear it.
     */
    private StandardResponse mStandardResponse;

    /**
     * Mirrors the last decision made by updateApplyTips, so a view created later can restore the
     * tip without a new request.
     */
    private boolean mIsShowApplyTips = false;

    /**
     * Date string of the last standard request, recorded before the request is sent. A repeat call
     * with the same date reuses the cache only after a response has been stored; until then the
     * request is sent again.
     */
    private String lastCheckApplyTime;

    /**
     * The context is held weakly, so mContext.get() returns null once the screen's context is
     * collected; the network calls and popup below receive that value as is.
     */
    public TripFlightListPresent(Context context) {
        mContext = new WeakReference<>(context);
        mTravelType =  new SPUtils(context).getValue("BusinessPersonalTag", 0);
    }

    /**
     * Clears the list and filter state so the next showFliterView rebuilds options from new data.
     * The sort becomes price descending rather than -1 (no sort). The return list, the standard
     * cache and lastCheckApplyTime are kept.
     */
    public void reSetData() {
        mOrgFlightListData = null;
        mFaceFlightListData = null;
        mFilterRules = null;
        mFilterRulesTiTle = null;
        mSortType = SORT_BY_PRICE;
        mTimeSortRule = SORT_DOWN;
        mPriceSortRule = SORT_DOWN;
        mSubStandardCondition = null;
        mIsShowApplyTips = false;
    }

    /**
     * 获取班次列表
     *
     * @param selectFlightInfo 去程时选择的航班
     */
    public void obtainFlightListDataFormNet(FlightQueryRequest flightQueryRequest, final int roundFlag, final FlightInfo selectFlightInfo) {
        //请求的产品渠道类型
        if (PackageUtils.getPackageName(BaseApplication.getInstance()).equals("com.na517.lanvedor.donghange")) {
            // The product type is 1 only when the running app's package name equals that exact
            // string; every other build queries type 0.
            flightQueryRequest.QueryProductType = 1;
        } else {
            flightQueryRequest.QueryProductType = 0;
        }

        // For a round trip (flag 1), two voyages are sent. Example: OrgCity A, DstCity B, DepDate
        // d1 and ReturnDate d2 give A→B on d1 as segment 1 and B→A on d2 as segment 2.
        if (roundFlag == 1) {

            flightQueryRequest.VoyageInfoList = new ArrayList<>();
            VoyageInfoReq pInfoReq1 = new VoyageInfoReq();
            pInfoReq1.arrCity = flightQueryRequest.DstCity;
            pInfoReq1.depCity = flightQueryRequest.OrgCity;
            pInfoReq1.depDate = flightQueryRequest.DepDate;
            pInfoReq1.segmentIndex = 1;

            VoyageInfoReq pInfoReq2 = new VoyageInfoReq();
            pInfoReq2.arrCity = pInfoReq1.depCity;
            pInfoReq2.depCity = pInfoReq1.arrCity;
            pInfoReq2.depDate = flightQueryRequest.ReturnDate;
            pInfoReq2.segmentIndex = 2;

            flightQueryRequest.VoyageInfoList.add(pInfoReq1);
            flightQueryRequest.VoyageInfoList.add(pInfoReq2);
        }

        // Flag 2 queries only the return leg, from DstCity back to OrgCity on ReturnDate, as
        // segment 1. Any other flag leaves VoyageInfoList as the caller set it.
        if (roundFlag == 2) {
            flightQueryRequest.VoyageInfoList = new ArrayList<>();
            VoyageInfoReq pInfoReq = new VoyageInfoReq();
            pInfoReq.arrCity = flightQueryRequest.OrgCity;
            pInfoReq.depCity = flightQueryRequest.DstCity;
            pInfoReq.depDate = flightQueryRequest.ReturnDate;
            pInfoReq.segmentIndex = 1;
            flightQueryRequest.VoyageInfoList.add(pInfoReq);
        }

        // The callbacks run after this method returns and publish only through the fields and
        // mView. A result that arrives after the view detaches is dropped, except that errors are
        // still reported to analytics.
        NetWorkUtils.start(mContext.get(), UrlFlightPath.FLIGHT_ROOT_PATH, "Query_Flight", flightQueryRequest,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        if (mView != null) {
                            mView.notifyShowLoading(true);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (mView != null) {
                            // An empty body is treated as "no flights found" and shown as an error
                            // instead of an empty list.
                            if (StringUtils.isEmpty(result)) {
                                mView.notifyShowError(true, "未获取到航班信息");
                            } else {
                                FlightQueryResult flightQueryResult = JSON.parseObject(result, FlightQueryResult.class);
                                // Segment 0 is the leg being listed: the outbound leg for flags 0
                                // and 1, or the return leg for flag 2.
                                mOrgFlightListData = flightQueryResult.FlightSegments.get(0).FlightInfos;
                                // For a return-leg query, only flights leaving after the chosen
                                // outbound flight lands are kept, and that happens before the
                                // display copy is made.
                                if (roundFlag == 2) {
                                    // 返程筛选
                                    if (selectFlightInfo != null && mOrgFlightListData != null && !mOrgFlightListData.isEmpty())
                                        mOrgFlightListData = filterRoundFlightList(selectFlightInfo,mOrgFlightListData);
                                } else if (roundFlag == 1 && flightQueryResult.TotalCount > 1) {
                                    // The second segment is stored unfiltered for a later
                                    // return-leg screen. When TotalCount is 1 or less, the
                                    // previous value of the field stays.
                                    mOverPlusFlightListData = flightQueryResult.FlightSegments.get(1).FlightInfos;
                                }
                                // The display list is a serialized copy, so sorting it in place
                                // never reorders the source list. The source list stays in server
                                // order for filter building, filtering and standard matching.
                                mFaceFlightListData = deepCopy(mOrgFlightListData);
                                mView.notifyShowFlightList(mFaceFlightListData);
                                mView.notifyShowLoading(false);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        MobclickAgent.reportError(Na517Application.getInstance(), "航班列表： " + error.toString());
                        if (mView != null) {
                            mView.notifyShowError(true, error.getMessage());
                        }
                    }
                });

    }

    /**
     * 返程机票列表筛选
     *
     * @param selectFlightInfo   去程选择的航班
     * @param roundFlightInfos 所有返程航班
     * @return 符合要求的返程航班
     */
    public List<FlightInfo> filterRoundFlightList(FlightInfo selectFlightInfo
            , List<FlightInfo> roundFlightInfos) {
        // Builds "date time" strings from the outbound arrival and each return departure and
        // compares their parsed milliseconds. A return flight departing at exactly the arrival
        // moment fails the strict greater-than and is dropped. An empty input gives an empty list.
        List<FlightInfo> flightInfos = new ArrayList<>();
        String takeOffTime = selectFlightInfo.ArrDate + " " + selectFlightInfo.ArrTime;
        String roundTakeTime;
        for (FlightInfo flightInfo : roundFlightInfos) {
            roundTakeTime = flightInfo.DepDate + " " + flightInfo.DepTime;
            if (DateUtil.getDate(roundTakeTime).getTime() > DateUtil.getDate(takeOffTime).getTime()) {
                flightInfos.add(flightInfo);
            }
        }
        return flightInfos;
    }

    /**
     * 获取界面可见的班次,给Fragment使用
     *
     * @return 班次信息列表
     */
    public List<FlightInfo> getFaceFlightListData() {
        // Returns the live list rather than a copy, so changes made by the caller are seen by
        // later sorts and filters.
        return mFaceFlightListData;
    }

    /**
     * Replacing the list here does not rebuild filter options or re-sort; the next sortFlightList
     * or filter pass acts on whatever list is set.
     */
    public void setFaceFlightListData(List<FlightInfo> faceFlightListData) {
        this.mFaceFlightListData = faceFlightListData;
    }

    /**
     * 获取未经筛选的班次,给Fragment使用
     *
     * @return 班次信息列表
     */
    public List<FlightInfo> getOrgFlightListData() {
        return mOrgFlightListData;
    }

    /**
     * Filter options are rebuilt from this list only when mFilterRules is null, so a new list set
     * here keeps the old options until reSetData runs.
     */
    public void setOrgFlightListData(List<FlightInfo> orgFlightListData) {
        this.mOrgFlightListData = orgFlightListData;
    }

    /**
     * 获取未经筛选的返程班次,给Fragment使用
     *
     * @return 班次信息列表
     */
    public List<FlightInfo> getOverFlightListData() {
        // Filled only by a round-trip query with more than one segment; reSetData does not clear
        // it.
        return mOverPlusFlightListData;
    }

    /**
     * 获取界面是否显示申请提示
     *
     * @return
     */
    public boolean getIsShowApplyTips() {
        return mIsShowApplyTips;
    }

    /**
     * 获取排序类型
     *
     * @return
     */
    public int getSortType() {
        return mSortType;
    }

    /**
     * 获取时间排序类型 0 降序， 1升序
     *
     * @return
     */
    public int getTimeSortRule() {
        return mTimeSortRule;
    }

    /**
     * 获取价格排序类型 0 降序， 1升序
     *
     * @return
     */
    public int getPriceSortRule() {
        return mPriceSortRule;
    }

    /**
     * 获取出行类型
     *
     * @return
     */
    public int getTravelType() {
        return mTravelType;
    }

    /**
     * 获取符合控标规则的Condition 控标规则
     *
     * @return
     */
    public SubStandardCondition getSubStandardCondition() {
        return mSubStandardCondition;
    }

    /**
     * 根据规则排序剩余班次列表
     *
     * @param sortType 排序类型
     * @param sortRule 排序规则
     */
    public void sortFlightList(int sortType, int sortRule) {

        // The type is recorded even when unknown. Choosing time or price resets the other
        // direction to descending, so only the active type's direction carries the user's choice.
        // An unknown type leaves both directions unchanged.
        mSortType = sortType;

        switch (sortType) {
            case SORT_BY_TIME:
                mTimeSortRule = sortRule;
                mPriceSortRule = SORT_DOWN;
                break;
            case SORT_BY_PRICE:
                mPriceSortRule = sortRule;
                mTimeSortRule = SORT_DOWN;
                break;
            default:
                break;
        }


        // A null or empty display list is shown as null without sorting. mView is used here
        // without a null check, unlike in the network callbacks.
        if (mFaceFlightListData == null || mFaceFlightListData.size() == 0) {
            mView.notifyShowFlightList(null);
        } else {
            //1升序（价格最低），2降序（价格最高），3升序（时间最早），4：降序（时间最晚）
            int sortCode = 1;
            // Maps type and direction onto the helper's codes. Example: time ascending (0, 1)
            // gives code 3, earliest first. An unknown type or direction, such as the (-1, -1)
            // sent after filtering, keeps code 1, lowest price first.
            switch (sortType) {
                case SORT_BY_TIME:
                    if (sortRule == 0) {
                        sortCode = 4;
                    } else if (sortRule == 1) {
                        sortCode = 3;
                    }
                    break;
                case SORT_BY_PRICE:
                    if (sortRule == 0) {
                        sortCode = 2;
                    } else if (sortRule == 1) {
                        sortCode = 1;
                    }
                    break;
                default:
                    break;
            }

            // Sorts the display list in place, so the list held by the view is reordered as well.
            Collections.sort(mFaceFlightListData, new ListSortHelper(sortCode));
            mView.notifyShowFlightList(mFaceFlightListData);
        }

    }

    /**
     * 显示筛选view
     */
    public void showFliterView() {
        // The analytics event is sent only for travel type 0.
        if (mTravelType == 0) {
            //友盟统计-----------
            MobclickAgent.onEvent(mContext.get(), "SY_JP_YG_CX_SX");
            //------------------
        }
        // Options are built once per data load and kept across popups, so the previous selection
        // shows as checked when the popup reopens.
        if (mFilterRulesTiTle == null || mFilterRules == null) {
            initFilterRules();
        }

        // A new popup is created on each call. Both listener branches close this exact instance
        // through the view.
        final FlightListFilterPopView filterView = new FlightListFilterPopView(mContext.get());
        filterView.initRules(mFilterRules, mFilterRulesTiTle);
        filterView.setOnFilterClickListener(new FlightListFilterPopView.OnFilterClickListener() {
            @Override
            public void ok(List<List<FilterItem>> rules, List<String> titles, boolean isDefault) {
                // The returned selection is stored first, so reopening the popup shows what was
                // just applied.
                mFilterRules = rules;
                mFilterRulesTiTle = titles;
                mView.notifyShowFilterView(filterView, false);
                // Filtering rebuilds the display list from the source in server order, which loses
                // any earlier sort; the current sort type and direction are then applied again.
                filterFlightList(rules, titles);

                if (mSortType == SORT_BY_TIME) {
                    sortFlightList(SORT_BY_TIME, mTimeSortRule);
                    mView.notifySortBtnStatusChg(SORT_BY_TIME, mTimeSortRule);
                } else if (mSortType == SORT_BY_PRICE) {
                    sortFlightList(SORT_BY_PRICE, mPriceSortRule);
                    mView.notifySortBtnStatusChg(SORT_BY_PRICE, mPriceSortRule);
                } else {
                    // With no sort chosen yet, the list still gets the default code, lowest price
                    // first.
                    sortFlightList(-1, -1);
                }

                // isDefault comes from the popup and lets the view show whether any filter is
                // active.
                mView.notifyFilterBtnStatusChg(isDefault);
            }

            @Override
            public void cancel() {
                mView.notifyShowFilterView(filterView, false);
            }
        });
        mView.notifyShowFilterView(filterView, true);
    }

    /**
     * 跳转到审批
     */
    public Bundle obtainStandardApprovalBundle() {

        // Builds a one-element passenger array from the logged-in account, which must be present,
        // and passes it to the approval page as a JSON string.
        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();

        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();

        object.put("domainDeptID", accountInfo.getmStaffIDForPay());
        object.put("type", 1);
        object.put("nodeDesc", accountInfo.getStaffName());
        object.put("deptNodeName", accountInfo.getDepartmentName());
        object.put("foreNodeCode", accountInfo.getDepartmentID());
        object.put("userNO" ,accountInfo.getStaffID());
        jsonArray.add(object);

        Bundle bundle = new Bundle();
        // The approval page address comes from the configured base plus the apply page and route.
        String approvalUrl = BuinessUrlConfig.getApprovalUrl("/dist/html/apply.html?", "&url=/approve/apply");
        bundle.putSerializable("PassengerJsonArray",jsonArray.toJSONString());
        bundle.putSerializable("Url", approvalUrl + "");
        // The approval screen is started here and the same bundle is also returned to the caller.
        IntentUtils.startActivity(mContext.get(), StandardApprovalActivity.class, bundle);
        return bundle;
    }

    /**
     * city must have the form "departure-arrival" with at least one '-', and date must have the
     * form yyyy-MM-dd. Travel type 1 skips the whole check and leaves the tip as it was.
     */
    public void cheackUnmatchApply(final String date, final String city) {
        if (mTravelType != 1) {
            // The cache key is the date alone, so a repeat call for the same date with a different
            // city reuses the old response without a new request.
            if (mStandardResponse != null && StringUtils.isNotEmpty(lastCheckApplyTime) && lastCheckApplyTime.equals(date)) {
                updateApplyTips(mStandardResponse, DateUtil.getDate(date, "yyyy-MM-dd"));
            } else {
                // The date is recorded before the request is sent and whether or not the request
                // succeeds.
                lastCheckApplyTime = date;
                StandardInfoRequest standardInfoRequest = new StandardInfoRequest();

                String[] citys = city.split("-");
                // 设置收发城市属性
                standardInfoRequest.Departure = citys[0];
                standardInfoRequest.Arrival = citys[1];

                AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();

                // 设置公司id属性
                standardInfoRequest.CompanyID = accountInfo.getCompanyID();

                standardInfoRequest.StandardType = 1;

                standardInfoRequest.employInfos = new ArrayList<>();

                // The standard is requested for midnight at the start of the chosen day.
                standardInfoRequest.TakeOffTime = date + " 00:00:00";
                StaffInfo staffInfo = new StaffInfo();
                staffInfo.StaffID = accountInfo.getmStaffIDForPay();
                staffInfo.PositionID = accountInfo.getPositionID();
                staffInfo.DeptNO = accountInfo.getDepartmentID();

                standardInfoRequest.employInfos.add(staffInfo);
                standardInfoRequest.TravelScene = 1;
                standardInfoRequest.TMCNo = accountInfo.getmTMCNo();
                // Loading and error callbacks are empty, so a failed request keeps the earlier
                // response and tip state unchanged.
                NetWorkUtils.start(mContext.get(), "https://api.trip.example/ticket/api", "Qeury_Evection_StandardInfo_New", standardInfoRequest, new ResponseCallback() {

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {

                        // The parsed response replaces the cache before the tip is recomputed for
                        // the same day.
                        mStandardResponse = JSON.parseObject(result, StandardResponse.class);
                        updateApplyTips(mStandardResponse, DateUtil.getDate(date, "yyyy-MM-dd"));
                    }

                    @Override
                    public void onError(ErrorInfo error) {

                    }
                });
            }

        }
    }

    /**
     * Only the first standard entry is examined, and IsOpen null counts as open. The first
     * sub-standard with StandardEffectType 1 decides the outcome and ends the method whether or
     * not it holds a deciding type-6 condition. When nothing qualifies, the view and
     * mIsShowApplyTips keep their earlier values.
     */
    private void updateApplyTips(StandardResponse mStandardResponse, Date date) {
        if (mStandardResponse != null && mStandardResponse.StandardInfos != null && mStandardResponse.StandardInfos.size() != 0
                && mStandardResponse.StandardInfos.get(0) != null && mStandardResponse.StandardInfos.get(0).SubStandardInfoList != null
                && mStandardResponse.StandardInfos.get(0).SubStandardInfoList.size() != 0
                //IsOpen   0-未开启
                && (mStandardResponse.IsOpen == null || mStandardResponse.IsOpen != 0)) {



            List<SubStandardInfo> subStandardInfoList = mStandardResponse.StandardInfos.get(0).SubStandardInfoList;
            for (SubStandardInfo subStandardInfo : subStandardInfoList) {
                if (subStandardInfo != null && subStandardInfo.StandardEffectType == 1) {
                    if (subStandardInfo.ConditionList != null) {
                        // The first type-10 condition gives a grace period in days; it stays 0
                        // when there is none. Integer.parseInt throws on a non-numeric value.
                        int visibleDay = 0;
                        for (SubStandardCondition condition : subStandardInfo.ConditionList) {
                            if (condition.ConditionType == 10 && !StringUtils.isNullOrEmpty(condition.ConditionValue)) {
                                visibleDay = Integer.parseInt(condition.ConditionValue);
                                break;
                            }
                        }
                        for (SubStandardCondition condition : subStandardInfo.ConditionList) {
                            // Only a ConditionType 6 condition with value 1 or 2 decides the tip;
                            // a null or empty value is skipped like the type-10 read above, but
                            // Integer.parseInt still throws on a non-numeric value here.
                            if (condition.ConditionType == 6 && !StringUtils.isNullOrEmpty(condition.ConditionValue)
                                    && (Integer.parseInt(condition.ConditionValue) == 1 || Integer.parseInt(condition.ConditionValue) == 2)) {


                                // The tip is shown by default, including when both apply lists are
                                // null or empty. A single covering apply hides it.
                                boolean isNeedShow = true;
                                if ((subStandardInfo.ApplyList != null && !subStandardInfo.ApplyList.isEmpty())
                                        || (subStandardInfo.UrgentApplyList != null && !subStandardInfo.UrgentApplyList.isEmpty())) {
                                    if (subStandardInfo.ApplyList != null) {
                                        for (ApplyInfo info : subStandardInfo.ApplyList) {
                                            // The apply window is widened by visibleDay on both
                                            // sides: it covers the date when BeginDate <= date + v
                                            // days and EndDate >= date - v days. Example: with v =
                                            // 2, an apply that begins one day after the date gives
                                            // start = +1 day and end >= 0, so it covers the date.
                                            long timeSpanStart = date.getTime() + visibleDay * 24L * 60 * 60 * 1000 - info.BeginDate.getTime();
                                            long timeSpanEnd = info.EndDate.getTime() + visibleDay * 24L * 60 * 60 * 1000 - date.getTime();
                                            if (timeSpanStart >= 0 && timeSpanEnd >= 0) {
                                                isNeedShow = false;
                                                break;
                                            } else {
                                                // A non-covering apply only sets the flag back to
                                                // true. The loop stops at the first covering apply,
                                                // so order does not change the result.
                                                isNeedShow = true;
                                            }
                                        }
                                    }

                                    // Urgent applies count only when ConditionValue is 2 and no
                                    // regular apply covered the date. They use the exact Begin to
                                    // End range, with no grace days.
                                    if (isNeedShow && Integer.parseInt(condition.ConditionValue) == 2
                                            && subStandardInfo.UrgentApplyList != null) {
                                        for (ApplyInfo info : subStandardInfo.UrgentApplyList) {
                                            long timeSpanStart = date.getTime() - info.BeginDate.getTime();
                                            long timeSpanEnd = info.EndDate.getTime() - date.getTime();
                                            if (timeSpanStart >= 0 && timeSpanEnd >= 0) {
                                                isNeedShow = false;
                                                break;
                                            } else {
                                                isNeedShow = true;
                                            }
                                        }
                                    }
                                }


                                // The view and the stored flag are updated together, so
                                // getIsShowApplyTips matches what the view was last told.
                                if (isNeedShow) {
                                    if (mView != null) mView.notifyShowUnmatchApplyTips(true);
                                    mIsShowApplyTips = true;

                                } else {
                                    if (mView != null) mView.notifyShowUnmatchApplyTips(false);
                                    mIsShowApplyTips = false;

                                }

								// The first deciding type-6 condition ends the method; later
								// conditions and sub-standards are ignored.
								return;
                            }
                        }
                    }
                    // 只校验第一个生效的标准
                    return;
                }

            }
        }

    }

    /**
     * 根据规则过滤剩余班次列表
     *
     * @param rules  筛选规则
     * @param titles 规则标题
     */
    private void filterFlightList(List<List<FilterItem>> rules, List<String> titles) {
        // Groups are read by index: 0 direct, 1 take-off time, 2 airline, 3 cabin, with the
        // default option at position 0 of each. A flight is kept only when every group fits. If
        // the rules hold fewer than four groups, the missing flags stay false and nothing passes.
        // A group whose default is unchecked and which has no other checked option also matches
        // nothing, giving an empty list.
        List<FlightInfo> tempFlightList = new ArrayList<>();
        for (FlightInfo flightInfo : mOrgFlightListData) {

            boolean isRule1Fit = false, isRule2Fit = false, isRule3Fit = false, isRule4Fit = false;
            for (int i = 0; i < rules.size(); i++) {
                if (i == 0) {
                    // A checked default makes the whole group pass, whatever else is checked in
                    // it.
                    if (rules.get(i).get(0).isChecked && rules.get(i).get(0).title.equals(RULES_OPTIONS_DEFAULT)) {
                        isRule1Fit = true;
                    } else {
                        for (int j = 1; j < rules.get(i).size(); j++) {
                            FilterItem ruleItem = rules.get(i).get(j);
                            if (ruleItem.isChecked && ruleItem.title.equals(RULES_OPTIONS_DIRECT)) {
                                // A StopNum of zero or less counts as direct.
                                if (flightInfo.StopNum <= 0) {
                                    isRule1Fit = true;
                                    break;
                                }
                            }
                        }
                    }
                } else if (i == 1) {
                    if (rules.get(i).get(0).isChecked && rules.get(i).get(0).title.equals(RULES_OPTIONS_DEFAULT)) {
                        isRule2Fit = true;
                    } else {
                        for (int j = 1; j < rules.get(i).size(); j++) {
                            FilterItem ruleItem = rules.get(i).get(j);
                            if (ruleItem.isChecked) {
                                if (ruleItem.title.equals(RULES_OPTIONS_TAKE_OFF_TIME4)) {
                                    // The first five characters of DepTime are compared as text,
                                    // which orders correctly for zero-padded HH:mm. Example:
                                    // "05:59" < "06:00" puts it in the early-morning range. The
                                    // 18:00 range ends at "24:00", so "23:59" is included.
                                    if ((flightInfo.DepTime.substring(0, 5).compareTo("00:00") >= 0) && (flightInfo.DepTime.substring(0, 5).compareTo("06:00") < 0)) {
                                        isRule2Fit = true;
                                        break;
                                    }
                                } else if (ruleItem.title.equals(RULES_OPTIONS_TAKE_OFF_TIME1)) {
                                    if ((flightInfo.DepTime.substring(0, 5).compareTo("06:00") >= 0) && (flightInfo.DepTime.substring(0, 5).compareTo("12:00") < 0)) {
                                        isRule2Fit = true;
                                        break;
                                    }
                                } else if (ruleItem.title.equals(RULES_OPTIONS_TAKE_OFF_TIME2)) {
                                    if ((flightInfo.DepTime.substring(0, 5).compareTo("12:00") >= 0) && (flightInfo.DepTime.substring(0, 5).compareTo("18:00") < 0)) {
                                        isRule2Fit = true;
                                        break;
                                    }
                                } else if (ruleItem.title.equals(RULES_OPTIONS_TAKE_OFF_TIME3)) {
                                    if ((flightInfo.DepTime.substring(0, 5).compareTo("18:00") >= 0) && (flightInfo.DepTime.substring(0, 5).compareTo("24:00") < 0)) {
                                        isRule2Fit = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else if (i == 2) {
                    if (rules.get(i).get(0).isChecked && rules.get(i).get(0).title.equals(RULES_OPTIONS_DEFAULT)) {
                        isRule3Fit = true;
                    } else {
                        for (int j = 1; j < rules.get(i).size(); j++) {
                            FilterItem ruleItem = rules.get(i).get(j);
                            if (ruleItem.isChecked) {
                                // Airlines match by exact description text, the same text used as
                                // the option title in initFilterRules.
                                if (flightInfo.AirLineDescribe.equals(ruleItem.title)) {
                                    isRule3Fit = true;
                                    break;
                                }
                            }
                        }
                    }
                } else if (i == 3) {
                    if (rules.get(i).get(0).isChecked && rules.get(i).get(0).title.equals(RULES_OPTIONS_DEFAULT)) {
                        isRule4Fit = true;
                    } else {
                        for (int j = 1; j < rules.get(i).size(); j++) {
                            FilterItem ruleItem = rules.get(i).get(j);
                            if (ruleItem.isChecked) {
                                if (ruleItem.title.equals(RULES_OPTIONS_CABIN_TYPE1)) {
                                    // Only the first cabin's SeatClass is checked: 0 counts as
                                    // economy, 1 or 2 as first or business. A flight with no
                                    // cabins throws here.
                                    if (flightInfo.Cabins.get(0).SeatClass == 0) {
                                        isRule4Fit = true;
                                        break;
                                    }
                                } else if (ruleItem.title.equals(RULES_OPTIONS_CABIN_TYPE2)) {
                                    if ((flightInfo.Cabins.get(0).SeatClass == 1) || (flightInfo.Cabins.get(0).SeatClass == 2)) {
                                        isRule4Fit = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Passing requires all four groups to fit; within one group any checked option is
            // enough.
            if (isRule1Fit && isRule2Fit && isRule3Fit && isRule4Fit) {
                tempFlightList.add(flightInfo);
            }

        }

        // The new display list holds the same flight objects as the source list, not copies. Only
        // the list itself is separate, so later sorts still leave the source order alone.
        mFaceFlightListData = tempFlightList;

    }

    /**
     * 初始化出票规则通用模板
     */
    public void initFilterRules() {
        // Each group starts with a checked default option. A specific option is added at most
        // once, when the first flight that qualifies for it is found, so the popup offers only
        // choices that some loaded flight can satisfy. The source list must be loaded before this
        // runs.
        mFilterRules = new ArrayList<>();
        mFilterRulesTiTle = new ArrayList<>();
        mFilterRulesTiTle.add(RULES_TITLE_IS_DIRECT);
        mFilterRulesTiTle.add(RULES_TITLE_TAKE_OFF_TIME);
        mFilterRulesTiTle.add(RULES_TITLE_AIRLINE);
        mFilterRulesTiTle.add(RULES_TITLE_CABIN_TYPE);

        LinkedList<FilterItem> isDirectList = new LinkedList<>();
        LinkedList<FilterItem> takeOffTimeList = new LinkedList<>();
        LinkedList<FilterItem> airLineList = new LinkedList<>();
        LinkedList<FilterItem> cabinsList = new LinkedList<>();

        FilterItem defaultItem1 = new FilterItem();
        defaultItem1.isChecked = true;
        defaultItem1.title = RULES_OPTIONS_DEFAULT;
        isDirectList.add(defaultItem1);

        FilterItem defaultItem2 = new FilterItem();
        defaultItem2.isChecked = true;
        defaultItem2.title = RULES_OPTIONS_DEFAULT;
        takeOffTimeList.add(defaultItem2);

        FilterItem defaultItem3 = new FilterItem();
        defaultItem3.isChecked = true;
        defaultItem3.title = RULES_OPTIONS_DEFAULT;
        airLineList.add(defaultItem3);

        FilterItem defaultItem4 = new FilterItem();
        defaultItem4.isChecked = true;
        defaultItem4.title = RULES_OPTIONS_DEFAULT;
        cabinsList.add(defaultItem4);


        //------------------------------------------------------------------------------------------------------------

        // 是否直飞
        for (FlightInfo flightInfo : mOrgFlightListData) {
            // The direct option is added once, on the first flight with StopNum zero or less.
            if (flightInfo.StopNum > 0) {
                continue;
            }
            FilterItem item = new FilterItem();
            item.title = RULES_OPTIONS_DIRECT;
            item.isChecked = false;
            isDirectList.add(item);
        break;
        }

        // 起飞时段
        for (FlightInfo mFlightInfo : mOrgFlightListData) {

            // Each range loop skips flights whose HH:mm falls outside the bounds and stops at the
            // first flight inside them, so each range is listed at most once and in a fixed order.
            if (mFlightInfo.DepTime.substring(0, 5).compareTo("00:00") <= 0 || mFlightInfo.DepTime.substring(0, 5).compareTo("06:00") >= 0) {
                continue;
            }
            FilterItem item = new FilterItem();
            item.title = RULES_OPTIONS_TAKE_OFF_TIME4;
            item.isChecked = false;
            takeOffTimeList.add(item);
            break;
        }

        for (FlightInfo mFlightInfo : mOrgFlightListData) {

            if (mFlightInfo.DepTime.substring(0, 5).compareTo("06:00") <= 0 || mFlightInfo.DepTime.substring(0, 5).compareTo("12:00") >= 0) {
                continue;
            }
            FilterItem item = new FilterItem();
            item.title = RULES_OPTIONS_TAKE_OFF_TIME1;
            item.isChecked = false;
            takeOffTimeList.add(item);
            break;
        }

        for (FlightInfo mFlightInfo : mOrgFlightListData) {

            if (mFlightInfo.DepTime.substring(0, 5).compareTo("12:00") <= 0 || mFlightInfo.DepTime.substring(0, 5).compareTo("18:00") >= 0) {
                continue;
            }
            FilterItem item = new FilterItem();
            item.title = RULES_OPTIONS_TAKE_OFF_TIME2;
            item.isChecked = false;
            takeOffTimeList.add(item);
            break;
        }

        for (FlightInfo mFlightInfo : mOrgFlightListData) {

            if (mFlightInfo.DepTime.substring(0, 5).compareTo("18:00") <= 0 || mFlightInfo.DepTime.substring(0, 5).compareTo("23:59") > 0) {
                continue;
            }
            FilterItem item = new FilterItem();
            item.title = RULES_OPTIONS_TAKE_OFF_TIME3;
            item.isChecked = false;
            takeOffTimeList.add(item);
            break;
        }

        // 航空公司
        for (FlightInfo mFlightInfo : mOrgFlightListData) {
            FilterItem item = new FilterItem();
            item.title = mFlightInfo.AirLineDescribe;
            item.isChecked = false;
            item.iconUrl = mFlightInfo.airlinePicture;
            airLineList.add(item);
        }
        // 去除重复元素
        HashSet<FilterItem> hashSet = new HashSet<>(airLineList);
        airLineList.clear();
        airLineList.addAll(hashSet);

        // 将状态为默认值的选项的首位
        airLineList.remove(defaultItem3);
        airLineList.addFirst(defaultItem3);


        // 舱位
        for (FlightInfo info : mOrgFlightListData) {
            // SeatClass is compared as a float; 0 offers economy. Each cabin option is added once,
            // for the first matching flight.
            if (0.0F != Float.valueOf(info.Cabins.get(0).SeatClass))
                continue;
            FilterItem item = new FilterItem();
            item.title = RULES_OPTIONS_CABIN_TYPE1;
            item.isChecked = false;
            cabinsList.add(item);
            break;
        }
        for (FlightInfo mFlightInfo : mOrgFlightListData) {
            if (1.0F != Float.valueOf(mFlightInfo.Cabins.get(0).SeatClass) && 2.0F != Float.valueOf(mFlightInfo.Cabins.get(0).SeatClass))
                continue;
            FilterItem item = new FilterItem();
            item.title = RULES_OPTIONS_CABIN_TYPE2;
            item.isChecked = false;
            cabinsList.add(item);
            break;
        }

        // The groups are added in the order that filterFlightList indexes them; changing this
        // order changes which test each group gets.
        mFilterRules.add(isDirectList);
        mFilterRules.add(takeOffTimeList);
        mFilterRules.add(airLineList);
        mFilterRules.add(cabinsList);
    }

    /**
     * 深度克隆 ，确保新的 List 与 旧的 List 无引用关系
     *
     * @param src 被克隆的目标
     * @return 返回克隆后的目标
     */
    public List deepCopy(List src) {
        // Copies the list with a Java serialization round trip, so every element and what it
        // refers to must be Serializable. On any exception the stack trace is printed and an empty
        // list is returned, and the screen then shows no flights. A null source reads back as
        // null.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        List dest = new ArrayList();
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
     * Returns true (compliant) when there is no cached standard, when IsOpen is null or 0, when
     * the first effective sub-standard has IsLimit 0 or no conditions, or when no effective
     * sub-standard has a type-1 condition. Otherwise the first type-1 condition decides through
     * the matcher, using the source list as the set to compare against.
     */
    public boolean checkStandar(FlightInfo FlightInfo) {
        if (mStandardResponse == null || mStandardResponse.StandardInfos == null || mStandardResponse.StandardInfos.size() == 0
                || mStandardResponse.StandardInfos.get(0) == null || mStandardResponse.StandardInfos.get(0).SubStandardInfoList == null || mStandardResponse.StandardInfos.get(0).SubStandardInfoList.size() == 0
                //IsOpen   0-未开启
                || (mStandardResponse.IsOpen == null || mStandardResponse.IsOpen == 0)) {
            return true;
        }

        List<SubStandardInfo> subStandardInfoList = mStandardResponse.StandardInfos.get(0).SubStandardInfoList;

        for (SubStandardInfo subStandardInfo : subStandardInfoList) {
            if (subStandardInfo.StandardEffectType == 1) {
                if (subStandardInfo.IsLimit == 0)//IsLimit-是否限定范围 0-不限制 1-限制
                {
                    return true;
                }
                List<SubStandardCondition> conditionList = subStandardInfo.ConditionList;
                if (conditionList == null || conditionList.size() == 0) {
                    return true;
                }

                for (SubStandardCondition condition : conditionList) {
                    if (condition.ConditionType == 1) {
                        // Storing the condition here is what getRule later relies on.
                        mSubStandardCondition = condition;
                        return FlightStandarRuleMatch.matchFlightStandar(condition, FlightInfo, mOrgFlightListData);
                    }
                }
            }
        }

        return true;

    }

    /**
     * 选择最低价航班
     *
     * @param FlightInfo 当前航班
     */
    public void minFlight(FlightInfo FlightInfo, boolean isRoundFlight) {
        // Without a loaded source list nothing happens. time starts at 2 and is passed to the
        // matcher together with the source list. getRule shows the same condition value as hours.
        if (mOrgFlightListData == null) {
            return;
        }
        int time = 2;

        if (mStandardResponse == null || mStandardResponse.StandardInfos == null || mStandardResponse.StandardInfos.size() == 0
                || mStandardResponse.StandardInfos.get(0) == null || mStandardResponse.StandardInfos.get(0).SubStandardInfoList == null || mStandardResponse.StandardInfos.get(0).SubStandardInfoList.size() == 0
                //IsOpen   0-未开启
                || (mStandardResponse.IsOpen == null || mStandardResponse.IsOpen == 0)) {

            FlightStandarRuleMatch.minFlight(time, FlightInfo, mOrgFlightListData, isRoundFlight);
            return;
        }

        List<SubStandardInfo> subStandardInfoList = mStandardResponse.StandardInfos.get(0).SubStandardInfoList;
        for (SubStandardInfo subStandardInfo : subStandardInfoList) {
            if (subStandardInfo.StandardEffectType == 1) {
                if (subStandardInfo.IsLimit == 0)//IsLimit-是否限定范围 0-不限制 1-限制
                {
                    // IsLimit 0 stops the scan and uses the last time value, which is 2 unless an
                    // earlier effective sub-standard set it.
                    break;
                }
                List<SubStandardCondition> conditionList = subStandardInfo.ConditionList;
                if (conditionList == null || conditionList.size() == 0) {
                    time = 2;
                    FlightStandarRuleMatch.minFlight(time, FlightInfo, mOrgFlightListData, isRoundFlight);
                    return;
                }

                // Unlike checkStandar, the scan does not stop, so the last type-1 condition in the
                // list is kept.
                for (SubStandardCondition condition : conditionList) {
                    if (condition.ConditionType == 1) {
                        mSubStandardCondition = condition;
                    }
                }

                // The field persists between calls, so a condition stored earlier, including by
                // checkStandar, is used even when this sub-standard has no type-1 condition.
                if (mSubStandardCondition == null) {
                    time = 2;
                    continue;
                }
                // Integer.valueOf throws on a non-numeric value. A later effective sub-standard
                // overwrites time, so the last one wins.
                time = Integer.valueOf(mSubStandardCondition.ConditionValue);
            }
        }
        FlightStandarRuleMatch.minFlight(time, FlightInfo, mOrgFlightListData, isRoundFlight);
    }

    /**
     * 获取校验航班舱位政策的丰富文本规则
     *
     * @return
     */
    public String getRule(FlightInfo flightInfo) {
        // Needs a condition stored by checkStandar or minFlight, and a flight found by the
        // matcher; both are dereferenced without checks. Times, airports and the price come from
        // the matched flight, and the price is the first policy of its first cabin. The font tags
        // are meant for HTML-rendered text, giving for example "…航班为<airline>(<no>)<dep
        // time>从<airport>机场起飞,<arr time>到达<airport>机场¥<price>".
        FlightInfo StandarFlightInfo = FlightStandarRuleMatch.findMatchFlightStandar(mSubStandardCondition, flightInfo, mOrgFlightListData);

        String hours = mSubStandardCondition.ConditionValue;
        String airline = StandarFlightInfo.AirLineDescribe;
        String flightNo = "(" + StandarFlightInfo.FlightNo + ")";

        String depTime = String.format("<font color=\"0XF0AD4E\">%s</font>", StandarFlightInfo.DepTime.substring(0, 5));

        String depAirport = String.format("<font color=\"0XF0AD4E\">%s</font>", StandarFlightInfo.OrgAirPortDescribe + "机场");

        String arrTime = String.format("<font color=\"0XF0AD4E\">%s</font>", StandarFlightInfo.ArrTime.substring(0, 5));

        String arrAirport = String.format("<font color=\"0XF0AD4E\">%s</font>", StandarFlightInfo.DstAirPortDescribe + "机场");

        String price = "¥" + StandarFlightInfo.Cabins.get(0).Policys.get(0).SalePrice;
        return "亲，建议选择前后" + hours + "小时内最低价航班为" + airline + flightNo + depTime + "从" + depAirport + "起飞," + arrTime + "到达" + arrAirport + price;
    }
}
