/*
 * Builds the share text and link parameters for an issued rail ticket order, letting the user pick
 * passengers and optional details such as ID, ticket number, price totals and weather. The order
 * id from the launching intent goes to a RailwayForwardOrderAction, and notifyResult later
 * receives the OrderShareResult, loads its options and passengers into the lists behind the two
 * adapters, and refreshes them. The list elements are shared with the stored result, so clicks
 * that toggle isChecked directly affect what showRailwayForwardShareContent assembles. Options are
 * read by position, with an optional fourth entry for weather.
 */
package com.lanvedor.activity.share;

import android.content.Context;
import android.os.Bundle;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.business.railway.RailwayPassenger;
import com.lanvedor.business.share.IHandleAction;
import com.lanvedor.business.share.IShareOrder;
import com.lanvedor.business.share.model.OrderShareResult;
import com.lanvedor.business.share.model.PassengerInfo;
import com.lanvedor.business.share.support.RailwayForwardOrderAction;
import com.lanvedor.model.OrderShareResultModel;
import com.lanvedor.model.ShareOrderContentRequest;
import com.na517.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import support.widget.custom.SVGTextView;

/**
 * @desc 火车出票分享
 */
@Instrumented
public class RailwayForwardOrderActivity extends ShareOrderActivity implements IShareOrder<OrderShareResult> {

    /**
     * Extra key shared by entry and initData.
     */
    private static final String SHARE_RAILWAY_FORWARD_ENTRY_PARAM = "shareEndroseForwardParam";

    /**分享处理接口**/
    private IHandleAction<String> mHandleAction;

    /**
     * Filled by notifyResult with the same objects held in mShareResult, so row toggles change the
     * data that shareContent reads.
     */
    private ArrayList<OrderShareResultModel> mShareModelList = new ArrayList<>();
    private ArrayList<PassengerInfo> mPassengerList = new ArrayList<>();
    private BaseListAdapter<PassengerInfo> mPassengerAdapter;
    private BaseListAdapter<OrderShareResultModel> mShareModeAdapter;
    /**
     * Empty placeholder until notifyResult stores the loaded result.
     */
    private OrderShareResult mShareResult = new OrderShareResult();

    @Override
    public void initData() {
        String orderId = getIntent().getStringExtra(SHARE_RAILWAY_FORWARD_ENTRY_PARAM);
        mHandleAction = new RailwayForwardOrderAction();
        // Passes this activity together with the order id; notifyResult is where the loaded
        // OrderShareResult arrives.
        mHandleAction.onHandleParam(mContext, this, orderId);
    }

    @Override
    public BaseListAdapter shareListsAdapter() {
        //(含身份证号、卡号)(含票号)(含票价)(含天气情况)
        mShareModeAdapter = new BaseListAdapter<OrderShareResultModel>(mContext, mShareModelList, R.layout.share_item_share_check) {
            @Override
            public void getView(BaseViewHolder holder, OrderShareResultModel orderShareResultModel) {
                SVGTextView shareTv = holder.<SVGTextView>getView(R.id.check_status);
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
        // Rows show the passenger's userName; checked rows use the theme color and the "on" icon.
        mPassengerAdapter = new BaseListAdapter<PassengerInfo>(mContext, mPassengerList, R.layout.share_item_share_check) {
            @Override
            public void getView(BaseViewHolder holder, PassengerInfo passengerInfo) {
                SVGTextView passengerTv = holder.<SVGTextView>getView(R.id.check_status);
                passengerTv.setText(passengerInfo.railwayPassengers.userName);
                if (passengerInfo.railwayPassengers.isChecked) {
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

    /**
     * 分享内容
     *
     * @return
     */
    @Override
    public ShareOrderContentRequest shareContent() {
        return showRailwayForwardShareContent(mShareResult);
    }

    /**
     * 人员结点点击事件
     *
     * @param position
     */
    @Override
    public void passengerItemClick(int position) {
        // Toggles the shared passenger object in place, so the next share content includes or
        // omits this passenger.
        mPassengerList.get(position).railwayPassengers.isChecked = !mPassengerList.get(position).railwayPassengers.isChecked;
        mPassengerAdapter.notifyDataSetChanged();
    }

    /**
     * 其它分享信息内容点击事件
     *
     * @param position
     */
    @Override
    public void shareListItemClick(int position) {
        // Toggles an option; its position decides its meaning in showRailwayForwardShareContent (0
        // ID, 1 ticket number text, 2 totals, 3 weather).
        mShareModelList.get(position).isChecked = !mShareModelList.get(position).isChecked;
        mShareModeAdapter.notifyDataSetChanged();
    }

    /**
     * 业务实现接口
     *
     * @return
     */
    @Override
    public IHandleAction handleAction() {
        return mHandleAction;
    }

    /**
     * 业务具体实现
     *
     * @return
     */
    @Override
    public String businessId() {
        // Fixed identifier for this flow, different from the change-order flow's.
        return "YH_CLXT_DDFX_HCP_YCP_LINK2";
    }

    /**
     * 获取异步请求数据的回调函数
     */
    @Override
    public void notifyResult(OrderShareResult shareResult) {
        mShareResult = shareResult;
        mShareResult = shareResult;
        // Appends without clearing, so the lists assume a single callback; the adapter refreshes
        // below need both adapters already created.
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
     * 开始出票分享
     *
     * @param context
     * @param orderId
     */
    public static void entry(Context context, String orderId) {
        Bundle bundle = new Bundle();
        // Stored under the key that initData reads.
        bundle.putSerializable(SHARE_RAILWAY_FORWARD_ENTRY_PARAM, orderId);
        IntentUtils.startActivity(context, RailwayForwardOrderActivity.class, bundle);
    }

    /**
     * 计算要分享当内容和链接
     *
     * @return
     */
    private ShareOrderContentRequest showRailwayForwardShareContent(OrderShareResult shareResult) {

        ShareOrderContentRequest result = new ShareOrderContentRequest();

        StringBuilder html5Param = new StringBuilder();
        // At least three option entries are required, because indices 0 to 2 are read without a
        // size check; index 3 is read only when the size is exactly 4.
        ArrayList<OrderShareResultModel> shareModels = shareResult.orderShareResultModels;

        StringBuilder contentResultBuilder = new StringBuilder();
        contentResultBuilder.append(shareResult.baseModel);

        int count = 0;
        // Defaults to a single space when option 1 is unchecked; otherwise the option's typeValue
        // is inserted after the base text.
        String CardNo = " ";
        BigDecimal totalTicketPrice = new BigDecimal(0);
        BigDecimal refundMoney = new BigDecimal(0);

        ArrayList<RailwayPassenger> passengersHasChecked = new ArrayList<>();
        for (PassengerInfo passengerInfo : shareResult.passengerInfoLists) {
            if (passengerInfo.railwayPassengers.isChecked) {
                count++;
                passengersHasChecked.add(passengerInfo.railwayPassengers);
                // Worked case: two checked passengers with price 100, insurance 20 and service fee
                // 5 give a ticket total of 200 and an order total of 250.
                totalTicketPrice = totalTicketPrice.add(new BigDecimal(passengerInfo.railwayPassengers.price));
                refundMoney = refundMoney.add(new BigDecimal(passengerInfo.railwayPassengers.price).add(new BigDecimal(passengerInfo.railwayPassengers.bxPrice).add(passengerInfo.railwayPassengers.serviceFee)));
            }
        }

        if (shareModels.get(1).isChecked) {
            CardNo = shareModels.get(1).typeValue;
        }
        contentResultBuilder.append(CardNo);

        // Each checked passenger adds their name, an optional 【ID type + ID】, then a space plus
        // carriage, seat number and seat type, followed by "，", or by "。" after the last.
        for (int i = 0; i < passengersHasChecked.size(); i++) {
            contentResultBuilder.append(passengersHasChecked.get(i).userName);
            if (shareModels.get(0).isChecked) {
                contentResultBuilder.append("【" + passengersHasChecked.get(i).idsTypeName + passengersHasChecked.get(i).userIds + "】");
            }
            contentResultBuilder.append(" " + passengersHasChecked.get(i).trainBox + passengersHasChecked.get(i).seatNo + passengersHasChecked.get(i).ticketSeatTypeName);
            if (i != passengersHasChecked.size() - 1) {
                contentResultBuilder.append("，");
            } else {
                contentResultBuilder.append("。");
            }
        }

        // The count check also guards get(0) below, since with no checked passenger the list is
        // empty.
        if (count != 0 && shareModels.get(2).isChecked) {
            contentResultBuilder.append("票价总额￥" + totalTicketPrice + "，");
            // Insurance is the checked count times the first passenger's bxPrice, so with two
            // passengers at 20 each this prints 40.
            contentResultBuilder.append("保险总额￥" + new BigDecimal(passengersHasChecked.size()).multiply(new BigDecimal(passengersHasChecked.get(0).bxPrice)) + "，");
            contentResultBuilder.append("订单合计￥" + refundMoney + "。");
        }

        // The weather text is added only when the result supplied a fourth option and it is
        // checked.
        if (shareModels.size() == 4 && shareModels.get(3).isChecked) {
            contentResultBuilder.append(shareModels.get(3).typeValue);
        }

        int length = passengersHasChecked.size();
        StringBuilder passengerName = new StringBuilder();
        // count equals the list size, so names are joined with "|" and no separator follows the
        // last.
        for (int i = 0; i < length; i++) {
            passengerName.append(passengersHasChecked.get(i).userName);
            if (i != count - 1) {
                passengerName.append("|");
            }
        }

        // rOrderID is sent empty and orderType is fixed at 1; the flags below are 1 or 0 according
        // to each option.
        html5Param.append("orderId=" + shareResult.orderid);
        html5Param.append("&rOrderID=");
        html5Param.append("&orderType=1");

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
        // ticketPrice is always 0, while orderDetail follows option 2, the same option that
        // controls the price totals in the text.
        html5Param.append("&ticketPrice=0");
        if (shareModels.get(2).isChecked) {
            html5Param.append("&orderDetail=1");
        } else {
            html5Param.append("&orderDetail=0");
        }
        if (shareModels.size() == 4 && shareModels.get(3).isChecked) {
            html5Param.append("&weather=1");
        } else {
            html5Param.append("&weather=0");
        }
        html5Param.append("&passengers=" + passengerName.toString());

        // The app-name prefix and the greeting wrap only shareContent; shareOrderContentParam
        // receives the bare body.
        result.shareContent = "【" + getString(com.na517.R.string.app_name) + "】" + "火车票已出票:" + contentResultBuilder.toString() + "祝您旅途愉快！";
        result.shareOrderContentParam = contentResultBuilder.toString();
        result.shareOrderH5Param = html5Param.toString();
        return result;
    }

    @Override
    public void finish() {
        super.finish();
        // The lifecycle overrides below report to ActivityInfo, bracketing the superclass call
        // where a start and end pair is used.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onCreate(Bundle bundle) {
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
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

}
