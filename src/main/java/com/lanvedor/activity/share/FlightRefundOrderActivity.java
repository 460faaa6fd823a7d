/*
 * Builds the share text and web-page query string for a flight refund, letting the user pick which
 * passengers to include and whether to show the refund amount. initData passes the order id from
 * the intent to a FlightRefundOrderAction with this activity as callback, and notifyResult loads
 * the result into the option and passenger lists behind two check-row adapters. Row clicks flip
 * isChecked flags on the same objects the result holds, and shareContent reads them through
 * showRefundShareContent. Only share option 0, the refund amount, affects the output.
 */
package com.lanvedor.activity.share;

import android.content.Context;
import android.os.Bundle;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.business.response.model.TicketInfoBos;
import com.lanvedor.business.share.IHandleAction;
import com.lanvedor.business.share.IShareOrder;
import com.lanvedor.business.share.model.OrderShareResult;
import com.lanvedor.business.share.model.PassengerInfo;
import com.lanvedor.business.share.support.FlightRefundOrderAction;
import com.lanvedor.model.OrderShareResultModel;
import com.lanvedor.model.ShareOrderContentRequest;
import com.na517.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import support.widget.custom.SVGTextView;

@Instrumented
public class FlightRefundOrderActivity extends ShareOrderActivity implements IShareOrder<OrderShareResult> {

    /**
     * Key written by entry and read back by initData; both must match.
     */
    private static final String SHARE_REFUND_ENTRY_PARAM = "shareRefundParam";

    private IHandleAction<String> mHandleAction;

    private BaseListAdapter<PassengerInfo> mPassengerAdapter;
    private BaseListAdapter<OrderShareResultModel> mShareModeAdapter;
    /**
     * Holds the same option objects as mShareResult, so a toggle here is seen when the content is
     * built.
     */
    private ArrayList<OrderShareResultModel> mShareModelList = new ArrayList<>();
    private ArrayList<PassengerInfo> mPassengerList = new ArrayList<>();
    private OrderShareResult mShareResult = new OrderShareResult();

    @Override
    public void initData() {
        String orderId = getIntent().getStringExtra(SHARE_REFUND_ENTRY_PARAM);
        mHandleAction = new FlightRefundOrderAction();
        // This activity is handed over as the callback that later receives notifyResult.
        mHandleAction.onHandleParam(mContext,this,orderId);
    }

    @Override
    public BaseListAdapter shareListsAdapter() {
        mShareModeAdapter = new BaseListAdapter<OrderShareResultModel>(mContext,mShareModelList,R.layout.share_item_share_check) {
            @Override
            public void getView(BaseViewHolder holder, OrderShareResultModel orderShareResultModel) {
                SVGTextView shareTv = holder.getView(R.id.check_status);
                shareTv.setText(orderShareResultModel.typeName);
                if (orderShareResultModel.isChecked){
                    shareTv.setSVGColorResId(com.epectravel.epec.trip.R.color.main_theme_color);
                    shareTv.setCompoundDrawablesRelativeWithIntrinsicBounds(com.epectravel.epec.trip.R.drawable.svg_check_on,0,0,0);
                }else{
                    shareTv.setSVGColorResId(com.epectravel.epec.trip.R.color.color_cdcdcd);
                    shareTv.setCompoundDrawablesRelativeWithIntrinsicBounds(com.epectravel.epec.trip.R.drawable.svg_check_off,0,0,0);
                }
            }
        };
        return mShareModeAdapter;
    }

    @Override
    public BaseListAdapter passengerListsAdapter() {
        mPassengerAdapter = new BaseListAdapter<PassengerInfo>(mContext,mPassengerList,R.layout.share_item_share_check) {
            @Override
            public void getView(BaseViewHolder holder, PassengerInfo passengerInfo) {
                SVGTextView passengerTv = holder.getView(R.id.check_status);
                passengerTv.setText(passengerInfo.ticketInfos.username);
                if (passengerInfo.ticketInfos.isChecked){
                    passengerTv.setSVGColorResId(com.epectravel.epec.trip.R.color.main_theme_color);
                    passengerTv.setCompoundDrawablesRelativeWithIntrinsicBounds(com.epectravel.epec.trip.R.drawable.svg_check_on, 0, 0, 0);
                }else{
                    passengerTv.setSVGColorResId(com.epectravel.epec.trip.R.color.color_cdcdcd);
                    passengerTv.setCompoundDrawablesRelativeWithIntrinsicBounds(com.epectravel.epec.trip.R.drawable.svg_check_off, 0, 0, 0);
                }
            }
        };
        return mPassengerAdapter;
    }

    @Override
    public ShareOrderContentRequest shareContent() {
        return showRefundShareContent(mShareResult);
    }

    @Override
    public void passengerItemClick(int position) {
        mPassengerList.get(position).ticketInfos.isChecked =
                !mPassengerList.get(position).ticketInfos.isChecked;
        mPassengerAdapter.notifyDataSetChanged();
    }

    @Override
    public void shareListItemClick(int position) {
        mShareModelList.get(position).isChecked =
                !mShareModelList.get(position).isChecked;
        mShareModeAdapter.notifyDataSetChanged();
    }

    @Override
    public IHandleAction handleAction() {
        return mHandleAction;
    }

    @Override
    public String businessId() {
        return FlightRefundOrderAction.FLIGHT_REFUND_ORDER_MSG_ID;
    }

    public static void entry(Context context,String orderId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SHARE_REFUND_ENTRY_PARAM,orderId);
        IntentUtils.startActivity(context, FlightRefundOrderActivity.class,bundle);
    }

    @Override
    public void notifyResult(OrderShareResult result) {
        // Lists are appended to and never cleared, so a repeated call duplicates rows.
        mShareResult = result;
        if (mShareResult.orderShareResultModels != null){
            mShareModelList.addAll(mShareResult.orderShareResultModels);
        }
        if (mShareResult.passengerInfoLists != null){
            mPassengerList.addAll(mShareResult.passengerInfoLists);
        }
        // The adapters from shareListsAdapter and passengerListsAdapter must already exist here.
        mPassengerAdapter.notifyDataSetChanged();
        mShareModeAdapter.notifyDataSetChanged();

        assembleData();
    }

    /**
     * 分享退票
     */
    private ShareOrderContentRequest showRefundShareContent(OrderShareResult result) {
        // Reads only option 0 of the share models, which must therefore have at least one entry.
        ShareOrderContentRequest shareResult = new ShareOrderContentRequest();
        StringBuilder html5Param = new StringBuilder();
        ArrayList<OrderShareResultModel> shareModels = result.orderShareResultModels;
        StringBuilder contentResultBuilder = new StringBuilder();
        contentResultBuilder.append(result.baseModel);
        //判断选中的所有乘机人个数
        int count = 0;
        // Collects checked passengers in list order; count is the number of them and sizes the
        // name join and the refund suffix.
        int length = result.passengerInfoLists.size();
        ArrayList<TicketInfoBos> ticketInfoHasChecked = new ArrayList<>();
        for (int i = 0;i < length;i ++){
            if (result.passengerInfoLists.get(i).ticketInfos.isChecked){
                count ++;
                ticketInfoHasChecked.add(result.passengerInfoLists.get(i).ticketInfos);
            }
        }
        StringBuilder passengerName = new StringBuilder();
        // Names are joined with "，" here for the text, then converted to "|" for the query string.
        for (int i = 0;i < count;i ++){
            passengerName.append(ticketInfoHasChecked.get(i).username);
            if (i != count-1){
                passengerName.append("，");
            }
        }
        contentResultBuilder.append(passengerName.toString());
        // The closing bracket is appended even when no passenger is checked, leaving baseModel
        // followed by 】.
        contentResultBuilder.append("】");

        // The amount is shown only with at least one checked passenger and option 0 on; with
        // option 0 on but nobody checked, the text ends after the bracket.
        if (count != 0 && shareModels.get(0).isChecked){
            //退款金额
            contentResultBuilder.append("退款金额￥");
            // typeValue holds the whole refund, split evenly per passenger and rounded to two
            // decimals, e.g. 900 over 3 passengers with 2 checked gives 300.00x2. An empty
            // passenger list divides by zero.
            contentResultBuilder.append(new BigDecimal(shareModels.get(0).typeValue)
                    .divide(new BigDecimal(result.passengerInfoLists.size()), 2, RoundingMode.HALF_UP));
            // The "x count" suffix follows the per-passenger amount.
            if (count != 1){
                contentResultBuilder.append("x"+count);
            }
            contentResultBuilder.append("。");
        }


                                //orderId=123456&orderType=2&cardNo=0&ticketNo=0&ticketPrice=1&orderDetail=0&weather=0&passengers=张三|李四
        html5Param .append("orderId="+result.orderid);
        // orderType 2 marks a refund; card, ticket number, detail and weather are always sent as
        // 0, and only ticketPrice follows option 0.
        html5Param .append("&orderType=2");
        html5Param .append("&cardNo=0");
        html5Param .append("&ticketNo=0");
        if(shareModels.get(0).isChecked){
            html5Param .append("&ticketPrice=1");
        }else{
            html5Param .append("&ticketPrice=0");
        }
        html5Param .append("&orderDetail=0");
        html5Param .append("&weather=0");
        // Converts the "，" separators to "|", the separator the issued-order screen uses for
        // passengers.
        html5Param .append("&"+"passengers="+passengerName.toString().replace("，","|"));
        // Unlike the issued-order text, no closing greeting is appended; shareOrderContentParam
        // holds the text without the app-name prefix.
        shareResult.shareContent = "【"+getString(com.sobot.chat.R.string.app_name)+"】"
                +"已退票:"+ contentResultBuilder.toString();
        shareResult.shareOrderContentParam=contentResultBuilder.toString();
        shareResult.shareOrderH5Param = html5Param.toString();
        return shareResult;
    }


    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing brackets super in onCreate, onResume and onStart, precedes it in onPause, and
        // follows it in finish and onStop.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(bundle);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
