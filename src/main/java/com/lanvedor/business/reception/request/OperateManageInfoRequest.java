/*
 * Identifies one managed record by keyID together with its TMC and company scope.
 */
package com.lanvedor.business.reception.request;

import java.io.Serializable;

public class OperateManageInfoRequest implements Serializable{
    public String keyID;
    public String tmcNo;
    public String tmcName;
    public String companyNo;
    public String companyName;
}
