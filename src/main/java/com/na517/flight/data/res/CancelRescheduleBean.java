package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 取消改签信息
 * 
 *
 */
public class CancelRescheduleBean  implements Serializable{

	/**
	 * 
	 * 返回结果  <br >
	 * 是否成功： true, 失败：false
	 *  
	 */
	@JSONField(name = "success")
	public boolean success;

    /**
     * 错误信息
     */
	@JSONField(name = "sendSms")
    public String Msg;
}
