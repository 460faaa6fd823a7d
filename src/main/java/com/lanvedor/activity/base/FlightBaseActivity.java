package com.lanvedor.activity.base;

/**
 * 机票订单页面（订单详情、改签、退票）的基类
 */
public class FlightBaseActivity extends BaseActivity {
}
