package com.na517.hotel.model;

import java.io.Serializable;

/**
 * 报销权限判断接口
 *
 */

public class PayPermissionRes implements Serializable {
    /**
     * Only the documented values 1, 2 and 3 carry meaning; 3 is the admin case.
     */
    public int staffT; // 员工在TMC下的属性 1普通员工，无审批节点 2普通员工，有审批节点 3管理员，无审批节点，可查账，ADMIN
    public String acc; // 管理员帐号
}
