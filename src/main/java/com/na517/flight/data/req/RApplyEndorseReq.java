/*
 * Collects a ticket change application: change arguments, new voyages, tickets, applicant details,
 * status and an optional attached file.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.flight.data.res.MApplyUserInfo;
import com.na517.flight.data.res.VoyageInfoNewBo;
import com.na517.flight.model.REndorseTicketModel;
import com.na517.flight.share.model.MChangeApplyArg;

import java.io.Serializable;
import java.util.ArrayList;

public class RApplyEndorseReq implements Serializable {

	/**
	 * Sets OrderSource and Terminal to 1, so a caller that leaves them alone sends 1 instead of
	 * the int default 0.
	 */
	public RApplyEndorseReq() {
		this.OrderSource = 1;
		this.Terminal = 1;
	}
	public MChangeApplyArg ApplyArg;
	/**
	 * The list is written under the key Voyages, and the ticket list under Tickets, not under
	 * their Java names.
	 */
	@JSONField(name = "Voyages")
	public ArrayList<VoyageInfoNewBo> VoyagesLists;
	@JSONField(name = "Tickets")
	public  ArrayList<REndorseTicketModel>  mTicketLists;

	public String OutOrderId;
	public MApplyUserInfo ApplyUserInfo;
	public int OrderSource;
	public int Terminal;
	public String OrderStatus;
	public String OrderStatusName;
	public String FileName;
	public String FileData;

}
