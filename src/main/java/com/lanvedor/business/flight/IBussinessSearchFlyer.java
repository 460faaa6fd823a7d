/*
 * Supplies the flyer search request, receives the SearchFlyerResponse, and exposes calls to show
 * and dismiss a loading dialog.
 */
package com.lanvedor.business.flight;

import com.lanvedor.business.request.model.SearchFlyerRequest;
import com.lanvedor.business.request.model.SearchFlyerResponse;

/**
 * ClassName: IBussinessSearchFlyer
 *
 */
public interface IBussinessSearchFlyer {
	public SearchFlyerRequest getSearchFlyerRequestParam();
	public void notifySearchResult(SearchFlyerResponse result);
	
	public void showLoadingDialog();
	public void dismissLoadingDialog();
}
