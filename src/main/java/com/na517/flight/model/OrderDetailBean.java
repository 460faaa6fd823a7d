/*
 * Maps an order detail response onto order, voyage, ticket, insurance and clearing fields through
 * fastjson JSONField keys, and splits refund-rule text into a before-takeoff and an after-takeoff
 * string. For any non-null text the helper fills both slots of a two-element array, falling back
 * to a fixed notice when the text cannot be split.
 */
package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.flight.data.res.BaseBean;
import com.na517.flight.data.res.ClearingInfo;
import com.na517.flight.data.res.InsuranceBos;
import com.na517.flight.data.res.OrderInfoBo;
import com.na517.flight.data.res.TicketInfoBos;
import com.na517.flight.data.res.VoyageInfoBo;

import java.util.ArrayList;

public class OrderDetailBean extends BaseBean {
    @JSONField(name = "OrderInfoBo")
    public OrderInfoBo mOrderInfoBo;

    @JSONField(name = "VoyageInfoBos")
    public ArrayList<VoyageInfoBo> mVoyageInfoBos;

    @JSONField(name = "TicketInfoNewBos")
    public ArrayList<TicketInfoBos> mTicketInfoBos;

    @JSONField(name = "InsuranceInfoBos")
    public ArrayList<InsuranceBos> mInsuranceInfos;

    @JSONField(name = "ClearingParam")
    public ClearingInfo ClearingParam;

    @JSONField(serialize = false)
    public static String[] matchTiketRuleInfo(String mMatchTiketRuleInfo) {
        String mTiketRuleInfo[] = new String[2];

        // An F: rule covers both phases and every F: is removed, so F:abc gives [abc, abc].
        if (mMatchTiketRuleInfo.startsWith("F:")) {
            mTiketRuleInfo[0] = mMatchTiketRuleInfo.replace("F:", "");
            mTiketRuleInfo[1] = mTiketRuleInfo[0];
        } else {
            try {
                //规则格式：^前是起飞前退票规则，^后是起飞后退票规则
                String[] mString = mMatchTiketRuleInfo.split("\\^");
                String mBeforeLaunchStr = mString[0];//起飞前退票规则
                // Without a non-empty part after ^, split leaves one element, so abc or abc^
                // throws here and the catch fills both slots with the notice.
                String mAferLaunchStr = mString[1];//起飞后退票规则

                // Pipes are removed from both parts but S: only from the first, so S:a|b^c|d gives
                // [ab, cd].
                mBeforeLaunchStr = mBeforeLaunchStr.replace("|", "").replaceAll("S:", "");
                mAferLaunchStr = mAferLaunchStr.replace("|", "");

                mBeforeLaunchStr += "";
                mTiketRuleInfo[0] = mBeforeLaunchStr;
                mTiketRuleInfo[1] = mAferLaunchStr + "";
            } catch (Exception e) {//规则不含^时显示默认提示
                e.printStackTrace();
                mTiketRuleInfo[0] = "退改签规则以航空公司最新规定为准！";
                mTiketRuleInfo[1] = "退改签规则以航空公司最新规定为准！";
            }
        }
        return mTiketRuleInfo;
    }
}
