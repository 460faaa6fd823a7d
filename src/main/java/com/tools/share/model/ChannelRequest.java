/*
 * Request body naming the share template whose channels are queried.
 */
package com.tools.share.model;

import java.io.Serializable;

/**
 * @Description: 分享渠道请求对象
 */
public class ChannelRequest implements Serializable{
	public String tempId;// 模版
}
