/*
 * Loads a rebooking order's details, fetches weather for its first voyage's departure and arrival
 * cities, and then hands a share model to the share screen. onHandleParam stores the IShareOrder
 * and requests the detail. Its success handler keeps the parsed order in mChangeOrderInfo and
 * starts a ShareWeatherPresent request with this object as the callback. notifyWeather then builds
 * the rows, passengers and summary from that stored order, so it relies on the detail request
 * having succeeded first. onSelectChannel separately re-keys share content JSON for the chosen
 * channel.
 */
package com.na517.flight.share.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.req.MRescheduleDetailRequest;
import com.na517.flight.data.res.ChangeOrderDetailVo;
import com.na517.flight.data.res.ChangeTicketInfoBo;
import com.na517.flight.data.res.MChangeVoyageInfo;
import com.na517.flight.data.res.TicketInfoBos;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.InQueryWetherByCitySub;
import com.na517.flight.model.OrderShareResultModel;
import com.na517.flight.model.OutQueryWetherByCitySub;
import com.na517.flight.model.WeatherInfoRequest;
import com.na517.flight.share.ShareOrderActivity;
import com.na517.flight.share.model.OrderShareResult;
import com.na517.flight.share.model.PassengerInfo;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.TimeUtils;
import com.tools.share.business.IShareOrder;

import java.util.ArrayList;

public class FlightEndorseOrderAction implements IHandleAction<String> , IShareWeather {

    public static String FLIGHT_EDORSE_ORDER_ID="YH_CLXT_DDFX_JP_YGQ_LINK2";
    /**
     * Output keys that onSelectChannel picks according to the channel id.
     */
    public static String FLIGHT_EDORSE_ORDER_MSG_KEY="JP-YGQ";
    public static String FLIGHT_EDORDER_H5_KEY="JP-YGQ-WEB";
    public static String FLIGHT_EDORSE_MAIL_KEY= "JP-YGQ-YJ";
    public static String FLIGHT_EDORSE_QQ_WEIXIN_KEY="JP-YGQ-YL";


    /**
     * Kept from onHandleParam so that notifyWeather, which runs later from the weather callback,
     * can deliver the result.
     */
    private IShareOrder mIShareOrder;

    /**
     * Parsed rebooking detail shared between the detail callback and notifyWeather; it is null
     * until the detail request succeeds.
     */
    private ChangeOrderDetailVo mChangeOrderInfo;

    @Override
    public void onHandleParam(final ParentActivity context, final IShareOrder shareOrder, String param) {
        this.mIShareOrder=shareOrder;
        // 获取改签受理的详情
        MRescheduleDetailRequest params = new MRescheduleDetailRequest();
        params.Orderid = param;
        // Tenant, company and user numbers are read from the global account info at request time.
        params.TMCNo = FlightAccountInfo.getAccountInfo().tmcNo;
        params.CorpNo = FlightAccountInfo.getAccountInfo().companyNo;
        params.UserNo = FlightAccountInfo.getAccountInfo().userNo;
        NetWorkUtils.start(context, UrlFlightPath.getFlightRootPath(), "QueryChangeTicketDetail",
                params, new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        context.showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The loading dialog stays open here; ShareWeatherPresent dismisses it on
                        // every path before calling back.
                        mChangeOrderInfo = JSON.parseObject(result,
                                ChangeOrderDetailVo.class);
                        WeatherInfoRequest weatherInfoRequest=new WeatherInfoRequest();
                        ArrayList<InQueryWetherByCitySub> inQueryWetherByCitySubs=new ArrayList<>();
                        InQueryWetherByCitySub weatherCity=new InQueryWetherByCitySub();
                        // Only the first voyage feeds the weather request, so Voyages must be
                        // non-empty; departure is added before arrival, which notifyWeather relies
                        // on when it reads entries 0 and 1.
                        weatherCity.city=mChangeOrderInfo.Voyages.get(0).DeptCityCh;
                        weatherCity.date=mChangeOrderInfo.Voyages.get(0).DeptTime;
                        inQueryWetherByCitySubs.add(weatherCity);
                        InQueryWetherByCitySub weatherCity1=new InQueryWetherByCitySub();
                        weatherCity1.city=mChangeOrderInfo.Voyages.get(0).ArrCityCh;
                        weatherCity1.date=mChangeOrderInfo.Voyages.get(0).ArrTime;
                        inQueryWetherByCitySubs.add(weatherCity1);
                        weatherInfoRequest.inQueryWetherInfo=inQueryWetherByCitySubs;
                        // This action is the IShareWeather callback, so the flow continues in
                        // notifyWeather.
                        ShareWeatherPresent shareWeatherPresent=new ShareWeatherPresent();
                        shareWeatherPresent.getWeatherInfo(FlightEndorseOrderAction.this,context,weatherInfoRequest);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        //加载失败
                        context.dismissLoadingDialog();
                    }
                });
    }

    /**
     * Builds the summary from the voyage whose VoyageType is 1; if several match, the last one
     * wins, and if none match the empty string is returned.
     */
    private String getBaseModel(ChangeOrderDetailVo changeOrderDetailVo){
        StringBuilder resultModel=new StringBuilder();
        MChangeVoyageInfo voyageInfo=null;
        for(MChangeVoyageInfo temp:changeOrderDetailVo.Voyages){
            if(temp.VoyageType==1){
                voyageInfo=temp;
            }
        }
        if(voyageInfo!=null){
            resultModel.append("订单改至");
            // Date and time are formatted separately and joined with no space, giving departure
            // date and time, a dash, then arrival date and time.
            resultModel.append(TimeUtils.getFormatTimeStr(voyageInfo.DeptTime, "MM月dd日")
                    + TimeUtils.getFormatTimeStr(voyageInfo.DeptTime, "HH:mm")+"-");
            resultModel.append(TimeUtils.getFormatTimeStr(voyageInfo.ArrTime, "MM月dd日")
                    + TimeUtils.getFormatTimeStr(voyageInfo.ArrTime, "HH:mm"));
            // Every 机场 is removed from airport names, so city 北京, airport 首都国际机场 and terminal T3
            // render as 北京首都国际T3 inside the brackets.
            String  depStr = voyageInfo.DeptAirportCh.replaceAll("机场", "");
            String arriveStr = voyageInfo.ArrAirportCh.replaceAll("机场", "");
            resultModel.append("【"+voyageInfo.DeptCityCh+depStr+ voyageInfo.OrgJetquay + "-"
                    +voyageInfo.ArrCityCh+arriveStr+ voyageInfo.DstJetquay+"】");
            resultModel.append(voyageInfo.CarrierName);
            // The line ends with a full-width comma after the flight number.
            resultModel.append(voyageInfo.FlightNo +"，");
        }
        return resultModel.toString();
    }

    @Override
    public void notifyWeather(ArrayList<OutQueryWetherByCitySub> wetherByCityInfo) {
        // Runs after the weather request ends; wetherByCityInfo is null whenever weather could not
        // be fetched.
        OrderShareResult shareResult = new OrderShareResult();
        ArrayList<OrderShareResultModel> models=new ArrayList<>();
        OrderShareResultModel model = new OrderShareResultModel();
        // The ID-number row is not marked checked here, while the ticket-number and weather rows
        // are.
        model.typeName = "证件号";
        models.add(model);
        OrderShareResultModel model1 = new OrderShareResultModel();
        model1.typeName = "票号";
        model1.isChecked = true;
        models.add(model1);

        OrderShareResultModel model2 = new OrderShareResultModel();
        model2.typeName = "改签金额";
        // The change fee becomes text by concatenation with an empty string.
        model2.typeValue=mChangeOrderInfo.Order.ChangeTickFee+"";
        models.add(model2);

        // The weather row is added only when data arrived; entries 0 and 1 are read as departure
        // and arrival, matching the request order, so at least two entries are needed.
        if(wetherByCityInfo!=null){
            OrderShareResultModel model3 = new OrderShareResultModel();
            model3.typeName = "天气";
            model3.isChecked = true;
            model3.typeValue="出发机场"+wetherByCityInfo.get(0).wether+"，"+wetherByCityInfo.get(0).temperature+"。"+"到达机场"
                    +wetherByCityInfo.get(1).wether+"，"+wetherByCityInfo.get(1).temperature+"。";
            models.add(model3);
        }

        ArrayList<PassengerInfo> passengerInfos=new ArrayList<>();
        // Each changed ticket becomes one checked passenger carrying card number, card type name,
        // ticket number and name.
        for(ChangeTicketInfoBo ticketInfoBo:mChangeOrderInfo.Tickets){
            PassengerInfo passengerInfo=new PassengerInfo();
            TicketInfoBos ticketInfo=new TicketInfoBos();
            ticketInfo.cardno=ticketInfoBo.CardNo;
            ticketInfo.cardtypename=ticketInfoBo.CardTypeName;
            ticketInfo.isChecked = true;
            ticketInfo.ticketno=ticketInfoBo.TicketNo;
            ticketInfo.username=ticketInfoBo.UserName;
            passengerInfo.ticketInfos=ticketInfo;
            passengerInfos.add(passengerInfo);
        }
        shareResult.passengerInfoLists=passengerInfos;
        shareResult.orderShareResultModels=models;
        shareResult.baseModel = getBaseModel(mChangeOrderInfo);
        shareResult.orderid = mChangeOrderInfo.Order.OrderId;
        // The result goes to the IShareOrder stored by onHandleParam.
        mIShareOrder.notifyResult(shareResult);
    }

    @Override
    public String onSelectChannel(String id,String param) {
        // Null or empty param is returned unchanged; otherwise the SHARE_CONTENT_KEY and
        // SHARE_H5_KEY values are re-keyed for the channel.
        if(param!=null&&!"".equals(param)){
            JSONObject object=JSONObject.parseObject(param);
            String shareContent= object.getString(ShareOrderActivity.SHARE_CONTENT_KEY);
            String h5 = object.getString(ShareOrderActivity.SHARE_H5_KEY);
            JSONObject result=new JSONObject();
            // Id 5 (mail) and id 4 store only the content, and any other id stores the content
            // plus the H5 link.
            if("5".equals(id)){//邮件
                 result.put(FLIGHT_EDORSE_MAIL_KEY,shareContent);
            }else if("4".equals(id)){
                result.put(FLIGHT_EDORSE_ORDER_MSG_KEY,shareContent);
            }else{
                result.put(FLIGHT_EDORSE_QQ_WEIXIN_KEY,shareContent);
                result.put(FLIGHT_EDORDER_H5_KEY,h5);
            }
            param=result.toJSONString();
        }
        return param;
    }
}
