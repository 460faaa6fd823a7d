/*
 * Gathers screen constants, taken once from the system display metrics when the class loads. It
 * also has helpers for dp conversion, blank and phone-number checks, decimal rounding, a divider
 * drawable and saving a bitmap into the media store. dp2px and getDrawable depend on DENSITY, so
 * they use the value captured at class load.
 */
package com.tools.common.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * Screen figures and small display helpers.
 */
public class DisplayUtil {

    private static final DisplayMetrics METRICS = Resources.getSystem().getDisplayMetrics();

    /** Screen density (px per dp). */
    public static float DENSITY = METRICS.density;
    /** Screen width in px. */
    public static int WIDTH_PI = METRICS.widthPixels;
    /** Screen height in px. */
    public static int HEIGHT_PI = METRICS.heightPixels;

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to nearest for positive values: 3 dp at density 1.5
        // is 4.5, and adding 0.5 gives 5 px.
        return (int) (dp * DENSITY + 0.5f);
    }

    /**
     * @return true for null, and for an empty or blank text
     */
    public static boolean isNull(Object value) {
        // Goes by toString, so any object whose text is blank counts as null, not only a String.
        return value == null || value.toString().trim().length() == 0;
    }

    /**
     * @return true for a mainland mobile number: 11 digits starting with 1
     */
    public static boolean isPhone(String phone) {
        // The input is trimmed first, so spaces around the number are accepted; letters, a plus
        // sign or a wrong length fail.
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * Rounds value to scale decimals with the BigDecimal rounding mode given (0 = up).
     */
    public static float round(float value, int scale, int roundingMode) {
        // Going through Float.toString keeps the decimal the float prints as. 1.005f is stored
        // just below 1.005, so its exact binary value would round half-up (mode 4) to 1.0, while
        // the text 1.005 gives 1.01.
        return new BigDecimal(Float.toString(value)).setScale(scale, roundingMode).floatValue();
    }

    /**
     * A thin dividing line (a light grey bar).
     */
    public static Drawable getDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.parseColor("#e5e5e5"));
        // Width -1 leaves no intrinsic width, so the line stretches to its bounds; the height is 1
        // dp.
        drawable.setSize(-1, dp2px(1));
        return drawable;
    }

    /**
     * Writes bitmap as a JPEG to path and enters it in the media store under title, with the link as
     * its description.
     *
     * @return whether the file was written
     */
    public static boolean saveBitmap2file(Context context, Bitmap bitmap, String path, String title, String description) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // Quality 100. When compress returns false the method returns early, and the finally
            // block still closes the stream.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException ignored) {
            // the picture is saved even when the media store does not take it
        }
        return true;
    }
}
