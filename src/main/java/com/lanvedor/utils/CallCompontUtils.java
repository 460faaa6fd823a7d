/*
 * Copies the logged-in account held by Na517Application into the account models of the hotel and
 * railway modules, then starts the module. Both methods copy the same identity fields, the
 * complaint role, a server center path and two approval page URLs built by BuinessUrlConfig.
 * callHotel also converts the enterprise's business link list into the hotel module's own
 * BusinessLinkURL type and sets a fixed package name.
 */
package com.lanvedor.utils;

import android.content.Context;

import com.lanvedor.Na517Application;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.model.AccountInfo;
import com.na517.hotel.HotelCompont;
import com.na517.hotel.model.BusinessLinkURL;
import com.na517.railway.RailwayCompont;

import java.util.ArrayList;
import java.util.List;

public class CallCompontUtils {

    /**
     * The account and its getmInfoTo() result are dereferenced without checks, so both must be
     * present before this is called.
     */
    public static void callHotel(Context context) {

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
        accountInfo.adsPackage = "travel517.ypk";

        // When the short info or its linkURL list is null, the hotel module receives an empty list
        // rather than null.
        List<BusinessLinkURL> businessLinkURLList = new ArrayList<>();
        if (bAccount.getEntAndTmcShortInfo() != null && bAccount.getEntAndTmcShortInfo().linkURL != null) {
            // Each entry is copied field by field because the hotel's BusinessLinkURL is a
            // separate class from the public component's.
            for (com.na517.publiccomponent.model.BusinessLinkURL businessLinkURL : bAccount.getEntAndTmcShortInfo().linkURL) {
                BusinessLinkURL businessLinkURLHotel = new BusinessLinkURL();
                businessLinkURLHotel.businessType = businessLinkURL.businessType;
                businessLinkURLHotel.isOBT = businessLinkURL.isOBT;
                businessLinkURLHotel.linkURL = businessLinkURL.linkURL;
                businessLinkURLList.add(businessLinkURLHotel);
            }
        }
        accountInfo.businessLinkURL = businessLinkURLList;

        //投诉
        if(bAccount.getEntAndTmcShortInfo()!=null){
            // The complaint role comes from the short info and falls back to 0 when that info is
            // absent.
            accountInfo.isAttnRole=bAccount.getEntAndTmcShortInfo().isAttnRole;
        }else{
            accountInfo.isAttnRole=0;
        }

        // The two approval addresses are built from a page path and a route query fragment through
        // BuinessUrlConfig.getApprovalUrl.
        accountInfo.serverCenterPath= BuinessUrlConfig.getServerCenterPath(context);
        //待审批
        accountInfo.approvalPath=BuinessUrlConfig.getApprovalUrl("/dist/html/approveIndex.html?","&url=/approve/approveIndexPage");
        accountInfo.applicationForm=BuinessUrlConfig.getApprovalUrl("/dist/html/apply.html?","&url=/approve/apply");

        HotelCompont.entryHotel(context, accountInfo);
    }

    /**
     * Fills the same fields as callHotel except the link list and package name, then starts the
     * railway module.
     */
    private void callRailway(Context context) {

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
        accountInfo.approvalPath=BuinessUrlConfig.getApprovalUrl("/dist/html/approveIndex.html?","&url=/approve/approveIndexPage");
        accountInfo.applicationForm=BuinessUrlConfig.getApprovalUrl("/dist/html/apply.html?","&url=/approve/apply");
        accountInfo.serverCenterPath= BuinessUrlConfig.getServerCenterPath(context);

        //投诉
        if(bAccount.getEntAndTmcShortInfo()!=null){
            accountInfo.isAttnRole=bAccount.getEntAndTmcShortInfo().isAttnRole;
        }else{
            accountInfo.isAttnRole=0;
        }

        RailwayCompont.startRailway(context, accountInfo);
    }
}
