/*
 * Presenter for a hotel list screen. It turns top-filter, star/price, three-level area filter,
 * search-result and location events into edits on a HotelListQueryReq that the caller owns and
 * passes in, then calls fetchHotelListInfo. That method queries HotelDataManager and pushes the
 * list, the empty state and a "more pages" flag to the view. The total and shown counts from the
 * last first-page load, plus the located city name, feed the map caption built by
 * analysisMarkerMapInfoText. mKeyIsValid and mTempKey carry the search keyword between the search
 * handler and the area filter handler. The presenter also runs travel-standard checks and approval
 * routing, and keeps data in SPUtils: it reads the cached city and keywords and saves the last
 * request.
 */
package com.na517.hotel.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.business.standard.MatchRuleCompont;
import com.na517.business.standard.callback.TSIsInControlResult;
import com.na517.business.standard.callback.TSMatchApplyResult;
import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.data.TSStandardHotelRuleRepository;
import com.na517.business.standard.data.impl.TSStandardHotelRuleImpl;
import com.na517.business.standard.model.QueryStandardResponeResult;
import com.na517.business.standard.model.TSHotelQueryRuleReq;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.business.standard.model.TSStaffModel;
import com.na517.flight.activity.StandardApprovalActivity;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.HotelDataManager;
import com.na517.hotel.data.bean.HKeywordsRes;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.data.bean.HotelListInfoRes;
import com.na517.hotel.data.bean.HotelListQueryReq;
import com.na517.hotel.event.LocationSuccessNotify;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.FilterModel;
import com.na517.hotel.model.HotelCityModel;
import com.na517.hotel.model.ThreeLevelinkModel;
import com.na517.hotel.presenter.HotelListActivityContract;
import com.na517.hotel.widget.model.FilterKeyModel;
import com.na517.hotel.widget.model.SelectStarPriceModel;
import com.na517.publiccomponent.city.data.impl.CityRepositoryImpl;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.model.ApprovalModel;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotelListActivityPresenter
        extends AbstractPresenter<HotelListActivityContract.View>
        implements HotelListActivityContract.Presenter {
    /**
     * Singleton data source shared with other users of HotelDataManager; every list, filter-key
     * and keyword request goes through it.
     */
    private HotelDataManager mDataManager; // 本地数据管理者
    /**
     * Because this is a WeakReference, get() returns null once the context has been collected, and
     * every call site here passes that result on as it is.
     */
    private WeakReference<Context> mContext;
    /**
     * Built once from the context and used for the cached stay city, cached keywords and the saved
     * "hotel_list_req" request.
     */
    private final SPUtils mSpUtils;
    /**
     * Set only by fetchHotelListInfo on success, from the first returned item's total. It is reset
     * to 0 on an empty result and is left unchanged on error and on load-more.
     */
    private int mHotelTotalCount; // 酒店的总数量
    /**
     * Size of the first page from the last fetchHotelListInfo success. Load-more pages never add
     * to it, so the caption counts only that first page.
     */
    private int mHotelShowCount; // 酒店的酒店展示列表中的量
    /**
     * Cleared by criteriaScreeningChange and set again only by a "关键词" search result. While false,
     * criteriaFilterScreeningChange blanks the request key.
     */
    private boolean mKeyIsValid = true;// 搜索关键字是否仍然有效;默认有效
    /**
     * Snapshot of the request key taken on the first area filter change while the keyword is
     * valid. Later filter changes write it back into key, undoing station names put there by an
     * earlier call.
     */
    private String mTempKey; // 临时保存的搜索关键字，筛选条件改变时使用
    /**
     * City name from the last location result. When it is non-empty it takes precedence over the
     * cached stay city in the map caption.
     */
    private String mLocationCityName;

    public HotelListActivityPresenter(Context context) {
        mContext = new WeakReference<>(context);
        mDataManager = HotelDataManager.getInstance();
        mSpUtils = new SPUtils(mContext.get());
    }

    /**
     * 获取酒店列表
     *
     * @param hotelListQueryReq
     */
    @Override
    public void fetchHotelListInfo(HotelListQueryReq hotelListQueryReq,
                                   boolean isShowDialog) {
        // The dialog is shown only on request, but both callbacks hide it unconditionally, so
        // hiding it when it was never shown must be harmless for the view.
        if (isShowDialog) {
            view.showLoadingDialog(true);
        }

        mDataManager.getHotelListInfoFromNet(hotelListQueryReq, new HotelDataResponse<List<HotelListInfoRes>>() {
            @Override
            public void onSuccess(List<HotelListInfoRes> hotelListInfoRes) {
                view.showLoadingDialog(false);
                // A null or empty page shows the error view, clears the list with no load-more,
                // and zeroes both counters so the caption reads 0 of 0.
                if (hotelListInfoRes == null || hotelListInfoRes.size() == 0) {
                    view.setErrorViewVisiblity(true);
                    view.showHotelListData(null, false);
                    mHotelShowCount = 0;
                    mHotelTotalCount = 0;
                } else {
                    // The total comes from the first element only; the shown count is the size of
                    // this page.
                    mHotelTotalCount = hotelListInfoRes.get(0).total;
                    mHotelShowCount = hotelListInfoRes.size();
                    view.setErrorViewVisiblity(false);
                    // More pages exist while pn * ps is below the total: pn 2, ps 20 and total 45
                    // gives 40 < 45, so load-more stays on; a total of 40 gives 40 >= 40, so it
                    // turns off. The request's pn and ps are used here, not the response's.
                    if (hotelListQueryReq.pn * hotelListQueryReq.ps >= mHotelTotalCount) {
                        view.showHotelListData(hotelListInfoRes, false);
                    } else {
                        view.showHotelListData(hotelListInfoRes, true);
                    }
                }

                // The caption is refreshed only after a successful response, once the counters
                // have been updated; on error it keeps the previous text.
                analysisMarkerMapInfoText();
            }

            @Override
            public void onError(String errorMessage) {
                // On error the counters keep their previous values and the list is cleared with
                // load-more off.
                view.showLoadingDialog(false);
                view.showErrorMsg(errorMessage);
                view.showHotelListData(null, false);
            }
        });
    }

    /**
     * 获取更多酒店信息
     *
     * @param hotelListQueryReq
     */
    @Override
    public void getMoreHotelListInfo(HotelListQueryReq hotelListQueryReq) {
        // Load-more shows no loading dialog and does not touch the counters or the caption.
        mDataManager.getHotelListInfoFromNet(hotelListQueryReq, new HotelDataResponse<List<HotelListInfoRes>>() {
            @Override
            public void onSuccess(List<HotelListInfoRes> hotelListInfoRes) {
                // Unlike the first-page path, the end-of-list test uses pn, ps and total from the
                // first returned item. For example pn 3, ps 10 and total 25 gives 30 >= 25, so
                // this is the last page. An empty page is still passed to the view, with no more
                // pages.
                if (hotelListInfoRes == null || hotelListInfoRes.size() <= 0) {
                    view.showMoreHotelListData(hotelListInfoRes, false);
                } else if (hotelListInfoRes.get(0).pn * hotelListInfoRes.get(0).ps >= hotelListInfoRes.get(0).total) {
                    view.showMoreHotelListData(hotelListInfoRes, false);
                } else {
                    view.showMoreHotelListData(hotelListInfoRes, true);
                }
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * 筛选区域初始化数据
     */
    @Override
    public void fetchCurrentCityRegionInfo(String code) {
        // Keyword data is cached as JSON under "hotel_stay_city_key". The code argument is used
        // only when that cache is empty or does not parse.
        String result = mSpUtils.getValue("hotel_stay_city_key", "");
        HKeywordsRes hKeywordsRes = JSON.parseObject(result, HKeywordsRes.class);
        // Both checks are needed: an empty string and a parse that yields null both fall through
        // to the network request.
        if (TextUtils.isEmpty(result) || hKeywordsRes == null) {
            mDataManager.getHotelFixedKeywords(code, new HotelDataResponse<HKeywordsRes>() {
                @Override
                public void onSuccess(HKeywordsRes hKeywordsRes) {
                    view.initCurrentCityRegionInfo(hKeywordsRes);
                }

                @Override
                public void onError(String errorMessage) {

                }
            });
        } else {
            // Cached data is used as it is; in this branch the code argument plays no part.
            view.initCurrentCityRegionInfo(hKeywordsRes);
        }
    }

    /**
     * 构建标准审批页面的bundle对象
     */
    @Override
    public Bundle obtainStandardApprovalBundle() {
        // Builds a one-element array that describes the current staff member, with staffId written
        // to both domainDeptID and userNO.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext.get());
        jsonObject.put("domainDeptID", accountInfo.staffId);
        jsonObject.put("type", 1);
        jsonObject.put("nodeDesc", accountInfo.staffName);
        jsonObject.put("deptNodeName", accountInfo.deptName);
        jsonObject.put("foreNodeCode", accountInfo.deptNo);
        jsonObject.put("userNO", accountInfo.staffId);
        jsonArray.add(jsonObject);

        Bundle bundle = new Bundle();
        // The array is stored as its JSON string, not as a JSON object, together with the
        // account's applicationForm URL.
        bundle.putSerializable("PassengerJsonArray", jsonArray.toJSONString());
        bundle.putSerializable("Url", accountInfo.applicationForm);

        // Besides returning the bundle, this starts StandardApprovalActivity itself, so
        // checkApproval only has to call it.
        IntentUtils.startActivity(mContext.get(), StandardApprovalActivity.class, bundle);
        return bundle;
    }

    /**
     * 检查标准
     *
     * @param accountInfo 本地用户
     * @param depDate     出发日期
     */
    @Override
    public void cheackUnmatchApply(AccountInfo accountInfo, String depDate) {
        // Only accounts with publicStatus set are checked; for any other account nothing happens
        // and the view is not notified.
        if (accountInfo.publicStatus) {
            final TSRuleRequest standardInfoRequest = new TSRuleRequest();
            standardInfoRequest.CompanyID = accountInfo.companyNo;
            standardInfoRequest.DeptId = accountInfo.deptNo;
            // The standard type 3, travel scene 1 and TMC number are sent as they stand; the
            // departure date gets " 00:00:00" appended to form a midnight timestamp.
            standardInfoRequest.StandardType = 3;
            standardInfoRequest.EmployInfos = new ArrayList<>();
            standardInfoRequest.TakeOffTime = depDate + " 00:00:00";
            TSStaffModel staffInfo = new TSStaffModel();
            staffInfo.StaffID = accountInfo.staffId;
            staffInfo.PositionID = accountInfo.positionId;
            staffInfo.StaffName = accountInfo.staffName;
            staffInfo.DeptNO = accountInfo.deptNo;
            // The request always carries exactly one staff entry, the logged-in user.
            standardInfoRequest.EmployInfos.add(staffInfo);
            standardInfoRequest.TravelScene = 1;
            standardInfoRequest.TMCNo = accountInfo.tmcNo;

            // For isAttnRole 1 the company control check runs first, and matching runs only if the
            // company is controlled. Every other role goes straight to matching.
            if (accountInfo.isAttnRole == 1) {
                MatchRuleCompont.isInControl(standardInfoRequest.CompanyID, new TSIsInControlResult() {
                    @Override
                    public void isControl(boolean isControl) {
                        if (isControl) {
                            isApply(standardInfoRequest);
                        }
                    }
                });
            } else {
                isApply(standardInfoRequest);
            }
        }
    }

    /**
     * 标准匹配中
     */
    private void isApply(TSRuleRequest standardInfoRequest) {
        // Asks MatchRuleCompont whether the hotel application matches the standard. The result
        // comes back asynchronously, so it is forwarded only while a view is still attached.
        MatchRuleCompont.matchHotelApply(standardInfoRequest, new TSMatchApplyResult() {
            @Override
            public void onMatchResult(boolean isApply) {
                if (view != null) {
                    view.notifyShowUnmatchApplyTips(isApply);
                }
            }
        });
    }

    /**
     * 审批流判断页面的取用
     */
    @Override
    public void checkApproval() {
        // Without an account no config is requested and the method does nothing.
        AccountInfo staffInfo = AccountInfo.getAccountInfo(mContext.get());
        if (staffInfo != null) {
            // The callback branches on the returned PathID. onLoading is left empty because no
            // progress is shown.
            ApprovalUtil.getApprovalConfig(staffInfo.companyNo, 0, new ResponseCallback() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onSuccess(String response) {
                    final ApprovalModel approvalModel = JSON.parseObject(response, ApprovalModel.class);
                    // A missing config, a missing or non-numeric PathID, PathID 0, or a request
                    // error all open the standard approval page. PathID 1 only shows the returned
                    // content in a dialog.
                    if (approvalModel == null || !approvalModel.hasNumericPathID()) {
                        obtainStandardApprovalBundle();
                    } else if (Integer.parseInt(approvalModel.PathID) == 0) {
                        obtainStandardApprovalBundle();
                    } else if (Integer.parseInt(approvalModel.PathID) == 1) {
                        // The dialog shows the server's Content with a single confirm label, and
                        // either button only dismisses it.
                        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext.get(), approvalModel.Content, "", "确定");
                        dialog.show();
                        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onLeftClick() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onRightClick() {
                                dialog.dismiss();
                            }
                        });
                    } else if (Integer.parseInt(approvalModel.PathID) == 2) {
                        //配置审批流,去配置审批流码
                    }
                }

                @Override
                public void onError(ErrorInfo error) {
                    obtainStandardApprovalBundle();
                }
            });
        }
    }

    /**
     * 请求弹窗的Key列表
     */
    @Override
    public void reqFilterKeyList() {
        // The filter key list is passed to the view unchanged; on failure only the message is
        // shown.
        mDataManager.getHotelListFilterKey(new HotelDataResponse<List<FilterKeyModel>>() {
            @Override
            public void onSuccess(List<FilterKeyModel> filterKeyModels) {
                view.showFilterKeyList(filterKeyModels);
            }

            @Override
            public void onError(String errorMessage) {
                view.showErrorMsg(errorMessage);
            }
        });
    }

    /**
     * 顶部筛选框的改变
     *
     * @param selectedKeys      选中的key列表
     * @param hotelListQueryReq 酒店请求参数
     */
    @Override
    public void topFilterKeyChanged(List<String> selectedKeys,
                                    HotelListQueryReq hotelListQueryReq) {
        // Every top-filter flag is reset and paging restarts at 1, so options the user deselected
        // do not linger. breakf and park are also set by the facilities branch of
        // criteriaFilterScreeningChange, so this reset clears those values too.
        hotelListQueryReq.matchStandard = 0;
        hotelListQueryReq.pn = 1;
        hotelListQueryReq.score = null;
        hotelListQueryReq.wifi = 0;
        hotelListQueryReq.breakf = 0;
        hotelListQueryReq.coopH = 0;
        hotelListQueryReq.free = 0;
        hotelListQueryReq.confirm = 0;
        hotelListQueryReq.transfer = 0;
        hotelListQueryReq.park = 0;
        // An empty or null selection leaves score null and requests the unfiltered list.
        if (selectedKeys == null || selectedKeys.size() == 0) {
            //没有任何选择，请求所有数据
            fetchHotelListInfo(hotelListQueryReq, true);
        } else {
            // Score keys add the first digit they contain, tested in the order 1 to 5; a key
            // holding both 4 and 5 counts as 4. Choosing one key matched on 3 and one matched on 4
            // sends score "7".
            int scoreResult = 0;
            for (String selectedKey : selectedKeys) {
                if (selectedKey.contains("1")) {
                    MobclickAgent.onEvent(mContext.get(), "JDLB_SXTJ3");
                    scoreResult += 1;
                } else if (selectedKey.contains("2")) {
                    MobclickAgent.onEvent(mContext.get(), "JDLB_SXTJ3");
                    scoreResult += 2;
                } else if (selectedKey.contains("3")) {
                    MobclickAgent.onEvent(mContext.get(), "JDLB_SXTJ3");
                    scoreResult += 3;
                } else if (selectedKey.contains("4")) {
                    MobclickAgent.onEvent(mContext.get(), "JDLB_SXTJ3");
                    scoreResult += 4;
                } else if (selectedKey.contains("5")) {
                    MobclickAgent.onEvent(mContext.get(), "JDLB_SXTJ3");
                    scoreResult += 5;
                } else if ("wifi".equalsIgnoreCase(selectedKey)) {
                    MobclickAgent.onEvent(mContext.get(), "JDLB_SXTJ2");
                    hotelListQueryReq.wifi = 1;
                } else if (selectedKey.contains("含早")) {
                    MobclickAgent.onEvent(mContext.get(), "JDLB_SXTJ1");
                    hotelListQueryReq.breakf = 1;
                } else if ("协议酒店".equals(selectedKey) || "绿城协议酒店".equals(selectedKey)) {
                    MobclickAgent.onEvent(mContext.get(), "JDLB_SXTJ4");
                    hotelListQueryReq.coopH = 1;
                } else if ("限时取消".equals(selectedKey)) {
                    MobclickAgent.onEvent(mContext.get(), "JDLB_SXTJ5");
                    hotelListQueryReq.free = 1;
                } else if ("立即确定".equals(selectedKey)) {
                    MobclickAgent.onEvent(mContext.get(), "JDLB_SXTJ6");
                    hotelListQueryReq.confirm = 1;
                } else if ("符合标准".equals(selectedKey)) {
                    hotelListQueryReq.matchStandard = 1;
                }
            }
            // Score becomes "0" when only non-score options are chosen, as opposed to null when
            // nothing is chosen.
            hotelListQueryReq.score = String.valueOf(scoreResult);
            //请求筛选后的酒店列表数据
            fetchHotelListInfo(hotelListQueryReq, true);
        }


    }

    /**
     * @param dataModel         星级，价格的筛选model
     * @param hotelListQueryReq 酒店的请求参数
     */
    @Override
    public void starPriceSelectedChange(HotelListQueryReq hotelListQueryReq,
                                        SelectStarPriceModel dataModel) {
        // Any price or star change restarts paging at 1.
        hotelListQueryReq.pn = 1;
        // A null model clears the price range to 0/0 and the star filter to null, then reloads.
        if (dataModel == null) {
            hotelListQueryReq.minPri = new BigDecimal(0);
            hotelListQueryReq.maxPri = new BigDecimal(0);
            hotelListQueryReq.star = null;
            fetchHotelListInfo(hotelListQueryReq, true);
            return;
        }
        // The price range is mapped as follows: min 0 with max Integer.MAX_VALUE becomes 0/0; min
        // 0 with max 300 stays 0/300; min 200 with max Integer.MAX_VALUE becomes
        // 200/Integer.MAX_VALUE. So an open upper bound is sent as 0 only when min is also 0.
        hotelListQueryReq.minPri = new BigDecimal(dataModel.minPrice);
        if (hotelListQueryReq.minPri.intValue() == 0) {
            if (dataModel.maxPrice == Integer.MAX_VALUE) {
                hotelListQueryReq.maxPri = new BigDecimal(0);
            } else {
                hotelListQueryReq.maxPri = new BigDecimal(dataModel.maxPrice);
            }
        } else {
            if (dataModel.maxPrice == Integer.MAX_VALUE) {
                hotelListQueryReq.maxPri = new BigDecimal(Integer.MAX_VALUE);
            } else {
                hotelListQueryReq.maxPri = new BigDecimal(dataModel.maxPrice);
            }

        }
        // Stars are encoded as a bitmask (二星 1, 三星 2, 四星 4, 五星 8); choosing 三星 and 五星 sends "10".
        // A label is counted once, by the first name it contains, and an empty list sends "0".
        int starResult = 0;
        if (dataModel.starDatas == null) {
            hotelListQueryReq.star = null;
        } else {
            for (String starData : dataModel.starDatas) {
                if (starData.contains("二星")) {
                    starResult += 1;
                } else if (starData.contains("三星")) {
                    starResult += 2;
                } else if (starData.contains("四星")) {
                    starResult += 4;
                } else if (starData.contains("五星")) {
                    starResult += 8;
                }
            }
            hotelListQueryReq.star = String.valueOf(starResult);
        }

        //请求筛选后的酒店列表数据
        fetchHotelListInfo(hotelListQueryReq, true);
    }

    /**
     * 标准筛选的改变
     *
     * @param hotelListQueryReq 酒店的请求参数
     * @param isLocateSuccess   是否定位成功
     */
    @Override
    public void criteriaScreeningChange(HotelListQueryReq hotelListQueryReq,
                                        boolean isLocateSuccess) {
        // Only the keyword is invalidated here and the request is sent as it stands. The next
        // criteriaFilterScreeningChange call will blank the key.
        mKeyIsValid = false;
        //请求筛选后的酒店列表数据
        fetchHotelListInfo(hotelListQueryReq, true);
    }


    /**
     * 标准筛选的改变
     *
     * @param threeLevelinkModel 三级联动的Model
     * @param hotelListQueryReq  酒店的请求参数
     * @param isLocateSuccess    是否定位成功
     */
    @Override
    public void criteriaFilterScreeningChange(ThreeLevelinkModel threeLevelinkModel,
                                              HotelListQueryReq hotelListQueryReq,
                                              boolean isLocateSuccess) {
        // Paging restarts at 1. The key is then blanked when the keyword is invalid, or otherwise
        // restored from the snapshot taken on the first call.
        hotelListQueryReq.pn = 1;
        if (!mKeyIsValid) {
            hotelListQueryReq.key = "";
            mTempKey = null;
        } else {
            if (null == mTempKey) {
                mTempKey = hotelListQueryReq.key;
            }
            hotelListQueryReq.key = mTempKey;
        }
        // Type 6 is the default. The branches below may overwrite it, and the last writer wins:
        // administrative district 2 replaces business area 1, and airport/station 7 replaces metro
        // 8.
        hotelListQueryReq.type = 6;
        // This local instance is used only to read the stored "hotel_filter_distance" value.
        SPUtils spUtils = new SPUtils(mContext.get());
        // First-level filters are indexed by filterName. The branches below call isChildrenSelect
        // on lookups for "品牌", "商业区", "行政区", "距离", "地铁站", "机场车站" and "设施服务", so the model must
        // contain all of them.
        HashMap<String, FilterModel> filterData = new HashMap<>();
        for (FilterModel mFirstLevelDatum : threeLevelinkModel.mFirstLevelData) {
            filterData.put(mFirstLevelDatum.filterName, mFirstLevelDatum);
        }

        //品牌选择
        if ((threeLevelinkModel != null && filterData.get("品牌").isChildrenSelect)) {

            // The variable names do not match the keys: highQualityHotel holds "高端连锁", othersHotel
            // holds "快捷连锁" and quickHotel holds "其他品牌".
            List<FilterModel> highQualityHotel = threeLevelinkModel.mSecond2ThreeLinkData.get("高端连锁");
            List<FilterModel> othersHotel = threeLevelinkModel.mSecond2ThreeLinkData.get("快捷连锁");
            List<FilterModel> quickHotel = threeLevelinkModel.mSecond2ThreeLinkData.get("其他品牌");
            // Brand filtering marks the view's key type 4 with empty text.
            view.setKeyType(4, "");
            StringBuilder stringBuilder = new StringBuilder();
            // Names are appended from "其他品牌", then "高端连锁", then "快捷连锁". Checked "不限" entries are
            // skipped, except in the last list when nothing else has been appended. Only 不限
            // checked gives "不限"; A in 其他品牌 plus B in 高端连锁 gives "A|B".
            if (quickHotel.size() > 0) {
                MobclickAgent.onEvent(mContext.get(), "JDLB_TJ_PP1");
                for (FilterModel model : quickHotel) {
                    if (model.isCheck && !model.filterName.equalsIgnoreCase("不限")) {
                        stringBuilder.append(model.filterName).append("|");
                    }
                }
            }
            if (highQualityHotel.size() > 0) {
                MobclickAgent.onEvent(mContext.get(), "JDLB_TJ_PP2");
                for (FilterModel model : highQualityHotel) {
                    if (model.isCheck && !model.filterName.equalsIgnoreCase("不限")) {
                        stringBuilder.append(model.filterName).append("|");
                    }
                }
            }
            if (othersHotel.size() > 0) {
                MobclickAgent.onEvent(mContext.get(), "JDLB_TJ_PP3");
                for (FilterModel model : othersHotel) {
                    if (model.isCheck && (!model.filterName.equalsIgnoreCase("不限") || (model.filterName.equalsIgnoreCase("不限") && stringBuilder.length() == 0))) {
                        stringBuilder.append(model.filterName).append("|");
                    }
                }
            }
            // Drops the trailing "|" left by the join.
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            hotelListQueryReq.brand = stringBuilder.toString();

        } else {
            hotelListQueryReq.brand = null;
        }

        //判断是否是商业区或者行政区
        if ((threeLevelinkModel != null && filterData.get("商业区").isChildrenSelect)
                || (threeLevelinkModel != null && filterData.get("行政区").isChildrenSelect)) {
            // Business areas and administrative districts are handled independently, and each is
            // written only when its second-level list is non-empty.
            List<FilterModel> busi = threeLevelinkModel.mFirst2TwoLinkData.get("商业区");
            List<FilterModel> administList = threeLevelinkModel.mFirst2TwoLinkData.get("行政区");
            if (busi != null && busi.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (FilterModel model : busi) {
                    if (model.isCheck && !model.filterName.equalsIgnoreCase("不限")) {
                        stringBuilder.append(model.filterName).append("|");
                    }
                }
                // The view label is set only when something is chosen, but type 1 and busi are
                // assigned even when the joined string is empty.
                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    view.setKeyType(2, stringBuilder.toString());
                }
                hotelListQueryReq.type = 1;
                hotelListQueryReq.busi = stringBuilder.toString();
                MobclickAgent.onEvent(mContext.get(), "JDLB_TJ_SYQ");
            } else {
                hotelListQueryReq.busi = null;
            }
            if (administList != null && administList.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (FilterModel model : administList) {
                    if (model.isCheck && !model.filterName.equalsIgnoreCase("不限")) {
                        stringBuilder.append(model.filterName).append("|");
                    }
                }
                // Districts mark the view's key type 1 with empty text; type 2 and zone are again
                // set even when nothing is chosen.
                if (stringBuilder.length() > 0) {
                    view.setKeyType(1, "");
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                hotelListQueryReq.type = 2;
                hotelListQueryReq.zone = stringBuilder.toString();
                MobclickAgent.onEvent(mContext.get(), "JDLB_TJ_XZQ");
            } else {
                hotelListQueryReq.zone = null;
            }
        } else {
            hotelListQueryReq.busi = null;
            hotelListQueryReq.zone = null;
        }

        //判断是否有距离要求
        //0.5 1 2 3 4 8 10
        String distance = spUtils.getValue("hotel_filter_distance", "");
        // Where the distance comes from: a selected "距离" branch takes the first checked entry
        // other than 不限, keeping the stored preference if none is checked. Metro or airport
        // filters force "4公里以内". Any other case clears it.
        if (threeLevelinkModel != null && filterData.get("距离").isChildrenSelect) {
            if (threeLevelinkModel.mFirst2TwoLinkData.get("距离") != null) {
                for (FilterModel model : threeLevelinkModel.mFirst2TwoLinkData.get("距离")) {
                    if (model.isCheck && !model.filterName.equalsIgnoreCase("不限")) {
                        distance = model.filterName;
                        break;
                    }
                }
            }

        } else if ((filterData != null && (filterData.get("地铁站").isChildrenSelect || filterData.get("机场车站").isChildrenSelect))) {
            distance = "4公里以内";
        } else {
            distance = null;
        }

        // Labels are matched by substring in the order "500", "1公里", "2", "3", "4", "8", "10".
        // "10公里" does not contain "1公里", so it reaches 10.0; "4公里以内" gives 4.0. A label matching
        // none leaves dist unchanged.
        if (!TextUtils.isEmpty(distance)) {
            if (distance.contains("500")) {
                MobclickAgent.onEvent(mContext.get(), "JDLB_TJ_JL");
                hotelListQueryReq.dist = 0.5;
            } else if (distance.contains("1公里")) {
                MobclickAgent.onEvent(mContext.get(), "JDLB_TJ_JL");
                hotelListQueryReq.dist = 1.0;
            } else if (distance.contains("2")) {
                MobclickAgent.onEvent(mContext.get(), "JDLB_TJ_JL");
                hotelListQueryReq.dist = 2.0;
            } else if (distance.contains("3")) {
                MobclickAgent.onEvent(mContext.get(), "JDLB_TJ_JL");
                hotelListQueryReq.dist = 3.0;
            } else if (distance.contains("4")) {
                MobclickAgent.onEvent(mContext.get(), "JDLB_TJ_JL");
                hotelListQueryReq.dist = 4.0;
            } else if (distance.contains("8")) {
                MobclickAgent.onEvent(mContext.get(), "JDLB_TJ_JL");
                hotelListQueryReq.dist = 8.0;
            } else if (distance.contains("10")) {
                MobclickAgent.onEvent(mContext.get(), "JDLB_TJ_JL");
                hotelListQueryReq.dist = 10.0;
            }
        } else {
            // With no distance, a located user gets a 4 km radius and anyone else gets no radius.
            hotelListQueryReq.dist = isLocateSuccess ? 4.0 : null;
        }
        //设施服务
        if ((threeLevelinkModel != null && filterData.get("设施服务").isChildrenSelect) && (threeLevelinkModel.mFirst2TwoLinkData.get("设施服务") != null) &&
                (threeLevelinkModel.mFirst2TwoLinkData.get("设施服务").size() > 0)) {
            MobclickAgent.onEvent(mContext.get(), "JDLB_TJ_SSFW");

            // Breakfast and parking are recomputed from the facility entries, replacing any values
            // set by the top filter.
            hotelListQueryReq.park = 0;
            hotelListQueryReq.breakf = 0;
            for (FilterModel model : threeLevelinkModel.mFirst2TwoLinkData.get("设施服务")) {
                if (model.filterName.contains("早餐") && model.isCheck) {
                    hotelListQueryReq.breakf = 1;
                } else if (model.filterName.contains("停车") && model.isCheck) {
                    hotelListQueryReq.park = 1;
                }
            }
        }

        //地铁站/机场车站筛选
        if ((threeLevelinkModel != null && filterData.get("地铁站").isChildrenSelect)
                && (threeLevelinkModel.mFirst2TwoLinkData.get("地铁站") != null) &&
                (threeLevelinkModel.mFirst2TwoLinkData.get("地铁站").size() > 0)) {

            // For each metro line whose children are selected, the checked stations are collected
            // from the third-level list keyed by that line's name.
            StringBuilder stringBuilder = new StringBuilder();
            for (FilterModel model : threeLevelinkModel.mFirst2TwoLinkData.get("地铁站")) {
                if (model.isChildrenSelect && threeLevelinkModel.mSecond2ThreeLinkData != null &&
                        (threeLevelinkModel.mSecond2ThreeLinkData.get(model.filterName) != null)) {
                    for (FilterModel metro : threeLevelinkModel.mSecond2ThreeLinkData.get(model.filterName)) {
                        if (metro.isCheck && !metro.filterName.equalsIgnoreCase("不限")) {
                            stringBuilder.append(metro.filterName + "|");
                        }
                    }
                }
            }

            // The key and type 8 are replaced only when at least one station is chosen; otherwise
            // the key set above stays.
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                hotelListQueryReq.key = stringBuilder.toString();
                view.setKeyType(6, hotelListQueryReq.key);
                hotelListQueryReq.type = 8;
            }

        }
        if ((threeLevelinkModel != null && filterData.get("机场车站").isChildrenSelect)
                && (threeLevelinkModel.mFirst2TwoLinkData.get("机场车站") != null) &&
                (threeLevelinkModel.mFirst2TwoLinkData.get("机场车站").size() > 0)) {
            // Airports and stations come straight from the second-level list. This block runs
            // after the metro block, so its key and type 7 win when both are chosen.
            StringBuilder stringBuilder = new StringBuilder();
            for (FilterModel model : threeLevelinkModel.mFirst2TwoLinkData.get("机场车站")) {
                if (model.isCheck && !model.filterName.equalsIgnoreCase("不限")) {
                    stringBuilder.append(model.filterName + "|");
                }
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                hotelListQueryReq.key = stringBuilder.toString();
                view.setKeyType(7, hotelListQueryReq.key);
                hotelListQueryReq.type = 7;
            }


        }

        // If the request is still a keyword search with a non-empty key, the station labels are
        // cleared and the key is shown as the keyword label, type 5.
        if (hotelListQueryReq.key != null && !hotelListQueryReq.key.isEmpty() && hotelListQueryReq.type == 6) {
            view.setKeyType(7, "");
            view.setKeyType(6, "");
            view.setKeyType(5, hotelListQueryReq.key);
        }
        // The final request is saved under "hotel_list_req" before the reload;
        // dealWithSearchKeyResult saves to the same entry.
        mSpUtils.setValue("hotel_list_req", JSON.toJSONString(hotelListQueryReq));

        fetchHotelListInfo(hotelListQueryReq, true);
    }

    /**
     * 搜索结果的处理
     *
     * @param hotelListQueryReq 酒店列表请求参数
     * @param mHotelListTmp     一个临时的hotelListReq对象，用于记录值
     * @param searchKeyResult   搜索结果
     */
    @Override
    public void dealWithSearchKeyResult(HotelListQueryReq hotelListQueryReq,
                                        HotelListQueryReq mHotelListTmp,
                                        HSearchOutKeyRes searchKeyResult) {
        // A null result changes nothing and fetches nothing.
        if (searchKeyResult != null) {
            // 区域类的搜索结果先清空之前的区域条件
            if (searchKeyResult.keyWordType.equalsIgnoreCase("商圈")
                    || searchKeyResult.keyWordType.equalsIgnoreCase("行政区")
                    || searchKeyResult.keyWordType.equalsIgnoreCase("地铁站")
                    || searchKeyResult.keyWordType.equalsIgnoreCase("机场车站")) {
                hotelListQueryReq.zone = null;
                hotelListQueryReq.busi = null;
                hotelListQueryReq.metro = null;
                hotelListQueryReq.airPortStation = null;
            }
            // Distance is always cleared, and only the landmark, metro and airport cases set it
            // again, to 4 km.
            hotelListQueryReq.dist = null;
            switch (searchKeyResult.keyWordType) {
                case "品牌":
                    view.setKeyType(4, searchKeyResult.keyName);
                    hotelListQueryReq.type = 0;
                    hotelListQueryReq.brand = searchKeyResult.keyName;
                    break;
                case "商圈":
                    view.setKeyType(2, searchKeyResult.keyName);
                    hotelListQueryReq.type = 1;
                    hotelListQueryReq.busi = searchKeyResult.keyName;
                    break;
                case "行政区":
                    // With secondCityType -1 the district goes into zone; any other value puts it
                    // into key instead.
                    if (hotelListQueryReq.secondCityType == -1) {
                        hotelListQueryReq.zone = searchKeyResult.keyName;
                    } else {
                        hotelListQueryReq.key = searchKeyResult.keyName;
                    }
                    view.setKeyType(1, searchKeyResult.keyName);
                    hotelListQueryReq.type = 2;

                    break;
                case "酒店":
                    view.setKeyType(5, searchKeyResult.keyName);
                    hotelListQueryReq.key = searchKeyResult.keyName;
                    hotelListQueryReq.type = 4;
                    break;
                // A landmark search sets the landmark's coordinates, a 4 km radius, sort 2 and the
                // sort label "距离".
                case "地标":
                    view.setKeyType(3, searchKeyResult.keyName);
                    hotelListQueryReq.type = 5;
                    hotelListQueryReq.lat = searchKeyResult.latitude;
                    hotelListQueryReq.lon = searchKeyResult.longitude;
                    hotelListQueryReq.dist = 4.0;
                    hotelListQueryReq.sort = 2;
                    hotelListQueryReq.key = searchKeyResult.keyName;
                    hotelListQueryReq.sortN = "距离";
                    break;
                // Only a "关键词" result revives the keyword and snapshots it, so later area filter
                // changes write it back into key.
                case "关键词":
                    view.setKeyType(5, searchKeyResult.keyName);
                    hotelListQueryReq.key = searchKeyResult.keyName;
                    mKeyIsValid = true;
                    mTempKey = searchKeyResult.keyName;
                    hotelListQueryReq.type = 6;
                    break;
                case "地铁站":
                    view.setKeyType(6, searchKeyResult.keyName);
                    hotelListQueryReq.dist = 4.0;
                    hotelListQueryReq.type = 8;
                    hotelListQueryReq.key = searchKeyResult.keyName;
                    break;
                // Both spellings of the airport/station type are handled the same way.
                case "机场火车站":
                case "机场车站":
                    view.setKeyType(7, searchKeyResult.keyName);
                    hotelListQueryReq.type = 7;
                    hotelListQueryReq.dist = 4.0;
                    hotelListQueryReq.key = searchKeyResult.keyName;
                    break;
                default:
                    view.setKeyType(5, searchKeyResult.keyName);
                    hotelListQueryReq.key = searchKeyResult.keyName;
                    hotelListQueryReq.type = 6;
                    break;
            }

            // The chosen fields are copied into the caller's temporary request. airPortStation and
            // metro both receive key whatever the result type was.
            mHotelListTmp.type = hotelListQueryReq.type;
            mHotelListTmp.brand = hotelListQueryReq.brand;
            mHotelListTmp.busi = hotelListQueryReq.busi;
            mHotelListTmp.airPortStation = hotelListQueryReq.key;
            mHotelListTmp.metro = hotelListQueryReq.key;
            mHotelListTmp.zone = hotelListQueryReq.zone;
            mSpUtils.setValue("hotel_list_req", JSON.toJSONString(hotelListQueryReq));

            fetchHotelListInfo(hotelListQueryReq, true);
        }
    }

    /**
     * 处理定位成功的事件
     *
     * @param hotelListQueryReq     酒店列表的请求Model
     * @param locationSuccessNotify 定位的结果数据
     */
    @Override
    public void dealWithLocateSuccess(final HotelListQueryReq hotelListQueryReq,
                                      LocationSuccessNotify locationSuccessNotify) {
        // Nothing happens without a location result. Otherwise paging restarts, the radius is set
        // to 4 km and the coordinates are stored.
        if (locationSuccessNotify != null && locationSuccessNotify.locationResultModel != null) {
            hotelListQueryReq.pn = 1;
            hotelListQueryReq.dist = 4.0;
            hotelListQueryReq.lat = locationSuccessNotify.locationResultModel.getLatitude();
            hotelListQueryReq.lon = locationSuccessNotify.locationResultModel.getLongitude();


            // The cities match if either name contains the other, so "北京" and "北京市" count as the
            // same city, and the request keeps its current code. Otherwise the city code is looked
            // up by the located name.
            String cityName = getLocalCityName();
            // Stored before the comparison and kept even when the cities differ, so the caption
            // always shows the located city.
            mLocationCityName = locationSuccessNotify.getLocation().getCity();
            if (mLocationCityName.contains(cityName) || cityName.contains(mLocationCityName)) {
                fetchHotelListInfo(hotelListQueryReq, true);
            } else {
                CityRepositoryImpl cityRepository = new CityRepositoryImpl();
                cityRepository.getHotelDomesticCitiesByName(mLocationCityName, BizType.HOTEL)
                        .subscribe(new Consumer<List<MiddleWareCity>>() {
                            @Override
                            public void accept(List<MiddleWareCity> cities) throws Exception {
                                // The first matching city's code is used. With no match, or if the
                                // lookup fails, the fixed fallback code is used, and the list is
                                // reloaded in every case.
                                if (cities != null && cities.size() > 0) {
                                    hotelListQueryReq.code = cities.get(0).realmGet$code();
                                } else {
                                    hotelListQueryReq.code = "001001001";
                                }
                                fetchHotelListInfo(hotelListQueryReq, true);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hotelListQueryReq.code = "001001001";
                                fetchHotelListInfo(hotelListQueryReq, true);
                            }
                        });
            }
        }
    }

    /**
     * 解析地图右下角文字信息
     */
    @Override
    public void analysisMarkerMapInfoText() {
        // The caption uses the located city if one is known, otherwise the cached stay city. For
        // city 北京, total 120 and shown 20 it reads "北京 (共120家, 展示20家)".
        String cityName;
        if (TextUtils.isEmpty(mLocationCityName)) {
            cityName = getLocalCityName();
        } else {
            cityName = mLocationCityName;
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(cityName).append(" (共");
        stringBuilder.append(mHotelTotalCount).append("家, 展示");
        stringBuilder.append(mHotelShowCount).append("家)");
        view.showMarkerMapInfoText(stringBuilder.toString());
    }

    @Override
    public void checkCurrentUserStandar(TSHotelQueryRuleReq standardInfoRequest) {
        // Runs the standard-rule query; on error the view receives null, so
        // notifyQueryStandardResult must accept null.
        TSStandardHotelRuleRepository repository = new TSStandardHotelRuleImpl();
        repository.queryRuleResult(standardInfoRequest, new TSNetDataResponse<QueryStandardResponeResult>() {
            @Override
            public void onSuccess(QueryStandardResponeResult tsHotelRuleResponse) {
                view.notifyQueryStandardResult(tsHotelRuleResponse);
            }

            @Override
            public void onError(String errorContent) {
                view.notifyQueryStandardResult(null);
            }
        });
    }

    /**
     * 获取已搜索城市定位城市
     */
    private String getLocalCityName() {
        // Reads the cached stay city JSON and falls back to "北京" when it is missing or does not
        // parse.
        String cityHistory = mSpUtils.getValue("hotel_stay_city", "");
        HotelCityModel cityModel = JSON.parseObject(cityHistory, HotelCityModel.class);
        String cityName;

        if (TextUtils.isEmpty(cityHistory) || cityModel == null)
            cityName = "北京";
        else
            cityName = cityModel.cityName;

        return cityName;
    }
}
