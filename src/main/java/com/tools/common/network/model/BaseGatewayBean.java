/*
 * Fields parsed from a gateway error body; status selects which message is reported.
 */
package com.tools.common.network.model;

/**
 * Description:   后台出错bean
 */
public class BaseGatewayBean {

    public String timestamp;

    public int status;

    public String error;

    public String message;

    public String path;

}
