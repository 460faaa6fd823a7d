// Stand-in for the scanner module's callback (com.google.zxing.callback.ScanCallBack).
package com.google.zxing.callback;

public interface ScanCallBack {
    void setScanResult(String scanResult);
}
