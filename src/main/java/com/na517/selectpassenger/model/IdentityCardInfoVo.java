/*
 * Certificate entry for a person, holding both the IdentityCard* trio and the PassengerCert* trio
 * with no JSON name mapping. CoWorkerVo fills only the IdentityCard* fields.
 */
package com.na517.selectpassenger.model;

import java.io.Serializable;

public class IdentityCardInfoVo implements Serializable{
    private static final long serialVersionUID = 1L;
    public String IdentityCardTypeName;
    
    /**
     * Numeric certificate code. Its name is obtained through
     * FrequentPassenger.convertCertType(int).
     */
    public int IdentityCardType;
    
    public String IdentityCardNO;
    
    public String PassengerCertTypeName;

	public String PassengerCertNum;
	
	public int PassengerCertTypeID;

}
