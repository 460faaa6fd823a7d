package com.na517.business.standard.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.business.standard.BaseStandardModel;

import java.util.ArrayList;
import java.util.Date;

/**
 * Returns the travel standard rules found, each a TSStandardRuleInfo, together with an on/off
 * switch and a current time. IsOpen has no JSONField annotation, unlike the other two fields, and
 * being boxed it may be null.
 */
public class TSStandardRuleResponse extends BaseStandardModel {

    /// <summary>
    /// 标准信息
    /// </summary>
    @JSONField(name = "StandardInfos")
    public ArrayList<TSStandardRuleInfo> StandardInfos;

    /// <summary>
    /// 标准开关(0-关，1-开)
    /// </summary>
    public Integer IsOpen;

    /// <summary>
    /// 当前时间
    /// </summary>
    @JSONField(name = "CurrentTime")
    public Date CurrentTime;

}
