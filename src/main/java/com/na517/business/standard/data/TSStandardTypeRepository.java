package com.na517.business.standard.data;

/**
 * 标准类型信息加载
 */
public interface TSStandardTypeRepository {
    /**
     * 获取标准类型数据
     */
    void fetchStandardTypeInfo();
}
