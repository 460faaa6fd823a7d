/*
 * Paging and filter state for the order list: refresh number or page, order type, travel tag,
 * ticket type and the caller's ids.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OrderListRequest implements Serializable {

    /**
     * Static, so fastjson does not serialize it, and all requests share one page size.
     */
    public static int ORDERLIST_PAGESIZE = 20;

    /**
     * 保存实现下拉刷新 上拉加载更多功能时的流水号RefreshNum 或 下拉当前第几页
     * 初始为空 上拉时等于上一次返回值RefreshNum  下拉本页（默认为0开始第一页）
     */
    public String mRefreshOrPullDown = "0";

    /**
     * 订单类型（单程、往返、改签）
     * 0：全部，1：国内，2：国际，3：改签
     */
    public int mOrderType = 0;

    /**
     * 行程状态（未实行 已实行）
     */
    public int mTravelTag = 1;

    /**
     * 机票类型（电子机票、纸质机票、电子发票）
     */
    public int mTicketType = 0;

    /**
     * Unannotated, so these keys are the field names.
     */
    public String staffId;
    public String TMCNo;
    public String CorpNo;
    @JSONField(name = "userNo")
    public String userNo;
}
