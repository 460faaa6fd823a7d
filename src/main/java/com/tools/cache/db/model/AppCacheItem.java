/*
 * Holds one cache entry's configuration and scheduling state, stored through CacheDataSupport with
 * cacheKey marked as the key row.
 */
package com.tools.cache.db.model;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.crud.CacheDataSupport;

import java.io.Serializable;
import java.util.ArrayList;

public class AppCacheItem extends CacheDataSupport implements Serializable{
	@Row(keyId = true)
	public String cacheKey;//缓存唯一标识
	
	public String appName;//应用名称
	
	public int isValid;//缓存是否有效，同传入的配置文件有关系
	
	public int BusiDataValidTimeLen;//业务数据的有效时长
	
	public long ValidFinishTime;//业务数据的有效结束时间
	
	public int isInUsed;//是否在使用中,因为配置这边要做优先级使用，处理使用时，是否有其他线程占有的问题
	
	public int isAwakeExecute;//当为1时，表示在唤醒业务时需要执行的
	
	public int isBackExecute;//当为1时，表示在返回主界面时需要执行的
	
	public int defaultUpdateSpan;//缓存更新时间，分割的时间单位，为分钟
	
	public long modifyTime;//修改时间,这里主要为配置文件中的时间，只有时间改动了，才执行处理，期间防止修改数据库后面时间覆盖后，success，next没有修改的情况
	
	/**
	 * getAllCacheItems compares this with the current time, so an entry whose value lies in the
	 * future is not returned until that time passes.
	 */
	public long priorityTime;//优先级时间（用于缓存使用后，设置缓存下次时间的问题，）
	
	@Row(ignore = true)
	public ArrayList<AppCacheTableInfo> cacheTableList;

}
