/*
 * Two independent password measures built on Criteria checks: calcStren1gth adds up points for
 * each check that passes, and caculatorPwdGrade maps a password to a grade of 0, 1 or 2.
 */
package com.lanvedor.login;

public class PasswordCore {

    public static final int LOW_SCORE = 10;
    public static final int MED_SCORE = 15;
    public static final int HIGH_SCORE = 20;
    public static final int MAX_SCORE = 50;

    /**
     * The score ranges from 0 to 160: up to 20 for length, 50 each for mixed case and digits, and
     * 10 for each of the four remaining checks. pwdStr must not be null, since length() is called
     * first.
     */
    public static int calcStren1gth(String pwdStr) {
        int length = pwdStr.length();
        int score = 0;

        if (Criteria.minLength(pwdStr)) {
            score += HIGH_SCORE;
        } else {
            // The compound assignment truncates the double result to int; for a 4-character
            // password that fails minLength, 4 / 6.0 * 20 = 13.33 adds 13.
            score += length / 6.0 * HIGH_SCORE;
        }

        boolean isMultiCase = Criteria.multiCase(pwdStr);
        if (isMultiCase) {
            score += MAX_SCORE;
            System.out.println("multiCase");
        }
        /* 密码包含数字 加分*/
        if (Criteria.containsDigit(pwdStr)) {
            score += MAX_SCORE;
            System.out.println("containsDigit");

        }
        /* 密码包含符号 加分*/
        if (Criteria.containsSymbol(pwdStr)) {
            score += LOW_SCORE;
            System.out.println("containsSymbol");
        }
        /* 密码不重复 加分*/
        if (Criteria.noRepeat(pwdStr)) {
            score += LOW_SCORE;
            System.out.println("noRepeat");

        }
        /* 密码不重复 加分*/
        if (Criteria.noDuplicate(pwdStr)) {
            score += LOW_SCORE;
            System.out.println("noDuplicate");

        }

        /* 不含有连续的字符 ，如111,abc,用于检测密码不能为连续字符如 ab等 */
        if (Criteria.notSequential(pwdStr)) {
            score += LOW_SCORE;
            System.out.println("notSequential");
        }

        return score;
    }

    /**
     * 密码强度等级：
     * 2 强密码，1 中等强度的密码，0 弱密码
     *
     * @param passWord
     * @return
     */
    public static int caculatorPwdGrade(String passWord) {
        //长度大于12并且包含大写、小写、数字3种类型便是强密码。
        if (Criteria.isContainLowCase(passWord)
                && Criteria.isContainUpCase(passWord)
                && Criteria.isContainDigetal(passWord)
                && Criteria.isLengthMoreThan12(passWord)) {
            return 2; //强密码 绿色
        } else if (!Criteria.isLengthLessThan6(passWord)//长度大于等于6
                && (((Criteria.isContainLowCase(passWord) || Criteria.isContainUpCase(passWord))
                || Criteria.isContainDigetal(passWord)) || !Criteria.isLengthMoreThan12(passWord)) &&
                (((Criteria.isContainLowCase(passWord) || Criteria.isContainUpCase(passWord)) || !Criteria.isContainDigetal(passWord)) || Criteria.isLengthMoreThan12(passWord)) &&
                (((Criteria.isContainLowCase(passWord) || !Criteria.isContainUpCase(passWord))) || Criteria.isContainDigetal(passWord) || Criteria.isLengthMoreThan12(passWord)) &&
                (((!Criteria.isContainLowCase(passWord)) || Criteria.isContainUpCase(passWord)) || Criteria.isContainDigetal(passWord) || Criteria.isLengthMoreThan12(passWord))
                ) {//中等强度的密码  橙色
            // Reached only when isLengthLessThan6 is false and none of four combinations holds.
            // Each OR group rules out one of them: no lowercase, uppercase or digit with
            // isLengthMoreThan12 true; or only digits, only uppercase, or only lowercase with
            // isLengthMoreThan12 false. Example: a lowercase-only password for which
            // isLengthMoreThan12 is false gets 0.
            return 1;
        }
        return 0; //弱密码 红色
    }
}
