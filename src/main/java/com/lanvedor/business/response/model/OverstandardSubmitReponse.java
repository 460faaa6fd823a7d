package com.lanvedor.business.response.model;

/***
 * 超标提交审批回复业务类
 *
 */
public class OverstandardSubmitReponse {
    /***
     * 提交结果
     */
    public int SubmitResult;

    /***
     * 审批单Id
     */
    public String ApprovalKeyId;

    /***
     * 失败原因
     */
    public String FailReason;

}
