/*
 * Reply to order creation: the created orders, an insurance outcome code, prompts for a price
 * change and a recommended flight, an overall result code with its failure reason, and settlement
 * settings. IsRecommendFlight starts at 0, so it stays 0 when the key is missing.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**  
 * 类功能说明 CreateOrderResult
 */
public class CreateOrderResult implements Serializable {
	
    @JSONField(name = "OrderList")
    public List<OrderInfo> OrderList;

	private static final long serialVersionUID = 1L;
	
/**
	 * 0 保险创建接口成功 1 保险创建接口失败 2 没有保险创建请求
	 */
    @JSONField(name = "InsuranceCreateResult")
	public int InsuranceCreateResult;


/**
	 * 是否价格变更提醒  false 不提示 true  弹窗提醒
	 */
    @JSONField(name = "IsChangePrice")
	public boolean IsChangePrice;
    
    /**
     * 是否提示推荐航班
     */
    @JSONField(name = "IsRecommendFlight" )
	public int IsRecommendFlight = 0;
    
    /**
     * 创建坚定结果：1成功；其它失败
     */
    @JSONField(name = "CreateOrdeResult")
    public int CreateOrdeResult;
    
    /**
     * 前台-提示的原因，如价格已经变化.
     */
    @JSONField(name = "FailReason")
	public String FailReason;
    /**
     * Same ClearingInfo type as the one ChangeOrderDetailVo carries.
     */
    @JSONField(name = "ClearingParam")
	public ClearingInfo ClearingParam;
}
