/*
 * Starts the cashier payment flow. It checks the prepay string and remembers the order view and
 * WeChat id, then turns the string's key=value pairs into JSON. It then launches PayListActivity
 * with that JSON, a one-character version and the business type. A parse failure shows a toast and
 * stops before launching. Car and train orders are started for a result from the calling Activity,
 * and other types start in a new task.
 */
package com.na517.cashier.userinterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.na517.cashier.androidmobelcashiersdk.PayListActivity;
import com.na517.cashier.util.StartCashierSdkForViewData;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * <p></p>
 * <p>@Description: 收银台支付入口</p>
 */
public class Na517Pay {

    /**
     * param:[context, orderView, prepayinfo, weixinId, bizType]
     * return:[void]
     * 公共接口
     * orderView: 订单信息视图
     * prepayinfo: 预支付信息
     * weixinId: 微信appid
     * bizType: 业务类型
     */
    public static void pay(Context context, View orderView, String prepayinfo, String weixinId,int bizType) {
        // An empty prepay string stops the flow before anything is stored or launched.
        if (StringUtils.isEmpty(prepayinfo)) {
            Toast.makeText(context, "预支付信息不能为空！", Toast.LENGTH_LONG).show();
            return;
        } else {
            if (orderView != null) {
                StartCashierSdkForViewData.getInstance()
                        .setOrderView(orderView);
            }
            // The id is saved only when one is given, so an empty id leaves any earlier stored
            // value in place.
            if (!StringUtils.isEmpty(weixinId)) {
                GetPayInfoUtil.setWeixinId(context,
                        weixinId);
            }
        }

        JSONObject prepayinfoserviceJson = new JSONObject();

        try {
            if (!StringUtils.isEmpty(prepayinfo)) {

                // Splits on & and then on =. For example, a=1&b=&c=x=y gives a:1, b:"" and c:x,
                // because only the first two pieces after splitting on = are used. A repeated key
                // keeps its last value in the JSON.
                String[]
                        toPerPay = prepayinfo.split("&");
                List<Map<String, String>>
                        toPreList = new ArrayList<Map<String, String>>();
                for (int i = 0; i < toPerPay.length; i++) {
                    Map<String, String> map = new HashMap<>();
                    if (toPerPay[i].split("=").length > 1) {
                        map.put(toPerPay[i]
                                .split("=")[0], toPerPay[i]
                                .split("=")[1]);
                        prepayinfoserviceJson.put(toPerPay[i].split("=")[0], toPerPay[i]
                                .split("=")[1]);
                         } else {
                        map.put(toPerPay[i]
                                .split("=")[0], "");
                        prepayinfoserviceJson.put(toPerPay[i].split("=")[0], "");
                    }
                    toPreList.add(map);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "解析预支付信息失败！", Toast.LENGTH_LONG).show();
            return;
        }

        Intent intent = new Intent();

        intent.putExtra("pre_info",
                prepayinfoserviceJson.toJSONString());

        // 解析version
        String version;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            version = packageInfo.versionName;
            // Keeps only the last character of versionName, so 2.3.5 becomes 5. An empty or null
            // versionName throws here and ends in the failure toast.
            int versionint = version.length();
            version = version.substring(versionint - 1,
                    versionint);// 取出版本号的最后一位
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "解析版本失败！", Toast.LENGTH_LONG).show();
            return;
        }

        intent.putExtra("keyversion", version);
        intent.putExtra("weixinId", weixinId);
        intent.putExtra("bizType", bizType);
        intent.setClass(context,
                PayListActivity.class);
        // For car and train the context must be an Activity, because it is cast in order to start
        // PayListActivity with request code 1. Other types add FLAG_ACTIVITY_NEW_TASK so that any
        // Context can start it.
        if(bizType == BizType.CAR.getType() || bizType == BizType.TRAIN.getType()){
        ((Activity)context).startActivityForResult(intent, 1);}
        else{
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
        }
    }

}
