package com.na517.hotel.model;

import java.io.Serializable;

/**
 * type and typeName are separate fields. Both use 0 for adult and 1 for child.
 */
public class IdentityCardInfoTo implements Serializable
{
	
	/**
	 * 证件账号
	 */
	public String cardNO;
	
	/**
	 * 证件号码
	 * 
	 */
	public String identityCardNO;
	
	/**
	 * 
	 * 0 成人 1 儿童
	 */
	public int type;
	
	/**
	 * 0 成人 1 儿童
	 */
	public String typeName;
	
	/**
	 * 证件类型 1	   	中国居民身份证
	 * 2	   	中国台湾居民身份证
	 * 3	   	中国港澳居民身份证
	 * 4	   	香港护照
	 * 5	   		中国大陆护照
	 * 6	   		港澳通行证
	 * 7	   		台湾通行证
	 * 8	   	台湾本地证
	 * 9	   	E卡号（新加坡公民身份证号码）
	 * 10	   	马来西亚身份证号码
	 * 11	   	友邦号/军人证件
	 * 12	   	海员证
	 * 13	   	出生证明
	 * 14	   	回国证
	 * 15	   	惠侨证
	 * 16	   	护照-P类不签发电子护照
	 * 17	   	台澳通行证
	 * 18	   	外国人居留证
	 * 19	   	出生证
	 * 20	   	学生证
	 * 21	   	军官证
	 * 22	   	营运人员记录簿
	 * 23	   		入出国许可证
	 * 24	   	海峡两岸同胞往来通行证
	 * 25	   	华侨回国定居证
	 * 27	   	回乡证
	 * 28	   		出生证(香港）
	 * 30	   		外国护照
	 * 35	   	台胞证
	 * 36	   	出生证明书
	 * 37	   	亚太经合国家或地区商务旅行卡
	 * 39	   	来往港澳通行证
	 * 40	   	外国人居留证(外国人永久居留证)
	 * 41 	   	旅行证
	 * 42 		回乡证
	 * 43 		港澳居民居住证
	 * 44		港澳通行证
	 * 45		澳门身份证
	 * 46 		台湾居民居住证
	 * 47 		港澳居民来往内地通行证
	 * 48 		永久海外华侨身份证
	 * 
	 */
	public String identityCardTypeName;
	
	/**
	 * 证件类型 1	   	中国居民身份证
	 * 2	   	中国台湾居民身份证
	 * 3	   	中国港澳居民身份证
	 * 4	   	香港护照
	 * 5	   		中国大陆护照
	 * 6	   		港澳通行证
	 * 7	   		台湾通行证
	 * 8	   	台湾本地证
	 * 9	   	E卡号（新加坡公民身份证号码）
	 * 10	   	马来西亚身份证号码
	 * 11	   	友邦号/军人证件
	 * 12	   	海员证
	 * 13	   	出生证明
	 * 14	   	回国证
	 * 15	   	惠侨证
	 * 16	   	护照-P类不签发电子护照
	 * 17	   	台澳通行证
	 * 18	   	外国人居留证
	 * 19	   	出生证
	 * 20	   	学生证
	 * 21	   	军官证
	 * 22	   	营运人员记录簿
	 * 23	   		入出国许可证
	 * 24	   	海峡两岸同胞往来通行证
	 * 25	   	华侨回国定居证
	 * 27	   	回乡证
	 * 28	   		出生证(香港）
	 * 30	   		外国护照
	 * 35	   	台胞证
	 * 36	   	出生证明书
	 * 37	   	亚太经合国家或地区商务旅行卡
	 * 39	   	来往港澳通行证
	 * 40	   	外国人居留证(外国人永久居留证)
	 * 41 	   	旅行证
	 * 42 		回乡证
	 * 43 		港澳居民居住证
	 * 44		港澳通行证
	 * 45		澳门身份证
	 * 46 		台湾居民居住证
	 * 47 		港澳居民来往内地通行证
	 * 48 		永久海外华侨身份证
	 * 
	 */
	public int identityCardType;
	
	/**
	 * 有效期
	 */
	public String effectiveDate;
	
	/**
	 * 签发机构
	 */
	public String number;
	
	public int isDelete;
	
	public String addTime;
	
	public String hashKey;
	
	public String modifyUser;
	
	public String modifyTime;
	
	public String keyID;
	
	public String companyNO;
	
	public int state;
	
	public String stateName;
}
