package com.na517.flight.model;

/**
 *用户证件信息表 
 *
 */
public class commonIdCardTable {
	
	/**
	 * Row keyed by keyID; staffNO and userNO link the document to its owner.
	 */
	public String keyID;//证件信息keyID
	public String staffNO;//员工编号
	public String userNO;//帐号编号
	public int identityCardType;//证件类型
	public String identityCardNO;//证件号码
	public String identityCardTypeName;//证件类型名称
	/**
	 * Numbered like the passenger source in userCommonPassengersTable.
	 */
	public int passengerSource;
}
