package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

/**
 * 酒店请求
 * <p>
 * 1、查询规则,  方法名:GetStandardLists
 * 使用场景：查询人员，日期，费用等信息，获取标准信息
 */
public class TSHotelQueryRuleReq extends BaseStandardModel {

    /**
     * 成员ID[必]
     */
    public String staffId;

    /**
     * 代码
     * 1: 住店人工号,工号以;隔开
     * 2: 订单号
     * 3. 申请单号
     */
    public String code;

    /**
     * 出行时间
     * yyyy-MM-dd HH:mm:ss
     */
    public String beginD;

    /**
     * 返回时间
     * yyyy-MM-dd HH:mm:ss
     */
    public String endD;

    /**
     * 地区名称
     */
    public String cityN;

    /**
     * 部门ID
     */
   public String deptNO;

    /**
     * 公司ID
     */
    public String comId;

    /**
     * TMC ID
     */
    public String tmcId;

    /**
     * 类型
     * 12国际公务 3因私
     */
    public String travelT;

}
