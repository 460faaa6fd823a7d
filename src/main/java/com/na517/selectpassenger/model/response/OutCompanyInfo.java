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
     * Compares keyid only; a null or non-OutCompanyInfo argument, or a null keyid, is never equal.
     * hashCode is derived from keyid, so hash-based collections treat equal instances alike.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OutCompanyInfo)) {
            return false;
        }
        OutCompanyInfo outCompanyInfo = (OutCompanyInfo) o;
        return this.keyid != null && this.keyid.equals(outCompanyInfo.keyid);

    }

    @Override
    public int hashCode() {
        return keyid == null ? 0 : keyid.hashCode();
    }
}
