/*
 * Shows a paged list of flight orders inside FlightOrderListActivity. When that activity supplies
 * a Bundle, picking an order feeds a car shuttle instead of opening the order's detail screen.
 * onCreateView binds the views, reads the order filter and travel tag, and sends the first
 * QueryOrderList request; pull-down refresh, load-more, retry and filter changes all go back
 * through getFlightOrderListData. The shared field mRefreshOrPullDown is the paging cursor: "0"
 * asks for the first page and replaces the list, and any other value is the last loaded keyid and
 * appends to it. In selection mode a tapped order passes through getOrderDetailForCar,
 * getOrderDetail and getAirportInfo, which build a ShuttleModel, look up the arrival airport's
 * location and hand it back to the activity as its result.
 */
package com.lanvedor.fragment.flight;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.flight.FlightOrderDetailActivity;
import com.lanvedor.activity.flight.FlightOrderListActivity;
import com.lanvedor.activity.flight.REndorseDetailActivity;
import com.lanvedor.activity.flight.RefundDetailActivity;
import com.lanvedor.adapter.FlightOrderListAdapter;
import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.business.car.PoiModelCallBack;
import com.lanvedor.business.response.model.ChangeOrderDetailVo;
import com.lanvedor.business.response.model.MTicketOrderInfoVo;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.business.response.model.OrderListResult;
import com.lanvedor.business.response.model.RefundResponse;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.ShuttleModel;
import com.lanvedor.utils.CarFileUtil;
import com.lanvedor.utils.CarShuttleUtils;
import com.tools.common.util.SPUtils;
import com.epectravel.epec.trip.BuildConfig;
import com.epectravel.epec.trip.R;
import com.tools.common.fragment.BaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.DropDownListView;

import java.util.ArrayList;

/**
 * Is the list screen, the pull-down and load-more listener, the retry click handler, the receiver
 * of filter changes from the host activity and the adapter's callback for its outbound and return
 * buttons, all at once.
 */
@Instrumented
public class FlightOrderListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        DropDownListView.OnPullDownListener, View.OnClickListener,
        FlightOrderListActivity.ITypeChangedListener, FlightOrderListAdapter.FlightOrderListener {

    private DropDownListView mFlightOrderListView;
    private FlightOrderListAdapter mFlightListAdapter;
    private ArrayList<MTicketOrderInfoVo> mOrderInfoLists;
    /**
     * Paging cursor sent as KeyId. "0" means a fresh first page; otherwise it holds the keyid of
     * the last loaded order, and the next page follows it.
     */
    private String mRefreshOrPullDown = "0";

    private LinearLayout mNetErrorLayout;
    private Button mNetRetryBtn;
    private LinearLayout mNoDataLayout;
    private Button mNoDataBtn;
    private TextView mNoDataTip;
    private LinearLayout mLinearLayoutLoading;
    private ImageView mLoadingImg;

    /**
     * Also the threshold for the last page: a response with fewer orders than this hides the
     * load-more footer.
     */
    private static int ORDERLIST_PAGESIZE = 20; //机票订单列表的每页显示条数
    /**
     * Sent as TravelType. It is replaced from shared preferences in onCreateView and by onChanged.
     */
    private int mTravelTag = 1;
    /**
     * Sent as QueryFilter. Response callbacks compare it with the filter of their own request so
     * that answers for an older filter are dropped.
     */
    private int mOrderType = 0;
    /**
     * Sent as TicketType. It only ever changes from 0 to 1, in getRequestOrderParam, and stays 1
     * afterwards.
     */
    private int mTicketType = 0;
    /**
     * Bundle from the host activity. Non-null switches the fragment into selection mode, where
     * taps fetch shuttle data instead of opening detail screens.
     */
    private Bundle mBundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no stored tag the default 0 gives a TravelType of 1, the same as the field's
        // initial value.
        View viewcontent = inflater.inflate(R.layout.fragment_flight_order_list,container,false);
        // 差旅标记：SP中保存的值加1
        mTravelTag = new SPUtils(getActivity()).getValue("BusinessPersonalTag", 0) + 1;

        mFlightOrderListView = (DropDownListView) viewcontent.findViewById(R.id.flightorderlist_lv);

        mNetErrorLayout = (LinearLayout) viewcontent.findViewById(com.tools.R.id.network_failed);
        mNetRetryBtn = (Button) viewcontent.findViewById(com.tools.R.id.net_error_btn_retry);
        mNoDataLayout = (LinearLayout) viewcontent.findViewById(com.tools.R.id.no_data_layout);
        mNoDataBtn = (Button) viewcontent.findViewById(com.tools.R.id.no_data_btn);
        mNoDataTip  = (TextView) viewcontent.findViewById(com.tools.R.id.no_data_tip);

        // Picks between two loading layouts by the app's package name. With the alternate one, the
        // no-data image is also hidden.
        if(PackageUtils.getPackageName(getContext()).contains("donghange")){
            mLinearLayoutLoading = (LinearLayout) viewcontent.findViewById(com.tools.R.id.dh_view_loading);
            mLoadingImg = (ImageView) mLinearLayoutLoading.findViewById(com.tools.R.id.dh_flip_view_sdk);
            mNoDataLayout.findViewById(com.tools.R.id.iv_no_data).setVisibility(View.GONE);
        }else{
            mLinearLayoutLoading = (LinearLayout) viewcontent.findViewById(com.tools.R.id.view_loading);
            mLoadingImg = (ImageView) mLinearLayoutLoading.findViewById(com.tools.R.id.flip_view_sdk);
        }

        mNetRetryBtn.setOnClickListener(this);
        mNoDataBtn.setOnClickListener(this);

        mFlightOrderListView.setOnPullDownListener(this);
        // All clicks go to the inner list view, so onItemClick receives that view's positions.
        mFlightOrderListView.getListView().setDividerHeight(10);
        mFlightOrderListView.getListView().setOnItemClickListener(this);
        mOrderInfoLists = new ArrayList<MTicketOrderInfoVo>();

        // The cast means this fragment can only be hosted by FlightOrderListActivity; any other
        // host throws ClassCastException here.
        FlightOrderListActivity activity = (FlightOrderListActivity) getActivity();
        mBundle = activity.getBundle();
        if(mBundle!=null){
            // The adapter's third argument is true exactly when the fragment runs in selection
            // mode. orderType is read from the Bundle only in that mode and otherwise stays 0.
            mFlightListAdapter = new FlightOrderListAdapter(mContext, mOrderInfoLists, true);
            mOrderType = mBundle.getInt("orderType");
        }else{
            mFlightListAdapter = new FlightOrderListAdapter(mContext, mOrderInfoLists, false);
        }

        mFlightListAdapter.setFlightOrderListener(this);
        mFlightOrderListView.getListView().setAdapter(mFlightListAdapter);

        // Registers for filter changes before the first request, so a change made while loading
        // cancels the load and restarts it through onChanged.
        activity.setTypeChangedListener(this);
        getFlightOrderListData();

        return viewcontent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, FlightOrderListFragment.class);
        // The list view's positions are one ahead of the adapter's, so position - 1 indexes both
        // the adapter and mOrderInfoLists. Rows whose view type is 1 do nothing on tap.
        int itemViewType = mFlightListAdapter.getItemViewType(position - 1);
        if (itemViewType != 1) {
            MTicketOrderInfoVo mInfo = mOrderInfoLists.get(position - 1);
            Bundle bundle = new Bundle();
            bundle.putString("orderid", mInfo.orderid);

            if(mBundle!=null){
                //传了Bundle到当前FlightOrderListFragment，说明要选中单程或者返程进行跳转，otherwise为正常跳转至其它界面
                getOrderDetailForCar(mInfo,false);
            }else{
                // Routes by ordertype. For example, 31 opens FlightOrderDetailActivity, 32 opens
                // RefundDetailActivity, 3 opens REndorseDetailActivity, and any type not listed
                // opens nothing.
                if (mInfo.ordertype == 1 || mInfo.ordertype == 30
                        || mInfo.ordertype == 31 || mInfo.ordertype == 33
                        || mInfo.ordertype == 34) {
                    IntentUtils.startActivity(getActivity(), FlightOrderDetailActivity.class, bundle);
                } else if (mInfo.ordertype == 2 || mInfo.ordertype == 32) {
                    IntentUtils.startActivity(getActivity(), RefundDetailActivity.class, bundle);
                } else if (mInfo.ordertype == 3) {
                    IntentUtils.startActivity(getActivity(), REndorseDetailActivity.class, bundle);
                }
            }
        }
    }

    /**
     *
     * 作用：请求网络，获取机票订单列表数据
     */
    private void getFlightOrderListData() {
        // Used only by onError. The success path parses into its own local with the same name.
        final OrderListResult orderListResult = new OrderListResult();
        JSONObject flightOrderParam = getRequestOrderParam();
        // Captures the filter this request was built with, so each callback can tell whether
        // mOrderType has changed since.
        final int OrderTypeRequest = flightOrderParam.getIntValue("QueryFilter");
        NetWorkUtils.start(getActivity(), UrlFlightPath.FLIGHT_ROOT_PATH,
                "QueryOrderList", flightOrderParam, new ResponseCallback() {

                    public void onLoading() {
                        // The full-screen loading view appears only for a first-page request of
                        // the current filter. Load-more requests leave the list visible.
                        if (OrderTypeRequest == mOrderType && "0".equals(mRefreshOrPullDown)) {
                            mLinearLayoutLoading.setVisibility(View.VISIBLE);
                            mNoDataLayout.setVisibility(View.GONE);
                            mFlightOrderListView.setVisibility(View.GONE);
                            mNetErrorLayout.setVisibility(View.GONE);
                            AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingImg.getDrawable();
                            animationDrawable.start();
                        }
                    }

                    public void onSuccess(String result) {
                        // A stale response for an earlier filter is dropped without touching the
                        // views, because onChanged has already cleared and reloaded the list.
                        if (OrderTypeRequest != mOrderType) {
                            return;
                        }
                        mLinearLayoutLoading.setVisibility(View.GONE);
                        OrderListResult orderListResult = JSON.parseObject(result, OrderListResult.class);
                        if (orderListResult != null && orderListResult.mTicketOrderInfoVos != null
                                && orderListResult.mTicketOrderInfoVos.size() > 0) {
                            // Must run before mRefreshOrPullDown is reset below.
                            // setAdapterListData uses the cursor to decide between replacing and
                            // appending, so resetting first would wipe earlier pages on a
                            // load-more.
                            setAdapterListData(orderListResult, false);
                            mFlightOrderListView.RefreshComplete();
                            // Example: a page of 13 orders, fewer than 20, is treated as the last
                            // one. The footer is hidden and the cursor goes back to "0". A full
                            // page of 20 keeps the cursor and leaves load-more open.
                            if (orderListResult.mTicketOrderInfoVos.size() < ORDERLIST_PAGESIZE) {
                                mFlightOrderListView.setHideFooter();
                                mRefreshOrPullDown = "0";
                            }
                        } else {
                            // No orders on a first-page request shows the no-data screen. No
                            // orders on a load-more just hides the footer and keeps the rows
                            // already loaded.
                            if ("0".equals(mRefreshOrPullDown)) {

                                mFlightOrderListView.setVisibility(View.GONE);
                                mNoDataLayout.setVisibility(View.VISIBLE);
                                mNoDataTip.setText("未获取到任何数据！");

                            } else {
                                mFlightOrderListView.setHideFooter();
                            }
                            mRefreshOrPullDown = "0";
                        }
                    }

                    public void onError(ErrorInfo error) {
                        if (OrderTypeRequest != mOrderType) {
                            return;
                        }
                        mLinearLayoutLoading.setVisibility(View.GONE);
                        // The error result is the freshly built outer object with no orders parsed
                        // into it, so setAdapterListData takes its empty branch and, with the flag
                        // set, shows the network-error layout.
                        orderListResult.errorMsg = "请求数据异常，请稍后再试！";
                        setAdapterListData(orderListResult, true);
                    }
                });
    }


    /**
     * 设置适配器数据及状态
     */
    private void setAdapterListData(OrderListResult orderListResult, boolean ifNetErr) {
        // On a first page ("0") the old rows are cleared before adding; with a keyid cursor the
        // new page is appended. Either way the list becomes visible and both the no-data and error
        // layouts are hidden.
        if (orderListResult != null && orderListResult.mTicketOrderInfoVos != null
                && orderListResult.mTicketOrderInfoVos.size() > 0) {

            if ("0".equals(mRefreshOrPullDown)) {
                mOrderInfoLists.clear();
            }
            mOrderInfoLists.addAll(orderListResult.mTicketOrderInfoVos);

            mFlightListAdapter.notifyDataSetChanged();

            mFlightOrderListView.setVisibility(View.VISIBLE);
            mNoDataLayout.setVisibility(View.GONE);
            mNetErrorLayout.setVisibility(View.GONE);

        } else {
            // Empty or missing data hides the list and then shows exactly one of the two layouts:
            // network error when ifNetErr is true, no-data otherwise. Rows already held in
            // mOrderInfoLists are left in place.
            mFlightOrderListView.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.GONE);

            if (ifNetErr) {
                mNetErrorLayout.setVisibility(View.VISIBLE);
            } else {
                mNoDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置查询订单列表参数
     */
    public JSONObject getRequestOrderParam() {
        // The package-name check together with a release build switches TicketType to 1. Because
        // the field is never reset, later requests keep sending 1.
        if(PackageUtils.getPackageName(mContext).contains("donghange")&&"release".equals(BuildConfig.BUILD_TYPE)){
            mTicketType = 1;
        }
        JSONObject object = new JSONObject();
        // The account IDs are read fresh on every call, so each request uses whatever account info
        // the application holds at that moment.
        object.put("TMCNo", Na517Application.getInstance().getAccountInfo().getmTMCNo());
        object.put("CorpNo", Na517Application.getInstance().getAccountInfo().getCompanyID());
        object.put("UserNo", Na517Application.getInstance().getAccountInfo().getmUserNo());
        // KeyId carries the paging cursor: "0" for the first page, or the last loaded keyid for
        // the next one.
        object.put("KeyId", mRefreshOrPullDown);
        object.put("QueryFilter", mOrderType);
        object.put("PageSize", ORDERLIST_PAGESIZE);
        object.put("TravelType", mTravelTag);
        object.put("TicketType", mTicketType);
        return object;
    }

    /**
     * 作用：下拉刷新
     */
    public void onRefresh() {
        // Resetting to "0" makes the response replace the list instead of appending to it.
        mRefreshOrPullDown = "0";
        getFlightOrderListData();
    }

    /**
     * 作用：上拉加载更多
     */
    public void onMore() {
        // With nothing loaded there is no cursor to page from, so no request is sent.
        int leng = mOrderInfoLists.size();
        if (leng == 0)
            return;
        // The keyid of the last loaded order becomes the cursor. setAdapterListData will then
        // append the following page after it.
        mRefreshOrPullDown = mOrderInfoLists.get(leng - 1).keyid;
        getFlightOrderListData();
    }

    /**
     * 作用：监听控件的点击事件
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, FlightOrderListFragment.class);
        switch (v.getId()) {
            // Both buttons share one path: hide the error and loading views, show the list again,
            // and reload using whatever cursor mRefreshOrPullDown holds at that moment.
            case com.tools.R.id.net_error_btn_retry:
            case com.tools.R.id.no_data_btn:
                mNetErrorLayout.setVisibility(View.GONE);
                mLinearLayoutLoading.setVisibility(View.GONE);
                mFlightOrderListView.setVisibility(View.VISIBLE);
                getFlightOrderListData();
                break;
            default:
                break;
        }
    }

    /**
     * @see FlightOrderListActivity.ITypeChangedListener#onChanged(int, int)
     */
    @Override
    public void onChanged(int orderType, int travelTag) {
        // Cancels requests tagged with the list method name before switching filters. Responses
        // that still arrive are dropped by the filter check in the callbacks.
        NetWorkUtils.cancelRequestByTag("QueryOrderList");
        mRefreshOrPullDown = "0";
        // The list is cleared and the adapter notified right away, so rows from the old filter
        // disappear before the new request returns.
        mOrderInfoLists.clear();
        mFlightListAdapter.notifyDataSetChanged();
        mOrderType = orderType;
        mTravelTag = travelTag;
        getFlightOrderListData();
    }

    /**
     * 获取订单详情接口请求参数
     */
    public JSONObject getOrderDetailParamas(String orderId,int orderType) {
        // Example: orderType 31 matches neither branch below. It sends Orderid, TMCNo, CorpNo and
        // UserNo taken from the staff ID, and getOrderDetail queries it with QueryTicketDetail.
        JSONObject param = new JSONObject();
        param.put("Orderid", orderId);
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        param.put("TMCNo", accountInfo.getmTMCNo());
        param.put("CorpNo", accountInfo.getCompanyID());
        param.put("UserNo", accountInfo.getStaffID());
        // Change orders (30, 3) and refund orders (2, 32) add OrderId and InvokeSource and
        // overwrite UserNo set above; other types keep the first values.
        if (orderType == 30 || orderType == 3) {
            param.put("InvokeSource", 1);
            param.put("OrderId", orderId);
            param.put("CorpNo", accountInfo.getCompanyID());
            param.put("UserNo", accountInfo.getmUserNo());
        }

        if (orderType == 2 || orderType == 32) {
            param.put("InvokeSource", 0);
            param.put("OrderId", orderId);
            param.put("CorpNo", accountInfo.getCompanyID());
            param.put("UserNo", accountInfo.getmUserNo());
        }
        return param;
    }

    /**
     * 获取订单详情
     */
    public void getOrderDetail(final String orderId, final int orderType) {
        // The method name follows the same type groups as the parameters: 2 and 32 query the
        // refund detail, 30 and 3 query the change detail, and every other type queries the ticket
        // detail.
        JSONObject param = getOrderDetailParamas(orderId, orderType);
        String method;
        if (orderType == 2 || orderType == 32) {
            method = "QueryRefundTicketDetail";
        } else if (orderType == 30 || orderType == 3) {
            method = "QueryChangeTicketDetail";
        } else {
            method = "QueryTicketDetail";
        }

        NetWorkUtils.start(getActivity(), UrlFlightPath.FLIGHT_ROOT_PATH, method, param,new ResponseCallback() {
            @Override
            public void onLoading() {
                // The loading dialog stays up through the airport lookup on success. It is
                // dismissed in getAirportInfo's callbacks or on the failure paths here.
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                // Each order type parses into its own response class. A ShuttleModel is built only
                // when that response has a non-empty voyage list, so mShuttleModel stays null
                // otherwise.
                if (!TextUtils.isEmpty(result)) {
                    ShuttleModel mShuttleModel = null;
                    if (orderType == 2 || orderType == 32) {
                        RefundResponse mRefundResponse = JSON.parseObject(result, RefundResponse.class);
                        if (mRefundResponse != null && mRefundResponse.ReverseVoyageInfoBos != null
                                && !mRefundResponse.ReverseVoyageInfoBos.isEmpty()) {
                            mShuttleModel = ShuttleModel.createShuttleModelFromRefund(mRefundResponse);
                        }
                    } else if (orderType == 30 || orderType == 3) {
                        ChangeOrderDetailVo mChangeOrderInfo = JSON.parseObject(result, ChangeOrderDetailVo.class);
                        if (mChangeOrderInfo != null && mChangeOrderInfo.Voyages != null
                                && !mChangeOrderInfo.Voyages.isEmpty()) {
                            mShuttleModel = ShuttleModel.createShuttleModelFromREndorse(mChangeOrderInfo);
                        }
                    } else {
                        OrderDetailBean mOrderInfo = JSON.parseObject(result, OrderDetailBean.class);
                        if (mOrderInfo != null && mOrderInfo.mVoyageInfoBos != null && !mOrderInfo.mVoyageInfoBos.isEmpty()) {
                            mShuttleModel = ShuttleModel.createShuttleModelFromOrder(mOrderInfo);
                        }
                    }
                    // Writes the built model to the car data file even when it is null, before it
                    // is validated.
                    CarFileUtil.writeCarData("机票订单接机：\n" + JSON.toJSONString(mShuttleModel));

                    // Without an arrival city and airport the location lookup cannot run, so the
                    // user is told and the host activity is finished.
                    if (mShuttleModel == null || TextUtils.isEmpty(mShuttleModel.arrCity)
                            || TextUtils.isEmpty(mShuttleModel.arrAirPort)) {
                        ToastUtils.showMessage("获取机场位置信息失败!");
                        CarFileUtil.writeCarData("机票订单接机经纬度：\n获取失败");
                        getActivity().finish();
                    } else {
                        //机场经纬度查询
                        getAirportInfo(mShuttleModel);
                    }
                } else {
                    dismissLoadingDialog();
                    ToastUtils.showMessage("获取机场位置信息失败!");
                    getActivity().finish();
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessage("获取机场位置信息失败!");
                // Guards against the fragment already being detached when the error arrives, since
                // getActivity would then be null.
                if(getActivity() != null){
                    getActivity().finish();
                }
            }
        });
    }

    private void getAirportInfo(final ShuttleModel mShuttleModel) {
        // Looks up the arrival airport's location from city, airport and dstjetquay. The flow
        // continues only inside the callback.
        CarShuttleUtils.getInstance(getActivity()).getArriverPoiModel(mShuttleModel.arrCity, mShuttleModel.arrAirPort, mShuttleModel.dstjetquay,
                new PoiModelCallBack() {

                    @Override
                    public void onSuccess(PoiAddressModel model) {
                        dismissLoadingDialog();
                        // Attaches the resolved location to the model, then hands the whole model
                        // back to the host activity as its result under "mShuttleModel".
                        mShuttleModel.poiAddressModel = model;
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("mShuttleModel", mShuttleModel);
                        CarFileUtil.writeCarData("机票订单接机经纬度：\n" + JSON.toJSONString(mShuttleModel));
                        IntentUtils.setResult(getActivity(), bundle1);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        CarFileUtil.writeCarData("机票订单接机经纬度：\n获取失败"+error.getMessage());
                        // Toasts and finishes only if the fragment is still attached. The dialog
                        // is dismissed and the failure logged in either case.
                        if(getActivity() != null){
                            ToastUtils.showMessage("获取机场位置信息失败!");
                            getActivity().finish();
                        }
                    }
                });
    }

    /**
     * 前往差旅
     */
    public void goToTravel(MTicketOrderInfoVo queryOrderResult) {
        Bundle bundle = new Bundle();
        // order_details_type 1 marks the outbound leg; comeBack uses 2 for the return leg.
        bundle.putInt("order_details_type", 1);
        openOrderDetails(queryOrderResult,true,bundle);
    }

    /**
     * 返程
     */
    public void comeBack(MTicketOrderInfoVo queryOrderResult) {
        Bundle bundle = new Bundle();
        bundle.putInt("order_details_type", 2);
        openOrderDetails(queryOrderResult,false,bundle);
    }

    private void openOrderDetails(MTicketOrderInfoVo queryOrderResult,boolean isGoToTravel,Bundle bundle){
        bundle.putSerializable("queryOrderResult",queryOrderResult);
        // The outbound leg uses the order's own id. The return leg uses the id of returnOrderInfo,
        // so returnOrderInfo must not be null when isGoToTravel is false.
        bundle.putString("orderid",isGoToTravel?queryOrderResult.orderid:queryOrderResult.returnOrderInfo.orderId);
        // In selection mode isGoToTravel is inverted into isRoundFlight. For example, comeBack
        // passes false, which makes getOrderDetailForCar use returnOrderInfo's arrival time and
        // order.
        if(mBundle!=null){
            //传了Bundle到当前FlightOrderListFragment，说明要选中单程或者返程进行跳转，otherwise为正常跳转至其它界面
            getOrderDetailForCar(queryOrderResult,!isGoToTravel);
        }else{
            // Uses the same ordertype routing as onItemClick, but with the leg-specific bundle
            // built above.
            if (queryOrderResult.ordertype == 1 || queryOrderResult.ordertype == 30
                    || queryOrderResult.ordertype == 31 || queryOrderResult.ordertype == 33
                    || queryOrderResult.ordertype == 34) {
                IntentUtils.startActivity(getActivity(), FlightOrderDetailActivity.class, bundle);
            } else if (queryOrderResult.ordertype == 2 || queryOrderResult.ordertype == 32) {
                IntentUtils.startActivity(getActivity(), RefundDetailActivity.class, bundle);
            } else if (queryOrderResult.ordertype == 3) {
                IntentUtils.startActivity(getActivity(), REndorseDetailActivity.class, bundle);
            }
        }
    }

    private void setSelectFlightForCar(final MTicketOrderInfoVo flightTicketInfo, boolean isGoToTravel){
        // An order without a related order id or without return info has only one leg, so the
        // outbound shuttle flow starts directly and no dialog is shown.
        if (TextUtils.isEmpty(flightTicketInfo.relaOrderId) || flightTicketInfo.returnOrderInfo == null) {
            getOrderDetailForCar(flightTicketInfo,false);
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        // The window is adjusted after show: full screen width, anchored at the bottom with a
        // negative y offset, and a transparent background.
        dialog.show();
        WindowManager metricss = dialog.getWindow().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        metricss.getDefaultDisplay().getMetrics(dm);
        final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = dm.widthPixels;
        lp.x = 0;
        lp.y = -dm.heightPixels;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_round_flight_select_layout,null);
        dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, FlightOrderListFragment.class);
                dialog.dismiss();
            }
        });
        TextView mFlightInfo  = (TextView) dialogView.findViewById(R.id.tv_flight_info);
        // Each row shows its leg's departure and arrival cities. Tapping a row starts the shuttle
        // flow for that leg while the dialog stays open.
        mFlightInfo.setText("去程："+flightTicketInfo.firstdeptcitych+"-"+flightTicketInfo.firstarrcitych);
        mFlightInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, FlightOrderListFragment.class);
                getOrderDetailForCar(flightTicketInfo,false);
            }
        });

        TextView mRoundFlightInfo  = (TextView) dialogView.findViewById(R.id.tv_round_flight_info);
        mRoundFlightInfo.setText("返程："+flightTicketInfo.returnOrderInfo.firstDeptCityCh+"-"+flightTicketInfo.returnOrderInfo.firstArrCityCh);
        mRoundFlightInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, FlightOrderListFragment.class);
                getOrderDetailForCar(flightTicketInfo,true);
            }
        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The content is added to the dialog's window after creation instead of being set through
        // the builder.
        dialog.getWindow().addContentView(dialogView, layoutParams);
    }

    private void getOrderDetailForCar(final MTicketOrderInfoVo flightTicketInfo,boolean isRoundFlight){
        if(isRoundFlight){
            // Parses the leg's first arrival time into epoch milliseconds. The detail request is
            // sent only when ShuttleModel.setShuttleEnable accepts that time; otherwise the tap
            // does nothing.
            long arrTime = TimeUtils.setStringToDate(flightTicketInfo.returnOrderInfo.firstArrTime, null).getTime();
            if (ShuttleModel.setShuttleEnable(arrTime)) {
                getOrderDetail(flightTicketInfo.returnOrderInfo.orderId, flightTicketInfo.returnOrderInfo.orderType);
            }
        }else{
            long arrTime = TimeUtils.setStringToDate(flightTicketInfo.firstarrtime, null).getTime();
            if (ShuttleModel.setShuttleEnable(arrTime)) {
                // The outbound leg uses the list row's own order id and type. The return branch
                // above uses the ids and types of returnOrderInfo.
                getOrderDetail(flightTicketInfo.orderid, flightTicketInfo.ordertype);
            }
        }
    }
}
