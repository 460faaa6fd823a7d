/*
 * Plain result of an over-standard submission, bound by default field names.
 */
package com.na517.flight.data.res;

public class OverstandardSubmitReponse {
	public int SubmitResult;
	public String FailReason;
	public String ApprovalKeyId;
}
