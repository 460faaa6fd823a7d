/*
 * Describes one identity document tied to a company number; IdentityCardInfoListBo sends a list of
 * these.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 证件信息
 */
public class IdentityCardInfoBo implements Serializable {

    private static final long serialVersionUID = 1L;

	@JSONField(name = "companyNO")
	public String companyNO;

	/**
	 * type and identityCardType are primitive ints, so an unset value is sent as 0, not omitted.
	 */
	@JSONField(name = "type")
	public int type;

	@JSONField(name = "number")
	public String number;

	@JSONField(name = "cardNO")
	public String cardNO;

	@JSONField(name = "identityCardType")
	public int identityCardType;

	@JSONField(name = "identityCardTypeName")
	public String identityCardTypeName;

	@JSONField(name = "identityCardNO")
	public String identityCardNO;
}
