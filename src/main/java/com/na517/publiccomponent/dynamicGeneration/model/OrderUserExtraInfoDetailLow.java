package com.na517.publiccomponent.dynamicGeneration.model;

import java.io.Serializable;
import java.util.List;

/**
 * Same fields as OrderUserExtraInfoDetail but in lowercase camel case, for payloads that use
 * lowercase keys.
 */
public class OrderUserExtraInfoDetailLow implements Serializable{
	public Integer isDelete;
	public Integer orderType; //	业务类型
	public String companyID;
	public String companyName;
	public String modifyStaffID;
	public String modifyStaffName;
	
	public String orderTypeName; //	业务类型：orderType这个字段对应的名称
	
	public String keyID;
	public String showName;
	public Integer sortIndex;
	public Integer isEnabled; //	是否启用
	public Integer relaType; //	逻辑处理类型
	
	public String relaTypeName; //	逻辑处理类型对应的名称
	
	public String busiCode; //	业务字段名
		
	public String busiName; //	业务字段值
		
	public String busiValue;
	
	/**
	 * Public like its counterpart in the other detail class, so JSON keeps this list.
	 */
	public List<OrderUserExtraInfo> orderUserExtraInfo;
	
	public Integer emptyDefaultRuleType; //	默认处理类型
	
	public String emptyDefaultRuleTypeName;
	
	/**
	 * Boxed; stays null when the payload leaves it out.
	 */
	public Integer mustInsert; //	是否必填
	
	public String mustInsertName; //	是否必填名称
	
	public String validateRule; //	验证正则
	
	public String validateFailTips; //	验证失败提示
	
	public Integer isUseDefaultIfEmpty; //	当为空时，是否采用默认值
	
	public String isUseDefaultIfEmptyName;
	
	public Integer isNotShowBusi; //	是否已被设置为不显示
	
	public String isNotShowBusiName;
}
