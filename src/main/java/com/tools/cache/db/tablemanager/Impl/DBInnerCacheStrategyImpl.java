/*
 * Implements cache scheduling bookkeeping with CacheDataSupport queries scoped by agentId. Each
 * update method loads the first matching row, changes one field and writes it back; when no row
 * matches, it does nothing. deleteSubKeyData alone runs raw SQL, using the subkey column name
 * stored in MTableInfo.
 */
package com.tools.cache.db.tablemanager.Impl;

import android.database.sqlite.SQLiteDatabase;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.tools.cache.db.connect.DBConnector;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.cache.db.model.AppCacheItem;
import com.tools.cache.db.model.AppCacheItemStatus;
import com.tools.cache.db.model.MTableInfo;
import com.tools.cache.db.tablemanager.IDBInnerCacheStrategy;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class DBInnerCacheStrategyImpl implements IDBInnerCacheStrategy{

	@Override
	public void updateSubCacheItem(String agentId,
			AppCacheItemStatus cacheItemStatus) {
		if(cacheItemStatus!=null){
			// The composite key joins CacheKey, CacheSubKey and TableName with no separator, so
			// saving the same triple again addresses the same row; for example "c", "s1" and "t"
			// give "cs1t".
			cacheItemStatus.keyId = cacheItemStatus.CacheKey+cacheItemStatus.CacheSubKey+cacheItemStatus.TableName;
			cacheItemStatus.save(agentId);
		}

	}
	
	@Override
	public List<AppCacheItem> getAllCacheItems(String agentId) {

		// Keeps entries that are enabled (isValid 1), not held (isInUsed 0) and whose priorityTime
		// has already passed; all values are bound as strings.
		return CacheDataSupport.find(agentId,AppCacheItem.class, "isValid = ? and priorityTime < ? and isInUsed = ?", new String[]{"1",String.valueOf(System.currentTimeMillis()),"0"});
	}

	@Override
	public List<AppCacheItemStatus> getSubCacheItem(String agentId,String CacheKey) {
		return CacheDataSupport.find(agentId,AppCacheItemStatus.class, "CacheKey = ?", new String[]{CacheKey});
	}

	@Override
	public void updateCacheItem(String agentId,AppCacheItem cacheItem) {
			if(cacheItem!=null){
				List<AppCacheItem> list = CacheDataSupport.find(agentId,AppCacheItem.class, "cacheKey = ?", new String[]{cacheItem.cacheKey});
				if(list!=null&&!list.isEmpty()){
					AppCacheItem item = list.get(0);
					// An equal modifyTime means the configuration is unchanged, so the stored
					// priorityTime is kept instead of the incoming one; a changed modifyTime lets
					// the new priorityTime take effect.
					if(item.modifyTime==cacheItem.modifyTime){
						cacheItem.priorityTime = item.priorityTime;
					}
					// Saving over an existing entry always clears its in-use mark, whereas a new
					// entry keeps whatever isInUsed it carries.
					cacheItem.isInUsed=0;
					cacheItem.save(agentId);
				}else{
					cacheItem.save(agentId);
				}
				
			}
            
		
	}

	@Override
	public void updateCacheItemPriorityTime(String agentId,String keyId, long priorityTime) {
		List<AppCacheItem> list = CacheDataSupport.find(agentId,AppCacheItem.class, "cacheKey = ?", new String[]{keyId});
		if(list!=null&&!list.isEmpty()){
			AppCacheItem cacheItem = list.get(0);
			cacheItem.priorityTime = priorityTime;
			cacheItem.update(agentId);
		}	
	}

	@Override
	public void updateCacheItemUsedState(String agentId,String keyId, int isInUse) {
		List<AppCacheItem> list = CacheDataSupport.find(agentId,AppCacheItem.class, "cacheKey = ?", new String[]{keyId});
		if(list!=null&&!list.isEmpty()){
			AppCacheItem cacheItem = list.get(0);
			cacheItem.isInUsed = isInUse;
			cacheItem.update(agentId);
		}	
	}

	@Override
	public void deleteSubCacheItem(String agentId,String keyId) {
		// keyId is the composite CacheKey+CacheSubKey+TableName key built in updateSubCacheItem.
		List<AppCacheItemStatus> list = CacheDataSupport.find(agentId,AppCacheItemStatus.class, "keyId = ?", new String[]{keyId});
		if(list!=null&&!list.isEmpty()){
			AppCacheItemStatus cacheItemStatus = list.get(0);
			cacheItemStatus.delete(agentId);
		}	
	}

	@Override
	public List<String> getAllCacheItemTable(String agentId,String cacheKey) {
		// Returns an empty list, never null, when no table is registered for cacheKey.
		List<String> tableNameList = new ArrayList<String>();
		List<MTableInfo> tbList = CacheDataSupport.find(agentId,MTableInfo.class, "cacheKey = ?", new String[]{cacheKey});
		if(tbList!=null&&!tbList.isEmpty()){
			for(MTableInfo info : tbList){
				tableNameList.add(info.tableName);
			}
		}
		return tableNameList;
	}

	@Override
	public void deleteSubKeyData(String agentId,String tableName, String subKey) {
		// The table needs an MTableInfo row because the subkey column name comes from it; without
		// that row nothing is deleted.
		List<MTableInfo> list = CacheDataSupport.find(agentId,MTableInfo.class, "tableName = ?", new String[]{tableName});
		if(list!=null&&!list.isEmpty()){
			MTableInfo tbInfo = list.get(0);
			DBConnector connector = new DBConnector(agentId);
			SQLiteDatabase database = connector.getDatabase(false);
			// Locks on the database object to keep this delete from interleaving with other code
			// that locks the same instance; SQL errors are printed and swallowed.
			synchronized(database){
				try {
					// Only the subkey value is bound: table t with subkey column m gives "delete
					// from t where m= ?".
					String deleteTableSql = "delete from "+tableName+" where "+tbInfo.subKey +"= ?";
					
					database.execSQL(deleteTableSql, new Object[]{subKey});
				} catch (Exception e) {
					e.printStackTrace();
				}
		
			}
			
			
		}
		
	}

	@Override
	public void updateBreakPoint(String agentId,String tableName, String cacheKey, String subKey,
			String breakpointSign) {
		
		// Table, cache key and subkey must all match, and only the first such status row is
		// changed.
		List<AppCacheItemStatus> list = CacheDataSupport.find(agentId,AppCacheItemStatus.class, "TableName = ? and CacheKey = ? and CacheSubKey = ?", new String[]{tableName,cacheKey,subKey});
		if(list!=null&&!list.isEmpty()){
			AppCacheItemStatus status = list.get(0);
			status.BreakPoint = breakpointSign;
			status.update(agentId);
		}
		
	}

	@Override
	public void updateIsFinishState(String agentId, String cacheKey,
			String subKey, boolean isSuccess) {
		// Matches cache key and subkey across all tables but updates only the first row found.
		List<AppCacheItemStatus> list = CacheDataSupport.find(agentId,AppCacheItemStatus.class, "CacheKey = ? and CacheSubKey = ?", new String[]{cacheKey,subKey});
		if(list!=null&&!list.isEmpty()){
			AppCacheItemStatus status = list.get(0);
			status.IsFinish = isSuccess;
			status.update(agentId);
		}
		
	}

	@Override
	public void updateIsValidState(String agentId, String cacheKey,
			String subKey, boolean isValid) {
		List<AppCacheItemStatus> list = CacheDataSupport.find(agentId,AppCacheItemStatus.class, "CacheKey = ? and CacheSubKey = ?", new String[]{cacheKey,subKey});
		if(list!=null&&!list.isEmpty()){
			AppCacheItemStatus status = list.get(0);
			status.IsValid = isValid;
			status.update(agentId);
		}
	}

	@Override
	public void setValidFinishTime(String agentId, String cacheKey,
			long modifyTime) {
		List<AppCacheItem> list = CacheDataSupport.find(agentId,AppCacheItem.class, "cacheKey = ?", new String[]{cacheKey});
		if(list!=null&&!list.isEmpty()){
			AppCacheItem item = list.get(0);
			item.ValidFinishTime = modifyTime;
			item.update(agentId);
		}	
	}

	@Override
	public void updateAllSubKeyReturnStatus(String agentId, String tableName,
			boolean status) {
		List<MTableInfo> list = CacheDataSupport.find(agentId,MTableInfo.class, "tableName = ?", new String[]{tableName});
		if(list!=null&&!list.isEmpty()){
			list.get(0).isAllSubKeyReturn = status;
		    list.get(0).update(agentId);
		}
		
	}
	
}
