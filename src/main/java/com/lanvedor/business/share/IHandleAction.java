/*
 * Handler contract: load order data from a typed parameter and report the result through an
 * IShareOrder callback.
 */
package com.lanvedor.business.share;

import com.tools.common.activity.ParentActivity;
import com.tools.share.platform.ISelectShareChannel;

public interface IHandleAction<T> extends ISelectShareChannel {
    public void onHandleParam(ParentActivity context,IShareOrder iShareOrder,T param);

}
