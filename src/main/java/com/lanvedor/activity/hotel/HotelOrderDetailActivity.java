package com.lanvedor.activity.hotel;

/**
 * 酒店订单列表、订单详情、收藏等H5页面：与酒店H5页面同一外壳
 */
public class HotelOrderDetailActivity extends HotelActivity {
}
