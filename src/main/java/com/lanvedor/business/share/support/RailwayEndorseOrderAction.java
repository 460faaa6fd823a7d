/*
 * Builds the share payload for an endorsed train ticket order. onHandleParam asks the train order
 * service for the order detail. onSuccess turns that detail into an OrderShareResult made of
 * option entries, a one-line trip summary and the passengers, each given an equal share of the
 * service charge. The result goes to the IShareOrder kept in mIShareOrder. onSelectChannel re-keys
 * shared text per channel and does not touch that state.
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
import com.lanvedor.business.share.model.OrderShareResult;
import com.lanvedor.business.share.model.PassengerInfo;
import com.lanvedor.model.OrderShareResultModel;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.TimeUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;

/**
 * 火车票分享订单改签
 */
public class RailwayEndorseOrderAction implements IHandleAction<String> {

    /**
     * Set in onSuccess and read by getBaseModel, so getBaseModel must only run after the response
     * is parsed.
     */
    private RailwayForwardOrderDetailRes mOrderInfo;
    private IShareOrder mIShareOrder;

    /**
     * 分享埋点
          */
    public static final String RAILWAY_ENDORSE_ORDER_ID = "YH_CLXT_DDFX_HCP_YGQ_LINK";
    /**
     * Keys written by onSelectChannel: the message key for channel 4, the email key for channel 5,
     * and the QQ/WeChat and H5 keys for the rest.
     */
    public static final String RAILWAY_ENDORSE_MSG_KEY = "HCP-YGQ";
    public static final String RAILWAY_ENDORSE_H5_KEY = "HCP-YGQ-WEB";
    public static final String RAILWAY_ENDORSE_EMAIL_KEY = "HCP-YGQ-YJ";
    public static final String RAILWAY_ENDORSE_QQ_WEIXIN_KEY = "HCP-YGQ-YL";

    @Override
    public void onHandleParam(final ParentActivity context, IShareOrder shareOrder, String param) {
        mIShareOrder = shareOrder;
        RailwayForwardOrderDetailReq req = new RailwayForwardOrderDetailReq();
        req.outTicketOrderId = param;
        // The order is looked up by the out-ticket order id passed in as param.
        req.isOutTicket = true;
        NetWorkUtils.start(context, "http://api.travel.example/trainTicket/api", "queryTrainOrderDetail", req, new ResponseCallback() {
            @Override
            public void onLoading() {
                context.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                mOrderInfo = JSON.parseObject(result, RailwayForwardOrderDetailRes.class);
                //设置订单的参数
                OrderShareResult shareResult = new OrderShareResult();
                ArrayList<OrderShareResultModel> models = new ArrayList<OrderShareResultModel>();
                //证件号
                OrderShareResultModel resultModel = new OrderShareResultModel();
                resultModel.typeName = "证件号";
                models.add(resultModel);
                //取票号
                resultModel = new OrderShareResultModel();
                resultModel.typeName = "取票号";
                // The value already carries its own label and a trailing comma. For example,
                // ticketNo E123 gives 取票号E123，.
                resultModel.typeValue = "取票号" + mOrderInfo.ticketNo + "，";
                resultModel.isChecked = true;
                models.add(resultModel);
                //改签金额
                resultModel = new OrderShareResultModel();
                resultModel.typeName = "改签金额";
                // This entry gets only its label; no value is set here.
                models.add(resultModel);
                shareResult.baseModel = getBaseModel();
                shareResult.orderShareResultModels = models;

                //设置选择的乘客信息
                ArrayList<PassengerInfo> passengerInfos = new ArrayList<PassengerInfo>();
                for (RailwayPassenger railwayPassenger : mOrderInfo.trainPassengerList) {
                    PassengerInfo passengerInfo = new PassengerInfo();
                    // Converting through Double.toString keeps the decimal as printed, so 10.0
                    // stays 10.0 instead of the binary expansion that new BigDecimal(double) would
                    // produce.
                    BigDecimal supplyServiceChargeAmount = new BigDecimal(Double.toString(mOrderInfo.supplyServiceChargeAmount));
                    //平均服务费计算
                    BigDecimal serviceFee = supplyServiceChargeAmount.divide(new BigDecimal(mOrderInfo.trainPassengerList.size()), MathContext.DECIMAL64);
                    railwayPassenger.serviceFee = serviceFee;
                    // The passenger objects from the response are stored and changed directly,
                    // with serviceFee and isChecked written onto them.
                    passengerInfo.railwayPassengers = railwayPassenger;
                    passengerInfo.railwayPassengers.isChecked = true;
                    passengerInfos.add(passengerInfo);
                }
                shareResult.passengerInfoLists = passengerInfos;
                shareResult.orderid = mOrderInfo.orderID;
                mIShareOrder.notifyResult(shareResult);
                context.dismissLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                // Failures only close the dialog, and mIShareOrder receives nothing.
                context.dismissLoadingDialog();
            }
        });
    }

    @Override
    public String onSelectChannel(String channelId, String params) {
        // Null or empty params pass through unchanged. Otherwise channel 5 maps the content to the
        // email key and channel 4 to the message key. Any other channel maps it to the QQ/WeChat
        // key and adds the H5 link under the H5 key.
        if (params != null && !"".equals(params)) {
            //解析分享内容
            JSONObject jo = JSONObject.parseObject(params);

            String contentValue = jo.getString(ShareOrderActivity.SHARE_CONTENT_KEY);
            String h5Url = jo.getString(ShareOrderActivity.SHARE_H5_KEY);

            JSONObject shareContent = new JSONObject();
            if ("5".equals(channelId)) {
                //邮件形式提交
                shareContent.put(RAILWAY_ENDORSE_EMAIL_KEY, contentValue);
            } else if ("4".equals(channelId)) {
                //短信形式提交
                shareContent.put(RAILWAY_ENDORSE_MSG_KEY, contentValue);
            } else {
                //QQ、微信形式提交
                shareContent.put(RAILWAY_ENDORSE_QQ_WEIXIN_KEY,contentValue);
                shareContent.put(RAILWAY_ENDORSE_H5_KEY, h5Url);
            }

            params = shareContent.toJSONString();
        }
        return params;
    }

    /**
     * Example: fromTime 05-01 08:30 from 北京 to 上海 on train G1 gives 05月01日08:30【北京-上海】G1次，.
     */
    private String getBaseModel() {
        return TimeUtils.getFormatTimeStr(mOrderInfo.fromTime, "MM月dd日HH:mm") + "【" + mOrderInfo.fromStation + "-" + mOrderInfo.arriveStation + "】" + mOrderInfo.trainCode + "次，";
    }
}
