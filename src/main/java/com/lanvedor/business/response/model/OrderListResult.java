package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 机票订单列表
 *
 */
public class OrderListResult extends BaseBean {

    /**
     * 订单列表
     */
    @JSONField(name = "airOrderReportInfoList")
    public ArrayList<MTicketOrderInfoVo> mTicketOrderInfoVos;
}
