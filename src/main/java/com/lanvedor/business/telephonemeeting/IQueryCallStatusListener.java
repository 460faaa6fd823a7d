/*
 * Callback contract for QueryCallStatusPresent, which reads the request from loadRequsetData and
 * reports back through exactly one of the other two methods.
 */
package com.lanvedor.business.telephonemeeting;

import com.lanvedor.business.telephonemeeting.requestmodel.RequestCallParamVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;

/**
 * 查询正在开启中会议是否再通话接口回调
 */

public interface IQueryCallStatusListener {

    /**
     * 请求返回请求数据
     */
    RequestCallParamVo loadRequsetData();

    /**
     * The parsed reply is passed without a null check, so it can be null.
     */
    void onSuccess(ResponseModifyPhoneVo responseModifyPhoneVo);

    void onError(String message);
}
