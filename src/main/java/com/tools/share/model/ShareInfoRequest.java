package com.tools.share.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * @Description:创建分享实体
 */
public class ShareInfoRequest implements Serializable {

	/**
	 * 业务外部单号
	 */
	public String outBussNum;
	/**
	 * 分享渠道,多个渠道用“|”分隔
	 */
	@JSONField(name = "shareChannel")
	public String ShareChannel;
	/**
	 * 业务接口模板名 ，这个字段为后台业务的模板约定字段
	 */
	public String templateBussKey;
	/**
	 * 分享有效期 ，单位为天默认值为 -1
	 */
	@JSONField(name = "shareDateLimt")
	public int ShareDateLimt = -1;
	/**
	 * 输入参数 标准json格式
	 */
	public String param;
}
