/*
 * Holds a city and a free-text address as the query for a place lookup.
 */
package com.na517.flight.data.req;

import java.io.Serializable;

public class SearchPoiReq implements Serializable{

    /*    商务通的车辆   查询接口请求参数*/
    public String city;

    public String address;
}
