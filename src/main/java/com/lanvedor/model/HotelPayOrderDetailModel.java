/*
 * Serializable hotel order summary whose fields are all strings, counts and fees included, so any
 * arithmetic needs parsing first; hotelPriceDetails holds the HotelPriceDetail rows.
 */
package com.lanvedor.model;

import java.io.Serializable;
import java.util.List;

public class HotelPayOrderDetailModel implements Serializable {
    public String customerName;
    public String customerPhoneNumber;
    public String hotelName;
    public String arriveHotelDate;
    public String leaveHotelDate;
    public String hasBreakFast;
    public String sumDay;
    public String wifi;
    public String bedType;
    public String serviceFee;
    public String window;
    public String arriveHotelAtLeast;
    public String roomType;
    public List<HotelPriceDetail> hotelPriceDetails;
}
