/*
 * Serializable position type record with company, number, name, line type, description and state.
 * Like PositionInfoTo, its isSelected flag is kept out of fastjson output, so it only holds local
 * selection.
 */
package com.lanvedor.business.addressBook.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PositionTypeTo implements Serializable{

    public String positionKeyID;

    public String companyNO;
    /**
     * 职位类型编号
     */
    public String positionTypeNO;
    /**
     * 职位类型名称
     */
    public String positionTypeName;

    public int posiLineType;

    public String posiLineName;

    public String description;

    public int state;

    public String isDelete;

    public String companyName;

    /**
     * 是否选中
     */
    public @JSONField(serialize = false) boolean isSelected;

}
