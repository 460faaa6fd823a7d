/*
 * Builds the flight and approval server addresses from the account JSON stored under "accountInfo"
 * via SPUtils. getFlightUrl and getApprovalUrl re-read and parse that JSON on every call. Each
 * scans the account's link list for an entry of a given businessType and otherwise uses the static
 * defaults below. getApprovalUrl finishes by calling getUkParam, which parses the same JSON again
 * to build an encrypted token. UrlFlightPath stores getFlightUrl's result in a static final field
 * when that class initializes, so the account must be saved before that class is first used, and
 * later account changes do not reach it.
 */
package com.na517.selectpassenger.config;

import com.alibaba.fastjson.JSONObject;
import com.na517.selectpassenger.model.ApprovalRequestParm;
import com.na517.selectpassenger.model.user.AccountInfo;
import com.na517.selectpassenger.model.user.EntAndTmcShortInfo;
import com.tools.common.util.SPUtils;
import com.tools.common.BaseApplication;
import com.tools.common.util.DESUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class BuinessUrlConfig {

    /**
     * Default flight base. It must end with "/" because "ticket/api" is appended to it directly.
     * It is not final, so it can be replaced at runtime.
     */
    public static String JP_CONFIG_URL = "http://ibs.trip.example/";

    /**
     * Fallback base for approval pages when the account has no businessType 8 link.
     */
    public static String APPROVAL_CONFIG_URL = "http://mtrip.example/";

    public static String getFlightUrl(){
        String flightUrl = "";
        String iboUrl = JP_CONFIG_URL;
        String ongoPay = "release";
        String jsonAccountInfo = (String) SPUtils.get("accountInfo", "");
        AccountInfo accountInfo = JSONObject.parseObject(jsonAccountInfo, AccountInfo.class);
        if("release".equals(ongoPay)){
            ArrayList<BusinessLinkURL> linkURLs = null;
            // Without company info, linkURLs stays null and the default base is kept.
            if(accountInfo.getEntAndTmcShortInfo() != null){
                linkURLs = accountInfo.getEntAndTmcShortInfo().linkURL;
            }
            String packageName = PackageUtils.getPackageName(BaseApplication.getInstance());
            // For this package name the account's links are ignored and the default base always
            // applies.
            if (packageName.equals("com.na517.lanvedor.slelf")) {
                linkURLs = null;
            }
            if (null != linkURLs  ) {
                for(int i = 0; i < linkURLs.size(); i++){
                    // The first entry with businessType 1 wins; any later ones are skipped.
                    if(linkURLs.get(i).businessType == 1){
                        iboUrl = linkURLs.get(i).linkURL;
                        break;
                    }
                }
            }

            // Covers a matching entry whose linkURL is null or empty.
            if (StringUtils.isNullOrEmpty(iboUrl)) {
                iboUrl = JP_CONFIG_URL;
            }
            flightUrl = iboUrl + "ticket/api";
        }else{
            flightUrl = JP_CONFIG_URL + "ticket/api";
        }
        return flightUrl;
    }

    public static String getApprovalUrl(String pageUrl ,String controllerUrl){
        StringBuilder builderApproval = new StringBuilder();
        String jsonAccountInfo = (String) SPUtils.get("accountInfo","");
        AccountInfo accountInfo = JSONObject.parseObject(jsonAccountInfo,AccountInfo.class);
        try{
            ArrayList<BusinessLinkURL> linkURLs = null;
            if(accountInfo.getEntAndTmcShortInfo() != null){
                linkURLs = accountInfo.getEntAndTmcShortInfo().linkURL;
            }
            if(linkURLs != null && !linkURLs.isEmpty()){
                for(int i=0; i< linkURLs.size(); i++){
                    BusinessLinkURL linkURL = linkURLs.get(i);
                    // The first businessType 8 entry supplies the base, and pageUrl is appended to
                    // it directly. The parameters that follow start with "sessionID=", so pageUrl
                    // should end in "?" or "&".
                    if(linkURL.businessType == 8){
                        builderApproval.append(linkURL.linkURL);
                        builderApproval.append(pageUrl);
                        break;
                    }
                }
            }
            // If nothing matched, the default base is used with a path chosen by package name, and
            // pageUrl is not used.
            if(builderApproval.toString().isEmpty()){
                builderApproval.append(APPROVAL_CONFIG_URL);
                String packageName = PackageUtils.getPackageName(BaseApplication.getInstance());
                if(packageName.contains("shenhang") || packageName.contains("ktyxing")){
                    builderApproval.append("approval/dist/html/myApplyDetail.html?");
                }else {
                    builderApproval.append("/appLogin/appCommonLogin?");
                }

            }
            builderApproval.append("sessionID=");
            builderApproval.append(accountInfo.getSessionID());
            builderApproval.append("&entNo=");
            builderApproval.append(accountInfo.getCompanyID());
            // controllerUrl is appended unencoded with no separator, so it must start with "&".
            // For example, "&a=1" yields "...&entNo=C&a=1&uk=...".
            builderApproval.append(controllerUrl);
            builderApproval.append("&uk=");
            builderApproval.append(getUkParam());
        }catch (Exception e){
            builderApproval = new StringBuilder();
            e.printStackTrace();
        }
        return builderApproval.toString();
    }

    /**
     * Returns the URL-encoded DES ciphertext of a JSON object holding a one-element
     * entAndTmcShortInfoList, plus userName and userNO from the stored account.
     */
    public static String getUkParam(){
        JSONObject requestParm = new JSONObject();
        ApprovalRequestParm approvalRequestParm = new ApprovalRequestParm();
        String jsonAccountInfo = (String) SPUtils.get("accountInfo","");
        AccountInfo accountInfo = JSONObject.parseObject(jsonAccountInfo,AccountInfo.class);
        EntAndTmcShortInfo entAndTmcShortInfo = accountInfo.getEntAndTmcShortInfo();
        // Without company info, the single list entry keeps its fields unset.
        if(entAndTmcShortInfo != null){
            approvalRequestParm.entName = entAndTmcShortInfo.entName;
            approvalRequestParm.enterpriseNum = entAndTmcShortInfo.enterpriseNum;
            approvalRequestParm.staffNO = entAndTmcShortInfo.getStaffNO();
            approvalRequestParm.tMCName = entAndTmcShortInfo.tMCName;
            approvalRequestParm.tMCNumber = entAndTmcShortInfo.tMCNumber;
        }
        List<ApprovalRequestParm> approvalRequestParmList = new ArrayList<ApprovalRequestParm>();
        approvalRequestParmList.add(approvalRequestParm);
        requestParm.put("entAndTmcShortInfoList",approvalRequestParmList);
        requestParm.put("userName",accountInfo.getmInfoTo().userName);
        requestParm.put("userNO",accountInfo.getmUserNo());
        String uk;
        
        String key = "DES_KEY_PLACEHOLDER";
        DESUtils desUtil = new DESUtils(key);
        uk = null;
        try {
            uk = desUtil.encrypt(requestParm.toJSONString());
            // Percent-encodes the ciphertext so that reserved characters in it do not break the
            // "&uk=" query parameter.
            uk = URLEncoder.encode(uk,"UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return uk;
    }
}
