/*
 * Builds the address of an apply page from the URL config, and opens the account's service-centre
 * address in WebviewActivity.
 */
package com.na517.railway.utils;

import android.content.Context;
import android.os.Bundle;

import com.lanvedor.activity.base.WebviewActivity;
import com.na517.railway.model.AccountInfo;
import com.na517.selectpassenger.config.BuinessUrlConfig;
import com.tools.common.util.IntentUtils;

public class AddressPathUtils {
    public static String getApprovalPath(Context context) {
        return "" + BuinessUrlConfig.getApprovalUrl("/dist/html/apply.html?", "&url=/approve/apply");
    }

    public static void getServerCenterPath(Context context) {
        Bundle bundle = new Bundle();
        // The address travels in the bundle under the key "Url", which the opened activity has to
        // read under the same key.
        bundle.putString("Url", AccountInfo.getAccountInfo(context).serverCenterPath);
        IntentUtils.startActivity(context, WebviewActivity.class, bundle);
    }

}
