/*
 * Declares the persistence operations for cache scheduling, each scoped by an agentId: cache
 * entries (AppCacheItem), their per-subkey status rows (AppCacheItemStatus), and per-table
 * metadata (MTableInfo). The implementation finds rows by cacheKey, by CacheKey plus CacheSubKey,
 * or by tableName, and changes only the first match.
 */
package com.tools.cache.db.tablemanager;

import com.tools.cache.db.model.AppCacheItem;
import com.tools.cache.db.model.AppCacheItemStatus;

import java.util.List;

public interface IDBInnerCacheStrategy {

	//用于更新缓存条目缓存状态管理表
	void updateSubCacheItem(String agentId,AppCacheItemStatus cacheItemStatus);
	
	//用于获取满足条件的缓存条目配置信息
	List<AppCacheItem> getAllCacheItems(String agentId);
	
	//获取缓存条目的状态信息
	List<AppCacheItemStatus> getSubCacheItem(String agentId,String CacheKey);
	
	//更新缓存条目信息
	void updateCacheItem(String agentId,AppCacheItem cacheItem);
	
	//更新缓存条目优先级
	void updateCacheItemPriorityTime(String agentId,String keyId,long priorityTime);
	
	//更新缓存条目在使用状态
	void updateCacheItemUsedState(String agentId,String keyId,int isInUse);
	
	//删除无效缓存条目
	void deleteSubCacheItem(String agentId,String keyId);
	
	/**
	 * Returns the names of the tables registered under the given cacheKey.
	 */
	List<String> getAllCacheItemTable(String agentId,String cacheKey);
	
	/**
	 * Deletes the data rows whose subkey column equals subKey.
	 */
	void deleteSubKeyData(String agentId,String tableName,String subKey);
	
	void updateBreakPoint(String agentId,String tableName,String cacheKey,String subKey,String breakpointSign);
	
	void updateIsFinishState(String agentId,String cacheKey,String subKey,boolean isFinish);
	
	void updateIsValidState(String agentId,String cacheKey,String subKey,boolean isValid);
	
	void setValidFinishTime(String agentId,String cacheKey,long modifyTime);
	
	void updateAllSubKeyReturnStatus(String agentId,String tableName,boolean status);
}
