package com.na517.business.standard.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Transfer object for one over-standard check on an air ticket, read and written with fastjson
 * under the names given in each JSONField. Several fields default to values that mean "allowed":
 * IsAllowd true, IsOverStandard 0, IsRelaApply 0, applyControlType 1 and ControlType 1. So an
 * object whose JSON omits them reads as bookable and not over standard.
 */
public class AirTicketStandardOverVo implements Serializable {

    /// <summary>
//    /// 是否允许申请
//    /// </summary>
    @JSONField(name = "isAllowApply")
    public Integer IsAllowApply;

    /// <summary>
//    /// 是否自动创建申请单
//    /// </summary>
    @JSONField(name = "isAutoApply")
    public Integer IsAutoApply;

    /// <summary>
//    /// 子状态
//    /// </summary>
//    /// <remarks>枚举类（0或null-完全允许预订;1-全超标控制，可预订；2-全超标控制，不可预订;3-部分超标控制，可预订；4-部分超标控制，不可预订;5-完全不允许预订;6-出差申请控制，不可预订）</remarks>
    @JSONField(name = "state")
    public Integer State;

    /// <summary>
//    /// 标准Id
//    /// </summary>
    @JSONField(name = "standardInfoKeyID")
    public String StandardInfoKeyID;

    /// <summary>
//    /// 标准生效类型
//    /// </summary>
//    /// <remarks>2是差旅申请生效，3是差旅预订生效</remarks>
    @JSONField(name = "standardEffectType")
    public int StandardEffectType;

    /// <summary>
//    /// 标准生效类型名称
//    /// </summary>
    @JSONField(name = "standardEffectTypeName")
    public String StandardEffectTypeName;

    /// <summary>
//    /// 子标准下的控制条件
//    /// </summary>
    @JSONField(name = "conditionList")
    public ArrayList<TSSubStandardCondition> ConditionList;

    /// <summary>
//    /// 申请单列表
//    /// </summary>
    @JSONField(name = "applyInfos")
    public ArrayList<TSApplyInfo> ApplyList;

    /// <summary>
//    /// 所有申请单列表
//    /// </summary>
    @JSONField(name = "applyInfoAll")
    public ArrayList<TSApplyInfo> ApplyListInfoAll;

    /// <summary>
//    /// 是否允许预订
//    /// </summary>
    @JSONField(name = "isAllowd")
    public boolean IsAllowd = true;

    /// <summary>
//    /// 是否已超标
//    /// </summary>
    @JSONField(name = "isOverStandard")
    public Integer IsOverStandard = 0;

    /// <summary>
//    /// 申请状态
//    /// </summary>
//    /// <remarks>枚举类（0-未审批;1-预申请单审批通过;2-申请单审批通过;3-预订之后的申请单审批通过）</remarks>
    @JSONField(name = "isApplication")
    public int IsApplication;

    /// <summary>
//    /// 是否相关申请单超标
//    /// </summary>
//    /// <remarks>0-未超标，1-申请单中的相关申请超标,2申请单中的相关申请单审批通过，0没有相关申请单</remarks>
    @JSONField(name = "isRelaApply")
    public Integer IsRelaApply = 0;

    /// <summary>
//    /// 申请控制类型
//    /// </summary>
//    /// <remarks>枚举：1不控制;2必须填写超标说明;3添加时必须填写超标说明;4超标不能添加</remarks>
    @JSONField(name = "ApplyControlType")
    public Integer applyControlType = 1;

    /// <summary>
//    /// 控制类型
//    /// </summary>
//    /// <remarks>1-可预订;2-可预订但是提醒;3-不可预订</remarks>
    @JSONField(name = "controlType")
    public Integer ControlType = 1;

    /// <summary>
//    /// 是否超标
//    /// </summary>
    @JSONField(name = "isOver")
    public int IsOver;

    /// <summary>
//    /// 是否允许预申请
//    /// </summary>
    @JSONField(name = "isHashApply")
    public boolean IsHashApply;

    /// <summary>
//    /// 是否需要勾选申请
//    /// </summary>
    @JSONField(name = "isCheckApply")
    public boolean IsCheckApply;

    /// <summary>
//    /// 预申请单模板
//    /// </summary>
    @JSONField(name = "airTicketTemplateVo")
    public AirTicketTemplateVo AirTicketTemplateVo;

    /// <summary>
//    /// 当此值大于0时，就是部分控制超标，否则就只能到全超标
//    /// </summary>
    @JSONField(name = "isMapPlan")
    public int IsMapPlan;

    /// <summary>
//    /// 申请单可见天数
//    /// </summary>
    @JSONField(name = "applyVisibleDays")
    public String applyVisibleDays;

    /// <summary>
//    /// 子标准条件集合
//    /// </summary>
    @JSONField(name = "subStandardConditionList")
    public List<TSSubStandardCondition> subStandardConditionList;

    /// <summary>
//    /// 原始子标准条件集合
//    /// </summary>
    @JSONField(name = "orgSubStandardConditionList")
    public List<TSSubStandardCondition> orgSubStandardConditionList;

    /// <summary>
//    /// 公司ID
//    /// </summary>
    @JSONField(name = "CompanyID")
    public String CompanyID;

    /// <summary>
//    /// 员工信息
//    /// </summary>
    @JSONField(name = "staffInfo")
    public TSStaffModel StaffInfo;


    /// <summary>
//    /// 控制类型枚举是否有值
//    /// </summary>
    @JSONField(name = "isLimit")
    public Integer IsLimit;

    /**
     * 是否超出限制
     */
    @JSONField(name = "isLimitOver")
    public boolean IsLimitOver;

    /**
     * 是否触发公务机预订标准
     * true:只要有一个触发预订，就标红，默认是标红了
     * false:只触发一个就可以预订
     */
    @JSONField(name = "isCheckLimit")
    public boolean isCheckLimit;
    /**
     * 当是国内机票时，1-表示是单程，2-表示是往返
     * <p>
     * 更新 : 3-表示国内机票是联程
     */
    @JSONField(name = "flightType")
    public Integer FlightType;
}
