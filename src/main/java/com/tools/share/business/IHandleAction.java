/*
 * Channel selector that also handles a typed value with an IShareOrder and a context.
 */
package com.tools.share.business;

import android.content.Context;

import com.tools.share.platform.ISelectShareChannel;

/**
 * 业务处理渠道选择
 */
public interface IHandleAction<T> extends ISelectShareChannel {
	void onHandleParam(Context activity, IShareOrder order, T vo);
}
