package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseConferenceVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类描述：会议
 */
public class ResponseAllConferenceVo implements Serializable {

	/**
	 * 等待开始的列表数据
	 */
	@JSONField(name = "confWaitList")
	public ArrayList<ResponseConferenceVo> conferenceVosWaiting;
	
	/**
	 * 正在开始的列表数据
	 */
	@JSONField(name = "confIngList")
	public ArrayList<ResponseConferenceVo> conferenceVosing;
	
	/**
	 * 结束到列表数据
	 */
	@JSONField(name = "confEndList")
	public ArrayList<ResponseConferenceVo> conferenceVosEnd;
	
	/**
	 * 取消的列表数据
	 */
	@JSONField(name = "confCanlList")
	public ArrayList<ResponseConferenceVo> conferenceVosCancel;
	
}
