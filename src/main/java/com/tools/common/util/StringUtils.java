/*
 * Static text helpers for an Android app: blank checks, money and number formatting, masking of
 * phone numbers, email addresses and ID numbers, checks on mobile numbers, email, ID numbers and
 * traveller names, splitting of date-time and fare-rule text, and local IP lookup. The class has
 * no fields, so no state is shared between calls. A few methods chain together: checkCertiCode
 * runs checkFigure, checkDate and then checkIDParityBit, and validateIdCard wraps it.
 * checkUserNameForBusinessType calls nameVerificationForBusinessType, which calls
 * nameVerificationCode and shows a message for any nonzero code. hideIdCardNum hands most card
 * types to hideMiddleStr, and getLocalIP uses intIP2StringIP on Wi-Fi.
 */
package com.tools.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.tools.R;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串处理
 */
public final class StringUtils {

    /**
     * 空字符串或者全是空格字符串 则返回true
     *
     * @param string
     * @return
     */
    public static boolean isNullOrEmpty(String string) {
        // The input is trimmed before the compare, so null, "" and whitespace-only text such as "
        // " all count as empty, the same result isEmpty gives.
        if (string == null || "".equalsIgnoreCase(string.trim())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 中国大陆手机号、虚拟运营商
     *
     * @param moblie
     * @return
     */
    public static boolean isHotelMoblie(String moblie) {

        if (isEmpty(moblie)) {
            return false;
        }

        // Accepts an optional "86" or "+86" prefix followed by 1 and exactly ten more digits, so
        // "+8613812345678" and "13812345678" both pass.
        String reg = "^((\\+{0,1}86){0,1})1[0-9]{10}$";
        // Also accepts an already masked number: 1, two digits, four '*', then four digits, as in
        // "138****5678", the shape hidePhone produces.
        String hidereg = "^((\\+{0,1}86){0,1})1[0-9]{2}\\*{4}[0-9]{4}$";

        if (moblie.matches(reg) || moblie.matches(hidereg)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 对日期进行标准化
     *
     * @param data
     * @return
     */
    public static String formatBrithday(String data) {

        // The format is lenient by default, so a loose value such as "1990-1-5" parses and is
        // written back zero-padded as "1990-01-05".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // When parsing fails, date stays null and the caller gets the input text back
            // unchanged.
            date = sdf.parse(data);
        } catch (ParseException e) {
            date = null;
        }
        if (date != null) {
            data = sdf.format(date);
        }
        return data;
    }

    public static String formatMoney(String str) {
        String string = "0.00";
        try {
            // A null or non-numeric input throws here and is caught below, so the result falls
            // back to "0.00".
            Double value = Double.parseDouble(str);
            DecimalFormat df = new DecimalFormat("0.00");
            // Always two decimals, e.g. "3.456" gives "3.46" and "7" gives "7.00".
            string = df.format(value);
        } catch (Exception e) {
            return string;
        }
        return string;
    }

    /**
     * 去掉非必须0
     *
     * @param str
     * @return
     */
    public static String formatMoneyUnnecessary(String str) {

        // Only text with a '.' after its first character is touched, so "100" keeps its zeros and
        // ".50" is returned as is.
        if (str.indexOf(".") > 0) {
            // Strips the run of trailing zeros, then the next line drops a dot left at the end:
            // "12.500" becomes "12.5", and "12.00" becomes "12." and then "12".
            str = str.replaceAll("0+?$", "");
            str = str.replaceAll("[.]$", "");
        }
        return str;
    }

    /**
     * 验证Email地址
     *
     * @param email
     * @return
     */
    public static boolean checkEmail(String email) {
        // The local part is word characters, optionally joined by '-', '+' or '.'. The domain
        // needs at least one dot, so "a.b@c-d.com" passes and "a@localhost" fails.
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * 检查一个串是否是数字组成的
     *
     * @param certiCode
     * @return
     */
    public static boolean checkFigure(String certiCode) {
        try {
            // Long.parseLong also accepts a leading '+' or '-', and anything longer than about 19
            // digits overflows and fails. The 15- and 17-digit strings that checkCertiCode passes
            // in fit.
            Long.parseLong(certiCode);
            return true;
        } catch (NumberFormatException numberformatexception) {
            return false;
        }
    }

    /**
     * 验证日期是否正确
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    private static boolean checkDate(String year, String month, String day) {
        SimpleDateFormat simpledateformat = new SimpleDateFormat(
                "yyyyMMdd", Locale.getDefault());
        try {
            String s = year + month + day;
            // Strict parsing rejects impossible dates such as month 13 or day 30 in February
            // instead of rolling them into the next month.
            simpledateformat.setLenient(false);
            simpledateformat.parse(s);
            return true;
        } catch (ParseException parseexception) {
            return false;
        }
    }

    /**
     * 检查证件号是否符合校验规则
     *
     * @param certiCode
     * @return
     */
    private static boolean checkIDParityBit(String certiCode) {
        // One weight per position for all 18 characters. The last weight is 1, so the final check
        // character counts at face value.
        int[] mPw = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1};
        boolean mFlag = false;
        if (certiCode == null || "".equals(certiCode)) {
            return mFlag;
        }
        if (certiCode.length() != 18) {
            return mFlag;
        } else {
            int sumInt = 0;
            // Each character must be a digit or 'X'/'x', which counts as 10 at any position. Any
            // other character ends the check with false.
            for (int i = 0; i < certiCode.length(); i++) {
                char s1 = certiCode.charAt(i);
                int a = 0;
                if (s1 == 'X' || s1 == 'x') {
                    a = 10;
                } else {
                    if (s1 > '9' || s1 < '0') {
                        return mFlag;
                    } else {
                        a = s1 - '0';
                    }
                }
                sumInt += mPw[i] * a;
            }
            // Valid only when the weighted sum leaves remainder 1 modulo 11.
            if (sumInt % 11 == 1) {
                mFlag = true;
                return mFlag;
            } else {
                return mFlag;
            }
        }
    }

    /**
     * 获取身份证性别
     *
     * @param certiCode
     * @return 0女1男3没有或校验无效
     */
    public static int getIdCardSex(String certiCode) {
        if (isNullOrEmpty(certiCode) || certiCode.length() != 18) {
            return 3;
        }
        // Sex comes from the parity of the 17th character (index 16): even gives 0, odd gives 1.
        // Inputs that are blank or not 18 characters return 3.
        return Integer.valueOf(certiCode.substring(16, 17)) % 2 == 0 ? 0 : 1;
    }

    /**
     * 按证件类型屏蔽证件号部分字符
     *
     * @param cardNum
     * @param hideType 证件类型
     * @return
     */
    public static String hideIdCardNum(String cardNum, int hideType) {
        String result = "";
        if (isNullOrEmpty(cardNum)) {
            return "";
        } else {
            // hideType picks the masking rule. Types not listed below return the number unmasked,
            // and too-short numbers in most cases are returned unmasked too.
            switch (hideType) {
                case -1:
                    if (cardNum.length() < 6) {
                        return cardNum;
                    }
                    try {
                        // Keeps three leading and four trailing digits of an 11-digit run:
                        // "13812345678" becomes "138****5678". If no such run exists, the text is
                        // unchanged.
                        result = cardNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    } catch (Exception e) {
                        result = cardNum;
                    }
                    break;
                case 0:
                    if (cardNum.length() < 4) {
                        return cardNum;
                    }
                    // Numbers shorter than 18 get four middle characters masked. 18 or more go
                    // through the regex below, which keeps the first 4 and last 4 and puts five
                    // '*' in place of the ten between.
                    if (cardNum.length() < 18) {
                        result = hideMiddleStr(4, cardNum);
                    } else {
                        try {
                            result = cardNum.replaceAll("(\\d{4})\\d{10}(\\w{4})", "$1*****$2");
                        } catch (Exception e) {
                            result = cardNum;
                        }
                    }
                    break;
                case 1:
                case 2:
                case 5:
                case 6:
                case 7:
                case 10:
                case 11:
                case 12:
                    if (cardNum.length() < 3) {
                        return cardNum;
                    }
                    result = hideMiddleStr(3, cardNum);
                    break;
                case 3:
                case 4:
                case 9:
                    if (cardNum.length() < 3) {
                        return cardNum;
                    }
                    result = hideMiddleStr(3, cardNum);
                    break;
                case 8:
                    if (cardNum.length() < 4) {
                        return cardNum;
                    }
                    result = hideMiddleStr(4, cardNum);
                    break;
                case 13:
                    try {
                        // Inside a character class '$' is literal, so every character other than
                        // '$' becomes '*' and the length is kept.
                        result = cardNum.replaceAll("[^$]", "*");
                    } catch (Exception e) {
                        result = cardNum;
                    }
                    break;
                case 14:
                case 15:
                case 16:
                case 99:
                    if (cardNum.length() < 3) {
                        return cardNum;
                    }
                    result = hideMiddleStr(3, cardNum);
                    break;
                case 20:
                    try {
                        if (cardNum.length() <= 4) {
                            return cardNum;
                        }
                        // Only the last four characters survive, behind a fixed three-group mask:
                        // "6222001234567890" becomes "**** **** **** 7890".
                        result = "**** **** **** " + cardNum.substring(cardNum.length() - 4, cardNum.length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    result = cardNum;
                    break;
            }
        }
        return result;
    }

    /**
     * 隐藏手机号部分号码（只显示前3后四位）
     *
     * @param str
     * @return
     */
    public static String hidePhone(String str) {
        // Keeps the first three and last four characters: "13812345678" gives "138****5678". The
        // input must have at least three characters and must not be null.
        String result = str.substring(0, 3)
                + "****"
                + str.substring(str.length() - 4,
                str.length());
        return result;
    }

    /**
     * 隐藏字符串中间字符
     *
     * @param strLength
     * @return
     */
    public static String hideMiddleStr(int strLength, String str) {
        try {
            StringBuilder result = new StringBuilder();
            // Centers the mask. For strLength 4 and "ABCDEFGHIJ", start = (10 - 4) / 2 = 3, giving
            // "ABC****HIJ". An odd leftover puts the extra character on the right.
            int startStrLength = (str.length() - strLength) / 2;
            result.append(str.substring(0, startStrLength));
            for (int i = 0; i < strLength; i++) {
                result.append("*");
            }
            // If str is shorter than strLength, the start index goes negative and substring
            // throws. The catch then returns the input unmasked.
            result.append(str.substring(startStrLength + strLength, str.length()));
            return result.toString();
        } catch (Exception e) {
            return str;
        }
    }


    /**
     * 屏蔽email（@之前只保留前两个和最后一个字符，不足4位时全部屏蔽）
     *
     * @param str
     * @return
     */
    public static String hideEmail(String str) {
        if (isNullOrEmpty(str)) {
            str = "";
        } else {
            // Only text with exactly one '@' is masked. Text with none or several is returned
            // unchanged, and blank text becomes "".
            String[] emailParts = str.split("@");
            if (emailParts.length == 2) {
                String str_email = emailParts[0];
                String Str_realm = emailParts[1];
                String str_temp = "";
                if (str_email.length() < 4) {
                    for (int i = 0; i < str_email.length(); i++) {
                        str_temp += "*";
                    }
                    str = str_temp + "@" + Str_realm;
                } else {
                    String str_realname = str_email.substring(str_email.length() - 1, str_email.length());
                    for (int i = 2; i < str_email.length() - 1; i++) {
                        str_temp += "*";
                    }
                    str = str_email.substring(0, 2) + str_temp + str_realname + "@" + Str_realm;
                }
            }
        }
        return str;
    }

    /**
     * 判断字符串是否为纯数字
     */
    public static boolean isNumber(String str) {
        // Delegates to TextUtils.isDigitsOnly, which checks each character with Character.isDigit,
        // so digits from other scripts also pass.
        return TextUtils.isDigitsOnly(str);
    }

    /**
     * 字符串是否非空
     *
     * @param str
     * @return str == null 或 空字符串 return false
     */
    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 字符串是否为空
     *
     * @param str
     * @return str == null 或 空字符串 return true
     */
    public static boolean isEmpty(String str) {
        // Trims before the emptiness test, so whitespace-only text counts as empty. isNotEmpty,
        // isMoblie, isHotelMoblie and checkEmpty all rely on this.
        return TextUtils.isEmpty((str != null) ? str.trim() : str);
    }

    /**
     * 手机号验证
     *
     * @param str
     * @return 验证通过返回true
     */
    public static boolean isMoblie(String str) {
        if (isEmpty(str)) {
            return false;
        }
        // Exactly 11 digits starting with 1, with no country prefix or mask allowed, unlike
        // isHotelMoblie.
        String reg = "^[1]{1}[0-9]{10}$";
        return str.matches(reg);
    }

    /**
     * 时间字符串拼接
     *
     * @param deptTime
     * @return
     */
    public static String setDateStr(String deptTime, String arrTime) {
        String deptStr = deptTime;
        String arrStr = arrTime;
        // Keeps the date part before the first space of each value. Both must contain a space.
        // Equal days give a single day, and different days give "dept 一 arr".
        deptStr = deptStr.substring(0, deptStr.indexOf(" "));
        arrStr = arrStr.substring(0, arrStr.indexOf(" "));
        if (!deptStr.equals(arrStr)) {
            deptStr = deptStr + " 一 " + arrStr;
        }
        return deptStr;
    }


    /**
     * 时间字符串拼接
     *
     * @param deptTime
     * @return
     */
    public static String setTimeStr(String deptTime, String arrTime) {

        String deptStr = deptTime;
        String arrStr = arrTime;

        // Takes the text after the first space and drops the last three characters, so "d
        // 08:30:00" yields "08:30". The seconds are assumed to be ":ss".
        deptStr = deptStr.substring(deptStr.indexOf(" ") + 1, deptStr.length() - 3);
        arrStr = arrStr.substring(arrStr.indexOf(" ") + 1, arrStr.length() - 3);
        deptStr = deptStr + " 一 " + arrStr;
        return deptStr;
    }

    /**
     * 根据日期 找到对应日期的 星期
     */
    public static String getWeek(String strDate) {
        if (strDate == null) return null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes weeks
        // directly. A Sunday maps to index 0, "星期日".
        int week_index = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (week_index < 0) {
            week_index = 0;
        }
        return weeks[week_index];
    }

    /**
     * 校验姓名，返回错误码，0表示通过
     */
    public static int nameVerificationCode(String username) {

        // Error codes come from the first failing rule in order, so a name that breaks several
        // rules reports only the earliest one, e.g. "/AB" gets 6 rather than 8.
        if (isEmpty(username) || username.trim().length() == 0) {
            return 1;
        }

        // 判断用户名长度
        if (username.trim().length() < 2) {
            return 2;
        }

        if (username.trim().length() > 60) {

            return 3;
        }

        username.trim().replaceAll("／", "/");
        // 将全角斜杠替换为半角后再进行后面的判断
        String userNameStr = username.trim().replaceAll("／", "/");

        // 只允许汉字、字母、/和空白
        String reg1 = "^[\u4e00-\u9fa5A-Za-z/\\s]+$";
        // Only CJK ideographs in the range U+4E00–U+9FA5, ASCII letters, '/' and whitespace are
        // allowed. Digits or punctuation give 4.
        if (!userNameStr.matches(reg1)) {
            return 4;
        }

        // 两个汉字之间有空格
        reg1 = "^[\u4e00-\u9fa5]+\\s+[\u4e00-\u9fa5\\s]+$";
        // Ideographs split by whitespace, as in "张 三", give 5.
        if (userNameStr.matches(reg1)) {
            return 5;
        }

        // 以/开始或以/结束均非法
        reg1 = "^/.+";
        // A leading '/' (this rule) or a trailing '/' (the next rule) gives 6.
        if (userNameStr.matches(reg1)) {
            return 6;
        }
        reg1 = "^.+/$";
        if (userNameStr.matches(reg1)) {
            return 6;
        }

        // 中文姓名中含有/
        reg1 = "[\u4e00-\u9fa5]+/+[\u4e00-\u9fa5]+[/\u4e00-\u9fa5]*";
        // Ideographs on both sides of a slash, as in "张/三", give 7.
        if (userNameStr.matches(reg1)) {
            if (username.trim().length() >= 2) {
                return 7;
            }
        }

        // 纯英文姓名必须为 姓/名 格式
        reg1 = "^[A-Za-z/]+$";
        // A name of letters and slashes only must be exactly surname/given name. "ZHANG/SAN"
        // passes, while "ZHANGSAN" and "A//B" give 8.
        if (userNameStr.matches(reg1)) {
            reg1 = "^[A-Za-z]+/[A-Za-z]+$";
            if (!userNameStr.matches(reg1)) {
                return 8;
            }
        }

        // 英文或/之后跟有汉字或空白的混合写法
        reg1 = "^.*[A-Za-z/]+[\u4e00-\u9fa5\\s]+.*$";
        // A letter or '/' directly followed by an ideograph or whitespace gives 9. "ZHANG SAN"
        // hits this because of the space after "G".
        if (userNameStr.matches(reg1)) {
            return 9;
        }

        if (userNameStr.contains("／")) {
            return 10;
        }
        return 0;
    }


    /**
     * 统计字符串出现的次数
     */
    public static int appearNumber(String srcText, String findText) {
        int count = 0;
        // findText is compiled as a regex, so metacharacters such as '.' or '(' are not literal.
        // Matches do not overlap: "aaa" with "aa" counts 1.
        Pattern p = Pattern.compile(findText);
        Matcher m = p.matcher(srcText);
        while (m.find()) {
            count++;
        }
        return count;
    }

    /**
     * 校验姓名，不通过时提示对应的错误信息
     *
     * @param context
     * @param s
     * @return 错误码，0表示通过
     */
    public static int nameVerificationForBusinessType(final Context context, String s) {

        int nameCode = 1;

        // A result of 0 means the name passed and no message is shown. Any other code is mapped to
        // its string resource below.
        nameCode = nameVerificationCode(s);

        if (nameCode != 0) {

            int nRst = 0;
            if (nameCode == 1) {
                nRst = R.string.tmc_book_add_passengers_name_error1;
            } else if (nameCode == 2) {
                nRst = R.string.tmc_book_add_passengers_name_error2;
            } else if (nameCode == 3) {
                nRst = R.string.tmc_book_add_passengers_name_error3;
            } else if (nameCode == 4) {
                nRst = R.string.tmc_book_add_passengers_name_error4;
            } else if (nameCode == 5) {
                nRst = R.string.tmc_book_add_passengers_name_error5;
            } else if (nameCode == 6) {
                nRst = R.string.tmc_book_add_passengers_name_error6;
            } else if (nameCode == 7) {
                nRst = R.string.tmc_book_add_passengers_name_error7;
            } else if (nameCode == 8) {
                nRst = R.string.tmc_book_add_passengers_name_error8;
            } else if (nameCode == 9) {
                nRst = R.string.tmc_book_add_passengers_name_error9;
            } else if (nameCode == 10) {
                nRst = R.string.tmc_book_add_passengers_name_error10;
            }
            // Resolves the resource through the caller's Context and hands the text to
            // ToastUtils.showMessage. The numeric code is still returned so callers can branch on
            // it.
            ToastUtils.showMessage(context.getResources().getString(nRst));
        }
        return nameCode;
    }

    /**
     * 校验姓名，通过返回true
     */
    public static boolean checkUserNameForBusinessType(String username, Context mContext) {

        if (isEmpty(username)) {
            // Blank input is caught here with its own resource id, so
            // nameVerificationForBusinessType only ever sees text that isEmpty rejects.
            ToastUtils.showMessage(R.string.book_add_passengers_name_error1);
            return false;
        } else {
            String userName = username.trim();

            if (0 == nameVerificationForBusinessType(mContext, userName)) {
                return true;
            }
        }
        return false;

    }

    public static String matchTiketRuleInfo(String mMatchTiketRuleInfo) {
        String str = "";
        try {
            // An "F:" prefix means the rest is shown as is. replace removes every "F:" in the
            // text, not just the first.
            if (mMatchTiketRuleInfo.startsWith("F:")) {
                mMatchTiketRuleInfo = mMatchTiketRuleInfo.replace("F:", "");
                str = mMatchTiketRuleInfo;
            } else {
                // Otherwise segments split on '^' are joined one per line and every "S:" is
                // removed, so "S:a^S:b" becomes "a\nb".
                String a[] = mMatchTiketRuleInfo.split("\\^");

                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < a.length; i++) {
                    builder.append(a[i]);
                    if (i != a.length - 1) {
                        builder.append("\n");
                    }
                }
                str = builder.toString();
                str = str.replaceAll("S:", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null input, falls back to the fixed default rule text.
            str = "退改签规则以航空公司最新客规为准";
        }
        return str;
    }

    public static String rmatchTiketRuleInfo(String mMatchTiketRuleInfo) {
        String str[] = new String[2];
        // The "F:" branch gives one numbered line, "1、" plus the text with each "F:" removed.
        if (mMatchTiketRuleInfo.startsWith("F:")) {
            mMatchTiketRuleInfo = mMatchTiketRuleInfo.replace("F:", "");
            str[0] = mMatchTiketRuleInfo;
            str[0] = "1、" + str[0];
        } else {
            try {
                // Otherwise at least two '^' parts are needed. With fewer, a[1] throws, and the
                // catch returns only the numbered default text. Any parts after the second are
                // ignored.
                String a[] = mMatchTiketRuleInfo.split("\\^");
                String mBeforeLaunchStr = a[0];
                String mAferLaunchStr = a[1];
                // '|' is removed from both parts but "S:" only from the first: "S:a|b^c|d" becomes
                // "1、ab\n2、cd".
                mBeforeLaunchStr = mBeforeLaunchStr.replace("|", "");
                mBeforeLaunchStr = mBeforeLaunchStr.replaceAll("S:", "");
                mAferLaunchStr = mAferLaunchStr.replace("|", "");
                str[0] = mBeforeLaunchStr;
                str[0] = "1、" + str[0];
                str[1] = mAferLaunchStr;
                str[1] = "2、" + str[1];
            } catch (Exception e) {
                e.printStackTrace();
                str[0] = "1、" + "退改签规则以航空公司最新客规为准";
                return str[0];
            }
            // The two numbered lines are joined with a newline, and only str[0] is returned.
            str[0] = str[0] + "\n" + str[1];
        }
        return str[0];
    }

    /**
     * @description 判断字符串中首字母是否为英文字母
     * @params str 输入的字符串
     */
    public static boolean IsStartWithCharacter(String str) {
        boolean flag = false;

        if (!isEmpty(str)) {
            try {
                // Only ASCII letters count. isEmpty trims but charAt reads the untrimmed text, so
                // " a" returns false.
                if ((str.charAt(0) <= 'Z' && str.charAt(0) >= 'A') || (str.charAt(0) <= 'z' && str.charAt(0) >= 'a')) {

                    System.out.println("首字母是字母");
                    flag = true;
                } else {
                    System.out.println("首字母为非字母");

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return flag;
    }

    /**
     * 使用java正则表达式去掉多余的.与0
     *
     * @param s
     * @return
     */
    public static String subZeroAndDot(String s) {
        // Same trimming as formatMoneyUnnecessary: "5.10" becomes "5.1", "5.0" becomes "5", and
        // text without a dot after its first character is returned unchanged.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    public static String isContainAirportCh(String strAirportCh) {
        if (isEmpty(strAirportCh)) {
            return "";
        } else {
            // The airport suffix is appended only when it is not already present anywhere in the
            // text. Blank input returns "" rather than a lone suffix.
            if (!strAirportCh.contains("机场")) {
                strAirportCh = strAirportCh + "机场";

            }
        }
        return strAirportCh;
    }

    /**
     * 通过身份证号，返回出生日期
     *
     * @param idCard
     * @return
     */
    public static String getBirthInfo(String idCard) {
        if (isNullOrEmpty(idCard)) {
            return "";
        }
        StringBuffer info = new StringBuffer();

        // Birth date digits sit at fixed positions: a 15-character number holds a two-digit year
        // at 6–7 (prefixed with "19"), and an 18-character one holds four digits at 6–9. Other
        // lengths give "". The digits are not checked.
        if (idCard.length() == 15) {
            //如果是15位
            info.append("19" + idCard.substring(6, 8)).append("-").append(idCard.substring(8, 10))
                    .append("-").append(idCard.substring(10, 12));
        } else if (idCard.length() == 18) {
            //如果是18位
            info.append(idCard.substring(6, 10)).append("-").append(idCard.substring(10, 12))
                    .append("-").append(idCard.substring(12, 14));
        }
        return info.toString();
    }

    /**
     * 验证身份证
     *
     * @param certiCode
     * @return 0验证通过,1:为空或长度不符合,2:日期错误,3:校验位错误,4:发生异常,5:含非数字字符
     */
    public static int checkCertiCode(String certiCode) {
        int j = 0;
        try {
            // Code 1 for null or a trimmed length other than 15 or 18. Any runtime exception in
            // the checks below is reported as code 4.
            if (certiCode == null
                    || (certiCode.trim().length() != 15) && (certiCode.trim().length() != 18)) {
                j = 1;
                return j;
            }

            // The length test above uses the trimmed length, the same text that is judged below.
            String str = certiCode.trim();
            // 15位证件号：检验是否全为数字及出生日期
            if (str.length() == 15) {
                // A 15-character number must be all digits and have a real "19yyMMdd" date. It has
                // no check character, so a pass here leaves j at 0.
                if (!checkFigure(str)) {
                    j = 5;
                    return j;
                }
                String year = "19" + str.substring(6, 8);
                String month = str.substring(8, 10);
                String day = str.substring(10, 12);
                if (!checkDate(year, month, day)) {
                    j = 2;
                    return j;
                }
            }

            // 验证18位证件的正确性
            if (str.length() == 18) {
                String strTmp = str.substring(0, 17);
                // Only the first 17 characters must be digits, so a final 'X' survives to the
                // parity check.
                if (! checkFigure(strTmp)) {
                    j = 5;
                    return j;
                }

                String year = str.substring(6, 10);
                String month = str.substring(10, 12);
                String day = str.substring(12, 14);
                if (!checkDate(year, month, day)) {
                    j = 2;
                    return j;
                }
                // The order is digits (5), then date (2), then parity (3), so a number with a bad
                // date reports 2 even if its check character is also wrong.
                if (!checkIDParityBit(str)) {
                    j = 3;
                    return j;
                } else {
                    j = 0;
                }
            }
        } catch (Exception e) {
            j = 4;
            return j;
        }
        return j;
    }

    /**
     * 验证身份证
     *
     * @param idCard
     * @return 验证通过返回true
     */
    public static boolean validateIdCard(String idCard) {
        return checkCertiCode(idCard) == 0 ? true : false;
    }

    /**
     * 获取ip地址
     *
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getLocalIP(Context ctx) {
        // 获取网络连接服务
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm.getActiveNetworkInfo();
        if (null != active && active.isConnected()) {
            if (active.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    // On mobile data, returns the first non-loopback IPv4 address found in
                    // interface enumeration order. IPv6 addresses are skipped.
                    for (Enumeration<NetworkInterface> en = NetworkInterface
                            .getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf
                                .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress()
                                    && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();

                            }
                        }
                    }
                } catch (SocketException ex) {
                    ex.printStackTrace();
                }

            } else if (active.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) ctx
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // On Wi-Fi, the address comes from WifiInfo as a packed int and is converted by
                // intIP2StringIP. Other network types, or no connection, return null.
                return intIP2StringIP(wifiInfo.getIpAddress());
            }

        }
        return null;
    }

    /**
     * 将得到的int类型的IP转换为String类型
     *
     * @param ip
     * @return
     */
    public static String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "."
                + (ip >> 24 & 0xFF);
    }

    /**
     * 默认单字母为车次类型
     * <p/>
     * 快车 k
     * 特快 t
     * 直达 z
     * 动车 d
     *
     * @param type
     * @return
     */
    public static String getTrainTypeStr(String type) {

        // Only the first character decides the type, compared case-insensitively, so "K1234" and
        // "k1234" both map to the fast-train label. Unmatched letters get the generic label.
        String typeStr = type.substring(0, 1);

        if (typeStr.equalsIgnoreCase("k")) {
            return "快速列车";
        } else if (typeStr.equalsIgnoreCase("T")) {
            return "特快列车";
        } else if (typeStr.equalsIgnoreCase("Z")) {
            return "直达列车";
        } else if (typeStr.equalsIgnoreCase("D")) {
            return "动车列车";
        }
        return "列车";
    }


    /**
     * 截取两个字符串之间的字符串
     *
     * @param all   全部字符串
     * @param start 头字符串
     * @param end   尾端字符串
     * @return
     */
    public static String getMiddleString(String all, String start, String end) {
        // Both searches start at index 0 and use the first occurrence: "a[b]c" with "[" and "]"
        // gives begin 2 and end 3, returning "b".
        int beginIdx = all.indexOf(start) + start.length();
        int endIdx = all.indexOf(end);
        return all.substring(beginIdx, endIdx);
    }


    /**
     * 判断 多个字符串是否都为空
     * 任意一个字符串非空都返回为 false
     *
     * @return
     */
    public static boolean checkEmpty(String... content) {

        boolean isEmpty = true;
        // Stops at the first non-blank value. With no arguments the loop never runs and the result
        // is true.
        for (int i = 0; i < content.length; i++) {
            if (!isEmpty(content[i])) {
                isEmpty = false;
                break;
            }
        }
        return isEmpty;
    }

    /**
     * 删除 StringBuilder 指定的最后一个字符
     *
     * @param stringBuilder
     * @param lastChar
     */
    public static void deleteLastChar(StringBuilder stringBuilder, String lastChar) {
        if (stringBuilder.length() >= 2)  {
            int index = stringBuilder.lastIndexOf(lastChar);
            // Deletes only when lastChar's last occurrence starts at the final index, which for a
            // one-character lastChar means the builder ends with it. Builders shorter than 2 are
            // left unchanged.
            if (index == stringBuilder.length() - 1) {
                stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            }
        }
    }
}
