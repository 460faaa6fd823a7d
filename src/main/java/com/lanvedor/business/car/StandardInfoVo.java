/*
 * Holds a standard's data in public fields that are all reference types, so each is null when
 * absent. It also carries a nested SubStandardInfoVo and a note field that fastjson leaves out of
 * its output.
 */
package com.lanvedor.business.car;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

public class StandardInfoVo implements Serializable {
    public String keyid;
    public String companyid;
    public String standardtitle;
    public Integer standardeffecttype;
    public String standardeffecttypename;
    public Double isdefault;
    public String isdefaultname;
    public Date starttime;
    public Date endtime;
    public Integer isopen;
    public Integer travelscene;
    public String travelscenename;
    public String travelscenenickname;
    public SubStandardInfoVo subStandardInfo;
    /**
     * Only fastjson serialization skips carNote: the field is still read when parsing, and Java
     * serialization still includes it.
     */
    @JSONField(serialize = false)
    public String carNote;
}
