/*
 * Hotel detail request; the only thing it carries is hId.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;

public class HotelDetailReq implements Serializable{

    public String hId;
}
