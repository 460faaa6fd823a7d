/*
 * Plain holder of reimbursement display strings; even mailFee is a String, so no number handling
 * happens here.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 报销信息展示用的bean
 */
public class ReimburseShowText implements Serializable {

    public String type;
    public String receiver;
    public String mailAddress;
    public String mailFee;
    public String phonumber;
    public String itineraryDispatchTypeName;
}
