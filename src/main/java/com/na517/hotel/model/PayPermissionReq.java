package com.na517.hotel.model;

import java.io.Serializable;

/**
 * 报销权限判断接口
 *
 */

public class PayPermissionReq implements Serializable {
    public String userId; // 个人Id
    public String comId; // 公司Id
    public String staffId; // 下单人员Id
    public String tmcId; // TMCId
    /**
     * Defaults to 4 (hotel), so callers only set it for other business types.
     */
    public int busiT = 4; // 业务类型 4酒店
    public int checkT; // 检查类型 0 是否需要提交超标原因 1 是否有订单报销权限
}
