/*
 * Shows one flight rebooking order and lets the user pay for it, cancel it, view its change rules
 * or share it. onCreate reads the order id from the intent and starts the QueryChangeTicketDetail
 * request. Its success callback parses the response into mChangeOrderInfo and then calls initView,
 * so every other handler depends on that response having arrived. Payment runs from
 * go2ChoosePayway, through the pay-way dialog's select callback when one is shown, into gopay;
 * cancelling runs from cancelReschedule to cancelChangeApply. The pay-way methods and gopay share
 * mPayType and three routing flags, which gopay reads after the server answers.
 */
package com.lanvedor.activity.flight;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.activity.share.FlightEndroseOrderActivity;
import com.lanvedor.business.flight.IBusinessRescheduleRule;
import com.lanvedor.business.flight.RescheduleRulePresent;
import com.lanvedor.business.request.model.MRescheduleDetailRequest;
import com.lanvedor.business.request.model.RescheduleRuleRequestParameter;
import com.lanvedor.business.response.model.CancelRescheduleBean;
import com.lanvedor.business.response.model.ChangeOrderDetailVo;
import com.lanvedor.business.response.model.ChangeOrderInfoBo;
import com.lanvedor.business.response.model.ChangeTicketInfoBo;
import com.lanvedor.business.response.model.MChangeVoyageInfo;
import com.lanvedor.business.response.model.MQueryOrderResult;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.business.response.model.OrderInfoBo;
import com.lanvedor.business.response.model.PayResult;
import com.lanvedor.business.response.model.RefundResponse;
import com.lanvedor.business.response.model.ReschedulePayResult;
import com.lanvedor.business.response.model.TicketInfoBos;
import com.lanvedor.business.response.model.VoyageInfoBo;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.dialog.Na517DialogExchangeModel;
import com.lanvedor.dialog.Na517DialogManager;
import com.lanvedor.dialog.Na517DialogType;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.RefundEndorseModel;
import com.lanvedor.utils.BusinessPayByCashierUtil;
import com.tools.common.util.SPUtils;
import com.na517.costcenter.widget.Na517ListSelectDialog;
import com.epectravel.epec.trip.R;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;

/**
 * 改签详情
 */
@Instrumented
public class REndorseDetailActivity extends BaseActivity implements View.OnClickListener, IBusinessRescheduleRule, Na517ListSelectDialog.OnListSelectDialogListener {
    /**
     * Parsed QueryChangeTicketDetail response. It stays null until the detail request succeeds,
     * and initView, the pay flow, the cancel flow and the rule parameter all dereference it
     * without a null check.
     */
    private ChangeOrderDetailVo mChangeOrderInfo;
    /**
     * Copy of mChangeOrderInfo.Order.OrderStatus, taken just before initView. initView branches on
     * the values 1 to 8 to choose which blocks, texts and images to show.
     */
    private int mOrderStatus;
    private LinearLayout mFlightDataLinearLayout;
    private InScrollListView mSlvPassangerLayout;
    /**
     * Three-entry pay-way list (company pay, personal pay, cancel), created only in
     * go2ChoosePayway. select dismisses it in every branch.
     */
    private Na517ListSelectDialog mDialogChoosePayWay;
    /**
     * Pay type sent to ChangeOrderPay. The code sets 2 for the personal path and 1 or 3 only after
     * a company-pay confirm dialog; gopay also reads it again on success to pick the next screen.
     */
    private int mPayType;
    /**
     * Rebuilt from mRPayResult in gopay before it is handed to the cashier or contact screen; the
     * initial instance is never sent anywhere.
     */
    private PayResult mPayResult = new PayResult();
    /**
     * Order summary that gopay builds for the pay screens from the type-1 voyages, all tickets and
     * the contact person.
     */
    private OrderDetailBean mOrderInfo;
    private String mOrderId = "";
    private RelativeLayout mLayoutCostCenter;
    private TextView mTvCostCenter;
    /**
     * Raw ChangeOrderPay response. gopay replaces it on every successful call.
     */
    private ReschedulePayResult mRPayResult = new ReschedulePayResult();
    // 个人公司无公司权限
    private boolean mCompanyIsOpen = true;
    // 过期
    private boolean mCompanyIsOutOfDate = false;
    // 点击去支付
    private boolean mChooseGoPay = false;
    /**
     * Read from SPUtils key "BusinessPersonalTag", default 0. A value of 1 makes go2ChoosePayway
     * skip the clearing checks and pay with type 2 at once.
     */
    private int mTravelType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ActivityInfo start and end trace calls bracket the whole of onCreate, including
        // super.onCreate and the layout inflation.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reschedule);
        setTitle("订单详情");
        // Read once here, so a change to the stored tag while this screen is open has no effect on
        // its pay flow.
        mTravelType = new SPUtils(this).getValue("BusinessPersonalTag", 0);

        // May be null if the caller did not supply the extra; it is passed unchanged to the
        // request and to the share screen.
        mOrderId = getIntent().getStringExtra("orderid");
        // The layout stays in its inflated default state until this request succeeds, because
        // initView is only called from its onSuccess. On error only a toast is shown.
        getRescheduleDetail(mOrderId);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Fills the layout from mChangeOrderInfo and must run only after that field is set. It first
     * wires the service-center link and the click listeners. It then shows one of three summary
     * layouts for status 4, 8 or 7, or else the detailed block that is adjusted for statuses 1, 2,
     * 3, 5 and 6. Last it fills the contact, passengers, flights and cost center.
     */
    public void initView() {
        ImageView ivorderstatusflowview = findViewById(R.id.iv_orderstatusflowview);//顶部订单状态图片
        RelativeLayout reschedulell = findViewById(R.id.rl_orderdetail);//订单状态、订单编号背景View
        TextView tvRescheduleOrderStatus = findViewById(R.id.tv_reschesulestatedes);//改签订单状态
        TextView tvReschedulePrice = findViewById(R.id.tv_rescheduleprice);//改签订单金额
        TextView tvRescheduleOrderId = findViewById(R.id.tv_orderid);//改签订单号
        TextView tvReschedulePricetxt = findViewById(R.id.tv_reschedulepricetxt);
        TextView tvRescheduleReason = findViewById(R.id.tv_reschedulerule);//改签原因
        TextView tvRescheduleFailReason = findViewById(R.id.tv_reschedule_failreson);
        LinearLayout llCallTMC = findViewById(R.id.rl_callcenter);//联系电话、客服电话
        TextView tvTmcName = findViewById(R.id.tv_tmc_name);
        TextView tvTmcPhone = findViewById(R.id.tv_tmc_phone);

        LinearLayout llordermsg = findViewById(R.id.ll_ordermsg);
        TextView tvOrderPrice = findViewById(R.id.tv_reschedule_detail_price);
        TextView tvOrderState = findViewById(R.id.tv_reschdule_detail_state);
        TextView tvOrderId = findViewById(R.id.tv_ordernumber);
        TextView tvName = findViewById(R.id.tv_reschedule_detail_name);
        TextView tvPhone = findViewById(R.id.tv_reschedule_detail_phone);
        TextView tvgetRule = findViewById(R.id.tv_reschedule_getrule);

        TextView tvServiceCenter = findViewById(R.id.tv_tmc_service);

        // The account's TMC number, user number and company id feed both TmcGetBaseValueUtil calls
        // below.
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();

        // The listener runs when the user taps the service-center text and opens the
        // service-center page in BaseWebViewActivity.
        TmcGetBaseValueUtil.setTmcCenter(tvServiceCenter, "*如有疑问，请点击", accountInfo.getmTMCNo(), accountInfo.getmUserNo(), accountInfo.getCompanyID(), new TmcGetBaseValueUtil.TMCListener() {
            @Override
            public void targetCallCenter() {
                StringBuilder centerBuilder = new StringBuilder();
                centerBuilder.append(BuinessUrlConfig.getServerCenterPath(mContext));
                if (mChangeOrderInfo != null && !StringUtils.isEmpty(mChangeOrderInfo.Order.ServiceProviderID)) {
                    // The provider id is appended with a leading "&" as an extra parameter on the
                    // path from getServerCenterPath, and only when it is not empty.
                    centerBuilder.append("&serviceId=" + mChangeOrderInfo.Order.ServiceProviderID);
                }
                Bundle centerBundle = new Bundle();
                centerBundle.putString("Url", centerBuilder.toString());
                IntentUtils.startActivity(mContext, BaseWebViewActivity.class, centerBundle, true);
            }
        });

        // Kept in a field because the voyage loop further down changes its visibility again.
        mFlightDataLinearLayout = findViewById(R.id.ll_orignal_flightdata);
        tvRescheduleReason.setText(mChangeOrderInfo.Order.ChangeTickReason);
        tvgetRule.setOnClickListener(this);
        findViewById(R.id.tv_gopay).setOnClickListener(this);
        findViewById(R.id.tv_rescheduleok_getrule).setOnClickListener(this);
        findViewById(R.id.tv_cancelreschedule).setOnClickListener(this);
        findViewById(R.id.tv_share_order).setOnClickListener(this);

        // 自由行隐藏分享
        if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.slelf")) {
            // The status 4 branch below runs after this check and makes tv_share_order visible
            // again for that status.
            findViewById(R.id.tv_share_order).setVisibility(View.GONE);
            setTitleRightButtonVivible(false);
        }

        // Status 4 shows the "改签成功" summary, with the fee, the order number, the share button and
        // a share drawable on the title's right button, whose tap is handled by rightBtnClick.
        if (mOrderStatus == 4) {
            llCallTMC.setVisibility(View.GONE);
            llordermsg.setVisibility(View.GONE);
            ivorderstatusflowview.setVisibility(View.GONE);
            mFlightDataLinearLayout.setVisibility(View.GONE);
            reschedulell.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_rescheduleok_getrule).setVisibility(View.VISIBLE);
            tvRescheduleOrderStatus.setText("改签成功");
            tvRescheduleOrderStatus.setTextColor(MQueryOrderResult.getDetailOrderStatus(mContext, 3, mChangeOrderInfo.Order.OrderStatus));
            tvReschedulePrice.setText("￥" + mChangeOrderInfo.Order.ChangeTickFee);
            tvRescheduleOrderId.setText("订单编号  " + mChangeOrderInfo.Order.OrderId);
            findViewById(R.id.tv_share_order).setVisibility(View.VISIBLE);
            setRightButtonDrawable(com.na517.R.drawable.share_order_logo_white);

        } else if (mOrderStatus == 8) {
            // Status 8 shows the "改签失败" summary with the failure reason, or hides the reason view
            // when it is empty. It also shows a TMC name and phone row whose tap opens the same
            // service-center page as above.
            llordermsg.setVisibility(View.GONE);
            ivorderstatusflowview.setVisibility(View.GONE);
            tvReschedulePrice.setVisibility(View.GONE);
            tvReschedulePricetxt.setVisibility(View.GONE);
            mFlightDataLinearLayout.setVisibility(View.GONE);
            llCallTMC.setVisibility(View.VISIBLE);
            reschedulell.setVisibility(View.VISIBLE);
            tvRescheduleOrderStatus.setText("改签失败");
            tvRescheduleOrderStatus.setTextColor(MQueryOrderResult.getDetailOrderStatus(mContext, 3, mChangeOrderInfo.Order.OrderStatus));

            if (StringUtils.isNotEmpty(mChangeOrderInfo.Order.ChangeFailReason)) {
                tvRescheduleFailReason.setText(mChangeOrderInfo.Order.ChangeFailReason);
            } else {
                tvRescheduleFailReason.setVisibility(View.GONE);
            }
            TmcGetBaseValueUtil.setTmcNameAndPhone(tvTmcPhone, "", tvTmcName, "如有疑问请联系", null, "", accountInfo.getmTMCNo(), accountInfo.getmUserNo(), accountInfo.getCompanyID(), new TmcGetBaseValueUtil.TMCListener() {
                @Override
                public void targetCallCenter() {
                    StringBuilder centerBuilder = new StringBuilder();
                    centerBuilder.append(BuinessUrlConfig.getServerCenterPath(mContext));
                    if (mChangeOrderInfo != null && !StringUtils.isEmpty(mChangeOrderInfo.Order.ServiceProviderID)) {
                        centerBuilder.append("&serviceId=" + mChangeOrderInfo.Order.ServiceProviderID);
                    }
                    Bundle centerBundle = new Bundle();
                    centerBundle.putString("Url", centerBuilder.toString());
                    IntentUtils.startActivity(mContext, BaseWebViewActivity.class, centerBundle, true);
                }
            });
            tvReschedulePrice.setText("￥" + mChangeOrderInfo.Order.ChangeTickFee);
            tvRescheduleOrderId.setText("订单编号  " + mChangeOrderInfo.Order.OrderId);
        } else if (mOrderStatus == 7) {
            // Status 7 shows the "订单已取消" summary with only the order number; its status color is
            // looked up with the literal 7.
            llordermsg.setVisibility(View.GONE);
            ivorderstatusflowview.setVisibility(View.GONE);
            mFlightDataLinearLayout.setVisibility(View.GONE);
            tvReschedulePrice.setVisibility(View.GONE);
            tvReschedulePricetxt.setVisibility(View.GONE);
            tvRescheduleFailReason.setVisibility(View.GONE);
            findViewById(R.id.ll_tmcname_tmcphone).setVisibility(View.GONE);
            reschedulell.setVisibility(View.VISIBLE);
            tvRescheduleOrderStatus.setText("订单已取消");
            tvRescheduleOrderStatus.setTextColor(MQueryOrderResult.getDetailOrderStatus(mContext, 3, 7));
            tvRescheduleOrderId.setText("订单编号  " + mChangeOrderInfo.Order.OrderId);
        } else {
            // Fee, status name and order id are set first, and the status cases below overwrite
            // some of them. For example, status 1 replaces the fee with "处理中".
            tvOrderPrice.setText("￥" + mChangeOrderInfo.Order.ChangeTickFee);
            tvOrderState.setText(mChangeOrderInfo.Order.OrderStatusName);
            tvOrderId.setText(mChangeOrderInfo.Order.OrderId);
            if (mOrderStatus == 1) {
                tvOrderPrice.setText("处理中");
                ivorderstatusflowview.setImageResource(R.drawable.rescheduleincheck);
            } else if (mOrderStatus == 2) {
                // Status 2 hides ll_reschedule and shows the pay warning and the unpaid block, so
                // this is the status on which the pay and cancel buttons are reached.
                findViewById(R.id.ll_reschedule).setVisibility(View.GONE);
                llordermsg.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_paywarning).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_rescheduleunpay).setVisibility(View.VISIBLE);
                ivorderstatusflowview.setImageResource(R.drawable.rescheduleunpay);
            } else if (mOrderStatus == 3) {
                findViewById(R.id.ll_reschedule).setVisibility(View.GONE);
                ivorderstatusflowview.setImageResource(R.drawable.reschedulein);
            } else if (mOrderStatus == 5 || mOrderStatus == 6) {
                // Statuses 5 and 6 relabel the amount as "退款金额" and hide the rule link. Status 5
                // also shows "处理中" instead of the amount.
                tvgetRule.setVisibility(View.GONE);
                ivorderstatusflowview.setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tv_rescheduprice_txt)).setText("退款金额");
                tvOrderState.setTextColor(MQueryOrderResult.getDetailOrderStatus(mContext, 3, mChangeOrderInfo.Order.OrderStatus));
                if (mOrderStatus == 5) {
                    tvOrderPrice.setText("处理中");
                }
            }
        }
        tvName.setText(mChangeOrderInfo.Order.LinkMan);
        tvPhone.setText(mChangeOrderInfo.Order.LinkPhone);

        // The passengers are loaded for every status, including the summary-only statuses 4, 7 and
        // 8.
        loadPassanger();
        // This loop runs after the status branches, so it overrides their visibility choice for
        // the flight container. For example, with status 8 and a type-0 voyage the container
        // hidden above becomes visible again. Type-0 voyages go into the original-flight view and
        // type-1 voyages into the new-flight view.
        for (MChangeVoyageInfo voyageInfo : mChangeOrderInfo.Voyages) {
            if (voyageInfo.VoyageType == 0) {
                if (mOrderStatus == 4 || mOrderStatus == 3) {
                    mFlightDataLinearLayout.setVisibility(View.GONE);
                } else {
                    mFlightDataLinearLayout.setVisibility(View.VISIBLE);
                    loadFlightData(voyageInfo, 0, findViewById(R.id.reschedule_old_flight_data));
                }
            } else if (voyageInfo.VoyageType == 1) {
                // Type-1 voyages are loaded even when the original-flight container is hidden.
                loadFlightData(voyageInfo, 1, findViewById(R.id.reschedule_flight_data));
            }
        }

        // 判断是否显示费用归属
        if (mChangeOrderInfo.Order.costCenter != null && StringUtils.isNotEmpty(mChangeOrderInfo.Order.costCenter.costCenterName)) {
            // The cost-center row is found and shown only when a cost center with a non-empty name
            // exists; otherwise these two fields stay null.
            mLayoutCostCenter = findViewById(R.id.rl_cost_center);
            mTvCostCenter = findViewById(R.id.tv_cost_center);
            mLayoutCostCenter.setVisibility(View.VISIBLE);
            mTvCostCenter.setText(mChangeOrderInfo.Order.costCenter.costCenterName);
        }
    }


    /**
     * Writes one voyage into the flight card under view. The date line is built from DeptTime as
     * "yyyy-MM-dd" plus the weekday from StringUtils.getWeek, and the times as "HH:mm". Airport
     * names pass through StringUtils.isContainAirportCh before the terminal is appended.
     */
    public void loadFlightData(MChangeVoyageInfo tempVoyageInfo, int type, View view) {

        ((TextView) view.findViewById(R.id.refund_takeoff_data)).setText(TimeUtils.getFormatTimeStr(tempVoyageInfo.DeptTime, "yyyy-MM-dd") + " "
                + StringUtils.getWeek(TimeUtils.getFormatTimeStr(tempVoyageInfo.DeptTime, "yyyy-MM-dd")));
        ((TextView) view.findViewById(R.id.refund_flight_data)).setText(tempVoyageInfo.CabinName);
        ((TextView) view.findViewById(R.id.refund_start_time)).setText(TimeUtils.getFormatTimeStr(tempVoyageInfo.DeptTime, "HH:mm"));
        ((TextView) view.findViewById(R.id.refund_end_time)).setText(TimeUtils.getFormatTimeStr(tempVoyageInfo.ArrTime, "HH:mm"));
        // When the text StringUtils.setDateStr builds from the two times contains "一", a red " +1"
        // at size 20 is appended to the arrival time.
        if (StringUtils.setDateStr(tempVoyageInfo.DeptTime, tempVoyageInfo.ArrTime).contains("一")) {
            ((TextView) view.findViewById(R.id.refund_end_time)).append(SpannableStringUtils.setColorAndSize(" +1", Color.RED, 20));
        }
        ((TextView) view.findViewById(R.id.refund_type)).setText(tempVoyageInfo.CarrierName + tempVoyageInfo.FlightNo);
        ((TextView) view.findViewById(R.id.refund_start_city)).setText(tempVoyageInfo.DeptCityCh);
        ((TextView) view.findViewById(R.id.refund_end_city)).setText(tempVoyageInfo.ArrCityCh);
        ((TextView) view.findViewById(R.id.refund_start_terminal)).setText(StringUtils.isContainAirportCh(tempVoyageInfo.DeptAirportCh) + tempVoyageInfo.OrgJetquay);
        ((TextView) view.findViewById(R.id.refund_end_terminal)).setText(StringUtils.isContainAirportCh(tempVoyageInfo.ArrAirportCh) + tempVoyageInfo.DstJetquay);

        // Type 0, used for the original voyage, shows the view_mask overlay over the card; any
        // other type hides it.
        if (type == 0) {
            view.findViewById(R.id.view_mask).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.view_mask).setVisibility(View.GONE);
        }

    }

    /**
     * Builds the passenger list over an initially empty list. Each row shows name, passenger type,
     * card type, masked card number and ticket number, and hides the check mark.
     */
    public void loadPassanger() {
        mSlvPassangerLayout = findViewById(R.id.slv_reschedule_passanger_data);
        ArrayList<ChangeTicketInfoBo> ticketInfoBos = new ArrayList<>();
        BaseListAdapter<ChangeTicketInfoBo> passengerAdapter = new BaseListAdapter<ChangeTicketInfoBo>(mContext, ticketInfoBos, R.layout.rpassenger_layout_item) {
            @Override
            public void getView(BaseViewHolder holder, ChangeTicketInfoBo ticketInfoBo) {
                holder.setText(R.id.tv_passager_name, ticketInfoBo.UserName);
                holder.setText(R.id.tv_passager_ticket_type, ticketInfoBo.PassengerTypeName);
                holder.setText(R.id.tv_passager_idcard, RefundResponse.hideCardNo(ticketInfoBo.CardNo));
                holder.setText(R.id.tv_passager_ticket_id, ticketInfoBo.TicketNo);
                holder.setText(R.id.tv_idcard, ticketInfoBo.CardTypeName);
                holder.getView(R.id.iv_checked).setVisibility(View.GONE);
            }
        };
        // The adapter is attached before any data is present. The tickets are then added to the
        // same list object that was given to the adapter, and notifyDataSetChanged asks the list
        // to redraw.
        mSlvPassangerLayout.setAdapter(passengerAdapter);
        ticketInfoBos.addAll(mChangeOrderInfo.Tickets);
        passengerAdapter.notifyDataSetChanged();
    }


    /**
     * Queries the rebooking detail for orderid with the account's TMC, company and user numbers.
     * On success it stores the result and the status and calls initView; on error it dismisses the
     * loading dialog and shows the error message.
     */
    public void getRescheduleDetail(String orderid) {
        MRescheduleDetailRequest params = new MRescheduleDetailRequest();
        params.Orderid = orderid;

        params.TMCNo = Na517Application.getInstance().getAccountInfo().getmTMCNo();
        params.CorpNo = Na517Application.getInstance().getAccountInfo().getCompanyID();
        params.UserNo = Na517Application.getInstance().getAccountInfo().getmUserNo();

        // Fixed source value of 1 for this request; gopay sends the same value as OperationSource.
        params.InvokeSource = 1;
        NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH, "QueryChangeTicketDetail", params, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // A response without Order would throw on the next line, because OrderStatus is
                // read without a check.
                mChangeOrderInfo = JSON.parseObject(result, ChangeOrderDetailVo.class);
                mOrderStatus = mChangeOrderInfo.Order.OrderStatus;
                // initView runs inside the callback, so the views are only filled once the data is
                // present.
                initView();
            }

            @Override
            public void onError(ErrorInfo error) {
                // The screen keeps its unfilled layout after a failure, and nothing retries the
                // request.
                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each click is reported to CrashTrail before the switch; each case also logs its own
        // analytics event id before acting.
        CrashTrail.getInstance().onClickEventEnter(view, REndorseDetailActivity.this);
        switch (view.getId()) {
            case R.id.tv_cancelreschedule:
                MobclickAgent.onEvent(mContext, "DDLB-GQDYF-QXGQ");
                cancelReschedule();
                break;

            // Starts the pay flow; see go2ChoosePayway for how the pay type is chosen.
            case R.id.tv_gopay:
                MobclickAgent.onEvent(mContext, "DDLB-GQDYF-LJYF");
                go2ChoosePayway();
                break;
            // Both rule links share one handler. The presenter receives this activity as its
            // IBusinessRescheduleRule, whose methods here are getRescheduleRuleParameter and
            // nofifyRescheduleRule.
            case R.id.tv_reschedule_getrule:
            case R.id.tv_rescheduleok_getrule:
                MobclickAgent.onEvent(mContext, "DDLB-GQDYF-TGQGY");
                RescheduleRulePresent rescheduleRulePresent = new RescheduleRulePresent(this);
                rescheduleRulePresent.flightCabinSelectBuisness(mContext);
                break;
            // The share button and the title's right button, in rightBtnClick, open the same
            // FlightEndroseOrderActivity for mOrderId and differ only in the analytics event id.
            case R.id.tv_share_order:
                MobclickAgent.onEvent(mContext, "DDGL_JPDD_GQCGXQ_FXAN");
                FlightEndroseOrderActivity.entry(mContext, mOrderId);
                break;
        }
    }

    @Override
    public void rightBtnClick() {
        MobclickAgent.onEvent(mContext, "FXYW-JP-GQCG");
        FlightEndroseOrderActivity.entry(mContext, mOrderId);
    }

    /**
     * Chooses how to pay. With mTravelType 1 it pays at once with type 2. Otherwise a missing
     * ClearingParam stops with a toast. ClearingType 1 or any non-zero StaffIsMonthlyBlance opens
     * the pay-way list, whose choice arrives in select. Anything else pays at once with type 2.
     * Example: ClearingType 0 with StaffIsMonthlyBlance 0 skips the list and calls gopay with type
     * 2.
     */
    private void go2ChoosePayway() {
        if (mTravelType == 1) {//私旅
            mPayType = 2;
            gopay();
        } else {
            if (mChangeOrderInfo.ClearingParam == null) {
                ToastUtils.showMessage("获取支付权限失败");
                return;
            } else if (mChangeOrderInfo.ClearingParam.ClearingType == 1 || mChangeOrderInfo.ClearingParam.StaffIsMonthlyBlance != 0) {
                // The order of these entries fixes the positions that select checks: 0 for company
                // pay, 1 for personal pay and 2 for cancel.
                ArrayList<String> listInfo = new ArrayList<String>();
                listInfo.add("企业支付");
                listInfo.add("个人现付");
                listInfo.add("取消");
                mDialogChoosePayWay = new Na517ListSelectDialog(mContext, listInfo, this);
                mDialogChoosePayWay.show();
            } else {
                // In this path no flag is changed, so gopay's type-2 routing sends the user to the
                // cashier unless a flag was set by an earlier choice.
                mPayType = 2;
                gopay();
            }
        }
    }

    /**
     * Asks for confirmation first. The left button does nothing, and only the right button sends
     * the cancel request.
     */
    private void cancelReschedule() {
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "改签提示", "是否取消改签", "取消", "确认");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                cancelChangeApply();
            }
        });
        dialog.show();
    }


    /**
     * Posts ChangeOrderPay with the order id, TMC and company numbers, the staff id for payment,
     * the change fee and mPayType. The screen reached next depends on mPayType and on the flags
     * set in select. A response whose PayResult is false only shows FailReason.
     */
    private void gopay() {
        JSONObject param = new JSONObject();
        param.put("OrderId", mChangeOrderInfo.Order.OrderId);
        param.put("TmcNo", mChangeOrderInfo.Order.TMCNo);
        param.put("CropNo", mChangeOrderInfo.Order.CorpNo);
        param.put("StaffId", Na517Application.getInstance().getAccountInfo().getmStaffIDForPay());
        // Fixed source value of 1, the same as the detail request's InvokeSource.
        param.put("OperationSource", 1);
        param.put("PayMoney", mChangeOrderInfo.Order.ChangeTickFee);
        param.put("PayType", mPayType);
        NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH, "ChangeOrderPay", param, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                mRPayResult = JSON.parseObject(result, ReschedulePayResult.class);
                // FailReason is shown as returned, without a null or empty check.
                if (!mRPayResult.PayResult) {
                    ToastUtils.showMessage(mRPayResult.FailReason);
                } else {
                    // Types 1 and 3 are only set after a company-pay confirm dialog. Their success
                    // opens PaySuccessResultActivity with the returned account and fromType 2,
                    // then closes this screen.
                    if (mPayType == 1 || mPayType == 3) {
                        Bundle bundle = new Bundle();
                        bundle.putString("AccountNo", mRPayResult.QsPayAccount);
                        bundle.putInt("fromType", 2);
                        bundle.putSerializable("shuttleInfo", null);
                        IntentUtils.startActivity(mContext, PaySuccessResultActivity.class, bundle);
                        finish();
                    } else if (mPayType == 2) {
                        // Type 2 needs a further payment step, so the reschedule result is copied
                        // field by field into the PayResult form that the next screens take.
                        mPayResult = new PayResult();
                        mPayResult.OrderID = mRPayResult.OrderID;
                        mPayResult.PayResult = mRPayResult.PayResult;
                        mPayResult.PayUrl = mRPayResult.PayUrl;
                        mPayResult.FailReason = mRPayResult.FailReason;
                        mPayResult.QsPayAccount = mRPayResult.QsPayAccount;
                        mPayResult.PrepayInfo = mRPayResult.PrepayInfo;

                        // The summary carries only the new voyages, those with VoyageType 1, all
                        // tickets with their sale price and taxes, and the contact name and phone.
                        mOrderInfo = new OrderDetailBean();
                        ArrayList<VoyageInfoBo> voyageInfoBos = new ArrayList<VoyageInfoBo>();
                        for (MChangeVoyageInfo rvoyageInfo : mChangeOrderInfo.Voyages) {
                            if (rvoyageInfo.VoyageType == 1) {
                                VoyageInfoBo voyageInfo = new VoyageInfoBo();
                                voyageInfo.flightno = rvoyageInfo.FlightNo;
                                voyageInfo.carrier = rvoyageInfo.Carrier;
                                voyageInfo.arrcitych = rvoyageInfo.ArrCityCh;
                                voyageInfo.deptcitych = rvoyageInfo.DeptCityCh;
                                voyageInfo.arrairportch = rvoyageInfo.ArrAirportCh;
                                voyageInfo.deptairportch = rvoyageInfo.DeptAirportCh;
                                voyageInfo.arrtime = rvoyageInfo.ArrTime;
                                voyageInfo.depttime = rvoyageInfo.DeptTime;
                                voyageInfoBos.add(voyageInfo);
                            }
                        }
                        mOrderInfo.mVoyageInfoBos = voyageInfoBos;
                        ArrayList<TicketInfoBos> ticketInfoBoses = new ArrayList<TicketInfoBos>();
                        for (ChangeTicketInfoBo ticketInfoBo : mChangeOrderInfo.Tickets) {
                            TicketInfoBos ticketInfo = new TicketInfoBos();
                            ticketInfo.username = ticketInfoBo.UserName;
                            ticketInfo.passengertypename = ticketInfoBo.PassengerTypeName;
                            ticketInfo.cardtypename = ticketInfoBo.CardTypeName;
                            ticketInfo.cardno = ticketInfoBo.CardNo;
                            ticketInfo.sellairrax = ticketInfoBo.SellAirrax;
                            ticketInfo.selloilrax = ticketInfoBo.SellOilrax;
                            ticketInfo.sellsalesprice = ticketInfoBo.SellSalesPrice;
                            ticketInfoBoses.add(ticketInfo);
                        }
                        mOrderInfo.mTicketInfoBos = ticketInfoBoses;

                        ChangeOrderInfoBo orderInfoBo = mChangeOrderInfo.Order;
                        OrderInfoBo infoBo = new OrderInfoBo();
                        infoBo.linkman = orderInfoBo.LinkMan;
                        infoBo.linkphone = orderInfoBo.LinkPhone;
                        mOrderInfo.mOrderInfoBo = infoBo;

                        // One bundle serves both contact-screen branches; only the PayType extra
                        // added below differs.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("PayResult", mPayResult);
                        bundle.putSerializable("OrderDetail", mOrderInfo);
                        bundle.putString("OrderId", mChangeOrderInfo.Order.OrderId);
                        bundle.putSerializable("OrderMoney", mChangeOrderInfo.Order.ChangeTickFee);
                        bundle.putBoolean("Reschedule", true);
                        // Routing for type 2. While mChooseGoPay is false, a company marked out of
                        // date goes to ContactWitchCorporateActivity with PayType 2, and a company
                        // without the pay permission goes there with PayType 1. Every other case
                        // goes to the reschedule cashier. Example: company pay with ClearingType 1
                        // sets mCompanyIsOpen false, so it reaches the contact screen with PayType
                        // 1.
                        if (mCompanyIsOutOfDate && !mChooseGoPay) {
                            bundle.putInt("PayType", 2);
                            IntentUtils.startActivity(mContext, ContactWitchCorporateActivity.class, bundle);
                        }
                        // 个人公司无公司权限
                        else if (mCompanyIsOpen == false && !mChooseGoPay) {
                            // Personal pay from select sets mChooseGoPay, which is never reset, so
                            // after that every type-2 success on this screen goes to the cashier.
                            bundle.putInt("PayType", 1);
                            IntentUtils.startActivity(mContext, ContactWitchCorporateActivity.class, bundle);
                        } else {
                            BusinessPayByCashierUtil.goToRescheduleCashier(mContext, mPayResult, mOrderInfo, BizType.FLIGHT.getType());
                        }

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

    /**
     * Builds the change-rule query from the original voyage, VoyageType 0. If several exist the
     * last one wins, and with none it returns an empty parameter.
     */
    @Override
    public RescheduleRuleRequestParameter getRescheduleRuleParameter() {
        RescheduleRuleRequestParameter parameter = new RescheduleRuleRequestParameter();
        for (MChangeVoyageInfo voyageInfoBo : mChangeOrderInfo.Voyages) {
            if (voyageInfoBo.VoyageType == 0) {
                parameter.Carrier = voyageInfoBo.Carrier;
                parameter.Flightno = voyageInfoBo.FlightNo;
                parameter.Fromcity = voyageInfoBo.DeptCity;
                parameter.Tocity = voyageInfoBo.ArrCity;
                parameter.Takeofftime = voyageInfoBo.DeptTime;
                parameter.Seatclass = voyageInfoBo.Cabin;
                parameter.Orderid = mChangeOrderInfo.Order.OutOrderId;
                // Sourcetype is set to 9 only for TicketChannelType 2; otherwise it keeps the
                // parameter's default.
                if (mChangeOrderInfo.Order.TicketChannelType == 2) {
                    parameter.Sourcetype = 9;
                }
                // The first ticket's sale price stands for the ticket price. An empty ticket list
                // with a type-0 voyage would throw IndexOutOfBoundsException here.
                parameter.Ticketparprice = mChangeOrderInfo.Tickets.get(0).SellSalesPrice;
                parameter.UserNo = mChangeOrderInfo.Order.UserNo;
                parameter.CorpNo = mChangeOrderInfo.Order.CorpNo;
                parameter.TMCNo = mChangeOrderInfo.Order.TMCNo;
                parameter.SubProductId = voyageInfoBo.SubProductId;
                // Outtickettime is the current device time formatted as "yyyy-MM-dd HH:mm:ss", not
                // a time taken from the order.
                parameter.Outtickettime = DateUtil.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
            }
        }
        return parameter;
    }

    /**
     * Receives the rule result and shows it in a RULE dialog fragment that the back key can close,
     * passing the model under the "refundendorsemodel" key.
     */
    @Override
    public void nofifyRescheduleRule(RefundEndorseModel model) {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        // A single space is passed as the builder's second argument.
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.RULE, " ").setBackable(true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("refundendorsemodel", model);
        Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, this, bundle);
    }


    /**
     * Handles a row chosen in the pay-way list. Position 2 only closes the list. Position 1 pays
     * as a person and marks mChooseGoPay. Position 0 picks a pay type and flags from ClearingParam
     * as described below.
     */
    @Override
    public void select(int position) {
        // Position 2 only closes the list, so no request is sent and no field changes.
        if (position == 2) {
            mDialogChoosePayWay.dismiss();
        } else {
            // Choosing personal pay sets mChooseGoPay, which makes gopay's type-2 branch skip the
            // contact screen.
            if (position == 1) {
                mPayType = 2;
                mChooseGoPay = true;
            } else if (position == 0) {
                // ClearingType 0 with StaffIsMonthlyBlance 1, or 2 with 2, asks for confirmation
                // and pays with type 1 or 3 only on confirm, returning before the shared gopay
                // below. Any other type except 1 and 99 falls back to personal pay, and 99 is
                // handled by the branch further down.
                if (mChangeOrderInfo.ClearingParam.ClearingType != 1 && mChangeOrderInfo.ClearingParam.ClearingType != 99) {
                    if (mChangeOrderInfo.ClearingParam.ClearingType == 0 && mChangeOrderInfo.ClearingParam.StaffIsMonthlyBlance == 1) {
                        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, getResources().getString(R.string.company_payway_yuejie), "取消", "确认支付");
                        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                mPayType = 1;
                                gopay();
                            }
                        });
                        dialog.show();

                        mDialogChoosePayWay.dismiss();
                        return;
                    }
                    if (mChangeOrderInfo.ClearingParam.ClearingType == 2 && mChangeOrderInfo.ClearingParam.StaffIsMonthlyBlance == 2) {
                        final Na517ConfirmDialog dialog1 = new Na517ConfirmDialog(mContext, getResources().getString(R.string.company_payway_yuchun), "取消", "确认支付");
                        dialog1.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                mPayType = 3;
                                gopay();
                            }
                        });
                        dialog1.show();
                        mDialogChoosePayWay.dismiss();
                        return;
                    }
                    mPayType = 2;
                } else if (mChangeOrderInfo.ClearingParam.ClearingType == 1) {
                    // ClearingType 1 pays as a person and clears mCompanyIsOpen, so gopay sends
                    // the user to the contact screen with PayType 1.
                    mPayType = 2;
                    mCompanyIsOpen = false;
                } else if (mChangeOrderInfo.ClearingParam.ClearingType == 99 && mChangeOrderInfo.ClearingParam.StaffIsMonthlyBlance == 1) {
                    // ClearingType 99 with StaffIsMonthlyBlance 1 marks the company out of date,
                    // so gopay sends the user to the contact screen with PayType 2. Example: with
                    // StaffIsMonthlyBlance 0 instead, the else below pays as a person and sets no
                    // flag.
                    mCompanyIsOutOfDate = true;
                    mPayType = 2;
                } else {
                    mPayType = 2;
                }
            }
            // The request is sent before the list is dismissed, and both happen for positions 0
            // and 1 unless a confirm dialog branch has already returned.
            gopay();
            mDialogChoosePayWay.dismiss();
        }
    }


    /**
     * Sends CancelChangeApply with the order's TMC, company and user numbers and its order id.
     * Only a success flag in the response leads away from this screen.
     */
    private void cancelChangeApply() {
        JSONObject param = new JSONObject();
        param.put("TMCNo", mChangeOrderInfo.Order.TMCNo);
        param.put("CorpNo", mChangeOrderInfo.Order.CorpNo);
        param.put("UserNo", mChangeOrderInfo.Order.UserNo);
        param.put("OrderId", mChangeOrderInfo.Order.OrderId);
        NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH, "CancelChangeApply", param, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                CancelRescheduleBean bean = JSON.parseObject(result, CancelRescheduleBean.class);
                // A refused cancel shows the server's Msg and leaves the screen open.
                if (!bean.success) {
                    ToastUtils.showMessage(bean.Msg);
                } else {
                    ToastUtils.showMessage("取消改签成功");
                    // On success the order list is opened and this screen is closed, so the user
                    // does not come back to the cancelled detail.
                    IntentUtils.startActivity(mContext, FlightOrderListActivity.class);
                    finish();
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                // Unlike the other error callbacks, this one shows a message only when the error
                // object is not null.
                if (error != null)
                    ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    /**
     * ActivityInfo is told about the finish after super.finish(), so the gopay and cancel paths
     * that call finish() are recorded too.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume trace starts before super.onResume() and ends after it, and onStart follows
        // the same pattern using the simple class name.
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

    /**
     * onStop reports to ActivityInfo only after super.onStop(), and it passes no class name,
     * unlike the other lifecycle hooks.
     */
    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
