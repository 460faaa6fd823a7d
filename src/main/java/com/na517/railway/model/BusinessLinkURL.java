/*
 * Serializable data holder that pairs a business type with its link URL and an isOBT flag.
 */
package com.na517.railway.model;

import java.io.Serializable;

public class BusinessLinkURL implements Serializable{

	public 	int	  		businessType;
	//1=国内机票，2=国际机票，3=国内酒店，4=国际酒店，5=航意险，6=境外酒店，7=火车票
	public  String  	linkURL;
	public  String  	isOBT;
	//是否启用EBTNEW 1是 空或0不启用EBTNEW
}
