package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

/**接口使用，提交申请到审批系统
 */
public class ApprovalSubmitApplyResponse {

	/** 审批单id（适用于apply/submit接口） */
	@JSONField(name = "approvalID")
	public String approvalID;
	
	/** 是否申请成功 */
	@JSONField(name = "applyResult")
	public boolean applyResult;
	
	/** 错误码 */
	@JSONField(name = "errorCode")
	public String errorCode;
	
	/** 错误信息 */
	@JSONField(name = "errorMsg")
	public String errorMsg;
}
