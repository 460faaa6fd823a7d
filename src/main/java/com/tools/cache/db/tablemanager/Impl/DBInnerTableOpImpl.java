/*
 * Brings the schema in line with configuration. checkTable either creates a missing data table and
 * records its metadata, or passes the columns returned by DBUtility.checkColumns to alterTable.
 * checkDataBase creates the three bookkeeping tables from the model classes. A null or empty field
 * list leaves everything untouched.
 */
package com.tools.cache.db.tablemanager.Impl;

import android.database.sqlite.SQLiteDatabase;

import com.tools.cache.db.connect.DBConnector;
import com.tools.cache.db.model.AppCacheItem;
import com.tools.cache.db.model.AppCacheItemStatus;
import com.tools.cache.db.model.MFieldInfo;
import com.tools.cache.db.model.MTableInfo;
import com.tools.cache.db.tablemanager.IDBInnerTableOp;
import com.tools.cache.db.tablemanager.create.Creator;
import com.tools.cache.db.util.DBUtility;

import java.util.List;

public class DBInnerTableOpImpl implements IDBInnerTableOp {

	@Override
	public void checkTable(String agentId,String tableName, String cacheKey,
			List<MFieldInfo> fieldList) {
		if(fieldList!=null&&!fieldList.isEmpty()){
			DBConnector connector = new DBConnector(agentId);
			SQLiteDatabase database = connector.getDatabase(false);
			if(!DBUtility.isTableExists(tableName, database)){
				DBUtility.createTable(tableName, fieldList, database);
				
				//生成自身的表管理信息
				MFieldInfo key = null;
				MFieldInfo sKey = null;
				// If several fields are flagged, the last one with isKey 1 and the last with
				// isSubKey 1 win; if none is flagged, keyId or subKey stays null.
				for(MFieldInfo fieldInfo:fieldList){
					if(fieldInfo.isKey==1) key = fieldInfo;
					if(fieldInfo.isSubKey==1) sKey = fieldInfo;
				}
				MTableInfo tableInfo = new MTableInfo();
				tableInfo.tableName = tableName;
				tableInfo.cacheKey = cacheKey;
				if(key!=null) 
					tableInfo.keyId = key.fieldName;
				if(sKey!=null)
					tableInfo.subKey = sKey.fieldName;
				// Metadata is saved only when the table is newly created, so an existing table
				// without an MTableInfo row does not gain one here.
				tableInfo.save();
			}else{
				List<MFieldInfo> infoList = DBUtility.checkColumns(fieldList,tableName,database);
				if(!infoList.isEmpty()){
					DBUtility.alterTable(tableName, infoList, database);
				}
			}
		}
		
	}
	
	@Override
	public void checkDataBase(String agentId) {
		DBConnector connector = new DBConnector(agentId);
		SQLiteDatabase database = connector.getDatabase(false);
		
		Creator creator = new Creator();
		
		creator.createTable(AppCacheItem.class.getName(), database);
		creator.createTable(AppCacheItemStatus.class.getName(), database);
		creator.createTable(MTableInfo.class.getName(), database);
	}

}
