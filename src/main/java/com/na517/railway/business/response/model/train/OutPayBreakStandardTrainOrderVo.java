/*
 * Result fields for paying an over-standard train order: messages, codes, an application ID, and
 * success and manual-handling flags. The fields carry no JSONField annotations, so fastjson uses
 * its default naming for their keys.
 */
package com.na517.railway.business.response.model.train;

import java.io.Serializable;

public class OutPayBreakStandardTrainOrderVo implements Serializable
{
	/** 响应信息 */
	public String msg;

	public  boolean needHandPerson;


	public String payMsg;

	public String payCode;


	public  String code;

	public   boolean success;

	public String applicationID;
}
