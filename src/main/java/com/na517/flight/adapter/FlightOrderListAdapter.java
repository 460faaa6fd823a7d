/*
 * Binds a list of flight ticket orders into Android list rows, choosing between a one-flight row
 * and a two-leg row whose second half is read from the order's returnOrderInfo. getView picks the
 * row kind through getItemViewType, inflates a view or reuses one with its holder, and works out
 * the ticket-type label. It then hands off to setRoundItemData or setNormalItemData, which fill in
 * text, status colour, airline logo and the share button, and attach click handlers. Share clicks
 * go to normalShare or backShare, which switch on order state to open a share page or a detail
 * screen. Taps on either leg of a round row go to the FlightOrderListener set by the host.
 */
package com.na517.flight.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.flight.R;
import com.na517.flight.activity.FlightForwardOrderActivity;
import com.na517.flight.activity.FlightRefundOrderActivity;
import com.na517.flight.data.res.MQueryOrderResult;
import com.na517.flight.data.res.MTicketOrderInfoVo;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.share.FlightEndroseOrderActivity;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ImageView;
import com.tools.share.activity.BusinessShareOrderActivity;
import com.tools.share.business.BusinessTempleteIdConfig;
import com.tools.share.model.InQueryOrderShareParam;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * The lint suppression covers the inflate calls in getView, which pass a null parent.
 */
@SuppressLint("InflateParams")
public class FlightOrderListAdapter extends BaseAdapter {

    /**
     * Built once from the constructor's context and used to inflate both row layouts.
     */
    private LayoutInflater mInflater;
    /**
     * Holds the caller's list itself, not a copy, so every row and count reads whatever that list
     * holds when the view asks for it.
     */
    private ArrayList<MTicketOrderInfoVo> mInfos = null;
    private Context mContext;
    /**
     * When true, the share button is hidden on every row whatever the order state, because the
     * final visibility checks run after the state check.
     */
    private boolean isShowOrderShare = false;

    /**
     * Row kinds returned by getItemViewType; ROUND_ITEM_TYPE is chosen whenever the order carries
     * a returnOrderInfo.
     */
    public static final int DEFAULT_ITEM_TYPE = 0;
    public static final int ROUND_ITEM_TYPE = 1;

    /**
     * Stays null until setFlightOrderListener is called; leg clicks are dropped while it is null.
     */
    private FlightOrderListener mFlightOrderListener;

    /**
     * isShow is stored as isShowOrderShare, so passing true suppresses every share button.
     */
    public FlightOrderListAdapter(Context context, ArrayList<MTicketOrderInfoVo> infos, boolean isShow) {
        mInfos = infos;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        isShowOrderShare = isShow;
    }

    /**
     * The count is read straight from the constructor's list, so that list must not be null.
     */
    public int getCount() {
        return mInfos.size();
    }

    public Object getItem(int position) {
        return mInfos.get(position);
    }

    /**
     * The position doubles as the id, so ids follow list order and not any order field.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * The choice here both picks the layout and decides which holder class getView casts the
     * recycled view's tag to, so both must agree.
     */
    @Override
    public int getItemViewType(int position) {
        int type = DEFAULT_ITEM_TYPE;
        // The guard returns the default type for a null list or negative position; otherwise the
        // element at the position is read.
        if (mInfos != null && position >= 0 && mInfos.size() >= position) {
            MTicketOrderInfoVo queryOrderResult = mInfos.get(position);
            // A non-null returnOrderInfo is what makes a row round-trip, and setRoundItemData
            // reads that field without a null check because of this.
            if (queryOrderResult.returnOrderInfo != null) {
                type = ROUND_ITEM_TYPE;
            }
        }

        return type;
    }

    /**
     * Must stay 2, one per constant above, so the list only hands back a recycled view inflated
     * for the same row kind and the tag casts in getView hold.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * The flow is: pick the row kind, get a holder by inflating or recycling, build the
     * ticket-type label, then fill the matching holder. Exactly one of holder and roundHolder is
     * non-null afterwards.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        final MTicketOrderInfoVo queryOrderResult = mInfos.get(position);

        boolean isRoundItemType = getItemViewType(position) == ROUND_ITEM_TYPE;

        ViewHolder holder = null;
        RoundViewHolder roundHolder = null;
        // A new view gets its child views looked up once and stored as the tag; recycled views
        // reuse that tag and skip the lookups.
        if (convertView == null) {

            if (isRoundItemType) {
                roundHolder = new RoundViewHolder();
                convertView = mInflater.inflate(R.layout.flight_order_list_round, null);
                initRoundHolder(convertView, roundHolder);

                convertView.setTag(roundHolder);
            } else {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.flight_order_list_item, null);
                initNormalHolder(convertView, holder);

                convertView.setTag(holder);
            }

        } else {
            if (isRoundItemType) {
                roundHolder = (RoundViewHolder) convertView.getTag();
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        }

        // Example: tickettype 1 with a returnOrderInfo gives "往返机票", tickettype 1 without one
        // gives "国内机票", tickettype 2 gives "国际机票" for either row kind, and any other value leaves
        // the label empty.
        String ticketType = "";
        if (queryOrderResult.tickettype == 1) {
            if (isRoundItemType) {
                ticketType = "往返机票";
            } else {
                ticketType = "国内机票";
            }
        } else if (queryOrderResult.tickettype == 2) {
            ticketType = "国际机票";
        }

        // The same ticketType string feeds both fill methods; only the holder type and the data
        // read differ.
        if (isRoundItemType) {
            setRoundItemData(queryOrderResult, roundHolder, ticketType);
        } else {
            setNormalItemData(queryOrderResult, holder, ticketType);
        }



        return convertView;
    }

    /**
     * Looks up every child of the round layout once: the two clickable leg containers, the
     * outbound fields, then the return fields with the Back suffix. The ids must exist in the
     * round layout or the later setters fail.
     */
    private void initRoundHolder(View convertView, RoundViewHolder holder) {
        holder.mGoingRl = convertView.findViewById(R.id.rl_going);
        holder.mReturnRl = convertView.findViewById(R.id.rl_return);

        holder.mTvTicketType = convertView.findViewById(R.id.tv_tiketType);
        holder.mTvOrderStatus = convertView.findViewById(R.id.tv_orderstatus);
        holder.mTvFlightTime = convertView.findViewById(R.id.tv_flight_time);
        holder.mTvFlightPlace = convertView.findViewById(R.id.tv_flight_place);
        holder.mTvOrderPrice = convertView.findViewById(R.id.tv_orderprice);
        holder.mTvPassengerName = convertView.findViewById(R.id.tv_passengername);
        holder.mTvFlightDate = convertView.findViewById(R.id.tv_flightdate);
        holder.mTvCarrierAndFlightNo = convertView.findViewById(R.id.tv_carrierandflightno);
        holder.mTvTheSecondDayLog = convertView.findViewById(R.id.tv_theseconddaylog);
        holder.mTvShareOrder = convertView.findViewById(R.id.tv_share_order);
        holder.mAirlinePicture = (Na517ImageView) convertView.findViewById(R.id.niv_order_list_airline_picture);

        // The return-leg views mirror the outbound ones, except that there is no second
        // ticket-type label.
        holder.mTvOrderStatusBack = convertView.findViewById(R.id.tv_orderstatus_back);
        holder.mTvFlightTimeBack = convertView.findViewById(R.id.tv_flight_time_back);
        holder.mTvFlightPlaceBack = convertView.findViewById(R.id.tv_flight_place_back);
        holder.mTvOrderPriceBack = convertView.findViewById(R.id.tv_orderprice_back);
        holder.mTvPassengerNameBack = convertView.findViewById(R.id.tv_passengername_back);
        holder.mTvFlightDateBack = convertView.findViewById(R.id.tv_flightdate_back);
        holder.mTvCarrierAndFlightNoBack = convertView.findViewById(R.id.tv_carrierandflightno_back);
        holder.mTvTheSecondDayLogBack = convertView.findViewById(R.id.tv_theseconddaylog_back);
        holder.mTvShareOrderBack = convertView.findViewById(R.id.tv_share_order_back);
        holder.mAirlinePictureBack = (Na517ImageView) convertView.findViewById(R.id.niv_order_list_airline_picture_back);
    }

    /**
     * Same lookups as the outbound half of initRoundHolder, made against the single-flight layout.
     */
    private void initNormalHolder(View convertView, ViewHolder holder) {
        holder.mTvTicketType = convertView.findViewById(R.id.tv_tiketType);
        holder.mTvOrderStatus = convertView.findViewById(R.id.tv_orderstatus);
        holder.mTvFlightTime = convertView.findViewById(R.id.tv_flight_time);
        holder.mTvFlightPlace = convertView.findViewById(R.id.tv_flight_place);
        holder.mTvOrderPrice = convertView.findViewById(R.id.tv_orderprice);
        holder.mTvPassengerName = convertView.findViewById(R.id.tv_passengername);
        holder.mTvFlightDate = convertView.findViewById(R.id.tv_flightdate);
        holder.mTvCarrierAndFlightNo = convertView.findViewById(R.id.tv_carrierandflightno);
        holder.mTvTheSecondDayLog = convertView.findViewById(R.id.tv_theseconddaylog);
        holder.mTvShareOrder = convertView.findViewById(R.id.tv_share_order);
        holder.mAirlinePicture = (Na517ImageView) convertView.findViewById(R.id.niv_order_list_airline_picture);
    }

    /**
     * Fills a two-leg row: outbound fields from the order's own lowercase fields, return fields
     * from returnOrderInfo's camelCase fields. Each leg has its own status colour, share
     * visibility and share handler. The listeners are set again on every bind, so a recycled row
     * always acts on the order it now shows.
     */
    @SuppressLint("SetTextI18n")
    private void setRoundItemData(final MTicketOrderInfoVo queryOrderResult, RoundViewHolder holder, String tickeType) {
        // Tapping the outbound container passes the whole order, not only its outbound leg, to
        // goToTravel.
        holder.mGoingRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightOrderListAdapter.class);
                if (mFlightOrderListener != null) {
                    mFlightOrderListener.goToTravel(queryOrderResult);
                }
            }
        });

        // Tapping the return container passes the same whole order to comeBack; telling the legs
        // apart is left to the listener method called.
        holder.mReturnRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightOrderListAdapter.class);
                if (mFlightOrderListener != null) {
                    mFlightOrderListener.comeBack(queryOrderResult);
                }
            }
        });

        //机票类型
        holder.mTvTicketType.setText(tickeType);

        // 去程
        int color = MQueryOrderResult
                .getListOrderStatusColor(holder.mTvTicketType.getContext(), queryOrderResult.orderstate);
        // The status colour comes from the order state through MQueryOrderResult, using the
        // ticket-type view's context.
        holder.mTvOrderStatus.setText(queryOrderResult.orderstatename);
        holder.mTvOrderStatus.setTextColor(color);
        holder.mTvFlightTime.setText(StringUtils.setTimeStr(queryOrderResult.firstdepttime, queryOrderResult.firstarrtime));
        holder.mTvFlightDate.setText(StringUtils.setDateStr(queryOrderResult.firstdepttime, queryOrderResult.firstdepttime));

        // Formatting departure against arrival gives a string whose content decides the marker,
        // while the date shown above formats departure against itself. INVISIBLE rather than GONE
        // keeps the marker's space so the row layout does not shift.
        String lastDate = StringUtils.setDateStr(queryOrderResult.firstdepttime, queryOrderResult.firstarrtime);
        if (lastDate.contains("一")) {
            holder.mTvTheSecondDayLog.setVisibility(View.VISIBLE);
        } else {
            holder.mTvTheSecondDayLog.setVisibility(View.INVISIBLE);
        }
        holder.mTvFlightPlace.setText(queryOrderResult.firstdeptcitych + "—" + queryOrderResult.firstarrcitych);

        // The price is shown as "¥ " followed by the trade money as formatted by StringUtils.
        holder.mTvOrderPrice.setText("¥ " + StringUtils.formatMoneyUnnecessary(queryOrderResult.trademoney));
        holder.mTvPassengerName.setText("乘机人：" + queryOrderResult.passengers);

        // An empty or null logo URL hides the image with GONE; otherwise it is shown and loaded,
        // which also replaces any logo left from a recycled row.
        if (!TextUtils.isEmpty(queryOrderResult.airlinePicture)) {
            holder.mAirlinePicture.setVisibility(View.VISIBLE);
            Na517ImageLoader.load(holder.mAirlinePicture, queryOrderResult.airlinePicture);
        } else {
            holder.mAirlinePicture.setVisibility(View.GONE);
        }

        holder.mTvCarrierAndFlightNo.setText(queryOrderResult.firstCarrierName + queryOrderResult.firstFlightNo);

        // Share is offered only for states 1, 3, 7, 14 and 23, the same states that normalShare
        // handles; every other state hides it.
        if (queryOrderResult.orderstate == 1
                || queryOrderResult.orderstate == 3
                || queryOrderResult.orderstate == 7
                || queryOrderResult.orderstate == 14
                || queryOrderResult.orderstate == 23) {
            holder.mTvShareOrder.setVisibility(View.VISIBLE);
        } else {
            holder.mTvShareOrder.setVisibility(View.GONE);
        }

        // These two checks run after the state check on purpose, so either one forces the button
        // hidden even for a shareable state.
        if (isShowOrderShare) {
            holder.mTvShareOrder.setVisibility(View.GONE);
        }
        // The running package name is read from the context on each bind; a name containing
        // "slelf" hides the share button.
        if (PackageUtils.getPackageName(mContext).contains("slelf")) {
            holder.mTvShareOrder.setVisibility(View.GONE);
        }

        // The outbound share uses normalShare, which reads the order's own fields rather than
        // returnOrderInfo.
        holder.mTvShareOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightOrderListAdapter.class);
                normalShare(queryOrderResult);
            }
        });

        // 返程
        int colorBack = MQueryOrderResult.getListOrderStatusColor(holder.mTvTicketType.getContext(), queryOrderResult.returnOrderInfo.orderState);
        // From here every value comes from returnOrderInfo, and its state drives the colour, share
        // visibility and backShare routing on its own.
        holder.mTvOrderStatusBack.setText(queryOrderResult.returnOrderInfo.orderStateName);
        holder.mTvOrderStatusBack.setTextColor(colorBack);
        holder.mTvFlightTimeBack.setText(StringUtils.setTimeStr(queryOrderResult.returnOrderInfo.firstDeptTime, queryOrderResult.returnOrderInfo.firstArrTime));
        holder.mTvFlightDateBack.setText(StringUtils.setDateStr(queryOrderResult.returnOrderInfo.firstDeptTime, queryOrderResult.returnOrderInfo.firstDeptTime));

        // Same second-day marker rule as the outbound leg, using the return leg's departure and
        // arrival times.
        String lastDateBack = StringUtils.setDateStr(queryOrderResult.returnOrderInfo.firstDeptTime, queryOrderResult.returnOrderInfo.firstArrTime);
        if (lastDateBack.contains("一")) {
            holder.mTvTheSecondDayLogBack.setVisibility(View.VISIBLE);
        } else {
            holder.mTvTheSecondDayLogBack.setVisibility(View.INVISIBLE);
        }
        holder.mTvFlightPlaceBack.setText(queryOrderResult.returnOrderInfo.firstDeptCityCh + "—" + queryOrderResult.returnOrderInfo.firstArrCityCh);

        holder.mTvOrderPriceBack.setText("¥ " + StringUtils.formatMoneyUnnecessary(queryOrderResult.returnOrderInfo.tradeMoney));
        holder.mTvPassengerNameBack.setText("乘机人：" + queryOrderResult.returnOrderInfo.passengers);

        // The return logo URL comes from firstShippingCompanyImage, not airlinePicture as on the
        // outbound leg.
        if (!TextUtils.isEmpty(queryOrderResult.returnOrderInfo.firstShippingCompanyImage)) {
            holder.mAirlinePictureBack.setVisibility(View.VISIBLE);
            Na517ImageLoader.load(holder.mAirlinePictureBack, queryOrderResult.returnOrderInfo.firstShippingCompanyImage);
        } else {
            holder.mAirlinePictureBack.setVisibility(View.GONE);
        }

        holder.mTvCarrierAndFlightNoBack.setText(queryOrderResult.returnOrderInfo.firstCarrierName + queryOrderResult.returnOrderInfo.firstFlightNo);


        // The same five shareable states, tested against the return leg's state only, so one leg
        // can offer share while the other does not.
        if (queryOrderResult.returnOrderInfo.orderState == 1
                || queryOrderResult.returnOrderInfo.orderState == 3
                || queryOrderResult.returnOrderInfo.orderState == 7
                || queryOrderResult.returnOrderInfo.orderState == 14
                || queryOrderResult.returnOrderInfo.orderState == 23) {
            holder.mTvShareOrderBack.setVisibility(View.VISIBLE);
        } else {
            holder.mTvShareOrderBack.setVisibility(View.GONE);
        }
        if (isShowOrderShare) {
            holder.mTvShareOrderBack.setVisibility(View.GONE);
        }
        if (PackageUtils.getPackageName(mContext).contains("slelf")) {
            holder.mTvShareOrderBack.setVisibility(View.GONE);
        }
        // The return share routes through backShare so the return order id and state are used.
        holder.mTvShareOrderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightOrderListAdapter.class);
                backShare(queryOrderResult);
            }
        });
    }

    /**
     * Fills a single-flight row with the same rules as the outbound half of setRoundItemData, but
     * without leg click handlers, so tapping the row itself is left to the list.
     */
    @SuppressLint("SetTextI18n")
    private void setNormalItemData(MTicketOrderInfoVo queryOrderResult, ViewHolder holder, String tickeType) {
        //机票类型
        holder.mTvTicketType.setText(tickeType);

        int color = MQueryOrderResult.getListOrderStatusColor(holder.mTvTicketType.getContext(), queryOrderResult.orderstate);

        holder.mTvOrderStatus.setText(queryOrderResult.orderstatename);
        holder.mTvOrderStatus.setTextColor(color);
        holder.mTvFlightTime.setText(StringUtils.setTimeStr(queryOrderResult.firstdepttime, queryOrderResult.firstarrtime));
        holder.mTvFlightDate.setText(StringUtils.setDateStr(queryOrderResult.firstdepttime, queryOrderResult.firstdepttime));

        // The second-day marker is shown or kept invisible from the departure-to-arrival date
        // string, as on round rows.
        String lastDate = StringUtils.setDateStr(queryOrderResult.firstdepttime, queryOrderResult.firstarrtime);
        if (lastDate.contains("一")) {
            holder.mTvTheSecondDayLog.setVisibility(View.VISIBLE);
        } else {
            holder.mTvTheSecondDayLog.setVisibility(View.INVISIBLE);
        }

        holder.mTvFlightPlace.setText(queryOrderResult.firstdeptcitych + "—" + queryOrderResult.firstarrcitych);

        holder.mTvOrderPrice.setText("¥ " + StringUtils.formatMoneyUnnecessary(queryOrderResult.trademoney));
        holder.mTvPassengerName.setText("乘机人：" + queryOrderResult.passengers);

        if (!TextUtils.isEmpty(queryOrderResult.airlinePicture)) {
            holder.mAirlinePicture.setVisibility(View.VISIBLE);
            Na517ImageLoader.load(holder.mAirlinePicture, queryOrderResult.airlinePicture);
        } else {
            holder.mAirlinePicture.setVisibility(View.GONE);
        }

        holder.mTvCarrierAndFlightNo.setText(queryOrderResult.firstCarrierName + queryOrderResult.firstFlightNo);

        // Example: orderstate 7 shows the share button unless isShowOrderShare is true or the
        // package name contains "slelf"; orderstate 2 always hides it.
        if (queryOrderResult.orderstate == 1
                || queryOrderResult.orderstate == 3
                || queryOrderResult.orderstate == 7
                || queryOrderResult.orderstate == 14
                || queryOrderResult.orderstate == 23) {
            holder.mTvShareOrder.setVisibility(View.VISIBLE);
        } else {
            holder.mTvShareOrder.setVisibility(View.GONE);
        }

        if (isShowOrderShare) {
            holder.mTvShareOrder.setVisibility(View.GONE);
        }
        if (PackageUtils.getPackageName(mContext).contains("slelf")) {
            holder.mTvShareOrder.setVisibility(View.GONE);
        }

        // Rebinding replaces the handler, so a recycled row never shares the order it held before.
        holder.mTvShareOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightOrderListAdapter.class);
                normalShare(queryOrderResult);
            }
        });
    }

    /**
     * Builds a share request from the account info plus this order's id, then routes on order
     * state and ticket type. Some branches open the shared share page with a template id; others
     * open a detail screen and ignore the request built here. Most branches log an analytics event
     * first.
     */
    private void normalShare(final MTicketOrderInfoVo queryOrderResult) {
        InQueryOrderShareParam queryOrderShareParam = new InQueryOrderShareParam();
        // The account info is fetched again for each field; company, staff and user numbers all
        // come from that same account source.
        queryOrderShareParam.companyNO = FlightAccountInfo.getAccountInfo().companyNo;
        queryOrderShareParam.staffNO = FlightAccountInfo.getAccountInfo().staffId;
        queryOrderShareParam.userNO = FlightAccountInfo.getAccountInfo().userNo;
        queryOrderShareParam.dataId = queryOrderResult.orderid;
        // Only states 1, 3, 7, 14 and 23 do anything; these match the states where the share
        // button is shown.
        switch (queryOrderResult.orderstate) {
            // For state 1 the share page always opens; the template comes from
            // BusinessTempleteIdConfig for ticket type 1 or a fixed id for type 2, and no event is
            // logged for type 2.
            case 1://待付款
                if (queryOrderResult.tickettype == 1) {
                    MobclickAgent.onEvent(mContext, "DDGL_JPDD_DZFLB_FXAN");
                    queryOrderShareParam.templateId = BusinessTempleteIdConfig.FLIGHT_UNPAY_TEMPLETE_ID;
                } else if (queryOrderResult.tickettype == 2) {//国际票
                    queryOrderShareParam.templateId = "YH_CLXT_DDFX_GJJP_DZF_LINK";
                }
                BusinessShareOrderActivity.entryShareOrder(mContext, queryOrderShareParam);
                break;
            // Example: state 3 with ticket type 1 opens FlightForwardOrderActivity with the order
            // id; the same state with type 2 opens the share page with a fixed template id
            // instead.
            case 3:
            case 7://已出票 出票中
                if (queryOrderResult.tickettype == 1) {
                    MobclickAgent.onEvent(mContext, "DDGL_JPDD_YCDLB_FXAN");

                    FlightForwardOrderActivity.entry(mContext, queryOrderResult.orderid);
                } else if (queryOrderResult.tickettype == 2) {
                    MobclickAgent.onEvent(mContext, "DDGL_GJJP_YCPLB_FXAN");
                    queryOrderShareParam.templateId = "YH_CLXT_DDFX_GJJP_YCP_LINK";
                    BusinessShareOrderActivity.entryShareOrder(mContext, queryOrderShareParam);
                }
                break;
            // A refunded order opens the refund detail screen by order id, whatever its ticket
            // type.
            case 14://已退票
                //查看退票进度
                MobclickAgent.onEvent(mContext, "DDGL_JPDD_TPWCLB_FXAN");
                FlightRefundOrderActivity
                        .entry(mContext, queryOrderResult.orderid);
                break;
            // State 23 opens FlightEndroseOrderActivity by order id, whatever its ticket type.
            case 23://改签
                //查看改签进度
                MobclickAgent.onEvent(mContext, "DDGL_JPDD_GQCGLB_FXAN");
                FlightEndroseOrderActivity
                        .entry(mContext, queryOrderResult.orderid);
                break;
            // Any other state does nothing; it cannot come from the share button as bound here.
            default:
                break;
        }
    }

    /**
     * Mirrors normalShare for the return leg: the same account fields and routing, but the order
     * id, state and ticket type all come from returnOrderInfo. It is only reached from round rows,
     * where returnOrderInfo is non-null.
     */
    private void backShare(final MTicketOrderInfoVo queryOrderResult) {
        InQueryOrderShareParam queryOrderShareParam = new InQueryOrderShareParam();
        queryOrderShareParam.companyNO = FlightAccountInfo.getAccountInfo().companyNo;
        queryOrderShareParam.staffNO = FlightAccountInfo.getAccountInfo().staffId;
        queryOrderShareParam.userNO = FlightAccountInfo.getAccountInfo().userNo;
        // The return leg's own order id is shared and passed to detail screens, not the outbound
        // order's id.
        queryOrderShareParam.dataId = queryOrderResult.returnOrderInfo.orderId;
        // No default branch; states other than the five listed simply fall through and nothing
        // opens.
        switch (queryOrderResult.returnOrderInfo.orderState) {
            case 1://待付款
                if (queryOrderResult.returnOrderInfo.ticketType == 1) {
                    MobclickAgent.onEvent(mContext, "DDGL_JPDD_DZFLB_FXAN");
                    queryOrderShareParam.templateId = BusinessTempleteIdConfig.FLIGHT_UNPAY_TEMPLETE_ID;
                } else if (queryOrderResult.returnOrderInfo.ticketType == 2) {//国际票
                    queryOrderShareParam.templateId = "YH_CLXT_DDFX_GJJP_DZF_LINK";
                }
                BusinessShareOrderActivity.entryShareOrder(mContext, queryOrderShareParam);
                break;
            case 3:
            case 7://已出票 出票中
                if (queryOrderResult.returnOrderInfo.ticketType == 1) {
                    MobclickAgent.onEvent(mContext, "DDGL_JPDD_YCDLB_FXAN");
                    FlightForwardOrderActivity
                            .entry(mContext, queryOrderResult.returnOrderInfo.orderId);
                } else if (queryOrderResult.returnOrderInfo.ticketType == 2) {
                    MobclickAgent.onEvent(mContext, "DDGL_GJJP_YCPLB_FXAN");
                    queryOrderShareParam.templateId = "YH_CLXT_DDFX_GJJP_YCP_LINK";
                    BusinessShareOrderActivity.entryShareOrder(mContext, queryOrderShareParam);
                }
                break;
            case 14://已退票
                //查看退票进度
                MobclickAgent.onEvent(mContext, "DDGL_JPDD_TPWCLB_FXAN");
                FlightRefundOrderActivity
                        .entry(mContext, queryOrderResult.returnOrderInfo.orderId);
                break;
            case 23://改签
                //查看改签进度
                MobclickAgent.onEvent(mContext, "DDGL_JPDD_GQCGLB_FXAN");
                FlightEndroseOrderActivity
                        .entry(mContext, queryOrderResult.returnOrderInfo.orderId);
                break;
        }
    }

    /**
     * Holds the child views of a single-flight row; it is stored as the row's tag so recycled
     * views skip the lookups.
     */
    public class ViewHolder {
        TextView mTvFlightTime;
        TextView mTvFlightPlace;
        TextView mTvOrderStatus;
        TextView mTvTicketType;
        TextView mTvOrderPrice;
        TextView mTvPassengerName;
        TextView mTvFlightDate;
        TextView mTvTheSecondDayLog;
        TextView mTvCarrierAndFlightNo;
        TextView mTvShareOrder;
        Na517ImageView mAirlinePicture;
    }


    /**
     * Holds both legs of a round row; the unsuffixed fields are the outbound leg and the Back
     * fields the return leg, and only the outbound leg has a ticket-type label.
     */
    public class RoundViewHolder {
        ConstraintLayout mGoingRl;
        ConstraintLayout mReturnRl;

        TextView mTvFlightTime;
        TextView mTvFlightPlace;
        TextView mTvOrderStatus;
        TextView mTvTicketType;
        TextView mTvOrderPrice;
        TextView mTvPassengerName;
        TextView mTvFlightDate;
        TextView mTvTheSecondDayLog;
        TextView mTvCarrierAndFlightNo;
        TextView mTvShareOrder;
        /**
         * Return-leg counterparts of the fields above, filled from returnOrderInfo.
         */
        TextView mTvFlightTimeBack;
        TextView mTvFlightPlaceBack;
        TextView mTvOrderStatusBack;
        TextView mTvOrderPriceBack;
        TextView mTvPassengerNameBack;
        TextView mTvFlightDateBack;
        TextView mTvTheSecondDayLogBack;
        TextView mTvCarrierAndFlightNoBack;
        TextView mTvShareOrderBack;
        Na517ImageView mAirlinePicture;
        Na517ImageView mAirlinePictureBack;
    }

    /**
     * Can be called at any time; clicks read the field when they happen, so rows already bound
     * pick up a new or cleared listener.
     */
    public void setFlightOrderListener(FlightOrderListener flightOrderListener) {
        mFlightOrderListener = flightOrderListener;
    }

    /**
     * Implemented by the host to handle taps on the two legs of a round row; both methods receive
     * the whole order, including its returnOrderInfo.
     */
    public interface FlightOrderListener {
        void goToTravel(MTicketOrderInfoVo queryOrderResult);

        void comeBack(MTicketOrderInfoVo queryOrderResult);
    }
}
