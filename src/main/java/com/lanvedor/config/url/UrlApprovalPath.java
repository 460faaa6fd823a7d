/*
 * Holds the approval service root and the operation names used to query approval counts and
 * booking templates.
 */
package com.lanvedor.config.url;

public final class UrlApprovalPath {
    /**
     * 审批单请求路径前缀
     */
    public static final String APPROVAL_ROOT_PATH = "http://portal.biztravel.example/OpenApi.ashx/api";

    /** 查询审批单数量 */
    public static final String APPROVE_NUM_QUERY = "Approve_Num_Query";

    /** 查询预定模板 */
    public static final String TEMPLATE_QUERY = "Template_Query";

}
