package com.lanvedor.business.response.model;

import java.io.Serializable;

/**
 * Staff bank binding. With no annotations, the JSON keys equal the field names.
 */
public class StaffBankInfoVo implements Serializable{
	/**
	 * 员工编号
	 */
	public String staffNO;
	/**
	 * 银行编号
	 */
	public String bankNO = "";

	/**卡号密文
	 */
	public String bankAccountCipher;
	/**卡号别名
	 */
	public String accountNameCipher;
	/**银行中文简短名称
	 */
	public String bankShortName;
	/**银行名称
	 */
	public String bankName;
	/**开通状态
	 */
	public int states;
	/**开通描述
	 */
	public String statesDes;
	/**开户公司编号
	 */
	public String companyNO;
	/**添加时间
	 */
	public String addTime;
	/**添加用户
	 */
	public String addUser;
	/**修改用户
	 */
	public String modifyUser;
    
}
