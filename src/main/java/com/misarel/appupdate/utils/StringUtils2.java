/*
 * Blank test that also treats the literal text "null" as empty.
 */
package com.misarel.appupdate.utils;

public class StringUtils2 {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }
}
