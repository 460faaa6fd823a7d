/*
 * One contact link record for a user, keyed by linkNO and userNO. Its codes are boxed Integers, so
 * they stay null when absent instead of 0.
 */
package com.na517.selectpassenger.model.user;

public class LinkInfoTo  {
	public String linkNO;
	public String userNO;
	public Integer linkType;
	public String linkTypeName;
	public String linkTypeNO;
	public Integer type;
	public String typeName;
	public Integer state;
	public String stateName;
	public String modifyUser;

}
