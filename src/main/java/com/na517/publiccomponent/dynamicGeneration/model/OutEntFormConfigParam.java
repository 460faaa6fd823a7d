/*
 * Response of the form configuration query; fastjson fills entFormConfigVos from the
 * "entFormConfigList" key.
 */
package com.na517.publiccomponent.dynamicGeneration.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 查询下单页配置信息出参
 *
 */

public class OutEntFormConfigParam {
    @JSONField(name = "entFormConfigList")
    public List<EntFormConfigVo> entFormConfigVos;
}
