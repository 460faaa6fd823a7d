/*
 * Holds one outer company record as plain public String fields with no JSON annotations, so any
 * mapping matches on these lower-case names as written.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class AddOuterCompanyResponse implements Serializable {
    public String keyid;
    public String companyname;
    public String companyno;
    public String outcompanyname;
    public String outcompanychortname;
    public String address;
    public String contactsman;
    public String contactsmanphone;
    public String email;
    public String outcompanyno;
    public String modifyuser;
}
