/*
 * Builds styled text for display by wrapping a CharSequence in a SpannableStringBuilder and
 * attaching color, size, strikethrough, bold, italic or image spans, either over the whole text or
 * over a start-inclusive, end-exclusive range. Most methods return a new builder made from the
 * input. setStyle and applySkinFontStyle instead add spans to a builder the caller already holds.
 * Sizes are absolute pixels, and every range must lie inside the text or setSpan throws.
 */
package com.tools.common.util;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import support.Na517SkinManager;
import support.widget.model.SkinFont;

public class SpannableStringUtils {

    /**
     * 设置字体颜色
     */
    public static SpannableStringBuilder setTextColor(final CharSequence string, final int color) {
        // A null input becomes an empty string, so the result is an empty builder rather than an
        // exception; the other builders here have no such guard.
        CharSequence tempstring = string;
        if (tempstring == null) {
            tempstring = "";
        }
        final SpannableStringBuilder spanString = new SpannableStringBuilder(tempstring);
        final ForegroundColorSpan span = new android.text.style.ForegroundColorSpan(color);
        // EXCLUSIVE_EXCLUSIVE means text later inserted at either edge of the span is not colored.
        spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 设置整个字体大小
     */
    public static SpannableStringBuilder setTextSize(final CharSequence string, final int size) {
        // Delegates to setRangeSizeText over the whole text; string must be non-null, since its
        // length is read first.
        return setRangeSizeText(string, size, 0, string.length());
    }


    /**
     * @param start 包含
     * @param end   不包含
     */
    public static SpannableStringBuilder setRangeColorAndSizeText(final CharSequence content, final int size, int color, int start, int end) {
        final SpannableStringBuilder spanString = new SpannableStringBuilder(content);
        final ForegroundColorSpan span = new android.text.style.ForegroundColorSpan(color);
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // AbsoluteSizeSpan(int) takes pixels, so a size of 36 draws at 36 px on every screen
        // density.
        final AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size);
        spanString.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 使用StrikethroughSpan 设置中划线
     */
    public static SpannableStringBuilder setStrikeSpan(final CharSequence string) {
        final SpannableStringBuilder spanString = new SpannableStringBuilder(string);
        final StrikethroughSpan span = new StrikethroughSpan();
        spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 设置粗体字体，并且比较粗和常规字体有显著差别
     */
    public static SpannableStringBuilder setBold(final CharSequence string) {
        final SpannableStringBuilder spanString = new SpannableStringBuilder(string);
        final StyleSpan span = new StyleSpan(Typeface.BOLD);
        spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 设置斜体，字体会倾斜以便跟常规字体区分开来
     */
    public static SpannableStringBuilder setItalic(final CharSequence string) {
        final SpannableStringBuilder spanString = new SpannableStringBuilder(string);
        final StyleSpan span = new StyleSpan(Typeface.ITALIC);
        spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Gives the same result as setStrikeSpan, reached through the range version.
     */
    public static SpannableStringBuilder setStrikethroughSpan(final CharSequence content) {
        return setRangeStrikethroughSpan(content, 0, content.length());
    }

    /**
     * start is inclusive and end exclusive, as in setRangeColorAndSizeText.
     */
    public static SpannableStringBuilder setRangeStrikethroughSpan(final CharSequence content, int start, int end) {
        final SpannableStringBuilder spanString = new SpannableStringBuilder(content);
        final StrikethroughSpan span = new StrikethroughSpan();
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 设置包括字体颜色
     */
    public static SpannableStringBuilder setContainTextColor(CharSequence string, int color, int start, int end) {

        final SpannableStringBuilder style = new SpannableStringBuilder(string);
        style.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置文字的颜色

        return style;
    }


    /**
     * 设置字体颜色和大小
     */
    public static SpannableStringBuilder setColorAndSize(final CharSequence string, final int color, final int size) {
        final SpannableStringBuilder spanString = new SpannableStringBuilder(string);
        final android.text.style.ForegroundColorSpan span = new android.text.style.ForegroundColorSpan(color);
        spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size);
        spanString.setSpan(sizeSpan, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 设置固定区域字体大小
     */
    public static SpannableStringBuilder setRangeSizeText(final CharSequence string, final int size, final int start, final int end) {

        // end is exclusive: start 0 and end 3 on "abcdef" resize only "abc".
        final SpannableStringBuilder spanString = new SpannableStringBuilder(string);

        final AbsoluteSizeSpan span = new AbsoluteSizeSpan(size);

        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanString;
    }

    /**
     * 设置图片，可以先将图片转换为drawable然后再穿进去
     */
    public static SpannableStringBuilder setImage(Drawable drawable, String string) {

        SpannableStringBuilder spanStr = new SpannableStringBuilder(string);

        ImageSpan span = new ImageSpan(drawable, 16);

        // The span covers every character of string, so those characters are drawn as the drawable
        // instead of as text; INCLUSIVE_EXCLUSIVE lets text later inserted at the start fall under
        // the span too.
        spanStr.setSpan(span, 0, string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spanStr;

    }

    public static SpannableStringBuilder getTitle(String titleheader, int officeType) {
        String string;
        // officeType 0 picks the first suffix and any other value the second; both are 4
        // characters long.
        if (officeType == 0) {
            string = titleheader + "(因公)";
        } else {
            string = titleheader + "(因私)";
        }
        // Only the 4-character suffix is resized, to 12 scaled by DisplayUtil.DENSITY: "机票(因公)"
        // has length 6, so characters 2 to 6 change.
        return setRangeSizeText(string, (int) (DisplayUtil.DENSITY * 12), string.length() - 4, string.length());
    }

    public static SpannableStringBuilder setSpecifyTextWithStyle(String content, String textContent, boolean isBold, boolean isTalic, int size, int color) {
        // Only the first occurrence of textContent is styled, and it must be present, otherwise
        // start is -1 and setSpan throws; for content "总价100元" and textContent "100", start is 2
        // and end is 5.
        int start = content.indexOf(textContent);
        int end = start + textContent.length();
        SpannableStringBuilder stringBuilder = setRangeColorAndSizeText(content, size, color, start, end);
        // Italic and bold are separate StyleSpans, so both can apply to the same range.
        if (isTalic) {
            StyleSpan styleSpan = new StyleSpan(Typeface.ITALIC);
            stringBuilder.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (isBold) {
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            stringBuilder.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }


    /**
     * 设置文本样式
     *
     * @param size       文本大小 -1表示不设置文本大小
     * @param color      文本颜色
     * @param hengxian   是否显示删除线
     */
    public static void setStyle(SpannableStringBuilder spanString, int size, int color, boolean hengxian, int start, int end) {
        // The color is always applied, a size of -1 skips the size span, and spanString is changed
        // in place with nothing returned.
        final ForegroundColorSpan span = new ForegroundColorSpan(color);
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (size != -1) {
            final AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(size);
            spanString.setSpan(absoluteSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (hengxian) {
            final StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            spanString.setSpan(strikethroughSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static void applySkinFontStyle(Context context, SpannableStringBuilder spannableStringBuilder, String text, int skinType) {
        SkinFont skinFont = Na517SkinManager.getFontConfigByType(context, skinType);
        // A missing skin config for the type or an empty text leaves the builder untouched.
        if (skinFont == null || TextUtils.isEmpty(text)) {
            return;
        }
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(skinFont.fontColor);
        // The spans cover the first text.length() characters of the builder, so text should be its
        // leading content; EXCLUSIVE_INCLUSIVE gives text appended right at the end of that range
        // the same style.
        spannableStringBuilder.setSpan(foregroundColorSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // A thickness of 0 picks bold and any other value normal.
        StyleSpan fontStyle = new StyleSpan(skinFont.thickness == 0 ? Typeface.BOLD : Typeface.NORMAL);
        spannableStringBuilder.setSpan(fontStyle, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }
}
