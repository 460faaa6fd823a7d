/*
 * Turns the logged-in account held by Na517Application into the separate account models expected
 * by the hotel, railway and flight modules, then opens those modules. Each module has its own
 * model classes, so every value is copied field by field, including nested link URL, department
 * and identity card lists. Each call reads the account snapshot afresh and dereferences
 * getmInfoTo() without a check, so a logged-in account with that info is a precondition. All three
 * modules get the same approval and application form URLs. isAttnRole falls back to 0 when there
 * is no enterprise info. The flight path differs: assemblingTicketUserInfo builds the model, and
 * the callers only choose which flight screen to open.
 */
package com.lanvedor.utils;

import android.app.Activity;

import com.lanvedor.Na517Application;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.model.AccountInfo;
import com.na517.flight.FlightCompont;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightBusinessLinkURL;
import com.na517.flight.model.FlightDeptInfoTo;
import com.na517.flight.model.FlightEntAndTmcShortInfo;
import com.na517.flight.model.FlightIdentityCardInfoTo;
import com.na517.hotel.HotelCompont;
import com.na517.hotel.model.BusinessLinkURL;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.publiccomponent.model.IdentityCardInfoTo;
import com.na517.railway.RailwayCompont;
import com.tools.common.activity.ParentActivity;

import java.util.ArrayList;
import java.util.List;

public class ComponentUtil {
    /**
     * Copies identity, company, department, session and role fields into the hotel model, adds a
     * fixed ads package and the converted link URLs, then launches the hotel entry screen. Every
     * field is set before entryHotel, so the hotel module sees a complete object.
     */
    public static void callHotel(Activity activity) {
        AccountInfo bAccount = Na517Application.getInstance().getAccountInfo();
        com.na517.hotel.model.AccountInfo accountInfo = new com.na517.hotel.model.AccountInfo();
        accountInfo.tmcNo = bAccount.getmTMCNo();
        accountInfo.tmcName = bAccount.getTMCName();
        accountInfo.companyNo = bAccount.getmCompanyID();
        accountInfo.companyName = bAccount.getCompanyName();
        accountInfo.deptNo = bAccount.getDepartmentID();
        accountInfo.deptName = bAccount.getDepartmentName();
        accountInfo.staffId = bAccount.getmStaffIDForPay();
        accountInfo.staffName = bAccount.getStaffName();
        accountInfo.userName = bAccount.getmInfoTo().userName;
        accountInfo.userNo = bAccount.getmUserNo();
        accountInfo.sessionId = bAccount.getSessionID();
        accountInfo.phone = bAccount.getTelePhone();
        accountInfo.positionId = bAccount.getPositionID();
        accountInfo.isAdmin = bAccount.isAdmin();
        // Same fixed ads package string as the flight model gets in assemblingTicketUserInfo.
        accountInfo.adsPackage = "travel517.ypk";
        // Created before the null checks, so the hotel model gets an empty list rather than null
        // when the account has no enterprise info.
        List<BusinessLinkURL> businessLinkURLList = new ArrayList<>();
        if (bAccount.getEntAndTmcShortInfo() != null && bAccount.getEntAndTmcShortInfo().linkURL != null) {
            // A null linkURL list inside non-null enterprise info also leaves the list empty.
            for (com.na517.publiccomponent.model.BusinessLinkURL businessLinkURL : bAccount.getEntAndTmcShortInfo().linkURL) {
                // Each source entry becomes a fresh hotel-model object with the same three fields,
                // in source order; three source links give three hotel links.
                BusinessLinkURL businessLinkURLHotel = new BusinessLinkURL();
                businessLinkURLHotel.businessType = businessLinkURL.businessType;
                businessLinkURLHotel.isOBT = businessLinkURL.isOBT;
                businessLinkURLHotel.linkURL = businessLinkURL.linkURL;
                businessLinkURLList.add(businessLinkURLHotel);
            }
        }
        accountInfo.businessLinkURL = businessLinkURLList;
        // Without enterprise info the role flag is 0.
        if (bAccount.getEntAndTmcShortInfo() != null) {
            accountInfo.isAttnRole = bAccount.getEntAndTmcShortInfo().isAttnRole;
        } else {
            accountInfo.isAttnRole = 0;
        }
        // The server center path depends on the activity passed in; the two approval URLs do not.
        accountInfo.serverCenterPath = BuinessUrlConfig.getServerCenterPath(activity);
        // Each URL is built from a page path ending in "?" and a fragment starting with "&url=";
        // the railway and flight paths use the same two pairs, so all modules open the same
        // approval and apply pages.
        accountInfo.approvalPath = BuinessUrlConfig.getApprovalUrl("/dist/html/approveIndex.html?", "&url=/approve/approveIndexPage");
        accountInfo.applicationForm = BuinessUrlConfig.getApprovalUrl("/dist/html/apply.html?", "&url=/approve/apply");
        // Launch happens last, after every field is filled.
        HotelCompont.entryHotel(activity, accountInfo);
    }

    /**
     * Builds the railway model with the same identity fields as the hotel path, but with no ads
     * package and no link URL list, then opens the railway main entry.
     */
    public static void callRailway(Activity activity) {
        AccountInfo bAccount = Na517Application.getInstance().getAccountInfo();
        com.na517.railway.model.AccountInfo accountInfo = new com.na517.railway.model.AccountInfo();
        accountInfo.tmcNo = bAccount.getmTMCNo();
        accountInfo.tmcName = bAccount.getTMCName();
        accountInfo.companyNo = bAccount.getmCompanyID();
        accountInfo.companyName = bAccount.getCompanyName();
        accountInfo.deptNo = bAccount.getDepartmentID();
        accountInfo.deptName = bAccount.getDepartmentName();
        accountInfo.staffId = bAccount.getmStaffIDForPay();
        accountInfo.staffName = bAccount.getStaffName();
        accountInfo.userName = bAccount.getmInfoTo().userName;
        accountInfo.userNo = bAccount.getmUserNo();
        accountInfo.positionId = bAccount.getPositionID();
        accountInfo.sessionId = bAccount.getSessionID();
        accountInfo.phone = bAccount.getTelePhone();
        accountInfo.isAdmin = bAccount.isAdmin();

        // Same approval and application form pairs as the hotel and flight paths.
        accountInfo.approvalPath = BuinessUrlConfig.getApprovalUrl("/dist/html/approveIndex.html?", "&url=/approve/approveIndexPage");
        accountInfo.applicationForm = BuinessUrlConfig.getApprovalUrl("/dist/html/apply.html?", "&url=/approve/apply");
        accountInfo.serverCenterPath = BuinessUrlConfig.getServerCenterPath(activity);
        // Same fallback as the hotel path: 0 when enterprise info is absent.
        if (bAccount.getEntAndTmcShortInfo() != null) {
            accountInfo.isAttnRole = bAccount.getEntAndTmcShortInfo().isAttnRole;
        } else {
            accountInfo.isAttnRole = 0;
        }
        RailwayCompont.startRailway(activity, accountInfo);
    }

    /**
     * Builds exactly the same railway model as callRailway and differs only in opening the order
     * list. A mapping change must be made in both methods, or the two screens get different
     * account data.
     */
    public static void callRailwayOrderList(Activity activity) {
        AccountInfo bAccount = Na517Application.getInstance().getAccountInfo();
        com.na517.railway.model.AccountInfo accountInfo = new com.na517.railway.model.AccountInfo();
        accountInfo.tmcNo = bAccount.getmTMCNo();
        accountInfo.tmcName = bAccount.getTMCName();
        accountInfo.companyNo = bAccount.getmCompanyID();
        accountInfo.companyName = bAccount.getCompanyName();
        accountInfo.deptNo = bAccount.getDepartmentID();
        accountInfo.deptName = bAccount.getDepartmentName();
        accountInfo.staffId = bAccount.getmStaffIDForPay();
        accountInfo.staffName = bAccount.getStaffName();
        accountInfo.userName = bAccount.getmInfoTo().userName;
        accountInfo.userNo = bAccount.getmUserNo();
        accountInfo.positionId = bAccount.getPositionID();
        accountInfo.sessionId = bAccount.getSessionID();
        accountInfo.phone = bAccount.getTelePhone();
        accountInfo.isAdmin = bAccount.isAdmin();

        accountInfo.approvalPath = BuinessUrlConfig.getApprovalUrl("/dist/html/approveIndex.html?", "&url=/approve/approveIndexPage");
        accountInfo.applicationForm = BuinessUrlConfig.getApprovalUrl("/dist/html/apply.html?", "&url=/approve/apply");
        accountInfo.serverCenterPath = BuinessUrlConfig.getServerCenterPath(activity);
        if (bAccount.getEntAndTmcShortInfo() != null) {
            accountInfo.isAttnRole = bAccount.getEntAndTmcShortInfo().isAttnRole;
        } else {
            accountInfo.isAttnRole = 0;
        }
        // Order list entry instead of startRailway.
        RailwayCompont.startRailwayOrderList(activity, accountInfo);
    }

    /**
     * Building is delegated so that callFlight and callFlightOrderList pass identical data to the
     * flight module.
     */
    public static void callFlight(Activity activity) {
        FlightAccountInfo accountInfo = assemblingTicketUserInfo(activity);
        FlightCompont.entryFlight(activity, accountInfo);
    }

    /**
     * Builds the flight model without launching anything, so other callers can reuse it. Beyond
     * the shared fields it copies the birthday and a full nested copy of the enterprise info. It
     * needs getmInfoTo().getUserExtendsInfoBo() to be non-null as well.
     */
    public static FlightAccountInfo assemblingTicketUserInfo(Activity activity) {
        AccountInfo bAccount = Na517Application.getInstance().getAccountInfo();
        FlightAccountInfo accountInfo = new FlightAccountInfo();
        accountInfo.tmcNo = bAccount.getmTMCNo();
        accountInfo.tmcName = bAccount.getTMCName();
        accountInfo.companyNo = bAccount.getmCompanyID();
        accountInfo.companyName = bAccount.getCompanyName();
        accountInfo.deptNo = bAccount.getDepartmentID();
        accountInfo.deptName = bAccount.getDepartmentName();
        accountInfo.staffId = bAccount.getmStaffIDForPay();
        accountInfo.staffName = bAccount.getStaffName();
        accountInfo.userName = bAccount.getmInfoTo().userName;
        accountInfo.userNo = bAccount.getmUserNo();
        accountInfo.sessionId = bAccount.getSessionID();
        accountInfo.phone = bAccount.getTelePhone();
        accountInfo.positionId = bAccount.getPositionID();
        accountInfo.isAdmin = bAccount.isAdmin();
        accountInfo.adsPackage = "travel517.ypk";
        // Extra dereference compared with the hotel and railway paths: the extended info must
        // exist.
        accountInfo.birthday = bAccount.getmInfoTo().getUserExtendsInfoBo().brithDate;
        // Read once into a local so that every copy below comes from the same enterprise info
        // object.
        EntAndTmcShortInfo oldEntAndTmcShortInfo = bAccount.getEntAndTmcShortInfo();
        if (oldEntAndTmcShortInfo != null) {
            // isAttnRole gets this same value again at the end of the branch and in the nested
            // copy.
            accountInfo.isAttnRole = oldEntAndTmcShortInfo.isAttnRole;
            // businessLinkURL is assigned only in this branch; when enterprise info is null the
            // else branch leaves it unset.
            List<FlightBusinessLinkURL> businessLinkURLList = new ArrayList<>();
            // A null linkURL leaves businessLinkURL as an empty list.
            if (oldEntAndTmcShortInfo.linkURL != null) {
                for (com.na517.publiccomponent.model.BusinessLinkURL businessLinkURL : oldEntAndTmcShortInfo.linkURL) {
                    FlightBusinessLinkURL businessLinkURLHotel = new FlightBusinessLinkURL();
                    businessLinkURLHotel.businessType = businessLinkURL.businessType;
                    businessLinkURLHotel.isOBT = businessLinkURL.isOBT;
                    businessLinkURLHotel.linkURL = businessLinkURL.linkURL;
                    businessLinkURLList.add(businessLinkURLHotel);
                }
            }
            accountInfo.businessLinkURL = businessLinkURLList;

            // Nested copy in the flight model's own type, filled field by field from the shared
            // component's object.
            accountInfo.entAndTmcShortInfo = new FlightEntAndTmcShortInfo();
            accountInfo.entAndTmcShortInfo.tMCNumber = oldEntAndTmcShortInfo.tMCNumber;
            accountInfo.entAndTmcShortInfo.tMCName = oldEntAndTmcShortInfo.tMCName;
            accountInfo.entAndTmcShortInfo.enterpriseNum = oldEntAndTmcShortInfo.enterpriseNum;
            accountInfo.entAndTmcShortInfo.entName = oldEntAndTmcShortInfo.entName;
            accountInfo.entAndTmcShortInfo.entShortName = oldEntAndTmcShortInfo.entShortName;
            accountInfo.entAndTmcShortInfo.isSeniorExecutive = oldEntAndTmcShortInfo.isSeniorExecutive;
            accountInfo.entAndTmcShortInfo.tMCCusSerHot = oldEntAndTmcShortInfo.tMCCusSerHot;
            accountInfo.entAndTmcShortInfo.logoFileAddress = oldEntAndTmcShortInfo.logoFileAddress;
            accountInfo.entAndTmcShortInfo.rootNO = oldEntAndTmcShortInfo.rootNO;
            accountInfo.entAndTmcShortInfo.staffNO = oldEntAndTmcShortInfo.staffNO;
            accountInfo.entAndTmcShortInfo.isMainAdmin = oldEntAndTmcShortInfo.isMainAdmin;
            accountInfo.entAndTmcShortInfo.isAdmin = oldEntAndTmcShortInfo.isAdmin;
            // Here a null or empty source list leaves the nested deptInfoList unassigned, unlike
            // the top-level businessLinkURL, which always gets a list in this branch.
            if (oldEntAndTmcShortInfo.deptInfoList != null && oldEntAndTmcShortInfo.deptInfoList.size() > 0) {
                accountInfo.entAndTmcShortInfo.deptInfoList = new ArrayList<>();
                // Each department becomes a new FlightDeptInfoTo with every listed field copied,
                // in source order.
                for (DeptInfoTo deptInfoTo : oldEntAndTmcShortInfo.deptInfoList) {
                    FlightDeptInfoTo flightDeptInfoTo = new FlightDeptInfoTo();
                    flightDeptInfoTo.keyID = deptInfoTo.keyID;
                    flightDeptInfoTo.deptNO = deptInfoTo.deptNO;
                    flightDeptInfoTo.outDeptNO = deptInfoTo.outDeptNO;
                    flightDeptInfoTo.deptName = deptInfoTo.deptName;
                    flightDeptInfoTo.superDeptNO = deptInfoTo.superDeptNO;
                    flightDeptInfoTo.superDeptName = deptInfoTo.superDeptName;
                    flightDeptInfoTo.rootNO = deptInfoTo.rootNO;
                    flightDeptInfoTo.rootName = deptInfoTo.rootName;
                    flightDeptInfoTo.email = deptInfoTo.email;
                    flightDeptInfoTo.phone = deptInfoTo.phone;
                    flightDeptInfoTo.address = deptInfoTo.address;
                    flightDeptInfoTo.provinceName = deptInfoTo.provinceName;
                    flightDeptInfoTo.cityName = deptInfoTo.cityName;
                    flightDeptInfoTo.countryName = deptInfoTo.countryName;
                    flightDeptInfoTo.postCode = deptInfoTo.postCode;
                    flightDeptInfoTo.faxNO = deptInfoTo.faxNO;
                    flightDeptInfoTo.companyNO = deptInfoTo.companyNO;
                    flightDeptInfoTo.companyName = deptInfoTo.companyName;
                    flightDeptInfoTo.description = deptInfoTo.description;
                    flightDeptInfoTo.state = deptInfoTo.state;
                    flightDeptInfoTo.addTime = deptInfoTo.addTime;
                    flightDeptInfoTo.modifyTime = deptInfoTo.modifyTime;
                    flightDeptInfoTo.isDelete = deptInfoTo.isDelete;
                    flightDeptInfoTo.modifyUser = deptInfoTo.modifyUser;
                    flightDeptInfoTo.positionNO = deptInfoTo.positionNO;
                    flightDeptInfoTo.positionName = deptInfoTo.positionName;
                    flightDeptInfoTo.staffNo = deptInfoTo.staffNo;
                    accountInfo.entAndTmcShortInfo.deptInfoList.add(flightDeptInfoTo);
                }
            }

            accountInfo.entAndTmcShortInfo.isAttnRole = oldEntAndTmcShortInfo.isAttnRole;
            // A second, separate conversion of the same links for the nested info; it is assigned
            // only when at least one link exists. Its objects are distinct from the top-level
            // list, so editing one list leaves the other unchanged.
            if (oldEntAndTmcShortInfo.linkURL != null && oldEntAndTmcShortInfo.linkURL.size() > 0) {
                accountInfo.entAndTmcShortInfo.linkURL = new ArrayList<>();
                for (com.na517.publiccomponent.model.BusinessLinkURL businessLinkURL : oldEntAndTmcShortInfo.linkURL) {
                    FlightBusinessLinkURL flightBusinessLinkURL = new FlightBusinessLinkURL();
                    flightBusinessLinkURL.businessType = businessLinkURL.businessType;
                    flightBusinessLinkURL.linkURL = businessLinkURL.linkURL;
                    flightBusinessLinkURL.isOBT = businessLinkURL.isOBT;
                    accountInfo.entAndTmcShortInfo.linkURL.add(flightBusinessLinkURL);
                }
            }
            accountInfo.entAndTmcShortInfo.isOpenZFProcPermiss = oldEntAndTmcShortInfo.isOpenZFProcPermiss;
            // Same value as at the start of the branch; the assignment repeats it.
            accountInfo.isAttnRole = oldEntAndTmcShortInfo.isAttnRole;


            // Identity cards are copied by index, keeping their order, and only when the source
            // list has at least one entry; otherwise the nested list stays unassigned.
            List<IdentityCardInfoTo> comIdentityCardInfoTos = oldEntAndTmcShortInfo.comIdentityCardInfoTos;
            if (comIdentityCardInfoTos != null && comIdentityCardInfoTos.size() > 0) {
                accountInfo.entAndTmcShortInfo.comIdentityCardInfoTos = new ArrayList<>();
                for (int i = 0; i < comIdentityCardInfoTos.size(); i++) {
                    IdentityCardInfoTo identityCardInfoTo = comIdentityCardInfoTos.get(i);
                    FlightIdentityCardInfoTo flightIdentityCardInfoTo = new FlightIdentityCardInfoTo();
                    flightIdentityCardInfoTo.identityCardTypeName = identityCardInfoTo.identityCardTypeName;
                    flightIdentityCardInfoTo.identityCardNO = identityCardInfoTo.identityCardNO;
                    flightIdentityCardInfoTo.identityCardType = identityCardInfoTo.identityCardType;
                    accountInfo.entAndTmcShortInfo.comIdentityCardInfoTos.add(flightIdentityCardInfoTo);
                }
            }
        } else {
            // Only the role flag is set here; businessLinkURL and entAndTmcShortInfo are not
            // assigned in this branch.
            accountInfo.isAttnRole = 0;
        }

        // Set after the branch, so the URLs are present whether or not enterprise info exists.
        accountInfo.serverCenterPath = BuinessUrlConfig.getServerCenterPath(activity);
        accountInfo.approvalPath = BuinessUrlConfig.getApprovalUrl("/dist/html/approveIndex.html?", "&url=/approve/approveIndexPage");
        accountInfo.applicationForm = BuinessUrlConfig.getApprovalUrl("/dist/html/apply.html?", "&url=/approve/apply");
        return accountInfo;
    }

    /**
     * Takes a ParentActivity, which is passed on as an Activity, and opens the flight order list
     * with the same model that callFlight uses.
     */
    public static void callFlightOrderList(ParentActivity activity) {
        FlightAccountInfo accountInfo = assemblingTicketUserInfo(activity);
        FlightCompont.entryFlightOrderList(activity, accountInfo);
    }
}
