/*
 * Holds only the callback through which the SDK reports an apk comparison and the apk's path.
 */
package com.misarel.appupdate;

/**
 * The update SDK's entry types.
 */
public class MisarelAppUpdateSdk {

    /**
     * Hears whether the downloaded install apk is the one the server has.
     */
    public interface CheckCallBack {
        void checkCallback(boolean isApkSame, String apkPath);
    }
}
