package com.na517.selectpassenger.model.response;

import java.io.Serializable;

/**
 * An outer company as returned by the server.
 */
public class OutCompanyInfo implements Serializable {
    public String keyid;
    public String companyno;
    public String companyname;
    public String outcompanyname;
    public String outcompanychortname;
    public String contactsman;
    public String outcompanyno;
    public String contactsmanphone;
    public String address;
    public String modifyuser;

    /**
     * Compares keyid only. It assumes the argument is a non-null OutCompanyInfo with a non-null
     * keyid.
     */
    @Override
    public boolean equals(Object o) {
        OutCompanyInfo outCompanyInfo = (OutCompanyInfo) o;
        return outCompanyInfo.keyid.equals(this.keyid);

    }
}
