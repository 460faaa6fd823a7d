/*
 * Cache table row for one staff member's official card. It holds company and staff, card number,
 * bank and card type keys with names, handling qualification, budget unit permission application
 * details and civil servant authentication type.
 */
package com.lanvedor.business.addressBook.model;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.crud.CacheDataSupport;

public class cardAuthenticationTable extends CacheDataSupport {
    /**
     * Marked as the row key for the cache database.
     */
    @Row(keyId=true)
	public String keyID;

	public String companyID;

	public String companyName;

	public String staffID;

	public String staffName;
	/**
	 * 公务卡编号
	 */
	public String cardNo;
	/**
	 * 银行KEY
	 */
	public int cardBankID;

	public String cardBankName;
	/**
	 * 卡类型KEY
	 */
	public int cardTypeID;

	public String cardTypeName;
	/**
	 * 是否公务卡经办资格人 0：否，1：是
	 */
	public int isZFIDFProcQualifID;
	/**
	 * 是否公务卡经办资格人（描述）
	 */
	public String isZFIDFProcQualifName;
	/**
	 * 预算单位核定权明申请时间
	 */
	public String budgetUnitCheckPermApplyTime;

	public String budgetUnitCheckPermApplyMatter;

	public String budgetUnitCheckPermApplyName;
	/**
	 * 预算单位名称
	 */
	public String budgetUnitName;
	/**
	 * 公务员认证类型KEY
	 */
	public int civilServantAuthenTypeID;

	public String civilServantAuthenTypeName;
}
