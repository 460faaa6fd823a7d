/*
 * Static checks used to judge a password's strength, each taking the password and returning
 * whether one condition holds. The checks are independent, so callers combine them as they like.
 * Every method dereferences pwd, so it must not be null.
 */
package com.lanvedor.login;

/**
 * 密码强度的判断条件
 */
public class Criteria {

    /**
     * 长度不小于6
     */
    public static boolean minLength(String pwd) {
        return pwd.length() >= 6;
    }

    /**
     * 同时含有大写和小写字母
     */
    public static boolean multiCase(String pwd) {
        return isContainLowCase(pwd) && isContainUpCase(pwd);
    }

    public static boolean containsDigit(String pwd) {
        return isContainDigetal(pwd);
    }

    /**
     * 含有字母、数字以外的符号
     */
    public static boolean containsSymbol(String pwd) {
        // Character.isLetterOrDigit counts Chinese characters as letters, so only punctuation,
        // spaces and similar characters count as symbols here.
        for (char c : pwd.toCharArray()) {
            if (!Character.isLetterOrDigit(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 没有相邻的相同字符
     */
    public static boolean noRepeat(String pwd) {
        // Compares each character with the one before it, so "aab" fails and "aba" passes; empty
        // or one-character input passes.
        for (int i = 1; i < pwd.length(); i++) {
            if (pwd.charAt(i) == pwd.charAt(i - 1)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 没有出现两次以上的字符
     */
    public static boolean noDuplicate(String pwd) {
        // Searches for each character again after its own position, so "aba" fails even though the
        // 'a's are not adjacent. An empty string passes.
        for (int i = 0; i < pwd.length(); i++) {
            if (pwd.indexOf(pwd.charAt(i), i + 1) >= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 不含3个连续的字符，如111、abc、321
     */
    public static boolean notSequential(String pwd) {
        // Checks each window of three characters for two equal steps of -1, 0 or +1. "111" (0,0),
        // "abc" (1,1) and "cba" (-1,-1) fail, while "135" (2,2) and "abd" (1,2) pass.
        for (int i = 2; i < pwd.length(); i++) {
            int d1 = pwd.charAt(i - 1) - pwd.charAt(i - 2);
            int d2 = pwd.charAt(i) - pwd.charAt(i - 1);
            if (d1 == d2 && Math.abs(d1) <= 1) {
                return false;
            }
        }
        return true;
    }

    public static boolean isContainLowCase(String pwd) {
        for (char c : pwd.toCharArray()) {
            // Only ASCII letters count, so multiCase ignores accented or other non-ASCII letters.
            if (c >= 'a' && c <= 'z') {
                return true;
            }
        }
        return false;
    }

    public static boolean isContainUpCase(String pwd) {
        for (char c : pwd.toCharArray()) {
            if (c >= 'A' && c <= 'Z') {
                return true;
            }
        }
        return false;
    }

    public static boolean isContainDigetal(String pwd) {
        for (char c : pwd.toCharArray()) {
            if (c >= '0' && c <= '9') {
                return true;
            }
        }
        return false;
    }

    /**
     * 长度大于12
     */
    public static boolean isLengthMoreThan12(String pwd) {
        return pwd.length() > 12;
    }

    /**
     * 长度小于6
     */
    public static boolean isLengthLessThan6(String pwd) {
        return pwd.length() < 6;
    }
}
