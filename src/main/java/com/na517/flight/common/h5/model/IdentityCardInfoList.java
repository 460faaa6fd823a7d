/*
 * One serializable card entry; DeptUserTreeBos holds a list of these.
 */
package com.na517.flight.common.h5.model;

import java.io.Serializable;

/**
 * 身份证件表
 */
public class IdentityCardInfoList implements Serializable {

    public String keyID;
    public String identityCardNO;
    public int identityCardType;
    public String identityCardTypeName;

}
