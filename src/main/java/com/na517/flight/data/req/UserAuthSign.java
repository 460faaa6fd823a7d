/*
 * Carries the user, company and TMC numbers that identify who a request is made for.
 */
package com.na517.flight.data.req;

import java.io.Serializable;

public class UserAuthSign implements Serializable {
    // 用户编号
    public String userNo;
    // 公司编号
    public String companyNo;
    // TMC编号
    public String tmcNo;
}
