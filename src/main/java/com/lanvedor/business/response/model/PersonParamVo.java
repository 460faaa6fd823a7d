/*
 * Describes one person by name, phone, number, key id and integer flags from JSON. sortKey has no
 * annotation, and three trailing fields are never written out.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PersonParamVo implements Serializable{
	
	@JSONField(name="identity")
	public int identity;
	
	@JSONField(name="calledName")
	public String calledName;
	
	public String sortKey;
	
	@JSONField(name="calledPhone")
	public String calledPhone;
	
	@JSONField(name="calledNO")
	public String calledNO;
	
	@JSONField(name="isHost")
	public int isHost;
	
	@JSONField(name="keyID")
	public String keyId;
	
	@JSONField(name="isEnd")
	public int isEnd;

	/**
	 * Left out when serializing, as are the next two fields.
	 */
	@JSONField(serialize = false)
	public int mIsNewAdd;

	@JSONField(serialize = false)
	public boolean isCheck;

	@JSONField(serialize = false)
	public boolean isMeeting;

}
