/*
 * Holds a standard's header fields plus one nested SubStandardInfoExtendVo, with plain accessors
 * and no validation. The nested object is declared last but is an ordinary field like the rest.
 */
package com.lanvedor.business.car;

import java.io.Serializable;

public class StandardInfoExtendVo implements Serializable {
    /**
     * keyid and companyid are kept as strings with no format check.
     */
    private String keyid ;
    private String companyid ;
    private String standardtitle ;
    /**
     * Int codes default to 0 when never set, so a missing value cannot be told apart from code 0.
     */
    private int standardeffecttype ;
    private String standardeffecttypename ;
    /**
     * isdefault is an int here but a Double in StandardInfoVo, so moving the value between the two
     * classes needs a numeric conversion.
     */
    private int isdefault ;
    private String isdefaultname ;

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getStandardtitle() {
        return standardtitle;
    }

    public void setStandardtitle(String standardtitle) {
        this.standardtitle = standardtitle;
    }

    public int getStandardeffecttype() {
        return standardeffecttype;
    }

    public void setStandardeffecttype(int standardeffecttype) {
        this.standardeffecttype = standardeffecttype;
    }

    public String getStandardeffecttypename() {
        return standardeffecttypename;
    }

    public void setStandardeffecttypename(String standardeffecttypename) {
        this.standardeffecttypename = standardeffecttypename;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

    public String getIsdefaultname() {
        return isdefaultname;
    }

    public void setIsdefaultname(String isdefaultname) {
        this.isdefaultname = isdefaultname;
    }

    public SubStandardInfoExtendVo getSubstandardinfoextend() {
        return substandardinfoextend;
    }

    public void setSubstandardinfoextend(SubStandardInfoExtendVo substandardinfoextend) {
        this.substandardinfoextend = substandardinfoextend;
    }

    /**
     * Stays null until set, so callers reading getSubstandardinfoextend must check for null.
     */
    private SubStandardInfoExtendVo substandardinfoextend;
}
