/*
 * Serializable change-application arguments held as public fields: reason id and reason name, an
 * int, a string remark map, and an attachment flag that starts false.
 */
package com.na517.flight.share.model;

import java.io.Serializable;
import java.util.HashMap;

public class MChangeApplyArg implements Serializable{
	public String ReasonId;					//改期原因ID
	public int CarrierSpaceNo;			//改签税差
	public HashMap<String,String> ArrRemark ;//备注信息
	public boolean HasAnnex = false;		//有附件
	public String ReasonIdName; //改期原因
}
