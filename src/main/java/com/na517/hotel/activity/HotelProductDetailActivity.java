/*
 * Shows one hotel's details and its rooms with rate plans, and starts order entry for a chosen
 * plan. onCreate reads the hotel from the intent and fires the detail, invoice-type, service-fee
 * and price queries through the presenter. The presenter answers through the notify and result
 * callbacks, which fill the fields later packed into the order screen's bundle. Tapping a plan
 * saves the room and plan and asks for a pre-created order. notifyPreCreateOrder then opens
 * HotelCreateOrderActivity. The full room list goes to the presenter, and the shown list is set
 * through filterRoom.
 */
package com.na517.hotel.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.na517.R;
import com.na517.hotel.data.bean.HotelDetailReq;
import com.na517.hotel.data.bean.HotelDetailRes;
import com.na517.hotel.data.bean.HotelListInfoRes;
import com.na517.hotel.data.bean.HotelPriceReq;
import com.na517.hotel.data.bean.HotelPriceRes;
import com.na517.hotel.data.bean.InvoiceTypeReq;
import com.na517.hotel.data.bean.MChannel;
import com.na517.hotel.data.bean.PreCreateOrderReq;
import com.na517.hotel.data.bean.PreCreateOrderRes;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.presenter.HotelProductDetailActivityContract;
import com.na517.hotel.presenter.impl.HotelProductDetailActivityPresenter;
import com.na517.hotel.widget.FilterKeyView;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店详情：酒店信息（queryHotelDetailInfo）与房型价格（queryHotelPriceInfo），按房型筛选；选一个价格计划
 * 预创单（preCreateOrder）成功后进入填写订单（HotelCreateOrderActivity）。
 * 入参 "hotel_list_item"（列表中的酒店）；入住、离店日期取自 SP（hotel_stay_date、hotel_away_date）。
 */
public class HotelProductDetailActivity extends TitleBarMVPActivity<HotelProductDetailActivityContract.Presenter>
        implements HotelProductDetailActivityContract.View {

    /**
     * Set in onCreate from the intent extra and used without a null check by every request built
     * here.
     */
    private HotelListInfoRes mHotel;
    /**
     * Stays null until notifyShowHotelDetail gets a non-null reply. It is passed on as it is, so a
     * pre-created order before that point carries null.
     */
    private HotelDetailRes mHotelDetail;
    /**
     * Holds the rooms now shown and is replaced by filterRoom. The adapter and child clicks both
     * index into this list.
     */
    private List<RoomInfo> mRooms = new ArrayList<>();
    /**
     * Holds 0 until notifyInvoiceType sets it. Each price request reads whatever value is here
     * when the request is built.
     */
    private int mInvoiceType;
    /**
     * Holds "0" until resultServiceFee replaces it, and is passed to the order screen as text.
     */
    private String mServiceFee = "0";
    /**
     * The room and plan are saved on tap and read when the pre-create reply arrives. A second tap
     * before that reply overwrites them.
     */
    private RoomInfo mSelectRoom;
    private RatePlan mSelectPlan;
    private RoomAdapter mAdapter;
    private View mErrorView;

    @Override
    protected void initPresenter() {
        presenter = new HotelProductDetailActivityPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_hotel_product_detail);
        // The hotel extra is required, and the lines after this dereference it without a check.
        mHotel = (HotelListInfoRes) getIntent().getExtras().getSerializable("hotel_list_item");
        setTitle(mHotel.hName);
        SPUtils sp = new SPUtils(mContext);
        ((TextView) findViewById(R.id.tv_stay_date)).setText(
                sp.getValue("hotel_stay_date", "") + " 至 " + sp.getValue("hotel_away_date", ""));
        mErrorView = findViewById(R.id.rl_error);
        ExpandableListView roomList = (ExpandableListView) findViewById(R.id.elv_room_list);
        mAdapter = new RoomAdapter();
        roomList.setAdapter(mAdapter);
        roomList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int group, int child, long id) {
                // Indexes mRooms, so the click maps to the same filtered list the adapter shows.
                RoomInfo room = mRooms.get(group);
                RatePlan plan = room.plans.get(child);
                // A plan without channels can't be booked: the click is consumed and no request is
                // sent.
                if (plan.channels == null || plan.channels.isEmpty()) {
                    return true;
                }
                // Only the first channel is booked, which is the same channel whose price the row
                // shows.
                preCreateOrder(room, plan, plan.channels.get(0));
                return true;
            }
        });
        FilterKeyView filter = (FilterKeyView) findViewById(R.id.fkv_room_filter);
        filter.initKeyList(presenter.getFilterKeys());
        filter.setOnKeyChangeListener(new FilterKeyView.OnKeyChangeListener() {
            @Override
            public void onChange(List<String> selectedKeys) {
                // The whole set of selected keys goes to the presenter on every change.
                presenter.filterEvent(selectedKeys);
            }
        });
        HotelDetailReq detailReq = new HotelDetailReq();
        detailReq.hId = mHotel.hId;
        // The detail, invoice-type, service-fee and price queries are all fired here, and each is
        // answered through its own callback.
        presenter.queryHotelDetailInfo(detailReq);
        AccountInfo account = AccountInfo.getAccountInfo(mContext);
        InvoiceTypeReq invoiceReq = new InvoiceTypeReq();
        invoiceReq.comId = account.companyNo;
        invoiceReq.tmcId = account.tmcNo;
        presenter.queryInvoiceType(invoiceReq);
        presenter.getServiceFeeParameter();
        // Prices are queried last and read mInvoiceType as it stands at this moment.
        refreshProductInfo();
    }

    /** 房型价格（日期、账户、发票） */
    @Override
    public void refreshProductInfo() {
        // The request is rebuilt on every call from the stored dates, the current account and
        // mInvoiceType, so calling this again after any of them change asks for fresh prices.
        SPUtils sp = new SPUtils(mContext);
        AccountInfo account = AccountInfo.getAccountInfo(mContext);
        HotelPriceReq req = new HotelPriceReq();
        req.hId = mHotel.hId;
        req.inDate = sp.getValue("hotel_stay_date", "");
        req.outDate = sp.getValue("hotel_away_date", "");
        req.userNo = account.userNo;
        req.comId = account.companyNo;
        req.tmcId = account.tmcNo;
        req.invoice = mInvoiceType;
        presenter.queryHotelPriceInfo(req);
    }

    @Override
    public void preCreateOrder(RoomInfo roomInfo, RatePlan ratePlan, MChannel channel) {
        // Saved before the request so that notifyPreCreateOrder can pass them on.
        mSelectRoom = roomInfo;
        mSelectPlan = ratePlan;
        SPUtils sp = new SPUtils(mContext);
        PreCreateOrderReq req = new PreCreateOrderReq();
        req.hId = mHotel.hId;
        req.inDate = sp.getValue("hotel_stay_date", "");
        req.outDate = sp.getValue("hotel_away_date", "");
        req.roomId = roomInfo.roomId;
        req.planId = ratePlan.planId;
        req.channelId = channel.cId;
        req.bindN = channel.bindN;
        // The price sent is the first channel's own price, the one shown in the row.
        req.price = channel.price;
        req.entNo = AccountInfo.getAccountInfo(mContext).companyNo;
        presenter.preCreateOrder(req);
    }

    @Override
    public void notifyPreCreateOrder(PreCreateOrderRes preCreateOrderRes) {
        // preCreateOrderRes is not read. The bundle is built from the state saved by
        // preCreateOrder and by the earlier callbacks.
        Bundle bundle = new Bundle();
        bundle.putSerializable("hotel_room_rateplan", mSelectPlan);
        bundle.putSerializable("hotel_room_info", mSelectRoom);
        bundle.putSerializable("hotel_detail_res", mHotelDetail);
        bundle.putInt("hotel_mInvoiceType", mInvoiceType);
        bundle.putString("serviceFee", mServiceFee);
        IntentUtils.startActivity(mContext, HotelCreateOrderActivity.class, bundle);
    }

    @Override
    public void notifyShowHotelDetail(HotelDetailRes hotelDetailRes) {
        // A null reply shows the error view and leaves any earlier mHotelDetail in place.
        if (hotelDetailRes == null) {
            notifyShowError(true);
            return;
        }
        // Only a non-null reply is kept. Name, star and address come from the reply, while the
        // introduction text comes from the list item mHotel.
        mHotelDetail = hotelDetailRes;
        ((TextView) findViewById(R.id.tv_hotel_name)).setText(hotelDetailRes.hName);
        ((TextView) findViewById(R.id.tv_hotel_star)).setText(hotelDetailRes.starN);
        ((TextView) findViewById(R.id.tv_hotel_address)).setText(hotelDetailRes.addr);
        ((TextView) findViewById(R.id.tv_hotel_introduce)).setText(mHotel.content);
    }

    @Override
    public void notifyShowHotelPrice(HotelPriceRes hotelPriceRes) {
        // A null reply or a null room list becomes an empty list, which then shows the error view.
        List<RoomInfo> rooms = hotelPriceRes == null || hotelPriceRes.rooms == null ? new ArrayList<RoomInfo>() : hotelPriceRes.rooms;
        // The presenter receives the full list, and the screen first shows it unfiltered.
        presenter.setRoomInfos(rooms);
        filterRoom(rooms);
    }

    @Override
    public void filterRoom(List<RoomInfo> roomInfos) {
        mRooms = roomInfos;
        // The error view also serves as the empty state: it shows when the list is empty and hides
        // otherwise.
        mErrorView.setVisibility(roomInfos.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyShowError(boolean tag) {
        mErrorView.setVisibility(tag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void notifyInvoiceType(int invoiceType) {
        mInvoiceType = invoiceType;
    }

    @Override
    public void resultServiceFee(String serviceFee) {
        mServiceFee = serviceFee;
    }

    @Override
    public void showLoading(boolean showLoading) {
        if (showLoading) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void showCollected(boolean collected) {
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {
        // msg is not shown; the error view appears just as it does for an empty list.
        notifyShowError(true);
    }

    /** 房型（组）与其价格计划（子项）：名称、早餐与价格 */
    private class RoomAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mRooms.size();
        }

        @Override
        public int getChildrenCount(int group) {
            // Null plans count as none, so such a room appears as a group with no children.
            return mRooms.get(group).plans == null ? 0 : mRooms.get(group).plans.size();
        }

        @Override
        public Object getGroup(int group) {
            return mRooms.get(group);
        }

        @Override
        public Object getChild(int group, int child) {
            return mRooms.get(group).plans.get(child);
        }

        @Override
        public long getGroupId(int group) {
            // Ids are plain positions and hasStableIds is false, because filterRoom replaces the
            // whole list.
            return group;
        }

        @Override
        public long getChildId(int group, int child) {
            return child;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int group, boolean isExpanded, View convertView, ViewGroup parent) {
            // Every row is a plain TextView, so any recycled TextView can serve as either a group
            // or a child row.
            TextView view = convertView instanceof TextView ? (TextView) convertView : text();
            view.setText(mRooms.get(group).roomN);
            return view;
        }

        @Override
        public View getChildView(int group, int child, boolean isLast, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : text();
            RatePlan plan = mRooms.get(group).plans.get(child);
            // With no channels the price shows as 0. A plan whose first channel costs 298.0 shows
            // its name, its breakfast text, ¥298.0 and 预订.
            double price = plan.channels == null || plan.channels.isEmpty() ? 0 : plan.channels.get(0).price;
            view.setText(plan.planName + "  " + (plan.breakfDesc == null ? "" : plan.breakfDesc) + "  ¥" + price + "  预订");
            return view;
        }

        @Override
        public boolean isChildSelectable(int group, int child) {
            return true;
        }

        private TextView text() {
            TextView view = new TextView(mContext);
            // Converts 12 density units to pixels. The left padding is three times that, 36 pixels
            // at density 1, which indents the rows.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            view.setPadding(padding * 3, padding, padding, padding);
            return view;
        }
    }
}
