/*
 * Detailed view of one conference as returned by the server: schedule, host, company, theme,
 * duration and two int states, together with every phone line in it and the line of the current
 * user. phoneInfos and currentInfo share ResponsePhoneDetailVo, so the current user's entry has
 * the same shape as each listed line.
 */
package com.lanvedor.business.telephonemeeting.responsemodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseConferenceDetailVo implements Serializable{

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
	@JSONField(name = "")
	public String hostPhone;
	@JSONField(name ="isSMS")
	public int isSMS;
	@JSONField(name ="isVoice")
	public int isVoice;
	/**
	 * Start time and duration arrive as strings and are kept unparsed.
	 */
	@JSONField(name ="startTime")
	public String startTime;
	@JSONField(name ="theme")
	public String theme;
	@JSONField(name ="timeLength")
	public String timeLength;
	@JSONField(name ="keyID")
	public String keyID;
	@JSONField(name ="currentState")
	public int currentState;
	@JSONField(name ="confidState")
	public int confidState;
	/**
	 * 电话列表
	 */
	@JSONField(name ="phoneInfos")
	public ArrayList<ResponsePhoneDetailVo> phoneInfos;
	/**
	 * 当前用户信息
	 */
	@JSONField(name ="currentInfo")
	public ResponsePhoneDetailVo currentInfo;
}
