/*
 * Turns a string into every spelling its characters allow, joined by commas, either as full pinyin
 * or as first letters only. The output format is fixed to lowercase, no tones, and ü written as v.
 * Characters with more than one reading multiply the number of results, because every combination
 * is built. Characters the library gives no reading for are copied through unchanged.
 */
package com.na517.costcenter.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 汉字转拼音：多音字的每种读法都列出，以逗号分隔
 */
public class Pinyin4jUtil {

    /**
     * 全拼，如"重庆" -> "zhongqing,chongqing"
     */
    public static String converterToSpell(String chines) {
        return convert(chines, false);
    }

    /**
     * 首字母，如"重庆" -> "zq,cq"
     */
    public static String converterToFirstSpell(String chines) {
        return convert(chines, true);
    }

    /**
     * The input must not be null, because it is read through toCharArray. An empty string returns
     * "", since only the empty seed remains.
     */
    private static String convert(String chines, boolean firstOnly) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        List<String> results = new ArrayList<>();
        // Seeds the product with one empty prefix, so the first character's readings become the
        // first set of results.
        results.add("");
        for (char c : chines.toCharArray()) {
            // Uses a LinkedHashSet because tones are dropped, so readings that differ only by tone
            // collapse into one. For example, two toned forms of the same syllable yield a single
            // entry. Library order is kept.
            Set<String> readings = new LinkedHashSet<>();
            String[] pinyins = null;
            // Only characters above 128 are looked up. ASCII letters, digits and punctuation go
            // straight to the literal branch.
            if (c > 128) {
                try {
                    pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // A bad format combination is only logged, and the character is then treated
                    // as having no reading.
                    e.printStackTrace();
                }
            }
            if (pinyins == null || pinyins.length == 0) {
                readings.add(String.valueOf(c));
            } else {
                for (String pinyin : pinyins) {
                    // In first-letter mode, different syllables that share an initial merge in the
                    // set. So a character read both as "zhong" and "zhuang" contributes only "z".
                    readings.add(firstOnly ? pinyin.substring(0, 1) : pinyin);
                }
            }
            List<String> next = new ArrayList<>();
            // Cartesian product of the results so far with this character's readings. For example,
            // 2 readings and then 3 readings give 2×3 = 6 strings, so long polyphonic input grows
            // quickly.
            for (String prefix : results) {
                for (String reading : readings) {
                    next.add(prefix + reading);
                }
            }
            results = next;
        }
        StringBuilder sb = new StringBuilder();
        // Removes duplicate whole strings that different reading paths may spell identically,
        // keeping first-seen order before joining with commas.
        for (String s : new LinkedHashSet<>(results)) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(s);
        }
        return sb.toString();
    }
}
