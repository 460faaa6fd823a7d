package com.tools.share.model;

/**
 * @Description: 请求分享渠道
 */
public class ShareChannel {
	// 渠道代号
	public String sc;
	// 渠道名称
	public String scn;
}
