/*
 * Opens travel modules from the host app: hotel, railway and approval detail. The hotel path first
 * checks a stored "hotelType" flag, which either opens a local web page in HotelActivity or
 * launches the hotel module. The hotel module and railway paths copy fields from the application's
 * current AccountInfo into that module's own AccountInfo type and pass it to the module's entry
 * call, so an account must be set before they run. The approval detail path builds a page URL and
 * opens it in ApprovalActivity.
 */
package com.lanvedor.utils;

import android.content.Context;
import android.os.Bundle;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.approval.ApprovalActivity;
import com.lanvedor.activity.hotel.HotelActivity;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.model.AccountInfo;
import com.na517.hotel.HotelCompont;
import com.na517.hotel.model.BusinessLinkURL;
import com.na517.railway.RailwayCompont;
import com.tools.common.util.IntentUtils;

import com.tools.common.util.SPUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity跳转工具类
 */
public class ServletUtil {

    /**
     * 跳转到酒店
     */
    public static void callHotel(Context context) {
        SPUtils spUtils = new SPUtils(context);
        // When the flag was never stored, getValue returns false, so the hotel module is used by
        // default.
        boolean isOpenHotelLocalShell = spUtils.getValue("hotelType", false);
        if (isOpenHotelLocalShell) {
            Bundle bundle = new Bundle();
            // HotelActivity reads the page address and title from the "Url" and "title" bundle
            // keys.
            bundle.putString("Url", BuinessUrlConfig.getHotelUrl());
            bundle.putString("title", "酒店");
            IntentUtils.startActivity(context, HotelActivity.class, bundle);
        } else {
            openHotel(context);
        }
    }

    private static void openHotel(Context context) {
        // The account and its getmInfoTo result are dereferenced directly, so both must be
        // non-null here.
        AccountInfo bAccount = Na517Application.getInstance().getAccountInfo();
        com.na517.hotel.model.AccountInfo accountInfo = new com.na517.hotel.model.AccountInfo();
        accountInfo.tmcNo = bAccount.getmTMCNo(); //TMCNo
        accountInfo.tmcName = bAccount.getTMCName(); //TMCName
        accountInfo.companyNo = bAccount.getmCompanyID(); //CompanyNo
        accountInfo.companyName = bAccount.getCompanyName(); //CompanyName
        accountInfo.deptNo = bAccount.getDepartmentID(); //DepartmentID
        accountInfo.deptName = bAccount.getDepartmentName(); //DepartmentName
        accountInfo.staffId = bAccount.getmStaffIDForPay(); //StaffForPayID
        accountInfo.staffName = bAccount.getStaffName(); //StaffName
        accountInfo.userName = bAccount.getmInfoTo().userName; //UserName
        accountInfo.userNo = bAccount.getmUserNo(); //UserNo

        accountInfo.sessionId = bAccount.getSessionID(); //SessionID

        accountInfo.phone = bAccount.getTelePhone();
        accountInfo.positionId = bAccount.getPositionID(); //PositionID
        accountInfo.isAdmin = bAccount.isAdmin(); //IsAdmin
        accountInfo.adsPackage = "travel517.ypk";
        List<BusinessLinkURL> model = new ArrayList<BusinessLinkURL>();
        // Link entries are copied field by field from the public component type to the hotel type.
        // Without EntAndTmcShortInfo the module receives an empty list, not null.
        if (bAccount.getEntAndTmcShortInfo() != null) {
            for (com.na517.publiccomponent.model.BusinessLinkURL bbs : bAccount.getEntAndTmcShortInfo().linkURL) {
                BusinessLinkURL tusBusinessLinkURL = new BusinessLinkURL();
                tusBusinessLinkURL.businessType = bbs.businessType;
                tusBusinessLinkURL.isOBT = bbs.isOBT;
                tusBusinessLinkURL.linkURL = bbs.linkURL;
                model.add(tusBusinessLinkURL);
            }
        }

        accountInfo.businessLinkURL = model;
        if (bAccount.getEntAndTmcShortInfo() != null)
            accountInfo.isAttnRole = bAccount.getEntAndTmcShortInfo().isAttnRole;
        else {
            // With no EntAndTmcShortInfo, isAttnRole falls back to 0. callRailway does the same.
            accountInfo.isAttnRole = 0;
        }
        accountInfo.serverCenterPath = BuinessUrlConfig.getServerCenterPath(context);
        // These two approval paths are built the same way in callRailway, so the hotel and railway
        // modules get the same addresses.
        accountInfo.approvalPath = BuinessUrlConfig.getApprovalUrl("/dist/html/approveIndex.html?", "&url=/approve/approveIndexPage");
        accountInfo.applicationForm = BuinessUrlConfig.getApprovalUrl("/dist/html/apply.html?", "&url=/approve/apply");
        HotelCompont.entryHotel(context, accountInfo);
    }

    /**
     * 跳转到火车票
     */
    public static void callRailway(Context context) {
        AccountInfo bAccount = Na517Application.getInstance().getAccountInfo();
        // The railway module receives the same account fields as the hotel module, except for
        // businessLinkURL and adsPackage.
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

        accountInfo.positionId = bAccount.getPositionID(); //PositionID

        accountInfo.sessionId = bAccount.getSessionID(); //SessionID
        accountInfo.phone = bAccount.getTelePhone();
        accountInfo.isAdmin = bAccount.isAdmin();

        accountInfo.approvalPath = BuinessUrlConfig.getApprovalUrl("/dist/html/approveIndex.html?", "&url=/approve/approveIndexPage");
        accountInfo.applicationForm = BuinessUrlConfig.getApprovalUrl("/dist/html/apply.html?", "&url=/approve/apply");

        accountInfo.serverCenterPath = BuinessUrlConfig.getServerCenterPath(context);

        if (bAccount.getEntAndTmcShortInfo() != null)
            accountInfo.isAttnRole = bAccount.getEntAndTmcShortInfo().isAttnRole;
        else {
            accountInfo.isAttnRole = 0;
        }

        // Hands the filled account object to the railway module's entry call.
        RailwayCompont.startRailway(context, accountInfo);
    }


    /**
     * 跳转审批详情
     */
    public static void callApprovalDetail(Context mContext, String traceId) {
        // With traceId "T1", the URL is the myApplyDetail page address followed by
        // "&key=T1&sign=1&applicationStatus=0". traceId is appended without URL encoding, so a
        // value containing "&" or "=" changes the query parameters.
        StringBuilder builder = new StringBuilder(BuinessUrlConfig.getApprovalUrl("/dist/html/myApplyDetail.html?", ""));
        builder.append("&key=");
        builder.append(traceId);
        builder.append("&sign=1");
        builder.append("&applicationStatus=0");
        Bundle bundleApproval = new Bundle();
        // The page address goes under the "Url" key, the same key callHotel uses for
        // HotelActivity.
        bundleApproval.putString("Url", builder.toString());
        IntentUtils.startActivity(mContext, ApprovalActivity.class, bundleApproval);
    }
}
