/*
 * Query body for frequent contacts and department info. The JSONField names map the Java fields
 * onto the keys companyNO, staffNO, userNO and tMCNumber, so for example StaffNo goes out as
 * staffNO.
 */
package com.lanvedor.business.addressBook.requst;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class InCommonContacterAndDeptInfoQueryParam implements Serializable {
    @JSONField(name = "companyNO")
    public String companyNo;
    @JSONField(name = "staffNO")
    public String StaffNo;
    @JSONField(name = "userNO")
    public String userNO;
    @JSONField(name = "tMCNumber")
    public String tMCNumber;
}
