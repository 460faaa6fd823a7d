/*
 * Loads the frequent-traveler and company-staff list for the booking screen, choosing between the
 * local cache and a network call. loadFlyer first checks on an IO thread whether the company's
 * department data and the user's common-passenger data are still valid in the cache, and records
 * the two answers in mCachedCompanyInfo and mCachedFrequent. Back on the main thread it picks one
 * of three paths: all from cache, company from cache plus travelers from the network, or
 * everything from the network. Cached rows are rebuilt into the same response type the network
 * returns, so IBusinessLoadFlyer.loadFlyer gets one shape from either source; on the mixed path it
 * is called once per source.
 */
package com.na517.flight.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.req.QueryFrequentTravelerAndStaffRequest;
import com.na517.flight.fragment.listener.IBusinessLoadFlyer;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.commonIdCardTable;
import com.na517.flight.model.userCommonPassengersTable;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.DeptTable;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.IdentityCardInfoVo;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.response.QueryFrequentTravelerAndStaffResponse;
import com.tools.cache.CacheCompont;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.reactivestreams.Subscription;

public class LoadFlyerPresent {
    /**
     * Supplies the request, receives the loading-dialog calls and receives each finished response.
     */
    IBusinessLoadFlyer mIBusinessLoadFlyer;

    public LoadFlyerPresent(IBusinessLoadFlyer businessLoadFlyer) {
        mIBusinessLoadFlyer = businessLoadFlyer;
    }

    /**
     * Cache-validity flags. cachedQuery writes them on an IO thread and loadFlyer's onComplete
     * reads them on the main thread; they hold the result of the latest check.
     */
    private boolean mCachedCompanyInfo;
    private boolean mCachedFrequent;


    public void loadFlyer(final Context context) {
        final QueryFrequentTravelerAndStaffRequest request = mIBusinessLoadFlyer.getLoadFlyerRequest();
        String companyId = FlightAccountInfo.getAccountInfo().companyNo;

        // cachedQuery emits no items, only completion, so all the work is in onComplete; onNext is
        // never reached and errors are ignored.
        cachedQuery(companyId).subscribeWith(new FlowableSubscriber<Boolean>() {
            @Override
            public void onSubscribe(Subscription s) {

            }

            @Override
            public void onNext(Boolean aBoolean) {

            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {
                /**
                 * 公司信息和旅客信息都已缓存：只从本地获取
                 * {@link QueryFrequentTravelerAndStaffRequest#AllUserOrDeptUser}
                 */

                if (mCachedCompanyInfo && mCachedFrequent) {
                    // Both cached: the cached staff and the cached frequent travelers are read
                    // together, with no network call.
                    sourceData(context, request, true);
                } else if (mCachedCompanyInfo && !mCachedFrequent) {
                    //只有公司信息已缓存，先从本地获取公司信息，再从网络获取旅客信息
                    sourceData(context, request, false);
                    // Company cached, travelers not: the cached company data is loaded without
                    // travelers. The network request then goes out with AllUserOrDeptUser 2 and
                    // isShowLoading false, so its onLoading shows no dialog.
                    request.AllUserOrDeptUser = 2;
                    loadData(context, request, false);
                } else {
                    // Every other case, including travelers cached but company not, sends the full
                    // request with AllUserOrDeptUser 0 and lets onLoading show the dialog.
                    request.AllUserOrDeptUser = 0;
                    loadData(context, request, true);
                }
            }

        });


    }

    /**
     * The emitter completes without calling onNext, so the Flowable's only effect is setting the
     * two flags. subscribeOn runs the cache checks off the main thread, and observeOn delivers
     * completion back on it.
     */
    private Flowable<Boolean> cachedQuery(final String companyId) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> e) throws Exception {
                // Department data is keyed by company number; common-passenger data is keyed by
                // user number.
                mCachedCompanyInfo = CacheCompont.isSubCacheItemValid("deptInfo", companyId);
                mCachedFrequent = CacheCompont.isSubCacheItemValid("userCommonPassengerInfo", FlightAccountInfo.getAccountInfo().userNo);
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 加载本地数据
     *
     * @param context
     * @param request
     */
    private void sourceData(
            final Context context,
            final QueryFrequentTravelerAndStaffRequest request, final boolean isNeedFrequentFlyer) {
        // The single response is wrapped into the list shape the cache query callback expects, and
        // onSuccess hands the first element to the view.
        final CacheDataSupport.QueryCallback<QueryFrequentTravelerAndStaffResponse> callback =
                new CacheDataSupport.QueryCallback<QueryFrequentTravelerAndStaffResponse>() {
                    @Override
                    public void onSuccess(List<QueryFrequentTravelerAndStaffResponse> result) {
                        mIBusinessLoadFlyer.dismissLoadingDialog();
                        mIBusinessLoadFlyer.loadFlyer(result.get(0));
                    }

                    @Override
                    public void onError(Exception e) {
                        mIBusinessLoadFlyer.dismissLoadingDialog();
                    }

                };
        mIBusinessLoadFlyer.showLoadingDialog();
        Flowable.create(new FlowableOnSubscribe<QueryFrequentTravelerAndStaffResponse>() {
            @Override
            public void subscribe(FlowableEmitter<QueryFrequentTravelerAndStaffResponse> e) throws Exception {
                // Built on an IO thread; the company ID and name come from the request's booking
                // user info.
                QueryFrequentTravelerAndStaffResponse response = sourceFromDatabase(request.BookingUserInfo.CompanyID,request.BookingUserInfo.CompanyName);
                // When isNeedFrequentFlyer is false, TravellerList stays the empty list that
                // sourceFromDatabase starts with.
                if(isNeedFrequentFlyer)
                response.TravellerList = sourceFrequentFlyer();
                // Only one item is emitted and the emitter never completes; the consumer below
                // handles that single item.
                e.onNext(response);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QueryFrequentTravelerAndStaffResponse>() {
                    @Override
                    public void accept(QueryFrequentTravelerAndStaffResponse response) throws Exception {
                        List<QueryFrequentTravelerAndStaffResponse> result = new ArrayList<>();
                        result.add(response);
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed database read only closes the dialog; no message is shown.
                        mIBusinessLoadFlyer.dismissLoadingDialog();
                    }
                });
    }

    /**
     * 网络加载数据
     *
     * @param context
     * @param request
     * @param isShowLoading
     */
    private void loadData(final Context context, final QueryFrequentTravelerAndStaffRequest request, final boolean isShowLoading) {
        // Sends the request to the older flight root path under this method name, and parses the
        // reply JSON with fastjson into the same response type the cache path builds.
        NetWorkUtils.start(context, UrlFlightPath.getOldFlightRootPath(), "Query_Frequent_Traveler_And_CompanyStaff", request, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                mIBusinessLoadFlyer.dismissLoadingDialog();
                QueryFrequentTravelerAndStaffResponse response = com.alibaba.fastjson.JSON.parseObject(result, QueryFrequentTravelerAndStaffResponse.class);
                if (response.TravellerList != null) {
                    for (FrequentPassenger frequentFlyer :
                            response.TravellerList) {
                        // PassengerSource 1 marks a traveler as an outer contact, the same rule
                        // sourceFrequentFlyer applies to cached rows.
                        if(frequentFlyer.PassengerSource==1)
                            frequentFlyer.isOuterContact = 1;
                    }
                }
                mIBusinessLoadFlyer.loadFlyer(response);
            }

            @Override
            public void onLoading() {
                // When isShowLoading is false, this request runs without a dialog of its own.
                if (isShowLoading)
                    mIBusinessLoadFlyer.showLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                mIBusinessLoadFlyer.dismissLoadingDialog();
                // A null error gets a generic message in place of its text.
                if (error == null) {
                    ToastUtils.showMessage("未知错误");
                } else {
                    ToastUtils.showMessage(error.getMessage());
                }
            }
        });
    }

    /**
     * Rebuilds company staff info from the cached tables. Departments whose superior is companyId
     * become OutQueryDeptList, and staff rows whose deptNO equals companyId are grouped by first
     * letter. With no departments cached it returns only an empty TravellerList; with departments
     * but no staff it returns the department list without letter groups.
     */
    private QueryFrequentTravelerAndStaffResponse sourceFromDatabase(String companyId, String companyName) {
        QueryFrequentTravelerAndStaffResponse response = new QueryFrequentTravelerAndStaffResponse();
        response.TravellerList = new ArrayList<FrequentPassenger>();


        List<DeptTable> deptTableList = CacheDataSupport.find(DeptTable.class, "superDeptNO = ?", new String[]{companyId});
        if (deptTableList == null || deptTableList.isEmpty()) return response;
        else {
            response.CompanyStaffInfo = new CompanyStaffInfoVo();
            response.CompanyStaffInfo.OutQueryDeptList = new ArrayList<>();
            for (DeptTable deptTable : deptTableList) {
                // The company's own row is skipped, so a row whose deptNO equals companyId never
                // appears in the department list.
                if (!deptTable.deptNO.equals(companyId)) {
                    OutQueryDeptInfoTo deptTo = new OutQueryDeptInfoTo();
                    deptTo.DeptNO = deptTable.deptNO;
                    deptTo.DeptName = deptTable.deptName;
                    response.CompanyStaffInfo.OutQueryDeptList.add(deptTo);
                }
            }
            List<StaffTable> staffTableList = CacheDataSupport.find(StaffTable.class, "deptNO = ?", new String[]{companyId});
            if (staffTableList == null || staffTableList.isEmpty()) return response;
            else {
                // TreeMap keeps the letter groups sorted by key, so FirstLetterStaffInfoList comes
                // out in ascending order. For example, staff with letters B, A, B give group A
                // with one person, then group B with two, and each group keeps the query order.
                TreeMap<String, List<CoWorkerVo>> map = new TreeMap<>();
                for (StaffTable staff : staffTableList) {
                    CoWorkerVo vo = CoWorkerVo.convertStaffToCoWorkerVo(staff, companyName);
                    // Staff that share a first letter land in the same list: the first creates it
                    // and the rest append to it.
                    List<CoWorkerVo> coWorkerVoList = map.get(vo.NameFirstLetter);
                    if (coWorkerVoList == null) {
                        coWorkerVoList = new ArrayList<>();
                        coWorkerVoList.add(vo);
                        map.put(vo.NameFirstLetter, coWorkerVoList);
                    } else {
                        coWorkerVoList.add(vo);
                    }
                }
                response.CompanyStaffInfo.FirstLetterStaffInfoList = new ArrayList<>();
                Set<String> tempSet = map.keySet();
                for (String key :
                        tempSet) {
                    FirstLetterAndStaffInfoVo staffInfoTo = new FirstLetterAndStaffInfoVo();
                    staffInfoTo.FirstLetter = key;
                    staffInfoTo.StaffList = map.get(key);
                    response.CompanyStaffInfo.FirstLetterStaffInfoList.add(staffInfoTo);
                }
            }
        }
        return response;
    }

    /**
     * Reads the current company's cached common passengers with travelType "0", ordered by
     * passengerIndex and passing "0, 9" as the limit argument. Each row is converted to a
     * FrequentPassenger, and the identity cards cached under its staffNO are attached.
     */
    private List<FrequentPassenger> sourceFrequentFlyer() {
        List<userCommonPassengersTable> passengersTables = CacheDataSupport.find(userCommonPassengersTable.class, "enterpriseNO = ? and travelType = ?", new String[]{FlightAccountInfo.getAccountInfo().companyNo, "0"}, null, null, "passengerIndex ASC", "0, 9");
        List<FrequentPassenger> frequentFlyers = new ArrayList<>();
        for (userCommonPassengersTable passengersTable : passengersTables) {
            FrequentPassenger frequentFlyer = new FrequentPassenger();
            frequentFlyer.keyId = passengersTable.keyID;
            frequentFlyer.PassengerNameCh = passengersTable.passengerNameCh;
            frequentFlyer.PassengerNameEn = passengersTable.passengerNameEn;
            frequentFlyer.PassengerFullSpell = passengersTable.passengerFullSpell;
            frequentFlyer.PassengerTypeID = passengersTable.passengerTypeID;
            // The type name is derived from the type ID rather than read from the row.
            frequentFlyer.PassengerTypeName = FrequentPassenger.convertPassengerType(passengersTable.passengerTypeID);
            frequentFlyer.passengerGender = passengersTable.passengerGender;
            frequentFlyer.passengerBirth = passengersTable.passengerBirth;
            frequentFlyer.passengerPhone = passengersTable.passengerPhone;
            frequentFlyer.StaffInfo = new StaffTMCInfo();
            frequentFlyer.StaffInfo.StaffID = passengersTable.staffNO;
            frequentFlyer.StaffInfo.UserNo = passengersTable.userNO;
            // Company ID and name come from the current account, not from the cached row.
            frequentFlyer.StaffInfo.CompanyID = FlightAccountInfo.getAccountInfo().companyNo;
            frequentFlyer.StaffInfo.CompanyName = FlightAccountInfo.getAccountInfo().companyName;
            frequentFlyer.StaffInfo.PositionID = null;
            frequentFlyer.PassengerSource = passengersTable.passengerSource;
            frequentFlyer.UserNo = passengersTable.userNO;
            frequentFlyer.PassengerRelationId = passengersTable.staffNO;
            frequentFlyer.IsSeniorExecutive = passengersTable.isSeniorExecutive;
            List<commonIdCardTable> commonIdCardTables = CacheDataSupport.find(commonIdCardTable.class, "staffNO = ?", new String[]{passengersTable.staffNO});
            // The first cached card becomes the default certificate, and every card, the first
            // included, goes into IdentityCardInfoList. A passenger with no cards keeps both
            // unset.
            if (!commonIdCardTables.isEmpty()) {
                frequentFlyer.passengerCertNum = commonIdCardTables.get(0).identityCardNO;
                frequentFlyer.passengerCertTypeName = commonIdCardTables.get(0).identityCardTypeName;
                frequentFlyer.passengerCertTypeID = commonIdCardTables.get(0).identityCardType;
                frequentFlyer.IdentityCardInfoList = new ArrayList<>();
                for (commonIdCardTable table :
                        commonIdCardTables) {
                    IdentityCardInfoVo cardInfoVo = new IdentityCardInfoVo();
                    cardInfoVo.IdentityCardNO = table.identityCardNO;
                    cardInfoVo.IdentityCardType = table.identityCardType;
                    cardInfoVo.IdentityCardTypeName = table.identityCardTypeName;
                    frequentFlyer.IdentityCardInfoList.add(cardInfoVo);
                }
            }
            if(frequentFlyer.PassengerSource == 1)
                frequentFlyer.isOuterContact = 1;
            frequentFlyers.add(frequentFlyer);
        }
        return frequentFlyers;
    }
}
