/*
 * Serializable argument set; HasAnnex starts false and ArrRemark maps string keys to string
 * remarks.
 */
package com.lanvedor.model;

import java.io.Serializable;
import java.util.HashMap;

public class MChangeApplyArg implements Serializable {
	
    public String ReasonId;
    public boolean HasAnnex = false;
    public String ReasonIdName;
    public int CarrierSpaceNo;
    public HashMap<String, String> ArrRemark;
    
}
