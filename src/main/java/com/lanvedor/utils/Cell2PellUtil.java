/*
 * Lazy singleton that converts text to uppercase pinyin by uppercasing CharacterParser's lowercase
 * output.
 */
package com.lanvedor.utils;

import java.util.Locale;

/**
 * 汉字转拼音（大写），用于按首字母分组
 */
public class Cell2PellUtil {

    private static Cell2PellUtil instance;

    private final CharacterParser mParser = new CharacterParser();

    private Cell2PellUtil() {
    }

    public static synchronized Cell2PellUtil getInstance() {
        if (instance == null) {
            instance = new Cell2PellUtil();
        }
        return instance;
    }

    public String convert(String str) {
        // Locale.ROOT keeps the uppercasing independent of device language rules; null input gives
        // an empty string.
        return mParser.getSelling(str).toUpperCase(Locale.ROOT);
    }
}
