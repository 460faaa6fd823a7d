package com.na517.business.standard.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.business.standard.BaseStandardModel;

import java.util.ArrayList;

/**
 * 类型说明
 * "赠送"的ID可能包含“入住人”的Json数组
 * 以便条件有人员的条件限制的判断.
 * <p>
 * TravelT      应该是差旅标准 [此参数必填]
 * 12国际公务3因私
 */
public class TSHotelRuleReq extends BaseStandardModel {

    /**
     * 成员id[必]
     */
    public ArrayList<TSHotelStaffRequest> staffs;

    /**
     * 城市名 [必} 如新昌
     */
    public String cityN;

    /**
     * 出行日期[必]
     * 2016-06-10 00:00:00
     */
    public String beginD;

    /**
     * 返回日期 [必]
     */
    public String endD;

    /**
     * 酒店价格，接口地址解析后的平均价格
     */
    public double price;

    /**
     * 城市:省中文名
     */
    public String zoneName;

    /**
     * 公司ID
     */
    public String comId;

    /**
     * 公司部门编号
     */
    public String deptId;

    /**
     * 标准类型
     * 酒店=4
     */
    @JSONField(serialize = false)
    public int standardType;

    /**
     * tmcID
     */
    public String tmcId;

    /**
     * 2-预订，3-入住，4-离店
     * <p>
     * 预定，入住，离店
     */
    public int travelT;

    /**
     * 合作酒店:
     * 1( 非协议）,
     * 2（协议）
     */
    public int coopH;

    /**
     * code为:
     * 1: 住店人工号,工号以;隔开
     * 2: 订单号
     * 3. 申请单号
     */
    public String code;  //下线或者酒店取消或者变更的时候传这个
}
