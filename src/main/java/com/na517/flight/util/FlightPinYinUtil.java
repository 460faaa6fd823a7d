/*
 * Returns the upper-case first pinyin letter of a name's first character. The letter is set by
 * hand for 长, 重, 广 and 其 and otherwise comes from Pinyin4jUtil.
 */
package com.na517.flight.util;

import com.na517.costcenter.utils.Pinyin4jUtil;

public class FlightPinYinUtil {
    public static String converterToFirstSpell(String name) {
        String tempFirstName = name.charAt(0) + "";
        // 部分多音字的首字母手动指定
        switch (tempFirstName) {
            case "长":
            case "重":
                tempFirstName = "C";
                break;
            case "广":
                tempFirstName = "G";
                break;
            case "其":
                tempFirstName = "Q";
                break;
            default:
                tempFirstName = Pinyin4jUtil.converterToFirstSpell(tempFirstName + "").toUpperCase();
                // A lookup giving several comma-separated readings keeps only its first character.
                // An empty name throws at charAt(0).
                if(tempFirstName.contains(",")) {
                    tempFirstName = tempFirstName.charAt(0) + "";
                }
                break;
        }
        return tempFirstName;
    }
}
