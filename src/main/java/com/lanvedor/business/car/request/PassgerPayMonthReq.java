/*
 * Links a car order to monthly settlement, identifying it by key id and a Date creation time
 * through plain getters and setters.
 */
package com.lanvedor.business.car.request;

import java.io.Serializable;
import java.util.Date;

/**
 * 关联月结
 */
public class PassgerPayMonthReq implements Serializable {
    private String saleorderkeyid;
    /**
     * The setter stores the caller's Date itself, not a copy.
     */
    private Date saleordercreatetime;

    public Date getSaleordercreatetime() {
        return saleordercreatetime;
    }

    public void setSaleordercreatetime(Date saleordercreatetime) {
        this.saleordercreatetime = saleordercreatetime;
    }

    public String getSaleorderkeyid() {
        return saleorderkeyid;
    }

    public void setSaleorderkeyid(String saleorderkeyid) {
        this.saleorderkeyid = saleorderkeyid;
    }
}
