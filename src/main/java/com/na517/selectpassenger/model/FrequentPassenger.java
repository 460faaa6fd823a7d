/*
 * Frequent-passenger record exchanged as JSON, with a passenger's names, contact details,
 * certificate data, type and optional staff link. Static helpers translate certificate-type and
 * passenger-type names to numeric codes and back through fixed literal tables. equals identifies a
 * passenger by staff ID when both sides carry staff info. Otherwise it falls back to keyId or to
 * name plus certificate number.
 */
package com.na517.selectpassenger.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tools.common.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class FrequentPassenger implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "PassengerNameCh")
	public String PassengerNameCh;

	/**
	 * Defaults to 3 (unknown) until a source sets it, so an unfilled record never reads as male by
	 * accident.
	 */
	@JSONField(name = "PassengerGender")
	public int passengerGender = 3; // 0是 男 1是女 3 未知

	@JSONField(name = "PassengerNameEn")
	public String PassengerNameEn;

	@JSONField(name = "PassengerPhone")
	public String passengerPhone;

	@JSONField(name = "PassengerBirth")
	public String passengerBirth;

	@JSONField(name = "PassengerEmail")
	public String passengerEmail;

	@JSONField(name = "PassengerAddress")
	public String passengerAddress;

	@JSONField(name = "PassengerCertTypeID")
	public int passengerCertTypeID;

	@JSONField(name = "PassengerCertTypeName")
	public String passengerCertTypeName;

	@JSONField(name = "PassengerCertNum")
	public String passengerCertNum;

	@JSONField(name = "KeyID")
	public String keyId;

	@JSONField(name = "PassengerTypeID")
	public int PassengerTypeID;

	@JSONField(name = "PassengerTypeName")
	public String PassengerTypeName;

	@JSONField(name = "PassengerSimpleSpell")
	public String PassengerSimpleSpell;

	@JSONField(name = "PassengerFullSpell")
	public String PassengerFullSpell;

	@JSONField(name = "PassengerCertList")
	public List<IdentityCardInfoVo> IdentityCardInfoList;

	// 乘机人是否协议旅客,0代表否 1代表是
	@JSONField(name = "IsLargeProtocol")
	public int IsLargeProtocol;

	// 公司职员信息
	@JSONField(name = "StaffInfo")
	public StaffTMCInfo StaffInfo;

	// 是否是高管
	public int IsSeniorExecutive;

	public String UserNo;

	/**
	 * Local key left out of JSON output.
	 */
	@JSONField(serialize = false)
	public String standardKeyId;

	// 是否是企业常用联系人，1是0否
	public int isOuterContact;

	public String outerId;

	// 常旅客来源
	public int PassengerSource;

	/**
	 * 标识每一个记录
	 */
	public String PassengerRelationId;

	/**
	 * 根据证件类型名称转为编号，若是身份证或为空，转为0；若是护照，转为1；其他，转为99；无法识别的转为0
	 * 
	 * @param type
	 * @return
	 */
	public static int convertCertType(String type) {
		// Starting at 0 means that both an empty name and any unmatched name give 0, and a null
		// type also ends at 0 because no literal equals null. Known names map to 0 through 16, and
		// the last literal maps to 99.
		int index = 0;
		if (StringUtils.isEmpty(type) || "\u8eab\u4efd\u8bc1".equals(type))
			index = 0;
		else if ("\u62a4\u7167".equals(type))
			index = 1;
		else if ("\u5b66\u751f\u8bc1".equals(type))
			index = 2;
		else if ("\u519b\u5b98\u8bc1".equals(type))
			index = 3;
		else if ("\u9a7e\u9a76\u8bc1".equals(type))
			index = 4;
		else if ("\u56de\u4e61\u8bc1".equals(type))
			index = 5;
		else if ("\u53f0\u80de\u8bc1".equals(type))
			index = 6;
		else if ("\u6e2f\u6fb3\u901a\u884c\u8bc1".equals(type))
			index = 7;
		else if ("\u53f0\u6e7e\u901a\u884c\u8bc1".equals(type))
			index = 8;
		else if ("\u58eb\u5175\u8bc1".equals(type))
			index = 9;
		else if ("\u4e34\u65f6\u8eab\u4efd\u8bc1".equals(type))
			index = 10;
		else if ("\u6237\u53e3\u7c3f".equals(type))
			index = 11;
		else if ("\u8b66\u5b98\u8bc1".equals(type))
			index = 12;
		else if ("\u51fa\u751f\u8bc1\u660e".equals(type))
			index = 13;
		else if ("\u51fa\u751f\u65e5\u671f".equals(type))
			index = 14;
		else if ("\u5916\u56fd\u4eba\u4e45\u5c45\u7559\u8bc1".equals(type))
			index = 15;
		else if ("\u56fd\u9645\u6d77\u5458\u8bc1".equals(type))
			index = 16;
		else if ("\u5176\u4ed6".equals(type))
			index = 99;
		return index;
	}

	/**
	 * 根据编号转化为证件类型名称，未知编号返回空串
	 * 
	 * @param index
	 * @return
	 */
	public static String convertCertType(int index) {
		// Inverse of the String overload for codes 0 to 16 and 99. Any other code, for example 42,
		// gives "", which the String overload then maps back to 0. So
		// convertCertType(convertCertType(5)) returns 5, but convertCertType(convertCertType(42))
		// returns 0.
		return index == 0 ? "\u8eab\u4efd\u8bc1" : index == 1 ? "\u62a4\u7167" : index == 2 ? "\u5b66\u751f\u8bc1"
				: index == 3 ? "\u519b\u5b98\u8bc1" : index == 4 ? "\u9a7e\u9a76\u8bc1"
						: index == 5 ? "\u56de\u4e61\u8bc1" : index == 6 ? "\u53f0\u80de\u8bc1"
								: index == 7 ? "\u6e2f\u6fb3\u901a\u884c\u8bc1"
										: index == 8 ? "\u53f0\u6e7e\u901a\u884c\u8bc1"
												: index == 9 ? "\u58eb\u5175\u8bc1"
														: index == 10 ? "\u4e34\u65f6\u8eab\u4efd\u8bc1"
																: index == 11 ? "\u6237\u53e3\u7c3f"
																		: index == 12 ? "\u8b66\u5b98\u8bc1"
																				: index == 13 ? "\u51fa\u751f\u8bc1\u660e"
																						: index == 14 ? "\u51fa\u751f\u65e5\u671f"
																								: index == 15 ? "\u5916\u56fd\u4eba\u4e45\u5c45\u7559\u8bc1"
																										: index == 16 ? "\u56fd\u9645\u6d77\u5458\u8bc1"
																												: index == 99 ? "\u5176\u4ed6"
																														: "";
	}

	/**
	 * 根据乘客类型名称转为编号：成人0，儿童1，婴儿2，其余转为0
	 * 
	 * @param type
	 * @return
	 */
	public static int convertPassengerType(String type) {
		// As with certificate types, null, empty and unmatched names all yield 0, so only the
		// second and third literals produce 1 and 2.
		int index = 0;
		if (StringUtils.isEmpty(type) || "\u6210\u4eba".equals(type))
			index = 0;
		else if ("\u513f\u7ae5".equals(type))
			index = 1;
		else if ("\u5a74\u513f".equals(type))
			index = 2;

		return index;
	}

	/**
	 * 根据编号转化为成人、儿童或者婴儿
	 * 
	 * @param index
	 * @return
	 */
	public static String convertPassengerType(int index) {
		// Codes outside 0 to 2 give "", which convertPassengerType(String) turns back into 0.
		return index == 0 ? "\u6210\u4eba" : index == 1 ? "\u513f\u7ae5" : index == 2 ? "\u5a74\u513f" : "";
	}

	/**
	 * No hashCode override sits beside this, so hash-based collections hash by identity.
	 */
	@Override
	public boolean equals(Object o) {
		// The cast happens before the null check. A null argument passes the cast and returns
		// false below.
		FrequentPassenger f = (FrequentPassenger) o;
		if (f == null) {
			return false;
		}
		// Concatenation never produces null: missing parts become the text "null". Two records
		// with no staff link, name "Li" and certificate "123" therefore match even if their keyIds
		// differ.
		String key = PassengerNameCh + passengerCertNum;
		String fKey = f.PassengerNameCh + f.passengerCertNum;
		// Staff ID comparison is used only when both sides have StaffInfo and the other side's
		// StaffID is set. Otherwise matching falls back to keyId or to the name-plus-certificate
		// key.
		if (f.StaffInfo == null || StaffInfo == null
				|| f.StaffInfo.StaffID == null) {
			boolean b1 = false;
			if (key != null) {
				b1 = key.equals(fKey);
			}

			return (f.keyId != null && f.keyId.equals(keyId)) || b1;
		} else {
			// If this object's StaffID is null, equals(null) returns false, so the result is false
			// rather than a fallback match.
			return f.StaffInfo.StaffID.equals(StaffInfo.StaffID);
		}
	}
}
