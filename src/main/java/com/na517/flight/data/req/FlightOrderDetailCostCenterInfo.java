/*
 * Holds one order's cost-centre and accounting details. Every value is a string except the staff
 * numbers and names, which are lists. With no annotations, the JSON keys are the field names.
 */
package com.na517.flight.data.req;

import java.io.Serializable;
import java.util.List;

public class FlightOrderDetailCostCenterInfo implements Serializable {
    public String outOrderId;
    public String costCenterIDs;
    public String costCenterNames;
    public String accuntingID;
    public String accuntingNO;
    public String accuntingName;
    public String costCenterRatios;
    public String costCenterNums;
    public String costCenterPrices;
    public String subjectCodes;
    public String subjectNames;
    public List<String> staffNos;
    public List<String> staffNames;
    public String productType;
    public String productTypeName;
}
