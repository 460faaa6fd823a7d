/*
 * Builds the share page for a successful ride-hailing order. entry stores the request under
 * SHARE_CAR_ENTRY_PARAM, initData reads it back and hands it to a CarOrderAction with this
 * activity as the IShareOrder receiver, and the result arrives through notifyResult. notifyResult
 * fills two lists that the adapters draw. The share option items are the same objects as in
 * mShareResult, so toggles made by shareListItemClick are read directly when shareContent
 * assembles the text and H5 query. shareContent should only run after notifyResult has delivered a
 * non-empty option list.
 */
package com.lanvedor.activity.share;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.business.car.request.QuerySaleOrderDetailReq;
import com.lanvedor.business.share.IHandleAction;
import com.lanvedor.business.share.IShareOrder;
import com.lanvedor.business.share.model.OrderShareResult;
import com.lanvedor.business.share.model.PassengerInfo;
import com.lanvedor.business.share.support.CarOrderAction;
import com.lanvedor.model.OrderShareResultModel;
import com.lanvedor.model.ShareOrderContentRequest;
import com.na517.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;

import support.widget.custom.SVGTextView;

/**
 * 叫车订单分享
 */
@Instrumented
public class CarOrderActivity extends ShareOrderActivity implements IShareOrder<OrderShareResult> {

    /**
     * Set in initData and returned by handleAction; null before initData runs.
     */
    private IHandleAction<QuerySaleOrderDetailReq> mHandleAction;
    private BaseListAdapter<OrderShareResultModel> mShareModeAdapter;
    /**
     * ArrayList.addAll copies references, so these items are the very objects in
     * mShareResult.orderShareResultModels; flipping isChecked here changes what
     * showCarOrderShareCont reads.
     */
    private ArrayList<OrderShareResultModel> mShareModelList = new ArrayList<OrderShareResultModel>();
    private BaseListAdapter<PassengerInfo> mPassengerAdapter;
    private ArrayList<PassengerInfo> mPassengerList = new ArrayList<PassengerInfo>();
    /**
     * The single key shared by entry for writing and initData for reading the request.
     */
    private static final String SHARE_CAR_ENTRY_PARAM = "shareCarParam";
    /**
     * Starts empty and is replaced by whatever notifyResult receives.
     */
    private OrderShareResult mShareResult = new OrderShareResult();

    @Override
    public void initData() {
        // Null when the activity was started without going through entry.
        QuerySaleOrderDetailReq req = (QuerySaleOrderDetailReq) getIntent().getSerializableExtra(SHARE_CAR_ENTRY_PARAM);
        mHandleAction = new CarOrderAction();
        mHandleAction.onHandleParam(mContext, this, req);

    }

    @Override
    public BaseListAdapter shareListsAdapter() {

        // Must exist before notifyResult runs, because notifyResult calls notifyDataSetChanged on
        // it unconditionally.
        mShareModeAdapter = new BaseListAdapter<OrderShareResultModel>(mContext, mShareModelList, R.layout.share_item_share_check) {
            @Override
            public void getView(BaseViewHolder viewHolder, OrderShareResultModel orderShareResultModel) {

                SVGTextView view = (SVGTextView) viewHolder.getView(R.id.check_status);
                view.setText(orderShareResultModel.typeName);
                // A checked option is drawn with the theme color and the "on" icon, an unchecked
                // one with a grey color and the "off" icon.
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
            }
        };
        return mPassengerAdapter;
    }

    @Override
    public ShareOrderContentRequest shareContent() {
        return showCarOrderShareCont(mShareResult);
    }

    @Override
    public void passengerItemClick(int position) {
    }

    @Override
    public void shareListItemClick(int position) {

        // Toggles the option in place and redraws; position must be a valid index into
        // mShareModelList.
        mShareModelList.get(position).isChecked = !mShareModelList.get(position).isChecked;
        mShareModeAdapter.notifyDataSetChanged();
    }

    @Override
    public IHandleAction handleAction() {
        return mHandleAction;
    }

    @Override
    public String businessId() {
        return CarOrderAction.CAR_ORDER_MSG_ID;
    }


    /**
     * 叫车成功分享页
     */
    public static void entry(Context context, QuerySaleOrderDetailReq req) {
        Bundle bundleObject = new Bundle();
        bundleObject.putSerializable(SHARE_CAR_ENTRY_PARAM, req);
        // The request travels as a Serializable extra, so QuerySaleOrderDetailReq must be
        // serializable.
        IntentUtils.startActivity(context, CarOrderActivity.class, bundleObject);
    }


    @Override
    public void notifyResult(OrderShareResult orderShareResultModel) {

        // The lists are appended to, never cleared, so a second delivery would show every option
        // and passenger twice.
        mShareResult = orderShareResultModel;
        mShareResult = orderShareResultModel;
        if (mShareResult.orderShareResultModels != null) {
            mShareModelList.addAll(mShareResult.orderShareResultModels);
        }
        if (mShareResult.passengerInfoLists != null) {
            mPassengerList.addAll(mShareResult.passengerInfoLists);
        }
        // Both adapters are dereferenced here, so shareListsAdapter and passengerListsAdapter must
        // already have run.
        mPassengerAdapter.notifyDataSetChanged();
        mShareModeAdapter.notifyDataSetChanged();
        assembleData();
    }


    /**
     * 组装叫车成功分享内容
     */
    private ShareOrderContentRequest showCarOrderShareCont(OrderShareResult result) {

        // Assumes orderShareResultModels is non-null with at least one item: item 0 is the ride
        // detail, and item 1 is read as weather only when the list has exactly two items.
        ShareOrderContentRequest shareResult = new ShareOrderContentRequest();
        //界面显示的分享到其它app消息
        ArrayList<OrderShareResultModel> mShareModels = result.orderShareResultModels;

        //显示的分享的内容
        StringBuilder contentResultBuilder = new StringBuilder("");

        //H5上显示的分享内容
        StringBuilder html5Param = new StringBuilder();

        //发到邮箱的分享内容
        StringBuilder mailCarShareContent = new StringBuilder();

        //基本消息
        contentResultBuilder.append(TextUtils.isEmpty(result.baseModel) ? "" : result.baseModel);

        //邮箱分享消息基本内容
        mailCarShareContent.append(result.mailCarShareContentBaseModel);

        //叫车详情
        if (mShareModels.get(0).isChecked) {
            contentResultBuilder.append(mShareModels.get(0).typeValue);
            mailCarShareContent.append(mShareModels.get(0).typeValue);
        }

        //天气情况
        if (result.orderShareResultModels.size() == 2) {
            if (result.orderShareResultModels.get(1).isChecked) {
                contentResultBuilder.append(mShareModels.get(1).typeValue);
                mailCarShareContent.append(mShareModels.get(1).typeValue);
            }
        }

        //相关参数的拼接
        html5Param.append("orderid=" + result.carParam.orderid);
        html5Param.append("&keyid=" + result.carParam.keyid);
        html5Param.append("&ordercreatetime=" + result.carParam.ordercreatetime);

        // Each flag mirrors a checkbox; e.g. item 0 checked and only one option gives
        // "…&passengerInfo=1&weather=0&status=…".
        if (mShareModels.get(0).isChecked) {
            html5Param.append("&passengerInfo=1");
        } else {
            html5Param.append("&passengerInfo=0");
        }

        if (mShareModels.size() == 2 && mShareModels.get(1).isChecked) {
            html5Param.append("&weather=1");
        } else {
            html5Param.append("&weather=0");
        }



        html5Param.append("&status=" + result.carParam.status);

        // The colon and body appear only when content is non-empty; an empty baseModel with
        // nothing checked yields just the bracketed app name followed by 叫车成功.
        shareResult.shareContent = "【" + this.getString(com.sobot.chat.R.string.app_name) + "】叫车成功"
                + (TextUtils.isEmpty(contentResultBuilder.toString()) ? "" : ":" + contentResultBuilder.toString());

        shareResult.shareOrderH5Param = html5Param.toString();
        shareResult.shareOrderContentParam = contentResultBuilder.toString();
        shareResult.mailCarShareContent = mailCarShareContent.toString();
        return shareResult;
    }

    @Override
    public void finish() {
        super.finish();
        // The finish is recorded only after the base class has finished the activity.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The start and end calls bracket super.onCreate, so the trace covers the base-class setup
        // work.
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
        // Resume tracing wraps super.onResume the same way onCreate is wrapped.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        // Unlike the other hooks, start tracing is keyed by the simple class name.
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
