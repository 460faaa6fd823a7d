/*
 * Turns a dash-separated fee rule into two display lines, or into fixed airline-policy text when
 * the rule is null or empty.
 */
package com.lanvedor.utils;

public class GetRuleUtil {
    /**
     * 获得手续费比例规则
     */
    public static String[] getRule(String unstandardrule) {
        String[] rule = new String[2];
        if (unstandardrule != null && !unstandardrule.isEmpty()) {
            // At least five parts are required; part 3 is never read. For "10-2-20-x-50", rule[0]
            // uses 2 hours and 10%, and rule[1] uses 20% and 50%.
            String[] ruleItem = unstandardrule.split("-");
            rule[0] = "起飞前" + ruleItem[1] + "小时之前的手续费比例是" + ruleItem[0] + "%\n";
            rule[1] = "起飞前" + ruleItem[1] + "(含)以内的手续费比例是" + ruleItem[2] + "%\n" + "航班起飞后收取得手续费比例是" + ruleItem[4] + "%";
        } else {
            rule[0] = "起飞前2小时之前的手续费比例按照航空公司最新规定为准!\n\n\n";
            rule[1] = "起飞前2小时(含)以内的手续费比例按照航空公司最新规定为准!\n航班起飞后手续费比例按照航空公司最新规定为准!";
        }
        return rule;
    }
}
