/*
 * Describes one share target entry, including the keyword the server returns.
 */
package com.tools.share.model;

/**
 * @Description: 分享项目
 */
public class SharePlatform {

	public int mId;
	public String mShowWord;
	public String mKeyword;// 服务端返回关键字
	public String mType;
	public int mIndex;
}
