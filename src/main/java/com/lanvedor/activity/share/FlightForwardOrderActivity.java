/*
 * Builds the share text and the web-page query string for an issued flight ticket order, letting
 * the user pick which passengers and which details to include. initData hands the order id from
 * the launching intent to a FlightForwardOrderAction, passing this activity as the IShareOrder
 * callback, and notifyResult receives the loaded OrderShareResult. The two adapters render the
 * share options and the passengers as check rows whose clicks flip isChecked flags. shareContent
 * then reads those flags from the held result and assembles both outputs. The adapters must exist
 * before notifyResult runs, because it refreshes them.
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
import com.lanvedor.business.share.support.FlightForwardOrderAction;
import com.lanvedor.model.OrderShareResultModel;
import com.lanvedor.model.ShareOrderContentRequest;
import com.na517.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import support.widget.custom.SVGTextView;

@Instrumented
public class FlightForwardOrderActivity extends ShareOrderActivity implements IShareOrder<OrderShareResult> {

    /**
     * Intent extra key shared by entry, which writes the order id, and initData, which reads it
     * back as a String; both sides must use this same key.
     */
    private static final String SHARE_FLIGHT_FORWARD_ENTRY_PARAM = "shareFlightForwardParam";

    private IHandleAction<String> mHandleAction;
    private BaseListAdapter<PassengerInfo> mPassengerAdapter;
    private BaseListAdapter<OrderShareResultModel> mShareModeAdapter;
    /**
     * Filled by notifyResult with the same model objects held in mShareResult, so toggling
     * isChecked here changes what showFlightShareContent reads from the result.
     */
    private ArrayList<OrderShareResultModel> mShareModelList = new ArrayList<>();
    private ArrayList<PassengerInfo> mPassengerList = new ArrayList<>();
    /**
     * Replaced by each notifyResult; shareContent always builds from whatever result is held here
     * at the time of the call.
     */
    private OrderShareResult mShareResult = new OrderShareResult();

    @Override
    public void initData() {
        String orderId = getIntent().getStringExtra(SHARE_FLIGHT_FORWARD_ENTRY_PARAM);
        mHandleAction = new FlightForwardOrderAction();
        // The action receives this activity as its IShareOrder callback, which is how notifyResult
        // gets the loaded result.
        mHandleAction.onHandleParam(mContext,this,orderId);
    }

    @Override
    public BaseListAdapter shareListsAdapter() {
        // Share options are read by position in showFlightShareContent: 0 card number, 1 ticket
        // number, 2 adult fare, 3 order detail and an optional 4 for weather, so at least four
        // entries are needed. Each row shows typeName with an on or off check icon and color taken
        // from isChecked.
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
        // Uses the same check-row layout as the share options, labelled with the passenger's
        // username and styled from ticketInfos.isChecked.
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
        return showFlightShareContent(mShareResult);
    }

    @Override
    public void passengerItemClick(int position) {
        // Only the flag changes here; no text is rebuilt until shareContent is called.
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
        return FlightForwardOrderAction.FLIGHT_FORWARD_ORDER_ID;
    }

    public static void entry(Context context,String orderId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SHARE_FLIGHT_FORWARD_ENTRY_PARAM,orderId);
        IntentUtils.startActivity(context, FlightForwardOrderActivity.class,bundle);
    }

    @Override
    public void notifyResult(OrderShareResult result) {
        // The lists are never cleared, so a second call appends a second copy of every option and
        // passenger.
        mShareResult = result;
        mShareResult = result;
        if (mShareResult.orderShareResultModels != null){
            mShareModelList.addAll(mShareResult.orderShareResultModels);
        }
        if (mShareResult.passengerInfoLists != null){
            mPassengerList.addAll(mShareResult.passengerInfoLists);
        }
        // Both adapters must already have been created by shareListsAdapter and
        // passengerListsAdapter before this callback arrives.
        mPassengerAdapter.notifyDataSetChanged();
        mShareModeAdapter.notifyDataSetChanged();

        assembleData();
    }

    /**
     * 分享出票内容
     */
    private ShareOrderContentRequest showFlightShareContent(OrderShareResult result){
        // Two outputs are built in one pass: the readable text starting from baseModel, and the
        // query string whose flags mirror the share options.
        ShareOrderContentRequest shareResult = new ShareOrderContentRequest();
        StringBuilder html5Param = new StringBuilder();
        ArrayList<OrderShareResultModel> shareModels = result.orderShareResultModels;
        StringBuilder contentResultBuilder = new StringBuilder();
        // Number of checked passengers; it decides the price branch, the ×count suffixes and the
        // service-fee scaling below.
        int count = 0;
        contentResultBuilder.append(result.baseModel);
        ArrayList<TicketInfoBos> ticketInfoHasChecked = new ArrayList<>();
        for (PassengerInfo passengerInfo:result.passengerInfoLists){
            StringBuilder tickeNoAndCardNo = new StringBuilder();
            if (passengerInfo.ticketInfos.isChecked){
                count ++;
                ticketInfoHasChecked.add(passengerInfo.ticketInfos);
                //旅客姓名
                contentResultBuilder.append(passengerInfo.ticketInfos.username);
                //旅客证件号
                if (shareModels.get(0).isChecked){
                    tickeNoAndCardNo.append(passengerInfo.ticketInfos.cardtypename+passengerInfo.ticketInfos.cardno+"  ");
                }
                //旅客票号
                if (shareModels.get(1).isChecked){
                    tickeNoAndCardNo.append("票号"+passengerInfo.ticketInfos.ticketno);
                }
                // The bracket appears only if option 0 or 1 added something; with just option 1
                // checked a passenger renders as name【票号…】，.
                if (StringUtils.isNotEmpty(tickeNoAndCardNo.toString())){
                    contentResultBuilder.append("【");
                    contentResultBuilder.append(tickeNoAndCardNo);
                    contentResultBuilder.append("】");
                }
                contentResultBuilder.append("，");
            }
        }
        //成人票价
        if (count == 0 && shareModels.get(2).isChecked){
            contentResultBuilder.append("成人票￥"+shareModels.get(2).typeValue+"/人，");
            contentResultBuilder.append("税费"+(result.passengerInfoLists.get(0).ticketInfos.sellairrax
                    .add(result.passengerInfoLists.get(0).ticketInfos.selloilrax))+"/人。");
        }else if (count != 0){
            // Fare alone is shown only when order detail is off; once order detail is on, the next
            // branch replaces the fare line.
            if (shareModels.get(2).isChecked && !shareModels.get(3).isChecked){
                contentResultBuilder.append("成人票￥"+shareModels.get(2).typeValue+"/人，");
                contentResultBuilder.append("税费"+(result.passengerInfoLists.get(0).ticketInfos.sellairrax
                        .add(result.passengerInfoLists.get(0).ticketInfos.selloilrax))+"/人。");
            }else if(shareModels.get(2).isChecked && shareModels.get(3).isChecked ||
                    !shareModels.get(2).isChecked && shareModels.get(3).isChecked){
                //订单详情
                String[] priceParts = shareModels.get(3).typeValue.split("\\|");
                // Part 0 holds "，"-separated detail segments whose last one is the per-person
                // total; part 1 holds the service fee. For example "A，B，500|30" with 2 of 3
                // passengers checked prints A×2，B×2，, then the fee line, then the total.
                String[] singOrderDeatil = priceParts[0].split("，");
                // The service fee is split evenly across all passengers and scaled to the checked
                // ones, e.g. fee 30, 3 passengers, 2 checked gives 10 × 2 = 20. The result is
                // rounded to two decimal places.
                BigDecimal servifee = new BigDecimal(priceParts[1]).multiply(new BigDecimal(count))
                        .divide(new BigDecimal(result.passengerInfoLists.size()), 2, RoundingMode.HALF_UP);
                // The last segment is never printed as is: its slot becomes the service-fee line
                // and its value feeds the order total.
                for (int i = 0;i < singOrderDeatil.length;i ++){
                    if (i == singOrderDeatil.length-1){
                        //服务费
                        SPUtils spUtils = new SPUtils(mContext);
                        // The fee line appears only when the stored preference is true, defaulting
                        // to false, but the fee is added to the total either way.
                        if (spUtils.getValue("service_free_param_List", false)) {
                            contentResultBuilder.append("服务费￥"+servifee+"，");
                        }
                    }else {
                        contentResultBuilder.append(singOrderDeatil[i]);
                        // A single checked passenger gets no ×1 suffix.
                        if (count != 1){
                            contentResultBuilder.append("×"+count);
                        }
                        contentResultBuilder.append("，");
                    }
                }
                // The total is per-person total × count + servifee. Note that servifee was
                // already scaled by count, e.g. total 500, fee 20, count 2 gives 1020.
                contentResultBuilder.append("订单合计￥"+new BigDecimal(singOrderDeatil[singOrderDeatil.length-1])
                        .multiply(new BigDecimal(count)).add(servifee)+"。");
            }
        }
        //天气信息
        if (shareModels.size() == 5 && shareModels.get(4).isChecked){
            contentResultBuilder.append(shareModels.get(4).typeValue);
        }

        int length = ticketInfoHasChecked.size();
        StringBuilder passengerName = new StringBuilder();
        // Names are joined with "|" and no separator trails the last one; since count equals
        // length here, the check against count-1 matches the last index.
        for (int i = 0;i < length;i ++){
            passengerName.append(ticketInfoHasChecked.get(i).username);
            if (i != count-1){
                passengerName.append("|");
            }
        }
                                //orderId=123456&orderType=1&cardNo=0&ticketNo=1&ticketPrice=0&orderDetail=0&weather=0&passengers=张三
        html5Param .append("orderId="+result.orderid);
        // orderType 1 marks an issued order; the refund screen sends 2.
        html5Param .append("&orderType=1");
        // Each option becomes a 0 or 1 flag; weather is 0 when the fifth option is absent.
        if (shareModels.get(0).isChecked){
            html5Param.append("&cardNo=1");
        }else{
            html5Param.append("&cardNo=0");
        }
        if (shareModels.get(1).isChecked){
            html5Param .append("&ticketNo=1");
        }else{
            html5Param.append("&ticketNo=0");
        }
        if (shareModels.get(2).isChecked){
            html5Param .append("&ticketPrice=1");
        }else{
            html5Param.append("&ticketPrice=0");
        }
        if (shareModels.get(3).isChecked){
            html5Param .append("&orderDetail=1");
        }else{
            html5Param.append("&orderDetail=0");
        }
        if (shareModels.size() == 5 && shareModels.get(4).isChecked){
            html5Param .append("&weather=1");
        }else{
            html5Param.append("&weather=0");
        }
        html5Param .append("&"+"passengers="+passengerName.toString());
        // shareContent wraps the text with the app name and a closing greeting, while
        // shareOrderContentParam holds the bare text.
        shareResult.shareContent = "【"+getString(com.sobot.chat.R.string.app_name)+"】"
                +"已出票:"+ contentResultBuilder.toString()+"祝您旅途愉快！";
        shareResult.shareOrderContentParam=contentResultBuilder.toString();
        shareResult.shareOrderH5Param = html5Param.toString();
        return shareResult;
    }

    @Override
    public void finish() {
        super.finish();
        // The tracing calls follow super here and in onStop, but bracket super in onCreate,
        // onResume and onStart.
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onCreate(Bundle bundle) {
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
