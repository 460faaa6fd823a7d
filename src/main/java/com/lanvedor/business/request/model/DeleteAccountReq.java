package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 删除已绑定的火车票账号
 */
public class DeleteAccountReq implements Serializable {

    /**
     * 员工信息
     */
    public ClStaffInfoVo staffInfo;
    /**
     * keyId
     */
    public String keyID;
}
