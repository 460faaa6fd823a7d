/*
 * Builds the shareable summary of an issued train ticket. onHandleParam fetches the order detail
 * by ticket order number and resolves the departure and arrival stations to city names. It then
 * either requests weather for both cities or goes straight to notifyWeather with null.
 * notifyWeather turns the stored order into labelled share items, a heading line and per-passenger
 * entries, and hands them to the IShareOrder given earlier. The detail lives in a field, so
 * notifyWeather only works after a successful detail response; onSelectChannel later rewraps the
 * composed message under channel-specific keys.
 */
package com.lanvedor.business.share.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.share.ShareOrderActivity;
import com.lanvedor.business.railway.RailwayForwardOrderDetailReq;
import com.lanvedor.business.railway.RailwayForwardOrderDetailRes;
import com.lanvedor.business.railway.RailwayPassenger;
import com.lanvedor.business.share.IHandleAction;
import com.lanvedor.business.share.IShareOrder;
import com.lanvedor.business.share.IShareWeather;
import com.lanvedor.business.share.ShareWeatherPresent;
import com.lanvedor.business.share.model.OrderShareResult;
import com.lanvedor.business.share.model.PassengerInfo;
import com.lanvedor.model.InQueryWetherByCitySub;
import com.lanvedor.model.OrderShareResultModel;
import com.lanvedor.model.OutQueryWetherByCitySub;
import com.lanvedor.model.WeatherInfoRequest;
import com.na517.publiccomponent.db.dbHandle.CityRealmHandle;
import com.tools.common.activity.ParentActivity;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * Description:转发火车机票的功能
 */
public class RailwayForwardOrderAction implements IHandleAction<String>, IShareWeather {
    /**
     * 转发火车机票行程单的orderId
     */
    public static final String RAILWAY_FORWARD_ORDER_ID = "YH_CLXT_DDFX_HCP_YCP_LINK2";

    /**
     * 转发火车机票的消息
     */
    public static final String RAILWAY_FORWARD_MSG_KEY = "HCP-YCP";

    /**
     * 转发火车机票的QQ微信key
     */
    public static final String RAILWAY_FORWARD_QQ_WEIXIN_KEY = "HCP-YCP-YL";

    /**
     * 转发火车机票的邮件key
     */
    public static final String RAILWAY_FORWARD_EMAIL_KEY = "HCP-YCP-YJ";

    /**
     * 转发火车机票的短信加H5连接。。。
     */
    public static final String RAILWAY_FORWARD_H5_KEY = "HCP-YCP-WEB";

    /**
     * Receiver of the finished result; kept in a field because notifyWeather runs later, from a
     * callback, not inside onHandleParam.
     */
    private IShareOrder mIShareOrder;
    /**
     * Parsed detail response; notifyWeather and getBaseModel read everything from it, so both
     * depend on onSuccess having set it first.
     */
    private RailwayForwardOrderDetailRes mOrderInfo;

    /**
     * 根据出票订单号查询订单详情
     *
     * @param key
     */
    @Override
    public void onHandleParam(final ParentActivity context, IShareOrder shareOrder, String key) {
        MobclickAgent.onEvent(context, "FXYW-HCP-YCP");
        mIShareOrder = shareOrder;
        RailwayForwardOrderDetailReq railwayForwardOrderDetailReq = new RailwayForwardOrderDetailReq();
        // The key is sent as the issued-ticket order number, with isOutTicket set to true for this
        // lookup.
        railwayForwardOrderDetailReq.outTicketOrderId = key;
        railwayForwardOrderDetailReq.isOutTicket = true;
        NetWorkUtils.start(context, "http://api.example/trainTicket/api", "queryTrainOrderDetail", railwayForwardOrderDetailReq, new ResponseCallback() {
            @Override
            public void onLoading() {
                context.showLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                // The raw response is parsed straight into the detail model and stored for the
                // later weather step.
                mOrderInfo = JSON.parseObject(response, RailwayForwardOrderDetailRes.class);
                // 获取城市名称
                String fromCityStr = new CityRealmHandle().getCityByLikeName(mOrderInfo.fromStation, BizType.TRAIN).realmGet$chineseName();
                String arriveCityStr = new CityRealmHandle().getCityByLikeName(mOrderInfo.arriveStation, BizType.TRAIN).realmGet$chineseName();
                // Weather is skipped only when both names are empty; if just one resolves, the
                // request still goes out with both city entries.
                if (StringUtils.isEmpty(fromCityStr) && StringUtils.isEmpty(arriveCityStr)) {
                    // Without any city name the dialog is closed here and the result is built at
                    // once, with no weather item.
                    context.dismissLoadingDialog();
                    notifyWeather(null);
                    return;
                }
                // Both entries are added, departure first and arrival second; notifyWeather relies
                // on this order when it reads the weather reply by index.
                WeatherInfoRequest weatherInfo = new WeatherInfoRequest();
                ArrayList<InQueryWetherByCitySub> cityInfo = new ArrayList<>();
                InQueryWetherByCitySub fromCityInfo = new InQueryWetherByCitySub();
                fromCityInfo.city = fromCityStr;
                fromCityInfo.date = mOrderInfo.fromTime;
                cityInfo.add(fromCityInfo);

                InQueryWetherByCitySub arriveCityInfo = new InQueryWetherByCitySub();
                arriveCityInfo.city = arriveCityStr;
                arriveCityInfo.date = mOrderInfo.arriveTime;
                cityInfo.add(arriveCityInfo);
                weatherInfo.inQueryWetherInfo = cityInfo;

                ShareWeatherPresent presenter = new ShareWeatherPresent();
                // The presenter receives this action as the IShareWeather to report back to,
                // together with the activity and the request.
                presenter.getWeatherInfo(RailwayForwardOrderAction.this, context, weatherInfo);
            }

            @Override
            public void onError(ErrorInfo error) {
                // On a failed detail request only the dialog is closed; notifyResult is not called
                // from this callback, so no result is delivered.
                context.dismissLoadingDialog();
            }
        });
    }

    /**
     * 拿到天气信息之后，通知界面更新
     */
    @Override
    public void notifyWeather(ArrayList<OutQueryWetherByCitySub> wetherByCityInfo) {
        // Items are appended in a fixed order: ID number, pickup number, order detail, then
        // weather if present; only the pickup number and weather get a value and are marked
        // checked here.
        OrderShareResult orderShareResult = new OrderShareResult();
        ArrayList<OrderShareResultModel> orderShareResultModels = new ArrayList<>();

        // 1.处理证件号
        OrderShareResultModel passengerName = new OrderShareResultModel();
        passengerName.typeName = "证件号";
        orderShareResultModels.add(passengerName);

        // 2.处理取票号
        OrderShareResultModel ticketNoModel = new OrderShareResultModel();
        ticketNoModel.typeName = "取票号";
        ticketNoModel.typeValue = "取票号" + mOrderInfo.ticketNo + "，";
        ticketNoModel.isChecked = true;
        orderShareResultModels.add(ticketNoModel);

        // 3.处理订单明细
        OrderShareResultModel orderDetailResultModel = new OrderShareResultModel();
        orderDetailResultModel.typeName = "订单明细";
        orderShareResultModels.add(orderDetailResultModel);

        // 4.处理天气
        if (wetherByCityInfo != null) {
            OrderShareResultModel wetherModel = new OrderShareResultModel();
            wetherModel.typeName = "天气";
            // Index 0 is read as the departure station and index 1 as the arrival, mirroring the
            // request order; the text runs departure weather, temperature, then arrival weather,
            // temperature.
            wetherModel.typeValue = "出发车站" + wetherByCityInfo.get(0).wether + "，" + wetherByCityInfo.get(0).temperature
                    + "，到达车站" + wetherByCityInfo.get(1).wether + "，" + wetherByCityInfo.get(1).temperature + "。";
            wetherModel.isChecked = true;
            orderShareResultModels.add(wetherModel);
        }

        orderShareResult.baseModel = getBaseModel();
        orderShareResult.orderShareResultModels = orderShareResultModels;
        // 添加乘机人
        ArrayList<PassengerInfo> passengerInfoLists = new ArrayList<>();
        for (RailwayPassenger railwayPassenger : mOrderInfo.trainPassengerList) {
            PassengerInfo passengerInfo = new PassengerInfo();
            // The total supplier service charge is split evenly across passengers and rounded
            // half-up to two decimals, so 10.0 over 3 passengers gives 3.33 each. Double.toString
            // keeps the decimal text, so 0.1 stays 0.1 instead of the binary expansion that new
            // BigDecimal(double) would give.
            railwayPassenger.serviceFee = new BigDecimal(Double.toString(mOrderInfo.supplyServiceChargeAmount)).
                    divide(new BigDecimal(mOrderInfo.trainPassengerList.size()), 2, RoundingMode.HALF_UP);
            passengerInfo.railwayPassengers = railwayPassenger;
            // The checked flag is set on the passenger object taken from the response itself.
            passengerInfo.railwayPassengers.isChecked = true;
            passengerInfoLists.add(passengerInfo);
        }
        orderShareResult.passengerInfoLists = passengerInfoLists;
        orderShareResult.orderid = mOrderInfo.orderID;
        mIShareOrder.notifyResult(orderShareResult);
    }


    @Override
    public String onSelectChannel(String channelName, String shareSms) {
        // Null or empty input is returned unchanged; otherwise the result is a new JSON object
        // holding only the keys chosen below, so any other fields of the input are dropped.
        if (shareSms != null && !"".equals(shareSms)) {
            JSONObject jsonObject = JSONObject.parseObject(shareSms);
            String normalMsg = jsonObject.getString(ShareOrderActivity.SHARE_CONTENT_KEY);
            String normalIsMS = jsonObject.getString(ShareOrderActivity.SHARE_H5_KEY);
            JSONObject smsJsonObject = new JSONObject();
            // Channel "5" stores the message under RAILWAY_FORWARD_EMAIL_KEY, "4" under
            // RAILWAY_FORWARD_MSG_KEY, and every other channel under RAILWAY_FORWARD_QQ_WEIXIN_KEY
            // plus the H5 value under RAILWAY_FORWARD_H5_KEY.
            if ("5".equals(channelName)) {
                smsJsonObject.put(RAILWAY_FORWARD_EMAIL_KEY, normalMsg);
            } else if ("4".equals(channelName)) {
                smsJsonObject.put(RAILWAY_FORWARD_MSG_KEY, normalMsg);
            } else {
                smsJsonObject.put(RAILWAY_FORWARD_QQ_WEIXIN_KEY, normalMsg);
                smsJsonObject.put(RAILWAY_FORWARD_H5_KEY, normalIsMS);
            }
            shareSms = smsJsonObject.toJSONString();
        }
        return shareSms;
    }

    private String getBaseModel() {
        // Heading line: departure time as month, day, hour and minute, the two stations inside
        // 【from-arrive】, then the train code and 次 with a trailing comma so item texts can follow.
        String baseModel = TimeUtils.getFormatTimeStr(mOrderInfo.fromTime, "MM月dd日HH:mm") +
                "【" + mOrderInfo.fromStation + "-" + mOrderInfo.arriveStation + "】" +
                mOrderInfo.trainCode + "次，";
        return baseModel;
    }
}
