/*
 * Pairs a stored field with its cursor column index; DataHandler.setValueToModel fills it and
 * reads it.
 */
package com.tools.cache.db.crud;

import java.lang.reflect.Field;

/**
 * 查询时一个字段对应的游标列，同一游标的各行共用
 */
class QueryInfoCache {

    /**
     * -1 when the cursor has no column named after the field.
     */
    int columnIndex;

    Field field;
}
