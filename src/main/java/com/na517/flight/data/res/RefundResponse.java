/*
 * Refund detail response made of order info, voyage list and ticket list, plus a static helper
 * that masks card numbers for display.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;
import com.tools.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RefundResponse implements Serializable{
	private static final long serialVersionUID = 1L;

	@JSONField(name = "ReverseOrderInfo")
	public ReverseOrderInfoBo ReverseOrderInfoBo;

	@JSONField(name = "ReverseVoyageInfoList")
	public List<ReverseVoyageInfoBo> ReverseVoyageInfoBos;

	@JSONField(name = "ReverseTicketInfoList")
	public ArrayList<ReverseTicketInfoBo> ReverseTicketInfoBos;

	/**
	 * Returns "" for an empty input and leaves inputs of seven or fewer characters unchanged.
	 * Longer inputs keep the first four and last three characters around eleven asterisks, so
	 * "1234567890" becomes "1234***********890", and every masked result is 18 characters long.
	 */
	@JSONField(serialize=false)
	public static String hideCardNo(String cardno) {
		StringBuilder sb = new StringBuilder();
		if (StringUtils.isEmpty(cardno)) {
			return "";
		}
	
		if (cardno.length() > 7) {
			sb.append(cardno.substring(0, 4));
			sb.append("***********");
			sb.append(cardno.substring(cardno.length() - 3));
			cardno = sb.toString();
		}
		return cardno;
	}
}
