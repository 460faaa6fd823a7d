package com.na517.selectpassenger.model.response;

import java.io.Serializable;
import java.util.Date;

/**
 * 管旅客所属公司 的信息属性，如国际，后台定义
 */
public class OutHideFieldProperty implements Serializable {

    /** 主键 */
    public String keyID;

    /** 公司认证信息ID */
    public String tmcNO;
    /** 公司认证信息Name */
    public String tmcName;

    /** 公司名称 */
    public String companyName;

    /** 业务类型：1/2/3：机票/火车/汽车 */
    public int busiType;

    /** 未签约部门名称 */
    public String unsignDeptname;

    /** 隐藏字段 */
    public String hiddenField;

    /** 0:正常，1：删除 */
    public int isDelete;

    /** 0:不隐藏；1：隐藏 */
    public int isHide;
    /** 对应的描述 */
    public String isHideDesc;

    /** 是否开启:0：未开启；1：已开启 */
    public int isEnabled;
    /** 是否开启描述 */
    public String isEnabledDesc;

    /** 添加人员工编号 */
    public String addStaffID;
    /** 添加人员工姓名 */
    public String addStaffName;

    /** 合规信息开关状态:close/open */
    public String otherDisplay;

    /** 最后修改人员工编号 */
    public String modifyStaffID;
    /** 最后修改人员工姓名 */
    public String modifyStaffName;
    /** 最后修改时间(提示) */
    public Date modifyTime;

}
