/*
 * Reads the stored prepay info, and keeps the WeChat app id in preferences in encoded form:
 * DESCoder encodes it on write and decodes it on read.
 */
package com.na517.cashier.userinterface;

import android.content.Context;

import com.na517.cashier.util.SPUtils;
import com.na517.cashier.util.crypt.DESCoder;

/**
 * 
 * 
 * 
 * 存储以及取出预支付信息和微信appid的辅助类
 * 
 * */
public class GetPayInfoUtil {
	public static String getPrePayInfo(
			Context context) {
		SPUtils sp = new SPUtils(context);
		return sp.getValue("PREPAYINFO", "");
	}
	/**
	 * Returns the decoded form of what setWeixinId stored, so both methods must keep using the
	 * matching ebotong coder pair or stored ids stop decoding.
	 */
	public static String getWeixinId(
			Context context) {
		SPUtils sp = new SPUtils(context);
		String weixinId =sp.getValue("WeixinId", "");
		DESCoder coder = new DESCoder();
		String weixinIdDecryption = coder.ebotongDecrypto(weixinId);
		return weixinIdDecryption;
	}
	public static void setWeixinId(
			Context context,String weixinid) {
		SPUtils sp = new SPUtils(context);
		DESCoder coder = new DESCoder();
		String weixinIdenc = coder.ebotongEncrypto(weixinid);
		sp.setValue("WeixinId", weixinIdenc);
	}
}
