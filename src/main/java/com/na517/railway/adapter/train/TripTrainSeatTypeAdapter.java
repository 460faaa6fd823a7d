/*
 * Feeds an expandable list in which each group row is one seat type from the supplied list, and
 * every group shows the same child rows built in the constructor. Group rows show the seat name, a
 * ￥ price in a skin color, and a stock label whose text and color depend on the remaining ticket
 * count; that count also enables or disables the order button. Child rows show an icon, a title
 * and a description taken from resource ids held in ChildResouce entries. Both row kinds reuse
 * recycled views through holders stored as the view tag. setList swaps the group data and triggers
 * a redraw.
 */
package com.na517.railway.adapter.train;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.railway.business.response.model.train.SeatType;
import com.tools.common.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.CustomFontButton;

public class TripTrainSeatTypeAdapter extends BaseExpandableListAdapter {
    /**
     * Holds the child entry bound by the most recent getChildView call and is overwritten on every
     * call.
     */
    private ChildResouce mChildRes;

    private List<SeatType> mSeatInfos;

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Holds the seat type bound by the most recent getGroupView call and is overwritten on every
     * call.
     */
    private SeatType mSeatInfo;

    /**
     * Only the constructor reads this flag, before any setter can run, so setting it later does
     * not change the child rows already built.
     */
    private boolean ifHasAccount = false;

    public boolean isIfHasAccount() {
        return ifHasAccount;
    }

    public void setIfHasAccount(boolean ifHasAccount) {
        this.ifHasAccount = ifHasAccount;
    }

    public static int mPosition;

    /**
     * Child rows shared by all groups; getChildrenCount and getChild index into this list and
     * ignore groupPosition.
     */
    private List<ChildResouce> mChildResList;

    public TripTrainSeatTypeAdapter(Context context, List<SeatType> cabins) {
        // The caller's list is kept by reference, not copied, so the caller's later changes to it
        // appear after notifyDataSetChanged.
        this.mSeatInfos = cabins;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);

        new SPUtils(context);

        mChildResList = new ArrayList<ChildResouce>();

        // The flag is still false when this runs, so both entries are always added, the first at
        // child position 0 and the second at 1.
        if (!isIfHasAccount()) {

            ChildResouce mChildResoucev1 = new ChildResouce();
            mChildResoucev1.companyIcon = R.drawable.icon_12306;
            mChildResoucev1.reserveTitle = R.string.train_reserve_12306;
            mChildResoucev1.reserveDesc = R.string.train_reserve_12306_desc;
            mChildResList.add(mChildResoucev1);

            ChildResouce mChildResoucev2 = new ChildResouce();
            mChildResoucev2.companyIcon = R.drawable.icon_517na;
            mChildResoucev2.reserveTitle = R.string.train_reserve_517;
            mChildResoucev2.reserveDesc = R.string.train_reserve_517_desc;
            mChildResList.add(mChildResoucev2);

        }
    }

    /**
     * Replaces the group data, then calls notifyDataSetChanged so the list view re-reads the
     * counts and rebuilds its rows.
     */
    public void setList(List<SeatType> seatTypeList) {
        mSeatInfos = seatTypeList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mSeatInfos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mChildResList == null ? 0 : mChildResList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mSeatInfos.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildResList == null ? null : mChildResList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        mSeatInfo = mSeatInfos.get(groupPosition);

        ViewHolder holder;

        // A new row is inflated only when no recycled view is passed; otherwise the holder stored
        // in the tag is reused, so findViewById runs once per inflated view.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.train_item_train_seat_type_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 座位名称
        holder.tvSeatType.setText(mSeatInfo.seatTypeName);

        // 票价
        String price = String.valueOf(mSeatInfo.seatPrice).replaceAll("\\.0$", "");
        // The price text loses a trailing ".0", so 120.0 becomes "120" while 120.5 stays the same.
        // The span runs from 0 to price.length()+1 so that it covers the ￥ sign and every digit;
        // "￥120" has length 4.
        SpannableString priceSpannableString = new SpannableString("￥" + price);
        priceSpannableString.setSpan(new ForegroundColorSpan(Na517SkinManager
                .getColorArgbByContext(mContext, R.color.the_amount_of_the_font)), 0, price
                .length() + 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tvTicketPrice.setText(priceSpannableString);

        // 状态
        StringBuffer stateBuffer = new StringBuffer();
        SpannableString stateSpannableString;
        // There are three states. More than 20 tickets shows 有票, 1 to 20 shows 仅N张 (5 tickets
        // gives 仅5张), and zero or fewer shows 无票.
        if (mSeatInfo.seatTypeLeftTickets > 0) {
            if (mSeatInfo.seatTypeLeftTickets <= 20){
                stateBuffer.append("仅");
                stateBuffer.append(mSeatInfo.seatTypeLeftTickets);
                stateBuffer.append("张");
            }else{
                stateBuffer.append("有票");
            }
            stateSpannableString = new SpannableString(stateBuffer
                    .toString());

            // Tickets in stock get one fixed text color, and the order button is enabled.
            stateSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),
                    0, stateBuffer.toString().length(),
                    SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            // 预定按钮可用
            holder.tvOrderSubmit.setEnabled(true);
            holder.tvOrderSubmit.setText("预订");
        } else {
            stateBuffer.append("无票");
            stateSpannableString = new SpannableString(stateBuffer
                    .toString());
            // Sold-out text gets a different fixed color. Both branches set the button's enabled
            // state and label, so a recycled row never keeps the previous seat's state.
            stateSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#a0a0a0")),
                    0, stateBuffer.toString().length(),
                    SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

            // 预定按钮不可用
            holder.tvOrderSubmit.setEnabled(false);
            holder.tvOrderSubmit.setText("不可预订");
        }

        holder.tvTicketState.setText(stateSpannableString);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // With no child entries, nothing is bound and convertView is returned as it was passed in.
        if (mChildResList != null && mChildResList.size() > 0) {
            mChildRes = mChildResList.get(childPosition);

            ChildViewHolder holder;

            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.train_item_child_train_seat, null);
                holder = new ChildViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            // The entry fields are resource ids, so these setters load the drawable and strings
            // from resources.
            holder.mIvCompanyIcon.setImageResource(mChildRes.companyIcon);
            holder.mTvReserveTitle.setText(mChildRes.reserveTitle);
            holder.mTvReserveDesc.setText(mChildRes.reserveDesc);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the child row's subviews, looked up once when the row is inflated.
     */
    public static class ChildViewHolder {
        public View rootView;
        public ImageView mIvCompanyIcon;
        public TextView mTvReserveTitle;
        public TextView mTvReserveDesc;
        public CustomFontButton mBtnBuyTicket;

        public ChildViewHolder(View rootView) {
            this.rootView = rootView;

            this.mIvCompanyIcon = (ImageView) rootView
                    .findViewById(R.id.iv_company_icon);
            this.mTvReserveTitle = (TextView) rootView
                    .findViewById(R.id.tv_reserve_title);
            this.mTvReserveDesc = (TextView) rootView
                    .findViewById(R.id.tv_reserve_desc);
            this.mBtnBuyTicket = (CustomFontButton) rootView
                    .findViewById(R.id.btn_buy_ticket);
        }
    }

    /**
     * Caches the group row's subviews, looked up once when the row is inflated.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tvSeatType;
        public TextView tvTicketPrice;
        public TextView tvTicketState;
        public TextView tvOrderSubmit;

        public ViewHolder(View rootView) {
            this.rootView = rootView;

            this.tvSeatType = (TextView) rootView
                    .findViewById(R.id.tv_seat_type);
            this.tvTicketPrice = (TextView) rootView
                    .findViewById(R.id.tv_ticket_price);
            this.tvTicketState = (TextView) rootView
                    .findViewById(R.id.tv_ticket_state);
            this.tvOrderSubmit = (TextView) rootView
                    .findViewById(R.id.tv_order_submit);
        }
    }

    /**
     * Holds the resource ids for one child row: one drawable id and two string ids.
     */
    @SuppressWarnings("WeakerAccess")
    public static class ChildResouce {
        /**
         * 合作伙伴图标
         */
        public int companyIcon;
        /**
         * 合作伙伴介绍
         */
        public int reserveTitle;

        public int reserveDesc;
    }
}
