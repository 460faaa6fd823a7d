/*
 * Response listing a template's share channels, plus an optional button whose text applies only
 * when shown.
 */
package com.tools.share.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 分享渠道响应对象
 */
public class ChannelResponse implements Serializable{
	public Integer buttonStyle;//0表示不显示，1表示显示
	public String textContent; //当显示的时候，这个Text才有意义
	public List<ShareChannel> scList;// 分享渠道数组，表示分享模版中的分享渠道
}
