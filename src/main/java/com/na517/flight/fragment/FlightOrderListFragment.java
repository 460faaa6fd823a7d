/*
 * Shows the signed-in user's flight orders as a paged pull-down list and reacts to taps in one of
 * two modes, chosen by whether the host activity's bundle has a value under business_tag. Pages
 * are requested through the presenter and come back through the contract's view callbacks, which
 * switch between the list, a loading animation, a no-data layout and a network-error layout. Two
 * fields carry the paging state: mRefreshOrPullDown is "0" for a first page or else the keyid of
 * the last loaded order, and OrderTypeRequest records the order type of the latest request. With a
 * business_tag value, a tap opens a detail screen picked from the order's type and state. Without
 * one, a tap fetches the order detail, builds a ShuttleModel, looks up the arrival airport's
 * location, and hands the model back as the host activity's result. The host must be a
 * FlightNewOrderListActivity, because onCreateView casts to it and registers for filter changes.
 */
package com.na517.flight.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.na517.flight.R;
import com.na517.flight.activity.FlightNewOrderListActivity;
import com.na517.flight.activity.REndorseDetailActivity;
import com.na517.flight.activity.base.FlightOrderChangeDetailActivity;
import com.na517.flight.activity.base.FlightOrderRefundDetailActivity;
import com.na517.flight.activity.orderDetail.CancelFlightOrderDetailActivity;
import com.na517.flight.activity.orderDetail.FlightOrderDetailActivity;
import com.na517.flight.activity.orderDetail.RefundDetailActivity;
import com.na517.flight.activity.orderDetail.TicketOutFlightOrderDetailActivity;
import com.na517.flight.activity.orderDetail.WaitForReviewOrderDetailActivity;
import com.na517.flight.activity.orderDetail.WaitingOtherFlightorderDetailActivity;
import com.na517.flight.activity.orderDetail.WaitingPayFlightorderDetailActivity;
import com.na517.flight.adapter.FlightOrderListAdapter;
import com.na517.flight.data.req.OrderListRequest;
import com.na517.flight.data.res.ChangeOrderDetailVo;
import com.na517.flight.data.res.MTicketOrderInfoVo;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.OrderListResult;
import com.na517.flight.data.res.PoiModelCallBack;
import com.na517.flight.data.res.RefundResponse;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.PoiAddressModel;
import com.na517.flight.model.ShuttleModel;
import com.na517.flight.presenter.FlightOrderListFragmentContract;
import com.na517.flight.presenter.impl.FlightOrderListPresenter;
import com.lanvedor.utils.CarFileUtil;
import com.na517.flight.util.CarShuttleUtils;
import com.na517.selectpassenger.config.UrlFlightPath;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.DropDownListView;

import java.util.ArrayList;

/***
 * @des 订单列表
 *
 */
@Instrumented
public class FlightOrderListFragment extends BaseMvpFragment<FlightOrderListFragmentContract.Presenter> implements AdapterView.OnItemClickListener, DropDownListView.OnPullDownListener, View.OnClickListener,
        FlightNewOrderListActivity.ITypeChangedListener,
        FlightOrderListAdapter.FlightOrderListener,FlightOrderListFragmentContract.View{

    private static int ORDERLIST_PAGESIZE = 20;
    private DropDownListView mFlightOrderListView;
    private FlightOrderListAdapter mFlightListAdapter;
    /**
     * Backing list shared with the adapter: a first-page result replaces its contents and a later
     * page is appended, so the adapter only needs notifyDataSetChanged.
     */
    private ArrayList<MTicketOrderInfoVo>mOrderInfoLists;
    private LinearLayout mNetErrorLayout;
    private LinearLayout mNoDataLayout;
    private LinearLayout mLinearLayoutLoading;
    private Button mNetRetryBtn;
    private Button mNoDataBtn;
    private TextView mNoDataTip;
    /**
     * Paging cursor sent with each request: "0" asks for the first page, and any other value is
     * the keyid of the last order already shown (set in onMore). Several callbacks reset it to "0"
     * once a load ends.
     */
    private String mRefreshOrPullDown="0";
    /**
     * Travel filter; starts as the stored preference plus one, so 1 when nothing is stored, and is
     * replaced by onChanged.
     */
    private int mTravelTag=1;
    /**
     * Arguments held by the host activity; a null business_tag value in it switches taps to the
     * shuttle-lookup path instead of the detail screens.
     */
    private Bundle mBundle;
    /**
     * Ticket type sent with every request; it becomes 1 for one package-name variant and otherwise
     * stays 0.
     */
    private int mTicketType=0;
    /**
     * Current order-type filter; set from the bundle's orderType at creation and from onChanged
     * later.
     */
    private int mOrderType =0;
    private ImageView mLoadingImg;
    /**
     * Order type of the most recent request. Each view callback compares it with mOrderType before
     * touching the layouts.
     */
    private int OrderTypeRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewcontent = inflater.inflate(R.layout.flight_fragment_order_list, container, false);

        // The preference is read with a default of 0, so a fresh install gets travel tag 1.
        mTravelTag = new SPUtils(getActivity()).getValue("flight_business_personal_tag", 0)+1;
        mFlightOrderListView =(DropDownListView)viewcontent.findViewById(R.id.flightorderlist_lv);
        mNetErrorLayout =(LinearLayout)viewcontent.findViewById(R.id.network_failed);
        mNetRetryBtn =(Button)viewcontent.findViewById(R.id.net_error_btn_retry);
        mNoDataLayout =(LinearLayout)viewcontent.findViewById(R.id.no_data_layout);
        mNoDataBtn =(Button)viewcontent.findViewById(R.id.no_data_btn);
        mNoDataTip =(TextView)viewcontent.findViewById(R.id.no_data_tip);
        // This package-name variant uses a different loading layout and animation view, and hides
        // the no-data image.
        if (PackageUtils.getPackageName(getContext()).contains("donghange")){
            mLinearLayoutLoading = (LinearLayout) viewcontent.findViewById(R.id.dh_view_loading);
            mLoadingImg = (ImageView) mLinearLayoutLoading.findViewById(R.id.dh_flip_view_sdk);
            mNoDataLayout.findViewById(R.id.iv_no_data).setVisibility(View.GONE);
        }else {
            mLinearLayoutLoading =(LinearLayout)viewcontent.findViewById(R.id.view_loading);
            mLoadingImg =(ImageView)mLinearLayoutLoading.findViewById(R.id.flip_view_sdk);
        }
        mNetRetryBtn.setOnClickListener(this);
        mNoDataBtn.setOnClickListener(this);
        mFlightOrderListView.setOnPullDownListener(this);
        // setDividerHeight takes pixels, so this gap is 12 px whatever the screen density.
        mFlightOrderListView.getListView().setDividerHeight(12);
        mFlightOrderListView.getListView().setOnItemClickListener(this);
        mOrderInfoLists =new ArrayList<MTicketOrderInfoVo>();
        // The cast makes this fragment usable only inside FlightNewOrderListActivity; any other
        // host throws ClassCastException here.
        FlightNewOrderListActivity activity = (FlightNewOrderListActivity) getActivity();
        mBundle = activity.getBundle();
        // The adapter's boolean flag and the initial filter come from the bundle only when there
        // is no business_tag value and orderType is present (-1 means absent). Otherwise
        // mOrderType stays 0.
        if(mBundle != null && mBundle.get("business_tag") == null && mBundle.getInt("orderType",-1) != -1){
            mFlightListAdapter = new FlightOrderListAdapter(mContext,mOrderInfoLists,true);
            mOrderType = mBundle.getInt("orderType");
        }else{
            mFlightListAdapter = new FlightOrderListAdapter(mContext,mOrderInfoLists,false);
        }
        mFlightListAdapter.setFlightOrderListener(this);
        mFlightOrderListView.getListView().setAdapter(mFlightListAdapter);
        // The listener is registered before the first load so a filter change can restart paging
        // through onChanged.
        activity.setTypeChangedListener(this);
        getFlightOrderListData();
        return viewcontent;
    }

    //显示订单列表数据
    @Override
    public void showFlightOrderListData(com.na517.flight.data.res.OrderListResult orderListResult){
        // Results are applied only while the recorded request type still equals the current
        // filter.
        if(OrderTypeRequest == mOrderType){
            mLinearLayoutLoading.setVisibility(View.GONE);
            // A non-empty page is merged and the pull-down spinner is closed. An empty or null
            // page means "nothing at all" on a first load and "no more pages" while paging.
            if(orderListResult!=null&&orderListResult.mTicketOrderInfoVos!=null&&orderListResult.mTicketOrderInfoVos.size()>0){
                setAdapterListData(orderListResult, false);
                mFlightOrderListView.RefreshComplete();
            }else {
                if ("0".equals(mRefreshOrPullDown)){
                    mFlightOrderListView.setVisibility(View.GONE);
                    mNoDataLayout.setVisibility(View.VISIBLE);
                    mNoDataTip.setText("未获取到任何数据！");
                }else{
                    // While paging, an empty page only hides the load-more footer and keeps the
                    // orders already shown.
                    mFlightOrderListView.setHideFooter();
                }
                // Resets the cursor so the next pull or retry starts again from the first page.
                mRefreshOrPullDown="0";
            }
        }
    }

    @Override
    public void showOrderDetail(RefundResponse response) {

    }

    //请求订单列表数据
    private void getFlightOrderListData () {
        // The second operand compares two equal literals, so only the package-name test decides
        // whether ticket type 1 is sent.
        if (PackageUtils.getPackageName(mContext).contains("donghange")
                && "release".equals("release")) {
            mTicketType = 1;
        }
        OrderListRequest request = new OrderListRequest();
        // Account fields come from the static account holder on each request, so a change of user
        // takes effect on the next load.
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        request.TMCNo = accountInfo.tmcNo;
        request.CorpNo = accountInfo.companyNo;
        request.staffId = accountInfo.staffId;
        request.userNo = accountInfo.userNo;
        request.mRefreshOrPullDown = mRefreshOrPullDown;
        request.mTicketType = mTicketType;
        request.mOrderType = mOrderType;
        request.mTravelTag = mTravelTag;
        // Recorded before the call so that later callbacks can be checked against the filter this
        // request used.
        OrderTypeRequest = request.mOrderType;
        presenter.getFlightOrderListData(request);
    }

    //设置适配器数据
    private void setAdapterListData(com.na517.flight.data.res.OrderListResult orderListResult, boolean ifNetErr) {
        // Same emptiness test as showFlightOrderListData; the else branch serves callers that pass
        // an empty result, such as showErrorView.
        if(orderListResult!=null&&orderListResult.mTicketOrderInfoVos!=null&&orderListResult.mTicketOrderInfoVos.size()>0){
            // Only a first-page load ("0") clears the list. For example, with 20 orders shown and
            // a cursor of the 20th keyid, a 10-order page brings the list to 30.
            if("0".equals(mRefreshOrPullDown)){
                mOrderInfoLists.clear();
            }
            mOrderInfoLists.addAll(orderListResult.mTicketOrderInfoVos);
            mFlightListAdapter.notifyDataSetChanged();
            mFlightOrderListView.setVisibility(View.VISIBLE);
            mNoDataLayout.setVisibility(View.GONE);
            mNetErrorLayout.setVisibility(View.GONE);
        }else{
            // Both fallback layouts are hidden first so that exactly one of error or no-data ends
            // up visible.
            mFlightOrderListView.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.GONE);
            if(ifNetErr){
                mNetErrorLayout.setVisibility(View.VISIBLE);
            }else{
                mNoDataLayout.setVisibility(View.VISIBLE);
                // The tip text is replaced only by a non-empty server message; otherwise whatever
                // the tip showed before stays.
                if (orderListResult != null && !TextUtils.isEmpty(orderListResult.errorMsg)) {
                    mNoDataTip.setText(orderListResult.errorMsg);
                }
            }
        }
    }
    @Override
    public void onRefresh() {
        // Pulling down always restarts from the first page, which also clears the list when the
        // result arrives.
        mRefreshOrPullDown="0";
        getFlightOrderListData();
    }
    @Override
    public void onMore() {
        // The next page is keyed by the last loaded order: with 20 orders the cursor becomes the
        // keyid at index 19. With an empty list nothing is requested.
        int leng = mOrderInfoLists.size();
        if(leng != 0){
            mRefreshOrPullDown=mOrderInfoLists.get(leng-1).keyid;
            getFlightOrderListData();
        }
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, FlightOrderListFragment.class);
        int id = view.getId();
        // For a matching id the list is made visible and a request is sent with the current
        // cursor. The cursor is not reset here, so after a failed first load it is still "0".
        if(id==R.id.no_data_tip||id==R.id.net_error_btn_retry){
            mNetErrorLayout.setVisibility(View.GONE);
            mLinearLayoutLoading.setVisibility(View.GONE);
            mFlightOrderListView.setVisibility(View.VISIBLE);
            getFlightOrderListData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, FlightOrderListFragment.class);
        // The list position is treated as one past the index in mOrderInfoLists, so position 1
        // maps to element 0. Rows whose view type is 1 ignore taps.
        int itemViewType = mFlightListAdapter.getItemViewType(position-1);
        if(itemViewType != 1){
            final MTicketOrderInfoVo mInfo = mOrderInfoLists.get(position-1);
            Bundle bundle = new Bundle();
            bundle.putString("order_detail_id", mInfo.orderid);
            bundle.putString("flight_airline_logo", mInfo.airlinePicture);
            // With no business_tag value, a tap starts the shuttle lookup for the outbound leg
            // instead of opening a detail screen.
            if(mBundle != null &&  mBundle.get("business_tag") == null){
                getOrderDetailForCar(mInfo,false);
            }else {
                // Booking and change order types are routed by state: for example, ordertype 30
                // with orderstate 3 opens the ticketed-out screen, and an unknown state falls back
                // to the generic detail screen.
                if (mInfo.ordertype == 1 || mInfo.ordertype == 30
                        || mInfo.ordertype == 31 || mInfo.ordertype == 33
                        || mInfo.ordertype == 34) {//预订和变更
                    if (mInfo.orderstate == 1) {//待支付
                        IntentUtils.startActivity(getActivity(),WaitingPayFlightorderDetailActivity.class,bundle);
                    } else if (mInfo.orderstate == 2) {//待处理
                        IntentUtils.startActivity(getActivity(),WaitingOtherFlightorderDetailActivity.class,bundle);
                    } else if (mInfo.orderstate == 8
                            || mInfo.orderstate == 16 || mInfo.orderstate == 9) {//待审核或待审批
                        IntentUtils.startActivity(getActivity(), WaitForReviewOrderDetailActivity.class,bundle);
                    }  else if (mInfo.orderstate == 4 || mInfo.orderstate == 5
                            || mInfo.orderstate == 32 || mInfo.orderstate == 6) {
                        IntentUtils.startActivity(getActivity(),CancelFlightOrderDetailActivity.class,bundle);
                    } else if (mInfo.orderstate == 3
                            || mInfo.orderstate == 30 || mInfo.orderstate == 31
                            || mInfo.orderstate == 33 || mInfo.orderstate == 34) {//完成出票：已经出票
                        IntentUtils.startActivity(getActivity(),TicketOutFlightOrderDetailActivity.class,bundle);
                    } else {
                        IntentUtils.startActivity(getActivity(),FlightOrderDetailActivity.class,bundle);
                    }
                }else if(mInfo.ordertype == 2 || mInfo.ordertype == 32){//退票
                        IntentUtils.startActivity(getActivity(),RefundDetailActivity.class, bundle);

                } else if (mInfo.ordertype == 3) {//改签
                    IntentUtils.startActivity(getActivity(), REndorseDetailActivity.class, bundle);
                }
            }
        }
    }
    @Override
    public void onChanged(int orderType, int travelTag) {
        // Cancels any pending request queued under that tag, then clears the shown orders and the
        // cursor, so the new filter starts from an empty first page.
        NetWorkUtils.cancelRequestByTag("QueryOrderList");
        mRefreshOrPullDown="0";
        mOrderInfoLists.clear();
        mFlightListAdapter.notifyDataSetChanged();
        this.mOrderType=orderType;
        this.mTravelTag=travelTag;
        getFlightOrderListData();
    }



    @Override
    public void goToTravel(com.na517.flight.data.res.MTicketOrderInfoVo queryOrderResult) {
        Bundle bundle = new Bundle();
        // order_details_type 1 marks the outbound leg; comeBack uses 2 for the return leg.
        bundle.putInt("order_details_type", 1);
        openOrderDetails(queryOrderResult, true,bundle);
    }

    @Override
    public void comeBack(com.na517.flight.data.res.MTicketOrderInfoVo queryOrderResult) {
        Bundle bundle = new Bundle();
        bundle.putInt("order_details_type", 2);
        openOrderDetails(queryOrderResult,false,bundle);
    }

    /**
     *
     * @param queryOrderResult
     * @param isGoToTravel 是否是去程
     * @param bundle
     */
    private void openOrderDetails(com.na517.flight.data.res.MTicketOrderInfoVo queryOrderResult, boolean isGoToTravel, Bundle bundle){
        bundle.putSerializable("queryOrderResult",queryOrderResult);
        // The return leg reads returnOrderInfo, which must be non-null whenever isGoToTravel is
        // false.
        bundle.putString("order_detail_id",isGoToTravel?queryOrderResult.orderid:queryOrderResult.returnOrderInfo.orderId);
        bundle.putString("flight_airline_logo", queryOrderResult.airlinePicture);
        if(mBundle != null &&  mBundle.get("business_tag") == null){
            // In shuttle mode the flag is inverted, because getOrderDetailForCar expects "is
            // return leg".
            getOrderDetailForCar(queryOrderResult,!isGoToTravel);
        }else {
            // Type and state come from the chosen leg, so a round trip can route its two legs to
            // different screens.
            int ordertype = isGoToTravel?queryOrderResult.ordertype:queryOrderResult.returnOrderInfo.orderType;
            int orderState = isGoToTravel?queryOrderResult.orderstate:queryOrderResult.returnOrderInfo.orderState;
            if (ordertype == 1 || ordertype == 30 || ordertype == 31 || ordertype == 33 || ordertype == 34) { //预订和变更
                // This table differs from onItemClick: states 7 and 27 are handled here, and an
                // unlisted state opens nothing rather than a generic screen.
                switch (orderState) {
                    case 1://待支付
                        IntentUtils.startActivity(getActivity(),WaitingPayFlightorderDetailActivity.class,bundle);
                        break;
                    case 2://待处理
                        IntentUtils.startActivity(getActivity(),WaitingOtherFlightorderDetailActivity.class,bundle);
                        break;
                    case 8://待审核或待审批
                    case 9:
                    case 16:
                        IntentUtils.startActivity(getActivity(), WaitForReviewOrderDetailActivity.class,bundle);
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 27:
                    case 32:
                        IntentUtils.startActivity(getActivity(),CancelFlightOrderDetailActivity.class,bundle);
                        break;
                    case 3://已出票
                    case 7:
                        IntentUtils.startActivity(getActivity(),TicketOutFlightOrderDetailActivity.class,bundle);
                        break;

                    default:
                        break;
                }
            } else if (ordertype == 2 || ordertype == 32) {//退票
                    // Refund and change legs open the base refund and change screens, not the ones
                    // used by onItemClick.
                    IntentUtils.startActivity(getActivity(),FlightOrderRefundDetailActivity.class, bundle);
            } else if (ordertype == 3) {//改签
                IntentUtils.startActivity(getActivity(), FlightOrderChangeDetailActivity.class, bundle);
            }
        }
    }

    /**
     * 往返订单弹窗选择去程或返程，用于接机
     * @param queryOrderResult
     * @param isGoToTravel
     */
    private void setSelectFlightForCar(final MTicketOrderInfoVo queryOrderResult, final boolean isGoToTravel) {
        final MTicketOrderInfoVo flightTicketInfo = queryOrderResult;
        // Without a related order id or return info there is no second leg, so the outbound lookup
        // starts directly and no dialog is shown.
        if(TextUtils.isEmpty(flightTicketInfo.relaOrderId) || flightTicketInfo.returnOrderInfo == null){
            getOrderDetailForCar(flightTicketInfo,false);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        AlertDialog dialog = null;
        builder.setCancelable(true);
        dialog = builder.create();
        // The dialog is shown before its window attributes are changed, so the window already
        // exists when getWindow is called below.
        dialog.show();
        //window宽度设为屏幕宽度，显示在底部
        Window window = dialog.getWindow();
        WindowManager wm = window.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is stretched to the full screen and the dialog is pinned to the bottom edge; y
        // is set to minus the screen height.
        lp.width = outMetrics.widthPixels;
        lp.x=0;
        lp.y=-outMetrics.heightPixels;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);

        //去掉window的背景，防止自带白色背景
        dialog.getWindow().setBackgroundDrawable(null);
        //设置window背景色透明
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        //设置window的content
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.flight_dialog_round_select_layout, null);
        final AlertDialog finalDialog = dialog;
        // Close only dismisses the dialog. Each leg row starts the shuttle lookup for that leg,
        // with true selecting the return leg.
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightOrderListFragment.class);
                finalDialog.dismiss();
            }
        });
        TextView mFlightInfo = (TextView)contentView.findViewById(R.id.tv_flight_info);
        mFlightInfo.setText("去程：" +  flightTicketInfo.firstdeptcitych + "-" + flightTicketInfo.firstarrcitych);
        mFlightInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightOrderListFragment.class);
                getOrderDetailForCar(flightTicketInfo,false);
            }
        });

        TextView mRoundFlightInfo = (TextView)contentView.findViewById(R.id.tv_round_flight_info);
        mRoundFlightInfo.setText("返程：" + flightTicketInfo.returnOrderInfo.firstDeptCityCh + "-" + flightTicketInfo.returnOrderInfo.firstArrCityCh);
        mRoundFlightInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightOrderListFragment.class);
                getOrderDetailForCar(flightTicketInfo,true);
            }
        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The content is added with addContentView and match-parent width, so it fills the
        // full-width window set above.
        dialog.getWindow().addContentView(contentView, layoutParams);

    }


    /**
     * The lowercase keys are always sent. Change orders (type 3 or 30) also get InvokeSource 1,
     * and refund orders (type 2 or 32) also get InvokeSource 0, plus capitalised OrderId, CorpNo
     * and staffId. Type 1 gets only the lowercase keys.
     */
    public JSONObject getOrderDetailParamas(String orderId, int orderType){
        JSONObject param = new JSONObject();
        param.put("orderid", orderId);
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        param.put("tmcNo", accountInfo.tmcNo);
        param.put("corpNo", accountInfo.companyNo);
        param.put("userNo", accountInfo.userNo);
        //改签订单详情接口参数
        if (orderType == 30 || orderType == 3) {
            param.put("InvokeSource", 1);
            param.put("OrderId", orderId);
            param.put("CorpNo", accountInfo.companyNo);
            param.put("staffId", accountInfo.staffId);
        }
        //退订订单详情接口参数
        if (orderType == 2 || orderType ==32) {
            param.put("InvokeSource", 0);
            param.put("OrderId", orderId);
            param.put("CorpNo", accountInfo.companyNo);
            param.put("staffId", accountInfo.staffId);
        }
        return param;
    }

    public void getOrderDetail(final String orderId, final int orderType){

        JSONObject param = getOrderDetailParamas(orderId,orderType);

        // The endpoint follows the same type groups as the parameters; for example, type 30 is
        // queried as a change order even though the list routes it with bookings.
        String method = null;
        //退订订单详情接口
        if (orderType == 2 || orderType == 32) {
            method = "QueryRefundTicketDetail";
        } else if (orderType == 30 || orderType == 3) {//改签订单详情接口
            method = "QueryChangeTicketDetail";
        } else {//预订订单
            method = "jppubapi/positive/queryAirTicketDetail";
        }
        NetWorkUtils.start(getActivity(), UrlFlightPath.FLIGHT_ROOT_PATH,method, param, new ResponseCallback() {
            @Override
            public void onLoading() {
                // This call resolves to the fragment's own override, so the in-page loading layout
                // appears only when the cursor is "0" and the recorded type matches.
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    // A ShuttleModel is built only when the parsed response has a non-empty voyage
                    // list; otherwise it stays null and the failure branch below runs.
                    ShuttleModel mShuttleModel = null;
                    //退订订单详情
                    if (orderType == 2 || orderType == 32) {
                        RefundResponse mRefundResponse = JSON.parseObject(result, RefundResponse.class);
                        if (mRefundResponse != null && mRefundResponse.ReverseVoyageInfoBos != null && !mRefundResponse.ReverseVoyageInfoBos.isEmpty()) {
                            mShuttleModel = ShuttleModel.createShuttleModelFromRefund(mRefundResponse);
                        }

                    } else if (orderType == 30 || orderType == 3) {//改签订单详情
                        ChangeOrderDetailVo mChangeOrderInfo = JSON.parseObject(result, ChangeOrderDetailVo.class);
                        if (mChangeOrderInfo != null && mChangeOrderInfo.Voyages != null && !mChangeOrderInfo.Voyages.isEmpty()) {
                            mShuttleModel = ShuttleModel.createShuttleModelFromREndorse(mChangeOrderInfo);
                        }

                    } else {//预订订单
                        OrderDetailNewBean mOrderInfo = JSON.parseObject(result, OrderDetailNewBean.class);
                        if (mOrderInfo != null && mOrderInfo.voyageInfoBos != null && !mOrderInfo.voyageInfoBos.isEmpty()) {
                            mShuttleModel = ShuttleModel.createShuttleModelFromOrder(mOrderInfo);
                        }

                    }
                    CarFileUtil.writeCarData("机票订单接机：\n" + JSON.toJSONString(mShuttleModel));

                    //目的地机场拿到之后，获取机场经纬度
                    if (mShuttleModel != null && !TextUtils.isEmpty(mShuttleModel.arrCity)
                            && !TextUtils.isEmpty(mShuttleModel.arrAirPort)) {
                        getAirportInfo(mShuttleModel);
                    } else {
                        ToastUtils.showMessage("获取机场位置信息失败!");
                        CarFileUtil.writeCarData("机票订单接机经纬度：\n获取失败");
                        getActivity().finish();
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
                // The null check covers the case where the fragment is no longer attached by the
                // time the error arrives.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    private void getAirportInfo(final ShuttleModel mShuttleModel) {
        // Resolves the arrival city, airport and dstjetquay to a place; the result is attached to
        // the model before the model is returned.
        CarShuttleUtils.getInstance(getActivity()).getArriverPoiModel(mShuttleModel.arrCity,
                mShuttleModel.arrAirPort,mShuttleModel.dstjetquay,
                new PoiModelCallBack() {
                    @Override
                    public void onSuccess(PoiAddressModel model) {
                        dismissLoadingDialog();
                        mShuttleModel.poiAddressModel = model;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("mShuttleModel", mShuttleModel);
                        CarFileUtil.writeCarData("机票订单接机经纬度：\n" +  JSON.toJSONString(mShuttleModel));
                        // The model goes back as the activity result under mShuttleModel, and the
                        // target comes from the launching intent's classz extra.
                        IntentUtils.setResult(getActivity(), bundle, getActivity().getIntent().getStringExtra("classz"));
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        CarFileUtil.writeCarData("机票订单接机经纬度：\n" + "获取失败" + error.getMessage());
                        // Toast and finish happen only if the fragment is still attached; the
                        // failure is written to the car log either way.
                        if (getActivity() != null) {
                            ToastUtils.showMessage("获取机场位置信息失败!");
                            getActivity().finish();
                        }
                    }
                });
    }

    /**
     * @param flightTicketInfo
     * @param isRoundFlight 是否为返程
     */
    private void getOrderDetailForCar(MTicketOrderInfoVo flightTicketInfo, boolean isRoundFlight) {
        if(isRoundFlight){
            // The arrival time string is parsed with a null pattern, and setShuttleEnable judges
            // the time in milliseconds. When it returns false nothing is requested and no message
            // is shown.
            long arrTime = TimeUtils.setStringToDate(flightTicketInfo.returnOrderInfo.firstArrTime,null).getTime();
            if (ShuttleModel.setShuttleEnable(arrTime)) {
                getOrderDetail(flightTicketInfo.returnOrderInfo.orderId,flightTicketInfo.returnOrderInfo.orderType);
            }

        }else{
            long arrTime = TimeUtils.setStringToDate(flightTicketInfo.firstarrtime,null).getTime();
            if (ShuttleModel.setShuttleEnable(arrTime)) {
                getOrderDetail(flightTicketInfo.orderid,flightTicketInfo.ordertype);
            }

        }

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showLoadingDialog() {
        // The full-screen loading state is used only for first-page loads; paging keeps the list
        // visible and relies on its footer.
        if (OrderTypeRequest == mOrderType) {
            if ("0".equals(mRefreshOrPullDown)) {
                mLinearLayoutLoading.setVisibility(View.VISIBLE);
                mNoDataLayout.setVisibility(View.GONE);
                mFlightOrderListView.setVisibility(View.GONE);
                mNetErrorLayout.setVisibility(View.GONE);
                AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingImg.getDrawable();
                animationDrawable.start();
            }
        }
    }

    @Override
    public void showErrorView(String msg) {
        // When orders are already shown, an error only ends paging and resets the cursor. With an
        // empty adapter it shows the no-data layout with the tip 暂无订单数据, never the network-error
        // layout, because ifNetErr is false.
        if (mFlightListAdapter.getCount() > 0) {
            mFlightOrderListView.setHideFooter();
            mRefreshOrPullDown="0";
        } else{
            com.na517.flight.data.res.OrderListResult orderListResult = new com.na517.flight.data.res.OrderListResult();
            if(OrderTypeRequest == mOrderType){
                mLinearLayoutLoading.setVisibility(View.GONE);
                orderListResult.errorMsg = "暂无订单数据";
                setAdapterListData(orderListResult,false);
            }
        }
    }

    @Override
    protected void initPresenter() {
        // Creates the presenter that getFlightOrderListData sends every request to.
        presenter = new FlightOrderListPresenter();
    }

    @Override
    public void setOrderDetailParams() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the first page, so the first display sends the request from
        // onCreateView and then another from here.
        onRefresh();
    }
}
