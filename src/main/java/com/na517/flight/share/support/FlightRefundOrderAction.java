/*
 * Loads a refund order's details and turns them straight into a share model, with no weather step.
 * onHandleParam requests the detail from the older flight root path. On success it builds one
 * refund-amount row, a passenger list holding only names, and a summary from the first voyage,
 * then notifies the IShareOrder and closes the loading dialog. onSelectChannel re-keys share
 * content by channel in the same way as the rebooking action, using the refund keys.
 */
package com.na517.flight.share.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.req.MRescheduleDetailRequest;
import com.na517.flight.data.res.RefundResponse;
import com.na517.flight.data.res.ReverseTicketInfoBo;
import com.na517.flight.data.res.ReverseVoyageInfoBo;
import com.na517.flight.data.res.TicketInfoBos;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.OrderShareResultModel;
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

public class FlightRefundOrderAction implements IHandleAction<String> {

    public static String FLIGHT_REFUND_ORDER_MSG_ID="YH_CLXT_DDFX_JP_YTP_LINK2";
    /**
     * Output keys that onSelectChannel picks according to the channel id.
     */
    public static String FLIGHT_REFUND_ORDER_MSG_KEY="JP-YTP";

    public static String FLIGHT_REFUND_H5_KEY="JP-YTP-WEB";
    public static String FLIGHT_REFUND_MAIL_KEY= "JP-YTP-YJ";
    public static String FLIGHT_REFUND_QQ_WEIXIN_KEY="JP-YTP-YL";


    /**
     * Parsed refund detail, assigned in the success callback before the share model is built from
     * it.
     */
    private RefundResponse mRefundResponse;

    @Override
    public void onHandleParam(final ParentActivity context, final IShareOrder shareOrder, String param) {
        // 获取退票详情
        MRescheduleDetailRequest params = new MRescheduleDetailRequest();
        params.Orderid = param;
        params.TMCNo = FlightAccountInfo.getAccountInfo().tmcNo;
        params.CorpNo = FlightAccountInfo.getAccountInfo().companyNo;
        params.UserNo = FlightAccountInfo.getAccountInfo().userNo;
        NetWorkUtils.start(context, UrlFlightPath.getOldFlightRootPath(), "QueryRefundTicketDetail",
                params, new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        context.showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        mRefundResponse = JSON.parseObject(result,
                                RefundResponse.class);
                        OrderShareResult shareResult=new OrderShareResult();
                        ArrayList<OrderShareResultModel> models=new ArrayList<>();
                        OrderShareResultModel model = new OrderShareResultModel();
                        model.typeName = "退款金额";
                        // RefundMoney is used as is, so ReverseOrderInfoBo must be present in the
                        // response.
                        model.typeValue = mRefundResponse.ReverseOrderInfoBo.RefundMoney;
                        models.add(model);
                        ArrayList<PassengerInfo> passengerInfos=new ArrayList<>();
                        // Only the name and checked flag are filled, so shared refund passengers
                        // carry no card or ticket numbers.
                        for(ReverseTicketInfoBo ticketInfoBo:mRefundResponse.ReverseTicketInfoBos){
                            PassengerInfo passengerInfo=new PassengerInfo();
                            TicketInfoBos ticketInfo=new TicketInfoBos();
                            ticketInfo.isChecked = true;
                            ticketInfo.username=ticketInfoBo.UserName;
                            passengerInfo.ticketInfos=ticketInfo;
                            passengerInfos.add(passengerInfo);
                        }
                        shareResult.passengerInfoLists=passengerInfos;
                        shareResult.orderShareResultModels=models;
                        shareResult.baseModel = getBaseModel(mRefundResponse);
                        shareResult.orderid = mRefundResponse.ReverseOrderInfoBo.OrderId;
                        // The dialog is closed after delivering the result, because no further
                        // request follows here.
                        shareOrder.notifyResult(shareResult);
                        context.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        //加载失败
                    	context.dismissLoadingDialog(); 
                    }
                });
    }

    private String getBaseModel(RefundResponse refundResponse){
        // Only the first voyage is used, so ReverseVoyageInfoBos must hold at least one entry.
        ReverseVoyageInfoBo voyageInfo = refundResponse.ReverseVoyageInfoBos.get(0);
        String s = TimeUtils.getFormatTimeStr(voyageInfo.DeptTime, "MM月dd日")
                + TimeUtils.getFormatTimeStr(voyageInfo.DeptTime, "HH:mm") + "-";
        String s1 = TimeUtils.getFormatTimeStr(voyageInfo.ArrTime, "MM月dd日")
                + TimeUtils.getFormatTimeStr(voyageInfo.ArrTime, "HH:mm");
        // The result is departure date and time, a dash, arrival date and time, then an opening 【,
        // the departure and arrival cities joined by a dash, and a trailing space.
        String s2 = refundResponse.ReverseVoyageInfoBos.get(0).DeptCityCh + "-"
                + refundResponse.ReverseVoyageInfoBos.get(0).ArrCityCh + " ";
        return s + s1 + "【" + s2;
    }

    @Override
    public String onSelectChannel(String id,String param) {
        // Null or empty param passes through; otherwise id 5 maps content to the mail key, id 4 to
        // the message key, and any other id to FLIGHT_REFUND_QQ_WEIXIN_KEY plus the H5 key.
        if(param!=null&&!"".equals(param)){
            JSONObject object= JSONObject.parseObject(param);
            String shareContent= object.getString(ShareOrderActivity.SHARE_CONTENT_KEY);
            String h5 = object.getString(ShareOrderActivity.SHARE_H5_KEY);
            JSONObject result=new JSONObject();
            if("5".equals(id)){//邮件
                result.put(FLIGHT_REFUND_MAIL_KEY,shareContent);
            }else if("4".equals(id)){
                result.put(FLIGHT_REFUND_ORDER_MSG_KEY,shareContent);
            }else{
                result.put(FLIGHT_REFUND_QQ_WEIXIN_KEY,shareContent);
                result.put(FLIGHT_REFUND_H5_KEY,h5);
            }
            param=result.toJSONString();
        }
        return param;
    }
}
