/*
 * Loads colleagues and frequent passengers for a passenger-picking screen, from the local database
 * or the server. loadPassenger checks two cache items synchronously on the calling thread and
 * branches on them. With both valid, sourceData builds the response from database tables via
 * sourceFromDatabase and sourceFrequentPassenger on a Dispatch queue; otherwise loadData queries
 * the server. Results and the loading dialog go through the IBusinessLoadPassenger passed to the
 * constructor.
 */
package com.lanvedor.business.flight;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.business.request.model.QueryFrequentTravelerAndStaffRequest;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.model.commonIdCardTable;
import com.lanvedor.model.userCommonPassengersTable;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.IdentityCardInfoVo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.response.QueryFrequentTravelerAndStaffResponse;
import com.tools.cache.CacheCompont;
import com.tools.cache.db.asy.Dispatch;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * Description ： 加载出行人
 */
public class LoadPersonalContactPresent {

    /**
     * View-side callback of type IBusinessLoadPassenger that supplies the request, receives
     * results and controls the loading dialog.
     */
    IBusinessLoadPassenger mIBusinessLoadFlyer;

    public LoadPersonalContactPresent(IBusinessLoadPassenger businessLoadFlyer) {
        this.mIBusinessLoadFlyer = businessLoadFlyer;
    }

    /**
     * Both cache checks run directly on the caller's thread before branching. The company id keys
     * the department cache and the account's user number keys the frequent-passenger cache. The
     * request from getLoadPassengerRequest is changed in place.
     */
    public void loadPassenger(Context context) {

        QueryFrequentTravelerAndStaffRequest request = mIBusinessLoadFlyer.getLoadPassengerRequest();
        String companyId = Na517Application.getInstance().getAccountInfo().getCompanyID();

        boolean cachedCompanyInfo = CacheCompont.isSubCacheItemValid("deptInfo", companyId);
        boolean cachedFrequent = CacheCompont.isSubCacheItemValid("userCommonPassengerInfo", Na517Application.getInstance().getAccountInfo().getmUserNo());

        // With both caches valid, colleagues and frequent travellers are read from the database.
        if (cachedCompanyInfo && cachedFrequent) {//同时存在常用出行人和公司同事
            sourceData(context, request);
        } else if (cachedCompanyInfo && !cachedFrequent) {//存在同事
            request.AllUserOrDeptUser = 2;//只请求机构下同事
            loadData(context, request, false);//请求服务器出行人信息
        } else {//不存在同事和常用出行人
            // Neither cache usable: the request goes out with AllUserOrDeptUser = 1 and the
            // loading dialog enabled.
            request.AllUserOrDeptUser = 1;
            loadData(context, request, true);//请求同事和常用出行人数据
        }
    }

    /**
     * 加载服务器上数据
     *
     * @param context     上下文信息
     * @param request     请求数据
     * @param isShowLoading 是否显示loading
     */
    private void loadData(final Context context,
                          final QueryFrequentTravelerAndStaffRequest request, final boolean isShowLoading) {

        // Same action name as the flight traveller query. onLoading shows the dialog only when
        // isShowLoading is true, while success and error both dismiss it.
        NetWorkUtils.start(context,
                UrlFlightPath.FLIGHT_ROOT_PATH,
                "Query_Frequent_Traveler_And_CompanyStaff", request, new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {

                        mIBusinessLoadFlyer.dismissLoadingDialog();
                        // Parsed with fastjson and handed to the view as parsed.
                        QueryFrequentTravelerAndStaffResponse response = JSON.parseObject(result, QueryFrequentTravelerAndStaffResponse.class);
                        mIBusinessLoadFlyer.loadPassenger(response);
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
     * 加载联系人数据
     *
     * @param context 上下文信息
     */
    private void sourceData(final Context context, final QueryFrequentTravelerAndStaffRequest request) {

        // Receives the one-element list built by the runnable below, hides the dialog and delivers
        // element 0 to the view.
        final CacheDataSupport.QueryCallback<QueryFrequentTravelerAndStaffResponse> callback = new CacheDataSupport.QueryCallback<QueryFrequentTravelerAndStaffResponse>() {

            @Override
            public void onSuccess(final List<QueryFrequentTravelerAndStaffResponse> result) {

                mIBusinessLoadFlyer.dismissLoadingDialog();

                // Delivery is posted with runOnUiThread so it reaches the UI thread whichever
                // thread Dispatch runs on; context must be an Activity, otherwise this cast throws
                // ClassCastException.
                Activity activity = (Activity) context;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mIBusinessLoadFlyer.loadPassenger(result.get(0));
                    }
                });
            }

            @Override
            public void onError(Exception e) {

            }
        };

        // Builds both parts from the database using the account's company id and name, then wraps
        // the response in a one-element list for the callback.
        Runnable runnable = new Runnable() {

            @Override
            public void run() {

                QueryFrequentTravelerAndStaffResponse response = sourceFromDatabase(Na517Application.getInstance().getAccountInfo().getCompanyID(),
                        Na517Application.getInstance().getAccountInfo().getCompanyName());
                // Colleagues come from the database; frequent travellers are filled below.
                response.TravellerList = sourceFrequentPassenger();

                List<QueryFrequentTravelerAndStaffResponse> result = new ArrayList<>();
                result.add(response);
                callback.onSuccess(result);
            }
        };

        // The dialog is shown before the work is queued and is dismissed in the callback's
        // onSuccess.
        mIBusinessLoadFlyer.showLoadingDialog();
        Dispatch dispatch = new Dispatch();
        dispatch.enqueue(runnable);
    }

    /**
     * 从数据库获取同事信息
     *
     * @Description 检索数据库所有同事
     * @return 同事信息
     */
    private QueryFrequentTravelerAndStaffResponse sourceFromDatabase(String companyId, String companyName) {

        // CompanyStaffInfo is always created, so the view gets a non-null object even with no
        // staff rows; FirstLetterStaffInfoList is only set when staff exist.
        QueryFrequentTravelerAndStaffResponse response = new QueryFrequentTravelerAndStaffResponse();
        response.TravellerList = new ArrayList<>();
        response.CompanyStaffInfo = new CompanyStaffInfoVo();


        //检索数据库中所有的同事
        List<StaffTable> staffTableList = CacheDataSupport.find(StaffTable.class, "companyNO = ?", new String[]{companyId});
        if (staffTableList != null && !staffTableList.isEmpty()) {
            // Staff are matched by companyNO, so every staff row of the company is included
            // regardless of department, and no department list is built. The TreeMap sorts groups
            // by first letter: letters W, L, W give L (one) then W (two).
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

            // Groups are appended in ascending key order; a null NameFirstLetter would make
            // TreeMap throw NullPointerException.
            response.CompanyStaffInfo.FirstLetterStaffInfoList = new ArrayList<>();
            Set<String> tempSet = map.keySet();
            for (String key : tempSet) {
                FirstLetterAndStaffInfoVo staffInfoTo = new FirstLetterAndStaffInfoVo();
                staffInfoTo.FirstLetter = key;
                staffInfoTo.StaffList = map.get(key);
                response.CompanyStaffInfo.FirstLetterStaffInfoList.add(staffInfoTo);
            }
        }

        return response;
    }

    /**
     * 从数据库获取常用出行人信息
     *
     * @return 常用出行人信息
     */
    private List<FrequentPassenger> sourceFrequentPassenger() {

        // At most 9 rows (offset 0, count 9) with travelType "1", ordered by passengerIndex,
        // filtered by the account's company id.
        List<userCommonPassengersTable> passengersTables = CacheDataSupport.find(userCommonPassengersTable.class,
                "enterpriseNO = ? and travelType = ?", new String[]{Na517Application.getInstance().getAccountInfo().getCompanyID(), "1"},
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
            frequentFlyer.StaffInfo = new StaffTMCInfo();
            frequentFlyer.StaffInfo.StaffID = passengersTable.staffNO;
            frequentFlyer.StaffInfo.UserNo = passengersTable.userNO;
            frequentFlyer.StaffInfo.CompanyID = Na517Application.getInstance().getAccountInfo().getCompanyID();
            frequentFlyer.StaffInfo.CompanyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
            frequentFlyer.StaffInfo.PositionID = null;
            frequentFlyer.PassengerSource = passengersTable.passengerSource;
            frequentFlyer.UserNo = passengersTable.userNO;
            frequentFlyer.PassengerRelationId = passengersTable.staffNO;

            // One extra ID-card query per passenger, keyed by staffNO.
            List<commonIdCardTable> commonIdCardTables = CacheDataSupport.find(commonIdCardTable.class,
                    "staffNO = ?", new String[]{passengersTable.staffNO});

            // The first card becomes the default certificate and all cards go into
            // IdentityCardInfoList; with none, these fields stay unset.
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

            // PassengerSource 1 marks the passenger with isOuterContact = 1.
            if (frequentFlyer.PassengerSource == 1) {
                frequentFlyer.isOuterContact = 1;
            }

            frequentFlyers.add(frequentFlyer);
        }

        return frequentFlyers;
    }
}
