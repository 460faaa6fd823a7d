package com.na517.business.standard.data;

/**
 * 是否管控接口
 */
public interface TSStandardControlRepository {

    /**
     * 获取是否管控信息
     */
    void fetchStandardControl();
}
