/*
 * Delivery details for mailed items: recipient, address, postcode, phone, type, delivery order id
 * and mailing fee, all kept as strings.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DeliveryInfo implements Serializable {
	 @JSONField(name = "Name")
    public String name; 
    
	 @JSONField(name = "Address")
    public String address;  
    
	 @JSONField(name = "PostCode")
    public String postCode; 
    
	 @JSONField(name ="MobileNo ")
    public String mobileNo;  
    
	 @JSONField(name ="remark")
    public String remark;  

	 /**
	  * Delivery type is a string code, so compare it as text rather than as a number.
	  */
	 @JSONField(name ="DeliveryType")
    public String deliveryType;
	 
	 @JSONField(name ="DeliveryOrderID")
	public String deliveryOrderID;
	    //快递费用
	 @JSONField(name ="MailingFee")
	public String mailingFee;
}
