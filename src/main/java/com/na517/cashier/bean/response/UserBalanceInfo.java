package com.na517.cashier.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserBalanceInfo implements Serializable{
	/**
	 * Reads the same keys as MBalanceResult but with typed fields.
	 */
	private static final long serialVersionUID = 3635505523406082229L;

	@JSONField(name = "main_account_id")
	public String accountId;      	//	String	对方代码	是	请求平台显示的会员信息

	@JSONField(name = "main_account_name")
	public String accountName;      	//	String	对方代码	是	请求平台显示的会员信息

	@JSONField(name = "phone_no")
	public String phoneNumber;        //	String	手机号码	否

	@JSONField(name = "is_exist")
	public  boolean isExist;  			//bool	是否存在电子支付帐号

	@JSONField(name = "is_app_password")
	public boolean isSetAppPassword;   //bool	是否是初始密码，初始密码会提示用户修改

	/**
	 * -1 marks a failed query, not a real balance; a double may also round the amount.
	 */
	@JSONField(name = "balance")
	public double balance;          //string	账户余额，如果为-1代表查询出错

	/**
	 * -1 marks a failed query.
	 */
	@JSONField(name = "credit_balance")
	public double creditBalance;  		//string	信用 余额，如果为-1代表查询出错

	/**
	 * A primitive boolean, so an absent key reads as false.
	 */
	@JSONField(name = "is_bind")
	public boolean isBind;   				//bool	是否绑定
}
