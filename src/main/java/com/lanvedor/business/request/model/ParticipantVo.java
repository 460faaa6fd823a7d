package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 参与人
 */
public class ParticipantVo implements Serializable {

	/**
	 * 参与人编号
	 */
	@JSONField(name = "participantNO")
	public String participantNO;

	/**
	 * 参与人名称
	 */
	@JSONField(name = "participantName")
	public String participantName;

	/**
	 * 参与人身份
	 */
	@JSONField(name = "identity")
	public String identity;

	/**
	 * 参与人电话
	 */
	@JSONField(name = "participantPhone")
	public String participantPhone;
}
