/*
 * Fully qualified activity class names that RoterUtils passes to Intent.setClassName. The fields
 * are static but not final, so reassigning one changes the target of every later launch that reads
 * it.
 */
package com.tools.common.router;

public class RouterMap {
    /**
     * Used by both startToBuinesss and paySuccessToPage.
     */
    public static String HOME_MAIN = "com.lanvedor.activity.TravelMainActivity";
    public static String FAVOR_HOTEL = "com.lanvedor.activity.hotel.HotelFavorActivity";
    public static String BIND_ACCOUNT = "com.lanvedor.activity.AddAccountActivity";
    public static String RAILWAY_SHARE = "com.lanvedor.activity.share.RailwayForwardOrderActivity";
    public static String REFUND_RAILWAY_SHARE = "com.lanvedor.activity.share.RailwayRefundOrderActivity";
    public static String ORDER_ENTRY_PAGE = "com.lanvedor.activity.OrderEntryActivity";

    /**
     * 目标页.FlightNewOrderListActivity
     */
    public static String FLIGHT_ORDER_LIST_PAGE = "com.na517.flight.activity.FlightNewOrderListActivity";
}
