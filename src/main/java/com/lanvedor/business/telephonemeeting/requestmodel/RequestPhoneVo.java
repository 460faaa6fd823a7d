/*
 * Request tying a participant and a called person's number and phone to a keyID, with an int
 * launchType; the field names double as JSON keys.
 */
package com.lanvedor.business.telephonemeeting.requestmodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RequestPhoneVo implements Serializable{
	@JSONField(name ="keyID")
	public String keyID;
	@JSONField(name ="participantNO")
	public String participantNO;
	@JSONField(name ="calledNO")
	public String calledNO;
	@JSONField(name ="calledPhone")
	public String calledPhone;
	@JSONField(name ="launchType")
	public int launchType;
}
