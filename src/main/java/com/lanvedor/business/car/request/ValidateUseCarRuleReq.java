package com.lanvedor.business.car.request;

import java.io.Serializable;
import java.util.Date;

/**
 * Carries both IDs and display names for supplier, scene, order type and car level; the pairs are
 * kept separately, so a changed ID does not update its name.
 */
public class ValidateUseCarRuleReq implements Serializable {
    /**
     * 服务公司ID
     */
    public String companyid;
    /**
     * 员工ID
     */
    public String relaid;
    /**
     * 员工名称
     */
    public String relaname;
    /**
     * 预订员工
     */
    public String bookpersonstaffnum;
    /**
     * 预订员工部门编号
     */
    public String deptno;
    /**
     * 预订员工部门名称
     */
    public String deptname;
    /**
     * 供应商ID（多个以逗号分隔）
     */
    public String platforms;
    /**
     * 供应商名称（多个以逗号分隔）
     */
    public String platformnames;
    /**
     * 用车规则之用车场景
     */
    public int travelscene;
    /**
     * 用车规则之用车场景名字
     */
    public String travelscenename;
    /**
     * 估算里程费
     */
    public Double estimateprice;
    /**
     * int	业务类型 1 接机 2 送机 3 接送机 4 特殊接送机 5 4s店接送機
     */
    public int ordertype;
    /**
     * 业务类型名字
     */
    public String ordertypename;
    /**
     * 接送机时间
     */
    public Date setofftime;
    /**
     * 车型等级
     */
    public int carlevelid;
    /**
     * 车型等级名称
     */
    public String carlevelname;
    /**
     * 上车点
     */
    public String boardinglocation;
    /**
     * 下车点
     */
    public String dropoffpoint;
    /**
     * 是否需要审核标志
     */
    public int isoperator;
}
