/*
 * One row of hotelPrice, roomSum and arriveHotelDate, each kept as a string.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class HotelPriceDetail implements Serializable {
    public String hotelPrice;
    public String roomSum;
    public String arriveHotelDate;
}
