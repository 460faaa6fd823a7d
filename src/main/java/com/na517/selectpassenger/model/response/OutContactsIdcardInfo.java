/*
 * Serializable identity card of an outer contact as received, including its type name and a
 * separate card number.
 */
package com.na517.selectpassenger.model.response;

import java.io.Serializable;

public class OutContactsIdcardInfo implements Serializable{

    public String keyid;
    public int identitycardtype;
    public String identitycardtypename; // 证件类型名称
    public String identitycardno;  // 证件号码
    public String cardNO; // 卡的号码
    public int isdelete;
}
