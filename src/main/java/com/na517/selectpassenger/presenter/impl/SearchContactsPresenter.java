/*
 * Runs contact searches for the search view, first through the repository's searchContacts and
 * then, on request, through searchCloud. search records the keyword, and searchNetwork reuses that
 * stored keyword, so search must run first. Both paths parse the reply into
 * SearchContactsResponse, send an empty or missing co-worker list to the error view, and render it
 * otherwise.
 */
package com.na517.selectpassenger.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.selectpassenger.data.ContactsRepository;
import com.na517.selectpassenger.data.ContactsRepositoryImpl;
import com.na517.selectpassenger.model.response.SearchContactsResponse;
import com.na517.selectpassenger.presenter.SearchContactsContract;
import com.tools.cache.CacheCompont;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;

public class SearchContactsPresenter extends AbstractPresenter<SearchContactsContract.View> implements SearchContactsContract.Presenter {

    private ContactsRepository repository;
    /**
     * Last keyword passed to search; searchNetwork sends it, so it is null until search has been
     * called once.
     */
    private String passengerName;

    public SearchContactsPresenter(Context context) {
        this.repository = new ContactsRepositoryImpl(context);
    }

    @Override
    public void search(final String keyword, int bizType, final String deptNo) {
        passengerName = keyword;
        // This callback's onLoading shows nothing, yet both outcomes dismiss the loading dialog,
        // so any dialog opened earlier is closed here.
        repository.searchContacts(keyword, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String response) {
                view.dismissLoadingDialog();
                SearchContactsResponse searchContactsResponse = JSON.parseObject(response, SearchContactsResponse.class);
                // Null response, null list and empty list all lead to the same error view.
                if (searchContactsResponse == null
                        || searchContactsResponse.coWorkerList == null
                        || searchContactsResponse.coWorkerList.size() == 0) {
                    view.showErrorView("data is empty");
                    return;
                }
                view.renderSearchResult(searchContactsResponse.coWorkerList);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // Errors only close the dialog; no message reaches the view.
                view.dismissLoadingDialog();
            }
        }, bizType, deptNo);
    }

    @Override
    public void searchNetwork(int bizType, String deptNo) {
        // Unlike search, this callback shows the loading dialog itself and closes it on success or
        // error.
        repository.searchCloud(passengerName, new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                view.dismissLoadingDialog();
                SearchContactsResponse searchContactsResponse = JSON.parseObject(response, SearchContactsResponse.class);
                if (searchContactsResponse == null
                        || searchContactsResponse.coWorkerList == null
                        || searchContactsResponse.coWorkerList.size() == 0) {
                    view.showErrorView("data is empty");
                    return;
                }
                view.renderSearchResult(searchContactsResponse.coWorkerList);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                view.dismissLoadingDialog();
            }
        }, bizType, deptNo);
    }

    @Override
    public boolean isDataCached() {
        // Reports whether the cache component holds complete data for the given keys.
        return CacheCompont.checkDataIntegrity("staffInfo", "staffTable");
    }

}
