package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 获取电子账户信息入参
 */
public class BalanceInfoRequest implements Serializable {

    /**
     * 公司id
     */
    public String CompanyID;
}
