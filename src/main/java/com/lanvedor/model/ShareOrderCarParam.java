/*
 * Plain holder for a shared order's IDs, status and creation time.
 */
package com.lanvedor.model;

/**
 * 分享 订单
 */
public class ShareOrderCarParam {

    public String keyid;
    public String orderid;
    public int status;

    public String ordercreatetime;//订单创建时间

}
