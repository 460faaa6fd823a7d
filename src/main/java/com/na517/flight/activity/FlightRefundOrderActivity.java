/*
 * Builds the share screen for a refunded flight order on top of ShareOrderActivity. initData takes
 * the order id that entry stored in the intent and passes it, with this activity as the receiver,
 * to a FlightRefundOrderAction. notifyResult then stores the OrderShareResult, copies its share
 * options and passengers into the two adapter-backed lists, and refreshes both adapters, so both
 * adapters must already exist by then. Row clicks toggle isChecked on those shared objects, and
 * shareContent later reads the same objects to build the share text and the H5 query string.
 */
package com.na517.flight.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.na517.flight.R;
import com.na517.flight.data.req.ShareOrderContentRequest;
import com.na517.flight.data.res.TicketInfoBos;
import com.na517.flight.model.OrderShareResultModel;
import com.na517.flight.share.ShareOrderActivity;
import com.na517.flight.share.model.OrderShareResult;
import com.na517.flight.share.model.PassengerInfo;
import com.na517.flight.share.support.FlightRefundOrderAction;
import com.na517.flight.share.support.IHandleAction;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.share.business.IShareOrder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import support.widget.custom.SVGTextView;

/**
 * 分享退款界面
 */
public class FlightRefundOrderActivity extends ShareOrderActivity implements IShareOrder<OrderShareResult> {

    private BaseListAdapter<OrderShareResultModel> mShareModeAdapter;
    private BaseListAdapter<PassengerInfo> mPassengerAdapter;
    /**
     * Holds the same model objects as mShareResult.orderShareResultModels (addAll copies
     * references), so toggles made here are seen by showRefundShareContent.
     */
    private ArrayList<OrderShareResultModel> mShareModelList = new ArrayList<>();
    private ArrayList<PassengerInfo> mPassengerList = new ArrayList<>();
    private IHandleAction<String> mHandleAction;
    private static final String SHARE_REFUND_ENTRY_PARAM = "shareRefundParam";
    /**
     * Starts as an empty result and is replaced wholesale in notifyResult.
     */
    private OrderShareResult mShareResult = new OrderShareResult();

    @Override
    public void initData() {
        Intent i = getIntent();
        String orderId = i.getStringExtra(SHARE_REFUND_ENTRY_PARAM);
        mHandleAction = new FlightRefundOrderAction();
        // Passes this activity as the callback target, so the action's result comes back through
        // notifyResult.
        mHandleAction.onHandleParam(mContext, this, orderId);
    }

    @Override
    public BaseListAdapter shareListsAdapter() {
        // Each share option renders as a checkable row: theme colour with the "on" icon when
        // checked, grey with the "off" icon otherwise.
        mShareModeAdapter = new BaseListAdapter<OrderShareResultModel>(mContext, mShareModelList, R.layout
                .share_item_share_check) {

            @Override
            public void getView(BaseViewHolder holder, OrderShareResultModel orderShareResultModel) {
                SVGTextView svgTextView = (SVGTextView) holder.getView(R.id.check_status);
                svgTextView.setText(orderShareResultModel.typeName);
                if (orderShareResultModel.isChecked) {
                    svgTextView.setSVGColorResId(R.color.main_theme_color);
                    svgTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_on, 0, 0, 0);
                } else {
                    svgTextView.setSVGColorResId(R.color.color_cdcdcd);
                    svgTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_off, 0, 0, 0);
                }
            }
        };

        return mShareModeAdapter;
    }

    @Override
    public BaseListAdapter passengerListsAdapter() {

        mPassengerAdapter = new BaseListAdapter<PassengerInfo>(mContext, mPassengerList, R.layout
                .share_item_share_check) {

            @Override
            public void getView(BaseViewHolder holder, PassengerInfo passengerInfo) {
                SVGTextView svgTextView = (SVGTextView) holder.getView(R.id.check_status);
                // Passenger rows show the ticket's username; the checked flag lives on
                // ticketInfos, not on PassengerInfo itself.
                svgTextView.setText(passengerInfo.ticketInfos.username);
                if (passengerInfo.ticketInfos.isChecked) {
                    svgTextView.setSVGColorResId(R.color.main_theme_color);
                    svgTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_on, 0, 0, 0);
                } else {
                    svgTextView.setSVGColorResId(R.color.color_cdcdcd);
                    svgTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_off, 0, 0, 0);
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
        // Flips the selection in place; the position is assumed to be within mPassengerList.
        mPassengerList.get(position).ticketInfos.isChecked = !mPassengerList.get(position).ticketInfos.isChecked;
        mPassengerAdapter.notifyDataSetChanged();
    }

    @Override
    public void shareListItemClick(int position) {

        mShareModelList.get(position).isChecked = !mShareModelList.get(position).isChecked;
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

    /**
     * Stores the order id under the same key that initData reads back with getStringExtra; a
     * String passed through putSerializable is still read back as a string.
     */
    public static void entry(Context context, String orderId) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(SHARE_REFUND_ENTRY_PARAM, orderId);
        IntentUtils.startActivity(context, FlightRefundOrderActivity.class, bundle);
    }

    @Override
    public void notifyResult(OrderShareResult response) {

        this.mShareResult = response;
        // Null lists from the response are skipped, leaving the existing entries unchanged.
        if (mShareResult.orderShareResultModels != null) {
            mShareModelList.addAll(mShareResult.orderShareResultModels);
        }

        if (mShareResult.passengerInfoLists != null) {
            mPassengerList.addAll(mShareResult.passengerInfoLists);
        }

        mPassengerAdapter.notifyDataSetChanged();
        mShareModeAdapter.notifyDataSetChanged();
        assembleData();
    }

    /**
     * 机票分享退款内容
     */
    private ShareOrderContentRequest showRefundShareContent(OrderShareResult result) {

        // Share text is baseModel, then the checked passengers' names, then "】", then an optional
        // refund clause. For example, with a refund amount of 300, three passengers and two of
        // them checked, it adds "退款金额￥100.00x2。".
        ShareOrderContentRequest shareResult = new ShareOrderContentRequest();
        StringBuilder html5Param = new StringBuilder();
        ArrayList<OrderShareResultModel> shareModels = result.orderShareResultModels;
        StringBuilder contentResultBuilder = new StringBuilder();

        contentResultBuilder.append(result.baseModel);

        // totalSize counts all passengers; passengerSize counts only the checked ones and sets the
        // clause and the multiplier.
        int passengerSize = 0, totalSize = result.passengerInfoLists.size();
        ArrayList<TicketInfoBos> ticketInfoHasChecked = new ArrayList<>();

        for (int i = 0; i < totalSize; i++) {
            if (result.passengerInfoLists.get(i).ticketInfos.isChecked) {
                passengerSize++;
                ticketInfoHasChecked.add(result.passengerInfoLists.get(i).ticketInfos);
            }
        }

        StringBuilder passengerName = new StringBuilder();
        // Names are joined with a full-width comma and no trailing separator; with nothing checked
        // the name part is empty.
        for (int i = 0; i < passengerSize; i++) {

            passengerName.append(ticketInfoHasChecked.get(i).username);
            if (i != passengerSize - 1)
                passengerName.append("，");
        }

        contentResultBuilder.append(passengerName.toString());
        contentResultBuilder.append("】");

        // The refund clause appears only when at least one passenger is checked, which also keeps
        // the divisor below (the total passenger count) at one or more.
        if (passengerSize != 0) {

            // The first share option gates the refund amount, so the list of share options must
            // not be empty.
            if (shareModels.get(0).isChecked) {
                contentResultBuilder.append("退款金额￥");
                // Per-person share rounded to two decimals, for example 300 / 3 = 100.00 and
                // 100 / 3 = 33.33.
                contentResultBuilder.append(new BigDecimal(shareModels.get(0).typeValue).divide(new
                        BigDecimal(result.passengerInfoLists.size()), 2, RoundingMode.HALF_UP));
                if (passengerSize != 1) {
                    // Appends "x2" after the per-person share for the number selected.
                    contentResultBuilder.append("x" + passengerSize);
                }
                contentResultBuilder.append("。");
            }
        }

        // orderType, cardNo, ticketNo, orderDetail and weather are fixed; only orderId,
        // ticketPrice and passengers vary with the selection.
        html5Param.append("orderId=" + result.orderid);
        html5Param.append("&orderType=2");
        html5Param.append("&cardNo=0");
        html5Param.append("&ticketNo=0");
        if (shareModels.get(0).isChecked) {
            html5Param.append("&ticketPrice=1");
        } else {
            html5Param.append("&ticketPrice=0");
        }
        html5Param.append("&orderDetail=0");
        html5Param.append("&weather=0");
        // The names are reused with "|" in place of the full-width comma, e.g. "A，B" becomes
        // "A|B".
        html5Param.append("&passengers=" + passengerName.toString().replace("，", "|"));

        // Only shareContent gets the app-name prefix and the "已退票:" label; shareOrderContentParam
        // carries the bare text.
        shareResult.shareContent = "【" + getString(R.string.app_name) + "】已退票:" + contentResultBuilder.toString();
        shareResult.shareOrderContentParam = contentResultBuilder.toString();
        shareResult.shareOrderH5Param = html5Param.toString();

        return shareResult;
    }
}
