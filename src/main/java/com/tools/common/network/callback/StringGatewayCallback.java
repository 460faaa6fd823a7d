package com.tools.common.network.callback;

/**
 * Description:  网关请求回调
 * Used with RequestCall.execute(callback, true): a reply with an error status is still handed to
 * parseNetworkResponse before onError, so the gateway's error body can be read there.
 */
public abstract class StringGatewayCallback extends Callback<String>
{
}
