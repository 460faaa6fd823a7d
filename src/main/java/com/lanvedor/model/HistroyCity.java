/*
 * A city row kept in the local LitePal database. DataSupport maps these fields to table columns,
 * and id and count are read-only from outside.
 */
package com.lanvedor.model;

import org.litepal.crud.DataSupport;

/**
 * 用户选过的城市（本地数据库），按次数和时间排序
 */
public class HistroyCity extends DataSupport {

    private long id;
    private int count;

    public String cname;
    public String ename;
    public String qyp;
    public String code;
    public String userNo;
    public long currentTime;

    public long getId() {
        return id;
    }

    public int getCount() {
        return count;
    }
}
