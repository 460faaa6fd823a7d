/*
 * Applies one batch of deletions and row saves to a cache data table.
 */
package com.tools.cache.db.tablemanager;

import com.tools.cache.db.model.MSqlLilteData;

import java.util.List;

//用于缓存数据入库
public interface IDBInnerData {
	boolean sinkData(String tableName,String agentId,List<String> tableFiledName,MSqlLilteData sqlData);
}
