/*
 * Summary row of one conference in a list response, with host, theme, timing, participant count
 * and call details. The int codes type and state come with typeName and stateName, so a list can
 * show them without mapping the codes itself; launchType has no such text field. All times and the
 * duration are plain strings.
 */
package com.lanvedor.business.telephonemeeting.responsemodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ResponseConferenceVo implements Serializable {

	/**
	 * 被呼叫人姓名
	 */
	@JSONField(name = "calledName")
	public String calledName;
	/**
	 * 结束时间
	 */
	@JSONField(name = "endTime")
	public String endTime;
	/**
	 * 会议唯一id
	 */
	@JSONField(name = "confid")
	public String confid;
	/**
	 * 预约时间
	 */
	@JSONField(name = "appointmentTime")
	public String appointmentTime;
	/**
	 * 创建人手机号
	 */
	@JSONField(name = "hostPhone")
	public String hostPhone;
	/**
	 * 创建人
	 */
	@JSONField(name = "hostNO")
	public String hostNO;
	/**
	 * 参与人数
	 */
	@JSONField(name = "count")
	public int count;
	/**
	 * 创建人名称
	 */
	@JSONField(name = "hostName")
	public String hostName;
	/**
	 * 呼叫方式
	 */
	@JSONField(name = "launchType")
	public int launchType;
	/**
	 * 会议主题
	 */
	@JSONField(name = "theme")
	public String theme;
	/**
	 * 会议类型
	 */
	@JSONField(name = "type")
	public int type;
	/**
	 * 会议类型名称
	 */
	@JSONField(name = "typeName")
	public String typeName;
	/**
	 * 会议持续时间
	 */
	@JSONField(name = "timeLength")
	public String timeLength;
	/**
	 * 会议状态
	 */
	@JSONField(name = "state")
	public int state;
	/**
	 * 会议状态名称
	 */
	@JSONField(name = "stateName")
	public String stateName;
	/**
	 * 开始时间
	 */
	@JSONField(name = "startTime")
	public String startTime;
	/**
	 * 创建时间
	 */
	@JSONField(name = "createTime")
	public String createTime;
	/**
	 * 电话会议标识
	 */
	@JSONField(name = "keyID")
	public String keyID;
}
