/*
 * Binds a list of flight orders to list rows of two layouts: single-trip rows, and round-trip rows
 * that show a going leg plus a return leg read from returnOrderInfo. getView picks the row type
 * from getItemViewType, inflates a new view or reuses a recycled one whose tag holds the matching
 * holder, works out the ticket-type label, and hands off to setNormalItemData or setRoundItemData.
 * Those fill text, colors, images and visibility, and rewire the click listeners. Share buttons
 * route to normalShare or backShare, which log an analytics event and open a screen chosen by
 * order state and ticket type; taps on a round-trip leg go to an optional FlightOrderListener.
 */
package com.lanvedor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.share.FlightEndroseOrderActivity;
import com.lanvedor.activity.share.FlightForwardOrderActivity;
import com.lanvedor.activity.share.FlightRefundOrderActivity;
import com.lanvedor.business.response.model.MQueryOrderResult;
import com.lanvedor.business.response.model.MTicketOrderInfoVo;
import com.epectravel.epec.trip.R;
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
 * 我的订单列表
 */
@SuppressLint("InflateParams")
public class FlightOrderListAdapter extends BaseAdapter {
    /**
     * Used for inflating, for reading the package name, and as the launch context for every share
     * and order screen opened from a row.
     */
    private Context mContext;
    /**
     * The adapter keeps this list reference rather than a copy, so it must not be null: getCount
     * reads its size directly.
     */
    private ArrayList<MTicketOrderInfoVo> mInfos;
    private LayoutInflater mInflater;
    /**
     * When true, every share button is hidden, whatever the order state.
     */
    private boolean isShowOrderShare;

    /**
     * Receives taps on the going and return legs of round-trip rows; it may stay null, and each
     * tap checks for that first.
     */
    private FlightOrderListener mFlightOrderListener;

    /**
     * The two view types must stay in the range 0 to getViewTypeCount() - 1, here 0 and 1, because
     * the list recycles views per type.
     */
    public static final int DEFAULT_ITEM_TYPE = 0;
    public static final int ROUND_ITEM_TYPE = 1;


    /**
     * isShow is stored as isShowOrderShare, so passing true hides the share buttons.
     */
    public FlightOrderListAdapter(Context context, ArrayList<MTicketOrderInfoVo> infos,boolean isShow) {
        super();
        mInfos = infos;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        isShowOrderShare = isShow;
    }


    @Override
    public int getCount() {
        // Throws if the list passed to the constructor was null.
        return mInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable once the list is reordered or
        // items are removed.
        return position;
    }

    /**
     * An order is a round trip exactly when it carries a non-null returnOrderInfo;
     * setRoundItemData relies on this, since it reads the return fields without a null check.
     */
    @Override
    public int getItemViewType(int position) {
        if (mInfos != null && position >= 0 && mInfos.size() >= position) {
            MTicketOrderInfoVo queryOrderResult = mInfos.get(position);
            if (queryOrderResult.returnOrderInfo == null) {
                return DEFAULT_ITEM_TYPE;
            } else {
                return ROUND_ITEM_TYPE;
            }
        }
        // Reached when the list is null or the position is negative, in which case a single-trip
        // row is assumed.
        return DEFAULT_ITEM_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return; if a third type is
        // added, this count has to grow with it, or the list may hand a view of the wrong type to
        // getView.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is read before the holder is resolved, because its returnOrderInfo decides
        // which layout and which holder class to use.
        final MTicketOrderInfoVo queryOrderResult = mInfos.get(position);
        RoundViewHolder roundViewHolder = null;
        ViewHolder holder = null;
        boolean isRoundItemType = getItemViewType(position) == ROUND_ITEM_TYPE;
        // A null convertView means nothing can be recycled, so the layout for this row's type is
        // inflated and its child views are looked up once and cached in a holder stored as the
        // tag.
        if (convertView == null) {
            if (isRoundItemType) {
                roundViewHolder = new RoundViewHolder();
                convertView = mInflater.inflate(R.layout.flight_order_list_round_item, null);
                initRoundHolder(convertView, roundViewHolder);
                convertView.setTag(roundViewHolder);
            } else {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.flight_order_list_item, null);
                initNormalHolder(convertView, holder);
                convertView.setTag(holder);
            }
        } else {
            // The list only passes back a view of the same type, so casting the tag to the holder
            // matching isRoundItemType is consistent with how it was stored above.
            if (isRoundItemType) {
                roundViewHolder = (RoundViewHolder) convertView.getTag();
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        }

        // Label by ticket type: type 1 gives the round-trip label on a round row and the domestic
        // label otherwise, type 2 gives the international label, and any other value leaves the
        // label empty.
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

        // Exactly one of the two holders is non-null at this point, matching the row type, so each
        // setter gets the holder it expects.
        if (isRoundItemType) {
            setRoundItemData(queryOrderResult, roundViewHolder, ticketType);
        } else {
            setNormalItemData(queryOrderResult, holder, ticketType);
        }

        return convertView;
    }


    /**
     * Caches every child view of the round-trip layout: the going-leg views first, then the
     * return-leg views that end in Back, plus the two tappable leg containers.
     */
    private void initRoundHolder(View convertView, RoundViewHolder roundViewHolder) {
        roundViewHolder.mGoingRl = (RelativeLayout) convertView.findViewById(R.id.rl_going);
        roundViewHolder.mReturnRl = (RelativeLayout) convertView.findViewById(R.id.rl_return);
        roundViewHolder.mTvTicketType = (TextView) convertView.findViewById(R.id.tv_tiketType);
        roundViewHolder.mTvOrderStatus = (TextView) convertView.findViewById(R.id.tv_orderstatus);
        roundViewHolder.mTvFlightTime = (TextView) convertView.findViewById(R.id.tv_flight_time);
        roundViewHolder.mTvFlightPlace = (TextView) convertView.findViewById(R.id.tv_flight_place);
        roundViewHolder.mTvOrderPrice = (TextView) convertView.findViewById(R.id.tv_orderprice);
        roundViewHolder.mTvPassengerName = (TextView) convertView.findViewById(R.id.tv_passengername);
        roundViewHolder.mTvFlightDate = (TextView) convertView.findViewById(R.id.tv_flightdate);
        roundViewHolder.mTvCarrierAndFlightNo = (TextView) convertView.findViewById(R.id.tv_carrierandflightno);
        roundViewHolder.mTvTheSecondDayLog = (TextView) convertView.findViewById(R.id.tv_theseconddaylog);
        roundViewHolder.mTvShareOrder = (TextView) convertView.findViewById(R.id.tv_share_order);
        roundViewHolder.mAirlinePicture = (Na517ImageView) convertView.findViewById(R.id.niv_order_list_airline_picture);

        // The return-leg views have their own ids in the same layout, so both legs are filled
        // independently by setRoundItemData.
        roundViewHolder.mTvOrderStatusBack = (TextView) convertView.findViewById(R.id.tv_orderstatus_back);
        roundViewHolder.mTvFlightTimeBack = (TextView) convertView.findViewById(R.id.tv_flight_time_back);
        roundViewHolder.mTvFlightPlaceBack = (TextView) convertView.findViewById(R.id.tv_flight_place_back);
        roundViewHolder.mTvOrderPriceBack = (TextView) convertView.findViewById(R.id.tv_orderprice_back);
        roundViewHolder.mTvPassengerNameBack = (TextView) convertView.findViewById(R.id.tv_passengername_back);
        roundViewHolder.mTvFlightDateBack = (TextView) convertView.findViewById(R.id.tv_flightdate_back);
        roundViewHolder.mTvCarrierAndFlightNoBack = (TextView) convertView.findViewById(R.id.tv_carrierandflightno_back);
        roundViewHolder.mTvTheSecondDayLogBack = (TextView) convertView.findViewById(R.id.tv_theseconddaylog_back);
        roundViewHolder.mTvShareOrderBack = (TextView) convertView.findViewById(R.id.tv_share_order_back);
        roundViewHolder.mAirlinePictureBack = (Na517ImageView) convertView.findViewById(R.id.niv_order_list_airline_picture_back);
    }

    /**
     * Caches the child views of the single-trip layout; the ids are shared with the going-leg part
     * of the round-trip layout.
     */
    private void initNormalHolder(View convertView, ViewHolder holder) {
        holder.mTvTicketType = (TextView) convertView.findViewById(R.id.tv_tiketType);
        holder.mTvOrderStatus = (TextView) convertView.findViewById(R.id.tv_orderstatus);
        holder.mTvFlightTime = (TextView) convertView.findViewById(R.id.tv_flight_time);
        holder.mTvFlightPlace = (TextView) convertView.findViewById(R.id.tv_flight_place);
        holder.mTvOrderPrice = (TextView) convertView.findViewById(R.id.tv_orderprice);
        holder.mTvPassengerName = (TextView) convertView.findViewById(R.id.tv_passengername);
        holder.mTvFlightDate = (TextView) convertView.findViewById(R.id.tv_flightdate);
        holder.mTvCarrierAndFlightNo = (TextView) convertView.findViewById(R.id.tv_carrierandflightno);
        holder.mTvTheSecondDayLog = (TextView) convertView.findViewById(R.id.tv_theseconddaylog);
        holder.mTvShareOrder = (TextView) convertView.findViewById(R.id.tv_share_order);
        holder.mAirlinePicture = (Na517ImageView) convertView.findViewById(R.id.niv_order_list_airline_picture);
    }

    /**
     * Fills both legs of a round-trip row; the going leg reads the order's own fields and the
     * return leg reads returnOrderInfo, which getItemViewType guarantees is non-null here.
     */
    @SuppressLint("SetTextI18n")
    private void setRoundItemData(final MTicketOrderInfoVo queryOrderResult, RoundViewHolder roundViewHolder, String tickeType) {
        // Listeners are set again on every bind because the row is recycled; each new listener
        // captures the current order, so a reused row never reports an order it showed earlier.
        roundViewHolder.mGoingRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightOrderListAdapter.class);
                if (mFlightOrderListener != null) {
                    mFlightOrderListener.goToTravel(queryOrderResult);
                }
            }
        });
        roundViewHolder.mReturnRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightOrderListAdapter.class);
                if (mFlightOrderListener != null) {
                    mFlightOrderListener.comeBack(queryOrderResult);
                }
            }
        });

        // 机票类型
        roundViewHolder.mTvTicketType.setText(tickeType);
        // The status color comes from the order state and is applied to the status text below.
        int color = MQueryOrderResult.getListOrderStatusColor(roundViewHolder.mTvTicketType.getContext(), queryOrderResult.orderstate);

        // 去程订单状态
        roundViewHolder.mTvOrderStatus.setText(queryOrderResult.orderstatename);
        roundViewHolder.mTvOrderStatus.setTextColor(color);

        // 去程出发时间 - 到达时间
        roundViewHolder.mTvFlightTime.setText(StringUtils.setTimeStr(queryOrderResult.firstdepttime, queryOrderResult.firstarrtime));

        // 去程出发时间
        roundViewHolder.mTvFlightDate.setText(StringUtils.setDateStr(queryOrderResult.firstdepttime, queryOrderResult.firstdepttime));

        // 去程出发日 - 到达日 （如果在同一天就隐藏，否则显示 “次日”）
        String goDate = StringUtils.setDateStr(queryOrderResult.firstdepttime, queryOrderResult.firstarrtime);
        // The next-day marker is shown only when the string built from departure and arrival
        // contains the character checked here; INVISIBLE rather than GONE keeps its space in the
        // layout so the row does not shift.
        if (goDate.contains("一")) {
            roundViewHolder.mTvTheSecondDayLog.setVisibility(View.VISIBLE);
        } else {
            roundViewHolder.mTvTheSecondDayLog.setVisibility(View.INVISIBLE);
        }

        // 出发地 - 目的地
        roundViewHolder.mTvFlightPlace.setText(queryOrderResult.firstdeptcitych + "—" + queryOrderResult.firstarrcitych);

        // 订单价格
        roundViewHolder.mTvOrderPrice.setText("¥ " + queryOrderResult.trademoney);

        // 乘机人
        roundViewHolder.mTvPassengerName.setText("乘机人：" + queryOrderResult.passengers);
        // Both branches set visibility, so a recycled row never keeps the logo visibility of the
        // order it showed before; an empty or null URL hides the logo.
        if (!TextUtils.isEmpty(queryOrderResult.airlinePicture)) {
            roundViewHolder.mAirlinePicture.setVisibility(View.VISIBLE);
            Na517ImageLoader.load(roundViewHolder.mAirlinePicture, queryOrderResult.airlinePicture);
        } else {
            roundViewHolder.mAirlinePicture.setVisibility(View.GONE);
        }

        // 航班号
        roundViewHolder.mTvCarrierAndFlightNo.setText(queryOrderResult.firstCarrierName + queryOrderResult.firstFlightNo);

        //分享
        if (queryOrderResult.orderstate == 1 || queryOrderResult.orderstate == 3 || queryOrderResult.orderstate == 7
                || queryOrderResult.orderstate == 14 || queryOrderResult.orderstate == 23) {
            // Only states 1, 3, 7, 14 and 23 show the share button, and these are exactly the
            // states normalShare acts on, so every visible button leads somewhere.
            roundViewHolder.mTvShareOrder.setVisibility(View.VISIBLE);
        } else {
            roundViewHolder.mTvShareOrder.setVisibility(View.GONE);
        }
        // These checks run after the state check and can only hide, so they override it; moving
        // them above it would let the state check show the button again.
        if (isShowOrderShare) {
            roundViewHolder.mTvShareOrder.setVisibility(View.GONE);
        }

        // Share is also hidden in any build whose package name contains this substring.
        if (PackageUtils.getPackageName(mContext).contains("slelf")) {
            roundViewHolder.mTvShareOrder.setVisibility(View.GONE);
        }
        // The going-leg share button shares the main order through normalShare.
        roundViewHolder.mTvShareOrder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightOrderListAdapter.class);
                normalShare(queryOrderResult);
            }
        });

        // 返程订单状态
        int colorBack = MQueryOrderResult.getListOrderStatusColor(roundViewHolder.mTvTicketType.getContext(), queryOrderResult.returnOrderInfo.orderState);
        // The return leg takes its status, color and all fields below from returnOrderInfo, whose
        // fields are camel-cased unlike the main order's.
        roundViewHolder.mTvOrderStatusBack.setText(queryOrderResult.returnOrderInfo.orderStateName);
        roundViewHolder.mTvOrderStatusBack.setTextColor(colorBack);

        // 返程出发时间 - 到达时间
        roundViewHolder.mTvFlightTimeBack.setText(StringUtils.setTimeStr(queryOrderResult.returnOrderInfo.firstDeptTime, queryOrderResult.returnOrderInfo.firstArrTime));

        // 返程出发时间
        roundViewHolder.mTvFlightDateBack.setText(StringUtils.setDateStr(queryOrderResult.returnOrderInfo.firstDeptTime, queryOrderResult.returnOrderInfo.firstDeptTime));

        // 返程出发日 - 到达日 （如果在同一天就隐藏，否则显示 “次日”）
        String backDate = StringUtils.setDateStr(queryOrderResult.returnOrderInfo.firstDeptTime, queryOrderResult.returnOrderInfo.firstArrTime);
        // Same next-day rule as the going leg, applied to the return leg's departure and arrival
        // times.
        if (backDate.contains("一")) {
            roundViewHolder.mTvTheSecondDayLogBack.setVisibility(View.VISIBLE);
        } else {
            roundViewHolder.mTvTheSecondDayLogBack.setVisibility(View.INVISIBLE);
        }

        // 出发地 - 目的地
        roundViewHolder.mTvFlightPlaceBack.setText(queryOrderResult.returnOrderInfo.firstDeptCityCh + "—" + queryOrderResult.returnOrderInfo.firstArrCityCh);

        // 订单价格
        roundViewHolder.mTvOrderPriceBack.setText("¥ " + queryOrderResult.returnOrderInfo.tradeMoney);

        // 乘机人
        roundViewHolder.mTvPassengerNameBack.setText("乘机人：" + queryOrderResult.returnOrderInfo.passengers);
        // The return-leg logo comes from firstShippingCompanyImage rather than airlinePicture.
        if (!TextUtils.isEmpty(queryOrderResult.returnOrderInfo.firstShippingCompanyImage)) {
            roundViewHolder.mAirlinePictureBack.setVisibility(View.VISIBLE);
            Na517ImageLoader.load(roundViewHolder.mAirlinePictureBack, queryOrderResult.returnOrderInfo.firstShippingCompanyImage);
        } else {
            roundViewHolder.mAirlinePictureBack.setVisibility(View.GONE);
        }

        // 航班号
        roundViewHolder.mTvCarrierAndFlightNoBack.setText(
                queryOrderResult.returnOrderInfo.firstCarrierName + queryOrderResult.returnOrderInfo.firstFlightNo);

        //分享
        if (queryOrderResult.returnOrderInfo.orderState == 1 || queryOrderResult.returnOrderInfo.orderState == 3 || queryOrderResult.returnOrderInfo.orderState == 7
                || queryOrderResult.returnOrderInfo.orderState == 14 || queryOrderResult.returnOrderInfo.orderState == 23) {
            // The return leg's share button follows its own order state, so the two legs of one
            // row can differ in whether sharing is offered.
            roundViewHolder.mTvShareOrderBack.setVisibility(View.VISIBLE);
        } else {
            roundViewHolder.mTvShareOrderBack.setVisibility(View.GONE);
        }
        // The same flag and package checks hide the return share button too, after the state check
        // so they take precedence.
        if (isShowOrderShare) {
            roundViewHolder.mTvShareOrderBack.setVisibility(View.GONE);
        }
        if (PackageUtils.getPackageName(mContext).contains("slelf")) {
            roundViewHolder.mTvShareOrderBack.setVisibility(View.GONE);
        }
        // The return-leg share button shares the return order through backShare.
        roundViewHolder.mTvShareOrderBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightOrderListAdapter.class);
                backShare(queryOrderResult);
            }
        });
    }

    /**
     * Fills a single-trip row with the same rules as the going leg of a round-trip row, without
     * leg click listeners.
     */
    @SuppressLint("SetTextI18n")
    private void setNormalItemData(final MTicketOrderInfoVo queryOrderResult, ViewHolder holder, String tickeType) {
        // 机票类型
        holder.mTvTicketType.setText(tickeType);
        // Color for the status text, derived from the order state.
        int color = MQueryOrderResult.getListOrderStatusColor(holder.mTvTicketType.getContext(), queryOrderResult.orderstate);

        // 去程订单状态
        holder.mTvOrderStatus.setText(queryOrderResult.orderstatename);
        holder.mTvOrderStatus.setTextColor(color);

        // 去程出发时间 - 到达时间
        holder.mTvFlightTime.setText(StringUtils.setTimeStr(queryOrderResult.firstdepttime, queryOrderResult.firstarrtime));

        // 去程出发时间
        holder.mTvFlightDate.setText(StringUtils.setDateStr(queryOrderResult.firstdepttime, queryOrderResult.firstdepttime));

        // 去程出发日 - 到达日 （如果在同一天就隐藏，否则显示 “次日”）
        String goDate = StringUtils.setDateStr(queryOrderResult.firstdepttime, queryOrderResult.firstarrtime);
        // Shows the next-day marker when the departure and arrival string contains the checked
        // character; INVISIBLE keeps the layout stable.
        if (goDate.contains("一")) {
            holder.mTvTheSecondDayLog.setVisibility(View.VISIBLE);
        } else {
            holder.mTvTheSecondDayLog.setVisibility(View.INVISIBLE);
        }

        // 出发地 - 目的地
        holder.mTvFlightPlace.setText(queryOrderResult.firstdeptcitych + "—" + queryOrderResult.firstarrcitych);

        // 订单价格
        holder.mTvOrderPrice.setText("¥ " + queryOrderResult.trademoney);

        // 乘机人
        holder.mTvPassengerName.setText("乘机人：" + queryOrderResult.passengers);
        // Hides the airline logo when no URL is given, and sets visibility both ways because the
        // row may be recycled.
        if (!TextUtils.isEmpty(queryOrderResult.airlinePicture)) {
            holder.mAirlinePicture.setVisibility(View.VISIBLE);
            Na517ImageLoader.load(holder.mAirlinePicture, queryOrderResult.airlinePicture);
        } else {
            holder.mAirlinePicture.setVisibility(View.GONE);
        }

        // 航班号
        holder.mTvCarrierAndFlightNo.setText(queryOrderResult.firstCarrierName + queryOrderResult.firstFlightNo);

        // The share button is offered for the same five states that normalShare handles.
        if (queryOrderResult.orderstate == 1 || queryOrderResult.orderstate == 3
                || queryOrderResult.orderstate == 7 || queryOrderResult.orderstate == 14
                || queryOrderResult.orderstate == 23) {
            holder.mTvShareOrder.setVisibility(View.VISIBLE);
        } else {
            holder.mTvShareOrder.setVisibility(View.GONE);
        }

        // Applied after the state check, so setting the flag hides sharing for every row.
        if (isShowOrderShare) {
            holder.mTvShareOrder.setVisibility(View.GONE);
        }

        // Also hides sharing in builds whose package name contains this substring.
        if (PackageUtils.getPackageName(mContext).contains("slelf")) {
            holder.mTvShareOrder.setVisibility(View.GONE);
        }
        // Rebound on each call so the captured order matches the row's current data.
        holder.mTvShareOrder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightOrderListAdapter.class);
                normalShare(queryOrderResult);
            }
        });
    }

    /**
     * 单程订单分享
     */
    private void normalShare(MTicketOrderInfoVo queryOrderResult) {
        // Builds the share request from the signed-in account's company, staff and user numbers
        // plus this order's id.
        InQueryOrderShareParam queryOrderShareParam = new InQueryOrderShareParam();
        queryOrderShareParam.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
        queryOrderShareParam.staffNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        queryOrderShareParam.userNO = Na517Application.getInstance().getAccountInfo().getmUserNo();
        queryOrderShareParam.dataId = queryOrderResult.orderid;
        // Worked case: state 3 with ticket type 1 logs an event and opens
        // FlightForwardOrderActivity with the order id, while state 3 with ticket type 2 opens the
        // generic share screen with the international template instead.
        switch (queryOrderResult.orderstate) {
            // For state 1 the template depends on the ticket type, and the generic share screen
            // opens afterwards for any ticket type.
            case 1:
                if (queryOrderResult.tickettype == 1) {
                    MobclickAgent.onEvent(mContext, "DDGL_JPDD_DZFLB_FXAN");
                    queryOrderShareParam.templateId = BusinessTempleteIdConfig.FLIGHT_UNPAY_TEMPLETE_ID;
                } else if (queryOrderResult.tickettype == 2) {
                    queryOrderShareParam.templateId = "YH_CLXT_DDFX_GJJP_DZF_LINK";
                }
                BusinessShareOrderActivity.entryShareOrder(mContext, queryOrderShareParam);
                break;
            // States 3 and 7 share one branch.
            case 3:
            case 7:
                if (queryOrderResult.tickettype == 1) {
                    MobclickAgent.onEvent(mContext, "DDGL_JPDD_YCDLB_FXAN");
                    FlightForwardOrderActivity.entry(mContext, queryOrderResult.orderid);
                } else if (queryOrderResult.tickettype == 2) {
                    MobclickAgent.onEvent(mContext, "DDGL_GJJP_YCPLB_FXAN");
                    queryOrderShareParam.templateId = "YH_CLXT_DDFX_GJJP_YCP_LINK";
                    BusinessShareOrderActivity.entryShareOrder(mContext, queryOrderShareParam);
                }
                break;
            // State 14 skips the share request and opens FlightRefundOrderActivity with the order
            // id only.
            case 14:
                MobclickAgent.onEvent(mContext, "DDGL_JPDD_TPWCLB_FXAN");
                FlightRefundOrderActivity.entry(mContext, queryOrderResult.orderid);
                break;
            // State 23 opens FlightEndroseOrderActivity with the order id only.
            case 23:
                MobclickAgent.onEvent(mContext, "DDGL_JPDD_GQCGLB_FXAN");
                FlightEndroseOrderActivity.entry(mContext, queryOrderResult.orderid);
                break;
            // Any other state does nothing; the button is hidden for those states, so this branch
            // is not expected to run from a tap.
            default:
                break;
        }
    }

    /**
     * 返程订单分享
     */
    private void backShare(MTicketOrderInfoVo queryOrderResult) {
        // Mirrors normalShare but reads id, state and ticket type from returnOrderInfo; it is
        // called only from round-trip rows, where that object is non-null.
        InQueryOrderShareParam queryOrderShareParam = new InQueryOrderShareParam();
        queryOrderShareParam.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
        queryOrderShareParam.staffNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        queryOrderShareParam.userNO = Na517Application.getInstance().getAccountInfo().getmUserNo();
        // The return order's own id is used, so the share refers to the return leg, not the main
        // order.
        queryOrderShareParam.dataId = queryOrderResult.returnOrderInfo.orderId;
        // Same state-to-screen mapping as normalShare, with the same analytics event names for
        // each state.
        switch (queryOrderResult.returnOrderInfo.orderState) {
            case 1:
                if (queryOrderResult.returnOrderInfo.ticketType == 1) {
                    MobclickAgent.onEvent(mContext, "DDGL_JPDD_DZFLB_FXAN");
                    queryOrderShareParam.templateId = BusinessTempleteIdConfig.FLIGHT_UNPAY_TEMPLETE_ID;
                } else if (queryOrderResult.returnOrderInfo.ticketType == 2) {
                    queryOrderShareParam.templateId = "YH_CLXT_DDFX_GJJP_DZF_LINK";
                }
                BusinessShareOrderActivity.entryShareOrder(mContext, queryOrderShareParam);
                break;
            case 3:
            case 7:
                if (queryOrderResult.returnOrderInfo.ticketType == 1) {
                    MobclickAgent.onEvent(mContext, "DDGL_JPDD_YCDLB_FXAN");
                    FlightForwardOrderActivity.entry(mContext, queryOrderResult.returnOrderInfo.orderId);
                } else if (queryOrderResult.returnOrderInfo.ticketType == 2) {
                    MobclickAgent.onEvent(mContext, "DDGL_GJJP_YCPLB_FXAN");
                    queryOrderShareParam.templateId = "YH_CLXT_DDFX_GJJP_YCP_LINK";
                    BusinessShareOrderActivity.entryShareOrder(mContext, queryOrderShareParam);
                }
                break;
            case 14:
                MobclickAgent.onEvent(mContext, "DDGL_JPDD_TPWCLB_FXAN");
                FlightRefundOrderActivity.entry(mContext, queryOrderResult.returnOrderInfo.orderId);
                break;
            case 23:
                MobclickAgent.onEvent(mContext, "DDGL_JPDD_GQCGLB_FXAN");
                FlightEndroseOrderActivity.entry(mContext, queryOrderResult.returnOrderInfo.orderId);
                break;
            default:
                break;
        }
    }

    /**
     * Can be set or replaced at any time; each tap reads the current listener, so rows bound
     * earlier pick up the change.
     */
    public void setFlightOrderListener(FlightOrderListener flightOrderListener) {
        mFlightOrderListener = flightOrderListener;
    }


    /**
     * Callbacks from round-trip rows: goToTravel for a tap on the going leg and comeBack for a tap
     * on the return leg, both passing the whole order.
     */
    public interface FlightOrderListener {
        void goToTravel(MTicketOrderInfoVo queryOrderResult);

        void comeBack(MTicketOrderInfoVo queryOrderResult);
    }

    /**
     * Cached child views of a single-trip row, stored as the row's tag so recycled rows skip the
     * view lookups.
     */
    public class ViewHolder {
        TextView mTvTicketType;
        TextView mTvOrderStatus;
        TextView mTvFlightTime;
        TextView mTvFlightPlace;
        TextView mTvOrderPrice;
        TextView mTvPassengerName;
        TextView mTvFlightDate;
        TextView mTvCarrierAndFlightNo;
        TextView mTvTheSecondDayLog;
        TextView mTvShareOrder;
        Na517ImageView mAirlinePicture;
    }

    /**
     * Cached child views of a round-trip row; fields ending in Back belong to the return leg and
     * the rest to the going leg.
     */
    public class RoundViewHolder {
        TextView mTvTicketType;
        TextView mTvOrderStatus;
        TextView mTvFlightTime;
        TextView mTvFlightPlace;
        TextView mTvOrderPrice;
        TextView mTvPassengerName;
        TextView mTvFlightDate;
        TextView mTvCarrierAndFlightNo;
        TextView mTvTheSecondDayLog;
        TextView mTvShareOrder;
        Na517ImageView mAirlinePicture;

        TextView mTvOrderStatusBack;
        TextView mTvFlightTimeBack;
        TextView mTvFlightPlaceBack;
        TextView mTvOrderPriceBack;
        TextView mTvPassengerNameBack;
        TextView mTvFlightDateBack;
        TextView mTvCarrierAndFlightNoBack;
        TextView mTvTheSecondDayLogBack;
        TextView mTvShareOrderBack;
        Na517ImageView mAirlinePictureBack;
        /**
         * The tappable containers of the two legs, whose clicks go to FlightOrderListener.
         */
        RelativeLayout mGoingRl;
        RelativeLayout mReturnRl;
    }

}
