/*
 * Supplies the default address query as a JSONObject and receives the resulting FrequentAddress.
 */
package com.lanvedor.business.flight;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.response.model.FrequentAddress;

/**
 * 获取地址
 */
public interface IBusinessGetAddress {
    public JSONObject getDefaultAddressQueryParameter();
    public void loadAddress(FrequentAddress result);
}
