/*
 * Builds the text and H5 query parameters for sharing an issued flight order, letting the user
 * choose which details and which passengers go into it. initData hands the order id from the
 * intent to a FlightForwardOrderAction with this activity as the callback, and the action reports
 * back through notifyResult with an OrderShareResult. That result fills the two lists behind the
 * two checkable adapters, and item clicks flip isChecked on those same shared objects. When the
 * share runs, shareContent reads the flags straight from mShareResult. Both adapters are used in
 * notifyResult, so the base class must request them before the action delivers its result.
 */
package com.na517.flight.activity;

import android.content.Context;
import android.os.Bundle;

import com.na517.flight.R;
import com.na517.flight.data.req.ShareOrderContentRequest;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.na517.flight.model.OrderShareResultModel;
import com.na517.flight.share.ShareOrderActivity;
import com.na517.flight.share.model.OrderShareResult;
import com.na517.flight.share.model.PassengerInfo;
import com.na517.flight.share.support.IHandleAction;
import com.na517.flight.util.FlightForwardOrderAction;
import com.na517.flight.util.FlightUtils;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.share.business.IShareOrder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import support.widget.custom.SVGTextView;

/**
 * 机票订单分享
 */
public class FlightForwardOrderActivity extends ShareOrderActivity implements IShareOrder<OrderShareResult> {

    /**
     * Intent key that entry writes the order id under and initData reads it back from.
     */
    private static final String SHARE_FLIGHT_FORWARD_ENTRY_PARAM = "shareFlightForwardParam";

    private IHandleAction<String> mHandleAction;

    private BaseListAdapter<OrderShareResultModel> mShareModeAdapter;
    private BaseListAdapter<PassengerInfo> mPassengerAdapter;

    /**
     * Holds the same model objects as mShareResult.orderShareResultModels, so toggling an entry
     * here changes what showFlightShareContent sees.
     */
    private ArrayList<OrderShareResultModel> mShareModelList = new ArrayList<>();
    private ArrayList<PassengerInfo> mPassengerList = new ArrayList<>();

    /**
     * Starts empty and is replaced in notifyResult.
     */
    private OrderShareResult mShareResult = new OrderShareResult();

    @Override
    public void initData() {
        // Null if the activity was started without the extra; the action receives it unchanged.
        String orderId = getIntent().getStringExtra(SHARE_FLIGHT_FORWARD_ENTRY_PARAM);

        mHandleAction = new FlightForwardOrderAction();
        // Passing this registers the activity as the IShareOrder callback that later receives
        // notifyResult.
        mHandleAction.onHandleParam(mContext, this, orderId);
    }

    @Override
    public BaseListAdapter shareListsAdapter() {
        // Both adapters use the same check-row layout: a theme-coloured "on" icon when checked and
        // a grey "off" icon otherwise.
        mShareModeAdapter = new BaseListAdapter<OrderShareResultModel>(mContext, mShareModelList, R.layout.share_item_share_check) {
            @Override
            public void getView(BaseViewHolder holder, OrderShareResultModel orderShareResultModel) {
                SVGTextView shareTv = (SVGTextView) holder.getView(R.id.check_status);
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
        mPassengerAdapter = new BaseListAdapter<PassengerInfo>(mContext, mPassengerList, R.layout.share_item_share_check) {
            @Override
            public void getView(BaseViewHolder holder, PassengerInfo passengerInfo) {
                SVGTextView passengerTv = (SVGTextView) holder.getView(R.id.check_status);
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
        return showFlightShareContent(mShareResult);
    }

    @Override
    public void passengerItemClick(int position) {
        // The flag lives on the passenger's ticketInfos object, which is the one
        // showFlightShareContent reads when it picks passengers.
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
        // Identifier defined by the action class, so the base class and the action agree on the
        // business type.
        return FlightForwardOrderAction.FLIGHT_FORWARD_ORDER_ID;
    }

    @Override
    public void notifyResult(OrderShareResult result) {

        this.mShareResult = result;
        mShareResult = result;

        // Null lists from the action are skipped, and the adapters then stay empty; non-null lists
        // are appended to, not replaced.
        if (mShareResult.orderShareResultModels != null) {
            mShareModelList.addAll(mShareResult.orderShareResultModels);
        }

        if (mShareResult.passengerInfoLists != null) {
            mPassengerList.addAll(mShareResult.passengerInfoLists);
        }

        // Needs both adapters to exist already; a null adapter here would throw.
        mPassengerAdapter.notifyDataSetChanged();
        mShareModeAdapter.notifyDataSetChanged();

        assembleData();
    }

    /**
     * 订单分享入口
     *
     * @param context
     * @param orderId 订单ID
     */
    public static void entry(Context context, String orderId) {
        Bundle bundle = new Bundle();
        // Stored as a Serializable; because it is a String, getStringExtra in initData can still
        // read it.
        bundle.putSerializable(SHARE_FLIGHT_FORWARD_ENTRY_PARAM, orderId);
        IntentUtils.startActivity(context, FlightForwardOrderActivity.class, bundle);
    }

    /**
     * 分享内容参数拼装
     *
     * @param result OrderShareResult
     */
    private ShareOrderContentRequest showFlightShareContent(OrderShareResult result) {
        // Returns one request with three parts: the full share text with the app-name prefix and
        // closing greeting, the same body without them, and the H5 query string.
        ShareOrderContentRequest shareResult = new ShareOrderContentRequest();
        StringBuilder html5Param = new StringBuilder();
        ArrayList<OrderShareResultModel> shareModels = result.orderShareResultModels;
        StringBuilder contentResultBuilder = new StringBuilder();
        // Number of checked passengers; it decides which price branch runs and multiplies
        // per-person amounts.
        int count = 0;
        contentResultBuilder.append(result.baseModel);
        //勾选乘机人参数
        ArrayList<TicketInfoNewBos> ticketInfoHasChecked = new ArrayList<>();
        // Each checked passenger adds their name, an optional bracket with ID type and number
        // followed by two spaces and/or the ticket number, then a full-width comma; the bracket is
        // dropped when neither option is on.
        for (PassengerInfo passengerInfo : result.passengerInfoLists) {
            StringBuilder tickeNoAndCardNo = new StringBuilder();
            if (passengerInfo.ticketInfos.isChecked) {
                ++count;

                ticketInfoHasChecked.add(FlightUtils.convertTicketInfoBos2(passengerInfo.ticketInfos));

                contentResultBuilder.append(passengerInfo.ticketInfos.username);
                // Share options are read by position: 0 ID number, 1 ticket number, 2 price, 3
                // order detail and service fee, and 4 weather only when exactly five options
                // exist.
                if (shareModels.get(0).isChecked) {//证件号码
                    tickeNoAndCardNo.append(passengerInfo.ticketInfos.cardtypename +
                            passengerInfo.ticketInfos.cardno +
                            "  ");
                }
                if (shareModels.get(1).isChecked) {//票号
                    tickeNoAndCardNo.append("票号" + passengerInfo.ticketInfos.ticketno);
                }
                if (StringUtils.isNotEmpty(tickeNoAndCardNo.toString())) {
                    contentResultBuilder.append("【");
                    contentResultBuilder.append(tickeNoAndCardNo);
                    contentResultBuilder.append("】");
                }
                contentResultBuilder.append("，");
            }
        }

        // With no passenger checked, only the plain per-person price can be shown. Tax is the
        // first passenger's sellairrax plus selloilrax, for example 50 + 20 gives 税费70/人.
        if (count == 0 && shareModels.get(2).isChecked) {//机票价格
            contentResultBuilder.append("成人票￥" + shareModels.get(2).typeValue + "/人，");
            contentResultBuilder.append("税费" + result.passengerInfoLists.get(0).ticketInfos.sellairrax.add(result.passengerInfoLists.get(0).ticketInfos.selloilrax) + "/人。");
        } else if (count != 0) {
            if (shareModels.get(2).isChecked && !shareModels.get(3).isChecked) { //机票价格
                contentResultBuilder.append("成人票￥" + shareModels.get(2).typeValue + "/人，");
                contentResultBuilder.append("税费" + result.passengerInfoLists.get(0).ticketInfos.sellairrax.add(result.passengerInfoLists.get(0).ticketInfos.selloilrax) + "/人。");
            } else if (shareModels.get(2).isChecked && shareModels.get(3).isChecked ||
                    !shareModels.get(2).isChecked && shareModels.get(3).isChecked) { //服务费详情
                //订单明细与服务费以“|”分隔
                String[] priceParts = shareModels.get(3).typeValue.split("\\|");
                // Detail items are split on full-width commas, and the last item must be a plain
                // number because it is parsed as a BigDecimal below.
                String[] singOrderDeatil = priceParts[0].split("，");
                // The fee string's second part is the whole order's service fee, shared evenly by
                // all passengers and charged for the checked ones; e.g. fee 30, 3 passengers, 2
                // checked gives 30 × 2 / 3 = 20, rounded to two decimals.
                BigDecimal servifee = new BigDecimal(priceParts[1]).multiply(new BigDecimal(count)).divide(new BigDecimal(result.passengerInfoLists.size()), 2, RoundingMode.HALF_UP);
                // Every item but the last is copied with ×count when several passengers are
                // checked. The last slot only adds the service-fee line, and only when the stored
                // flag is true. For example "A，B，500|30" with 2 of 3 checked gives
                // "A×2，B×2，服务费￥20.00，订单合计￥1020.00。".
                for (int i = 0; i < singOrderDeatil.length; i++) {
                    if (i == singOrderDeatil.length - 1) {
                        SPUtils spUtils = new SPUtils(mContext);
                        if (spUtils.getValue("service_free_param_List", false))
                            contentResultBuilder.append("服务费￥" + servifee.toString() + "，");
                    } else {
                        contentResultBuilder.append(singOrderDeatil[i]);
                        if (count != 1)
                            contentResultBuilder.append("×" + count);
                        contentResultBuilder.append("，");
                    }
                }
                // Total = last detail amount × count + servifee, which already covers count; e.g.
                // amount 500, servifee 20, count 2 gives 1020.
                contentResultBuilder.append("订单合计￥" + new BigDecimal(singOrderDeatil[singOrderDeatil.length - 1]).multiply(new BigDecimal(count)).add(servifee) + "。");
            }
        }
        // Weather text is appended only when the fifth option exists and is checked.
        if (shareModels.size() == 5) {
            if (shareModels.get(4).isChecked) {//添加旅途天气
                contentResultBuilder.append(shareModels.get(4).typeValue);
            }
        }

        int length = ticketInfoHasChecked.size();
        StringBuilder passengerName = new StringBuilder();
        // Joins checked names with "|" and no trailing separator. length equals count because both
        // grow together in the loop above, for example "Li|Wang".
        for (int i = 0; i < length; i++) {
            passengerName.append(ticketInfoHasChecked.get(i).username);
            if (i != count - 1) passengerName.append("|");
        }
        // Query pairs follow the option flags: 1 when checked and 0 otherwise; weather is 0 when
        // the fifth option is absent.
        html5Param.append("orderId=" + result.orderid);
        html5Param.append("&orderType=1");
        if (shareModels.get(0).isChecked) {//证件号码
            html5Param.append("&cardNo=1");
        } else {
            html5Param.append("&cardNo=0");
        }

        if (shareModels.get(1).isChecked) {//票号
            html5Param.append("&ticketNo=1");
        } else {
            html5Param.append("&ticketNo=0");
        }

        if (shareModels.get(2).isChecked) {//机票价格
            html5Param.append("&ticketPrice=1");
        } else {
            html5Param.append("&ticketPrice=0");
        }


        if (shareModels.get(3).isChecked) {//服务费详情
            html5Param.append("&orderDetail=1");
        } else {
            html5Param.append("&orderDetail=0");
        }
        if (shareModels.size() == 5) {
            if (shareModels.get(4).isChecked) {//添加旅途天气
                html5Param.append("&weather=1");
            } else {
                html5Param.append("&weather=0");
            }
        } else {
            html5Param.append("&weather=0");
        }

        html5Param.append("&passengers=" + passengerName.toString());

        // Only shareContent carries the app-name prefix and greeting; shareOrderContentParam keeps
        // the bare body for the H5 side.
        shareResult.shareContent = "【" + getString(R.string.app_name) + "】已出票:" + contentResultBuilder.toString() + "祝您旅途愉快！";

        shareResult.shareOrderContentParam = contentResultBuilder.toString();
        shareResult.shareOrderH5Param = html5Param.toString();

        return shareResult;
    }
}
