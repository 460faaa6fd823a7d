/*
 * Per-table record, keyed by tableName, of its cacheKey and its key and subkey column names;
 * checkTable writes it on creation.
 */
package com.tools.cache.db.model;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.crud.CacheDataSupport;

//用来存储表基本信息
public class MTableInfo extends CacheDataSupport {
	public @Row(keyId = true) String tableName;//tblReqHeader
	public String cacheKey;//reqHeaderCache
	public String subKey;//tblMethodId
	public String keyId;//tblId
	public boolean isAllSubKeyReturn=false;//用来处理某个子key返回的数据条数为0的情况，但是有些子key返回了数据，主要用于处理物理删除表的问题
}
