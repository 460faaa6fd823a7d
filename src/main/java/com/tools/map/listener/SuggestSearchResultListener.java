/*
 * Receives suggestion search results wrapped in a SuggestSearchResult; no failure callback exists.
 */
package com.tools.map.listener;

import com.tools.map.model.SuggestSearchResult;

public interface SuggestSearchResultListener {
    void searchResultSuccess(SuggestSearchResult suggestSearchResult);
}
