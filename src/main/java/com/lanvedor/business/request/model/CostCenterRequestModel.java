/*
 * Requests cost centers for a company and TMC, filtered by lists of staff numbers and department
 * IDs.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;
import java.util.List;

public class CostCenterRequestModel implements Serializable{
    public String companyID;
    public String tmcNumber;
    public List<String> staffNo;
    public List<String> departID;
}
