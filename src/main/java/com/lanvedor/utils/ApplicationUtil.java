/*
 * Hashes the app's first signing certificate with SHA and compares the hex string from
 * Convert.bytesToHexString against a fixed value. It returns true on a mismatch.
 */
package com.lanvedor.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.autonavi.amap.mapcore.Convert;

import java.security.MessageDigest;

public class ApplicationUtil {
	/**
	 * 检测APP是否非法安装
	 * 
	 * @param context
	 * @return true：证书为盗版，非法；false 证书为正版，正规
	 */
	public static boolean checkAppSignature(Context context) {
		boolean result = false;
		if ("release".equalsIgnoreCase("release")) {
			// 正版APP签名证书的SHA1值
			final String SIGNATURE = "FF8C8897CABD1ADEDBA7A9E5578097E3343D1498";
			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
				Signature signature = packageInfo.signatures[0];
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String currentSignature =  Convert.bytesToHexString(md.digest());
				result = SIGNATURE.equals(currentSignature) ? false : true;

			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, such as a missing package entry or an empty signature array, is
				// also reported as true.
				result = true;
			}
		}
		return result;
	}
}
