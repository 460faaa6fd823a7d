/*
 * Describes a frequent traveler with Chinese and English names, name spellings, passenger type,
 * certificate details, birth date, gender, address, phone and email. One certificate is kept as
 * flat fields beside passengerCertInfos, which holds the full certificate list as
 * PassengerCertInfo objects read from the key PassengerCertList. The certificate and contact
 * fields start lower case while their JSON keys start with Passenger in capitals.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.response.PassengerCertInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class FrequentTraveler implements Serializable{

	/**
	 * 中文名
	 */
	@JSONField(name="")
	public String PassengerNameCh;

	@JSONField(name="")
	public String PassengerNameEn;

	/**
	 * 中文名简拼
	 */
	@JSONField(name="PassengerSimpleSpell")
	public String PassengerSimpleSpell;

	/**
	 * 中文名全拼
	 */
	@JSONField(name="")
	public String PassengerFullSpell;

	/**
	 * 旅客类型ID YSF001:成人;YSF002:儿童;YSF003:行员
	 */
	@JSONField(name="PassengerTypeID")
	public String PassengerTypeID;

	/**
	 * 旅客类型名 成人，儿童，行员
	 */
	@JSONField(name="PassengerTypeName")
	public String PassengerTypeName;

	/**
	 * Type ID, number and name of a single certificate, kept flat beside the list in
	 * passengerCertInfos so callers can read one without walking the list.
	 */
	@JSONField(name="PassengerCertTypeID")
	public String passengerCertTypeID;//证件类型ID

	@JSONField(name="PassengerCertNum")
	public String passengerCertNum;//证件号码

	@JSONField(name="PassengerCertTypeName")
	public String passengerCertTypeName;//证件类型名称

	@JSONField(name="PassengerCertList")
	public ArrayList<PassengerCertInfo> passengerCertInfos;//证件列表

	@JSONField(name="PassengerBirth")
	public String passengerBirth;//生日

	@JSONField(name="PassengerGender")
	public String passengerGender;

	@JSONField(name="PassengerAddress")
	public String passengerAddress;

	@JSONField(name="PassengerPhone")
	public String passengerPhone;//联系电话

	@JSONField(name="PassengerEmail")
	public String passengerEmail;//邮箱

}
