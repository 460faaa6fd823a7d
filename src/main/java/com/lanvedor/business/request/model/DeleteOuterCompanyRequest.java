/*
 * Identifies an outer company to delete by key ID and company number.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class DeleteOuterCompanyRequest implements Serializable{
    public String keyid;
    public String companyno;
}
