package com.na517.costcenter.data.interfaces;

import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.bean.CCAccountBodyModel;

/**
 * 账套
 *
 */
public interface CCAccountBodyRepository {
    /**
     * 账套列表
     */
    void getAccountBodyList(CCAccountBodyModel accountBodyModel, CCDataResponse callback);
}
