/*
 * Writes one batch into a cache table by deleting the listed keys first and then saving each
 * update row. The result is true only if the delete and every save succeed, and a failed row does
 * not stop later rows.
 */
package com.tools.cache.db.tablemanager.Impl;

import com.tools.cache.db.connect.DBConnector;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.cache.db.model.MSqlLilteData;
import com.tools.cache.db.model.MTableRowData;
import com.tools.cache.db.tablemanager.IDBInnerData;
import com.tools.cache.db.util.DBUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DBInnerDataImpl implements IDBInnerData{

	@Override
	public boolean sinkData(String tableName,String agentId,List<String> tableFiledName,
			MSqlLilteData sqlData) {
		boolean result = true;
		result &= CacheDataSupport.deleteDataSet(agentId,tableName, sqlData.deleteKeys);
		if(sqlData.updateRowData!=null&&!sqlData.updateRowData.isEmpty()){
			// Column types are read once per batch from the live table, and only when there are
			// rows to save.
			Map<String,String> typeMap = DBUtility.getColumnsType(agentId,tableName,new DBConnector(agentId).getDatabase(false));
			//生成每条数据的数据类型列表
			List<String> typeList = generateDataRow(typeMap,tableFiledName);
			for(MTableRowData data:sqlData.updateRowData){
				result &= CacheDataSupport.saveDataSet(agentId,tableName, typeList,tableFiledName, data.rowData);
			}
		}
		
		return result;
	}
	private List<String> generateDataRow(Map<String,String> typeMap,List<String> tableFiledName){
		List<String> typeList = new ArrayList<String>();
		// A field name missing from the table map yields a null type at that position.
		for(String name:tableFiledName){
			typeList.add(typeMap.get(name));
		}
		return typeList;
		
	}
	
}
