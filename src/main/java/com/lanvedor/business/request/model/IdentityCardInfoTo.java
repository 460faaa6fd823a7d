/*
 * Full record of one identity document, holding the card data alongside audit times, a deletion
 * flag and a state, with coded fields such as state and type each paired with a name field that
 * holds their text.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

/**
 * 证件信息
 */
public class IdentityCardInfoTo implements Serializable {

    public static final long serialVersionUID = 1L;

	@JSONField(name = "keyID")
	public String keyID;

	@JSONField(name = "companyNO")
	public String companyNO;

	/**
	 * addTime and effectiveDate are java.util.Date while modifyTime is java.sql.Timestamp, so
	 * changing any of these types changes how that date is converted to and from JSON.
	 */
	@JSONField(name = "addTime")
	public Date addTime;

	@JSONField(name = "modifyUser")
	public String modifyUser;

	@JSONField(name = "modifyTime")
	public Timestamp modifyTime;

	/**
	 * isDelete, state, type and identityCardType are boxed Integers, so a key missing from the
	 * JSON leaves them null rather than 0.
	 */
	@JSONField(name = "isDelete")
	public Integer isDelete;

	@JSONField(name = "hashKey")
	public String hashKey;

	@JSONField(name = "number")
	public String number;

	@JSONField(name = "cardNO")
	public String cardNO;

	@JSONField(name = "state")
	public Integer state;

	@JSONField(name = "stateName")
	public String stateName;

	@JSONField(name = "type")
	public Integer type;

	@JSONField(name = "typeName")
	public String typeName;

	@JSONField(name = "effectiveDate")
	public Date effectiveDate;

	@JSONField(name = "identityCardType")
	public Integer identityCardType;

	@JSONField(name = "identityCardTypeName")
	public String identityCardTypeName;

	@JSONField(name = "identityCardNO")
	public String identityCardNO;
}
