package com.na517.railway.business.h5.model;

import java.io.Serializable;

/**
 * 客户的证件信息
 */
public class IdentityCardInfoList implements Serializable {

    /**
     * identityCardNO : null
     * identityCardType : 2
     * identityCardTypeName : 护照
     * keyID : null
     */

    //证件号码
    public String identityCardNO;
    /**
     * Type code and its display name travel together, as in the sample above where 2 is shown as
     * 护照.
     */
    public int identityCardType;
    public String identityCardTypeName;
    public String keyID;
}
