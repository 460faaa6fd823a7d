package com.tools.share.model;

import java.io.Serializable;

/**
 * @Description: 创建分享返回实体
 */
public class ShareInfoResponse implements Serializable {
	// 分享链接url H5
	public String url;
	// 分享标题
	public String AppShareTitle;
	// 分享摘要
	public String AppShareOutLine;
	// 分享LOGO
	public String AppShareLogo;
	// 分享有效期
	public int ShareDateLimt;
}
