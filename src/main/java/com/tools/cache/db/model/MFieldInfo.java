/*
 * Describes one column of a cache table: key and subkey flags, position, length, type code and
 * sweep ordering. A static helper maps the type code to an SQLite column type.
 */
package com.tools.cache.db.model;

/**
 * 字段基本信息类
 * 
 */
public class MFieldInfo implements java.io.Serializable {
	public String fieldDesc;// 字段描述
	public int isSubKey;//是否为子key
	public int fieldDataType;// 字段数据类型
	public int fieldIndex;// 字段索引位置
	public String fieldName;// 字段名字
	public int fieldLenth;// 字段长度
	public int isKey;// 是否为关键字

	public int isSweepSort;// 当为1时，要对排序字段拼接
	public int sweepSortType;// 清理的排序规则，当为1时，表示升序，为2表示降序

	public String indexSign;// 索引生成标识

	/**
	 * 根据字段数据类型转换为SQL字段数据类型，未知类型返回空串
	 */
	public static String convertFieldDataType(int fieldDataType) {

		String dataType = "";
		// Codes 1 and 2 both give INTEGER, and 0, 3 and 5 all give TEXT; any other code, such as
		// 7, returns the empty string.
		switch (fieldDataType) {
		case 1:
			dataType = "INTEGER";
			break;
		case 2:
			dataType = "INTEGER";
			break;
		case 3:
			dataType = "TEXT";
			break;
		case 4:
			dataType = "DATE";
			break;
		case 5:
			dataType = "TEXT";
			break;
		case 6:
			dataType = "REAL";
			break;

		case 0:
			dataType = "TEXT";
			break;

		}
		return dataType;
	}

}
