/*
 * Contract for a share action: onHandleParam loads data for param and reports it through
 * shareOrder, while channel selection comes from ISelectShareChannel.
 */
package com.na517.flight.share.support;

import com.tools.common.activity.ParentActivity;
import com.tools.share.business.IShareOrder;
import com.tools.share.platform.ISelectShareChannel;

public interface IHandleAction<T> extends ISelectShareChannel {

   public void onHandleParam(ParentActivity context, IShareOrder shareOrder, T param);
}
