/*
 * Holds one position's number, name, level, state, description, code, delete flag, company number
 * and name, and a database marker. positionLevel, state and isDelete are Integer, so they stay
 * null when their keys are absent rather than defaulting to 0.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 岗位信息
 *
 */
public class PositionInfoTo implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java serialization matching across compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 岗位编号
     */
    @JSONField(name = "positionNO")
    public String positionNO;
    /**
     * 岗位名称
     */
    @JSONField(name = "positionName")
    public String positionName;
    /**
     * 岗位级别
     */
    @JSONField(name = "positionLevel")
    public Integer positionLevel;
    /**
     * 状态
     */
    @JSONField(name = "state")
    public Integer state;
    /**
     * 备注
     */
    @JSONField(name = "description")
    public String description;
    /**
     * 职位代码
     */
    @JSONField(name = "positionCode")
    public String positionCode;
    /**
     * 删除标记
     */
    @JSONField(name = "isDelete")
    public Integer isDelete;
    /**
     * 客户id
     */
    @JSONField(name = "companyNO")
    public String companyNO;
    /**
     * 客户名称
     */
    @JSONField(name = "companyName")
    public String companyName;
    /**
     * 用来区分是哪个数据库
     */
    @JSONField(name = "tMCNumber")
    public String tMCNumber;
}
