/*
 * Builds the web-page and API addresses that the app's WebView screens and network calls use, and
 * opens some of those pages directly. Almost every builder follows one path: it takes the linkURL
 * list from the current account's EntAndTmcShortInfo and picks the first entry with a given
 * businessType. Some package names discard that list so that a built-in fallback base is used
 * instead. The builder then appends session, enterprise and user query parameters and often the
 * encrypted uk token from getUkParam. All input is read from the Na517Application account
 * singleton on every call, so that account must be loaded before any builder runs. The only state
 * written is the cashier address stored through SPUtils.
 */
package com.lanvedor.config.url;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.TravelApplicationFormActivity;
import com.lanvedor.activity.WebValueServiceActivity;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.activity.hotel.HotelOrderDetailActivity;
import com.lanvedor.activity.message.MessageActivity;
import com.lanvedor.model.AccountInfo;
import com.na517.publiccomponent.model.ApprovalRequestParm;
import com.na517.publiccomponent.model.BusinessLinkURL;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.BaseApplication;
import com.tools.common.util.DESUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, so each static method works only from the account and package name at the moment
 * it is called, and two calls can return different addresses after a login change.
 */
public class BuinessUrlConfig {

	/**
	 * Looks up a link with businessType 12 and falls back to a fixed base chosen by package name.
	 * It then appends tmcNo, entNo, staffNo, userNo, userName, sessionID and isOBT as raw values
	 * that are not URL-encoded.
	 */
	public static String getHotelUrl() {
        StringBuilder hotelBuilder = new StringBuilder();
        ArrayList<BusinessLinkURL> uRLList = null;
        String isobt = "";

        // Only the short info is null-checked, so getAccountInfo() must already return an account
        // or this line throws.
        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            uRLList = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().linkURL;
        }

        if (uRLList != null) {
            // The first entry with a matching type wins and the break stops the search, so a later
            // duplicate of type 12 is ignored.
            for (int i = 0; i < uRLList.size(); i++) {
                if (uRLList.get(i).businessType == 12) {
                    // isobt is only set from the matching entry, so when nothing matches the URL
                    // ends with an empty "&isOBT=".
                    isobt = uRLList.get(i).isOBT;
                    hotelBuilder.append(uRLList.get(i).linkURL);
                    break;
                }
            }
        }

        // The package-based fallback applies only when no type-12 link was found; a server link
        // always takes precedence, even in the listed packages.
        if(hotelBuilder.toString().isEmpty()){
            if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("ktyxing") || PackageUtils.getPackageName(BaseApplication.getInstance()).contains("shenhang") || PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx")){
                hotelBuilder.append("http://mtrip.portal.example/hotel/index.html");
            }else{
                hotelBuilder.append("https://stm.agency.example/hotel/index.html");
            }
        }

        // The query is opened with "?", so the type-12 link must not already carry its own query
        // string.
        hotelBuilder.append("?tmcNo=");
        hotelBuilder.append(Na517Application.getInstance().getAccountInfo().getmTMCNo());
        hotelBuilder.append("&entNo=");
        hotelBuilder.append(Na517Application.getInstance().getAccountInfo().getCompanyID());
        hotelBuilder.append("&staffNo=");
        hotelBuilder.append(Na517Application.getInstance().getAccountInfo().getmStaffIDForPay());
        hotelBuilder.append("&userNo=");
        hotelBuilder.append(Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserNO());
        hotelBuilder.append("&userName=");
        hotelBuilder.append(Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName());
        hotelBuilder.append("&sessionID=");
        hotelBuilder.append(Na517Application.getInstance().getAccountInfo().getSessionID());
        hotelBuilder.append("&isOBT=");
        hotelBuilder.append(isobt);

        return hotelBuilder.toString();
    }

    /**
     * 酒店收藏URL参数
     * @param context
     * @return
     */
    public static String getHotelFavorUrl(Context context){
        // Builds the favourites page URL from the type-13 link, or from a package-dependent base
        // when there is none. Session and identity data go into a single JSON value under "u",
        // followed by "&triptype=1".
        StringBuilder hotelBuilder = new StringBuilder();
        ArrayList<BusinessLinkURL> hotelURL = null;
        if(Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null){
            hotelURL = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().linkURL;
        }

        if(hotelURL!=null){
            int size = hotelURL.size();
            for (int i = 0; i < size; i++) {
                BusinessLinkURL url = hotelURL.get(i);
                if (url.businessType == 13) {
                    hotelBuilder.append(url.linkURL);
                    break;
                }
            }
        }

        // hotelRootUrl keeps the base before the page path is added, and it is sent inside the
        // JSON as "url". For a server link, that is the link exactly as received.
        String hotelRootUrl ;
        if(hotelBuilder.toString().isEmpty()){
            if(PackageUtils.getPackageName(context).contains("ktyxing") || PackageUtils.getPackageName(context).contains("shenhang")){
                hotelRootUrl = "https://stm.agency.example/";
                hotelBuilder.append(hotelRootUrl);
            }else {
                hotelRootUrl = "http://mtrip.portal.example/";
                hotelBuilder.append(hotelRootUrl);
            }
        }else {
            hotelRootUrl = hotelBuilder.toString();
        }
        //拼接地址
        if(hotelBuilder.toString().endsWith("/")){
            // Joins the path with exactly one slash: a base ending in "/" gets
            // "hotel/myHotel/myHotel?", and one without it gets "/hotel/myHotel/myHotel?". Either
            // way the query starts after a single "?".
            hotelBuilder.append("hotel/myHotel/myHotel?");
        }else{
            hotelBuilder.append("/hotel/myHotel/myHotel?");
        }

        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        // fastjson's JSONObject serialises these pairs in its own key order. userName is sent as
        // an empty string rather than read from the account.
        JSONObject jsonObject  = new JSONObject();
        jsonObject.put("sessionID",accountInfo.getSessionID());
        jsonObject.put("entNo",accountInfo.getCompanyID());
        jsonObject.put("tmcNo",accountInfo.getmTMCNo());
        jsonObject.put("userNo",accountInfo.getmUserNo());
        jsonObject.put("staffNo",accountInfo.getmStaffIDForPay());
        jsonObject.put("url",hotelRootUrl);
        jsonObject.put("userName","");

        // The JSON text is appended as is, without URL encoding. A result looks like base +
        // "hotel/myHotel/myHotel?u={\"sessionID\":...}&triptype=1".
        hotelBuilder.append("u=");
        hotelBuilder.append(jsonObject.toJSONString());
        hotelBuilder.append("&triptype=");
        hotelBuilder.append(1);
        return hotelBuilder.toString();
    }

    /**
     * 酒店订单列表url
     *
     * @param context
     * @return
     */
    public static String getHotelOrderList(Context context) {
        // Produces a login-redirect URL. The web side signs in with sessionID, tmcNo, userNo and
        // entNo, then goes to the relative order-list path given in the url parameter.
        StringBuilder hotelBuilder = new StringBuilder();
        ArrayList<BusinessLinkURL> hotelURL = null;
        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            hotelURL = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().linkURL;

            // The "release".equals("release") test compares two equal literals and is always true,
            // so only the package-name test decides whether the server links are dropped.
            if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("zjsl") && "release".equals("release")) {
                hotelURL = null;
            }

            if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf") && "release".equals("release")) {
                hotelURL = null;
            }

            if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx") && "release".equals("release")) {
                hotelURL = null;
            }
        }

        // Stays skipped when the short info is missing or one of the three package checks cleared
        // the list, so the fallback below is used.
        if (hotelURL != null) {
            int size = hotelURL.size();
            for (int i = 0; i < size; i++) {
                BusinessLinkURL url = hotelURL.get(i);
                if (url.businessType == 13) {
                    hotelBuilder.append(url.linkURL);
                    break;
                }
            }
        }

        // The override checks above read the package from BaseApplication, while this fallback
        // reads it from the passed context. Both are expected to name the same app.
        if(hotelBuilder.toString().isEmpty()){
            if(PackageUtils.getPackageName(context).contains("ktyxing") || PackageUtils.getPackageName(context).contains("shenhang")){
                hotelBuilder.append("https://stm.agency.example/");
            }else {
                hotelBuilder.append("http://mtrip.portal.example/");
            }
        }

        //拼接地址
        if(hotelBuilder.toString().endsWith("/")){
            // Same single-slash join as in getHotelFavorUrl: a base "X/" becomes
            // "X/appLogin/appCommonLogin?", and a base "X" gets the slash added.
            hotelBuilder.append("appLogin/appCommonLogin?");
        }else{
            hotelBuilder.append("/appLogin/appCommonLogin?");
        }
        hotelBuilder.append("sessionID=");
        hotelBuilder.append(Na517Application.getInstance().getAccountInfo().getSessionID());
        hotelBuilder.append("&tmcNo=");
        hotelBuilder.append(Na517Application.getInstance().getAccountInfo().getmTMCNo());
        hotelBuilder.append("&userNo=");
        hotelBuilder.append(Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserNO());
        hotelBuilder.append("&entNo=");
        hotelBuilder.append(Na517Application.getInstance().getAccountInfo().getCompanyID());
        hotelBuilder.append("&url=");
        // The target page is given as a path relative to the login host, so it works with either
        // the server link or the fallback base.
        hotelBuilder.append("/hotel/hotelOrderList/hotelOrderList");
        return hotelBuilder.toString();
    }

    /**
     * Opens the order list in HotelOrderDetailActivity, passing the URL under the Bundle key "Url"
     * and a fixed title under "title". The receiving activity reads those keys.
     */
    public static void targetHotelOrder(Context context) {
        Bundle bundleHotel = new Bundle();
        bundleHotel.putString("Url", getHotelOrderList(context));
        bundleHotel.putString("title", "酒店");
        IntentUtils.startActivity(context, HotelOrderDetailActivity.class, bundleHotel);
    }

	/**
	 * Joins the type-8 link or the fallback base, then pageUrl, then "sessionID=" with no
	 * separator in between. So pageUrl must end in "?" or "&", and controllerUrl, placed between
	 * entNo and uk, must start with "&".
	 */
	public static String getApprovalUrl(String pageUrl, String controllerUrl){
        StringBuilder builderApproval = new StringBuilder();
        try {
            ArrayList<BusinessLinkURL> uRLList = null;
            if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
                uRLList = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().linkURL;

                // The first three package checks depend on the always-true release comparison, and
                // the "epec" check has none. All four simply force the fallback base.
                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("zjsl") && "release".equals("release")) {
                    uRLList = null;
                }

                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf") && "release".equals("release")) {
                    uRLList = null;
                }

                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx") && "release".equals("release")) {
                    uRLList = null;
                }

                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("epec")) {
                    uRLList = null;
                }
            }

            // The isEmpty check is redundant with the loop bounds, but it keeps the intent clear:
            // with no links, the builder stays empty and the fallback is used.
            if (uRLList != null && !uRLList.isEmpty()) {
                // 获取出行申请URL
                for (int i = 0; i < uRLList.size(); i++) {
                    BusinessLinkURL url = uRLList.get(i);
                    if (url.businessType == 8) {
                        builderApproval.append(url.linkURL);
                        // pageUrl is attached only to the matched link; the fallback branch below
                        // appends it again separately, so it is never doubled.
                        builderApproval.append(pageUrl);
                        break;
                    }
                }
            }

            // Reached when no type-8 entry exists or the list was cleared. The fallback base has
            // no trailing slash, so pageUrl is expected to begin with "/".
            if(builderApproval.toString().isEmpty()){
                builderApproval.append("http://mtrip.portal.example/approval");
                builderApproval.append(pageUrl);
            }

            builderApproval.append("sessionID=");
            builderApproval.append(Na517Application.getInstance().getAccountInfo().getSessionID());
            builderApproval.append("&entNo=");
            builderApproval.append(Na517Application.getInstance().getAccountInfo().getCompanyID());
            // controllerUrl goes in unchanged. For example, "&c=x" yields
            // "...&entNo=E&c=x&uk=...".
            builderApproval.append(controllerUrl);
            builderApproval.append("&uk=");
            builderApproval.append(getUkParam());
        }
        catch (Exception e) {
            // Any exception, such as a missing account or user info, discards the partial text, so
            // callers get "" rather than a half-built URL. Callers should treat "" as failure.
            builderApproval = new StringBuilder();
            e.printStackTrace();
        }
        return builderApproval.toString();
    }

	/**
	 * Opens the applicant's own request list in TravelApplicationFormActivity. Unlike
	 * getApprovalUrl, no package name drops the server link here.
	 */
	public static void targetTravelApply(Context context) {
        Bundle bundleApproval = new Bundle();
        StringBuilder approvalBuilder = new StringBuilder();

        ArrayList<BusinessLinkURL> travelApplyUrl = null;
        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            travelApplyUrl = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().linkURL;
        }

        if (travelApplyUrl != null) {
            int size = travelApplyUrl.size();

            for (int i = 0; i < size; i++) {
                BusinessLinkURL url = travelApplyUrl.get(i);
                // Only the base of the type-8 link is used; the page path and query are added
                // below.
                if (url.businessType == 8) {
                    approvalBuilder.append(url.linkURL);
                    break;
                }
            }
        }

        if (approvalBuilder.toString().isEmpty()) {
            approvalBuilder.append("http://mtrip.portal.example/approval");
        }

        // The link is assumed to have no trailing slash, since "/dist/html/myApply.html" starts
        // with one.
        approvalBuilder.append("/dist/html/myApply.html");
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        String sessionID = accountInfo.getSessionID();
        approvalBuilder.append("?sessionID=");
        approvalBuilder.append(sessionID);
        // entNo here comes from the short info's enterprise number, not getCompanyID(), and is
        // empty when the short info is missing.
        String enterpriseNum = accountInfo.getEntAndTmcShortInfo() != null ? accountInfo.getEntAndTmcShortInfo().getEnterpriseNum() : "";
        approvalBuilder.append("&entNo=");
        approvalBuilder.append(enterpriseNum);
        approvalBuilder.append("&uk=");
        approvalBuilder.append(getUkParam());

        //我的申请页面
        approvalBuilder.append("&c=html_myApply");

        // The activity reads the page under the Bundle key "Url", the same key used by the other
        // launchers in this class.
        bundleApproval.putString("Url", approvalBuilder.toString());
        IntentUtils.startActivity(context, TravelApplicationFormActivity.class, bundleApproval);
    }

    /**
     * 日程查询urlstr
     *
     * @param context
     * @return
     */
    public static String getScheduleUrl(Context context) {
        // Builds the schedule page URL from the type-11 link or the fixed base. It adds sessionID,
        // entNo, the uk token and the device's Android API level.
        StringBuilder scheduleUrlBuilder = new StringBuilder();

        ArrayList<BusinessLinkURL> uRLList = null;
        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            uRLList = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().linkURL;
        }
        // This check matches a full package prefix, while the next uses the shorter "yyx"
        // fragment. Either one forces the fallback.
        if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("com.na517.lanvedor.slelf")) {
            uRLList = null;
        }

        if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx")
                && "release".equals("release")) {
            uRLList = null;
        }

        if (uRLList != null && !uRLList.isEmpty()) {
            for (int i = 0; i < uRLList.size(); i++) {
                BusinessLinkURL url = uRLList.get(i);
                // The matched link is used as the full page address, since the query is appended
                // right after it with "?".
                if (url.businessType == 11) {
                    scheduleUrlBuilder.append(url.linkURL);
                    break;
                }
            }
        }

        if (scheduleUrlBuilder.toString().isEmpty()) {
            // The literal being tested ends with "/", so the first branch is always taken and the
            // result is base + "schedule/schedule/index"; the else branch cannot run.
            if ("http://mtrip.portal.example/".endsWith("/")) {
                scheduleUrlBuilder.append("http://mtrip.portal.example/");
                scheduleUrlBuilder.append("schedule/schedule/index");
            } else {
                scheduleUrlBuilder.append("http://mtrip.portal.example/");
                scheduleUrlBuilder.append("/");
                scheduleUrlBuilder.append("schedule/schedule/index");
            }
        }
        scheduleUrlBuilder.append("?sessionID=");
        scheduleUrlBuilder.append(Na517Application.getInstance().getAccountInfo().getSessionID());
        scheduleUrlBuilder.append("&entNo=");
        scheduleUrlBuilder.append(Na517Application.getInstance().getAccountInfo().getCompanyID());
        scheduleUrlBuilder.append("&uk=");
        scheduleUrlBuilder.append(getUkParam());
        scheduleUrlBuilder.append("&androidVersion=");
        // Build.VERSION.SDK is the API level as a string, for example "30", sent so the page can
        // tell the Android version.
        scheduleUrlBuilder.append(Build.VERSION.SDK);
        return scheduleUrlBuilder.toString();
    }

    /**
     * 获取待代订URL
     *
     * @return
     */
    public static String getEnterAgentCanManageUrl(String pageType) {

		// Builds the login-redirect URL for the agent order page. The chosen base always ends up
		// followed by "order/appLogin/appCommonLogin", and pageType is passed through in the
		// nested url value.
		StringBuilder builderAgentCanManage = new StringBuilder();

		ArrayList<BusinessLinkURL> appRovalURL = null;

		if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
			appRovalURL = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().linkURL;

            // Four package checks drop the server links. Separately, a package containing the
            // "htkg" prefix skips the lookup below altogether.
            if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("donghange") && "release".equals("release")) {
                appRovalURL = null;
            }

            if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("com.na517.lanvedor.slelf") && "release".equals("release")) {
                appRovalURL = null;
            }

            if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("com.na517.lanvedor.yyx") && "release".equals("release")) {
                appRovalURL = null;
            }

            if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("epec")) {
                appRovalURL = null;
            }
		}

        // htkg 不使用服务端下发的代订地址
        if (!PackageUtils.getPackageName(BaseApplication.getInstance()).contains("com.na517.lanvedor.htkg")) {

            // Reached only for packages other than htkg. The first type-10 entry supplies the
            // base.
            if (appRovalURL != null && !appRovalURL.isEmpty()) {
                for (int i = 0; i < appRovalURL.size(); i++) {
                    BusinessLinkURL url = appRovalURL.get(i);
                    if (url.businessType == 10) {
                        builderAgentCanManage.append(url.linkURL);
                        break;
                    }
                }
            }
        }

        // Both fallback bases end with "/", so the next step appends
        // "order/appLogin/appCommonLogin" directly after them.
        if (builderAgentCanManage.toString().isEmpty()) {
            if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("com.na517.lanvedor.slelf")) {
                builderAgentCanManage.append("http://mtrip.portal.example/");
            } else {
                builderAgentCanManage.append("https://m.agency.example/");
            }
        }

		// A base ending in "order" gets only "/appLogin/appCommonLogin". Any other base gets
		// "order/appLogin/appCommonLogin", so "X/" becomes "X/order/appLogin/appCommonLogin".
		if (builderAgentCanManage.toString().endsWith("order")) {
			builderAgentCanManage.append("/appLogin/appCommonLogin");
		} else {
            builderAgentCanManage.append("order/appLogin/appCommonLogin");
        }
		builderAgentCanManage.append("?sessionID=");
		builderAgentCanManage.append(Na517Application.getInstance().getAccountInfo().getSessionID());
		builderAgentCanManage.append("&entNo=");
		builderAgentCanManage.append(Na517Application.getInstance().getAccountInfo().getCompanyID());
		builderAgentCanManage.append("&url=");
		// pageType is concatenated without encoding, so pageType "1" yields
		// "&url=/AgentOrderList/AgentOrderPage?pageType=1", with a second "?" inside the url
		// value.
		builderAgentCanManage.append("/AgentOrderList/AgentOrderPage" + "?pageType=" + pageType);
		builderAgentCanManage.append("&uk=");
		builderAgentCanManage.append(getUkParam());

		return builderAgentCanManage.toString();
	}


    /**
     * Builds the settlement management login-redirect URL from the same type-10 link as the agent
     * page. Unlike that method, no package name drops the link, and an isAdmin flag is added.
     */
    public static String getJieSuanManageUrl() {

        StringBuilder builderJieSuanManage = new StringBuilder();

        ArrayList<BusinessLinkURL> appRovalURL = null;

        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            appRovalURL = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().linkURL;
        }

        // Uses the first type-10 entry as is. "/appLogin/appCommonLogin" is appended directly, so
        // that link is expected to end at the "order" segment without a slash.
        if (appRovalURL != null && !appRovalURL.isEmpty()) {
            for (int i = 0; i < appRovalURL.size(); i++) {
                BusinessLinkURL url = appRovalURL.get(i);
                if (url.businessType == 10) {
                    builderJieSuanManage.append(url.linkURL);
                    break;
                }
            }
        }

        // The fallback is assembled as base + "/" + "order", so the fixed part that follows always
        // starts from that "order" segment.
        if (builderJieSuanManage.toString().isEmpty()) {

            builderJieSuanManage.append("http://mtrip.portal.example/");
            builderJieSuanManage.append("/");
            builderJieSuanManage.append("order");
        }
        builderJieSuanManage.append("/appLogin/appCommonLogin");
        builderJieSuanManage.append("?sessionID=");
        builderJieSuanManage.append(Na517Application.getInstance().getAccountInfo().getSessionID());
        builderJieSuanManage.append("&entNo=");
        builderJieSuanManage.append(Na517Application.getInstance().getAccountInfo().getCompanyID());
        builderJieSuanManage.append("&url=");
        builderJieSuanManage.append("/settlement/settlementManage");
        builderJieSuanManage.append("&uk=");
        builderJieSuanManage.append(getUkParam());
        builderJieSuanManage.append("&isAdmin=");
        // Sends "1" for an administrator account and "0" otherwise.
        builderJieSuanManage.append(Na517Application.getInstance().getAccountInfo().isAdmin() ? "1" : "0");
        return builderJieSuanManage.toString();
    }


    /**
     * 获取webview的加密参数
     *
     * @return
     */
    public static String getUkParam() {

        // Builds the uk token shared by most URLs here. The enterprise/TMC details and user
        // identity are serialised to JSON, DES-encrypted and URL-encoded, so each call re-encrypts
        // the current account's data.
        JSONObject requestParm = new JSONObject();

        ApprovalRequestParm tmcShortInfo = new ApprovalRequestParm();
        EntAndTmcShortInfo tmc = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo();
        // When the short info is missing, the list still holds one ApprovalRequestParm with its
        // default field values, so the JSON shape stays the same.
        if(tmc != null){
        tmcShortInfo.entName = tmc.entName;
        tmcShortInfo.enterpriseNum = tmc.enterpriseNum;
        tmcShortInfo.staffNO = tmc.getStaffNO();
        tmcShortInfo.tMCName = tmc.tMCName;
        tmcShortInfo.tMCNumber = tmc.tMCNumber;
            }
        // The web side receives a list even though only the current enterprise is ever put in it.
        List<ApprovalRequestParm> approvalRequestParmList = new ArrayList<ApprovalRequestParm>();
        approvalRequestParmList.add(tmcShortInfo);

        requestParm.put("entAndTmcShortInfoList", approvalRequestParmList);

        // getmInfoTo() is dereferenced without a check, so user info must be loaded or this
        // throws. That propagates out of every builder that calls this except getApprovalUrl,
        // which catches it.
        requestParm.put("userName", Na517Application.getInstance().getAccountInfo().getmInfoTo().userName);

        requestParm.put("userNO", Na517Application.getInstance().getAccountInfo().getmUserNo());

        // The key is a fixed string in the code, so the page side must use the same key to decrypt
        // the token.
        DESUtils desUtil = new DESUtils("CHANGEME");
        String encrptRequestParam = null;
        try {

            encrptRequestParam = desUtil.encrypt(requestParm.toJSONString());
            // URL encoding lets the ciphertext sit in a query string after "uk=" without its
            // characters breaking the parameter list.
            encrptRequestParam = URLEncoder.encode(encrptRequestParam, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            // If the encoding step throws, the variable still holds the encrypted but unencoded
            // text, which is returned. The catch covers only that checked exception, so other
            // failures propagate.
            e.printStackTrace();
        }
        return encrptRequestParam;
    }
    /**
     * 机票接口地址
     *
     * @return
     */
    public static String getFlightUrl() {
        // Returns the flight API endpoint: the first type-1 link, or a fixed root, followed by
        // "ticket/api".
        String flightUrl = null;

        // Compares two equal literals, so this branch always runs and the else branch below is
        // never taken.
        if ("release".equals("release")) {
            String rootUrl = "";
            ArrayList<BusinessLinkURL> uRLList = null;
            if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
                uRLList = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().linkURL;

                // Any of these five package names forces the fixed root instead of the server
                // link.
                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("donghange") && "release".equals("release")) {
                    uRLList = null;
                }

                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("zjsl") && "release".equals("release")) {
                    uRLList = null;
                }

                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf") && "release".equals("release")) {
                    uRLList = null;
                }

                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx") && "release".equals("release")) {
                    uRLList = null;
                }

                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("epec")) {
                    uRLList = null;
                }
            }
            // No isEmpty check is needed, because an empty list just leaves rootUrl as "".
            if (uRLList != null) {
                // 获取机票接口请求URL
                for (int i = 0; i < uRLList.size(); i++) {
                    if (uRLList.get(i).businessType == 1) {
                        rootUrl = uRLList.get(i).linkURL;
                        break;
                    }
                }
            }

            // isNullOrEmpty also covers a matching entry whose linkURL is null, which then falls
            // back to the fixed root.
            if (StringUtils.isNullOrEmpty(rootUrl)) {
                rootUrl = "http://ibs.trip.portal.example/";
            }
            // The root must end with "/"; for example, root "R/" gives "R/ticket/api".
            flightUrl = rootUrl + "ticket/api";
        } else {
            flightUrl = "http://ibs.trip.portal.example/ticket/api";
        }
        return flightUrl;

    }

    /**
     * 收银台根地址
     *
     * @param context
     */
    public static void setCashierUrl(Context context) {
        // Stores the cashier root in preferences under "cashierUrl" instead of returning it. Code
        // that later reads that key sees the result of the latest call, so this should run after
        // the account's short info is loaded.
        if ("release".equals("release")) {
            String rootUrl = "";
            ArrayList<BusinessLinkURL> uRLList = null;
            if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
                uRLList = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().linkURL;

                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf") && "release".equals("release")) {
                    uRLList = null;
                }

                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx") && "release".equals("release")) {
                    uRLList = null;
                }
            }
            // rootUrl stays "" when there is no type-14 entry, and that empty value is still
            // stored below.
            if (uRLList != null) {
                // 获取收银台URL
                for (int i = 0; i < uRLList.size(); i++) {
                    if (uRLList.get(i).businessType == 14) {
                        rootUrl = uRLList.get(i).linkURL;
                        break;
                    }
                }
            }
            // SPUtils is built on the application context, not the passed context, so the value
            // goes to the app-wide preference store.
            SPUtils spUtils = new SPUtils(BaseApplication.getContext());
            if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("donghange") && "release".equals("release")) {
                if (!StringUtils.isNullOrEmpty(rootUrl)) {
                    // For donghange, a root that lacks the service path gets
                    // "AppPaySdkService.ashx/" appended. A root that already contains it instead
                    // clears "isNeedGetPayList". An empty root is left empty.
                    if (!rootUrl.contains("AppPaySdkService.ashx")) {
                        rootUrl += "AppPaySdkService.ashx/";
                    } else {
                        spUtils.setValue("isNeedGetPayList", "");
                    }
                }
            }

            // For yyx, the root is replaced with a fixed address whatever the server sent,
            // overriding anything found above.
            if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx") && "release".equals("release")) {
                rootUrl = "http://pay.trip.portal.example/AppPaySdkService.ashx/";
            }
            // Runs on every call, so an empty rootUrl overwrites any earlier stored value.
            spUtils.setValue("cashierUrl", rootUrl);
        }
    }

    /**
     * 国际机票
     */
    public static String getInternalFlightStr() {
        // Uses a fixed base with no linkURL lookup or package override. Only the session,
        // enterprise and uk token vary.
        return "http://mtrip.portal.example/inter/src/html/interTicket/indexNew.html?" +
                "sessionID=" + Na517Application.getInstance().getAccountInfo().getSessionID() +
                "&entNo=" + Na517Application.getInstance().getAccountInfo().getCompanyID() +
                "&uk=" + getUkParam();
    }

    /**
     * 出行消息
     *
     * @param context
     */
    public static void targetMessageCenter(Context context) {

        // Opens the message list in MessageActivity with sessionID, entNo, tmcNo, userNo and the
        // uk token.
        StringBuilder messageBuilder = new StringBuilder();
        // All three branches append the same base, so the package checks do not change the URL.
        if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("donghange") || PackageUtils.getPackageName(BaseApplication.getInstance()).contains("zjsl") || PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf") || PackageUtils.getPackageName(BaseApplication.getInstance()).contains("epec")) {
            messageBuilder.append("http://trip.portal.example/");
        } else if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx")) {
            messageBuilder.append("http://trip.portal.example/");
        } else {
            messageBuilder.append("http://trip.portal.example/");
        }
        // With the base ending in "/", the path comes out as base + "messageCenter/messageList"
        // before the query.
        messageBuilder.append("messageCenter");
        messageBuilder.append("/");

        messageBuilder.append("messageList");

        messageBuilder.append("?sessionID=");
        messageBuilder.append(Na517Application.getInstance().getAccountInfo().getSessionID());
        messageBuilder.append("&entNo=");
        messageBuilder.append(Na517Application.getInstance().getAccountInfo().getCompanyID());
        messageBuilder.append("&tmcNo=");
        messageBuilder.append(Na517Application.getInstance().getAccountInfo().getmTMCNo());
        messageBuilder.append("&userNo=");
        messageBuilder.append(Na517Application.getInstance().getAccountInfo().getmUserNo());
        messageBuilder.append("&uk=");
        messageBuilder.append(getUkParam());


        // The page goes to the activity under the Bundle key "Url".
        Bundle messageBundle = new Bundle();
        messageBundle.putString("Url", messageBuilder.toString());
        IntentUtils.startActivity(context, MessageActivity.class, messageBundle);
    }

    /**
     * 国际订单列表
     */
    public static String getInternalOrderList() {
        // Like getInternalFlightStr, this uses a fixed base and ignores server links.
        return "http://mtrip.portal.example/inter/src/html/interTicket/interOrderList.html?sessionID=" + Na517Application.getInstance().getAccountInfo().getSessionID() +
                "&entNo=" + Na517Application.getInstance().getAccountInfo().getCompanyID() +
                "&uk=" + getUkParam();
    }

    /**
     * 国际订单列表
     */
    public static String getInternalOrderStr() {
        // Builds the international order list URL from the type-15 link or a fixed base. Most
        // packages get "/inter/orderList" with a query, but donghange gets a static HTML path with
        // no query at all.
        StringBuilder builder = new StringBuilder();
        ArrayList<BusinessLinkURL> appInternalURL = null;
        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            appInternalURL = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().linkURL;

            // For donghange and yyx, dropping the links means the fallback branch is always used.
            if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("donghange") && "release".equals("release")) {
                appInternalURL = null;
            }

            if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx") && "release".equals("release")) {
                appInternalURL = null;
            }
        }

        if (appInternalURL != null && !appInternalURL.isEmpty()) {
            for (int i = 0; i < appInternalURL.size(); i++) {
                BusinessLinkURL url = appInternalURL.get(i);
                if (url.businessType == 15) {
                    builder.append(url.linkURL);
                    break;
                }
            }
        }

        if (builder.toString().isEmpty()) {
            // The fallback base has no trailing slash, so every path appended below starts with
            // "/".
            builder.append("http://mtrip.portal.example");
            // This is an exact package match, unlike the contains() checks elsewhere. The early
            // return skips sessionID, entNo and uk entirely.
            if(PackageUtils.getPackageName(BaseApplication.getInstance()).toString().equals("com.na517.lanvedor.donghange")){
                builder.append("/inter/src/html/interTicket/interOrderList.html");
                return  builder.toString();
            }
        }else{
            // When a server link is used, donghange gets a path without the "/inter" segment,
            // still with no query.
            if(PackageUtils.getPackageName(BaseApplication.getInstance()).toString().equals("com.na517.lanvedor.donghange")){
                builder.append("/src/html/interTicket/interOrderList.html");
                return  builder.toString();
            }
        }
        // The server link is expected to have no trailing slash, since this path starts with "/".
        builder.append("/inter/orderList");
        builder.append("?sessionID=");
        builder.append(Na517Application.getInstance().getAccountInfo().getSessionID());
        builder.append("&entNo=");
        builder.append(Na517Application.getInstance().getAccountInfo().getCompanyID());
        builder.append("&uk=");
        builder.append(getUkParam());
        return builder.toString();
    }

    /**
     * 呼叫中心 服务中心
     *
     * @param context
     * @return
     */
    public static String getServerCenterPath(Context context) {
        // Returns the service centre page URL with tmcNO, userNO and the app version. Certain
        // packages get a "#serviceInfo" fragment; the builder mirrors targetCallCenter but returns
        // the string instead of opening a page.
        StringBuilder centerBuilder = new StringBuilder();
        ArrayList<BusinessLinkURL> hotelURL = null;
        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            hotelURL = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().linkURL;

            // For these two packages, the builder is pre-filled with the full service path and the
            // links are dropped. The loop is then skipped and the non-empty branch below adds
            // nothing.
            if (PackageUtils.getPackageName(context).contains("com.na517.lanvedor.slelf") || PackageUtils.getPackageName(context).contains("com.na517.lanvedor.zjsl")) {
                hotelURL = null;
                centerBuilder.append("http://trip.portal.example/serviceCenter/serviceCenter");
            }

            if (PackageUtils.getPackageName(context).contains("com.na517.lanvedor.yyx")) {
                hotelURL = null;
            }

            if (PackageUtils.getPackageName(context).contains("com.na517.lanvedor.yyx")) {
                hotelURL = null;
            }

            if (PackageUtils.getPackageName(context).contains("epec")) {
                hotelURL = null;
            }
        }

        // The first type-16 entry supplies the base, except for donghange, where a fixed full
        // service path is used instead.
        if (hotelURL != null) {
            int size = hotelURL.size();
            for (int i = 0; i < size; i++) {
                BusinessLinkURL url = hotelURL.get(i);
                if (url.businessType == 16) {

                    if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("donghange") && "release".equals("release")) {
                        centerBuilder.append("http://trip.portal.example/serviceCenter/serviceCenter");
                        break;
                    }
                    centerBuilder.append(url.linkURL);
                    break;
                }
            }
        }
        // The fallback base ends with "/" and one more "/" is added, so the result is base +
        // "/serviceCenter/serviceCenter".
        if (centerBuilder.toString().isEmpty()) {
            centerBuilder.append("http://trip.portal.example/");
            if (!centerBuilder.toString().contains("serviceCenter/serviceCenter")) {
                centerBuilder.append("/").append("serviceCenter/serviceCenter");
            }
        } else {
            // A server link that already contains the service path is kept as is. Otherwise
            // "/serviceCenter/serviceCenter" is appended, so a link "L" becomes
            // "L/serviceCenter/serviceCenter".
            if (!centerBuilder.toString().contains("serviceCenter/serviceCenter")) {
                centerBuilder.append("/").append("serviceCenter/serviceCenter");
            }
        }
        // The query uses the capitalised keys "tmcNO" and "userNO", unlike the "tmcNo"/"userNo"
        // keys used elsewhere in this class.
        centerBuilder.append("?tmcNO=");
        centerBuilder.append(Na517Application.getInstance().getAccountInfo().getmTMCNo());
        centerBuilder.append("&userNO=");
        centerBuilder.append(Na517Application.getInstance().getAccountInfo().getmUserNo());
        centerBuilder.append("&version=");
        centerBuilder.append(PackageUtils.getVersionName(context));

        // The fragment comes after the query string, so for these packages the URL ends in
        // "...&version=V#serviceInfo?param=0^1".
        if (PackageUtils.getPackageName(context).contains("ktyxing") || PackageUtils.getPackageName(context).contains("shenhang") || PackageUtils.getPackageName(context).contains("yyx") || PackageUtils.getPackageName(context).contains("dunan") || PackageUtils.getPackageName(context).contains("ycx") || PackageUtils.getPackageName(context).contains("htkg")) {
            centerBuilder.append("#serviceInfo?param=0^1");
        }
        return centerBuilder.toString();
    }

    /**
     * 呼叫中心 服务中心
     *
     * @param context
     */
    public static void targetCallCenter(Context context) {

        // Builds the same service centre URL as getServerCenterPath and opens it in
        // BaseWebViewActivity. Any change to one should be matched in the other.
        StringBuilder centerBuilder = new StringBuilder();
        ArrayList<BusinessLinkURL> hotelURL = null;
        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            hotelURL = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().linkURL;

            // As in getServerCenterPath, pre-filling the full path means only the query parameters
            // are added below.
            if (PackageUtils.getPackageName(context).contains("com.na517.lanvedor.slelf") || PackageUtils.getPackageName(context).contains("com.na517.lanvedor.zjsl")) {
                hotelURL = null;
                centerBuilder.append("http://trip.portal.example/serviceCenter/serviceCenter");
            }

            if (PackageUtils.getPackageName(context).contains("com.na517.lanvedor.yyx") || PackageUtils.getPackageName(context).contains("epec")) {
                hotelURL = null;
            }
        }

        if (hotelURL != null) {
            int size = hotelURL.size();
            for (int i = 0; i < size; i++) {
                BusinessLinkURL url = hotelURL.get(i);
                if (url.businessType == 16) {

                    if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("donghange") && "release".equals("release")) {
                        centerBuilder.append("http://trip.portal.example/serviceCenter/serviceCenter");
                        break;
                    }
                    centerBuilder.append(url.linkURL);
                    break;
                }
            }
        }
        if (centerBuilder.toString().isEmpty()) {
            centerBuilder.append("http://trip.portal.example/");
            if (!centerBuilder.toString().contains("serviceCenter/serviceCenter")) {
                centerBuilder.append("/").append("serviceCenter/serviceCenter");
            }
        } else {
            if (!centerBuilder.toString().contains("serviceCenter/serviceCenter")) {
                centerBuilder.append("/").append("serviceCenter/serviceCenter");
            }
        }
        centerBuilder.append("?tmcNO=");
        centerBuilder.append(Na517Application.getInstance().getAccountInfo().getmTMCNo());
        centerBuilder.append("&userNO=");
        centerBuilder.append(Na517Application.getInstance().getAccountInfo().getmUserNo());
        centerBuilder.append("&version=");
        centerBuilder.append(PackageUtils.getVersionName(context));

        // The package name is read once here and reused for the six fragment checks.
        String packageName = PackageUtils.getPackageName(context);

        if (packageName.contains("ktyxing") || packageName.contains("shenhang") || packageName.contains("yyx") || packageName.contains("dunan") || packageName.contains("ycx") || packageName.contains("htkg")) {
            centerBuilder.append("#serviceInfo?param=0^1");
        }

        Bundle centerBundle = new Bundle();
        centerBundle.putString("Url", centerBuilder.toString());
        // This overload passes an extra true flag along with the Bundle; the other launchers in
        // this class use the three-argument form.
        IntentUtils.startActivity(context, BaseWebViewActivity.class, centerBundle, true);
    }


    /**
     * 增值服务
     *
     * @param context
     */
    public static void targetValueService(Context context) {

        // Opens the value-added service page in WebValueServiceActivity, using the type-17 link or
        // a fixed address. No session or user parameters are appended.
        StringBuilder hotelBuilder = new StringBuilder();
        ArrayList<BusinessLinkURL> hotelURL = null;
        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            hotelURL = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().linkURL;
        }

        if (hotelURL != null) {
            int size = hotelURL.size();
            for (int i = 0; i < size; i++) {
                BusinessLinkURL url = hotelURL.get(i);
                if (url.businessType == 17) {

                    // For donghange, a matching type-17 entry is replaced by a fixed page address;
                    // the server's link is not used.
                    if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("donghange") && "release".equals("release")) {
                        hotelBuilder.append("http://trip.portal.example/")
                                .append("html/eastAir/index.html");
                        break;
                    }
                    hotelBuilder.append(url.linkURL);
                    break;
                }
            }
        }
        // Applies when there is no short info or no type-17 entry. Unlike the other fallbacks
        // here, this base includes an explicit port.
        if (hotelBuilder.toString().isEmpty())
            hotelBuilder.append("https://obt.airline.example:12130/").append("html/eastAir/index.html");

        // The page goes under the Bundle key "Url", which the receiving activity is expected to
        // read.
        Bundle centerBundle = new Bundle();
        centerBundle.putString("Url", hotelBuilder.toString());
        IntentUtils.startActivity(context, WebValueServiceActivity.class, centerBundle);
    }
}
