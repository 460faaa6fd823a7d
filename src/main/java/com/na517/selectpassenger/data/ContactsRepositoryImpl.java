/*
 * Supplies the contact data used when picking passengers: frequent passengers, recent contacts,
 * company departments and staff, coworker search, and external contacts and companies. Each
 * operation builds a request from the account snapshot loaded in the constructor and sends it
 * through NetWorkUtils. Department, staff and recent-contact lookups first check CacheCompont
 * validity and read local tables through CacheDataSupport, and fall back to the network when the
 * cache is stale or yields nothing. Some results are parsed and reshaped before reaching a
 * ContactsCallback, while others reach a ResponseCallback as the raw JSON string. Search responses
 * can be post-processed by setDisplayName and dealHideInfo, which are driven by field names stored
 * in preferences.
 */
package com.na517.selectpassenger.data;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.selectpassenger.config.BuinessUrlConfig;
import com.na517.selectpassenger.config.UrlFlightPath;
import com.na517.selectpassenger.config.UrlOutContacts;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.config.UrlUserPath;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.CommonContactTable;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.DeptTable;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.FlightContractInfo;
import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.GetDepartmentDetailRequestParameter;
import com.na517.selectpassenger.model.InQueryDeptPageToReq;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.na517.selectpassenger.model.OutQueryDeptPageTo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.request.AddPrivatePassenger;
import com.na517.selectpassenger.model.request.DeleteOuterCompanyRequest;
import com.na517.selectpassenger.model.request.DepartMentStaffListRequest;
import com.na517.selectpassenger.model.request.FrequentPassengerRequest;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.OuterCompanyRequestParameter;
import com.na517.selectpassenger.model.request.OuterContactListRequest;
import com.na517.selectpassenger.model.response.DepartmentDetailResult;
import com.na517.selectpassenger.model.response.FrequentTravelerQueryResult;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.na517.selectpassenger.model.response.QueryFrequentTravelerAndStaffResponse;
import com.na517.selectpassenger.model.response.SearchContactsRequest;
import com.na517.selectpassenger.model.response.SearchContactsResponse;
import com.na517.selectpassenger.model.user.AccountInfo;
import com.na517.selectpassenger.model.user.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.user.UserInfoTo;
import com.na517.selectpassenger.presenter.callback.ContactsCallback;
import com.tools.common.util.SPUtils;
import com.tools.cache.CacheCompont;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements ContactsRepository on top of NetWorkUtils for remote calls and
 * CacheCompont/CacheDataSupport for cached company data, with no state beyond the account snapshot
 * and context.
 */
public class ContactsRepositoryImpl implements ContactsRepository{

    /**
     * Account snapshot parsed once at construction; nearly every request takes company, TMC, staff
     * and user identifiers from it, so a later change to the stored account is not seen by this
     * instance.
     */
    private AccountInfo                             accountInfo;
    /**
     * Context handed to every NetWorkUtils.start call and to SPUtils when preferences are read.
     */
    private Context                                 context;

    /**
     * Reads the JSON stored under the "accountInfo" preference key and parses it into AccountInfo
     * before any request can be built.
     */
    public ContactsRepositoryImpl(Context context) {
        String info = (String) SPUtils.get("accountInfo", "");
        this.accountInfo = JSON.parseObject(info, AccountInfo.class);
        this.context = context;
    }

    /**
     * Loads frequent passengers for a business type, normalises them and delivers a plain list
     * through the ContactsCallback. Parsing and reshaping happen in the ResponseCallback below,
     * and the private overload does the request building.
     */
    @Override
    public void getFrequentPassenger(final BizType bizType, final ContactsCallback<List<FrequentPassenger>> passengersCallback) {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {

                // The list is created before the null check, so a null response body is still
                // reported as success with an empty list rather than as an error.
                List<FrequentPassenger> frequentPassengers = new ArrayList<>();
                if (result == null) {
                    passengersCallback.onSuccess(frequentPassengers);
                } else {
                    // Flight responses use a different envelope (TravellerList inside
                    // QueryFrequentTravelerAndStaffResponse) from the other business types (Result
                    // inside FrequentTravelerQueryResult), so each is parsed with its own class.
                    if(bizType == BizType.FLIGHT){
                        QueryFrequentTravelerAndStaffResponse response = JSON.parseObject(result, QueryFrequentTravelerAndStaffResponse.class);
                        if (response.TravellerList != null) {
                            for(FrequentPassenger frequentFlyer :response.TravellerList){
                                // A PassengerSource of 1 is copied into isOuterContact = 1; other
                                // sources leave isOuterContact as parsed.
                                if(frequentFlyer.PassengerSource==1){
                                    frequentFlyer.isOuterContact=1;
                                }
                                // Swaps the gender codes 1 and 0 in place, so 1 becomes 0 and 0
                                // becomes 1, while any other value such as 2 is left as it is. The
                                // same swap is applied on the non-flight branch.
                                if(frequentFlyer.passengerGender==1){
                                    frequentFlyer.passengerGender=0;
                                }else if(frequentFlyer.passengerGender==0){
                                    frequentFlyer.passengerGender=1;
                                }
                            }
                            frequentPassengers.addAll(response.TravellerList);
                        }
                    }else{
                        FrequentTravelerQueryResult queryResult = JSON.parseObject(result, FrequentTravelerQueryResult.class);
                        if (queryResult.Result != null) {
                            for(FrequentPassenger frequentFlyer :queryResult.Result){
                                if(frequentFlyer.passengerGender==1){
                                    frequentFlyer.passengerGender=0;
                                }else if(frequentFlyer.passengerGender==0){
                                    frequentFlyer.passengerGender=1;
                                }
                            }
                            // Non-flight results are capped at the first nine entries. For
                            // example, 12 results become entries 0 to 8, while 5 results are all
                            // kept. Flight results are not capped.
                            if(queryResult.Result.size()>9){
                                frequentPassengers.addAll(queryResult.Result.subList(0,9));
                            }else{
                                frequentPassengers.addAll(queryResult.Result);
                            }
                        }
                    }

                    // Called once per response, after whichever branch ran, so callers always get
                    // a list, possibly empty, and never null.
                    passengersCallback.onSuccess(frequentPassengers);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                passengersCallback.onError(error);
            }
        };

        // Resolves to the private overload that takes a ResponseCallback, which builds the request
        // and starts the network call.
        getFrequentPassenger(bizType, callback);
    }

    /**
     * Serves recent contacts from the local cache when the "userCommonContactInfo" entry for this
     * user number is still valid and non-empty. Otherwise it asks the server. tripType only
     * matters on the network path; the cache read always queries travelType "0".
     */
    @Override
    public void getFrequentContacts(int tripType, final ContactsCallback<List<FrequentPassenger>> passengersCallback) {
        boolean cachedFrequent = CacheCompont.isSubCacheItemValid("userCommonContactInfo",
                accountInfo.getmUserNo());
        if (cachedFrequent) {
            List<FrequentPassenger> frequentPassengers = getRecentContacts();
            // A valid but empty cache still goes to the network, so an empty local table never
            // hides server data.
            if (frequentPassengers.size() != 0) {
                passengersCallback.onSuccess(frequentPassengers);
            } else {
                getFrequentContactsFromCloud(tripType, passengersCallback);
            }
        } else {
            getFrequentContactsFromCloud(tripType, passengersCallback);
        }


    }

    /**
     * Requests frequent contacts together with company staff, identifying the booker with the full
     * staff/TMC profile from the account snapshot, and turns each returned contract entry into a
     * FrequentPassenger.
     */
    private void getFrequentContactsFromCloud(int tripType, final ContactsCallback<List<FrequentPassenger>> passengersCallback){
        final GetDepartmentDetailRequestParameter req = new GetDepartmentDetailRequestParameter();
        StaffTMCInfo info = new StaffTMCInfo();
        info.CompanyID = accountInfo.getCompanyID();
        info.CompanyName = accountInfo.getCompanyName();
        info.UserNo = accountInfo.getmInfoTo().userNO;
        info.TMCID = accountInfo.getmTMCNo();
        info.TMCName = accountInfo.getTMCName();
        info.DepartmentID = accountInfo.getDepartmentID();
        info.DepartmentName = accountInfo.getDepartmentName();
        info.StaffID = accountInfo.getmStaffIDForPay();
        info.StaffName = accountInfo.getStaffName();
        info.PositionID = accountInfo.getPositionID();
        // Identity card type is fixed at 1 here, unlike the flight frequent-passenger request,
        // which copies the first card from the account.
        info.IdentityCardType = 1;
        info.PhoneNum = accountInfo.getmInfoTo().getTelephone();
        req.BookingUserInfo = info;
        req.TravelType = tripType;
        // AllUserOrDeptUser is sent as 0, the same value the flight frequent-passenger request
        // uses.
        req.AllUserOrDeptUser = 0;
        NetWorkUtils.start(context, UrlFlightPath.FLIGHT_ROOT_PATH,
                "Query_Frequent_ContractInfo_And_CompanyStaff",
                req, new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // Only ContractInfoList is read from the response; the loop iterates it
                        // directly, so the response is expected to carry that list.
                        DepartmentDetailResult contacterResult = JSON.parseObject(result, DepartmentDetailResult.class);
                        List<FrequentPassenger> frequentPassengers = new ArrayList<>();
                        // Maps the contact name, phone and email plus company/TMC identifiers into
                        // a new StaffTMCInfo for each entry. Passenger gender and other fields
                        // stay at their defaults.
                        for (FlightContractInfo item : contacterResult.ContractInfoList) {
                            FrequentPassenger passenger = new FrequentPassenger();
                            passenger.keyId = item.KeyID;
                            passenger.PassengerNameCh = item.CommonContactName;
                            passenger.passengerPhone = item.CommonContactPhone;
                            passenger.passengerEmail = item.CommonContactEmail;
                            passenger.StaffInfo = new StaffTMCInfo();
                            passenger.StaffInfo.CompanyName = item.EnterpriseName;
                            passenger.StaffInfo.CompanyID = item.EnterpriseNumber;
                            passenger.StaffInfo.UserNo = item.UserNo;
                            passenger.StaffInfo.TMCID = item.TMCNo;
                            passenger.StaffInfo.TMCName = item.TMCName;
                            // Skips entries that FrequentPassenger.equals considers already
                            // present, keeping the first occurrence in server order.
                            if(!frequentPassengers.contains(passenger)){
                                frequentPassengers.add(passenger);
                            }

                        }
                        passengersCallback.onSuccess(frequentPassengers);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        passengersCallback.onError(error);
                    }
                });
    }

    /**
     * Produces the company's top-level departments and, where available, staff grouped by first
     * letter. It reads the local tables when both the "deptInfo" and "staffInfo" cache entries for
     * the company are valid, and otherwise queries the server for the company's child departments.
     */
    @Override
    public void getCompanyStaffInfo(final ContactsCallback<CompanyStaffInfoVo> companyStaffInfoVoCallback) {
        String companyId = accountInfo.getCompanyID();

        // Both cache flags are keyed by the plain company ID. The department-level lookup in
        // getDepartmentInfo keys staffInfo as company-dept instead.
        boolean cachedCompanyInfo = CacheCompont.isSubCacheItemValid("deptInfo", companyId);
        boolean cachedStaffInfo = CacheCompont.isSubCacheItemValid("staffInfo", companyId);

        if (cachedCompanyInfo && cachedStaffInfo) {
            // Local read; the private overload returns null when no cached department has this
            // company as its parent, which sends control to the network branch below.
            CompanyStaffInfoVo companyStaffInfoVo = this.getCompanyStaffInfo(accountInfo.getCompanyID(), accountInfo.getCompanyName());
            if (companyStaffInfoVo != null) {
                companyStaffInfoVoCallback.onSuccess(companyStaffInfoVo);
            } else {

                // The company ID is passed as both company and department number, so the server is
                // asked for the departments directly under the company.
                this.getDeptInfo(accountInfo.getCompanyID(), accountInfo.getCompanyID(), new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // This branch parses the body as OutQueryDeptListTo and copies both
                        // department names/numbers and the first-letter staff groups, whereas the
                        // stale-cache branch below parses OutQueryDeptPageTo and returns
                        // departments only.
                        OutQueryDeptListTo outQueryDeptListTo = JSON.parseObject(result, OutQueryDeptListTo.class);
                        CompanyStaffInfoVo response = new CompanyStaffInfoVo();
                        List<OutQueryDeptInfoTo> outQueryDeptInfoToList = new ArrayList<>();
                        for (OutQueryDeptTo item : outQueryDeptListTo.outQueryDeptList) {
                            OutQueryDeptInfoTo outQueryDeptInfoTo = new OutQueryDeptInfoTo();
                            outQueryDeptInfoTo.DeptName = item.deptName;
                            outQueryDeptInfoTo.DeptNO = item.deptNO;
                            outQueryDeptInfoToList.add(outQueryDeptInfoTo);
                        }
                        // Staff groups are passed through from the response as they are, without
                        // re-sorting.
                        response.FirstLetterStaffInfoList = outQueryDeptListTo.firstLetterAndStaffInfoTos;
                        response.OutQueryDeptList = outQueryDeptInfoToList;
                        companyStaffInfoVoCallback.onSuccess(response);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        companyStaffInfoVoCallback.onError(error);
                    }
                });

            }
        } else {
            // Stale-cache path: same request as above, but the reply is read as a page object that
            // can also name the user's own department.
            this.getDeptInfo(accountInfo.getCompanyID(), accountInfo.getCompanyID(), new ResponseCallback() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onSuccess(String result) {

                    OutQueryDeptPageTo outQueryDeptListTo = JSON.parseObject(result, OutQueryDeptPageTo.class);
                    CompanyStaffInfoVo response = new CompanyStaffInfoVo();
                    List<OutQueryDeptInfoTo> outQueryDeptInfoToList = new ArrayList<>();
                    // When the server reports the staff member's own department, it is put first
                    // in the list and flagged with isNotAssignDepartment = 1, ahead of the regular
                    // child departments.
                    if(outQueryDeptListTo.staffdeptNO != null && !outQueryDeptListTo.staffdeptNO.isEmpty()) {
                        OutQueryDeptInfoTo staffDept = new OutQueryDeptInfoTo();
                        staffDept.DeptNO = outQueryDeptListTo.staffdeptNO;
                        staffDept.DeptName = outQueryDeptListTo.staffdeptName;
                        staffDept.isNotAssignDepartment = 1;
                        outQueryDeptInfoToList.add(staffDept);
                    }
                    // The page's department list is appended as is; FirstLetterStaffInfoList is
                    // left unset on this path.
                    outQueryDeptInfoToList.addAll(outQueryDeptListTo.outQueryDeptList);
                    response.OutQueryDeptList = outQueryDeptInfoToList;
                    companyStaffInfoVoCallback.onSuccess(response);
                }

                @Override
                public void onError(ErrorInfo error) {
                    companyStaffInfoVoCallback.onError(error);
                }
            });
        }
    }

    /**
     * Builds the frequent-traveler request: the first page (PageIndex 0) of up to 20 records for
     * this company, TMC and user. Flight requests add the booker's staff profile, and BusiType is
     * 1, 2 or 3 for flight, train or hotel; other types leave BusiType at its default.
     */
    private void getFrequentPassenger(final BizType bizType,ResponseCallback callback) {
        FrequentPassengerRequest request = new FrequentPassengerRequest();
        request.CompanyID = accountInfo.getCompanyID();
        request.TMCID = accountInfo.getmTMCNo();
        request.StaffID = accountInfo.getmUserNo();
        request.TravelerFlag = 0;
        request.PageIndex = 0;
        request.PageSize = 20;
        // Only flights send BookingUserInfo and the
        // TravelType/IsNeedFrequentTraveler/AllUserOrDeptUser flags, which the combined
        // traveler-and-staff query reads.
        if(bizType == BizType.FLIGHT){
            request.TravelType = 0;
            request.BusiType=1;
            request.IsNeedFrequentTraveler=2;
            request.AllUserOrDeptUser=0;
            StaffTMCInfo staffTMCInfo = new StaffTMCInfo();
            staffTMCInfo.StaffID = accountInfo.getmStaffIDForPay();
            staffTMCInfo.StaffName = accountInfo.getStaffName();
            staffTMCInfo.DepartmentID = accountInfo.getDepartmentID();
            staffTMCInfo.DepartmentName = accountInfo.getDepartmentName();
            staffTMCInfo.CompanyID = accountInfo.getCompanyID();
            staffTMCInfo.CompanyName = accountInfo.getCompanyName();
            staffTMCInfo.TMCID = accountInfo.getmTMCNo();
            staffTMCInfo.TMCName = accountInfo.getTMCName();
            staffTMCInfo.UserNo = accountInfo.getmUserNo();
            // With no identity cards on the account, the card type and number stay unset.
            // Otherwise only the first card in the list is sent.
            if (accountInfo.getmInfoTo().identityCardInfoBoList == null
                    || accountInfo.getmInfoTo().identityCardInfoBoList.size() == 0) {
            } else {
                staffTMCInfo.IdentityCardType = accountInfo.getmInfoTo().identityCardInfoBoList.get(0).identityCardType;
                staffTMCInfo.IdentityCardNO = accountInfo.getmInfoTo().identityCardInfoBoList.get(0).identityCardNO;
            }
            staffTMCInfo.PhoneNum = accountInfo.getTelePhone();
            request.BookingUserInfo=staffTMCInfo ;
        }
        if(BizType.TRAIN==bizType){
            request.BusiType=2;
        }else if(BizType.HOTEL==bizType){
            request.BusiType=3;
        }
        // Endpoint and method are chosen by bizType.getType() == 1: the flight URL with the
        // combined traveler-and-staff query, and otherwise the traveler root path with
        // Frequent_Traveler_Query.
        NetWorkUtils.start(context, bizType.getType()==1 ? BuinessUrlConfig.getFlightUrl() : UrlTravelerPath.TRAVELER_ROOT_PATH,
                bizType.getType() == 1 ? "Query_Frequent_Traveler_And_CompanyStaff" : "Frequent_Traveler_Query", request, callback);
    }

    /**
     * Asks the server for the first page of child departments under deptNo within companyNo. The
     * TMC number comes from the account's enterprise list.
     */
    private void getDeptInfo(String companyNo, String deptNo, ResponseCallback callback) {
        InQueryDeptPageToReq requestParameter = new InQueryDeptPageToReq();
        requestParameter.companyNO = companyNo;
        requestParameter.deptNO = deptNo;
        UserInfoTo userInfo = accountInfo.getmInfoTo();
        // Takes the TMC number of the first enterprise entry whose number equals the account's
        // company ID. With no match, tmcNO stays unset and the request is still sent.
        for (EntAndTmcShortInfo info : userInfo.entAndTmcShortInfoList) {
            if (info.getEnterpriseNum().equals(accountInfo.getCompanyID())) {
                requestParameter.tmcNO = info.gettMCNumber();
                break;
            }
        }
        // Always page 1; getDepartmentInfoFromCloud is the variant that takes a caller-supplied
        // page.
        requestParameter.pageIndex = 1;
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "queryChildDeptsPage",
                requestParameter, callback);
    }

    /**
     * Rebuilds company data from the cached tables and returns null when no department row lists
     * the company as its parent. Staff groups are only filled when staff rows exist under the
     * company number itself.
     */
    private CompanyStaffInfoVo getCompanyStaffInfo(String companyId, String companyName) {
        CompanyStaffInfoVo response = null;
        // Selects departments whose parent (superDeptNO) is the company ID, that is, the top level
        // of the organisation.
        List<DeptTable> deptTableList = CacheDataSupport.find(DeptTable.class,
                "superDeptNO = ?", new String[]{companyId});
        if (deptTableList != null && !deptTableList.isEmpty()) {
            response = new CompanyStaffInfoVo();
            response.OutQueryDeptList = new ArrayList<OutQueryDeptInfoTo>();
            for (DeptTable deptTable : deptTableList) {
                // Drops a row whose own number equals the company ID, so the company never appears
                // as one of its own departments.
                if (!deptTable.deptNO.equals(companyId)) {
                    OutQueryDeptInfoTo deptTo = new OutQueryDeptInfoTo();
                    deptTo.DeptNO = deptTable.deptNO;
                    deptTo.DeptName = deptTable.deptName;
                    response.OutQueryDeptList.add(deptTo);
                }
            }
            // Staff attached directly to the company number, not to any child department.
            List<StaffTable> staffTableList = CacheDataSupport.find(StaffTable.class, "deptNO = ?", new String[]{companyId});
            if (staffTableList != null && !staffTableList.isEmpty()) {
                // TreeMap keeps the first-letter groups sorted by key. For example, staff with
                // letters B, A, B yield groups A (one person) then B (two people), and each group
                // keeps table order.
                TreeMap<String, List<CoWorkerVo>> map = new TreeMap<String, List<CoWorkerVo>>();
                for (StaffTable staff : staffTableList) {
                    CoWorkerVo vo = CoWorkerVo.convertStaffToCoWorkerVo(staff, companyName);
                    List<CoWorkerVo> coWorkerVoList = map.get(vo.NameFirstLetter);
                    if (coWorkerVoList == null) {
                        coWorkerVoList = new ArrayList<CoWorkerVo>();
                        coWorkerVoList.add(vo);
                        map.put(vo.NameFirstLetter, coWorkerVoList);
                    } else {
                        coWorkerVoList.add(vo);
                    }
                }
                response.FirstLetterStaffInfoList = new ArrayList<FirstLetterAndStaffInfoVo>();
                // Iterating the TreeMap key set emits groups in ascending key order, which becomes
                // the order of FirstLetterStaffInfoList.
                Set<String> tempSet = map.keySet();
                for (String key : tempSet) {
                    FirstLetterAndStaffInfoVo staffInfoTo = new FirstLetterAndStaffInfoVo();
                    staffInfoTo.FirstLetter = key;
                    staffInfoTo.StaffList = map.get(key);
                    response.FirstLetterStaffInfoList.add(staffInfoTo);
                }
            }
        }
        // Null only when no child departments were found; a company with departments but no cached
        // staff returns departments with a null staff list.
        return response;
    }

    /**
     * Reads up to nine cached common contacts for the account's company with travel type "0",
     * ordered by useTimes descending, and converts them to FrequentPassenger.
     */
    private List<FrequentPassenger> getRecentContacts() {
        // The selection, ordering ("useTimes DESC") and limit ("0, 9") strings are handed to
        // CacheDataSupport.find; the table and column names must match CommonContactTable.
        List<CommonContactTable> commonContactTables = CacheDataSupport.find(CommonContactTable.class, "enterpriseNumber = ? and travelType = ?",
                new String[]{accountInfo.getmCompanyID(), "0"}, null, null, "useTimes DESC", "0, 9");
        List<FrequentPassenger> frequentPassengers = new ArrayList<>();
        for(CommonContactTable passengersTable : commonContactTables){
            FrequentPassenger passenger = new FrequentPassenger();
            passenger.keyId = passengersTable.keyID;
            passenger.UserNo = passengersTable.userNO;
            passenger.PassengerNameCh = passengersTable.commonContactName;
            passenger.passengerPhone = passengersTable.commonContactPhone;
            passenger.passengerEmail = passengersTable.commonContactEmail;
            passenger.StaffInfo = new StaffTMCInfo();
            passenger.StaffInfo.UserNo = passengersTable.userNO;
            // Same equals-based de-duplication as the cloud path, so a contact repeated in the
            // table appears once, at its highest-usage position.
            if(!frequentPassengers.contains(passenger)){
                frequentPassengers.add(passenger);
            }

        }
        return frequentPassengers;
    }



    /**
     * 添加外部联系人
     */
    @Override
    public void addOutContacts(final InBigAddOutContactsInfoVo contactsInfoVo,ResponseCallback callback) {
        // Forwards the caller's object unchanged to addOutContactsInfos; the raw response goes to
        // the callback.
        NetWorkUtils.start(context, UrlOutContacts.OUT_CONTACT_ROOT_PATH, "addOutContactsInfos",
                contactsInfoVo, callback);

    }

    /**
     * Lists external contacts for the account's company with an empty department number and
     * isoriginal = 1. The TMC and staff numbers come from the matching enterprise entry.
     */
    @Override
    public void getOutContacts(ResponseCallback callback) {
        OuterContactListRequest request = new OuterContactListRequest();
        // Both tmcno and staffno are taken from the first enterprise entry matching the company
        // ID; with no match both stay unset.
        for (EntAndTmcShortInfo info : accountInfo.getmInfoTo().entAndTmcShortInfoList) {
            if (info.getEnterpriseNum().equals(accountInfo.getCompanyID())) {
                request.tmcno = info.gettMCNumber();
                request.staffno = info.getStaffNO();
                break;
            }
        }
        request.companyno = accountInfo.getCompanyID();
        request.companyname = accountInfo.getCompanyName();
        request.deptno = "";
        request.isoriginal = 1;
        NetWorkUtils.start(context, UrlOutContacts.OUT_CONTACT_ROOT_PATH, "queryOutContactsInfoByDept",
                request, callback);
    }

    /**
     * 添加私有外部联系人
     */
    @Override
    public void addPersonalContacts(final AddPrivatePassenger addPrivatePassenger, ResponseCallback callback) {
        // Forwards the caller's object unchanged to Add_Frequent_Traveler on the traveler root
        // path.
        NetWorkUtils.start(context, UrlTravelerPath.TRAVELER_ROOT_PATH, "Add_Frequent_Traveler",
                addPrivatePassenger, callback);
    }

    /**
     * Builds a coworker search for the account's company (page 1, up to 100 results, optional
     * department filter) and passes it to the validating overload.
     */
    @Override
    public void searchContacts(String keyword, ResponseCallback callback, int bizType, String dptNO) {
        SearchContactsRequest request = new SearchContactsRequest();
        request.companyNO = accountInfo.getCompanyID();
        // Every '%' is stripped from the keyword, so "Li%Ming%" is searched as "LiMing". A null
        // keyword throws here before any request is built.
        request.name = keyword.replaceAll("%", "");
        request.pageNO = 1;
        request.pageSize = 100;
        request.bizType = bizType;
        // The department filter is only set for a non-empty number; otherwise deptNO keeps its
        // default and the search covers the company.
        if(dptNO != null && !dptNO.isEmpty()) {
            request.deptNO = dptNO;
        }
        this.searchContacts(request, callback, bizType);
    }

    /**
     * Runs a prepared search only when the name is non-empty. An empty or null name returns
     * without calling the callback at all, and a name with a blocked punctuation character is
     * reported through onError with no network call.
     */
    public void searchContacts(SearchContactsRequest request, ResponseCallback callback, int type) {
        if (!StringUtils.isNullOrEmpty(request.name)) {
            if (checkInput(request.name)) {
                callback.onError(new ErrorInfo("请不要输入非法字符"));
                return;
            }
            String companyName = accountInfo.getCompanyName();
            List<CoWorkerVo> coWorkerList = new ArrayList<>();
            // Validation passed; the request is sent unchanged to searchCoWorkers.
            searchCloud(request, callback);
        }
    }

    /**
     * Fills each coworker's DisplayName from the CoWorkerVo field named by the
     * "SELECT_DISPLAY_NAME" preference, using reflection.
     */
    public void setDisplayName(SearchContactsResponse response) {
        String defaultStr = new SPUtils(context).getValue("SELECT_DISPLAY_NAME", "");
        // The preference value "Phone", matched case-insensitively, is renamed to the field
        // PhoneNum. Any other value must already equal a public field name of CoWorkerVo exactly.
        if (defaultStr.equalsIgnoreCase("Phone")) {
            defaultStr = "PhoneNum";
        } else if (defaultStr.equalsIgnoreCase("Phone")) {
        }
        try {
            // getField finds only public fields. A name with no matching field throws inside the
            // try, and every DisplayName keeps its previous value.
            Field field = CoWorkerVo.class.getField(defaultStr);
            for (CoWorkerVo coWorkerVo : response.coWorkerList) {
                // The value is cast to String, so a non-String field throws on the first coworker.
                // Entries already updated before an exception keep their new DisplayName.
                coWorkerVo.DisplayName = (String) field.get(coWorkerVo);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 处理隐藏字段
     * */
    public void dealHideInfo(SearchContactsResponse response, int type) {
        // Clears fields in a search response according to pipe-separated field names stored in
        // preferences under "SelectPassengerHideField" plus the business type, with type "0"
        // holding a common list. The common list wins whenever it is non-empty; otherwise the
        // type-specific list is used.
        SPUtils spUtils = new SPUtils(context);
        String str = spUtils.getValue("SelectPassengerHideField" + type, "");

        final String commonStr = spUtils.getValue("SelectPassengerHideField" + "0", "");

        // The split is on a literal '|' because the pipe is escaped in the regex. An empty setting
        // splits to a single empty token, which matches none of the field names below.
        String strings[] = str.split("\\|");
        String commonStrings[] = commonStr.split("\\|");
        if (commonStrings == null && strings == null) {
            return;
        }

        // Example: a common setting of "" and a type setting of "Email|Phone" makes the loop use
        // ["Email", "Phone"]. A non-empty common setting ignores the type-specific one entirely.
        if (commonStr.isEmpty() && strings != null && strings.length > 0) {
            commonStrings = strings;
        }

        // Every token is applied to every coworker in place, so the response object passed in is
        // modified directly.
        for (CoWorkerVo coWorkerVo : response.coWorkerList) {
            for (String s : commonStrings) {
                // Department and position tokens clear that value on each DeptPositionInfo entry
                // of the coworker, and are skipped when the list is null.
                if (s.equalsIgnoreCase("DeptNO") && coWorkerVo.DeptPositionInfo != null) {
                    for (FlightDeptPositionInfo item : coWorkerVo.DeptPositionInfo) {
                        item.deptNO = null;
                    }
                } else if (s.equalsIgnoreCase("DeptName") && coWorkerVo.DeptPositionInfo != null) {
                    for (FlightDeptPositionInfo item : coWorkerVo.DeptPositionInfo) {
                        item.deptName = null;
                    }
                } else if (s.equalsIgnoreCase("PositionNO") && coWorkerVo.DeptPositionInfo != null) {
                    for (FlightDeptPositionInfo item : coWorkerVo.DeptPositionInfo) {
                        item.positionNO = null;
                    }
                } else if (s.equalsIgnoreCase("PositionName") && coWorkerVo.DeptPositionInfo != null) {
                    for (FlightDeptPositionInfo item : coWorkerVo.DeptPositionInfo) {
                        item.position = null;
                    }
                } else if (s.equalsIgnoreCase("CompanyName")) {
                    coWorkerVo.CompanyName = null;
                } else if (s.equalsIgnoreCase("CompanyNO")) {
                    coWorkerVo.CompanyNO = null;
                } else if (s.equalsIgnoreCase("Email")) {
                    coWorkerVo.Email = null;
                } else if (s.equalsIgnoreCase("Name")) {
                    coWorkerVo.Name = null;
                } else if (s.equalsIgnoreCase("Phone")) {
                    coWorkerVo.PhoneNum = null;
                } else if (s.equalsIgnoreCase("Gender")) {

                } else if (s.equalsIgnoreCase("StaffNO")) {
                    coWorkerVo.StaffNO = null;
                } else if (s.equalsIgnoreCase("NamePY")) {
                    coWorkerVo.EnglishName = null;
                } else if (s.equalsIgnoreCase("IsSeniorExecutive")) {

                } else if (s.equalsIgnoreCase("IdentityCardType_ALL")) {
                    coWorkerVo.IdentityCardInfoList = null;
                } else if (s.equalsIgnoreCase("IdentityCardType_0") && coWorkerVo.IdentityCardInfoList != null) {
                    removeIdLst(coWorkerVo, 0);

                } else if (s.equalsIgnoreCase("IdentityCardType_1")) {
                    removeIdLst(coWorkerVo, 1);
                } else if (s.equalsIgnoreCase("IdentityCardType_2")) {
                    removeIdLst(coWorkerVo, 2);
                } else if (s.equalsIgnoreCase("IdentityCardType_3")) {
                    removeIdLst(coWorkerVo, 3);
                } else if (s.equalsIgnoreCase("IdentityCardType_4")) {
                    removeIdLst(coWorkerVo, 4);
                } else if (s.equalsIgnoreCase("IdentityCardType_5")) {
                    removeIdLst(coWorkerVo, 5);
                } else if (s.equalsIgnoreCase("IdentityCardType_6")) {
                    removeIdLst(coWorkerVo, 6);
                } else if (s.equalsIgnoreCase("IdentityCardType_7")) {
                    removeIdLst(coWorkerVo, 7);
                }
            }

        }

    }

    /**
     * Removes at most one identity card of the given type, the first one found, and does nothing
     * when the list is null. For example, types [1, 0, 1] with type 1 become [0, 1].
     */
    public void removeIdLst(CoWorkerVo coWorkerVo, int type) {
        if (coWorkerVo.IdentityCardInfoList == null) {
            return;
        }
        // Stops right after the removal, so the shifted indices after remove(i) are never visited.
        for (int i = 0; i < coWorkerVo.IdentityCardInfoList.size(); i++) {
            if (coWorkerVo.IdentityCardInfoList.get(i).IdentityCardType == type) {
                coWorkerVo.IdentityCardInfoList.remove(i);
                break;
            }
        }
    }

    /**
     * Sends a prepared search request to searchCoWorkers without further checks.
     */
    private void searchCloud(SearchContactsRequest request, ResponseCallback callback) {
        NetWorkUtils.start(this.context, UrlUserPath.USER_ROOT_PATH,
                "searchCoWorkers", request, callback);
    }

    /**
     * Builds the same coworker search as searchContacts but sends it directly: no
     * blocked-character check, and an empty name is still sent.
     */
    @Override
    public void searchCloud(String keyword, final ResponseCallback callback, int bizType, String dptNo){
        SearchContactsRequest request = new SearchContactsRequest();
        request.companyNO = accountInfo.getCompanyID();
        // The '%' stripping matches searchContacts, and a null keyword throws here as well.
        request.name = keyword.replaceAll("%", "");
        request.pageNO = 1;
        request.pageSize = 100;
        request.bizType = bizType;
        if(dptNo != null && !dptNo.isEmpty()) {
            request.deptNO = dptNo;
        }
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "searchCoWorkers",
                request, callback);
    }

    /**
     * Returns true when the name contains at least one character from the class below, which
     * covers ASCII and full-width punctuation. For example, "Wang@" is rejected, while "Wang Li"
     * passes because spaces are not in the class.
     */
    private boolean checkInput(String name){
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(name);
        // find() succeeds on a match anywhere in the string, so one blocked character anywhere
        // rejects the whole name.
        return m.find();

    }

    /**
     * Returns a department's child departments and first-letter staff groups as a JSON string. It
     * reads the cache when the department's staff and the company's department data are both
     * valid, and otherwise, or when the cache read finds nothing, it queries the server for the
     * requested page.
     */
    @Override
    public void getDepartmentInfo(final String deptNo, final int pageNumber, final ResponseCallback callback) {
        final String compNo = accountInfo.getCompanyID();
        // Staff cache validity is tracked per department with a company-department key. For
        // example, company "C1" and department "D2" give "C1-D2".
        boolean isValid = CacheCompont.isSubCacheItemValid("staffInfo", compNo + "-" + deptNo);
        boolean deptValid = CacheCompont.isSubCacheItemValid("deptInfo", compNo);
        // Adapts the cached DepartmentDetailResult into an OutQueryDeptListTo and serializes it,
        // so the caller receives a JSON string on both the cache and network paths.
        CacheDataSupport.QueryCallback<DepartmentDetailResult> cacheCallback = new CacheDataSupport.QueryCallback<DepartmentDetailResult>() {
            @Override
            public void onSuccess(List<DepartmentDetailResult> result) {
                // getDepartmentInfoFromDb always delivers a one-element list on success, so index
                // 0 is the only result.
                DepartmentDetailResult detailResult = result.get(0);
                OutQueryDeptListTo temp = new OutQueryDeptListTo();
                temp.firstLetterAndStaffInfoTos = detailResult.CompanyStaffInfo.FirstLetterStaffInfoList;
                List<OutQueryDeptTo> outQueryDeptToList = new ArrayList<>();
                if (detailResult != null
                        && detailResult.CompanyStaffInfo != null
                        && detailResult.CompanyStaffInfo.OutQueryDeptList != null) {
                    for (OutQueryDeptInfoTo item : detailResult.CompanyStaffInfo.OutQueryDeptList) {
                        OutQueryDeptTo  outQueryDeptTo = new OutQueryDeptTo();
                        outQueryDeptTo.companyNO = item.CompanyNO;
                        outQueryDeptTo.deptName = item.DeptName;
                        outQueryDeptTo.deptNO = item.DeptNO;
                        outQueryDeptToList.add(outQueryDeptTo);
                    }
                    temp.outQueryDeptList = outQueryDeptToList;
                }
                // Department entries carry company number, name and number only. When the cached
                // result has no department list, outQueryDeptList is left unset in the JSON.
                callback.onSuccess(JSON.toJSONString(temp));
            }

            @Override
            public void onError(Exception e) {
                // A cache read that produced neither departments nor staff falls back to the
                // server with the caller's page number and callback.
                getDepartmentInfoFromCloud(deptNo, pageNumber, callback);
            }
        };
        if (isValid && deptValid) {
            getDepartmentInfoFromDb(deptNo, cacheCallback);
        } else {
            getDepartmentInfoFromCloud(deptNo, pageNumber, callback);
        }
    }

    @Override
    public void getDepartmentStaffList(String deptNO, int isSubStaff, String indexPX, String lastStaffNo) {

        DepartMentStaffListRequest departMentStaffListRequest = new DepartMentStaffListRequest();
        departMentStaffListRequest.companyNO = accountInfo.getCompanyID();
        departMentStaffListRequest.staffNO = accountInfo.getStaffID();
        departMentStaffListRequest.deptNO = deptNO;
        departMentStaffListRequest.isSubStaff = isSubStaff;
        departMentStaffListRequest.indexPX = indexPX;
        departMentStaffListRequest.lastStaffNO = lastStaffNo;
    }

    /**
     * Collects cached child departments (superDeptNO equal to departmentNo) and staff directly in
     * that department, grouped by first letter. It reports success when either part is non-empty
     * and an error when both are empty.
     */
    private void getDepartmentInfoFromDb(String departmentNo, CacheDataSupport.QueryCallback<DepartmentDetailResult> callback) {
        boolean isValid = false;
        DepartmentDetailResult result = new DepartmentDetailResult();
        result.CompanyStaffInfo = new CompanyStaffInfoVo();
        // Unlike the company-level cache read, no row is excluded here, because the parent is a
        // department number rather than the company ID.
        List<DeptTable> deptTableList = CacheDataSupport.find(DeptTable.class,
                "superDeptNO = ?", new String[]{departmentNo});
        if (deptTableList != null && !deptTableList.isEmpty()) {
            isValid = true;
            result.CompanyStaffInfo.OutQueryDeptList = new ArrayList<OutQueryDeptInfoTo>();
            for (DeptTable deptTable : deptTableList) {
                OutQueryDeptInfoTo deptTo = new OutQueryDeptInfoTo();
                deptTo.DeptNO = deptTable.deptNO;
                deptTo.DeptName = deptTable.deptName;
                result.CompanyStaffInfo.OutQueryDeptList.add(deptTo);
            }
        }
        // Staff are looked up by their own deptNO, so only people directly in this department are
        // included, not those in sub-departments.
        List<StaffTable> staffTableList = CacheDataSupport.find(StaffTable.class, "deptNO = ?",
                new String[]{departmentNo});
        if (staffTableList != null && !staffTableList.isEmpty()) {

                // Finding staff alone is enough to make the result valid, even with no child
                // departments.
                isValid = isValid | true;
                String companyNO = accountInfo.getCompanyID();
                String companyName = accountInfo.getCompanyName();
                TreeMap<String, List<CoWorkerVo>> map = new TreeMap<String, List<CoWorkerVo>>();
                for (StaffTable staff : staffTableList) {
                    CoWorkerVo vo = CoWorkerVo.convertStaffToCoWorkerVo(staff, companyName);
                    List<CoWorkerVo> coWorkerVoList = map.get(vo.NameFirstLetter);
                    if (coWorkerVoList == null) {
                        coWorkerVoList = new ArrayList<CoWorkerVo>();
                        coWorkerVoList.add(vo);
                        map.put(vo.NameFirstLetter, coWorkerVoList);
                    } else {
                        coWorkerVoList.add(vo);
                    }
                }
                result.CompanyStaffInfo.FirstLetterStaffInfoList = new ArrayList<FirstLetterAndStaffInfoVo>();
                Set<String> tempSet = map.keySet();
                for (String key : tempSet) {
                    FirstLetterAndStaffInfoVo staffInfoTo = new FirstLetterAndStaffInfoVo();
                    staffInfoTo.FirstLetter = key;
                    staffInfoTo.StaffList = map.get(key);
                    result.CompanyStaffInfo.FirstLetterStaffInfoList.add(staffInfoTo);
                }
        } else {
            isValid = isValid | false;
        }
        // The result is wrapped in a list because QueryCallback.onSuccess takes a list; callers
        // read element 0.
        List<DepartmentDetailResult> resultList = new ArrayList<DepartmentDetailResult>();
        resultList.add(result);
        // Empty department and staff tables go to onError, which getDepartmentInfo turns into a
        // network request.
        if (isValid) {
            callback.onSuccess(resultList);
        } else {
            callback.onError(new Exception("department and staff data is empty"));
        }
    }

    /**
     * Requests one page of child departments for deptNo within the account's company, using the
     * TMC number of the matching enterprise entry, and passes the raw response to the callback.
     */
    private void getDepartmentInfoFromCloud(String deptNo, int pageNumber, ResponseCallback callback) {
        InQueryDeptPageToReq requestParameter = new InQueryDeptPageToReq();
        requestParameter.companyNO = accountInfo.getCompanyID();
        requestParameter.deptNO = deptNo;
        UserInfoTo userInfo = accountInfo.getmInfoTo();
        for (EntAndTmcShortInfo info : userInfo.entAndTmcShortInfoList) {
            if (info.getEnterpriseNum().equals(accountInfo.getCompanyID())) {
                requestParameter.tmcNO = info.gettMCNumber();
                break;
            }
        }
        // Unlike getDeptInfo, which always asks for page 1, the page comes from the caller.
        requestParameter.pageIndex = pageNumber;
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "queryChildDeptsPage",
                requestParameter, callback);
    }

    /**
     * Queries external company information, using the account's company ID when companyno is null
     * or empty.
     */
    @Override
    public void getOutCompanyInfo(String companyno, ResponseCallback callback) {
        OuterCompanyRequestParameter requestParameter = new OuterCompanyRequestParameter();
        if(StringUtils.isNullOrEmpty(companyno)){
            requestParameter.companyno = accountInfo.getCompanyID();
        }else{
            requestParameter.companyno = companyno;
        }
        NetWorkUtils.start(context, UrlOutContacts.OUT_CONTACT_ROOT_PATH, "queryOutCompanyInfo",
                requestParameter, callback);
    }

    /**
     * Removes an external company record by keyid, defaulting the company number to the account's
     * when none is given. The request and endpoint match deleteOutCompany.
     */
    @Override
    public void deleteFrequentCompany(String companyno, String keyid, ResponseCallback callback) {
        DeleteOuterCompanyRequest request = new DeleteOuterCompanyRequest();
        if(StringUtils.isNullOrEmpty(companyno)){
            request.companyno = accountInfo.getCompanyID();
        }else{
            request.companyno = companyno;
        }
        request.keyid = keyid;
        NetWorkUtils.start(context, UrlOutContacts.OUT_CONTACT_ROOT_PATH, "removeOutCompanyInfo",
                request, callback);
    }

    /**
     * 删除外部公司信息
     */
    @Override
    public void deleteOutCompany(String companyno, String keyid, ResponseCallback callback) {
        // Same company-number defaulting as getOutCompanyInfo; keyid is passed as given.
        DeleteOuterCompanyRequest request = new DeleteOuterCompanyRequest();
        if(StringUtils.isNullOrEmpty(companyno)){
            request.companyno = accountInfo.getCompanyID();
        }else{
            request.companyno = companyno;
        }
        request.keyid = keyid;
        NetWorkUtils.start(context, UrlOutContacts.OUT_CONTACT_ROOT_PATH, "removeOutCompanyInfo",
                request, callback);
    }

    /**
     * Asks queryOrganizaIsHide with the account's TMC and company numbers as a plain JSONObject
     * body, and passes the raw response to the callback.
     */
    @SuppressLint("CheckResult")
    @Override
    public void requestIsShowOrgani(ResponseCallback callback) {
        JSONObject requestObject = new JSONObject();
        requestObject.put("tmcNO", accountInfo.getmTMCNo());
        requestObject.put("companyNO", accountInfo.getCompanyID());
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH,
                "queryOrganizaIsHide", requestObject, callback);
    }

    /**
     * Asks queryStaffDirectDepts for the departments directly linked to the account's staff
     * member, identified by TMC, company and staff numbers.
     */
    @Override
    public void requestMyDepartMent(ResponseCallback callback) {
        JSONObject requestObject = new JSONObject();
        requestObject.put("tmcNO", accountInfo.getmTMCNo());
        requestObject.put("companyNO", accountInfo.getCompanyID());
        requestObject.put("staffNO", accountInfo.getmStaffIDForPay());
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH,
                "queryStaffDirectDepts", requestObject, callback);
    }

    /**
     * Asks queryOrganizaInfo with the account's TMC and company numbers; the raw response goes to
     * the callback without parsing.
     */
    @Override
    public void getHideFieldProperty(ResponseCallback callback) {
        JSONObject requestObject = new JSONObject();
        requestObject.put("tmcNO", accountInfo.getmTMCNo());
        requestObject.put("companyNO", accountInfo.getCompanyID());
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH,
                "queryOrganizaInfo", requestObject, callback);
    }
}
