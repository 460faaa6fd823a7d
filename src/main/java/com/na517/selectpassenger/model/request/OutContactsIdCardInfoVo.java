/*
 * Serializable identity card of an outer contact as sent in requests. fastjson leaves
 * identitycardtypename out when writing, so only the numeric type is sent.
 */
package com.na517.selectpassenger.model.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

public class OutContactsIdCardInfoVo implements Serializable{

    public String keyid;
    public int identitycardtype;
    @JSONField(serialize = false)
    public String identitycardtypename;
    public String identitycardno;   // 证件号码
    public int isdefaultcard;
    public String cardno;
    public int isdelete;
    public Date effectivedate;
}
