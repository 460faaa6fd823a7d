/*
 * Builds two lines of fee-ratio text from a dash-separated rule using parts 0, 1, 2 and 4, so at
 * least five parts are needed. A null or empty rule gets fixed fallback text instead.
 */
package com.na517.flight.util;

public class GetRuleUtil {

	public static String[] getRule(String UnStandardRule) {
		String ruleStr[] = new String[2];
		if (UnStandardRule != null && !UnStandardRule.isEmpty()) {
			String[] str = UnStandardRule.split("-");
			ruleStr[0] = "起飞前" + str[1] + "小时之前的手续费比例是" + str[0] + "%\n";
			ruleStr[1] = "起飞前" + str[1] + "(含)以内的手续费比例是" + str[2] + "%\n航班起飞后收取得手续费比例是" + str[4] + "%";
		} else {
			ruleStr[0] = "起飞前2小时之前的手续费比例按照航空公司最新规定为准!\n\n\n";
			ruleStr[1] = "起飞前2小时(含)以内的手续费比例按照航空公司最新规定为准!\n航班起飞后手续费比例按照航空公司最新规定为准!";
		}
		return ruleStr;
	}

}
