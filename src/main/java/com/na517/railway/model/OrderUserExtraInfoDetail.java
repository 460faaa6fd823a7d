package com.na517.railway.model;

import java.io.Serializable;

/**
 *   描    述：额外信息明细
 */
public class OrderUserExtraInfoDetail implements Serializable {
      public String  KeyID;			//ID
      /**
       * Boxed Integer fields may be null when the server omits them; unboxing them directly
       * throws.
       */
      public  Integer    RelaType ;			        //关联类型 1=出行人额外信息 2=成本中心额外信息 3=订单额外信息
      public  String    RelaTypeName;		//名称
      public  String    BusiCode;	        //业务编码
      public  String    BusiName;		//业务名称
      public  String    ShowName;		//显示名称
      /**
       * OrderType codes differ from AccountModel.businessType codes; do not mix the two.
       */
      public  Integer   OrderType;		    //订单类型 0=机票 1=国内火车票 2=国内酒店
      public  String    OrderTypeName;		//订单类型名称
      public  String    CompanyID   	;//公司ID
      public  String    CompanyName   	;//公司名称

      public  Integer   MustInsert   	;//是否必填 0=否 1=是
      public  String    MustInsertName   	;//是否必填名称
      public  String    BusiValue   	;//业务值
      /**
       * This one field name starts in lowercase; fastjson binds it by that name, so keep the
       * casing when renaming.
       */
      public  Integer   isNotShowBusi   	;//不被业务选择的值 0=否 1=是
      public  String    IsNotShowBusiName   	;//不被业务选择的值

      public  Integer   IsUseDefaultIfEmpty   ;//为空时是否使用默认值 0=否 1=是
      public  String    IsUseDefaultIfEmptyName   ;//为空时是否使用默认值
      public  Integer   EmptyDefaultRuleType   ;//为空时默认值类型 1=系统日期 2=自定义
      public  String    EmptyDefaultRuleTypeName  ;//为空时默认值类型
      public  String    ValidateRule   ;//验证规则
      /**
       * Sort order for displaying extra-info fields.
       */
      public  Integer   SortIndex   	;//排序值
      public  Integer   IsEnabled   	;//是否使用 0=否 1=是
      public  Integer   IsDelete 	    ;//是否删除 0=否 1=是
      public  String    ModifyStaffID   	;//修改人ID
      public  String    ModifyStaffName   ;//修改人姓名
}
