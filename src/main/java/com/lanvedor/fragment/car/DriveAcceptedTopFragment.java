/*
 * Shows the driver, car, departure time and order status at the top of the ride screen, both while
 * the driver is on the way and during the trip. It also offers the call, cancel or navigate, share
 * and complaint actions. newInstance packs the order, the entry model and the trip status into the
 * arguments Bundle, and onCreateView reads them back and fills the views through
 * setOrderStatusValue. After that, the host activity pushes fresh order data through onReceiveMsg,
 * and status changes through setTripStatus and setDriverArriveTip. mIsInTrip and mInTripStatus are
 * shared by these paths, and they decide both the layout and what the cancel button does.
 */
package com.lanvedor.fragment.car;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.activity.car.CarOrderDetailActivity;
import com.lanvedor.activity.car.DriverAcceptedReqeustActivity;
import com.lanvedor.activity.share.CarOrderActivity;
import com.lanvedor.business.car.EntryWaitDriverParamModel;
import com.lanvedor.business.car.SaleOrderInfoListVo;
import com.lanvedor.business.car.request.CancelOrderPayReq;
import com.lanvedor.business.car.request.CancelOrderReq;
import com.lanvedor.business.car.request.QuerySaleOrderDetailReq;
import com.lanvedor.business.car.response.QueryBuyOrderInfoRes;
import com.lanvedor.business.car.response.QuerySaleOrderDetailRes;
import com.lanvedor.config.AppAutoConfigUtil;
import com.lanvedor.model.AddressInfoModel;
import com.lanvedor.utils.CarFileUtil;
import com.lanvedor.widget.NavigationDialog;
import com.epectravel.epec.trip.R;
import com.tools.common.fragment.BaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.common.widget.Na517ImageView;
import com.tools.map.MapManageFactory;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.LocationResultModel;
import com.tools.map.utils.ConvertPointUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;

/**
 * 接驾页和行程中 头部Fragment
 */
public class DriveAcceptedTopFragment extends BaseFragment implements DriverAcceptedReqeustActivity.IOrderStatusChangedListener {

    private static final String ARG_ORDER_INFO_PARAM = "orderParam";
    private static final String ARG_ENTRY_PARAM = "entryParam";
    private static final String ARG_TRIP_STATUS = "tripStatus";
    /**
     * Kept per instance and mirrored in the arguments Bundle. newInstance and setTripStatus
     * write it, and onCreateView reads it. The values used are 3 for in trip and 1 for order
     * finished.
     */
    private int mInTripStatus;
    private View view;
    private TextView mOrderStatusTv;// 橙色文字
    private TextView mDriverInfoTv; // 姓名
    private TextView mCarNumTv; // 车牌
    private TextView mCarInfoTv; // 车型 大众辉腾
    private Na517ImageView mDriverHeadImg;  // 司机头像
    private ImageView mCallPhoneImg; // 打电话
    private TextView mDriverScoreTv; // 评分
    /**
     * Latest order snapshot. It is read first from the arguments and replaced by each onReceiveMsg
     * call, so the click handlers always use the most recent driver phone and platform id.
     */
    private QueryBuyOrderInfoRes mCurrentBuyOrderRes;
    /**
     * Kept in step with mInTripStatus. It is true only when the status is 3. It
     * decides whether the cancel button shows navigation instead of cancelling.
     */
    private boolean mIsInTrip;
    /**
     * Set to false after the first avatar load, so later refreshes from onReceiveMsg do not load
     * the driver image again.
     */
    private boolean isLoad = true;
    private View mDividerLine;
    private TextView mCancelOrderTv;  // 取消订单
    private TextView mShareOrderTv;  // 分享订单
    private TextView mComplainOrderTv;//投诉
    private LinearLayout mShenzhouLayout; // 神州车的布局
    private LinearLayout mDidiLayout; // 非神州车的布局
    private TextView mShenZhoutTipTv; // 神州车的提示信息
    private TextView mStartTimeTv; // 出发时间
    private LinearLayout mLlStartTimeLayout; // 出发时间的布局
    private LinearLayout mLlDriveInfoLayout; // 行程中司机的信息布局
    private LinearLayout mLlDriveInfoOnLayout; // 接驾中司机的信息布局
    private TextView mCarNumOnTv; // 车牌
    private TextView mCarInfoOnTv; // 车型 大众辉腾
    private EntryWaitDriverParamModel mEntryModel; // 打开等待界面的参数

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment DriveAcceptedTopFragment.
     */
    public static DriveAcceptedTopFragment newInstance(QueryBuyOrderInfoRes model,EntryWaitDriverParamModel entryModel,int tripStatus) {
        DriveAcceptedTopFragment fragment = new DriveAcceptedTopFragment();
        // The trip status is kept on the instance and in the Bundle, so a fragment the system
        // recreates from its arguments gets the last status written for it.
        fragment.mInTripStatus = tripStatus;
        // Only status 3 counts as in trip. Any other value, including 1, leaves the cancel button
        // in cancel mode.
        if(tripStatus == 3){
            fragment.mIsInTrip = true;
        }else {
            fragment.mIsInTrip = false;
        }
        Bundle args = new Bundle();
        args.putInt(ARG_TRIP_STATUS, tripStatus);
        args.putSerializable(ARG_ORDER_INFO_PARAM, model);
        args.putSerializable(ARG_ENTRY_PARAM,entryModel);
        fragment.setArguments(args);
        return fragment;
    }

    public DriveAcceptedTopFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_drive_accepted_top, container, false);
        // The cast requires the fragment to be hosted by DriverAcceptedReqeustActivity.
        // Registering here is what routes later order updates to onReceiveMsg.
        DriverAcceptedReqeustActivity activity = (DriverAcceptedReqeustActivity) getActivity();
        activity.setOrderStatusChangedListener(this);
        mCurrentBuyOrderRes = (QueryBuyOrderInfoRes ) getArguments().getSerializable(ARG_ORDER_INFO_PARAM);
        mOrderStatusTv = (TextView) view.findViewById(R.id.fra_tv_order_status_tip);
        mDriverInfoTv = (TextView) view.findViewById(R.id.fra_tv_driver_info_tv);
        mCarNumTv = (TextView) view.findViewById(R.id.fra_tv_car_num);
        mCarInfoTv = (TextView) view.findViewById(R.id.fra_tv_car_info_tv);
        mCarNumOnTv = (TextView) view.findViewById(R.id.tv_car_num);
        mCarInfoOnTv = (TextView) view.findViewById(R.id.tv_car_info_tv);
        mDriverHeadImg = (Na517ImageView) view.findViewById(R.id.fra_civ_driver_header);
        mCallPhoneImg = (ImageView) view.findViewById(R.id.fra_iv_call_phone_img);
        mDriverScoreTv = (TextView) view.findViewById(R.id.fra_tv_driver_score);
        mShenzhouLayout = (LinearLayout) view.findViewById(R.id.shen_zhou_layout);
        mDidiLayout = (LinearLayout) view.findViewById(R.id.none_shen_zhou_layout);
        mShenZhoutTipTv = (TextView) view.findViewById(R.id.fra_tv_shen_zhou_order_status_tip);
        mCancelOrderTv = (TextView) view.findViewById(R.id.fra_cancel_order);
        mShareOrderTv = (TextView) view.findViewById(R.id.fra_share_order);
        mComplainOrderTv = (TextView) view.findViewById(R.id.fra_complain_order);
        mStartTimeTv = (TextView) view.findViewById(R.id.fra_tv_start_time);
        mLlStartTimeLayout = (LinearLayout) view.findViewById(R.id.ll_start_time);
        mLlDriveInfoLayout = (LinearLayout) view.findViewById(R.id.ll_drive_info);
        mLlDriveInfoOnLayout = (LinearLayout) view.findViewById(R.id.ll_drive_on_layout);
        mEntryModel = (EntryWaitDriverParamModel) getArguments().getSerializable(ARG_ENTRY_PARAM);
        // The value in the arguments wins, because saveTripStatus keeps it current. The field
        // value is the fallback when the key is missing. mIsInTrip is then derived again, so the
        // two cannot disagree after a view is rebuilt.
        mInTripStatus = getArguments().getInt(ARG_TRIP_STATUS, mInTripStatus);
        mIsInTrip = mInTripStatus == 3;
        // Needs the order and entry models read above and every view looked up before it, since it
        // writes into most of them.
        setOrderStatusValue(mCurrentBuyOrderRes);
        mCallPhoneImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,DriveAcceptedTopFragment.class);
                // Analytics event for tapping the driver call button.
                MobclickAgent.onEvent(getActivity(), "YC_BDSJDH");
                // Shows the driver phone from the snapshot current at tap time. Only the right
                // button dials, and only while the fragment is still attached.
                Na517ConfirmDialog dialog = new Na517ConfirmDialog(getActivity(), "", mCurrentBuyOrderRes.getDriverphone(), "取消", "呼叫");
                dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        if(getActivity() != null){
                            IntentUtils.call(getActivity(),mCurrentBuyOrderRes.getDriverphone());
                        }
                    }
                });
                dialog.show();
            }
        });

        view.findViewById(R.id.ll_cancel_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,DriveAcceptedTopFragment.class);
                MobclickAgent.onEvent(getActivity(), "YC_QXXC");
                // One button, two jobs. During a trip it starts one-tap navigation from the
                // current location. Otherwise it asks to confirm cancelling the order.
                if (mIsInTrip) {
                    showLoadingDialog();
                    final ILocationManage mLocationUtils = MapManageFactory.getLocationManage(getActivity());
                    // A loading dialog stays up until the location callback fires. Both the
                    // success and the failure branch dismiss it.
                    mLocationUtils.startLocation();
                    mLocationUtils.setLocationListener(new LocationResultListener() {
                        @Override
                        public void locationSuccess(LocationResultModel locationResultModel) {
                            dismissLoadingDialog();
                            // Stops location updates after the first fix, so each tap leads to one
                            // navigation dialog.
                            mLocationUtils.stopLocation();
                            // The destination is built from the entry model's arrival address. The
                            // raw coordinates fill the poi*BaiDu fields, and the point converted
                            // by ConvertPointUtil fills the poi*Mars fields, so NavigationDialog
                            // gets both forms.
                            LatLngModel latLngModel = new LatLngModel(mEntryModel.getArriveAddress().getPoilat(), mEntryModel.getArriveAddress().getPoilng());
                            AddressInfoModel endAddress = new AddressInfoModel();
                            endAddress.poiLatBaiDu = latLngModel.getLatitude();
                            endAddress.poiLngBaiDu = latLngModel.getLongitude();
                            latLngModel = ConvertPointUtil.baiduConvertToGaode(latLngModel);
                            endAddress.poiLatMars = latLngModel.getLatitude();
                            endAddress.poiLngMars = latLngModel.getLongitude();
                            endAddress.poiAddress = mEntryModel.getArriveAddress().getPoiname();
                            // Logs the built destination as JSON through CarFileUtil before the
                            // dialog opens.
                            CarFileUtil.writeCarData("一键导航目的地："+JSON.toJSONString(endAddress));
                            NavigationDialog dialog = new NavigationDialog(getActivity(),locationResultModel.getLatitude(),locationResultModel.getLongitude(),
                                    locationResultModel.getAoiname(),endAddress);
                            dialog.show();
                        }

                        @Override
                        public void locationFail() {
                            dismissLoadingDialog();
                            // On failure only a toast is shown and nothing is kept, so the user
                            // must tap again to retry.
                            ToastUtils.showMessage("定位失败，请重新点击");
                        }
                    });
                } else {
                    showDialog();
                }
            }
        });

        view.findViewById(R.id.ll_share_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,DriveAcceptedTopFragment.class);
                shareOrder();
            }
        });

        view.findViewById(R.id.ll_complain_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,DriveAcceptedTopFragment.class);
                if (mCurrentBuyOrderRes != null) {
                    // The complaint number is looked up per platform id. If it is empty, the tap
                    // does nothing at all.
                    final String phone = AppAutoConfigUtil.getInstance().getComplainPhone(mContext,mCurrentBuyOrderRes.getPlatformid());
                    if (!StringUtils.isEmpty(phone)) {
                        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext,
                                phone, mContext.getString(R.string.cancel), mContext.getString(R.string.call));
                        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onLeftClick() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onRightClick() {
                                IntentUtils.call(mContext, phone);
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
        // Starting in trip mode swaps the pickup driver layout for the in-trip one and turns the
        // cancel button into navigation. This matches what setTripStatus does for a later change.
        if(mIsInTrip){
            hideCancelUseCar();
            mLlDriveInfoOnLayout.setVisibility(View.GONE);
            mLlDriveInfoLayout.setVisibility(View.VISIBLE);
        }
        // Status 1 is the order-finished state.
        if(mInTripStatus == 1){
            hideShareUseCar();
        }
        return view;
    }

    /**
     * The status changes only for a true isInTrip or a status of 1. Any other combination leaves
     * both fields as they were. The null checks allow this to be called before
     * onCreateView.
     */
    public void setTripStatus(boolean isInTrip,int mTripStatus) {
        if(isInTrip){
            mIsInTrip = true;
            // Status 3 is written whatever mTripStatus is, because isInTrip alone decides this
            // branch.
            mInTripStatus = 3;
            // Saved to the arguments, so a rebuilt view reads the new status in onCreateView and
            // does not go back to the one newInstance was given.
            saveTripStatus();
            if(mLlDriveInfoOnLayout !=null){
                mLlDriveInfoOnLayout.setVisibility(View.GONE);
            }
            if(mLlDriveInfoLayout != null){
                mLlDriveInfoLayout.setVisibility(View.VISIBLE);
            }
            // Also switches the cancel button to navigation. The click handler checks mIsInTrip,
            // which is already set above, so the label and the behavior change together.
            hideCancelUseCar();
        }else if(mTripStatus == 1){//订单完成
            mIsInTrip = false;
            mInTripStatus = 1;
            saveTripStatus();
            hideShareUseCar();
        }
    }

    private void saveTripStatus() {
        // The null check covers a fragment created without arguments. In that case only the fields
        // hold the status.
        if (getArguments() != null) {
            getArguments().putInt(ARG_TRIP_STATUS, mInTripStatus);
        }
    }
    /**
     * 设置司机到达的标记
     */
    public void setDriverArriveTip(int mTripStatus) {
        try {
            // Works on the text already shown, so it only makes sense after setOrderStatusValue
            // has filled mOrderStatusTv.
            String orderTip = mOrderStatusTv.getText().toString();
            // Only status 2 with a non-empty text containing an ASCII comma is rewritten. For
            // example, "A,B" becomes "A,司机已到达上车地点": everything after the last comma is replaced by
            // the arrival message.
            if (mTripStatus == 2 && !TextUtils.isEmpty(orderTip) && orderTip.lastIndexOf(",") != -1) {
                orderTip = orderTip.replace(orderTip.substring(orderTip.lastIndexOf(",") + 1), "司机已到达上车地点");
                mOrderStatusTv.setText(orderTip);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 隐藏取消用车
     */
    public void hideCancelUseCar() {
        // The null check makes this a no-op before onCreateView. setTripStatus may call it
        // earlier, and onCreateView applies the same change itself when mIsInTrip is set.
        if (mCancelOrderTv != null) {
            // Only the label and icon change here. The navigation behavior comes from mIsInTrip in
            // the click handler.
            mCancelOrderTv.setText("一键导航");
            mCancelOrderTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_navigation_gray, 0, 0, 0);
            mShareOrderTv.setVisibility(View.VISIBLE);
        }
    }

    public void hideShareUseCar() {
        if(mShareOrderTv != null && mDividerLine != null){
        }
    }

    // 取消订单确认弹框
    private void showDialog() {
        // The left button ("confirm cancel") starts the cancel request. The right button ("keep
        // using the car") only closes the dialog.
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(getActivity(), "", getActivity().getResources().getString(R.string.car_cancel_order_tip_str), "确认取消", "继续用车");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                cancelCarOrder();
            }

            @Override
            public void onRightClick() {

            }
        });
        dialog.show();
    }
    // 取消订单
    private void cancelCarOrder(){
        // Saleorder status 7 is the to-destination state, as also shown by the status text below.
        // Cancelling is refused locally, with no request sent.
        if(mCurrentBuyOrderRes.getSaleorderstatus() == 7){
            ToastUtils.showMessage("行程中不可取消订单");
        }else{
            CancelOrderReq req = new CancelOrderReq();
            // Every cancel request identifies the order by id, key id and creation time, all taken
            // from the entry model. The creation time is formatted by DateUtil with an empty
            // pattern argument.
            req.setSaleordercreatetime(DateUtil.dateFormat(mEntryModel.getSaleordercreatetime().getTime(),""));
            req.setSaleorderid(mEntryModel.getSaleorderid());
            req.setSaleorderkeyid(mEntryModel.getSaleorderkeyid());
            NetWorkUtils.start(getActivity(), "https://transport-api.example/transport/api", "cancelOrderDetail",req, new ResponseCallback() {
                @Override
                public void onLoading() {
                    showLoadingDialog();
                }
                @Override
                public void onSuccess(String result) {
                    dismissLoadingDialog();
                    final JSONObject json = JSON.parseObject(result);
                    // needpay true means the server did not cancel and wants a fee confirmed. The
                    // cost field is shown and, if the user confirms, passed to cancelOrderAndPay.
                    // false means the order is already cancelled, so the screen closes.
                    boolean result1 = json.getBoolean("needpay");
                    if (result1){//跳出提示框
                        Na517ConfirmDialog dialog = new Na517ConfirmDialog(getActivity(), "", "取消本次订单将产生" +json.getDouble("cost")+"的费用<br>是否取消？", "确认取消", "继续用车");
                        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onLeftClick() {
                                //取消订单
                                cancelOrderAndPay(json.getDouble("cost"));
                            }

                            @Override
                            public void onRightClick() {

                            }
                        });
                        dialog.show();
                    }else{//取消订单成功
                        ToastUtils.showMessage("取消订单成功");
                        getActivity().finish();
                    }
                }

                @Override
                public void onError(ErrorInfo error) {
                    dismissLoadingDialog();
                    // Network and server errors only show their message. The order stays as it is
                    // and the user can try again.
                    ToastUtils.showMessage(error.getMessage());
                }
            });
        }
    }

    // 取消订单和支付
    private void cancelOrderAndPay(final double cost) {
        CancelOrderPayReq model = new CancelOrderPayReq();
        model.setSaleordercreatetime(DateUtil.dateFormat(mEntryModel.getSaleordercreatetime().getTime(),""));
        model.setSaleorderid(mEntryModel.getSaleorderid());
        model.setSaleorderkeyid(mEntryModel.getSaleorderkeyid());
        model.setCost(cost);

        NetWorkUtils.start(getActivity(), "https://transport-api.example/transport/api", "forceCancelOrderDetail",model, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();

                final JSONObject json = JSON.parseObject(result);
                // Here needpay is read the other way round: true means the forced cancel failed.
                // false means it succeeded, and payecycletype picks the next screen.
                boolean isCancelSuccess = json.getBoolean("needpay");
                if (isCancelSuccess){
                    ToastUtils.showMessage("取消订单失败，请稍后重试");
                }else {
                    int payecycType = json.getIntValue("payecycletype");
                    // Type 2 opens the plain order detail. Type 1 means the fee was charged and
                    // opens the detail with the cost as its total price. Any other type shows no
                    // message and stays on this screen.
                    if (payecycType == 2) {
                        ToastUtils.showMessage("订单取消成功");
                        entryOrderDetail();
                    } else if (payecycType == 1) {
                        ToastUtils.showMessage("订单取消成功,且取消费用已扣款");
                        entryPayResult(cost);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    // 进入订单详情界面
    private void entryOrderDetail() {
        // Passes the order identity under the "SaleOrderInfoListVo" key, then closes this screen
        // so going back does not return to a cancelled ride.
        SaleOrderInfoListVo orderInfoListVo = new SaleOrderInfoListVo();
        Bundle bundle = new Bundle();
        orderInfoListVo.setSaleorderkeyid(mEntryModel.getSaleorderkeyid());
        orderInfoListVo.setSaleorderid(mEntryModel.getSaleorderid());
        orderInfoListVo.setSaleordercreatetime(mEntryModel.getSaleordercreatetime());
        bundle.putSerializable("SaleOrderInfoListVo", orderInfoListVo);
        IntentUtils.startActivity(getActivity(), CarOrderDetailActivity.class, bundle);
        getActivity().finish();
    }

    // 进入订单取消支付成功界面
    private void entryPayResult(double cost){
        // Opens the same detail activity as entryOrderDetail, but under the
        // "QuerySaleOrderDetailRes" key with the cost as the order total, then closes this screen.
        QuerySaleOrderDetailRes model = new QuerySaleOrderDetailRes();
        model.setSaleorderid(mEntryModel.getSaleorderid());
        model.setSaleorderkeyid(mEntryModel.getSaleorderkeyid());
        model.setSaleordercreatetime(mEntryModel.getSaleordercreatetime());
        model.setOrdertotalprice(cost);

        Bundle bundle = new Bundle();
        bundle.putSerializable("QuerySaleOrderDetailRes",model);

        IntentUtils.startActivity(getActivity(), CarOrderDetailActivity.class,bundle);
        getActivity().finish();
    }
    
    // 分享订单
    private void shareOrder() {
        // Analytics event for sharing the trip.
        MobclickAgent.onEvent(getActivity(), "YC_FXXC");
        QuerySaleOrderDetailReq req = new QuerySaleOrderDetailReq();
        if (mEntryModel != null){
            req.setKeyid(mEntryModel.getSaleorderkeyid());
            req.setOrderid(mEntryModel.getSaleorderid());
        }
        // The order type comes from the current snapshot, so the shared page matches the latest
        // order data.
        req.setOrdercreatetime(mEntryModel.getSaleordercreatetime());
        req.setOrderType(mCurrentBuyOrderRes.getOrdertype());
        CarOrderActivity.entry(getActivity(), req);
    }

    private void setOrderStatusValue(QueryBuyOrderInfoRes mCurrentBuyOrderRes){
        // The complaint label is chosen by platform id 1 to 5. Any other id gets the generic
        // hotline label.
        if (mCurrentBuyOrderRes.getPlatformid() == 1) {
            mComplainOrderTv.setText("滴滴客服");
        } else if (mCurrentBuyOrderRes.getPlatformid() == 2) {
            mComplainOrderTv.setText("易到客服");
        } else if (mCurrentBuyOrderRes.getPlatformid() == 3) {
            mComplainOrderTv.setText("神州客服");
        }else if (mCurrentBuyOrderRes.getPlatformid() == 4) {
            mComplainOrderTv.setText("首汽客服");
        }else if (mCurrentBuyOrderRes.getPlatformid() == 5) {
            mComplainOrderTv.setText("曹操客服");
        } else{
            mComplainOrderTv.setText("客服热线");
        }
        // Order type 0 is a real-time order, so the departure time row and the tip for platform 3
        // are hidden. Every other type shows the scheduled departure time.
        if(mCurrentBuyOrderRes.getOrdertype() == 0){//实时 代表专车订单  隐藏预计出发时间
            mStartTimeTv.setVisibility(View.GONE);
            mLlStartTimeLayout.setVisibility(View.GONE);
            mShenzhouLayout.setVisibility(View.GONE);
        }else{
            mStartTimeTv.setVisibility(View.VISIBLE);
            mLlStartTimeLayout.setVisibility(View.VISIBLE);
            Date date = mEntryModel.getDeparturetime();
            String timeStr = DateUtil.dateFormat(date,"HH:mm");
            // The date text is built against the current time. If it ends in a two-character
            // relative day word, those last two characters are colored and sized to 14dp. The
            // orange HH:mm time and "出发" are then appended.
            String dateStr = DateUtil.getTimeStrByDateYYMMddE(date.getTime(), Calendar.getInstance().getTimeInMillis());

            SpannableStringBuilder sb = new SpannableStringBuilder(dateStr);

            if(dateStr.endsWith("今天") || dateStr.endsWith("明天") || dateStr.endsWith("后天")){
                sb = SpannableStringUtils.setRangeColorAndSizeText(dateStr, DisplayUtil.dp2px(14), getResources().getColor(R.color.color_ff9133),dateStr.length()-2,dateStr.length());
            }

            sb.append(SpannableStringUtils.setTextColor(timeStr,getResources().getColor(R.color.color_ff9133)));
            sb.append("出发");

            mStartTimeTv.setText(sb);

            // For platform 3 with an empty driver name, only the tip layout shows. The method then
            // returns early, so the driver, car, score, avatar and status text are not updated on
            // this pass.
            if(mCurrentBuyOrderRes.getPlatformid() == 3  && "".equals(mCurrentBuyOrderRes.getDrivername())){//神州预约专车 司机信息未确认前需要显示提示语
                    mShenzhouLayout.setVisibility(View.VISIBLE);
                    mDidiLayout.setVisibility(View.GONE);
                    // Whole minutes left until departure, split into hours and minutes by
                    // truncating division. For example, 90 minutes gives 1 hour 30 minutes. A
                    // departure time already passed gives negative values.
                    int allMinutes  = (int) ((mEntryModel.getDeparturetime().getTime() - System.currentTimeMillis()) / 1000 / 60);
                    int hour = allMinutes / 60;
                    int minute = allMinutes % 60;//出发时间剩余的分钟
                    mShenZhoutTipTv.setText(SpannableStringUtils.setTextColor("神州专车预约成功！",getResources().getColor(R.color.color_ff9133)));
                    mShenZhoutTipTv.append("距离出发时间还有");
                    mShenZhoutTipTv.append(SpannableStringUtils.setTextColor(hour+"",getResources().getColor(R.color.color_ff9133)));
                    mShenZhoutTipTv.append("小时");
                    mShenZhoutTipTv.append(SpannableStringUtils.setTextColor(minute+"",getResources().getColor(R.color.color_ff9133)));
                    mShenZhoutTipTv.append("分，在您出行前25分钟为您发送司机信息");
                    return;
                }else{
                mShenzhouLayout.setVisibility(View.GONE);
                mDidiLayout.setVisibility(View.VISIBLE);
            }
        }

        // With no driver name yet on a platform other than 1, both layouts are hidden. The rest of
        // the method still writes into them.
        if("".equals(mCurrentBuyOrderRes.getDrivername()) && mCurrentBuyOrderRes.getPlatformid() != 1){//非滴滴且司机信息未确认时，隐藏两种布局
            mShenzhouLayout.setVisibility(View.GONE);
            mDidiLayout.setVisibility(View.GONE);
        }
        // 设置司机信息
        mDriverInfoTv.setText(mCurrentBuyOrderRes.getDrivername()+"   ");
        // Puts a space after the first two characters of the plate, e.g. "AB123" becomes "AB 123".
        // The text needs at least two characters, and an empty plate hides both plate views.
        if(!TextUtils.isEmpty(mCurrentBuyOrderRes.getDrivercard())){
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String substring = mCurrentBuyOrderRes.getDrivercard().substring(0,2);
            builder.append(substring+" "); // 车牌前两位后加空格
            builder.append(mCurrentBuyOrderRes.getDrivercard().replace(substring,"")); // 去掉前两位后的其余部分
            mCarNumTv.setText(builder.toString());
            mCarNumOnTv.setText(builder.toString());
        } else {
            mCarNumTv.setVisibility(View.GONE);
            mCarNumOnTv.setVisibility(View.GONE);
        }

        mCarInfoTv.setText(mCurrentBuyOrderRes.getDrivercartype());
        mCarInfoOnTv.setText(mCurrentBuyOrderRes.getDrivercartype());
        // The score shown is snapped to 4.5 or 5.0. Below 4.5 shows "4.5", above 4.5 shows "5.0",
        // and exactly 4.5 shows the value itself, so 4.2 reads "4.5" and 4.7 reads "5.0".
        if(mCurrentBuyOrderRes.getDriverlevel()<4.5) { //值进行比较
            mDriverScoreTv.setText("4.5");
        }else if(mCurrentBuyOrderRes.getDriverlevel()>4.5) { //值进行比较
            mDriverScoreTv.setText("5.0");
        }else {
            mDriverScoreTv.setText(mCurrentBuyOrderRes.getDriverlevel()+"");
        }

        // Loaded only once per fragment instance. A later snapshot with a different avatar URL
        // does not replace the image.
        if(!TextUtils.isEmpty(mCurrentBuyOrderRes.getDriveravatar())){
            if(isLoad) {
                Na517ImageLoader.loadNoDefaultImage(mDriverHeadImg, mCurrentBuyOrderRes.getDriveravatar());
                isLoad = false;
            }
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Only statuses 2, 6 and 7 rewrite the status line. Any other status leaves the previous
        // text, including an arrival tip written by setDriverArriveTip.
        switch (mCurrentBuyOrderRes.getSaleorderstatus()){
            case 2: // 已经接单
                mOrderStatusTv.setText("");
                    if(!TextUtils.isEmpty(mCurrentBuyOrderRes.getPlatformname())){
                        sb.append(mCurrentBuyOrderRes.getPlatformname());
                    }
                    sb.append("为您服务，");
                    //订单状态是2已经接单 ，并且是实时型,提示语为 滴滴为您服务，司机正在赶来
                    if(mCurrentBuyOrderRes.getOrdertype() == 0){//实时 代表专车订单
                        sb.append("司机正在赶来");
                        //订单状态是2已经接单，并且是其他类型,提示语为：易到为您服务，司机将在预定时间准时到达
                    }else if(mCurrentBuyOrderRes.getOrdertype() == 1 || mCurrentBuyOrderRes.getOrdertype() == 2 || mCurrentBuyOrderRes.getOrdertype() == 4){
                        sb.append("司机将在预定时间准时到达");
                    }
                    mOrderStatusTv.setText(sb);
                break;
            case 6: // 司机已到达上车地点
                mOrderStatusTv.setText("");
                if(!TextUtils.isEmpty(mCurrentBuyOrderRes.getPlatformname())){
                    sb.append(mCurrentBuyOrderRes.getPlatformname());
                }
                sb.append("为您服务，司机已到达上车地点");
                mOrderStatusTv.setText(sb);
                break;
            case 7: // 正在前往目的地
                mOrderStatusTv.setText("");
                if(!TextUtils.isEmpty(mCurrentBuyOrderRes.getPlatformname())){
                    sb.append(mCurrentBuyOrderRes.getPlatformname());
                }
                sb.append("正在为您服务，正去往您的目的地");
                mOrderStatusTv.setText(sb);
                break;
        }
    }

    @Override
    public void onReceiveMsg(QueryBuyOrderInfoRes mCurrentBuyOrderRes) {
        // Stores the new snapshot before redrawing, so later clicks read the phone, platform and
        // status from it. The redraw goes through the same path as onCreateView, so the view must
        // already exist.
        this.mCurrentBuyOrderRes = mCurrentBuyOrderRes;
        setOrderStatusValue(mCurrentBuyOrderRes);
    }
}
