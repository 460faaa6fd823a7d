/*
 * Holds the share text and the parameters passed when sharing an order, including an H5 variant
 * and separate content for car mail sharing.
 */
package com.na517.flight.data.req;

import java.io.Serializable;

public class ShareOrderContentRequest implements Serializable {
    public String shareContent;
    public String shareOrderContentParam;
    public String shareOrderH5Param;
    public String mailCarShareContent;
}
