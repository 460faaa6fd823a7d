package com.na517.publiccomponent.model;

import java.io.Serializable;

/**
 * One business entry link. businessType uses 1 to 4 and isOBT is text, not a boolean.
 */
public class BusinessLinkURL implements Serializable{

    /**
     * 业务类型：1机票 2国际机票 3火车票 4酒店
     */
    public int businessType ;
    /**
     * 是否走内部采购
     */
    public String isOBT;
    /**
     * 链接URL
     */
    public String linkURL;


}
