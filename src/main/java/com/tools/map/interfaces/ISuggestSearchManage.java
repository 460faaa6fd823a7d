/*
 * Declares keyword suggestion and POI searches scoped to a city, setters for the listeners
 * receiving each kind of result, and onDestory for teardown.
 */
package com.tools.map.interfaces;

import com.tools.map.listener.PoiSearchResultListener;
import com.tools.map.listener.SuggestSearchResultListener;

public interface ISuggestSearchManage {

    void suggestSearch(String keyword, String city);

    void poiSearch(String keyword, String city);

    void setSuggestSearchResultListener(SuggestSearchResultListener searchResultListener);

    void setPoiSearchResultListener(PoiSearchResultListener poiSearchResultListener);

    void onDestory();
}
