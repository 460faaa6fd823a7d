/*
 * Helpers to judge a downloaded apk. checkMd5 compares a file's digest with the expected one using
 * UpdateFileUtils.getFileMd5. getApkSignature reads the v1 signer of an apk file, and
 * getAppSignature reads that of an installed package. Both signature methods hash the certificate
 * bytes with md5Hex, so equal signers give equal lowercase hex strings.
 */
package com.misarel.appupdate.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.File;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * md5 of downloaded files, and the signing certificates of an apk file and of an installed app,
 * as hex md5 of the certificate, so the two can be compared.
 */
public class SignatureUtils {

    public static boolean checkMd5(String path, String md5) {
        // An empty expected md5, or a path that is not a regular file, is a mismatch without
        // reading anything.
        if (md5 == null || md5.length() == 0 || !new File(path).isFile()) {
            return false;
        }
        try {
            // equalsIgnoreCase is used because getFileMd5 gives lowercase hex, while the expected
            // value may be uppercase.
            return md5.equalsIgnoreCase(UpdateFileUtils.getFileMd5(new File(path)));
        } catch (Exception e) {
            return false;
        }
    }

    /** The certificate that signed every entry of the apk (v1 scheme), or null. */
    public static String getApkSignature(File apk) {
        Certificate signer = null;
        // Opening with verify set to true makes JarFile check each entry against the signature
        // files while that entry is read.
        try (JarFile jar = new JarFile(apk, true)) {
            byte[] buffer = new byte[8192];
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                // META-INF holds the signature data itself and its entries carry no certificates,
                // so checking them would always fail.
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                try (InputStream in = jar.getInputStream(entry)) {
                    // An entry's certificates are known only once it has been read (and verified).
                    while (in.read(buffer) > 0) {
                    }
                }
                Certificate[] certs = entry.getCertificates();
                // An unsigned entry, or one whose first certificate differs from the earlier
                // entries', means there is no single signer, so the result is null.
                if (certs == null || certs.length == 0 || (signer != null && !signer.equals(certs[0]))) {
                    return null;
                }
                signer = certs[0];
            }
            // An apk with only directories and META-INF entries leaves signer null and gives null.
            return signer == null ? null : md5Hex(signer.getEncoded());
        } catch (Exception e) {
            LogUtils2.error("getApkSignature " + e.getMessage());
            return null;
        }
    }

    /** The installed app's first signing certificate, or "" when it has none. */
    public static String getAppSignature(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            // Only the first signature is hashed. The result is empty rather than null, also on
            // failure, so it can be compared with equals directly.
            return signatures == null || signatures.length == 0 ? "" : md5Hex(signatures[0].toByteArray());
        } catch (Exception e) {
            LogUtils2.error("getAppSignature " + e.getMessage());
            return "";
        }
    }

    private static String md5Hex(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            // %02x pads each byte to two lowercase hex digits, for example 0x0a gives "0a", so an
            // MD5 digest is always 32 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
