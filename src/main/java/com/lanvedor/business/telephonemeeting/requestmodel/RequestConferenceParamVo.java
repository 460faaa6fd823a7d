/*
 * Request body describing a conference: company, host, theme, appointment time, int options for
 * SMS, voice, state and type, and the participant list. Every JSONField name equals its Java field
 * name, so renaming a Java field leaves the JSON key unchanged.
 */
package com.lanvedor.business.telephonemeeting.requestmodel;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.business.response.model.PersonParamVo;

import java.io.Serializable;
import java.util.ArrayList;

public class RequestConferenceParamVo implements Serializable {
	@JSONField(name ="keyID")
	public String keyID;
	@JSONField(name ="appointmentTime")
	public String appointmentTime;
	@JSONField(name ="companyNO")
	public String companyNO;
	@JSONField(name ="companyName")
	public String companyName;
	@JSONField(name ="confid")
	public String confid;
	@JSONField(name ="hostNO")
	public String hostNO;
	@JSONField(name ="hostName")
	public String hostName;
	@JSONField(name ="hostPhone")
	public String hostPhone;
	@JSONField(name ="isSMS")
	public int isSMS;
	@JSONField(name ="isVoice")
	public int isVoice;
	@JSONField(name ="state")
	public int state;
	@JSONField(name ="theme")
	public String theme;
	@JSONField(name ="type")
	public int type;
	/**
	 * Participants are PersonParamVo entries; the field is declared as ArrayList, so fastjson
	 * fills a concrete ArrayList when it parses.
	 */
	@JSONField(name ="participantVos")
	public ArrayList<PersonParamVo> participantVos;
}
