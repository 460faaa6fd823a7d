/*
 * Serializable identity document record with public fields only: card number and type, validity
 * date, owning company, state, delete flag and modify data; dates are kept as strings.
 */
package com.na517.publiccomponent.city.model.user;

import java.io.Serializable;

/**
 * 证件信息
 * 
 */
public class IdentityCardInfoTo implements Serializable {

    public String addTime;
    public String cardNO;
    public String companyNO;
    public String effectiveDate;//有效日期
    public String hashKey;
    public String identityCardNO;//证件编号
    public int identityCardType;//证件类型
    public String identityCardTypeName;//证件类型
    public int isDelete;

    public String keyID;

    public String modifyTime;
    public String modifyUser;

    public String number;
    public int state;
    public String stateName;
    public int type;
    public String typeName;

}
