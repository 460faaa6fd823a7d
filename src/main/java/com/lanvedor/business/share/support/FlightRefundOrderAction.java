/*
 * Builds the share payload for a flight refund order in one network round trip. onHandleParam
 * queries the refund detail. Its success callback turns the response into an OrderShareResult
 * holding the refund amount, one passenger per refunded ticket and a trip summary, hands it to the
 * caller's IShareOrder, then closes the loading dialog. onSelectChannel separately re-keys the
 * text chosen for sharing under this order type's channel keys.
 */
package com.lanvedor.business.share.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.share.ShareOrderActivity;
import com.lanvedor.business.request.model.MRescheduleDetailRequest;
import com.lanvedor.business.response.model.RefundResponse;
import com.lanvedor.business.response.model.ReverseTicketInfoBo;
import com.lanvedor.business.response.model.ReverseVoyageInfoBo;
import com.lanvedor.business.response.model.TicketInfoBos;
import com.lanvedor.business.share.IHandleAction;
import com.lanvedor.business.share.IShareOrder;
import com.lanvedor.business.share.model.OrderShareResult;
import com.lanvedor.business.share.model.PassengerInfo;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.model.OrderShareResultModel;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.TimeUtils;

import java.util.ArrayList;

/**
 * 机票退票单的分享
 */
public class FlightRefundOrderAction implements IHandleAction<String> {

    /**
     * 埋点
          */
    public static String FLIGHT_REFUND_ORDER_MSG_ID = "YH_CLXT_DDFX_JP_YTP_LINK2";
    /**
     * Keys written by onSelectChannel: the message key for channel 4, the mail key for channel 5,
     * and the QQ/WeChat and H5 keys for the rest.
     */
    public static String FLIGHT_REFUND_ORDER_MSG_KEY = "JP-YTP";
    public static String FLIGHT_REFUND_H5_KEY = "JP-YTP-WEB";
    public static String FLIGHT_REFUND_MAIL_KEY = "JP-YTP-YJ";
    public static String FLIGHT_REFUND_QQ_WEIXIN_KEY = "JP-YTP-YL";

    /**
     * Last parsed refund response, written only in onSuccess and passed from there to
     * getBaseModel.
     */
    private RefundResponse mRefundResponse;

    @Override
    public void onHandleParam(final ParentActivity context, final IShareOrder shareOrder, String param) {
        // Note that UserNo is filled from getmUserNo, which differs from the flight forward action.
        MRescheduleDetailRequest params = new MRescheduleDetailRequest();
        params.Orderid = param;
        params.TMCNo = Na517Application.getInstance().getAccountInfo().getmTMCNo();
        params.CorpNo = Na517Application.getInstance().getAccountInfo().getCompanyID();
        params.UserNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        // There is no weather step here, so the result is delivered straight from onSuccess.
        NetWorkUtils.start(context, UrlFlightPath.FLIGHT_ROOT_PATH, "QueryRefundTicketDetail", params, new ResponseCallback() {
            @Override
            public void onLoading() {
                context.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                mRefundResponse = JSON.parseObject(result, RefundResponse.class);
                OrderShareResult shareResult = new OrderShareResult();
                ArrayList<OrderShareResultModel> models = new ArrayList<OrderShareResultModel>();

                //退款金额
                OrderShareResultModel resultModel = new OrderShareResultModel();
                resultModel.typeName = "退款金额";
                // The refund amount is taken from the order-level info, not summed across tickets.
                resultModel.typeValue = mRefundResponse.ReverseOrderInfoBo.RefundMoney;
                models.add(resultModel);

                ArrayList<PassengerInfo> passengerInfos = new ArrayList<PassengerInfo>();
                // Each refunded ticket becomes a fresh TicketInfoBos carrying only the passenger
                // name and a checked flag, so prices and other ticket fields stay unset.
                for (ReverseTicketInfoBo reverseTicketInfoBo : mRefundResponse.ReverseTicketInfoBos) {
                    PassengerInfo passengerInfo = new PassengerInfo();
                    TicketInfoBos ticketInfoBos = new TicketInfoBos();
                    ticketInfoBos.isChecked = true;
                    ticketInfoBos.username = reverseTicketInfoBo.UserName;
                    passengerInfo.ticketInfos = ticketInfoBos;
                    passengerInfos.add(passengerInfo);
                }
                shareResult.passengerInfoLists = passengerInfos;
                shareResult.orderShareResultModels = models;
                shareResult.baseModel = getBaseModel(mRefundResponse);
                shareResult.orderid = mRefundResponse.ReverseOrderInfoBo.OrderId;
                shareOrder.notifyResult(shareResult);
                // The dialog is closed only after notifyResult returns.
                context.dismissLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                // Failures only close the dialog, so the caller gets neither a result nor a
                // message.
                context.dismissLoadingDialog();
            }
        });
    }

    /**
     * 获取baseModel
     */
    private String getBaseModel(RefundResponse refundResponse) {
        // Uses only the first refunded voyage, and an empty list throws. Example: DeptTime 05-01
        // 08:30 and ArrTime 05-01 10:45 from 北京 to 上海 give 05月01日08:30-05月01日10:45【北京-上海 followed
        // by a space.
        ReverseVoyageInfoBo reverseVoyageInfoBo = refundResponse.ReverseVoyageInfoBos.get(0);
        String startResult = TimeUtils.getFormatTimeStr(reverseVoyageInfoBo.DeptTime, "MM月dd日") + TimeUtils.getFormatTimeStr(reverseVoyageInfoBo.DeptTime,"HH:mm") + "-";
        String arrResult = TimeUtils.getFormatTimeStr(reverseVoyageInfoBo.ArrTime, "MM月dd日") + TimeUtils.getFormatTimeStr(reverseVoyageInfoBo.ArrTime,"HH:mm");
        String centerResult = "【" + refundResponse.ReverseVoyageInfoBos.get(0).DeptCityCh + "-" + refundResponse.ReverseVoyageInfoBos.get(0).ArrCityCh + " ";

        return startResult + arrResult + centerResult;
    }

    @Override
    public String onSelectChannel(String channelId, String params) {
        // Null or empty params pass through unchanged. Otherwise channel 5 maps the content to the
        // mail key and channel 4 to the message key. Any other channel maps it to the QQ/WeChat
        // key and adds the H5 link under the H5 key.
        if (params != null && !"".equals(params)) {
            //解析分享内容
            JSONObject jo = JSONObject.parseObject(params);

            String contentValue = jo.getString(ShareOrderActivity.SHARE_CONTENT_KEY);
            String h5Url = jo.getString(ShareOrderActivity.SHARE_H5_KEY);

            JSONObject shareContent = new JSONObject();
            if ("5".equals(channelId)) {
                //邮件形式提交
                shareContent.put(FLIGHT_REFUND_MAIL_KEY, contentValue);
            } else if ("4".equals(channelId)) {
                //短信形式提交
                shareContent.put(FLIGHT_REFUND_ORDER_MSG_KEY, contentValue);
            } else {
                //QQ、微信形式提交
                shareContent.put(FLIGHT_REFUND_QQ_WEIXIN_KEY,contentValue);
                shareContent.put(FLIGHT_REFUND_H5_KEY, h5Url);
            }

            params = shareContent.toJSONString();
        }
        return params;
    }
}
