/*
 * Turns a flight ticket-change order into shareable content through the same two-step chain as the
 * car action. onHandleParam queries the change-ticket detail for an order id plus the account's
 * TMC, company and user numbers; its success requests weather for the first voyage's departure and
 * arrival cities; and notifyWeather builds the OrderShareResult for the IShareOrder listener. The
 * listener and the parsed detail live in fields between these steps, so notifyWeather depends on a
 * successful detail request first. onSelectChannel maps the chosen content onto the key for the
 * selected channel.
 */
package com.lanvedor.business.share.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.share.ShareOrderActivity;
import com.lanvedor.business.request.model.MRescheduleDetailRequest;
import com.lanvedor.business.response.model.ChangeOrderDetailVo;
import com.lanvedor.business.response.model.ChangeTicketInfoBo;
import com.lanvedor.business.response.model.MChangeVoyageInfo;
import com.lanvedor.business.response.model.TicketInfoBos;
import com.lanvedor.business.share.IHandleAction;
import com.lanvedor.business.share.IShareOrder;
import com.lanvedor.business.share.IShareWeather;
import com.lanvedor.business.share.ShareWeatherPresent;
import com.lanvedor.business.share.model.OrderShareResult;
import com.lanvedor.business.share.model.PassengerInfo;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.model.InQueryWetherByCitySub;
import com.lanvedor.model.OrderShareResultModel;
import com.lanvedor.model.OutQueryWetherByCitySub;
import com.lanvedor.model.WeatherInfoRequest;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.TimeUtils;

import java.util.ArrayList;

public class FlightEndorseOrderAction implements IHandleAction<String>, IShareWeather {
    /**
     * Set by onHandleParam and its response, then read by notifyWeather.
     */
    private IShareOrder mIShareOrder;
    private ChangeOrderDetailVo mChangeOrderInfo;
    public static String FLIGHT_EDORSE_ORDER_ID = "YH_CLXT_DDFX_JP_YGQ_LINK2";
    /**
     * Keys for the JSON from onSelectChannel: message, H5 link, mail, and the QQ/WeChat text.
     */
    public static String FLIGHT_EDORSE_ORDER_MSG_KEY = "JP-YGQ";
    public static String FLIGHT_EDORDER_H5_KEY = "JP-YGQ-WEB";
    public static String FLIGHT_EDORSE_MAIL_KEY = "JP-YGQ-YJ";
    public static String FLIGHT_EDORSE_QQ_WEIXIN_KEY = "JP-YGQ-YL";//微信跟qq的key相同


    @Override
    public void onHandleParam(final ParentActivity context, final IShareOrder iShareOrder, String param) {
        mIShareOrder = iShareOrder;
        MRescheduleDetailRequest changeeDtailRequest = new MRescheduleDetailRequest();
        changeeDtailRequest.Orderid = param;
        // The account numbers come from the application's current account info.
        changeeDtailRequest.TMCNo = Na517Application.getInstance().getAccountInfo().getmTMCNo();
        changeeDtailRequest.CorpNo = Na517Application.getInstance().getAccountInfo().getCompanyID();
        changeeDtailRequest.UserNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        NetWorkUtils.start(context, UrlFlightPath.FLIGHT_ROOT_PATH, "QueryChangeTicketDetail", changeeDtailRequest,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        // This dialog is closed by ShareWeatherPresent after the weather step, or
                        // by onError below.
                        context.showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Stored for notifyWeather, which builds every text from it.
                        mChangeOrderInfo = JSON.parseObject(result, ChangeOrderDetailVo.class);
                        WeatherInfoRequest weatherInfoRequest = new WeatherInfoRequest();
                        ArrayList<InQueryWetherByCitySub> inQueryWetherByCitySubs = new ArrayList<InQueryWetherByCitySub>();
                        InQueryWetherByCitySub weatherCity = new InQueryWetherByCitySub();
                        // Weather is requested first for the first voyage's departure city at its
                        // departure time, then for its arrival city at its arrival time;
                        // notifyWeather relies on this order, reading index 0 as departure and 1
                        // as arrival.
                        weatherCity.city = mChangeOrderInfo.Voyages.get(0).DeptCityCh;
                        weatherCity.date = mChangeOrderInfo.Voyages.get(0).DeptTime;
                        inQueryWetherByCitySubs.add(weatherCity);

                        InQueryWetherByCitySub weatherCity1 = new InQueryWetherByCitySub();
                        weatherCity1.city = mChangeOrderInfo.Voyages.get(0).ArrCityCh;
                        weatherCity1.date = mChangeOrderInfo.Voyages.get(0).ArrTime;
                        inQueryWetherByCitySubs.add(weatherCity1);

                        weatherInfoRequest.inQueryWetherInfo = inQueryWetherByCitySubs;
                        ShareWeatherPresent shareWeatherPresent = new ShareWeatherPresent();
                        // This object is passed as the listener, so the flow continues in
                        // notifyWeather.
                        shareWeatherPresent.getWeatherInfo(FlightEndorseOrderAction.this, context, weatherInfoRequest);

                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // On failure only the dialog closes, and no result reaches the listener.
                        context.dismissLoadingDialog();

                    }
                });
    }

    /**
     * Builds the template from the voyage whose VoyageType is 1; when several match, the loop
     * keeps the last one, and when none match it returns an empty string.
     */
    private String getBaseModel(ChangeOrderDetailVo bean) {
        StringBuilder result = new StringBuilder();
        MChangeVoyageInfo changeOrderInfo = null;
        for (MChangeVoyageInfo voyageInfoTemp : bean.Voyages) {
            if (voyageInfoTemp.VoyageType == 1) {
                changeOrderInfo = voyageInfoTemp;
            }
        }
        // This voyage can differ from the first voyage used for the weather request.
        if (changeOrderInfo != null) {
            // Result shape: 订单改至, departure date and time, '-', arrival date and time, then 【city,
            // airport and terminal for each end joined by '-'】, then carrier name and flight
            // number followed by a comma.
            result.append("订单改至");
            result.append(TimeUtils.getFormatTimeStr(changeOrderInfo.DeptTime, "MM月dd日") + TimeUtils.getFormatTimeStr(changeOrderInfo.DeptTime, "HH:mm")
                    + "-");
            result.append(TimeUtils.getFormatTimeStr(changeOrderInfo.ArrTime, "MM月dd日") + TimeUtils.getFormatTimeStr(changeOrderInfo.ArrTime, "HH:mm"));
            // The 机场 suffix is removed from airport names, so "XX机场" becomes "XX" before it is
            // joined to the city name.
            String dep = changeOrderInfo.DeptAirportCh.replaceAll("机场", "");
            String arr = changeOrderInfo.ArrAirportCh.replaceAll("机场", "");
            result.append("【" + changeOrderInfo.DeptCityCh + dep + changeOrderInfo.OrgJetquay + "-" + changeOrderInfo.ArrCityCh + arr + changeOrderInfo.DstJetquay + "】");
            result.append(changeOrderInfo.CarrierName + changeOrderInfo.FlightNo + "，");
        }
        return result.toString();
    }

    @Override
    public void notifyWeather(ArrayList<OutQueryWetherByCitySub> wetherByCityInfo) {
        OrderShareResult orderShareResult = new OrderShareResult();
        ArrayList<OrderShareResultModel> orderShareResultModels = new ArrayList<OrderShareResultModel>();
        OrderShareResultModel orderShareResultModel = new OrderShareResultModel();
        // The ID-number row has no value and is not marked checked, while the ticket-number row
        // below starts checked.
        orderShareResultModel.typeName = "证件号";
        orderShareResultModels.add(orderShareResultModel);

        OrderShareResultModel orderShareResultModela = new OrderShareResultModel();
        orderShareResultModela.typeName = "票号";
        orderShareResultModela.isChecked = true;
        orderShareResultModels.add(orderShareResultModela);

        OrderShareResultModel orderShareResultModelb = new OrderShareResultModel();
        orderShareResultModelb.typeName = "改签金额";
        // The fee becomes text through string concatenation.
        orderShareResultModelb.typeValue = mChangeOrderInfo.Order.ChangeTickFee + "";
        orderShareResultModels.add(orderShareResultModelb);

        // The weather row is added only when weather arrived and starts checked; it reads entry 0
        // as the departure airport and entry 1 as the arrival airport, matching the request order
        // in onSuccess.
        if (wetherByCityInfo != null) {
            OrderShareResultModel orderShareResultModelc = new OrderShareResultModel();
            orderShareResultModelc.typeName = "天气";
            orderShareResultModelc.isChecked = true;
            orderShareResultModelc.typeValue = "出发机场" + wetherByCityInfo.get(0).wether + "，" + wetherByCityInfo.get(0).temperature + "。" +
                    "到达机场" + wetherByCityInfo.get(1).wether + "，" + wetherByCityInfo.get(1).temperature + "。";
            orderShareResultModels.add(orderShareResultModelc);
        }
        ArrayList<PassengerInfo> passengerInfos = new ArrayList<PassengerInfo>();//此处数据重新组装
        // Each change ticket is copied into a new TicketInfoBos marked checked, and
        // railwayPassengers stays null for flight entries.
        for (ChangeTicketInfoBo ticketInfoBo : mChangeOrderInfo.Tickets) {
            PassengerInfo passengerInfo = new PassengerInfo();
            TicketInfoBos tempTicketInfoBo = new TicketInfoBos();
            tempTicketInfoBo.cardno = ticketInfoBo.CardNo;
            tempTicketInfoBo.cardtypename = ticketInfoBo.CardTypeName;
            tempTicketInfoBo.isChecked = true;
            tempTicketInfoBo.ticketno = ticketInfoBo.TicketNo;
            tempTicketInfoBo.username = ticketInfoBo.UserName;
            passengerInfo.ticketInfos = tempTicketInfoBo;
            passengerInfos.add(passengerInfo);
        }
        orderShareResult.passengerInfoLists = passengerInfos;
        orderShareResult.orderShareResultModels = orderShareResultModels;
        orderShareResult.baseModel = getBaseModel(mChangeOrderInfo);//模板内容
        // Unlike the car action, no carParam or mail body is set, so those fields stay null.
        orderShareResult.orderid = mChangeOrderInfo.Order.OrderId;
        mIShareOrder.notifyResult(orderShareResult);

    }

    @Override
    public String onSelectChannel(String category, String originContent) {
        if (originContent != null && !"".equals(originContent)) {
            JSONObject obj = JSONObject.parseObject(originContent);
            String shareCotent = obj.getString(ShareOrderActivity.SHARE_CONTENT_KEY);
            String shareH5Url = obj.getString(ShareOrderActivity.SHARE_H5_KEY);
            JSONObject resultJobj = new JSONObject();
            // Category "5" maps to JP-YGQ-YJ, "4" to JP-YGQ, and any other category to JP-YGQ-YL
            // plus JP-YGQ-WEB carrying the H5 link.
            if ("5".equals(category)) {
                resultJobj.put(FLIGHT_EDORSE_MAIL_KEY, shareCotent);
            } else if ("4".equals(category)) {
                resultJobj.put(FLIGHT_EDORSE_ORDER_MSG_KEY, shareCotent);
            } else {
                resultJobj.put(FLIGHT_EDORSE_QQ_WEIXIN_KEY, shareCotent);
                resultJobj.put(FLIGHT_EDORDER_H5_KEY, shareH5Url);
            }
            originContent = resultJobj.toJSONString();
        }
        return originContent;
    }
}
