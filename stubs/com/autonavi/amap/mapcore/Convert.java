// Stand-in for AMap's byte helper (com.autonavi.amap.mapcore.Convert): bytes as upper-case hex, two digits each.
package com.autonavi.amap.mapcore;

public class Convert {
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
