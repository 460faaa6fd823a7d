/*
 * Filters a label query by label group and company.
 */
package com.lanvedor.business.reception.request;

import java.io.Serializable;

public class QueryLabelInfoRequest implements Serializable{
    public String recepLabelGroupID;
    public String companyNo;
    public String companyName;
}
