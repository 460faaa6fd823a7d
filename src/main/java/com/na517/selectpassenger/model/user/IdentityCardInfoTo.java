/*
 * Plain serializable record of one identity card, tied to a company by companyNO. type,
 * identityCardType and state are integer codes, each paired with a display name. Dates and times
 * are kept as strings.
 */
package com.na517.selectpassenger.model.user;

import java.io.Serializable;

public class IdentityCardInfoTo  implements Serializable{

	public String keyID;

	public String companyNO;

	public int type;

	public String typeName;

	public int identityCardType;

	public String identityCardTypeName;


	public String identityCardNO;

	public String cardNO;

	public String hashKey;


	public String effectiveDate;

	public int state;

	public String stateName;

	public String addTime;

	public String modifyUser;

	public String modifyTime;

	public int isDelete;

	public String number;//电子卡号
}
