/*
 * Describes one supplier's minimum-use terms: its car level, rule text, minimum duration and
 * minimum distance, each stored and returned unchanged.
 */
package com.lanvedor.business.car.response;

import java.io.Serializable;

/**
 * 描述：获取最小预估金额返回对象
 */
public class CarMindurationRes implements Serializable {
	/**
	 * 供应商ID
	 */
	private Integer platFormId;
	/**
	 * 供应商对应用车等级
	 */
	private String requireLevel;
	/**
	 * 供应商用车规则
	 */
	private String rule;
	/**
	 * 供应商用车最小时长
	 */
	private int minDuration;
	/**
	 * 供应商用车最小公里
	 */
	private int minDistance;

	/**
	 * The id is a boxed Integer, so it reads back null when never set, while the int minimums read
	 * back 0.
	 */
	public Integer getPlatFormId() {
		return platFormId;
	}

	public void setPlatFormId(Integer platFormId) {
		this.platFormId = platFormId;
	}

	public String getRequireLevel() {
		return requireLevel;
	}

	public void setRequireLevel(String requireLevel) {
		this.requireLevel = requireLevel;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public int getMinDuration() {
		return minDuration;
	}

	public void setMinDuration(int minDuration) {
		this.minDuration = minDuration;
	}

	public int getMinDistance() {
		return minDistance;
	}

	public void setMinDistance(int minDistance) {
		this.minDistance = minDistance;
	}
}
