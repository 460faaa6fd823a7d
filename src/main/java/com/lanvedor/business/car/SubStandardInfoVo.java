/*
 * Serializable record with public fields for one sub-standard; fastjson maps the JSON key
 * standardconditionlist onto standardConditions.
 */
package com.lanvedor.business.car;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class SubStandardInfoVo implements Serializable {
    public String keyid;
    public String standardinfokeyid;
    public String companyid;
    @JSONField(name = "standardconditionlist")
    public List<StandardConditionVo> standardConditions;

}
