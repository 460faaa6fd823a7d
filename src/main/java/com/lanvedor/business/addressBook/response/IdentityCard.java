/*
 * Identity card record; the annotations keep the JSON key KeyID capitalized, while the other keys
 * match their field names.
 */
package com.lanvedor.business.addressBook.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 类描述：身份证
 */
public class IdentityCard implements Serializable {
    @JSONField(name = "KeyID")
    public String KeyID;
    @JSONField(name = "identityCardType")
    public int identityCardType;
    @JSONField(name = "identityCardTypeName")
    public String identityCardTypeName;
    @JSONField(name = "identityCardNO")
    public String identityCardNO;
}
