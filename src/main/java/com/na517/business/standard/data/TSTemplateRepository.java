package com.na517.business.standard.data;

/**
 * 模板信息加载数据
 */
public interface TSTemplateRepository {
    /**
     * 获取模板数据
     */
    void fetchTemplateInfo();
}
