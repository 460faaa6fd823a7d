package com.na517.flight.model;

/**
 *用户常用乘机人表 
 *
 */
public class userCommonPassengersTable {
	
	public String keyID;//KeyID（乘机人信息ID）
	public String staffNO;//员工编号
	public String userNO;//帐号编号
	public String passengerNameCh;//中文名
	public String passengerFullSpell;//中文名拼音
	public String passengerNameEn;//英文/拼音名
	/**
	 * 0 company, 1 global, 2 personal, per the note. Other values have no meaning given here.
	 */
	public int passengerSource;//旅客来源（0：公司常用；1：全球停用；2：个人常用）
	public int passengerTypeID;//旅客类型ID（普通乘客、其他）
	public int passengerGender;//性别0：男 1：女
	/**
	 * Kept as a string here, while UserCommonPassengersVo holds a Date.
	 */
	public String passengerBirth;//生日
	public String passengerEmail;//邮箱
	public String passengerPhone;//手机号码
	public String deptNO;//部门ID
	public String deptName;//部门名称
	public String enterpriseNO;//公司编号
	public int isSeniorExecutive;//是否高管
	public int travelType;//出行类型 0:因私；1:因公 2:无证件
	/**
	 * Sort order of the passenger in lists.
	 */
	public int passengerIndex;//乘机人排序
}
