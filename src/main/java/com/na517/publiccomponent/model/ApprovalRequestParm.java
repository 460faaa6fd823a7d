/*
 * Identifies the enterprise, its TMC and the staff member for an approval lookup; tMCName is sent
 * only for foreign enterprises.
 */
package com.na517.publiccomponent.model;

import java.io.Serializable;

public class ApprovalRequestParm  implements Serializable {
    /**
     * 企业编号
     */
    public String enterpriseNum;
    /**
     * 企业名称
     */
    public String entName;
    /**
     * TMC编号
     */
    public String	tMCNumber;
    /**	String	外企只传名称，国内暂不处理.TMC名称*/
    public String tMCName;
    /**
     * 员工编号
     */
    public String staffNO;


}
