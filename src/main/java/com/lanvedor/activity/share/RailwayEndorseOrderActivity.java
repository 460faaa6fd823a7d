/*
 * Builds the text and link parameters for sharing a rail ticket change order, letting the user
 * choose which passengers and which optional details to include. initData hands the order id from
 * the launching intent to a RailwayEndorseOrderAction, and notifyResult receives the loaded
 * OrderShareResult and fills the two lists behind the passenger and option adapters. Both lists
 * hold the same objects as the stored result, so click toggles change the isChecked flags that
 * showEndorseShareContent reads later. The adapters must exist before notifyResult runs, because
 * it refreshes them.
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
import com.lanvedor.business.share.support.RailwayEndorseOrderAction;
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
 * @desc 火车改签分享
 */
@Instrumented
public class RailwayEndorseOrderActivity extends ShareOrderActivity implements IShareOrder<OrderShareResult> {

    /**
     * Extra key written by entry and read back by initData; both must use this same constant.
     */
    private static final String SHARE_ENDORSE_ENTRY_PARAM = "shareEndorseParam";

    /**
     * Created in initData and returned by handleAction.
     */
    private IHandleAction<String> mHandleAction;

    /**
     * Backing lists for the two adapters, appended to by notifyResult; the elements are the same
     * objects as in mShareResult, so toggling a row changes the result that shareContent reads.
     */
    private ArrayList<OrderShareResultModel> mShareModelList = new ArrayList<>();
    private ArrayList<PassengerInfo> mPassengerList = new ArrayList<>();
    private BaseListAdapter<PassengerInfo> mPassengerAdapter;
    private BaseListAdapter<OrderShareResultModel> mShareModeAdapter;
    /**
     * Empty placeholder until notifyResult replaces it with the loaded result.
     */
    private OrderShareResult mShareResult = new OrderShareResult();

    @Override
    public void initData() {
        String orderId = getIntent().getStringExtra(SHARE_ENDORSE_ENTRY_PARAM);
        mHandleAction = new RailwayEndorseOrderAction();
        // Hands the context, this activity and the order id to the action; notifyResult is the
        // IShareOrder callback that later receives the OrderShareResult.
        mHandleAction.onHandleParam(mContext, this, orderId);
    }

    @Override
    public BaseListAdapter shareListsAdapter() {
        // The field is kept so that shareListItemClick can refresh this adapter after toggling an
        // option.
        mShareModeAdapter = new BaseListAdapter<OrderShareResultModel>(mContext, mShareModelList, R.layout.share_item_share_check) {

            @Override
            public void getView(BaseViewHolder holder, OrderShareResultModel orderShareResultModel) {
                // Checked rows get the theme color and the "on" icon, unchecked rows a grey color
                // and the "off" icon.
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
        // Passenger rows show and toggle railwayPassengers.isChecked. Note that
        // showEndorseShareContent selects by the same flag.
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

    @Override
    public ShareOrderContentRequest shareContent() {
        return showEndorseShareContent(mShareResult);
    }

    /**
     * 人员结点点击事件
     *
     * @param position
     */
    @Override
    public void passengerItemClick(int position) {
        // Flips the flag on the shared PassengerInfo, so the next shareContent call includes or
        // drops this passenger with no copying back.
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
        // Flips an option flag; showEndorseShareContent reads options by position (0 card, 1
        // ticket number, 2 amount), so the order the result delivered decides what each row
        // controls.
        mShareModelList.get(position).isChecked = !mShareModelList.get(position).isChecked;
        mShareModeAdapter.notifyDataSetChanged();
    }

    @Override
    public IHandleAction handleAction() {
        return mHandleAction;
    }

    @Override
    public String businessId() {
        // Fixed identifier that this flow returns to the base class; the forward flow returns a
        // different one.
        return "YH_CLXT_DDFX_HCP_YGQ_LINK";
    }

    /**
     * 获取异步请求数据的回调函数
     */
    @Override
    public void notifyResult(OrderShareResult shareResult) {
        // addAll appends without clearing, so a second callback would list every row twice.
        mShareResult = shareResult;
        if (mShareResult.orderShareResultModels != null) {
            mShareModelList.addAll(mShareResult.orderShareResultModels);
        }

        if (mShareResult.passengerInfoLists != null) {
            mPassengerList.addAll(mShareResult.passengerInfoLists);
        }
        // These refreshes depend on passengerListsAdapter and shareListsAdapter having already
        // created the adapters, or the fields are still null.
        mPassengerAdapter.notifyDataSetChanged();
        mShareModeAdapter.notifyDataSetChanged();
        assembleData();
    }

    public static void entry(Context context, String orderId) {
        Bundle bundle = new Bundle();
        // Stored under the same key that initData reads through getStringExtra.
        bundle.putSerializable(SHARE_ENDORSE_ENTRY_PARAM, orderId);
        IntentUtils.startActivity(context, RailwayEndorseOrderActivity.class, bundle);
    }

    /**
     * 计算要分享当内容和链接
     *
     * @return
     */
    private ShareOrderContentRequest showEndorseShareContent(OrderShareResult shareResult) {
        ShareOrderContentRequest result = new ShareOrderContentRequest();
        // Needs at least three option entries, since indices 0, 1 and 2 are read directly, and a
        // non-null passengerInfoLists for the loop below.
        ArrayList<OrderShareResultModel> shareModels = shareResult.orderShareResultModels;
        StringBuilder contentResultBuilder = new StringBuilder();
        // The base text from the result comes first, and per-passenger details are appended after
        // it.
        contentResultBuilder.append(shareResult.baseModel);

        int count = 0;
        ArrayList<TicketInfoBos> ticketInfoHasChecked = new ArrayList<>();

        for (PassengerInfo passengerInfo : shareResult.passengerInfoLists) {
            // A fresh builder for each passenger, so a bracket is added only when this passenger
            // has card or ticket details to show.
            StringBuilder tickeNoAndCardNo = new StringBuilder();
            if (passengerInfo.railwayPassengers.isChecked) {
                count++;
                ticketInfoHasChecked.add(passengerInfo.ticketInfos);
                contentResultBuilder.append(passengerInfo.ticketInfos.username);
                if (shareModels.get(0).isChecked) {
                    // Card type and number run together and end with two spaces; e.g. with both
                    // options on, the passenger's text becomes name【<type><number>
                    // 票号<ticketno>】，.
                    tickeNoAndCardNo.append(passengerInfo.ticketInfos.cardtypename + passengerInfo.ticketInfos.cardno + "  ");
                }

                if (shareModels.get(1).isChecked) {
                    tickeNoAndCardNo.append("票号" + passengerInfo.ticketInfos.ticketno);
                }
                // With both option 0 and option 1 unchecked, the builder stays empty and only the
                // bare username is appended, with no bracket or comma.
                if (StringUtils.isNotEmpty(tickeNoAndCardNo.toString())) {
                    contentResultBuilder.append("【");
                    contentResultBuilder.append(tickeNoAndCardNo);
                    contentResultBuilder.append("】，");
                }
            }
        }

        // The total amount is split evenly per passenger and rounded to 2 decimals HALF_UP, then
        // followed by the checked count. Example: typeValue "100", 3 passengers, 2 checked gives
        // 33.33 followed by "x2". A size of zero would make divide throw.
        if (shareModels.get(2).isChecked && count != 0) {
            contentResultBuilder.append("改签金额￥" + new BigDecimal(shareModels.get(2).typeValue).divide(new BigDecimal(shareResult.passengerInfoLists.size()), 2, RoundingMode.HALF_UP));
            contentResultBuilder.append("x" + count);
            contentResultBuilder.append("。");
        }

        // The list size equals count, so the "|" separator is skipped only after the last name;
        // checked names A and B give "A|B".
        int length = ticketInfoHasChecked.size();
        StringBuilder passengerName = new StringBuilder();
        for (int i = 0; i < length; i++) {
            passengerName.append(ticketInfoHasChecked.get(i).username);
            if (i != count - 1) {
                passengerName.append("|");
            }
        }
        // orderType is fixed at 3 here; each %d receives 1 or 0 according to the option at indices
        // 0, 1 and 2, and passengers receives the joined names.
        String htmlStr = "orderId=%s&orderType=3&cardNo=%d&ticketNo=%d&ticketPrice=%d&orderDetail=0&passengers=%s";
        // Only shareContent carries the app-name prefix and the closing greeting;
        // shareOrderContentParam gets the bare body.
        result.shareContent = "【" + getString(com.na517.R.string.app_name) + "】火车票已改签:" + contentResultBuilder.toString() + "祝您旅途愉快！";
        result.shareOrderH5Param = String.format(htmlStr, shareResult.orderid, shareModels.get(0).isChecked ? 1 : 0,
                shareModels.get(1).isChecked ? 1 : 0, shareModels.get(2).isChecked ? 1 : 0, passengerName.toString());
        result.shareOrderContentParam = contentResultBuilder.toString();
        return result;
    }

    @Override
    public void finish() {
        super.finish();
        // Each lifecycle override below reports to ActivityInfo around the superclass call, and
        // the order of start and end calls matches the bracketing each method needs.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Start and end trace calls wrap super.onCreate, so the traced span covers the base class
        // setup.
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
