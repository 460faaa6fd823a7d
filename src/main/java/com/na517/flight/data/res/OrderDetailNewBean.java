/*
 * Groups the parts of an order detail response parsed by fastjson: order info, voyage, ticket and
 * insurance lists, clearing parameters and cost centers. It adds one static helper that splits a
 * rule string into before-takeoff and after-takeoff texts. The helper reads no instance state and
 * returns a two-element array, with index 0 before takeoff and index 1 after.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.flight.data.req.FlightOrderDetailCostCenterInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailNewBean extends BaseBean {

    /**
     * 订单信息
     */
    @JSONField(name = "OrderInfoBo")
    public OrderInfoNewBo orderInfoBo;

    /**
     * 行程信息
     */
    @JSONField(name = "VoyageInfoBos")
    public ArrayList<VoyageInfoNewBo> voyageInfoBos;

    /**
     * 票信息
     */
    @JSONField(name = "TicketInfoBos")
    public ArrayList<TicketInfoNewBos> ticketInfoBos;

    /*** 保险信息 */
    @JSONField(name = "InsuranceInfoBos")
    public ArrayList<InsuranceNewBos> insuranceInfos;

    /**
     * 结算参数信息
     */
    @JSONField(name = "ClearingParam")
    public ClearingInfo ClearingParam;

    /**
     * cost center信息
     */
    @JSONField(name = "costCenterInfoList")
    public List<FlightOrderDetailCostCenterInfo> mCostCenterList;

    /**
     * 拆分退改签规则："F:"开头时起飞前后规则相同，否则以"^"分隔起飞前与起飞后规则
     */
    @JSONField(serialize = false)
    public static String[] matchTiketRuleInfo(String matchTiketRuleInfo) {
        String[] strRules = new String[2];
        // A string starting with F: puts the same text in both slots with every F: removed, so
        // "F:xyz" gives {"xyz","xyz"}; a null argument throws here, outside the try.
        if (matchTiketRuleInfo.startsWith("F:")) {
            strRules[1] = strRules[0] = matchTiketRuleInfo.replace("F:", "");
        } else {
            try {
                // For example "S:abc|^def|" splits into "S:abc|" and "def|", giving {"abc","def"};
                // S: is removed only from the first part, and parts after the second are ignored.
                String[] strBeforAfter = matchTiketRuleInfo.split("\\^");

                String beforeLaunchStr = strBeforAfter[0];
                String aferLaunchStr = strBeforAfter[1];

                beforeLaunchStr = beforeLaunchStr.replace("|", "");
                beforeLaunchStr = beforeLaunchStr.replaceAll("S:", "");
                aferLaunchStr = aferLaunchStr.replace("|", "");

                beforeLaunchStr += "";
                strRules[0] = beforeLaunchStr;
                aferLaunchStr += "";
                strRules[1] = aferLaunchStr;
            } catch (Exception ex) {
                // Input with no second part, such as "abc" or "abc^", lands here because split
                // drops trailing empty strings, so both slots get the fixed airline-rule notice.
                ex.printStackTrace();
                strRules[0] = "退改签规则以航空公司最新规定为准！";
                strRules[1] = "退改签规则以航空公司最新规定为准！";
            }
        }
        return strRules;
    }
}
