/*
 * A deserializable link entry. getFlightUrl reads businessType 1 and getApprovalUrl reads
 * businessType 8.
 */
package com.na517.selectpassenger.config;

import java.io.Serializable;

/**
 * 8 表示审批地址
 */
public class BusinessLinkURL implements Serializable{

    public int businessType;

    public String linkURL;

    public String isOBT;

}
