package com.lanvedor.business.response.model;

import java.io.Serializable;

/**
 * Carries a result flag, a code and an error message.
 */
public class OutBaseResponseVo implements Serializable {
	/*
	 * 结果类型
	 */
	public boolean result;
	/*
	 * 编码
	 */
	public String code;
	/*
	 * 出错提示
	 */
	public String msg;
}
