/*
 * Turns a car-hire order into shareable content through two chained requests: onHandleParam
 * fetches the order detail, its success starts a weather lookup for the order's city, and
 * notifyWeather, called back by ShareWeatherPresent, assembles an OrderShareResult for the
 * IShareOrder listener. The listener, the parsed detail and the order type are kept in fields
 * between these steps, so notifyWeather works only after onHandleParam's request succeeded.
 * onSelectChannel later reshapes the chosen content into the key the selected channel expects.
 */
package com.lanvedor.business.share.support;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.share.ShareOrderActivity;
import com.lanvedor.business.car.request.QuerySaleOrderDetailReq;
import com.lanvedor.business.car.response.QuerySaleOrderDetailRes;
import com.lanvedor.business.share.IHandleAction;
import com.lanvedor.business.share.IShareOrder;
import com.lanvedor.business.share.IShareWeather;
import com.lanvedor.business.share.ShareWeatherPresent;
import com.lanvedor.business.share.model.OrderShareResult;
import com.lanvedor.model.InQueryWetherByCitySub;
import com.lanvedor.model.OrderShareResultModel;
import com.lanvedor.model.OutQueryWetherByCitySub;
import com.lanvedor.model.ShareOrderCarParam;
import com.lanvedor.model.WeatherInfoRequest;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;

import java.util.ArrayList;

public class CarOrderAction implements IHandleAction<QuerySaleOrderDetailReq>, IShareWeather {
    public static String CAR_ORDER_MSG_ID = "YH_CLXT_DDFX_YC_LINK2";
    /**
     * Keys for the JSON that onSelectChannel produces: YC for messages, YC_YJ for mail, and YC-YL
     * together with YC-WEB for other channels.
     */
    public static String CAR_ORDER_MSG_KEY = "YC";
    public static String CAR_H5_KEY = "YC-WEB";
    public static String CAR_MAIL_KEY = "YC_YJ";
    public static String CAR_QQ_WEIXIN_KEY = "YC-YL";
    /**
     * State carried from onHandleParam to notifyWeather: the listener, the parsed order detail,
     * and the order type that selects the text templates.
     */
    private IShareOrder mIShareOrder;
    private QuerySaleOrderDetailRes mCarDetailResult;
    private int mOrderType;


    @Override
    public void onHandleParam(final ParentActivity context, final IShareOrder iShareOrder, QuerySaleOrderDetailReq param) {
        this.mIShareOrder = iShareOrder;
        // Stored now because both text builders branch on it: 0 selects the immediate-ride texts,
        // and 1, 2 and 4 select the booked-ride texts.
        mOrderType = param.getOrderType();
        NetWorkUtils.start(context, "http://transport.example/transport/api", "querySaleOrderDetail", param, new ResponseCallback() {
            @Override
            public void onLoading() {
                // The dialog opened here is closed by ShareWeatherPresent after the weather step,
                // or by onError below.
                context.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                // Kept in a field because notifyWeather, reached later through the weather
                // callback, builds all texts from it.
                mCarDetailResult = JSON.parseObject(result, QuerySaleOrderDetailRes.class);
                WeatherInfoRequest weatherInfoRequest = new WeatherInfoRequest();
                ArrayList<InQueryWetherByCitySub> inQueryWetherByCitySubs = new ArrayList<InQueryWetherByCitySub>();
                InQueryWetherByCitySub wetherByCityRequest = new InQueryWetherByCitySub();
                // Weather is requested for one city only, the order's city at its departure time,
                // so the answer's first entry is the one used.
                wetherByCityRequest.city = mCarDetailResult.getCityname();
                wetherByCityRequest.date = mCarDetailResult.getDeparturetime();
                inQueryWetherByCitySubs.add(wetherByCityRequest);
                weatherInfoRequest.inQueryWetherInfo = inQueryWetherByCitySubs;
                ShareWeatherPresent weatherPresent = new ShareWeatherPresent();
                // This object is passed as the IShareWeather listener, and the flow continues in
                // notifyWeather.
                weatherPresent.getWeatherInfo(CarOrderAction.this, context, weatherInfoRequest);
            }

            @Override
            public void onError(ErrorInfo error) {
                // On failure only the dialog is closed; notifyResult is not called, so the
                // listener gets no result.
                context.dismissLoadingDialog();
            }
        });

    }

    /**
     * Builds the short template text from the order type; any type other than 0, 1, 2 or 4 yields
     * null.
     */
    private String getBaseModel(QuerySaleOrderDetailRes bean) {
        String resultModel = null;
        String driverCardNo = bean.getDrivercard();
        // Card numbers longer than four characters keep only their last four, e.g. "ABCDEFG"
        // becomes "DEFG"; shorter or empty values pass through as they are.
        if (!StringUtils.isEmpty(driverCardNo) && driverCardNo.length() > 4) {
            driverCardNo = driverCardNo.substring(driverCardNo.length() - 4);
        }
        // Unlike the booked branch, the immediate-ride text does not check for an empty car type
        // or tail number.
        if (mOrderType == 0) {
            resultModel = "已为您预订用车服务，司机" + bean.getDrivername() + bean.getDriverphone() + "将尽快到达，"
                    + bean.getDrivercartype() + "，尾号" + driverCardNo + "。";
        } else if (mOrderType == 1 || mOrderType == 2 || mOrderType == 4) {
            // The booked text puts the departure time, formatted as MM月dd日HH:mm, and the start
            // address between 【 and 】, and drops the car-type and tail-number parts when they are
            // empty.
            resultModel = "已为您预约用车服务，司机" + bean.getDrivername() + bean.getDriverphone() + "将于【"
                    + TimeUtils.getFormatTimeStr(bean.getDeparturetime(), "MM月dd日HH:mm") + bean.getStartaddress() + "】准时到达为您服务"
                    + (TextUtils.isEmpty(bean.getDrivercartype()) ? "" : "，" + bean.getDrivercartype())
                    + (TextUtils.isEmpty(driverCardNo) ? "" : "，尾号" + driverCardNo) + "。";
        }
        return resultModel;
    }

    @Override
    public void notifyWeather(ArrayList<OutQueryWetherByCitySub> wetherByCityInfo) {
        ArrayList<OrderShareResultModel> orderShareResultModels = new ArrayList<OrderShareResultModel>();
        OrderShareResult orderShareResult = new OrderShareResult();

        OrderShareResultModel orderShareResultModel = new OrderShareResultModel();
        // The passenger row comes first and starts checked.
        orderShareResultModel.typeName = "乘车人";
        orderShareResultModel.typeValue = "【乘车人】" + mCarDetailResult.getPassengername() + "（电话："
                + mCarDetailResult.getPassengerphone() + "）。";
        orderShareResultModel.isChecked = true;
        orderShareResultModels.add(orderShareResultModel);

        // A weather row is added only when weather arrived, and it is not marked checked here.
        if (wetherByCityInfo != null) {
            OrderShareResultModel orderShareResultModela = new OrderShareResultModel();
            orderShareResultModela.typeName = "天气";
            // Only the first entry is read, matching the single city sent in onSuccess.
            orderShareResultModela.typeValue = mCarDetailResult.getCityname() + "：" + wetherByCityInfo.get(0).wether + "，"
                    + wetherByCityInfo.get(0).temperature + "。";
            orderShareResultModels.add(orderShareResultModela);
        }
        orderShareResult.orderShareResultModels = orderShareResultModels;
        // Null for order types outside 0, 1, 2 and 4.
        orderShareResult.baseModel = getBaseModel(mCarDetailResult);//模板内容
        ShareOrderCarParam carParam = new ShareOrderCarParam();
        carParam.keyid = mCarDetailResult.getSaleorderkeyid();
        carParam.orderid = mCarDetailResult.getSaleorderid();
        // The creation time is formatted from its getTime() value as yyyy-MM-dd HH:mm:ss.
        carParam.ordercreatetime = TimeUtils.getFormatTimeStr(mCarDetailResult.getSaleordercreatetime().getTime(), "yyyy-MM-dd HH:mm:ss");
        // status carries the raw order type.
        carParam.status = mOrderType;

        orderShareResult.carParam = carParam;


        // The mail body is built separately from the short template and reuses the same last-four
        // rule for the tail number.
        StringBuilder shareOrderModel = new StringBuilder();
        String driverCardNo = mCarDetailResult.getDrivercard();
        if (!StringUtils.isEmpty(driverCardNo) && driverCardNo.length() > 4) {
            driverCardNo = driverCardNo.substring(driverCardNo.length() - 4);
        }
        // Type 0 gets the immediate-service lines; types 1, 2 and 4 also get a trip line with
        // departure time and address; any other type gets only the vehicle line below.
        if (mOrderType == 0) {
            shareOrderModel.append("已为您成功预订实时用车服务，司机将尽快到达！");
            shareOrderModel.append("本次用车服务将由" + mCarDetailResult.getBuyorderplatformname() + "提供，费用将于服务后收取。\n");
        } else if (mOrderType == 1 || mOrderType == 2 || mOrderType == 4) {
            shareOrderModel.append("已为您成功预订用车服务，司机将在预约时间准时到达！");
            shareOrderModel.append("本次用车服务将由" + mCarDetailResult.getBuyorderplatformname() + "提供，费用将于服务后收取。\n");
            shareOrderModel.append("行程信息：【出发时间】" + TimeUtils.getFormatTimeStr(mCarDetailResult.getDeparturetime(), "MM月dd日HH:mm") + "，"
                    + "【出发地点】" + mCarDetailResult.getStartaddress() + "。\n");
        }
        // The vehicle line is appended for every order type.
        shareOrderModel.append("车辆信息：【司机】" + mCarDetailResult.getDrivername() + "（" + mCarDetailResult.getDriverphone() + "），"
                + "【车型】" + mCarDetailResult.getDrivercartype() + "，"
                + "【车牌尾号】" + driverCardNo + "。\n");
        orderShareResult.mailCarShareContentBaseModel = shareOrderModel.toString();
        // The only place the listener is called, once per weather callback.
        mIShareOrder.notifyResult(orderShareResult);
    }

    @Override
    public String onSelectChannel(String category, String params) {
        if (params != null && !"".equals(params)) {
            // The input is read as a JSON object holding the general share text, the H5 link and
            // the car mail body.
            JSONObject obj = JSONObject.parseObject(params);
            String shareCotent = obj.getString(ShareOrderActivity.SHARE_CONTENT_KEY);
            String shareH5Url = obj.getString(ShareOrderActivity.SHARE_H5_KEY);
            String carshareCotent = obj.getString("car_share_mail_content");
            JSONObject resultJobj = new JSONObject();
            // Category "5" gets only the car mail body, "4" only the general text, and any other
            // category both the general text and the H5 link, e.g. category "1" yields an object
            // with YC-YL and YC-WEB.
            if ("5".equals(category)) {
                resultJobj.put(CAR_MAIL_KEY, carshareCotent);
            } else if ("4".equals(category)) {
                resultJobj.put(CAR_ORDER_MSG_KEY, shareCotent);
            } else {
                resultJobj.put(CAR_QQ_WEIXIN_KEY, shareCotent);
                resultJobj.put(CAR_H5_KEY, shareH5Url);
            }
            params = resultJobj.toJSONString();
        }
        return params;
    }
}
