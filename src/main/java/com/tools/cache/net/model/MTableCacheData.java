/*
 * One table's returned data: its columns and the MCacheData of each sub-key, with a flag telling
 * whether all sub-keys came back.
 */
package com.tools.cache.net.model;

import java.util.ArrayList;
import java.util.HashMap;

//表里面所包含的子Key的缓存数据
public class MTableCacheData extends CacheModel {
    public String tableName;
    public ArrayList<String> tableColumns;
    public HashMap<String, MCacheData> subKeyData;//子Key缓存数据的结果
    public boolean isAllSubKeyReturn;//是否全部返回了子Key
}
