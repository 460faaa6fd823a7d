/*
 * Submits the over-standard explanation for an order, with booking and handover staff, urgency and
 * template field values.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;
import java.util.List;

public class OverstandardSubmitRequest implements Serializable {
	public String OrderId;
	public String BookingUserStaffNo;
	public String HandoverStaffID;
	public String HandoverStaffName;

	public int UrgentType;
	/**
	 * These four strings start empty, not null, so they are still sent when left unset.
	 */
	public String OverBookingReason = "";
	public String OverStandardDetail = "";
	public String OverStandardListDetail = "";
	public String OverStandardDetailDetail = "";
	public List<TemplateFieldInfo> FieldInfoList;
}
