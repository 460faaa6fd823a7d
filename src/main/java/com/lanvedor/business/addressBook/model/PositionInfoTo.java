/*
 * Serializable position record with name, level, type sequence, code and position line. Its
 * isSelected flag has serialize = false, so fastjson leaves it out of JSON output, and on-screen
 * selection state is never sent with the record.
 */
package com.lanvedor.business.addressBook.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PositionInfoTo implements Serializable {
    public String keyID;

    public String positionName;
    public String positionLevel;
    public String positionKeyID;
    /**
     * 序列NO
     */
    public String positionTypeNO;

    /**
     * 职位序列名称
     */
    public String positionTypeName;

    public String positionNO;
    /**
     * 职位编号
     */
    public String positionCode;
    /**
     * 职位线类型   0:内部职位线 1：外部职位线
     */
    public int  posiLineType;
    /**
     * 职位线名称
     */
    public String posiLineName;
    /**
     * 是否选中
     */
    public @JSONField(serialize = false) boolean isSelected;
}
