/*
 * Contract a share screen gives ShareOrderActivity: loading, the two grid adapters, tap handling,
 * the share content, and the share panel's action and business id.
 */
package com.na517.flight.share;

import com.na517.flight.data.req.ShareOrderContentRequest;
import com.na517.flight.share.support.IHandleAction;
import com.tools.common.adapter.BaseListAdapter;

/**
 * 分享任务
 */

public interface IShareAction<T> {

    void initData();

    BaseListAdapter<T> shareListsAdapter();

    BaseListAdapter<T> passengerListsAdapter();

    ShareOrderContentRequest shareContent();

    void passengerItemClick(int position);

    void shareListItemClick(int position);

    IHandleAction handleAction();

    String businessId();
}
