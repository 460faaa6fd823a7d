/*
 * Formats a double for display by dropping a fractional part made only of zeros, or else rounding
 * to two decimals and trimming trailing zeros and a trailing dot.
 */
package com.na517.costcenter.utils;

import java.text.DecimalFormat;

public class CCStringUtils {
    /**
     * 格式化显示数字
     */
    public static String convertDouble(double floatValue) {
        DecimalFormat df = new DecimalFormat("########0.00");
        String tempstr = "";
        // Zero is handled first so that both 0.0 and -0.0 give "0".
        if (floatValue == 0) {
            tempstr = "0";
        } else {
            // String.valueOf(double) always has a dot for finite values, so temps has two parts.
            // Example: 12.0 splits into "12" and "0", and the all-zero tail returns "12".
            String[] temps = String.valueOf(floatValue).split("\\.");
            if (temps.length == 2) {
                if (temps[1].matches("^[0]{1,}")) {
                    tempstr = temps[0];
                } else {
                    // Example: 1.5 is formatted as "1.50", then the loop trims it to "1.5".
                    tempstr = df.format(floatValue);
                    while (tempstr.endsWith("0")) {
                        tempstr = tempstr.substring(0, tempstr.length() - 1);
                    }
                    if (tempstr.endsWith(".")) {
                        tempstr = tempstr.substring(0, tempstr.length() - 1);
                    }
                }
            }

            // NaN and Infinity have no dot in String.valueOf, so tempstr stays empty and falls
            // back to "0".
            if (tempstr == null || tempstr.isEmpty()) {
                tempstr = "0";
            }
        }

        return tempstr;
    }
}
