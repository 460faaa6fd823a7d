package com.na517.flight.model;

import java.io.Serializable;

/**
 * 描 述 证件信息
 */
public class FlightIdentityCardInfoTo implements Serializable {

	/** 主键* */
    public String keyID;
    /** 用于缓存调用后数据消息摘要* */
    public String hashKey;
    /** 公司代码* */
    public String companyNO;
    /** 证件类型(1护照,2港澳通行证,3台湾通行证,4军人证和武警证,5身份证,7外国人永久居住证,8回乡证,11台胞证,12居住证,13户口簿,21其它证件,)* */
    public int identityCardType;
    /** 与余生成订单选择证件对应(1身份证,2港澳通行证,3台湾通行证,4护照,7外国人永久居住证 ,8其他证件)* */
    public int type;
    /** 证件号* */
    public String identityCardNO;
    /** 证件号* */
    public String number;
    /** 证件商家名称* */
    public String cardNO;
    /** 状态 */
    public int state;
    /** 类型名称 */
    public String typeName;
    /** 状态名称* */
    public String stateName;
    /** 证件生效日期 */
    public String effectiveDate;
    /** 取值为null* */
    public String modifyUser;
    /** 取值为null* */
    public String modifyTime;
    /** 标识商品删除 0表示未删除，1表示已删除* */
    public int isDelete;
    /** 取值为null* */
    public String identityCardTypeName;
    /** 取值为null* */
    public String addTime;

}
