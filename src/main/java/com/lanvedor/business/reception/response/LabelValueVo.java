/*
 * Holds one selectable value of a reception label.
 */
package com.lanvedor.business.reception.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class LabelValueVo implements Serializable{
    public String lableValueID = "";
    public String lableValueName = "";
    public String keyID;
    public int isDelete;
    /**
     * fastjson leaves this out of outgoing JSON, so it is purely local selection state.
     */
    @JSONField(serialize = false)
    public boolean isChoose;
}
