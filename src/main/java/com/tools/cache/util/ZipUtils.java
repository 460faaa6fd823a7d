/*
 * Turns a string into GZIP bytes of its UTF-8 form and back again; uncompress(compress(s)) gives
 * s.
 */
package com.tools.cache.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP 压缩与解压（UTF-8 文本）
 */
public class ZipUtils {

    public static byte[] compress(String str) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(str.getBytes("UTF-8"));
        // Closing finishes the GZIP stream and writes its trailer. The bytes are taken only after
        // that, or the result would be cut short.
        gzip.close();
        return out.toByteArray();
    }

    public static String uncompress(byte[] bytes) throws IOException {
        GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(bytes));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // read returns -1 at the end of the data, and a return of 0 is not the end, so the loop
        // keeps going.
        while ((n = gzip.read(buffer)) >= 0) {
            out.write(buffer, 0, n);
        }
        gzip.close();
        // Decoded only after every byte is in, so a multi-byte character split across two reads
        // stays whole.
        return out.toString("UTF-8");
    }
}
