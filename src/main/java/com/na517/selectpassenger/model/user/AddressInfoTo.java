/*
 * Plain serializable record of one user address, linked to its user by userNO. Each integer code
 * (addressType, type, state) is paired with a display name.
 */
package com.na517.selectpassenger.model.user;

import java.io.Serializable;

public class AddressInfoTo implements Serializable {

	public String adderessNO;

	public String userNO;

	public int addressType;

	public String addressTypeName;

	public int type;

	public String typeName;

	public String countryName;

	public String provinceName;

	public String cityName;


	public String addressInfo;

	public int state;

	public String stateName;

	public String modifyUser;


}
