/*
 * Holds payment signing state in static fields shared across the process: prepay info, public key,
 * key version and a password flag. The prepay string is saved through SPUtils under pre_info_str
 * after DESCoder.ebotongEncrypto and read back through ebotongDecrypto, so getPreInfoObject parses
 * whatever setPreInfo last stored.
 */
package com.na517.cashier.bean;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.cashier.bean.request.MPrepayInfo;
import com.na517.cashier.util.SPUtils;
import com.na517.cashier.util.crypt.DESCoder;

/**
 * 类描述：签名实体类
 */
public class SignData {

	/**
	 * Static, so the instance accessors getmMPrepayInfo and setmMPrepayInfo share one value across
	 * every SignData object.
	 */
	private static MPrepayInfo mMPrepayInfo;
	private static String key_version,public_key;  //公钥（传给android客户端的）和公钥版本号

	public MPrepayInfo getmMPrepayInfo() {
		return mMPrepayInfo;
	}

	public static void setPreInfo(String preinfo, Context context) {
		SPUtils spUtil = new SPUtils(context);
		spUtil.setValue("pre_info_str",new DESCoder().ebotongEncrypto(preinfo));

	}

	public static String getPreInfo(Context context) {
		SPUtils spUtil = new SPUtils(context);
		// An absent entry yields the default "", which is still handed to ebotongDecrypto.
		String preInfo = spUtil.getValue("pre_info_str","");
		DESCoder coder = new DESCoder();
		preInfo = coder.ebotongDecrypto(preInfo);
		return preInfo;
	}

	public static JSONObject getPreInfoObject(Context context) {
		return JSON.parseObject(getPreInfo(context));
	}

	public void setmMPrepayInfo(MPrepayInfo mMPrepayInfo) {
		SignData.mMPrepayInfo = mMPrepayInfo;
	}

	public static boolean isSetPassword = false;

	public static String getPublicKey() {
		return public_key;
	}

	public static void setPublicKey(String publickey_) {
		public_key = publickey_;
	}

	public static String getKeyVersion() {
		return key_version;
	}

	public static void setKeyVersion(String key_version_) {
		key_version = key_version_;
	}
}
