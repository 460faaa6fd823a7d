/*
 * Requests the list of identity document types from getUnifiedParam with a fixed id and type. All
 * handling of the reply is left to the caller's ResponseCallback.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.business.request.model.IdTypeRequestBean;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;

/**
 *证件类型接口实现
 */
public class IdTypeRequestpresent {



    /**
     * 证件类型接口
     *
     * @param context
     * @param callback
     */
    public static void idTypeBusiness(final Context context,ResponseCallback callback) {

        // A new request bean is built on each call, so the method keeps no state and the class
        // needs no instance.
        IdTypeRequestBean idTypeRequestBean= new IdTypeRequestBean();
        idTypeRequestBean.id="CLXY_IDENTITY_CARD_TYPE";
        idTypeRequestBean.type="1";

        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "getUnifiedParam",idTypeRequestBean, callback);

    }
}
