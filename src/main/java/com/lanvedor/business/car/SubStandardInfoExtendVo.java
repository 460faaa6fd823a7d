/*
 * Serializable value holder for one sub-standard record. The id fields tie it to a parent standard
 * info and a company. The type code and name describe the standard, islimit flags whether going
 * over the standard is allowed, and standardclassifys holds the nested classification entries.
 * Each field is read and written only through its plain getter and setter, with no checks.
 */
package com.lanvedor.business.car;

import java.io.Serializable;
import java.util.List;

public class SubStandardInfoExtendVo implements Serializable{
    private String keyid;
    private String standardinfokeyid;
    private String companyid;
    private String standardtype;//标准类型
    private String standardtypename;//标准类型名称 String
    /**
     * Held as a double, so the flag reads back as 0.0 or 1.0, and no range check keeps other
     * values out.
     */
    private double islimit; //"是否可超标   0：否   1：是"     Number
    private List<StandardClassifyVo> standardclassifys;

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public String getStandardinfokeyid() {
        return standardinfokeyid;
    }

    public void setStandardinfokeyid(String standardinfokeyid) {
        this.standardinfokeyid = standardinfokeyid;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getStandardtype() {
        return standardtype;
    }

    public void setStandardtype(String standardtype) {
        this.standardtype = standardtype;
    }

    public String getStandardtypename() {
        return standardtypename;
    }

    public void setStandardtypename(String standardtypename) {
        this.standardtypename = standardtypename;
    }

    public double getIslimit() {
        return islimit;
    }

    public void setIslimit(double islimit) {
        this.islimit = islimit;
    }

    public List<StandardClassifyVo> getStandardclassifys() {
        return standardclassifys;
    }

    /**
     * The list reference is stored as given and may be null, so later changes to the caller's list
     * show through the getter.
     */
    public void setStandardclassifys(List<StandardClassifyVo> standardclassifys) {
        this.standardclassifys = standardclassifys;
    }

}
