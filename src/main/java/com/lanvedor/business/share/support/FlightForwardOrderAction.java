/*
 * Builds the share payload for a flight ticket order in two network steps, then re-keys the shared
 * text for each channel. onHandleParam fetches the ticket detail and keeps it in mOrderInfo. It
 * then asks ShareWeatherPresent for weather at the first voyage's departure and arrival cities,
 * passing this object as the IShareWeather listener. notifyWeather turns mOrderInfo plus the
 * weather into an OrderShareResult for mIShareOrder, so it depends on onHandleParam having stored
 * both fields first. onSelectChannel does not use that state; it only re-keys the chosen text.
 */
package com.lanvedor.business.share.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.share.ShareOrderActivity;
import com.lanvedor.business.response.model.InsuranceBos;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.business.response.model.TicketInfoBos;
import com.lanvedor.business.response.model.VoyageInfoBo;
import com.lanvedor.business.share.IHandleAction;
import com.lanvedor.business.share.IShareOrder;
import com.lanvedor.business.share.IShareWeather;
import com.lanvedor.business.share.ShareWeatherPresent;
import com.lanvedor.business.share.model.OrderShareResult;
import com.lanvedor.business.share.model.PassengerInfo;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.InQueryWetherByCitySub;
import com.lanvedor.model.OrderShareResultModel;
import com.lanvedor.model.OutQueryWetherByCitySub;
import com.lanvedor.model.WeatherInfoRequest;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

public class FlightForwardOrderAction implements IHandleAction<String>, IShareWeather {

    /**
     * 埋点
          */
    public static String FLIGHT_FORWARD_ORDER_ID = "YH_CLXT_DDFX_JP_YCP_LINK2";
    /**
     * Keys used as JSON field names in onSelectChannel: the message key for channel 4, the mail
     * key for channel 5, and the QQ/WeChat and H5 keys for every other channel.
     */
    public static String FLIGHT_FORWARD_ORDER_MSG_KEY = "JP-YCP";
    public static String FLIGHT_FORWARD_H5_KEY = "JP-YCP-WEB";
    public static String FLIGHT_FORWARD_MAIL_KEY = "JP-YCP-YJ";
    public static String FLIGHT_FORWARD_QQ_WEIXIN_KEY = "JP-YCP-YL";


    /**
     * Order detail parsed in onSuccess and read later by notifyWeather, getBaseModel and
     * getOrderDetail; it stays null until the ticket query succeeds.
     */
    private OrderDetailBean mOrderInfo;
    /**
     * Receiver of the finished share result, kept as a field because the result is built later in
     * notifyWeather rather than inside onHandleParam.
     */
    private IShareOrder mIShareOrder;

    @Override
    public void onHandleParam(final ParentActivity context, final IShareOrder iShareOrder, String param) {
        mIShareOrder = iShareOrder;
        JSONObject requestParam = new JSONObject();
        requestParam.put("Orderid", param);
        // Tenant, company and staff identifiers come from the logged-in account, with the staff ID
        // filling UserNo.
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        requestParam.put("TMCNo", accountInfo.getmTMCNo());
        requestParam.put("CorpNo", accountInfo.getCompanyID());
        requestParam.put("UserNo", accountInfo.getStaffID());
        // The query is asynchronous, so the callbacks run later, and onSuccess only starts the
        // weather request instead of delivering a result itself.
        NetWorkUtils.start(context, UrlFlightPath.FLIGHT_ROOT_PATH, "QueryTicketDetail", requestParam, new ResponseCallback() {
            @Override
            public void onLoading() {
                context.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                // Replaces any earlier order; the weather reply that follows reads this field.
                mOrderInfo = JSON.parseObject(result, OrderDetailBean.class);
                WeatherInfoRequest weatherInfoRequest = new WeatherInfoRequest();
                ArrayList<InQueryWetherByCitySub> inQueryWetherByCitySubs = new ArrayList<InQueryWetherByCitySub>();
                InQueryWetherByCitySub inQueryWetherByCitySub = new InQueryWetherByCitySub();
                // Only the first voyage is used, and an empty voyage list makes get(0) throw.
                // Departure city and time are added first, so index 0 of the reply is departure
                // and index 1 is arrival.
                inQueryWetherByCitySub.city = mOrderInfo.mVoyageInfoBos.get(0).deptcitych;
                inQueryWetherByCitySub.date = mOrderInfo.mVoyageInfoBos.get(0).depttime;
                inQueryWetherByCitySubs.add(inQueryWetherByCitySub);

                InQueryWetherByCitySub inQueryWetherByCitySub1 = new InQueryWetherByCitySub();
                inQueryWetherByCitySub1.city = mOrderInfo.mVoyageInfoBos.get(0).arrcitych;
                inQueryWetherByCitySub1.date = mOrderInfo.mVoyageInfoBos.get(0).arrtime;
                inQueryWetherByCitySubs.add(inQueryWetherByCitySub1);

                weatherInfoRequest.inQueryWetherInfo = inQueryWetherByCitySubs;
                ShareWeatherPresent shareWeatherPresent = new ShareWeatherPresent();
                // Hands this action over as the IShareWeather listener, so the share result is
                // assembled later in notifyWeather.
                shareWeatherPresent.getWeatherInfo(FlightForwardOrderAction.this, context, weatherInfoRequest);

            }

            @Override
            public void onError(ErrorInfo error) {
                // Errors close the dialog and show the server message, and no result reaches
                // mIShareOrder.
                context.dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    /**
     * Builds the trip summary from the first voyage: departure date and time, a dash, arrival date
     * and time, then cities with 机场 stripped from the airport names plus terminals inside 【】, then
     * carrier name and flight number. Example: depttime 05-01 08:30 and arrtime 05-01 10:45,
     * flying 北京 首都机场 T3 to 上海 虹桥机场 T2, gives 05月01日08:30-05月01日10:45【北京首都T3-上海虹桥T2】, then the
     * carrier name, the flight number and 。.
     */
    private static String getBaseModel(OrderDetailBean orderDetailBean) {
        VoyageInfoBo voyageInfoBos = orderDetailBean.mVoyageInfoBos.get(0);
        String startResult = TimeUtils.getFormatTimeStr(voyageInfoBos.depttime, "MM月dd日") + TimeUtils.getFormatTimeStr(voyageInfoBos.depttime,"HH:mm") + "-";
        String arrResult = TimeUtils.getFormatTimeStr(voyageInfoBos.arrtime, "MM月dd日") + TimeUtils.getFormatTimeStr(voyageInfoBos.arrtime,"HH:mm");
        String deptAirport = voyageInfoBos.deptairportch.replaceAll("机场","");
        String arrAirport =  voyageInfoBos.arrairportch.replaceAll("机场","");
        String centerResult = "【" + voyageInfoBos.deptcitych + deptAirport + voyageInfoBos.orgjetquay + "-" + voyageInfoBos.arrcitych +  arrAirport + voyageInfoBos.dstjetquay + "】";
        String finalResult = voyageInfoBos.carriername + voyageInfoBos.flightno;
        return startResult + arrResult + centerResult + finalResult + "。";
    }

    /**
     * 获取机票价格和服务费
     */
    private static String getOrderDetail(OrderDetailBean orderDetailBean) {
        // Fare, taxes and total come from the first ticket only, so with several passengers only
        // that ticket's prices appear. Insurance items follow in list order, and taxes are airport
        // tax plus fuel tax through add. Example: fare 800, taxes 50 plus 0, one insurance item at
        // 30, total 880 and service fee 10 give <type>票￥800，税费￥50，<insurance name>￥30，880，|10.
        StringBuilder resultOrderDetail = new StringBuilder();
        TicketInfoBos ticketInfoBos = orderDetailBean.mTicketInfoBos.get(0);
        //机票价格
        resultOrderDetail.append(ticketInfoBos.passengertypename + "票￥" + ticketInfoBos.sellsalesprice + "，");
        //税费
        resultOrderDetail.append("税费￥" + ticketInfoBos.sellairrax.add(ticketInfoBos.selloilrax) + "，");
        //保险
        for (InsuranceBos insuranceBos : orderDetailBean.mInsuranceInfos) {
            resultOrderDetail.append(insuranceBos.InsuranceTypeName + "￥" + insuranceBos.SellPrice + "，");
        }
        //总金额
        resultOrderDetail.append(ticketInfoBos.totalmoney + "，");
        //服务费
        resultOrderDetail.append("|");
        // The service fee goes after a | separator instead of as a labelled item, which keeps it
        // apart from the comma-joined price part.
        resultOrderDetail.append(orderDetailBean.mOrderInfoBo.servicefee);
        return resultOrderDetail.toString();
    }

    @Override
    public void notifyWeather(ArrayList<OutQueryWetherByCitySub> wetherByCityInfo) {
        // Share options are built in a fixed order: ID number, ticket number, fare, order detail,
        // then weather when present.
        OrderShareResult shareResult = new OrderShareResult();
        ArrayList<OrderShareResultModel> models = new ArrayList<OrderShareResultModel>();

        //证件号
        OrderShareResultModel resultModel = new OrderShareResultModel();
        resultModel.typeName = "证件号";
        models.add(resultModel);
        //票号
        resultModel = new OrderShareResultModel();
        resultModel.typeName = "票号";
        // Ticket number starts selected. Neither it nor the ID number entry above gets a typeValue
        // here.
        resultModel.isChecked = true;
        models.add(resultModel);

        //票价
        resultModel = new OrderShareResultModel();
        resultModel.typeName = "票价";
        // The fare comes from the first ticket only, and + "" turns the price into its string
        // form.
        resultModel.typeValue = mOrderInfo.mTicketInfoBos.get(0).sellsalesprice + "";
        models.add(resultModel);
        //订单明细
        resultModel = new OrderShareResultModel();
        resultModel.typeName = "订单明细";
        String orderDetail = getOrderDetail(mOrderInfo);
        resultModel.typeValue = orderDetail;
        models.add(resultModel);

        // A null list skips the weather item. A non-null list must hold at least two entries,
        // departure at index 0 and arrival at index 1, matching the order of the request.
        if (wetherByCityInfo != null) {
            resultModel = new OrderShareResultModel();
            resultModel.typeName = "天气";
            resultModel.typeValue = "出发机场" + wetherByCityInfo.get(0).wether + "，" + wetherByCityInfo.get(0).temperature + "，到达机场" + wetherByCityInfo.get(1).wether + "，" + wetherByCityInfo.get(1).temperature + "。";
            resultModel.isChecked = true;
            models.add(resultModel);
        }
        shareResult.baseModel = getBaseModel(mOrderInfo);
        shareResult.orderShareResultModels = models;

        ArrayList<PassengerInfo> passengerInfos = new ArrayList<PassengerInfo>();
        // Every ticket becomes a passenger, and the ticket objects inside mOrderInfo are
        // themselves flagged as checked, not copies of them.
        for (TicketInfoBos ticketInfoBos : mOrderInfo.mTicketInfoBos) {
            PassengerInfo passengerInfo = new PassengerInfo();
            passengerInfo.ticketInfos = ticketInfoBos;
            passengerInfo.ticketInfos.isChecked = true;
            passengerInfos.add(passengerInfo);
        }
        shareResult.passengerInfoLists = passengerInfos;
        shareResult.orderid = mOrderInfo.mOrderInfoBo.orderid;
        // The only point where the forward share result reaches mIShareOrder.
        mIShareOrder.notifyResult(shareResult);
    }

    @Override
    public String onSelectChannel(String channelId, String params) {
        // Null or empty params are returned unchanged. Otherwise the content and H5 link are
        // re-keyed under this order type's keys. Channels 5 and 4 keep only the content, and any
        // other channel also carries the H5 link. Example: channel 4 with content "abc" returns a
        // JSON object mapping FLIGHT_FORWARD_ORDER_MSG_KEY to "abc".
        if (params != null && !"".equals(params)) {
            //解析分享内容
            JSONObject jo = JSONObject.parseObject(params);

            String contentValue = jo.getString(ShareOrderActivity.SHARE_CONTENT_KEY);
            String h5Url = jo.getString(ShareOrderActivity.SHARE_H5_KEY);

            JSONObject shareContent = new JSONObject();
            if ("5".equals(channelId)) {
                //邮件形式提交
                shareContent.put(FLIGHT_FORWARD_MAIL_KEY, contentValue);
            } else if ("4".equals(channelId)) {
                //短信形式提交
                shareContent.put(FLIGHT_FORWARD_ORDER_MSG_KEY, contentValue);
            } else {
                //QQ、微信形式提交
                shareContent.put(FLIGHT_FORWARD_QQ_WEIXIN_KEY,contentValue);
                // Only this branch forwards the H5 link.
                shareContent.put(FLIGHT_FORWARD_H5_KEY, h5Url);
            }

            params = shareContent.toJSONString();
        }
        return params;
    }
}
