/*
 * Contract for a share screen's logic: set up data, supply adapters for share items and
 * passengers, react to taps on them, and provide content, handler and business id.
 */
package com.lanvedor.business.share;

import com.lanvedor.model.ShareOrderContentRequest;
import com.tools.common.adapter.BaseListAdapter;

public interface IShareAction<T> {
      public void initData();

      public BaseListAdapter<T> shareListsAdapter();

      public void shareListItemClick(int position);

      public BaseListAdapter<T> passengerListsAdapter();

      public void passengerItemClick(int position);

      public ShareOrderContentRequest shareContent();

      public IHandleAction handleAction();

      public String businessId();
}
