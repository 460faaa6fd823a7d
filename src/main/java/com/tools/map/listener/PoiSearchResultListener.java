/*
 * Receives the raw AMap PoiResult; this listener has no failure callback.
 */
package com.tools.map.listener;

import com.amap.api.services.poisearch.PoiResult;

public interface PoiSearchResultListener {
    void poiSearchSuccess(PoiResult poiResult);
}
