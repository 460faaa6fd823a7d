/*
 * Wraps the single company number sent when asking for an invitation link, serialized under
 * companyNO.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 获取邀请链接
 */
public class GetInvatationLink implements Serializable{
    private static final long serialVersionUID = 1L;

    @JSONField(name = "companyNO")
    public String companyNO;	// 公司编号

}
