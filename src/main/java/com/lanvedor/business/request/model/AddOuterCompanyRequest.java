/*
 * Carries the details of an outer company to be added, including its contact and the modifying
 * user.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class AddOuterCompanyRequest implements Serializable{
    public String outcompanyname;
    public String outcompanychortname;
    public String companyname;
    public String companyno;
    public String address;
    public String contactsman;
    public String contactsmanphone;
    public String email;
    public String modifyuser;
}
