/*
 * Encodes a bitmap as PNG bytes for a WeChat share thumbnail and can recycle the source bitmap.
 */
package com.tools.share.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享缩略图：位图转字节
 */
public class WxBitmapUtil {

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value is ignored, and the output size is not limited
        // here.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens after compress, which still needs the pixels; the caller must not use
        // a recycled bitmap afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
