/*
 * Builds the approval-form web address from the URL config, and opens the account's service-center
 * page in the web view screen. Both methods are static and keep no state.
 */
package com.na517.hotel.utils;

import android.content.Context;
import android.os.Bundle;

import com.lanvedor.activity.base.WebviewActivity;
import com.na517.hotel.model.AccountInfo;
import com.na517.selectpassenger.config.BuinessUrlConfig;
import com.tools.common.util.IntentUtils;

/**
 * @描述 地址拼接工具
 */
public class AddressPathUtils {


	/**
	 * 审批单地址
	 */
	public static  String getApprovalPath(Context ctx) {
		String path = "";
		path += BuinessUrlConfig.getApprovalUrl("/dist/html/apply.html?", "&url=" + "/approve/apply");
		return path;
	}

	/**
	 * 跳转至服务中心
	 */
	public static void getServerCenterPath(Context ctx) {
		AccountInfo accountInfo = AccountInfo.getAccountInfo(ctx);
		Bundle arg = new Bundle();
		// The service-center address goes into the extras under the key "Url", and the web view
		// screen is started with those extras.
		arg.putString("Url", accountInfo.serverCenterPath);
		IntentUtils.startActivity(ctx, WebviewActivity.class, arg);
	}
}
