/*
 * Label record exchanged as JSON, plus a selection flag kept only on the client.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 标签信息表
 */
public class InLableInfoVo implements Serializable {

    @JSONField(name = "lableid")
    public String labelId;

    @JSONField(name = "lablename")
    public String labelName;

    /**
     * isDelete is an int, so a record without that key reads as 0.
     */
    @JSONField(name = "isdelete")
    public int isDelete;

    //是否选中，不参与序列化
    @JSONField(serialize = false)
    public boolean isChoose;
}
