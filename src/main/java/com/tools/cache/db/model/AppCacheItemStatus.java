package com.tools.cache.db.model;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.crud.CacheDataSupport;

/**
 * Per-table, per-subkey status row; keyId is built as CacheKey + CacheSubKey + TableName before
 * each save.
 */
public class AppCacheItemStatus extends CacheDataSupport {
	@Row(keyId = true)
	public String keyId;//数据库存储主键
	
	public String CacheKey;//缓存key
	
	public String TableName;//缓存表名
	
	public String CacheSubKey;//原为缓存索引(现改为子Key)
	
	public long busiTime;//原为业务请求的参数时间,保留
	
	public boolean IsFinish;//保留字段可以删除
	
	public int IsFirstFinish = 0;//保留字段可以删除

	public boolean IsValid;//是否每次都要执行
	
	public boolean IsNeedSweep = false;//是否执行数据清理操作
	
	public int IsConfigValid;//原为缓存配置的是否有效,保留
	
	public long NextTime;//原为下次更新时间
	
	public long ModifyTime;//原为本次缓存更新时间
	
	public boolean IsDelete;//可以不用处理的
	
	public int MaxDataSize;//处理的最大数据量
	
	public String CheckSign; //激活实体信息，可存放成功模式下响应中的md5检验值
	
	/**
	 * Replaced by updateBreakPoint, matched on table, cache key and subkey.
	 */
	public String BreakPoint;//客户端断点信息
	
	public String clientExSign;//原为为了一次性分析的全匹配创建的字段，现保留不用
	
}
