/*
 * Prepares a flight order for sharing. onHandleParam loads the order detail for the given order id
 * with the current account's numbers, stores it in mOrderInfo, and asks ShareWeatherPresent for
 * the weather at the first voyage's departure and arrival cities. notifyWeather takes the weather
 * list and builds the share items, a one-line summary and a per-ticket passenger list, then passes
 * them to the IShareOrder saved earlier. It reads both fields, so onHandleParam must have run
 * first. onSelectChannel rewrites the chosen share content into the JSON keys used for each
 * channel.
 */
package com.na517.flight.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.flight.data.FlightDataManager;
import com.na517.flight.data.req.OrderDetailRequest;
import com.na517.flight.data.res.InsuranceNewBos;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.na517.flight.data.res.VoyageInfoNewBo;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.InQueryWetherByCitySub;
import com.na517.flight.model.OrderShareResultModel;
import com.na517.flight.model.OutQueryWetherByCitySub;
import com.na517.flight.model.WeatherInfoRequest;
import com.na517.flight.share.ShareOrderActivity;
import com.na517.flight.share.model.OrderShareResult;
import com.na517.flight.share.model.PassengerInfo;
import com.na517.flight.share.support.IHandleAction;
import com.na517.flight.share.support.IShareWeather;
import com.na517.flight.share.support.ShareWeatherPresent;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.share.business.IShareOrder;

import java.util.ArrayList;

public class FlightForwardOrderAction implements IHandleAction<String>,IShareWeather {

    public static String FLIGHT_FORWARD_ORDER_ID = "YH_CLXT_DDFX_JP_YCP_LINK2";
    /**
     * Keys under which onSelectChannel stores the text: ORDER_MSG for channel 4, MAIL for channel
     * 5, and QQ_WEIXIN plus H5 for every other channel.
     */
    public static String FLIGHT_FORWARD_ORDER_MSG_KEY = "JP-YCP";
    public static String FLIGHT_FORWARD_H5_KEY = "JP-YCP-WEB";
    public static String FLIGHT_FORWARD_MAIL_KEY = "JP-YCP-YJ";
    public static String FLIGHT_FORWARD_QQ_WEIXIN_KEY = "JP-YCP-YL";

    /**
     * Both fields are set during onHandleParam and read in notifyWeather, so each result goes to
     * the IShareOrder of the latest request.
     */
    private IShareOrder mIShareOrder;
    private OrderDetailNewBean mOrderInfo;
    @Override
    public void onHandleParam(final ParentActivity context, IShareOrder shareOrder, String param) {
        this.mIShareOrder = shareOrder;
        OrderDetailRequest orderDetailRequest = new OrderDetailRequest();
        orderDetailRequest.Orderid = param;
        final FlightAccountInfo accinfo = FlightAccountInfo.getAccountInfo();
        orderDetailRequest.TMCNo = accinfo.tmcNo;
        orderDetailRequest.CorpNo = accinfo.companyNo;
        orderDetailRequest.UserNo = accinfo.staffId;

        FlightDataManager.getInstance().getOrderDetail(orderDetailRequest, new ResponseCallback() {

            @Override
            public void onLoading() {
                context.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                // Only voyage 0 is queried: departure city and time first, arrival second.
                // notifyWeather labels weatherList entry 0 as departure and entry 1 as arrival.
                mOrderInfo = JSON.parseObject(result, OrderDetailNewBean.class);
                // 天气
                WeatherInfoRequest weatherInfoRequest = new WeatherInfoRequest();
                ArrayList<InQueryWetherByCitySub> inQuerys = new ArrayList<>();
                InQueryWetherByCitySub inQueryWetherByCity = new InQueryWetherByCitySub();
                inQueryWetherByCity.city = mOrderInfo.voyageInfoBos.get(0).deptcitych;
                inQueryWetherByCity.date = mOrderInfo.voyageInfoBos.get(0).depttime;
                inQuerys.add(inQueryWetherByCity);
                InQueryWetherByCitySub inQueryWetherByCity2 = new InQueryWetherByCitySub();
                inQueryWetherByCity2.city = mOrderInfo.voyageInfoBos.get(0).arrcitych;
                inQueryWetherByCity2.date = mOrderInfo.voyageInfoBos.get(0).arrtime;
                inQuerys.add(inQueryWetherByCity2);
                weatherInfoRequest.inQueryWetherInfo = inQuerys;
                ShareWeatherPresent shareWeatherPresent = new ShareWeatherPresent();
                shareWeatherPresent.getWeatherInfo(FlightForwardOrderAction.this, context, weatherInfoRequest);
            }

            @Override
            public void onError(ErrorInfo error) {
                // This closes the loading dialog.
                context.dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    /**
     * Example result: 03月05日08:00-03月05日10:30【上海虹桥T2-北京首都T3】XX航空XX1234。 with 机场 removed from both
     * airport names and the terminals appended as given.
     */
    private static String getBaseModel(OrderDetailNewBean orderInfo){
		/*
				{日期+(出发时间-到达时间)}+{出发、到达机场，航司，航班号}
		*/
        VoyageInfoNewBo voyageInfo = orderInfo.voyageInfoBos.get(0);
        String formatDepttime = TimeUtils.getFormatTimeStr(voyageInfo.depttime, "MM月dd日");
        String hourDepttime = TimeUtils.getFormatTimeStr(voyageInfo.depttime, "HH:mm");
        String formatArrtime = TimeUtils.getFormatTimeStr(voyageInfo.arrtime, "MM月dd日");
        String hourArrtime = TimeUtils.getFormatTimeStr(voyageInfo.arrtime, "HH:mm");
        String airTPlusAllCity = formatDepttime+hourDepttime+"-"+formatArrtime+hourArrtime;
        String airPort = voyageInfo.deptairportch.replaceAll("机场", "");
        String arrivePort = voyageInfo.arrairportch.replaceAll("机场", "");
        String city = "【"+ voyageInfo.deptcitych  + airPort+ voyageInfo.orgjetquay + "-";
        String flightNo = voyageInfo.arrcitych + arrivePort + voyageInfo.dstjetquay + "】";
        String sellersign = voyageInfo.carriername + voyageInfo.flightno;
        return airTPlusAllCity + city+ flightNo+ sellersign+"。";

    }

    // 订单明细文字：票价、税费、保险、总价|服务费
    private static String getOrderDetail(OrderDetailNewBean orderWithLabel){
        StringBuilder sb  = new StringBuilder();
        // Price, tax and total come from the first ticket only, for example
        // 成人票￥800，税费￥70，意外险￥30，900，|20.
        TicketInfoNewBos ticketInfoBosMain = orderWithLabel.ticketInfoBos.get(0);
        sb.append(ticketInfoBosMain.passengertypename + "票￥" + ticketInfoBosMain.sellsalesprice + "，");
        // Tax is the airport charge plus the fuel charge, summed before printing: 50 and 20 give
        // 税费￥70.
        sb.append("税费￥" + ticketInfoBosMain.sellairrax.add(ticketInfoBosMain.selloilrax) + "，");
        // 保险
        for (InsuranceNewBos insuranceBo : orderWithLabel.insuranceInfos) {
            sb.append(insuranceBo.InsuranceTypeName + "￥" + insuranceBo.SellPrice + "，");
        }
        sb.append(ticketInfoBosMain.totalmoney + "，");
        sb.append("|");
        sb.append(orderWithLabel.orderInfoBo.servicefee);
        return  sb.toString();
    }

    @Override
    public void notifyWeather(ArrayList<OutQueryWetherByCitySub> weatherList) {
        OrderShareResult orderShareResult = new OrderShareResult();
        ArrayList<OrderShareResultModel> orderShareResultModels = new ArrayList<>();
        OrderShareResultModel orderShareResultModel = new OrderShareResultModel();
        // Items in display order: ID number and ticket number with no value, ticket price, order
        // detail text, then weather only when weatherList is non-null. isChecked is set on ticket
        // number and weather and left at its default on the others.
        orderShareResultModel.typeName = "证件号";
        orderShareResultModels.add(orderShareResultModel);
        OrderShareResultModel orderShareResultModel11 = new OrderShareResultModel();
        orderShareResultModel11.typeName = "票号";
        orderShareResultModel11.isChecked = true;
        orderShareResultModels.add(orderShareResultModel11);
        OrderShareResultModel orderShareResultModel2 = new OrderShareResultModel();
        orderShareResultModel2.typeName = "票价";
        orderShareResultModel2.typeValue = "" + mOrderInfo.ticketInfoBos.get(0).sellsalesprice;
        orderShareResultModels.add(orderShareResultModel2);
        OrderShareResultModel orderShareResultModel3 = new OrderShareResultModel();
        orderShareResultModel3.typeName = "订单明细";
        String orderDetail = getOrderDetail(mOrderInfo);
        orderShareResultModel3.typeValue = orderDetail;
        orderShareResultModels.add(orderShareResultModel3);
        // 天气
        if (weatherList != null) {
            OrderShareResultModel orderShareResultModel4 = new OrderShareResultModel();
            orderShareResultModel4.typeName = "天气";
            orderShareResultModel4.typeValue = "出发机场" + weatherList.get(0).wether + "，"
                    + weatherList.get(0).temperature + "，" + "到达机场"
                    + weatherList.get(1).wether + "，"
                    + weatherList.get(1).temperature+"。";
            orderShareResultModel4.isChecked = true;
            orderShareResultModels.add(orderShareResultModel4);
        }

        orderShareResult.baseModel = getBaseModel(mOrderInfo);
        orderShareResult.orderShareResultModels = orderShareResultModels;
        ArrayList<PassengerInfo> passengerInfoList = new ArrayList<>();
        // One PassengerInfo per ticket, each converted by FlightUtils and pre-checked, before the
        // whole result goes to the IShareOrder given in onHandleParam.
        for (TicketInfoNewBos ticket : mOrderInfo.ticketInfoBos) {
            PassengerInfo passengerInfo = new PassengerInfo();
            passengerInfo.ticketInfos = FlightUtils.convertTicketInfoBos(ticket);
            passengerInfo.ticketInfos.isChecked = true;
            passengerInfoList.add(passengerInfo);
        }
        orderShareResult.passengerInfoLists = passengerInfoList;
        orderShareResult.orderid = mOrderInfo.orderInfoBo.orderid;
        mIShareOrder.notifyResult(orderShareResult);
    }

    @Override
    public String onSelectChannel(String channelId, String result) {
        // Null or empty content is returned unchanged.
        if (result == null || "".equals(result)) {
            return result;
        }
        // Example: channel 4 returns the SHARE_CONTENT_KEY text under JP-YCP, and channel 5 puts
        // it under JP-YCP-YJ. Any other channel, including a null id, gets the text under
        // JP-YCP-YL and the H5 content under JP-YCP-WEB.
        JSONObject jsonObject = JSONObject.parseObject(result);
        // 微信等第三方消息内容
        String msg = jsonObject.getString(ShareOrderActivity.SHARE_CONTENT_KEY);
        // h5页面内容
        String shareWeb = jsonObject.getString(ShareOrderActivity.SHARE_H5_KEY);
        JSONObject jsonSubContent = new JSONObject();
        // 直接转投和其他消息类型要单独组装
        if ("5".equals(channelId)) {
            jsonSubContent.put(FLIGHT_FORWARD_MAIL_KEY, msg);
        } else if("4".equals(channelId)) {
            jsonSubContent.put(FLIGHT_FORWARD_ORDER_MSG_KEY, msg);
        } else {
            jsonSubContent.put(FLIGHT_FORWARD_QQ_WEIXIN_KEY, msg);
            jsonSubContent.put(FLIGHT_FORWARD_H5_KEY, shareWeb);
        }
        result = jsonSubContent.toJSONString();
        return result;
    }
}
