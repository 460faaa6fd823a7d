/*
 * Carries the TMC settings response. Each JSONField name matches its field name, so fastjson maps
 * JSON keys spelled exactly this way.
 */
package com.na517.publiccomponent.tmc.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * TMC设置信息（名称、客服热线、科技事业部电话、LOGO）
 */
public class GetTMCSettingInfoRes implements Serializable {

    @JSONField(name = "tMCName")
    public String tMCName;

    /**
     * 客服热线
     */
    @JSONField(name = "tMCCusSerHot")
    public String tMCCusSerHot;

    /**
     * 科技事业部电话
     */
    @JSONField(name = "clServicePhone")
    public String clServicePhone;

    @JSONField(name = "logoFileAddress")
    public String logoFileAddress;
}
