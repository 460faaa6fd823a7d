/*
 * Result built by an order action and handed to IShareOrder.notifyResult: selectable rows,
 * passenger entries, template text, mail body, order identifiers and car order parameters.
 */
package com.lanvedor.business.share.model;

import com.lanvedor.model.OrderShareResultModel;
import com.lanvedor.model.ShareOrderCarParam;

import java.util.ArrayList;

public class OrderShareResult {

    public ShareOrderCarParam carParam;
    public ArrayList<OrderShareResultModel> orderShareResultModels;
    public ArrayList<PassengerInfo> passengerInfoLists;
    public String baseModel;
    public String mailCarShareContentBaseModel;
    public String refundOrderId;
    public String orderid;


}
