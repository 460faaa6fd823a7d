package com.tools.cache.net.model;

//单表的单字段的缓存状态参数封装
public class MCacheStatus {
    /**
     * Not a subclass of CacheModel, unlike the other models.
     */
    public String validateSign;//签名
    public String fullUpdateSign;//完整更新的标志
    public String clientExSign;//本次游标的MD5值
    public boolean isValid;//数据缓存，是否有效
    public boolean isFirstDeleted;//第一次是否已经删除过该表
    public long busiTime;//服务器端返回的数据标志
    public String breakPoint;//游标
}
