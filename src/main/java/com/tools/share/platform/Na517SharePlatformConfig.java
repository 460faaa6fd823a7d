/*
 * Stores share settings through SPUtils, each under a key from Na517ShareConstant, and rebuilds
 * platform credentials from them. Plain values (template id, request param, out order number,
 * message content) are written and read as strings in matching set/get pairs. QQ/QZone and WeChat
 * credentials are saved as a small JSON object with "key" and "secret" fields, then parsed back
 * into Weixin or QQZoneAndQQ, whose isConfigured tells whether both parts are present.
 */
package com.tools.share.platform;

import android.content.Context;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.tools.common.util.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 参数配置
 */
@Instrumented
public class Na517SharePlatformConfig {
	/**
	 * 传入分享的key
	 * 这个key,为分享模板的一个key,也就是说,
	 * 后台会将templatekey 展示在gallery上面
	 * 
	 * 传入Key 为模板Key
	 * 
	 * @param keyId
	 */
	public static void setShareTemplateKeyId(Context context, String keyId) {
		// A fresh SPUtils is built on each call, so this class keeps no state between calls.
		SPUtils mSPUtils = new SPUtils(context);
		mSPUtils.setValue(Na517ShareConstant.TEMPLATE_KEYID, keyId);
	}

	public static String getShareTemplateKeyId(Context context) {
		SPUtils mSPUtils = new SPUtils(context);
		// Reads the value setShareTemplateKeyId stored under the same TEMPLATE_KEYID key.
		return mSPUtils.getValue(Na517ShareConstant.TEMPLATE_KEYID, "");
	}

	/**
	 * 传入分享参数,标准json格式
	 * 
	 * @param content
	 */
	public static void setShareRequestParam(Context context, String content) {
		SPUtils mSPUtils = new SPUtils(context);
		mSPUtils.setValue(Na517ShareConstant.BUSINESS_PARAM, content);
	}

	public static String getShareRequestParam(Context context) {
		SPUtils mSPUtils = new SPUtils(context);
		return mSPUtils.getValue(Na517ShareConstant.BUSINESS_PARAM, "");
	}

	/**
	 * 传入业务单号
	 * 
	 * @param content
	 */
	public static void setShareOutBussNum(Context context, String content) {
		SPUtils mSPUtils = new SPUtils(context);
		mSPUtils.setValue(Na517ShareConstant.BUSINESS_OUT_NUM, content);
	}

	public static String getShareOutBussNum(Context context) {
		SPUtils mSPUtils = new SPUtils(context);
		return mSPUtils.getValue(Na517ShareConstant.BUSINESS_OUT_NUM, "");
	}

	/**
	 * 消息分享内容
	 * 
	 * @param context
	 * @param content
	 */
	public static void setMessageShareContent(Context context, String content) {
		SPUtils mSPUtils = new SPUtils(context);
		mSPUtils.setValue(Na517ShareConstant.SHARE_MESSAGE, content);
	}

	public static String getMessageShareContent(Context context) {
		SPUtils mSPUtils = new SPUtils(context);
		return mSPUtils.getValue(Na517ShareConstant.SHARE_MESSAGE, "");
	}

	/**
	 * 平台配置的基础接口
	 */
	public interface Platform {
		/**
		 * Fills the fields from a JSON object holding "key" and "secret".
		 */
		public void parse(JSONObject json);

		/**
		 * True only when the parsed credentials are usable, meaning both are non-empty.
		 */
		public boolean isConfigured();
	}

	/**
	 * 微信配置
	 */
	public static class Weixin implements Platform {
		public String appId = null;
		public String appSecret = null;

		@Override
		public void parse(JSONObject param) {
			// optString yields an empty string for a missing key, so a partial object leaves appId
			// or appSecret empty rather than null, and isConfigured then reports false.
			appId = param.optString("key");
			appSecret = param.optString("secret");
		}

		@Override
		public boolean isConfigured() {
			return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret);
		}
	}

	/**
	 * Same layout as Weixin; its appKey is read from the "secret" field that setQQAndQQZone
	 * writes.
	 */
	public static class QQZoneAndQQ implements Platform {
		public String appId = null;
		public String appKey = null;

		@Override
		public void parse(JSONObject param) {
			appId = param.optString("key");
			appKey = param.optString("secret");
		}

		@Override
		public boolean isConfigured() {
			return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
		}
	}

	/**
	 * QQ 和 QQ空间 共用账号密码
	 * 
	 * @param appId
	 * @param appSecret
	 */
	public static void setQQAndQQZone(Context context, String appId,
			String appSecret) {
		JSONObject param = new JSONObject();
		try {
			// Both platforms use this two-field layout, so Weixin and QQZoneAndQQ parse it the
			// same way.
			param.put("key", appId);
			param.put("secret", appSecret);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SPUtils mSPUtils = new SPUtils(context);
		// Overwrites any earlier QQ settings stored under QQZONE_QQ.
		mSPUtils.setValue(Na517ShareConstant.QQZONE_QQ, JSONObjectInstrumentation.toString(param));
	}

	public static QQZoneAndQQ getQQAndQQZone(Context context) {
		SPUtils mSPUtils = new SPUtils(context);
		String content = mSPUtils.getValue(Na517ShareConstant.QQZONE_QQ, "");
		JSONObject json = null;
		try {
			// If the stored text is not a JSON object, the exception is printed and json stays
			// null.
			json = new JSONObject(content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returning null here means callers must check for null before calling isConfigured.
		if (null == json) {
			return null;
		}
		QQZoneAndQQ config = new QQZoneAndQQ();
		config.parse(json);
		return config;
	}

	/**
	 * 微信配置
	 * 
	 * @param appId
	 * @param appScret
	 */
	public static void setWeixin(Context context, String appId, String appScret) {
		JSONObject param = new JSONObject();
		try {
			param.put("key", appId);
			param.put("secret", appScret);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SPUtils mSPUtils = new SPUtils(context);
		mSPUtils.setValue(Na517ShareConstant.WEIXIN, JSONObjectInstrumentation.toString(param));
	}

	public static Weixin getWeixin(Context context) {
		SPUtils mSPUtils = new SPUtils(context);
		Weixin config = null;
		String content = mSPUtils.getValue(Na517ShareConstant.WEIXIN, "");
		JSONObject json = null;
		try {
			json = new JSONObject(content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (null == json) {
			// Mirrors getQQAndQQZone: stored text that does not parse yields null instead of a
			// Weixin object.
			return null;
		}
		config = new Weixin();
		config.parse(json);
		return config;
	}
}
