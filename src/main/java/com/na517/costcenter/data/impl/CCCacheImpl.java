/*
 * Reports whether every listed cache entry is still valid, checking each key and sub-key pair with
 * CacheCompont.
 */
package com.na517.costcenter.data.impl;

import com.na517.costcenter.data.bean.CCCacheKeyModel;
import com.na517.costcenter.data.interfaces.CCCacheRepository;
import com.tools.cache.CacheCompont;

import java.util.ArrayList;

public class CCCacheImpl implements CCCacheRepository {
    @Override
    public boolean haveCache(ArrayList<CCCacheKeyModel> cacheKeyList) {
        // Starts as true, so an empty list counts as fully cached. For keys A and B where B is
        // invalid, A passes, B sets the flag to false, and the loop stops.
        boolean isVisible = true;
        for (CCCacheKeyModel cacheKey : cacheKeyList) {
            if (!CacheCompont.isSubCacheItemValid(cacheKey.cacheKey,cacheKey.cacheSubKey)) {
                isVisible= false;
                break;
            }
        }
        return isVisible;
    }
}
