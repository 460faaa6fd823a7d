/*
 * Serializable request body that CCAccountBodyImpl sends to the account-body list endpoint.
 */
package com.na517.costcenter.data.bean;

import java.io.Serializable;

public class CCAccountBodyModel implements Serializable{
    public String companyID;
    public String tmcNo;
    public String accuntingName;
}
