/*
 * Describes a job position by key ids, line, level, number, code and type; isSelected is left out
 * of fastjson serialization, so selection state is never written to JSON.
 */
package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PositionInfoTo implements Serializable{

    public String keyID;
    public String posiLineName;
    public int posiLineType;
    public String positionCode;
    public String positionKeyID;
    public String positionLevel;
    public String positionNO;
    public String positionName;
    public String positionTypeNO;
    public String positionTypeName;
    @JSONField(serialize=false)
    public boolean isSelected;


}
