/*
 * Share screen for a rebooked flight order, built on ShareOrderActivity. initData reads the order
 * id and hands it to FlightEndorseOrderAction along with this activity as the IShareOrder
 * receiver. notifyResult then fills the option and passenger lists behind the two adapters. Each
 * tap flips an item's isChecked flag. showEndorseShareContent rebuilds two things from
 * mShareResult: the readable share text, and a query string of flags and passenger names for the
 * H5 page. The list items are the same objects as in mShareResult, so a toggle made through a list
 * is what the builder reads.
 */
package com.na517.flight.share;

import android.content.Context;
import android.os.Bundle;

import com.na517.flight.R;
import com.na517.flight.data.req.ShareOrderContentRequest;
import com.na517.flight.data.res.TicketInfoBos;
import com.na517.flight.model.OrderShareResultModel;
import com.na517.flight.share.model.OrderShareResult;
import com.na517.flight.share.model.PassengerInfo;
import com.na517.flight.share.support.FlightEndorseOrderAction;
import com.na517.flight.share.support.IHandleAction;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.share.business.IShareOrder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import support.widget.custom.SVGTextView;

public class FlightEndroseOrderActivity extends ShareOrderActivity implements IShareOrder<OrderShareResult> {

    /**
     * Share options for the first grid. After notifyResult its items are the same objects as in
     * mShareResult.orderShareResultModels.
     */
    private ArrayList<OrderShareResultModel> mShareModelList = new ArrayList<>();
    /**
     * Passengers for the second grid. Its items are shared with mShareResult.passengerInfoLists in
     * the same way.
     */
    private ArrayList<PassengerInfo> mPassengerList = new ArrayList<>();
    /**
     * Replaced by the reply in notifyResult. shareContent always builds from this field.
     */
    private OrderShareResult mShareResult = new OrderShareResult();
    private BaseListAdapter<PassengerInfo> mPassengerAdapter;
    private BaseListAdapter<OrderShareResultModel> mShareModeAdapter;
    private IHandleAction<String> mHandleAction;

    /**
     * Extra key that entry writes and initData reads, so both sides must use this constant.
     */
    private static final String SHARE_ENDROSE_ENTRY_PARAM = "shareEndroseParam";

    @Override
    public void initData() {
        // getStringExtra gives null when the activity was started without this extra.
        String orderId = getIntent().getStringExtra(SHARE_ENDROSE_ENTRY_PARAM);
        mHandleAction = new FlightEndorseOrderAction();
        // Passing this lets the action deliver its result to notifyResult.
        mHandleAction.onHandleParam(mContext, this, orderId);
    }

    @Override
    public BaseListAdapter shareListsAdapter() {
        // Each option cell shows typeName, with a themed check-on icon when isChecked and a grey
        // check-off icon otherwise.
        mShareModeAdapter = new BaseListAdapter<OrderShareResultModel>
                (mContext, mShareModelList, R.layout.share_item_share_check) {

            @Override
            public void getView(BaseViewHolder holder, OrderShareResultModel orderShareResultModel) {
                SVGTextView shareTv = holder.getView(R.id.check_status);
                shareTv.setText(orderShareResultModel.typeName);
                if (orderShareResultModel.isChecked) {
                    shareTv.setSVGColorResId(R.color.main_theme_color);
                    shareTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_on, 0, 0, 0);
                } else {
                    shareTv.setSVGColorResId(R.color.color_cdcdcd);
                    shareTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_off, 0, 0, 0);
                }
            }
        };

        return mShareModeAdapter;
    }

    @Override
    public BaseListAdapter passengerListsAdapter() {
        mPassengerAdapter = new BaseListAdapter<PassengerInfo>
                (mContext, mPassengerList, R.layout.share_item_share_check) {

            @Override
            public void getView(BaseViewHolder holder, PassengerInfo passengerInfo) {

                SVGTextView passengerTv = holder.getView(R.id.check_status);
                // The passenger's name and checked state live on the nested ticketInfos, not on
                // PassengerInfo itself.
                passengerTv.setText(passengerInfo.ticketInfos.username);
                if (passengerInfo.ticketInfos.isChecked) {
                    passengerTv.setSVGColorResId(R.color.main_theme_color);
                    passengerTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_on, 0, 0, 0);
                } else {
                    passengerTv.setSVGColorResId(R.color.color_cdcdcd);
                    passengerTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_off, 0, 0, 0);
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
        // Flips only the flag. The base class's click listener then regenerates the share text.
        mPassengerList.get(position).ticketInfos.isChecked = !mPassengerList.get(position).ticketInfos.isChecked;
        mPassengerAdapter.notifyDataSetChanged();
    }

    @Override
    public void shareListItemClick(int position) {
        // Flips the option's flag. Positions 0 to 3 map to document, ticket number, fee and the
        // optional fourth item in showEndorseShareContent.
        mShareModelList.get(position).isChecked = !mShareModelList.get(position).isChecked;
        mShareModeAdapter.notifyDataSetChanged();
    }

    @Override
    public IHandleAction handleAction() {
        return mHandleAction;
    }

    @Override
    public String businessId() {
        // Business id that the base class passes when it creates the share panel fragment.
        return FlightEndorseOrderAction.FLIGHT_EDORSE_ORDER_ID;
    }

    /**
     * Starts this screen with the order id stored under SHARE_ENDROSE_ENTRY_PARAM.
     */
    public static void entry(Context context, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SHARE_ENDROSE_ENTRY_PARAM, orderId);
        IntentUtils.startActivity(context, FlightEndroseOrderActivity.class, bundle);
    }

    @Override
    public void notifyResult(OrderShareResult result) {
        mShareResult = result;
        mShareResult = result;

        // Lists from the reply that are null are skipped, so the matching grid keeps its current
        // items.
        if (mShareResult.orderShareResultModels != null) {
            mShareModelList.addAll(mShareResult.orderShareResultModels);
        }
        if (mShareResult.passengerInfoLists != null) {
            mPassengerList.addAll(mShareResult.passengerInfoLists);
        }
        // Uses the adapters created during the base class's initView, which runs after initData.
        mPassengerAdapter.notifyDataSetChanged();
        mShareModeAdapter.notifyDataSetChanged();

        // Pushes the first payload to the share config and shows the first text before any tap.
        assembleData();

    }

    /**
     * 组装改签订单数据
     */
    private ShareOrderContentRequest showEndorseShareContent(OrderShareResult result) {
        // Builds text in this order: baseModel, then each checked passenger's name with optional
        // bracketed details, then the optional fee and fourth option. Options are read by
        // position, so at least three must exist: 0 adds the document, 1 the ticket number, 2 the
        // fee. A fourth option, if present, adds its value and sets weather.
        ShareOrderContentRequest shareResult = new ShareOrderContentRequest();
        StringBuilder html5Param = new StringBuilder();
        ArrayList<OrderShareResultModel> shareModels = result.orderShareResultModels;
        StringBuilder contentResultBuilder = new StringBuilder();
        contentResultBuilder.append(result.baseModel);
        int count = 0;
        ArrayList<TicketInfoBos> ticketInfoHasChecked = new ArrayList<>();
        for (PassengerInfo passengerInfo : result.passengerInfoLists) {
            // New for each passenger, so the bracket is added only when that passenger gets
            // document or ticket details. For example, both options on gives name【type+number
            // 票号ticket】，.
            StringBuilder tickeNoAndCardNo = new StringBuilder();
            if (passengerInfo.ticketInfos.isChecked) {
                count++;
                ticketInfoHasChecked.add(passengerInfo.ticketInfos);
                contentResultBuilder.append(passengerInfo.ticketInfos.username);
                if (shareModels.get(0).isChecked) {
                    //用户选择是否带出证件类型及证件号
                    tickeNoAndCardNo.append(passengerInfo.ticketInfos.cardtypename + passengerInfo.ticketInfos.cardno + "  ");
                }
                if (shareModels.get(1).isChecked) {
                    //用户选择是否带出票号
                    tickeNoAndCardNo.append("票号" + passengerInfo.ticketInfos.ticketno);
                }
                if (StringUtils.isNotEmpty(tickeNoAndCardNo.toString())) {
                    contentResultBuilder.append("【");
                    contentResultBuilder.append(tickeNoAndCardNo);
                    contentResultBuilder.append("】，");
                }
            }

        }
        // Fee per passenger is the total split evenly and rounded to two decimals, e.g. 300 over 3
        // passengers with 2 ticked gives 100.00x2, and 100 over 3 gives 33.33.
        if (shareModels.get(2).isChecked && count != 0) {
            //用户选择是否带出票价信息
            contentResultBuilder.append("改签费￥" + new BigDecimal(shareModels.get(2).typeValue).divide(new BigDecimal(result.passengerInfoLists.size()),
                    2, RoundingMode.HALF_UP));

            contentResultBuilder.append("x" + count);
            contentResultBuilder.append("。");
        }
        // With only three options this step is skipped and weather is sent as 0.
        if (shareModels.size() == 4 && shareModels.get(3).isChecked) {
            contentResultBuilder.append(shareModels.get(3).typeValue);

        }
        //用于h5获取分享乘机人的名字
        int length = ticketInfoHasChecked.size();
        StringBuilder passengerName = new StringBuilder();
        for (int i = 0; i < length; i++) {
            passengerName.append(ticketInfoHasChecked.get(i).username);
            // count equals length here, so "|" goes only between names. For example, three checked
            // passengers give A|B|C.
            if (i != count - 1) {
                passengerName.append("|");
            }
        }
        // Each chosen option becomes a 1 or 0 flag. orderType is always 3 and orderDetail always
        // 0.
        html5Param.append("orderId=" + result.orderid);
        html5Param.append("&orderType=3");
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
        if (shareModels.size() == 4 && shareModels.get(3).isChecked) {
            html5Param.append("&weather=1");
        } else {
            html5Param.append("&weather=0");
        }
        html5Param.append("&passengers=" + passengerName.toString());

        // The shown text wraps the content in the app name and fixed rebooking phrases.
        // shareOrderContentParam carries the bare content for the payload.
        shareResult.shareContent = "【" + getString(R.string.app_name) + "】" + "已改签:" + contentResultBuilder.toString() + "祝您旅途愉快！";

        shareResult.shareOrderH5Param = html5Param.toString();
        shareResult.shareOrderContentParam = contentResultBuilder.toString();
        return shareResult;
    }

}
