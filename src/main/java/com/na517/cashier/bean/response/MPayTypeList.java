/*
 * One entry of MPayListResult.pay_type_list, giving a pay type id and name with its pay and lessen
 * amounts, all Strings, so decoding does no numeric parsing.
 */
package com.na517.cashier.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MPayTypeList   implements Serializable{
    private static final long serialVersionUID = 1L;
    @JSONField(name = "pay_type_id")
    public String pay_type_id	  ;//			string		支付类型ID
    @JSONField(name = "pay_type_name")
    public String pay_type_name	   ;//		string		支付类型名称
    @JSONField(name = "pay_amount")
    public String pay_amount	  ; //		string		支付金额
    @JSONField(name = "lessen_amount")
    public String lessen_amount	  ;//		string		优惠金额
}
