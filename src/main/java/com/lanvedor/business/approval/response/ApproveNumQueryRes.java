package com.lanvedor.business.approval.response;

import java.io.Serializable;

/**
 * 待审批单数量
 */
public class ApproveNumQueryRes implements Serializable {
    public int Approve;
}
