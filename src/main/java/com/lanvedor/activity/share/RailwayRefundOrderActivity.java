/*
 * Shows the share screen for a railway refund order. The refund order number given to entry is
 * read back in initData and handed to a RailwayRefundOrderAction, which reports the loaded order
 * through notifyResult. notifyResult fills the lists behind the share-option and passenger grids
 * and rebuilds the share payload. Each grid tap flips one item's isChecked flag, after which the
 * base class rebuilds the text through shareContent. showRailwayRefundShareContent turns the
 * checked passengers and the first share option into display text and an H5 query string, and the
 * lifecycle overrides wrap the base calls with ActivityInfo trace calls.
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
import com.lanvedor.business.share.support.RailwayRefundOrderAction;
import com.lanvedor.model.OrderShareResultModel;
import com.lanvedor.model.ShareOrderContentRequest;
import com.na517.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import support.widget.custom.SVGTextView;

@Instrumented
public class RailwayRefundOrderActivity extends ShareOrderActivity implements IShareOrder<OrderShareResult> {

    /**
     * Intent key shared by entry and initData; both must use it for the refund order number to
     * arrive.
     */
    private static final String SHARE_RAILWAY_REFUND_ENTRY_PARAM = "shareEndroseRefundParam";
    private BaseListAdapter<OrderShareResultModel> mShareModeAdapter;
    private BaseListAdapter<PassengerInfo>         mPassengerAdapter;
    /**
     * These lists back the two adapters and are changed in place (addAll, flag toggles), so the
     * adapters see the changes once notifyDataSetChanged is called.
     */
    private ArrayList<OrderShareResultModel> mShareModelList = new ArrayList<>();
    private ArrayList<PassengerInfo>         mPassengerList   = new ArrayList<>();
    private IHandleAction<String> mHandleAction;
    /**
     * Replaced by the loaded result in notifyResult; shareContent always builds from whatever this
     * holds.
     */
    private OrderShareResult      mShareResult = new OrderShareResult();

    /**
     * Starts this screen with the refund order number stored in a Bundle under
     * SHARE_RAILWAY_REFUND_ENTRY_PARAM.
     */
    public static void entry(Context context, String refundOrderNumber) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SHARE_RAILWAY_REFUND_ENTRY_PARAM, refundOrderNumber);
        IntentUtils.startActivity(context, RailwayRefundOrderActivity.class, bundle);
    }

    @Override
    public void initData() {
        // Runs from the base onCreate before initView, so no adapter or view exists yet; the
        // action only receives the context, this activity as callback, and the order number.
        String refundOrderNumber = getIntent().getStringExtra(SHARE_RAILWAY_REFUND_ENTRY_PARAM);
        mHandleAction = new RailwayRefundOrderAction();
        mHandleAction.onHandleParam(mContext, this, refundOrderNumber);
    }

    @Override
    public BaseListAdapter shareListsAdapter() {
        // Each row shows the option name with a checked or unchecked icon and colour chosen from
        // the item's isChecked.
        mShareModeAdapter = new BaseListAdapter<OrderShareResultModel>(mContext, mShareModelList, R.layout.share_item_share_check) {
            @Override
            public void getView(BaseViewHolder viewHolder, OrderShareResultModel item) {
                SVGTextView shareTv = (SVGTextView) viewHolder.getView(R.id.check_status);
                // Keeps the row's text view from taking focus, since a focusable child in an
                // AdapterView row can stop the grid's item click listener from firing.
                shareTv.setFocusable(false);
                shareTv.setText(item.typeName);
                if (item.isChecked) {
                    shareTv.setSVGColorResId(com.epectravel.epec.trip.R.color.main_theme_color);
                    shareTv.setCompoundDrawablesRelativeWithIntrinsicBounds(com.epectravel.epec.trip.R.drawable.svg_check_on, 0, 0, 0);
                } else {
                    shareTv.setSVGColorResId(com.epectravel.epec.trip.R.color.color_cdcdcd);
                    shareTv.setCompoundDrawablesRelativeWithIntrinsicBounds(com.epectravel.epec.trip.R.drawable.svg_check_off, 0, 0, 0);
                }
            }
        };
        return mShareModeAdapter;
    }

    @Override
    public BaseListAdapter passengerListsAdapter() {
        // Same row layout as the share options, but bound to each PassengerInfo's
        // railwayPassengers name and check state.
        mPassengerAdapter = new BaseListAdapter<PassengerInfo>(mContext, mPassengerList, R.layout.share_item_share_check) {
            @Override
            public void getView(BaseViewHolder viewHolder, PassengerInfo item) {
                SVGTextView passengerTv = (SVGTextView) viewHolder.getView(R.id.check_status);
                passengerTv.setText(item.railwayPassengers.userName);
                if (item.railwayPassengers.isChecked) {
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
        // Rebuilt from mShareResult on every call, so the text always matches the current check
        // flags.
        return showRailwayRefundShareContent(mShareResult);
    }

    @Override
    public void passengerItemClick(int position) {
        // ArrayList.addAll copied references, so this flips the flag on the same passenger object
        // held in mShareResult.passengerInfoLists, which the next shareContent reads.
        mPassengerList.get(position).railwayPassengers.isChecked = !mPassengerList.get(position).railwayPassengers.isChecked;
        mPassengerAdapter.notifyDataSetChanged();
    }

    @Override
    public void shareListItemClick(int position) {
        // Same shared-reference effect as for passengers: the toggled model is also the one in
        // mShareResult.orderShareResultModels.
        mShareModelList.get(position).isChecked = !mShareModelList.get(position).isChecked;
        mShareModeAdapter.notifyDataSetChanged();
    }

    @Override
    public IHandleAction handleAction() {
        return mHandleAction;
    }

    @Override
    public String businessId() {
        return "YH_CLXT_DDFX_HCP_YTP_LINK2";
    }

    @Override
    public void notifyResult(OrderShareResult result) {
        // Uses the adapters and text view created in initView, so the action must report after
        // onCreate has finished. Null lists are skipped, and each call appends to what the lists
        // already hold instead of replacing it.
        mShareResult = result;
        mShareResult = result;
        if (mShareResult.orderShareResultModels != null) {
            mShareModelList.addAll(mShareResult.orderShareResultModels);
        }
        if (mShareResult.passengerInfoLists != null) {
            mPassengerList.addAll(mShareResult.passengerInfoLists);
        }
        mPassengerAdapter.notifyDataSetChanged();
        mShareModeAdapter.notifyDataSetChanged();
        // Pushes the rebuilt share text and H5 parameters to the share platform and to the
        // on-screen text.
        assembleData();
    }


    /**
     * 火车票退票分享内容
     */
    private ShareOrderContentRequest showRailwayRefundShareContent(OrderShareResult result) {
        ShareOrderContentRequest shareResult = new ShareOrderContentRequest();
        StringBuilder html5Param = new StringBuilder();
        /**1.分享了信息 例如是否知道卡号票号*/
        ArrayList<OrderShareResultModel> shareModels = result.orderShareResultModels;

        /**2.分享成人或者孩子的具体名字*/
        StringBuilder contentResultBuilder = new StringBuilder();
        contentResultBuilder.append(result.baseModel);
        int passengerSize = 0;
        ArrayList<RailwayPassenger> railwayPassengersChecked = new ArrayList<>();
        // Expects passengerInfoLists to be non-null, and orderShareResultModels to hold at least
        // one entry because its first item is read below.
        int count = result.passengerInfoLists.size();
        BigDecimal refundMoney = new BigDecimal(0);
        // Example: A (price 100, checked), B (unchecked) and C (price 80, checked) give
        // passengerSize 2, the names A and C, and refundMoney 180.
        for (int i = 0; i < count; i++) {
            if (result.passengerInfoLists.get(i).railwayPassengers.isChecked) {
                RailwayPassenger passenger = result.passengerInfoLists.get(i).railwayPassengers;
                passengerSize++;
                railwayPassengersChecked.add(passenger);
                refundMoney = refundMoney.add(new BigDecimal(passenger.price));
            }
        }
        StringBuilder railwayPassengerName = new StringBuilder();
        // Joins the names with a full-width comma and no trailing separator, e.g. A，C.
        for (int i = 0; i < passengerSize; i++) {
            railwayPassengerName.append(railwayPassengersChecked.get(i).userName);
            if (i != passengerSize - 1) {
                railwayPassengerName.append("，");
            }
        }
        // The content is now baseModel followed by the names and a closing 】, e.g. baseModel +
        // "A，C】".
        contentResultBuilder.append(railwayPassengerName.toString());
        contentResultBuilder.append("】");
        // The first share option acts as the price switch: the total is appended only when it is
        // checked and at least one passenger is selected, giving …A，C】退款金额￥180.
        if (passengerSize != 0 && shareModels.get(0).isChecked) {
            contentResultBuilder.append("退款金额￥");
            contentResultBuilder.append(refundMoney);
        }

        /**********设置h5的参数*****************/
        html5Param.append("orderId=" + result.orderid);
        html5Param.append("&rOrderID=" + result.refundOrderId);
        // The orderType, cardNo, ticketNo, orderDetail and weather values are fixed; only
        // ticketPrice follows the first share option.
        html5Param.append("&orderType=" + 2);
        html5Param.append("&cardNo=" + 0);
        html5Param.append("&ticketNo=" + 0);
        if (shareModels.get(0).isChecked) {
            html5Param.append("&ticketPrice=" + 1);
        } else {
            html5Param.append("&ticketPrice=" + 0);
        }
        html5Param.append("&orderDetail=" + 0);
        html5Param.append("&weather=" + 0);
        // Names are sent pipe-separated, e.g. A|C, by swapping the full-width commas added above.
        html5Param.append("&passengers=" + railwayPassengerName.toString().replace("，", "|"));
        // The display text adds the app name in 【】 and a refund notice; shareOrderContentParam
        // carries the same body without that prefix.
        shareResult.shareContent = "【" + getString(com.sobot.chat.R.string.app_name) + "】火车票已退票:" + contentResultBuilder.toString();
        shareResult.shareOrderContentParam = contentResultBuilder.toString();
        shareResult.shareOrderH5Param = html5Param.toString();
        return shareResult;
    }

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Each lifecycle override calls ActivityInfo around or next to the base call, so the
		// traced span covers the base work.
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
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
