/*
 * Computes ages in whole years. getAgeByIDNumber cuts a birth date out of an identity number,
 * builds a Calendar for it and passes it to getAgeByDate, which compares it with the current date.
 */
package com.na517.flight.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Ages, in whole years as of today, from a birthday or from the birth date inside an identity card
 * number (digits 7-14 of an 18-digit number, yyMMdd at digits 7-12 of a 15-digit one).
 */
public class CardUtil {

    public static int getAgeByDate(Date birthday) {
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one while this year's birthday is still ahead. For a birth on 2000-06-15, the
        // year difference on 2024-06-14 is 24 and becomes 23; on 2024-06-15 it stays 24.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    public static int getAgeByIDNumber(String idNumber) {
        String birth;
        if (idNumber.length() == 18) {
            birth = idNumber.substring(6, 14);
        } else {
            // Any length other than 18 is read as the 15-digit form, and its two-digit year is put
            // in the 1900s.
            birth = "19" + idNumber.substring(6, 12);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() above removes the time of day, so only the date counts. Months are zero-based,
        // so "20000615" gives year 2000, month index 5, day 15.
        calendar.set(Integer.parseInt(birth.substring(0, 4)), Integer.parseInt(birth.substring(4, 6)) - 1,
                Integer.parseInt(birth.substring(6, 8)));
        return getAgeByDate(calendar.getTime());
    }
}
