/*
 * Returns a cached value of type T looked up with optional string parameters.
 */
package com.lanvedor.business.cache.Internal.disk;

import android.content.Context;
import android.support.annotation.Nullable;

/**
 * @param <T>
 */
public interface Cache<T> {

    T get(Context context, @Nullable String... params);

}
