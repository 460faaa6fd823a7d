package com.na517.railway.model;

import java.io.Serializable;

/**
 * 证件信息
 */
public class IdentityCardInfoTo implements Serializable {
    /**
     * 主键ID
     */
    public String keyID;
    /**
     *证件类型
     */
    public int type;
    /**
     * 证件类型名称
     */
    public String typeName;
    /**
     *证件号
     */
    public String number;
    /**
     *有效期
     */
    public String effectiveDate;
    /**
     *最后一次修改 时间
     */
    public String modifyTime;
    /**
     *最后一次修改人
     */
    public String modifyUser;
    /**
     * 增加时间
     */
    public String addTime;
    /**
     * 有效证件类型 火车票使用
     */
    public int identityCardType;
    /**
     * 证件类型名称 火车票使用
     */
    public String identityCardTypeName;
    /**
     *有效证件号 火车票使用
     */
    public String identityCardNO;
    /**
     *公司编号
     */
    public String companyNO;

    /**
     * state, stateName, isDelete and hashKey carry no comments here; their values are whatever the
     * server sends.
     */
    public int state;

    public String stateName;
    
    public int isDelete;
    
    /**
     * cardNO is used for air tickets, while identityCardNO is used for rail.
     */
    public String hashKey;
    
    /**
     *证件号 机票使用
     */
    public String cardNO;

}
