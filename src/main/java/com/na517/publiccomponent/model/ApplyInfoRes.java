/*
 * Describes one configurable business field of a form as returned by the service. It gives the
 * field's label and value, the order type and scope it applies to, and whether it is enabled,
 * required, validated, hidden or defaulted when empty, plus its sort position. Most numeric codes
 * come with a matching ...Name display string.
 */
package com.na517.publiccomponent.model;

import java.io.Serializable;

public class ApplyInfoRes implements Serializable {

    /**
     主键id
     */
    public String keyID;

    /**
     * A boxed Integer like the other codes here, so a missing value stays null, and unboxing it to
     * int throws NullPointerException.
     */
    public Integer isDelete;

    /**
     公司ID
     */
    public String companyID;

    public String companyName;

    /**
     显示名称
     */
    public String showName;

    /**
     控件值
     */
    public String BusiValue;

    /**
     是否是单头数据项
     */
    public String busiCode;

    /**
     业务名称
     */
    public String busiName;

    /**
     多选关联的名称 (1 业务项，2国内，3 国际，4 国内+国际 )
     */
    public Integer relaType;

    public String relaTypeName;

    /**
     单据类型  1：申请单，2：订单
     */
    public Integer orderType;

    /**
     单据类型名称
     */
    public String orderTypeName;

    /**
     是否禁用
     */
    public Integer isEnabled;

    /**
     修改人
     */
    public String modifyStaffID;

    /**
     修改人名称
     */
    public String modifyStaffName;

    /**
     是否必填：1是；0否
     */
    public Integer mustInsert;

    /**
     是否必填
     */
    public String mustInsertName;

    /**
     验证规则：1：邮箱，2：手机号码
     */
    public String validateRule;
    /**
     没有值时使用默认值，0:，1：本地数据库，2：自定义
     */
    public Integer emptyDefaultRuleType;
    /**
     没有值时使用默认值名称
     */
    public String emptyDefaultRuleTypeName;
    /**
     是否启用默认规则
     */
    public Integer isUseDefaultIfEmpty;

    public String isUseDefaultIfEmptyName;
    /**
     是否不显示，0：显示；1：不显示
     */
    public Integer isNotShowBusi;

    public String isNotShowBusiName;
    /**
     排序
     */
    public Integer sortIndex;
}
