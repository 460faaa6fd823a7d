/*
 * Groups a refund order's header, ticket list and voyage list, plus a static card-number masking
 * helper.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tools.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 退票
 */
public class RefundResponse implements Serializable {

    private static final long serialVersionUID = 1L;

	@JSONField(name = "ReverseOrderInfo")
	public ReverseOrderInfoBo ReverseOrderInfoBo;
	@JSONField(name = "ReverseTicketInfoList")
	public ArrayList<ReverseTicketInfoBo> ReverseTicketInfoBos;
	@JSONField(name = "ReverseVoyageInfoList")
	public List<ReverseVoyageInfoBo> ReverseVoyageInfoBos;
	
	/**
	 * When StringUtils.isEmpty reports the input empty the result is an empty string; an input
	 * longer than seven characters keeps its first four and last three around eleven asterisks, so
	 * "123456789012345678" becomes "1234***********678", and seven or fewer characters come back
	 * unchanged.
	 */
	@JSONField(serialize = false)
	public static String hideCardNo(String cardNo) {
		StringBuilder cardNo_sb = new StringBuilder();
		if (StringUtils.isEmpty(cardNo)) {
			cardNo = "";
		} else if (cardNo.length() > 7) {
			cardNo_sb.append(cardNo.substring(0, 4));
			cardNo_sb.append("***********");
			cardNo_sb.append(cardNo.substring(cardNo.length() - 3));
			cardNo = cardNo_sb.toString();
		}
		return cardNo;
	}
	
	
}
