/*
 * Converts a string character by character to toneless lowercase pinyin with pinyin4j. Any
 * character with no reading is kept as it is, and null gives an empty string.
 */
package com.lanvedor.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.io.Serializable;

/**
 * 汉字转拼音（小写，不带声调），非汉字原样保留
 */
public class CharacterParser implements Serializable {

    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder buffer = new StringBuilder();
        for (char c : chs.toCharArray()) {
            String[] pinyin = null;
            try {
                // Returns null for characters that are not Chinese, such as 'A' or '1'.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyin != null && pinyin.length > 0) {
                // For a character with several readings, only the first reading pinyin4j gives is
                // used.
                buffer.append(pinyin[0]);
            } else {
                // So "北京A" becomes "beijingA": the Chinese characters are replaced and the letter
                // stays.
                buffer.append(c);
            }
        }
        return buffer.toString();
    }
}
