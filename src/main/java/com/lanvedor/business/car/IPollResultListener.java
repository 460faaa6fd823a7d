/*
 * Callback that receives a sale order id as the result of polling.
 */
package com.lanvedor.business.car;

public interface IPollResultListener {
    /***
     * 轮询结果
     *
     * @param saleOrderId
     */
    public void OnPollResult(String saleOrderId);
}
