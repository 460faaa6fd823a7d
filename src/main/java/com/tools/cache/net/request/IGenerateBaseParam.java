/*
 * Builds the signed request envelope for a method name and its JSON parameter string.
 */
package com.tools.cache.net.request;

import android.content.Context;

import com.tools.cache.net.model.BaseReqParam;

public interface IGenerateBaseParam {

    BaseReqParam generateParam(Context context, String method, String param);

}
