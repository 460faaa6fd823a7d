package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.util.List;

/**
 * 验价返回的数据，根据验价结果展示相应的提示界面
 *
 */
public class ValidFlightTicketPriceResponse implements Serializable{
	public String PrepayInfo; //用来支付的流水号
    /**
     * Index 0 is outbound, index 1 return; a one-way trip has only one entry.
     */
    public List<OrderInfo>  OrderList;  //第一个为去程，第二个为返程
    public String  FailReason; // 验仓失败原因
    public boolean IsChangePrice; //价格或燃油机建是否发生变化
    /**
     * Nullable so a missing result is not mistaken for 0 success.
     */
    public Integer VerifyResult;// 验价结果 0：成功   2：变价   1：验舱失败
    /**
     * Starts at -1 so "not evaluated" differs from 0, not over standard.
     */
    public int IsOverStandard = -1;//是否超标
    /**
     * Default 0 matches none of the levels 1–4.
     */
    public int ControlType = 0;//控制等级（1可预订, 2可申请, 3审批, 4禁止）
}
