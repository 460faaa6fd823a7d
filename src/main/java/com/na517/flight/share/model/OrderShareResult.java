/*
 * Carries what the share screen displays: selectable rows, passengers, the fixed summary text, the
 * order and refund ids, and car-related share parameters.
 */
package com.na517.flight.share.model;

import com.na517.flight.model.OrderShareResultModel;
import com.na517.flight.model.ShareOrderCarParam;

import java.util.ArrayList;

/**
 * 电子登记条模型
 * */
public class OrderShareResult {

    public ArrayList<OrderShareResultModel> orderShareResultModels;//显示选择的数据
    public ArrayList<PassengerInfo> passengerInfoLists;
    /**
     * The flight share actions fill this with the summary line built by their getBaseModel
     * methods.
     */
    public String baseModel;        //固定文字拼写
    public String mailCarShareContentBaseModel; //邮箱登机牌
    public String orderid;
    public String refundOrderId;//机票退票单号
    public ShareOrderCarParam carParam;//用车发电子登机牌相关参数

}
