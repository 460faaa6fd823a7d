/*
 * Business-type code paired with its link address and a redirect flag.
 */
package com.na517.flight.model;

public class FlightBusinessLinkURL {

    public int businessType;//业务类型
    public String linkURL;//链接地址
    public String isOBT;//是否需要OBT重定向

}
