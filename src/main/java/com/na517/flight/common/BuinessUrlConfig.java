/*
 * Builds web URLs for the service center and the approval site from the account's link list, the
 * app's package name and the account identifiers. targetCallCenter and getServerCenterPath run the
 * same steps: the first opens BaseWebViewActivity with the result and the second returns it, so a
 * change to one must be made in both. getApprovalUrl appends a uk value from getUkParam, which
 * DES-encrypts account details as JSON. Every method reads FlightAccountInfo.getAccountInfo()
 * repeatedly and expects it to be populated.
 */
package com.na517.flight.common;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.na517.flight.common.activity.BaseWebViewActivity;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightBusinessLinkURL;
import com.na517.flight.model.FlightEntAndTmcShortInfo;
import com.na517.publiccomponent.model.ApprovalRequestParm;
import com.tools.common.BaseApplication;
import com.tools.common.util.DESUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class BuinessUrlConfig {

    /**
     * 跳转到服务中心界面
     */
    public static void targetCallCenter(Context context) {

        StringBuilder builderUrl = new StringBuilder();
        ArrayList<FlightBusinessLinkURL> businessUrlList=null;

        FlightAccountInfo entityAccount = FlightAccountInfo.getAccountInfo();
        if (entityAccount != null && entityAccount.entAndTmcShortInfo != null) {
            businessUrlList = entityAccount.entAndTmcShortInfo.linkURL;
            // Packages whose name contains slelf or zjsl ignore the configured links and take the
            // fixed service-center address directly.
            if (PackageUtils.getPackageName(context).contains("com.na517.lanvedor.slelf")||PackageUtils.getPackageName(context).contains("com.na517.lanvedor.zjsl")) {
                businessUrlList=null;
                builderUrl.append("http://trip.travel.example/serviceCenter/serviceCenter");
            }
            // Packages containing yyx drop the links as well, leaving the builder empty so the
            // default base address is used below.
            if (PackageUtils.getPackageName(context).contains("com.na517.lanvedor.yyx")) {
                businessUrlList = null;
            }
        }
        if (businessUrlList!=null){

            for (int i = 0, l = businessUrlList.size(); i < l; i++) {
                FlightBusinessLinkURL item = businessUrlList.get(i);
                // Only the first link with businessType 16 is used, because the break skips later
                // ones.
                if (item.businessType == 16) {
                    // The string comparison is always true, so only a package name containing
                    // donghange selects the fixed address over the link.
                    if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("donghange")&&"release".equals("release")){
                        builderUrl.append("http://trip.travel.example/serviceCenter/serviceCenter");
                        break;
                    }
                    builderUrl.append(item.linkURL);
                    break;
                }
            }
        }

        // A configured link that lacks the service-center path gets /serviceCenter/serviceCenter
        // appended; a link that already contains the path is left unchanged.
        if (!builderUrl.toString().isEmpty()){
            if (!builderUrl.toString().contains("serviceCenter/serviceCenter")){
                builderUrl.append("/serviceCenter/serviceCenter");
            }
        }else{
            builderUrl.append("http://trip.travel.example/");
            if (!builderUrl.toString().contains("serviceCenter/serviceCenter")){
                builderUrl.append("/serviceCenter/serviceCenter");
            }
        }

        // 附加参数
        builderUrl.append("?tmcNO=");//商户ID
        // From here the account info is read without a null check, so callers need an account
        // already loaded.
        builderUrl.append(FlightAccountInfo.getAccountInfo().tmcNo);
        builderUrl.append("&userNO=");//用户ID
        builderUrl.append(FlightAccountInfo.getAccountInfo().userNo);
        builderUrl.append("&version=");//版本号
        builderUrl.append(PackageUtils.getVersionName(context));

        String packageName = PackageUtils.getPackageName(context);
        // For the listed package-name fragments, a fragment suffix follows the query, so the URL
        // ends in version=…#serviceInfo?param=0^1.
        if (packageName.contains("ktyxing") || packageName.contains("shenhang")
                || packageName.contains("yyx") || packageName.contains("dunan")||packageName.contains("ycx")||packageName.contains("htkg")) {
            builderUrl.append("#serviceInfo?param=0^1");
        }

        Bundle bundle = new Bundle();
        bundle.putString("Url", builderUrl.toString());
        IntentUtils.startActivity(context, BaseWebViewActivity.class, bundle, true);
    }

    /**
     * Returns the same URL that targetCallCenter opens, built by identical steps, without starting
     * any activity.
     */
    public static String getServerCenterPath(Context context) {

        StringBuilder builderUrl = new StringBuilder();
        ArrayList<FlightBusinessLinkURL> businessUrlList=null;

        FlightAccountInfo entityAccount = FlightAccountInfo.getAccountInfo();
        if (entityAccount != null && entityAccount.entAndTmcShortInfo != null) {
            businessUrlList = entityAccount.entAndTmcShortInfo.linkURL;
            if (PackageUtils.getPackageName(context).contains("com.na517.lanvedor.slelf")||PackageUtils.getPackageName(context).contains("com.na517.lanvedor.zjsl")) {
                businessUrlList=null;
                builderUrl.append("http://trip.travel.example/serviceCenter/serviceCenter");
            }
            if (PackageUtils.getPackageName(context).contains("com.na517.lanvedor.yyx")) {
                businessUrlList = null;
            }
        }
        if (businessUrlList!=null){

            for (int i = 0, l = businessUrlList.size(); i < l; i++) {
                FlightBusinessLinkURL item = businessUrlList.get(i);
                if (item.businessType == 16) {
                    if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("donghange")&&"release".equals("release")){
                        builderUrl.append("http://trip.travel.example/serviceCenter/serviceCenter");
                        break;
                    }
                    builderUrl.append(item.linkURL);
                    break;
                }
            }
        }

        if (!builderUrl.toString().isEmpty()){
            if (!builderUrl.toString().contains("serviceCenter/serviceCenter")){
                builderUrl.append("/serviceCenter/serviceCenter");
            }
        }else{
            builderUrl.append("http://trip.travel.example/");
            if (!builderUrl.toString().contains("serviceCenter/serviceCenter")){
                builderUrl.append("/serviceCenter/serviceCenter");
            }
        }

        // 附加参数
        builderUrl.append("?tmcNO=");//商户ID
        builderUrl.append(FlightAccountInfo.getAccountInfo().tmcNo);
        builderUrl.append("&userNO=");//用户ID
        builderUrl.append(FlightAccountInfo.getAccountInfo().userNo);
        builderUrl.append("&version=");//版本号
        builderUrl.append(PackageUtils.getVersionName(context));

        // Applies the same fragment rule as targetCallCenter, re-reading the package name for each
        // test.
        if (PackageUtils.getPackageName(context).contains("ktyxing")|| PackageUtils.getPackageName(context).contains("shenhang")
                ||PackageUtils.getPackageName(context).contains("yyx")|| PackageUtils.getPackageName(context).contains("dunan")||PackageUtils.getPackageName(context).contains("ycx")||PackageUtils.getPackageName(context).contains("htkg")) {
            builderUrl.append("#serviceInfo?param=0^1");
        }
        return builderUrl.toString();
    }


    /**
     * Builds the approval URL from the first businessType 8 link, or a default base, followed
     * directly by methodName, sessionID, entNo, methodParam and the encrypted uk. No separators
     * are added around methodName or methodParam. So methodName "/list?" with methodParam
     * "&type=1" yields base/list?sessionID=…&entNo=…&type=1&uk=…. Any exception during building
     * gives an empty string.
     */
    public static String getApprovalUrl(String methodName,String methodParam) {
        StringBuilder builderApproval = new StringBuilder();
        try {
            //审批官网 地址链接 请求
            List<FlightBusinessLinkURL> businessUrlList = null;
            if (FlightAccountInfo.getAccountInfo().entAndTmcShortInfo != null) {
                businessUrlList = FlightAccountInfo.getAccountInfo().entAndTmcShortInfo.linkURL;

                // Packages containing zjsl, slelf or yyx skip the configured links; the release
                // comparison in each condition is always true.
                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("zjsl")
                        && "release".equals("release")) {
                    businessUrlList = null;
                }
                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf")
                        && "release".equals("release")) {
                    businessUrlList = null;
                }
                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx")
                        && "release".equals("release")) {
                    businessUrlList = null;
                }
            }

            if (businessUrlList != null && !businessUrlList.isEmpty()) {
                for (int i = 0, l = businessUrlList.size(); i < l; i++) {
                    FlightBusinessLinkURL item = businessUrlList.get(i);
                    if (item.businessType == 8) {
                        builderApproval.append(item.linkURL);
                        builderApproval.append(methodName);
                        break;
                    }
                }
            }

            // Reached when no businessType 8 link exists, or when the list is empty or was cleared
            // above.
            if (builderApproval.toString().isEmpty()) {
                builderApproval.append("http://mtrip.travel.example/approval");
                builderApproval.append(methodName);
            }

            builderApproval.append("sessionID=");
            builderApproval.append(FlightAccountInfo.getAccountInfo().sessionId);

            builderApproval.append("&entNo=");
            builderApproval.append(FlightAccountInfo.getAccountInfo().companyNo);

            builderApproval.append(methodParam);
            builderApproval.append("&uk=");
            builderApproval.append(getUkParam());
        } catch (Exception e) {
            // Discards any partly built URL, so callers get an empty string rather than a
            // truncated one.
            builderApproval = new StringBuilder();
            e.printStackTrace();
        }
        return builderApproval.toString();
    }

    /**
     * Packs the enterprise and TMC short info into a one-element list together with userName and
     * userNO. It serializes the result with fastjson, DES-encrypts it and URL-encodes it. When
     * entAndTmcShortInfo is null, the list still holds one ApprovalRequestParm with unset fields.
     */
    public static String getUkParam() {
        JSONObject requestParm = new JSONObject();
        ApprovalRequestParm tmcShortInfo = new ApprovalRequestParm();
        FlightEntAndTmcShortInfo tmc = FlightAccountInfo.getAccountInfo().entAndTmcShortInfo;
        if (tmc != null) {
            tmcShortInfo.entName = tmc.entName;
            tmcShortInfo.enterpriseNum = tmc.enterpriseNum;
            tmcShortInfo.staffNO = tmc.getStaffNO();
            tmcShortInfo.tMCName = tmc.tMCName;
            tmcShortInfo.tMCNumber = tmc.tMCNumber;
        }

        List<ApprovalRequestParm> approvalRequestParmList = new ArrayList<>();
        approvalRequestParmList.add(tmcShortInfo);
        requestParm.put("entAndTmcShortInfoList", approvalRequestParmList);
        requestParm.put("userName", FlightAccountInfo.getAccountInfo().userName);
        requestParm.put("userNO", FlightAccountInfo.getAccountInfo().userNo);
        String key = "YOUR_DES_KEY";
        DESUtils desUtil = new DESUtils(key);
        String encrptRequestParam = null;
        try {
            encrptRequestParam = desUtil.encrypt(requestParm.toJSONString());
            // Encoding keeps the ciphertext usable as a query value; if the UTF-8 encoding were
            // rejected, the unencoded ciphertext would be returned instead.
            encrptRequestParam = URLEncoder.encode(encrptRequestParam, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encrptRequestParam;
    }
}
