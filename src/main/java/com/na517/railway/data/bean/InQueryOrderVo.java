/*
 * Serializable holder for order query parameters as public fields; limitCount is the only numeric
 * field and stays 0 unless set.
 */
package com.na517.railway.data.bean;

import java.io.Serializable;

public class InQueryOrderVo implements Serializable{

	public String keyID;
	public String methodName;
	public String bookingUserNo;
	public String bookingUserCorpNo;
	public String bookingUserTMCNo;
	public String tripType;
	public int limitCount;
	public String orderStatues;

}
