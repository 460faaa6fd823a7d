/*
 * Carries the enterprise, TMC, enterprise-name and staff identifiers for an approval request as
 * public string fields.
 */
package com.na517.selectpassenger.model;

import java.io.Serializable;

public class ApprovalRequestParm implements Serializable{
        public String enterpriseNum ,tMCNumber, tMCName,entName,staffNO;
}
