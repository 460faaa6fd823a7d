/*
 * Contract for loading the user's order list; the List of OrderInfo comes back through the
 * HotelDataResponse callback, not as a return value.
 */
package com.na517.hotel.data.interfaces;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.bean.HotelOrderListReq;
import com.na517.hotel.data.bean.OrderInfo;

import java.util.List;

public interface HOrderListRepository {
    void getMyOrderList(HotelOrderListReq hotelOrderListReq , HotelDataResponse<List<OrderInfo>> response);
}
