/*
 * One identity document entry: key, number, integer type code and type display name.
 */
package com.lanvedor.business.h5.model;

import java.io.Serializable;

public class IdentityCardInfoList implements Serializable {
    public String keyID;

    public String identityCardNO;

    public int identityCardType;

    public String identityCardTypeName;
}
