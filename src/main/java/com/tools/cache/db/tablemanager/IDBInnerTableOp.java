/*
 * Creates cache data tables or adds their missing columns, and creates the bookkeeping tables.
 */
package com.tools.cache.db.tablemanager;

import com.tools.cache.db.model.MFieldInfo;

import java.util.List;

public interface IDBInnerTableOp {
	
	//用于检查并生成数据库表
	void checkTable(String agentId,String tableName,String cacheKey,List<MFieldInfo> fieldList);
	
	//检查初始化所需要的数据库
	void checkDataBase(String agentId);
}
