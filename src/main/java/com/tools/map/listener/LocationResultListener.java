/*
 * Receives a location result model on success, or a failure call without details.
 */
package com.tools.map.listener;

import com.tools.map.model.LocationResultModel;

public interface LocationResultListener {
    void locationSuccess(LocationResultModel locationResult);

    void locationFail();
}
