/*
 * Describes one configurable extra field on an order: business code, name, value and sort index,
 * owning company, delete and enable flags, display rules, empty-value defaults, required flag and
 * validation rule, plus nested OrderUserExtraInfo entries. Most values are Integer or String, so
 * unset ones stay null and fastjson's default output leaves them out. Keys keep the exact casing
 * of each annotation: IsDelete, IsEnabled, KeyID and the ModifyStaff keys start upper case, the
 * rest lower case. IsNotShowBusiName is a String while isNotShowBusi is an Integer, so the two
 * display flags are set differently.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfo;

import java.io.Serializable;
import java.util.List;

public class OrderUserExtraInfoDetail implements Serializable {

    //JSONField不要删除 根据需求改变key和pojo的值

    //--------------------start业务相关不要变动------------------------------

    /**
     * 业务编码
     */
    @JSONField(name = "busiCode")
    public String BusiCode;

    /**
     * 业务名称
     */
    @JSONField(name = "busiName")
    public String BusiName;

    /**
     * 业务值
     */
    @JSONField(name = "busiValue")
    public String BusiValue;

    /**
     * 排序索引
     */
    @JSONField(name = "sortIndex")
    public Integer SortIndex;


    //----------------------end------------------------------

    /**
     * 企业Id
     */
    @JSONField(name = "companyID")
    public String CompanyID;

    /**
     * 企业名称
     */
    @JSONField(name = "companyName")
    public String CompanyName;


    /**
     * 表示是否删除
     */
    @JSONField(name = "IsDelete")
    public Integer IsDelete;

    /**
     * 表示数据是否启用
     */
    @JSONField(name = "IsEnabled")
    public Integer IsEnabled;

    /**
     * 修改唯一标示
     */
    @JSONField(name = "KeyID")
    public String KeyID;

    /**
     * 修改者ID
     */
    @JSONField(name = "ModifyStaffID")
    public String ModifyStaffID;

    /**
     * 最后修改者姓名
     */
    @JSONField(name = "ModifyStaffName")
    public String ModifyStaffName;

    /**
     * 订单类型
     */
    @JSONField(name = "orderType")
    public Integer OrderType;

    /**
     * 获取订单类型  1.机票 2.酒店 3.用车 9.综合
     */
    @JSONField(name = "orderTypeName")
    public String OrderTypeName;

    /**
     * 关联类型  0 不关联  1  关联
     */
    @JSONField(name = "relaType")
    public Integer RelaType;

    /**
     * 关联类型名称
     */
    @JSONField(name = "relaTypeName")
    public String RelaTypeName;

    /**
     * 前端显示的业务名称
     */
    @JSONField(name = "showName")
    public String ShowName;

    /**
     * 是否显示业务名称
     */
    @JSONField(name = "isNotShowBusiName")
    public String IsNotShowBusiName;

    /**
     * 是否显示业务(弹框)
     */
    @JSONField(name = "isNotShowBusi")
    public Integer isNotShowBusi;

    /**
     * 是否使用默认规则 0 不使用
     */
    @JSONField(name = "isUseDefaultIfEmpty")
    public Integer IsUseDefaultIfEmpty;

    /**
     * 是否使用默认规则名称
     */
    @JSONField(name = "isUseDefaultIfEmptyName")
    public String IsUseDefaultIfEmptyName;

    /**
     * 默认为空规则
     */
    @JSONField(name = "emptyDefaultRuleType")
    public Integer EmptyDefaultRuleType;

    /**
     * 默认为空规则名称
     */
    @JSONField(name = "emptyDefaultRuleTypeName")
    public String EmptyDefaultRuleTypeName;

    /**
     * 是否必填
     */
    @JSONField(name = "mustInsert")
    public Integer MustInsert;
    /**
     * 是否必填名称
     */
    @JSONField(name = "mustInsertName")
    public String MustInsertName;

    /**
     * 验证规则
     */
    @JSONField(name = "validateRule")
    public String ValidateRule;

    /**
     * 盛放自定义的 extraInfo
     */
    @JSONField(name = "OrderUserExtraInfo")
    private List<OrderUserExtraInfo> OrderUserExtraInfo;

    /**
     * The list field is private, so fastjson reads and writes it through this getter and the
     * setter below. All three share the key OrderUserExtraInfo.
     */
    @JSONField(name = "OrderUserExtraInfo")
    public List<OrderUserExtraInfo> getOrderUserExtraInfo() {
        return this.OrderUserExtraInfo;
    }

    /**
     * Stores the list reference as given; passing null clears it.
     */
    @JSONField(name = "OrderUserExtraInfo")
    public void setOrderUserExtraInfo(List<OrderUserExtraInfo> orderUserExtraInfo) {
        this.OrderUserExtraInfo = orderUserExtraInfo;
    }
}
