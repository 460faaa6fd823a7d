/*
 * Query for a page of conferences of one staff member in a company, carrying pageSize, keyID and
 * an int type; field names double as JSON keys.
 */
package com.lanvedor.business.telephonemeeting.requestmodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RequestConferenceVo implements Serializable {
	@JSONField(name = "pageSize")
	public int pageSize;
	@JSONField(name = "keyID")
	public String keyID;
	@JSONField(name = "type")
	public int type;
	@JSONField(name = "staffNO")
	public String staffNO;
	@JSONField(name = "companyNO")
	public String companyNO;
}
