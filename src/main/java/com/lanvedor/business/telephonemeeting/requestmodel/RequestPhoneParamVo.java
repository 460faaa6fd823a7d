/*
 * Request body for one two-party phone call, describing the calling and called sides by number,
 * name and phone, plus the company number and name. calledType is an int, and every JSON key
 * repeats its field name exactly.
 */
package com.lanvedor.business.telephonemeeting.requestmodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RequestPhoneParamVo implements Serializable {
	@JSONField(name ="calledNO")
	public String calledNO;
	@JSONField(name ="calledName")
	public String calledName;
	@JSONField(name ="calledPhone")
	public String calledPhone;
	@JSONField(name ="calledType")
	public int calledType;
	@JSONField(name ="callingNO")
	public String callingNO;
	@JSONField(name ="callingName")
	public String callingName;
	@JSONField(name ="callingPhone")
	public String callingPhone;
	@JSONField(name ="companyNO")
	public String companyNO;
	@JSONField(name ="companyName")
	public String companyName;
}
