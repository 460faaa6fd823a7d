/*
 * Holds a full order-detail response: the order itself, its flight segments, tickets, clearing
 * data and insurance entries. The static matchTiketRuleInfo splits an encoded rule string into a
 * before-takeoff text and an after-takeoff text for display.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class OrderDetailBean extends BaseBean{

    @JSONField(name = "OrderInfoBo")
    public OrderInfoBo mOrderInfoBo;
    @JSONField(name = "VoyageInfoBos")
    public ArrayList<VoyageInfoBo> mVoyageInfoBos; // 航段行程
    @JSONField(name = "TicketInfoBos")
    public ArrayList<TicketInfoBos> mTicketInfoBos; // 机票信息数组
    @JSONField(name = "ClearingParam")
    public ClearingInfo ClearingParam; // 优惠券
    @JSONField(name = "InsuranceInfoBos")
    public ArrayList<InsuranceBos> mInsuranceInfos; // 保险信息


    /**
     * Always returns a two-element array. A null argument throws at startsWith, which sits outside
     * the try, so no fallback text is used in that case.
     */
    @JSONField(serialize = false)
    public static String[] matchTiketRuleInfo(String mMatchTiketRuleInfo){
        String[] ruleInfo = new String[2];

        // An F: prefix means one text covers both times; replace drops every F:, so F:abc gives
        // [abc, abc].
        if(mMatchTiketRuleInfo.startsWith("F:")){
            ruleInfo[0] = mMatchTiketRuleInfo.replace("F:","");
            ruleInfo[1] = ruleInfo[0];
        }else {
            try {
                // The ^ is escaped because split takes a regex. Input with no ^ yields one
                // element, so reading index 1 throws and both entries get the fallback text.
                String strArry[]    = mMatchTiketRuleInfo.split("\\^");
                String mBeforeLaunchStr = strArry[0];// 起飞前
                String mAferLaunchStr = strArry[1]; // 起飞后


                // Every | and every S: are removed from the first part, but only | from the
                // second; for example, S:a|b^c|d gives [ab, cd].
                mBeforeLaunchStr = mBeforeLaunchStr.replace("|","");
                mBeforeLaunchStr = mBeforeLaunchStr.replaceAll("S:","");


                mAferLaunchStr = mAferLaunchStr.replace("|","");

                mBeforeLaunchStr = ""+mBeforeLaunchStr;
                ruleInfo[0] = mBeforeLaunchStr;
                ruleInfo[1] = ""+mAferLaunchStr;
            }catch (Exception e){
                e.printStackTrace();
                ruleInfo[0] = "退改签规则以航空公司最新规定为准！";
                ruleInfo[1] = "退改签规则以航空公司最新规定为准！";
            }
        }

        return  ruleInfo;

    }
}
