/*
 * Fastjson-mapped response holding the server time, the standard details and an open flag.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class StandardResponse implements Serializable {

	@JSONField(name = "CurrentTime")
	public Date CurrentTime;//服务器的当前时间。 
	@JSONField(name = "StandardInfos")
	public List<StandardInfo> StandardInfos;//标准信息明细。StandardInfo
	public Integer IsOpen;
	
}
