/*
 * Loads the traveller lists for a booking screen, choosing between the local cache database and
 * the server. loadFlyer first runs cachedQuery on an IO thread to check whether the company's
 * department data and the user's frequent-passenger data are still valid, storing the answers in
 * two fields. When that completes on the main thread, it picks a branch. Cached data is rebuilt by
 * sourceData from database tables through sourceFromDatabase and sourceFrequentFlyer, and missing
 * data is fetched by loadData. Either way, the result and the loading dialog go through the
 * IBusinessLoadFlyer given to the constructor.
 */
package com.lanvedor.business.flight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.business.request.model.QueryFrequentTravelerAndStaffRequest;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.model.commonIdCardTable;
import com.lanvedor.model.userCommonPassengersTable;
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

/**
 * Description ： 加载出行人
 */
public class LoadFlyerPresent {

    /**
     * View-side callback that supplies the request, receives every result (from the database or
     * the server) and shows or hides the loading dialog.
     */
    IBusinessLoadFlyer mIBusinessLoadFlyer;

    /**
     * Cache-validity flags written by cachedQuery on an IO thread and read in its onComplete on
     * the main thread; they hold the outcome of the most recent check and mean nothing before that
     * completion.
     */
    private boolean mCachedCompanyInfo;
    private boolean mCachedFrequent;

    public LoadFlyerPresent(IBusinessLoadFlyer businessLoadFlyer) {
        this.mIBusinessLoadFlyer = businessLoadFlyer;
    }

    /**
     * The request returned by getLoadFlyerRequest is modified in place (AllUserOrDeptUser) before
     * it is sent. The company id that keys the department cache comes from the current account.
     */
    public void loadFlyer(Context context) {

        final QueryFrequentTravelerAndStaffRequest request = mIBusinessLoadFlyer.getLoadFlyerRequest();
        String companyId = Na517Application.getInstance().getAccountInfo().getCompanyID();

        // cachedQuery emits no items, so onNext is never reached. All branching happens in
        // onComplete, which runs on the main thread after both flags have been written.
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

                // Example: deptInfo valid and userCommonPassengerInfo expired takes the middle
                // branch. That branch shows local colleagues at once and also asks the server, so
                // the view's loadFlyer can be called twice, in whichever order the two finish.
                if (mCachedCompanyInfo && mCachedFrequent) {//同时存在常用出行人和公司同事
                    sourceData(context, request, true);
                } else if (mCachedCompanyInfo && !mCachedFrequent) {//存在同事
                    sourceData(context, request, false);//加载本地出行人
                    request.AllUserOrDeptUser = 2;//只请求机构下同事
                    // isShowLoading is false because sourceData has already shown the dialog; both
                    // paths dismiss it, so whichever finishes first closes it.
                    loadData(context, request, false);//请求服务器出行人信息
                } else {//不存在同事和常用出行人
                    // Nothing usable is cached, so the full query goes out with the loading dialog
                    // enabled.
                    request.AllUserOrDeptUser = 0;
                    loadData(context, request, true);//请求同事和常用出行人数据
                }
            }
        });
    }

    /**
     * Checks both cache items on an IO thread, copies the answers into the fields and completes;
     * observeOn delivers onComplete on the main thread. The company id keys the department cache,
     * while the account's user number keys the frequent-passenger cache.
     */
    private Flowable<Boolean> cachedQuery(final String companyId) {

        return Flowable.create(new FlowableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(FlowableEmitter<Boolean> e) throws Exception {

                boolean cachedCompanyInfo = CacheCompont.isSubCacheItemValid("deptInfo", companyId);
                boolean cachedFrequent = CacheCompont.isSubCacheItemValid("userCommonPassengerInfo", Na517Application.getInstance().getAccountInfo().getmUserNo());

                mCachedFrequent = cachedFrequent;
                mCachedCompanyInfo = cachedCompanyInfo;

                e.onComplete();

            }

        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 加载联系人数据
     *
     * @param context 上下文信息
     */
    private void sourceData(final Context context,
                            final QueryFrequentTravelerAndStaffRequest request,
                            final boolean isNeedFrequentFlyer) {

        // Adapts the one-element list built below: onSuccess hides the dialog and hands element 0
        // to the view.
        final CacheDataSupport.QueryCallback<QueryFrequentTravelerAndStaffResponse> callback = new CacheDataSupport.QueryCallback<QueryFrequentTravelerAndStaffResponse>() {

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
        // The dialog is shown on the calling thread before the database work starts; the success
        // callback and the error consumer both hide it.
        mIBusinessLoadFlyer.showLoadingDialog();

        Flowable.create(new FlowableOnSubscribe<QueryFrequentTravelerAndStaffResponse>() {

            @Override
            public void subscribe(FlowableEmitter<QueryFrequentTravelerAndStaffResponse> e) throws Exception {

                // Colleague data is built for the company named in the request's BookingUserInfo,
                // not the account, and starts with an empty TravellerList.
                QueryFrequentTravelerAndStaffResponse response = sourceFromDatabase(request.BookingUserInfo.CompanyID, request.BookingUserInfo.CompanyName);

                // When false, TravellerList stays the empty list created by sourceFromDatabase.
                if (isNeedFrequentFlyer)
                    response.TravellerList = sourceFrequentFlyer();

                // A single response is emitted; an exception thrown above reaches the error
                // consumer instead.
                e.onNext(response);
            }

        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QueryFrequentTravelerAndStaffResponse>() {
                    @Override
                    public void accept(QueryFrequentTravelerAndStaffResponse response) throws Exception {

                        // Wrapped in a list only to match the QueryCallback signature.
                        List<QueryFrequentTravelerAndStaffResponse> result = new ArrayList<>();
                        result.add(response);
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // Database failures only hide the dialog; the view receives no data and no
                        // message.
                        mIBusinessLoadFlyer.dismissLoadingDialog();
                    }
                });
    }

    /**
     * 请求服务器数据
     *
     * @param context          上下文信息
     * @param request          请求参数
     * @param isShowLoading    是否显示loading
     */
    private void loadData(final Context context,
                          final QueryFrequentTravelerAndStaffRequest request,
                          final boolean isShowLoading) {

        // Posts the request to the flight root path under this action name. onLoading shows the
        // dialog only when isShowLoading is true, while success and error always dismiss it.
        NetWorkUtils.start(context,
                UrlFlightPath.FLIGHT_ROOT_PATH,
                "Query_Frequent_Traveler_And_CompanyStaff", request, new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {

                        mIBusinessLoadFlyer.dismissLoadingDialog();
                        // fastjson maps the JSON body onto the response fields.
                        QueryFrequentTravelerAndStaffResponse response = JSON.parseObject(result, QueryFrequentTravelerAndStaffResponse.class);
                        // Server travellers with PassengerSource 1 get isOuterContact = 1, the
                        // same rule sourceFrequentFlyer applies to database rows, so the view sees
                        // the flag set the same way on both paths.
                        if (response.TravellerList != null) {
                            for (FrequentPassenger frequentFlyer : response.TravellerList) {
                                if (frequentFlyer.PassengerSource == 1) {
                                    frequentFlyer.isOuterContact = 1;
                                }
                            }
                        }
                        mIBusinessLoadFlyer.loadFlyer(response);
                    }

                    @Override
                    public void onLoading() {

                        if (isShowLoading)
                            mIBusinessLoadFlyer.showLoadingDialog();
                    }

                    @Override
                    public void onError(ErrorInfo error) {

                        mIBusinessLoadFlyer.dismissLoadingDialog();
                        // A null ErrorInfo falls back to a fixed unknown-error message.
                        if (error == null)
                            ToastUtils.showMessage("未知错误");
                        else
                            ToastUtils.showMessage(error.getMessage());
                    }
                });
    }

    /**
     * 从数据库获取同事信息
     *
     * @Description 检索数据库所有同事
     * @return 同事信息
     */
    private QueryFrequentTravelerAndStaffResponse sourceFromDatabase(String companyId, String companyName) {

        // TravellerList is always a non-null empty list here; CompanyStaffInfo stays null unless
        // at least one department row exists under the company.
        QueryFrequentTravelerAndStaffResponse response = new QueryFrequentTravelerAndStaffResponse();
        response.TravellerList = new ArrayList<>();

        //检索所有机构
        List<DeptTable> deptTableList = CacheDataSupport.find(DeptTable.class, "superDeptNO = ?", new String[]{companyId});
        // Colleagues are looked up only when departments exist; with no department rows, staff are
        // not queried and the response carries no company data.
        if (deptTableList != null && !deptTableList.isEmpty()) {

            response.CompanyStaffInfo = new CompanyStaffInfoVo();
            response.CompanyStaffInfo.OutQueryDeptList = new ArrayList<>();
            for (DeptTable deptTable : deptTableList) {
                // Rows whose deptNO equals the company id are skipped, so the company node itself
                // is not listed as a department; deptNO must be non-null or equals throws.
                if (!deptTable.deptNO.equals(companyId)) {
                    OutQueryDeptInfoTo deptTo = new OutQueryDeptInfoTo();
                    deptTo.DeptNO = deptTable.deptNO;
                    deptTo.DeptName = deptTable.deptName;
                    response.CompanyStaffInfo.OutQueryDeptList.add(deptTo);
                }
            }


            //检索数据库中所有的同事
            List<StaffTable> staffTableList = CacheDataSupport.find(StaffTable.class, "deptNO = ?", new String[]{companyId});
            if (staffTableList != null && !staffTableList.isEmpty()) {
                // Staff are matched by deptNO equal to the company id. TreeMap keeps the groups
                // sorted by first letter in String order: letters W, L, W yield group L (one
                // person) then W (two), each in database order. A null NameFirstLetter would make
                // TreeMap throw NullPointerException.
                TreeMap<String, List<CoWorkerVo>> map = new TreeMap<>();
                for (StaffTable staff : staffTableList) {
                    CoWorkerVo vo = CoWorkerVo.convertStaffToCoWorkerVo(staff, companyName);
                    List<CoWorkerVo> coWorkerVoList = map.get(vo.NameFirstLetter);
                    if (coWorkerVoList == null) {
                        coWorkerVoList = new ArrayList<>();
                        coWorkerVoList.add(vo);
                        map.put(vo.NameFirstLetter, coWorkerVoList);
                    } else {
                        coWorkerVoList.add(vo);
                    }
                }
                // One FirstLetterAndStaffInfoVo per key, appended in the map's ascending key
                // order.
                response.CompanyStaffInfo.FirstLetterStaffInfoList = new ArrayList<>();
                Set<String> tempSet = map.keySet();
                for (String key : tempSet) {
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
     * 从数据库获取常用出行人信息
     *
     * @return 常用出行人信息
     */
    private List<FrequentPassenger> sourceFrequentFlyer() {

        // Reads at most 9 rows (LIMIT "0, 9" means offset 0, count 9) of the account company's
        // passengers with travelType "0", lowest passengerIndex first.
        List<userCommonPassengersTable> passengersTables = CacheDataSupport.find(userCommonPassengersTable.class,
                "enterpriseNO = ? and travelType = ?", new String[]{Na517Application.getInstance().getAccountInfo().getCompanyID(), "0"},
                null, null, "passengerIndex ASC", "0, 9");

        List<FrequentPassenger> frequentFlyers = new ArrayList<>();

        for (userCommonPassengersTable passengersTable : passengersTables) {
            FrequentPassenger frequentFlyer = new FrequentPassenger();
            frequentFlyer.keyId = passengersTable.keyID;
            frequentFlyer.PassengerNameCh = passengersTable.passengerNameCh;
            frequentFlyer.PassengerNameEn = passengersTable.passengerNameEn;
            frequentFlyer.PassengerFullSpell = passengersTable.passengerFullSpell;
            frequentFlyer.PassengerTypeID = passengersTable.passengerTypeID;
            frequentFlyer.PassengerTypeName = FrequentPassenger.convertPassengerType(passengersTable.passengerTypeID);
            frequentFlyer.passengerGender = passengersTable.passengerGender;
            frequentFlyer.passengerBirth = passengersTable.passengerBirth;
            frequentFlyer.passengerPhone = passengersTable.passengerPhone;
            // StaffInfo is rebuilt from the row's staff and user numbers plus the account's
            // company id and name; PositionID is left null.
            frequentFlyer.StaffInfo = new StaffTMCInfo();
            frequentFlyer.StaffInfo.StaffID = passengersTable.staffNO;
            frequentFlyer.StaffInfo.UserNo = passengersTable.userNO;
            frequentFlyer.StaffInfo.CompanyID = Na517Application.getInstance().getAccountInfo().getCompanyID();
            frequentFlyer.StaffInfo.CompanyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
            frequentFlyer.StaffInfo.PositionID = null;
            frequentFlyer.PassengerSource = passengersTable.passengerSource;
            frequentFlyer.UserNo = passengersTable.userNO;
            frequentFlyer.PassengerRelationId = passengersTable.staffNO;
            frequentFlyer.IsSeniorExecutive = passengersTable.isSeniorExecutive;

            // Each passenger costs one extra query for its ID cards, matched by staffNO.
            List<commonIdCardTable> commonIdCardTables = CacheDataSupport.find(commonIdCardTable.class,
                    "staffNO = ?", new String[]{passengersTable.staffNO});

            // With no cards, the certificate fields and IdentityCardInfoList stay unset. Otherwise
            // the first card found becomes the default certificate and every card is listed.
            if (!commonIdCardTables.isEmpty()) {
                frequentFlyer.passengerCertNum = commonIdCardTables.get(0).identityCardNO;
                frequentFlyer.passengerCertTypeName = commonIdCardTables.get(0).identityCardTypeName;
                frequentFlyer.passengerCertTypeID = commonIdCardTables.get(0).identityCardType;
                frequentFlyer.IdentityCardInfoList = new ArrayList<>();
                for(commonIdCardTable table : commonIdCardTables) {
                    IdentityCardInfoVo cardInfoVo = new IdentityCardInfoVo();
                    cardInfoVo.IdentityCardNO = table.identityCardNO;
                    cardInfoVo.IdentityCardType = table.identityCardType;
                    cardInfoVo.IdentityCardTypeName = table.identityCardTypeName;

                    frequentFlyer.IdentityCardInfoList.add(cardInfoVo);
                }
            }

            // Same PassengerSource 1 rule that loadData applies to server results.
            if (frequentFlyer.PassengerSource == 1) {
                frequentFlyer.isOuterContact = 1;
            }

            frequentFlyers.add(frequentFlyer);
        }

        return frequentFlyers;
    }
}
