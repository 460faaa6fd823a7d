/*
 * Builds the share page for a flight rebooking order. entry stores the order id under
 * SHARE_ENDROSE_ENTRY_PARAM, initData passes it to a FlightEndorseOrderAction with this activity
 * as the IShareOrder receiver, and notifyResult receives the OrderShareResult that fills the
 * option and passenger lists. Both lists hold the same objects as mShareResult, so the checkbox
 * toggles in passengerItemClick and shareListItemClick are seen directly by
 * showEndorseShareContent. That method turns the checked passengers and options into share text
 * and an H5 query string. It assumes at least three options, in a fixed order: card number, ticket
 * number, fee, and optionally weather.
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
import com.lanvedor.business.share.support.FlightEndorseOrderAction;
import com.lanvedor.model.OrderShareResultModel;
import com.lanvedor.model.ShareOrderContentRequest;
import com.na517.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import support.widget.custom.SVGTextView;

/**
 * 改签订单分享
 */
@Instrumented
public class FlightEndroseOrderActivity extends ShareOrderActivity implements IShareOrder<OrderShareResult> {

    /**
     * Created in initData from the order id and returned by handleAction.
     */
    private IHandleAction<String> mHandleAction;

    private BaseListAdapter<OrderShareResultModel> mShareModeAdapter;
    /**
     * Shares element references with mShareResult.orderShareResultModels through addAll, so
     * toggles here are what the content builder reads.
     */
    private ArrayList<OrderShareResultModel> mShareModelList = new ArrayList<OrderShareResultModel>();

    private BaseListAdapter<PassengerInfo> mPassengerAdapter;
    /**
     * Likewise shares PassengerInfo objects with mShareResult.passengerInfoLists; each item's
     * ticketInfos.isChecked marks the passenger for sharing.
     */
    private ArrayList<PassengerInfo> mPassengerList = new ArrayList<PassengerInfo>();

    /**
     * entry writes the id with putSerializable and initData reads it with getStringExtra; this
     * works because the value is a String.
     */
    private static final String SHARE_ENDROSE_ENTRY_PARAM = "shareEndroseParam";

    private OrderShareResult mShareResult = new OrderShareResult();


    @Override
    public void initData() {
        // Null if the activity was not started through entry.
        String orderid = getIntent().getStringExtra(SHARE_ENDROSE_ENTRY_PARAM);

        mHandleAction = new FlightEndorseOrderAction();
        mHandleAction.onHandleParam(mContext, this, orderid);

    }

    @Override
    public BaseListAdapter shareListsAdapter() {

        mShareModeAdapter = new BaseListAdapter<OrderShareResultModel>(mContext, mShareModelList, R.layout.share_item_share_check) {
            @Override
            public void getView(BaseViewHolder viewHolder, OrderShareResultModel orderShareResultModel) {

                SVGTextView view = (SVGTextView) viewHolder.getView(R.id.check_status);
                view.setText(orderShareResultModel.typeName);
                if (orderShareResultModel.isChecked) {
                    view.setSVGColorResId(com.epectravel.epec.trip.R.color.main_theme_color);
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(com.epectravel.epec.trip.R.drawable.svg_check_on, 0, 0, 0);
                } else {
                    view.setSVGColorResId(com.epectravel.epec.trip.R.color.color_cdcdcd);
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(com.epectravel.epec.trip.R.drawable.svg_check_off, 0, 0, 0);
                }
            }


        };
        return mShareModeAdapter;
    }

    @Override
    public BaseListAdapter passengerListsAdapter() {

        mPassengerAdapter = new BaseListAdapter<PassengerInfo>(mContext, mPassengerList, R.layout.share_item_share_check) {
            @Override
            public void getView(BaseViewHolder viewHolder, PassengerInfo p) {

                // Each passenger row shows the ticket holder's name and the check state stored on
                // ticketInfos.
                SVGTextView passengerTv = (SVGTextView) viewHolder.getView(R.id.check_status);
                passengerTv.setText(p.ticketInfos.username);
                if (p.ticketInfos.isChecked) {
                    passengerTv.setSVGColorResId(com.epectravel.epec.trip.R.color.main_theme_color);
                    passengerTv.setCompoundDrawablesRelativeWithIntrinsicBounds(com.epectravel.epec.trip.R.drawable.svg_check_on, 0, 0, 0);
                } else {
                    passengerTv.setSVGColorResId(com.epectravel.epec.trip.R.color.color_cdcdcd);
                    passengerTv.setCompoundDrawablesRelativeWithIntrinsicBounds(com.epectravel.epec.trip.R.drawable.svg_check_off, 0, 0, 0);
                }
            }
        };
        return mPassengerAdapter;
    }

    @Override
    public ShareOrderContentRequest shareContent() {

        return showEndorseShareContent(mShareResult);

    }

    @Override
    public void passengerItemClick(int position) {

        // Flips the flag on the shared TicketInfoBos, so the next shareContent call includes or
        // drops this passenger.
        mPassengerList.get(position).ticketInfos.isChecked = !mPassengerList.get(position).ticketInfos.isChecked;
        mPassengerAdapter.notifyDataSetChanged();

    }

    @Override
    public void shareListItemClick(int position) {

        // Toggles an option in place; position must index mShareModelList.
        mShareModelList.get(position).isChecked = !mShareModelList.get(position).isChecked;
        mShareModeAdapter.notifyDataSetChanged();
    }

    @Override
    public IHandleAction handleAction() {
        return mHandleAction;
    }

    @Override
    public String businessId() {
        return FlightEndorseOrderAction.FLIGHT_EDORSE_ORDER_ID;
    }

    /**
     * 改签分享页
     */
    public static void entry(Context context, String orderid) {
        Bundle bundleObject = new Bundle();
        bundleObject.putSerializable(SHARE_ENDROSE_ENTRY_PARAM, orderid);
        IntentUtils.startActivity(context, FlightEndroseOrderActivity.class, bundleObject);

    }



    @Override
    public void notifyResult(OrderShareResult orderShareResultModel) {


        // Lists are appended without clearing, so a repeated callback duplicates every row.
        mShareResult = orderShareResultModel;
        mShareResult = orderShareResultModel;
        if (mShareResult.orderShareResultModels != null) {
            mShareModelList.addAll(mShareResult.orderShareResultModels);
        }
        if (mShareResult.passengerInfoLists != null) {
            mPassengerList.addAll(mShareResult.passengerInfoLists);
        }
        // Both adapters must already have been created by the adapter factory methods, or these
        // calls fail.
        mPassengerAdapter.notifyDataSetChanged();
        mShareModeAdapter.notifyDataSetChanged();
        assembleData();
    }

    /**
     * 组装改签成功分享内容
     */
    private ShareOrderContentRequest showEndorseShareContent(OrderShareResult result) {


        // Needs a non-null passengerInfoLists and at least three options, because indices 0, 1 and
        // 2 are read unconditionally.
        ShareOrderContentRequest shareResult = new ShareOrderContentRequest();

        //h5上分享的参数
        StringBuilder html5Param = new StringBuilder();

        //界面显示的分享到对应app的内容
        ArrayList<OrderShareResultModel> shareModels = result.orderShareResultModels;

        //分享的内容
        StringBuilder contentResultBuilder = new StringBuilder();

        //基本消息
        contentResultBuilder.append(result.baseModel);

        //选中的改签人数
        int count = 0;

        ArrayList<TicketInfoBos> ticketInfoHasChecked = new ArrayList<TicketInfoBos>();

        // For each checked passenger this appends the name, then an optional bracketed detail;
        // e.g. with the card and ticket options checked, a passenger gets name + 【cardtypename
        // cardno  票号ticketno】，.
        for (PassengerInfo p : result.passengerInfoLists) {

            StringBuilder tickeNoAndCardNo = new StringBuilder();

            if (p.ticketInfos.isChecked) {

                // count and ticketInfoHasChecked grow together, so count always equals its size
                // when the loops below run.
                count++;

                ticketInfoHasChecked.add(p.ticketInfos);

                //姓名
                contentResultBuilder.append(p.ticketInfos.username);

                //证件号
                if (shareModels.get(0).isChecked) {

                    tickeNoAndCardNo.append(p.ticketInfos.cardtypename + p.ticketInfos.cardno + "  ");
                }
                //票号
                if (shareModels.get(1).isChecked) {
                    tickeNoAndCardNo.append("票号" + p.ticketInfos.ticketno);
                }
                // The brackets are added only if the card or ticket option contributed text, so
                // with both unchecked only the name is appended.
                if (StringUtils.isNotEmpty(tickeNoAndCardNo.toString())) {
                    contentResultBuilder.append("【");
                    contentResultBuilder.append(tickeNoAndCardNo);
                    contentResultBuilder.append("】，");
                }
            }
        }

        //改签费
        if (shareModels.get(2).isChecked && count != 0) {

            // Fee per passenger, e.g. 300 over 3 passengers gives 100. The quotient is rounded
            // to two decimals, e.g. 100 over 3 gives 33.33.
            contentResultBuilder.append("改签费￥" + new BigDecimal(shareModels.get(2).typeValue).divide(
                    new BigDecimal(result.passengerInfoLists.size()), 2, RoundingMode.HALF_UP));
            // The suffix gives the checked passenger count after the per-passenger fee, e.g. "改签费￥100.00x2".
            contentResultBuilder.append("x" + count);
            // This branch needs count != 0, which also means passengerInfoLists is non-empty, so
            // the divisor above is never zero; typeValue must be a decimal string, or the
            // BigDecimal constructor throws NumberFormatException.
            contentResultBuilder.append("。");
        }

        //天气情况
        if (shareModels.size() == 4) {

            // Weather text is considered only when exactly four options exist.
            if (shareModels.get(3).isChecked) {
                contentResultBuilder.append(shareModels.get(3).typeValue);
            }


        }


        // The loop runs over every checked ticket, collecting the names for the passengers
        // parameter.
        int length = ticketInfoHasChecked.size();
        StringBuilder passengerName = new StringBuilder();
        //组装乘机人姓名
        for (int i = 0; i < length; i++) {
            passengerName.append(ticketInfoHasChecked.get(i).username);
            // Because count equals length, a bar goes after every name but the last; e.g. A, B, C
            // gives "A|B|C".
            if (i != count - 1) {
                passengerName.append("|");
            }
        }
        //h5上需要分享的参数
        html5Param.append("orderId=" + result.orderid);
        // orderType is always 3 and orderDetail is always 0 for this page.
        html5Param.append("&orderType=" + 3);

        // The next three flags mirror options 0 to 2; e.g. only the fee checked gives
        // "&cardNo=0&ticketNo=0&ticketPrice=1".
        if (shareModels.get(0).isChecked) {
            html5Param.append("&cardNo=1");
        } else {
            html5Param.append("&cardNo=0");
        }


        if (shareModels.get(1).isChecked) {
            html5Param.append("&ticketNo=1");
        } else {
            html5Param.append("&ticketNo=0");
        }

        if (shareModels.get(2).isChecked) {
            html5Param.append("&ticketPrice=1");
        } else {
            html5Param.append("&ticketPrice=0");
        }
        html5Param.append("&orderDetail=0");
        //天气情况
        if (shareModels.size() == 4) {
            if (shareModels.get(3).isChecked) {
                html5Param.append("&weather=1");
            } else {
                html5Param.append("&weather=0");
            }
        } else {
            html5Param.append("&weather=0");
        }


        // With no passenger checked this becomes "&passengers=" with an empty value.
        html5Param.append("&passengers=" + passengerName.toString());

        //界面显示
        shareResult.shareContent = "【" + this.getString(com.sobot.chat.R.string.app_name) + "】已改签:" + contentResultBuilder.toString()
                + "祝您旅途愉快！";

        shareResult.shareOrderH5Param = html5Param.toString();
        shareResult.shareOrderContentParam = contentResultBuilder.toString();
        return shareResult;
    }

    @Override
    public void finish() {
        super.finish();
        // The finish is recorded after the base class finishes the activity.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The trace calls bracket super.onCreate so the base-class setup is included.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(bundle);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume tracing is wrapped around super.onResume in the same pattern.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        // Start tracing uses the simple class name rather than the full name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The stop is recorded after the base class has stopped.
        ActivityInfo.stopActivity();
    }

}
