/*
 * Declares a check that reports whether cached data exists for a list of keys.
 */
package com.na517.costcenter.data.interfaces;

import com.na517.costcenter.data.bean.CCCacheKeyModel;

import java.util.ArrayList;

public interface CCCacheRepository {
    /**
     * 查询缓存
     *
     * @param keys
     */
    boolean haveCache(ArrayList<CCCacheKeyModel> keys);
}
