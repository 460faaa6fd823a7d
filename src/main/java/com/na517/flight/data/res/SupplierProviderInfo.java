/*
 * Holds supplier and service provider ids and names plus an office number. fastjson maps them to
 * the short keys si, sn, pi, pn and ofn.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SupplierProviderInfo implements Serializable {
    @JSONField(name = "si")
    public String SupplierID;
    @JSONField(name = "sn")
    public String SupplierName;
    @JSONField(name = "pi")
    public String ServiceProviderID;
    @JSONField(name = "pn")
    public String ServiceProviderName;
    @JSONField(name = "ofn")
    public String OfficeNo;

}
