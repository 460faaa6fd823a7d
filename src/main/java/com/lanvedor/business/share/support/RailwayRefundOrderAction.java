/*
 * Builds the shareable summary of a train ticket refund. onHandleParam splits the key into order
 * and refund order numbers and fetches the refund detail. Its success callback assembles a
 * refund-amount item, one checked entry per passenger and a heading line, then passes everything
 * to the IShareOrder. Unlike the issued-ticket flow there is no weather step and no per-passenger
 * service fee, and the result also carries the refund order number. onSelectChannel rewraps the
 * composed message under refund-specific keys per channel.
 */
package com.lanvedor.business.share.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.share.ShareOrderActivity;
import com.lanvedor.business.railway.RailwayPassenger;
import com.lanvedor.business.railway.RailwayRefundOrderDetailReq;
import com.lanvedor.business.railway.RailwayRefundOrderDetailRes;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Description:火车票的退款申请
 */
public class RailwayRefundOrderAction implements IHandleAction<String> {
    /**
     * 火车票退票申请完成的orderId
     */
    public static final String RAILWAY_REFOUND_ORDER_ID = "YH_CLXT_DDFX_HCP_YTP_LINK2";

    /**
     * 火车票退票申请完成的消息
     */
    public static final String RAILWAY_REFOUND_MSG_KEY = "HCP-YTP";

    /**
     * 火车票退票申请完成的QQ微信key
     */
    public static final String RAILWAY_REFOUND_QQ_WEIXIN_KEY = "HCP-YTP-YL";

    /**
     * 火车票退票申请完成的邮件key
     */
    public static final String RAILWAY_REFOUND_EMAIL_KEY = "HCP-YTP-YJ";


    /**
     * 火车票退票申请完成的短信加H5连接。
     */
    public static final String RAILWAY_REFUND_H5_KEY = "HCP-YTP-WEB";

    @Override
    public void onHandleParam(final ParentActivity activity, final IShareOrder shareOrder, String key) {
        MobclickAgent.onEvent(activity, "FXYW-HCP-TKWC");
        RailwayRefundOrderDetailReq railwayRefundOrderDetailReq = new RailwayRefundOrderDetailReq();
        // key 格式为 "订单号|退票订单号"
        final String[] strings = key.split("\\" + "|");
        railwayRefundOrderDetailReq.orderID = strings[0];
        railwayRefundOrderDetailReq.refundOrderID = strings[1];
        NetWorkUtils.start(activity, "http://api.example/trainTicket/api",
                "queryTrainRefundOrderDetail", railwayRefundOrderDetailReq, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        activity.showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String response) {
                        RailwayRefundOrderDetailRes result = JSON.parseObject(response, RailwayRefundOrderDetailRes.class);

                        OrderShareResult orderShareResult = new OrderShareResult();
                        ArrayList<OrderShareResultModel> orderShareResultModels = new ArrayList<>();
                        // 1.处理退款金额
                        OrderShareResultModel passengerName = new OrderShareResultModel();
                        passengerName.typeName = "退款金额";
                        // The amount becomes text by string concatenation, so typeValue is the
                        // field's plain string form.
                        passengerName.typeValue = result.ticketSumAmount + "";
                        orderShareResultModels.add(passengerName);
                        orderShareResult.orderShareResultModels = orderShareResultModels;

                        // 添加乘机人
                        ArrayList<PassengerInfo> passengerInfos = new ArrayList<>();
                        for (RailwayPassenger tmpInfo : result.trainPassengerList) {
                            PassengerInfo passengerInfo = new PassengerInfo();
                            passengerInfo.railwayPassengers = tmpInfo;
                            // The checked flag is set directly on the passenger objects from the
                            // response.
                            passengerInfo.railwayPassengers.isChecked = true;
                            passengerInfos.add(passengerInfo);
                        }
                        orderShareResult.passengerInfoLists = passengerInfos;
                        orderShareResult.baseModel = getBaseModel(result);
                        orderShareResult.orderid = result.orderID;
                        // Both order numbers go into the result; the refund one is set only in
                        // this flow.
                        orderShareResult.refundOrderId = result.refundOrderID;
                        shareOrder.notifyResult(orderShareResult);
                        // The dialog closes only after the result has been delivered; on error it
                        // closes with no notification.
                        activity.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        activity.dismissLoadingDialog();
                    }
                });
    }

    private String getBaseModel(RailwayRefundOrderDetailRes result) {
        // Heading text: departure date as month and day, the train code with 次, then the two
        // stations after an opening 【.
        return TimeUtils.getFormatTimeStr(result.fromTime, "MM月dd日") + result.trainCode + "次【" +
                result.fromStation + "-" + result.arriveStation + " ";

    }

    /**
     * 选择渠道
     */
    @Override
    public String onSelectChannel(String channelName, String shareSms) {
        // Same rewrapping as the issued-ticket action: null or empty passes through, otherwise
        // only the selected keys survive.
        if (shareSms != null && !"".equals(shareSms)) {
            JSONObject jsonObject = JSONObject.parseObject(shareSms);
            String normalMsg = jsonObject.getString(ShareOrderActivity.SHARE_CONTENT_KEY);
            //判断是否要加上一个短链接
            String normalIsMS = jsonObject.getString(ShareOrderActivity.SHARE_H5_KEY);
            JSONObject smsJsonObject = new JSONObject();
            // Channel "5" maps to RAILWAY_REFOUND_EMAIL_KEY, "4" to RAILWAY_REFOUND_MSG_KEY, and
            // every other channel gets RAILWAY_REFOUND_QQ_WEIXIN_KEY plus the H5 value under
            // RAILWAY_REFUND_H5_KEY.
            if ("5".equals(channelName)) {
                smsJsonObject.put(RAILWAY_REFOUND_EMAIL_KEY, normalMsg);
            } else if ("4".equals(channelName)) {
                smsJsonObject.put(RAILWAY_REFOUND_MSG_KEY, normalMsg);
            } else {
                smsJsonObject.put(RAILWAY_REFOUND_QQ_WEIXIN_KEY, normalMsg);
                smsJsonObject.put(RAILWAY_REFUND_H5_KEY, normalIsMS);
            }
            shareSms = smsJsonObject.toJSONString();
        }
        return shareSms;
    }
}
