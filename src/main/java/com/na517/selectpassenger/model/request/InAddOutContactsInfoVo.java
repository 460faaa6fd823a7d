/*
 * Request for adding an outer contact to a company, carrying the contact's details and identity
 * cards. It also has a static method that turns it into a FrequentPassenger marked as an outer
 * contact.
 */
package com.na517.selectpassenger.model.request;

import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.tools.common.util.Md5Sign;

import java.io.Serializable;
import java.util.List;

public class InAddOutContactsInfoVo implements Serializable {

    public String companyno;
    public String companyname;

    public String outcompanyno;
    public String outcompanyname;

    public String opstaffno;
    public String opstaffname;

    public int isModifyWhenExist = 1;    //是否修改：默认都要修改

    // 联系人信息
    public OutContactsInfoVo outcontactsinfo;

    // 证件信息
    public List<OutContactsIdCardInfoVo> outcontactsidcardinfos;

    /**
     * 联系人姓名
     * 由于联系人列表显示的字段不是从FrequentPassange的字段拿出来的，所以单独拿出来
     */
    public String contactno;
    public String contactname;

    // 差旅类型
    public int travelType;


    /**
     * Builds an adult outer-contact FrequentPassenger. The name comes from contactname, the
     * certificate from the first entry of outcontactsidcardinfos, and gender, birthday and phone
     * from outcontactsinfo. outcontactsidcardinfos must be non-null and non-empty, and
     * outcontactsinfo must be non-null, or the call throws.
     */
    public static FrequentPassenger convertToFrequentContacts(InAddOutContactsInfoVo inAddOutContactsInfoVo) {
        FrequentPassenger frequentPassenger = new FrequentPassenger();
        frequentPassenger.PassengerNameCh = inAddOutContactsInfoVo.contactname;
        frequentPassenger.PassengerTypeID = 0;
        frequentPassenger.PassengerTypeName = "成人";
        frequentPassenger.passengerCertTypeID = inAddOutContactsInfoVo.outcontactsidcardinfos.get(0).identitycardtype;
        frequentPassenger.passengerCertTypeName = inAddOutContactsInfoVo.outcontactsidcardinfos.get(0).identitycardtypename;
        frequentPassenger.passengerCertNum = inAddOutContactsInfoVo.outcontactsidcardinfos.get(0).identitycardno;
        frequentPassenger.passengerGender = inAddOutContactsInfoVo.outcontactsinfo.gender;
        frequentPassenger.passengerBirth = inAddOutContactsInfoVo.outcontactsinfo.birthday;
        frequentPassenger.passengerPhone = inAddOutContactsInfoVo.outcontactsinfo.phone;
        frequentPassenger.PassengerSource = 1;
        frequentPassenger.StaffInfo = new StaffTMCInfo();
        // The key is "waibu" followed by Md5Sign.md5 of the type name joined to the certificate
        // number, for example "成人" + "A123" hashed. Two contacts with the same certificate number
        // therefore get the same key.
        frequentPassenger.keyId = "waibu" + Md5Sign.md5(frequentPassenger.PassengerTypeName + frequentPassenger.passengerCertNum);
        frequentPassenger.isOuterContact = 1;
        return frequentPassenger;
    }
}
