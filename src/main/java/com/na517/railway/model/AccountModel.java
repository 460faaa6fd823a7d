package com.na517.railway.model;

import java.io.Serializable;

/**
 * 订单账号登录模块
 */
public class AccountModel implements Serializable {
	public  String  keyID;
	/**
	 * Defaults to "1" when the server omits the field.
	 */
	public  String  regAccount 	= "1";	//用户的网站账号
	public  String  userPassword;	//网站密码
	public  String  lastUseTime;	//最后使用时间
	public  String  iconUrl;		//头像图标URL
	public  int		businessType;	//业务类型  1=国际机票 2=国内机票 3=国际酒店 4=国内酒店 5=飞机保险 6=国际机票改期  // 7=火车票
	public  int 	state;			//状态: 0=禁用；1=启用
	public  String  regMail;		//注册邮箱
	public  String  regPhone;		//注册手机号
	public  String  userName;		//用户名
	public  String  memberName;		//会员名
	public  String  accountLevel;	//账号级别ID
	public  String  accountLevelName;//账号等级名称
	/**
	 * Channel type is fixed in advance so that ordering, rebooking and refunding all use the same
	 * single account.
	 */
	public 	int		channelType;	//通道类型前置注入，控制下单、改签、退票都只取固定的一个账号信息
	public  String  channelTypeName;//通道类型名称
	public  String  businessTypeName;//业务类型名称
	public	String  userTypeName;		//账户类型  个人账户、差旅账户
}
