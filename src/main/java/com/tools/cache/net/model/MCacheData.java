package com.tools.cache.net.model;

import com.tools.cache.db.model.MSqlLilteData;

public class MCacheData extends CacheModel {
    /**
     * The batch is complete only when isEnd is true and breakPoint has no more to fetch.
     */
    public String breakPoint;//游标
    public boolean isEnd;//游标是否结束
    public String oriValidateSign;//原来的签名
    public String newValidateSign;//新的签名
    public String fullUpdateSign;//完整更新的标志
    public boolean isSubKeyDelete;//子Key是否删除
    public boolean isNeedDelete;//该表或字段是否需要删除
    public long busiTime;//服务器端数值的生成时间
    public MSqlLilteData updateData;//数据
    public String clientExSign;//本地游标批标示
    public int maxDataSize;//最大数据大小
}
