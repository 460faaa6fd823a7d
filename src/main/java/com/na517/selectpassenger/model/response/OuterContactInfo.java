/*
 * Wraps an outer contact and its identity cards keyed by string, and converts the pair into an
 * adult FrequentPassenger marked as an outer contact with source 1. The conversion reads only
 * outcontactsinfo and the top-level card map. It copies each non-null card in the map's iteration
 * order and takes the first copied card as the default certificate.
 */
package com.na517.selectpassenger.model.response;

import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.IdentityCardInfoVo;
import com.na517.selectpassenger.model.StaffTMCInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class OuterContactInfo implements Serializable {

    public OutContactsInfo outcontactsinfo;

    public Map<String, OutContactsIdcardInfo> outContactsIdCardInfoMap;

    /**
     * outerContactInfo, its outcontactsinfo and contactname must all be non-null.
     */
    public static FrequentPassenger convertToFrequentpassenger(OuterContactInfo outerContactInfo) {
        FrequentPassenger frequentFlyer = new FrequentPassenger();
        frequentFlyer.keyId = outerContactInfo.outcontactsinfo.keyid;
        // Removes every space from the Chinese name, so "张 三" becomes "张三".
        frequentFlyer.PassengerNameCh = (outerContactInfo.outcontactsinfo.contactname).replaceAll(" ", "");
        frequentFlyer.PassengerNameEn = outerContactInfo.outcontactsinfo.englishname;
        frequentFlyer.PassengerFullSpell = outerContactInfo.outcontactsinfo.contactspell;
        frequentFlyer.PassengerSource = 1;
        frequentFlyer.PassengerTypeID = 0;
        frequentFlyer.PassengerTypeName = "成人";
        // contactno fills both outerId and PassengerRelationId.
        frequentFlyer.outerId = outerContactInfo.outcontactsinfo.contactno;
        frequentFlyer.PassengerRelationId = outerContactInfo.outcontactsinfo.contactno;

        // When there is no map, IdentityCardInfoList is not assigned here and the certificate
        // fields are left untouched.
        if (outerContactInfo.outContactsIdCardInfoMap != null) {
            frequentFlyer.IdentityCardInfoList = new ArrayList<>();
            for (String key : outerContactInfo.outContactsIdCardInfoMap.keySet()) {
            	OutContactsIdcardInfo vo = outerContactInfo.outContactsIdCardInfoMap.get(key);
            	if (vo != null) {
            		IdentityCardInfoVo cardInfoVo = new IdentityCardInfoVo();
            		cardInfoVo.IdentityCardTypeName = vo.identitycardtypename;
            		cardInfoVo.IdentityCardType = vo.identitycardtype;
            		cardInfoVo.IdentityCardNO = vo.identitycardno;
            		frequentFlyer.IdentityCardInfoList.add(cardInfoVo);
				}
			}
        }

        // If two cards are copied in map order, say type 1 then type 2, the default certificate
        // comes from the type 1 card. An empty list leaves the certificate fields unset.
        if (frequentFlyer.IdentityCardInfoList != null && !frequentFlyer.IdentityCardInfoList.isEmpty()) {
            frequentFlyer.passengerCertTypeID = frequentFlyer.IdentityCardInfoList.get(0).IdentityCardType;
            frequentFlyer.passengerCertTypeName = frequentFlyer.IdentityCardInfoList.get(0).IdentityCardTypeName;
            frequentFlyer.passengerCertNum = frequentFlyer.IdentityCardInfoList.get(0).IdentityCardNO;
        }

        frequentFlyer.passengerGender = outerContactInfo.outcontactsinfo.gender;
        frequentFlyer.passengerBirth = outerContactInfo.outcontactsinfo.birthday;
        frequentFlyer.isOuterContact = 1;
        frequentFlyer.StaffInfo = new StaffTMCInfo();
        frequentFlyer.passengerPhone = outerContactInfo.outcontactsinfo.phone;
        return frequentFlyer;
    }

}
