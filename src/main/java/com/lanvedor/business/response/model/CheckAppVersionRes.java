package com.lanvedor.business.response.model;

import java.io.Serializable;

/**
 * 服务器返回给客户端的结果类
 * 
 */
public class CheckAppVersionRes implements Serializable {
	/**
	 * Unannotated fields, so the key names must match exactly, including the lower-case "is"
	 * prefixes.
	 */
	private static final long serialVersionUID = 1L;

	// / <summary>
	// / 是否有更新
	// / </summary>
	public boolean isUpdate;
	// / <summary>
	// / 更新版本号
	// / </summary>
	public String appVersionName;
	// / <summary>
	// / 更新说明
	// / </summary>
	public String updateDetails;
	// / <summary>
	// / 更新地址
	// / </summary>
	public String url;

	// / <summary>
	// / 是否需要强制更新
	// / </summary>
	public boolean isCoerce;

	// / <summary>
	// / 是否弹窗提醒
	// / </summary>
	public boolean isPopoutRemind;

	// / <summary>
	// / 是否标记红色提醒
	// / </summary>
	public boolean isRedRemind;
}
