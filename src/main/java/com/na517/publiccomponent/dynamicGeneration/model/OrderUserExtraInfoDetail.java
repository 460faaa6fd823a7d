package com.na517.publiccomponent.dynamicGeneration.model;

import java.io.Serializable;
import java.util.List;

/**
 * 下单页配置信息
 *
 */

public class OrderUserExtraInfoDetail implements Serializable {
    /**
     * Fields keep capitalized names, so their JSON keys are capitalized unless a serializer
     * changes them.
     */
    public Integer IsDelete;
    public Integer OrderType; //	业务类型
    public String CompanyID;
    public String CompanyName;
    public String ModifyStaffID;
    public String ModifyStaffName;

    public String OrderTypeName; //	业务类型：orderType这个字段对应的名称

    public String KeyID;
    public String ShowName;
    public Integer SortIndex;
    public Integer IsEnabled; //	是否启用
    public Integer RelaType; //	逻辑处理类型

    public String RelaTypeName; //	逻辑处理类型对应的名称

    public String BusiCode; //	业务字段名

    public String BusiName; //	业务字段值

    public String BusiValue;

    /**
     * Public like the other fields, so JSON parsing and serializing keep this list.
     */
    public List<OrderUserExtraInfo> OrderUserExtraInfo;

    public Integer EmptyDefaultRuleType; //	默认处理类型

    public String EmptyDefaultRuleTypeName;

    /**
     * Boxed, so a missing JSON value stays null rather than becoming 0.
     */
    public Integer MustInsert; //	是否必填

    public String MustInsertName; //	是否必填名称

    public String ValidateRule; //	验证正则

    public String ValidateFailTips; //	验证失败提示

    public Integer IsUseDefaultIfEmpty; //	当为空时，是否采用默认值

    public String IsUseDefaultIfEmptyName;

    /**
     * The only field here with a lowercase name, so its key differs in case from the rest.
     */
    public Integer isNotShowBusi; //	是否已被设置为不显示

    public String IsNotShowBusiName;

}
