/*
 * Base for serializable share items with a selection flag that fastjson leaves out.
 */
package com.lanvedor.business.share.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ShareModel implements Serializable {

    @JSONField(serialize = false)
    public boolean isChecked = false;//用于是否选中
}
