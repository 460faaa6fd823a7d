/*
 * Turns a list of RoomInfo objects into a two-level expandable list. Each group row shows a room
 * with its price and sold-out state. Each child row shows one of that room's RatePlan entries,
 * drawn from the plan's first channel, plus a booking button. A click on the booking button goes
 * to HotelProductDetailActivityContract.View.preCreateOrder. For payType 3 a confirmation dialog
 * comes first; every other plan goes there directly. The currentChoices array is shared by
 * changeExpandedIcon, which writes it, and getGroupView, which reads it to pick each arrow icon.
 * setCurrentChoicesArrayInfo must size that array before any group is drawn.
 */
package com.na517.hotel.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
import com.na517.hotel.presenter.HotelProductDetailActivityContract;
import com.na517.hotel.utils.HotelStringContactUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ImageView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import support.Na517SkinManager;
import support.widget.custom.SVGImageView;

/**
 * 酒店价格类型详情的listViewAdapter
 */

public class ExpandableListViewAdapter extends BaseExpandableListAdapter {

    /**
     * Backs both levels: group i's children are mRoomInfos.get(i).plans, which must be non-null. A
     * null list given to the constructor becomes an empty list, so getGroupCount then returns 0.
     */
    private List<RoomInfo> mRoomInfos;
    /**
     * Shared by group and child prices. The pattern has only optional '#' digits, so there is no
     * grouping and no trailing zeros: 299.0 prints as "299" and 299.5 as "299.5", with up to
     * eleven fraction digits.
     */
    private DecimalFormat mDecimalFormat;
    private Context mContext;
    // 设置父控件的选中状态
    private boolean[] currentChoices = new boolean[0];
    private HotelProductDetailActivityContract.View mView;
    /**
     * getGroupView sets these flags to true when a drawn group has num 0 (hasEmptyRoominfo) or a
     * non-zero num (hasRoominfo). This adapter never sets them back to false, so they describe
     * groups drawn so far rather than the current list.
     */
    public boolean hasEmptyRoominfo = false;
    public boolean hasRoominfo = false;
    /**
     * Read only by getChildView: the value 2 shows the invoice tag, and any other value, including
     * the default 0, hides it. Setting it does not redraw, so a change shows up the next time
     * children are bound.
     */
    private int mVoiceType;

    public ExpandableListViewAdapter(Context context, HotelProductDetailActivityContract.View view, List<RoomInfo> infos) {
        if (infos == null)
            mRoomInfos = new ArrayList<>();
        else
            mRoomInfos = infos;
        mDecimalFormat = new DecimalFormat("###################.###########");
        mContext = context;
        mView = view;
    }

    @Override
    public int getGroupCount() {
        return mRoomInfos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mRoomInfos.get(groupPosition).plans.size();
    }

    @Override
    public RoomInfo getGroup(int groupPosition) {
        return mRoomInfos.get(groupPosition);
    }

    @Override
    public RatePlan getChild(int groupPosition, int childPosition) {
        return mRoomInfos.get(groupPosition).plans.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so with hasStableIds returning true an id names the same item
        // only while the list order stays unchanged.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 获取房型的信息，并设置ViewHolder，初始化View的状态
     */
    @TargetApi(21)
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Standard holder pattern: a row is inflated and its views are looked up once, then reused
        // through the tag when the list recycles convertView.
        RoomInfo mRoomInfo = mRoomInfos.get(groupPosition);
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_item_hotel_room_type, parent, false);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }


        groupViewHolder.roomTypeTV.setText(mRoomInfo.roomN);
        groupViewHolder.bedAreaTV.setText(mRoomInfo.area);
        groupViewHolder.bedWidthTV.setText(mRoomInfo.size);
        groupViewHolder.priceTV.setText(mDecimalFormat.format(mRoomInfo.price));
        groupViewHolder.bedCountTV.setText(mRoomInfo.bedTypeDesc == null ? "" : mRoomInfo.bedTypeDesc);


        // A num of 0 hides the expand arrow, shows the booked-all image and greys the price. Both
        // branches set the same properties, so a recycled row never keeps the previous room's
        // look.
        if (mRoomInfo.num == 0) {
            hasEmptyRoominfo = true;
            groupViewHolder.expandIV.setVisibility(View.GONE);
            groupViewHolder.bookedAllIV.setVisibility(View.VISIBLE);
            groupViewHolder.priceTV.setTextColor(mContext.getResources().getColor(R.color.color_949494));
            groupViewHolder.dollarTV.setTextColor(mContext.getResources().getColor(R.color.color_949494));
        } else {
            hasRoominfo = true;
            groupViewHolder.expandIV.setVisibility(View.VISIBLE);
            groupViewHolder.bookedAllIV.setVisibility(View.INVISIBLE);
            groupViewHolder.priceTV.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.the_amount_of_the_font));
            groupViewHolder.dollarTV.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.the_amount_of_the_font));
        }
        // 设置点击的是哪一个icon，进行显示图标的切换
        if (currentChoices[groupPosition]) {
            // The array starts with length 0, so drawing a group before setCurrentChoicesArrayInfo
            // has sized it throws ArrayIndexOutOfBoundsException. true shows the svg_icon_show
            // arrow and false shows svg_icon_expand.
            groupViewHolder.expandIV.setSvgResAndColor(R.drawable.svg_icon_show, R.color.main_theme_color);// 根据当前positon改变箭头状态
        } else {
            groupViewHolder.expandIV.setSvgResAndColor(R.drawable.svg_icon_expand, R.color.main_theme_color);
        }
        return convertView;
    }

    /**
     * 对于二级列表的展开
     *
     * @param groupPosition    父类的位置
     * @param childPosition    子类适配器的位置
     * @param convertView      缓存的View对象
     * @param parent           父类的对象
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // This line and everything after it read channels.get(0), so each plan must have at least
        // one channel before it is bound.
        final RatePlan ratePlan = getChild(groupPosition, childPosition);
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_item_hotel_price_type, parent, false);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // When the first channel is flagged isSelfComProtolPrice and the app's package name
        // matches a fixed value (case-insensitive), the channel name gets a fixed prefix and
        // fake-bold text. Otherwise bold is cleared, so a recycled row does not stay bold.
        if(ratePlan.channels.get(0).isSelfComProtolPrice && convertView.getContext().getApplicationContext().getPackageName().equalsIgnoreCase("com.na517.lanvedor.lvcheng")){
            childViewHolder.priceTypeTV.setText("蓝湾"+ratePlan.logoN);
            childViewHolder.priceTypeTV.getPaint().setFakeBoldText(true);
        }else {
            childViewHolder.priceTypeTV.setText(ratePlan.logoN);
            childViewHolder.priceTypeTV.getPaint().setFakeBoldText(false);
        }
        // 渠道Icon
        if (StringUtils.isEmpty(ratePlan.logo)){
            // An empty logo hides the image rather than leaving the previous plan's logo visible
            // in a recycled row.
            childViewHolder.logoIV.setVisibility(View.GONE);
        }else {
            Na517ImageLoader.load(childViewHolder.logoIV, ratePlan.logo);
            childViewHolder.logoIV.setVisibility(View.VISIBLE);
        }
        //是否显示必保
        if(ratePlan.bookType == 1){
            // Only bookType 1 shows the guarantee tag.
            childViewHolder.sureHotelTV.setVisibility(View.VISIBLE);
        }else {
            childViewHolder.sureHotelTV.setVisibility(View.GONE);
        }
        // 是否含早，外宾，床型
        if (StringUtils.isEmpty(ratePlan.breakfDesc)) {
            // The first line joins breakfDesc, the foreiContent text and bedTypeDesc with spaces.
            // For example, texts B, F and D give "B F D". Without breakfDesc it starts at F, and
            // without bedTypeDesc nothing is appended.
            childViewHolder.firstTv.setText(HotelStringContactUtils.foreiContent(ratePlan));
        } else {
            childViewHolder.firstTv.setText(String.format(Locale.CHINA, "%s %s", ratePlan.breakfDesc, HotelStringContactUtils.foreiContent(ratePlan)));
        }
        if (StringUtils.isEmpty(ratePlan.bedTypeDesc)) {
            childViewHolder.firstTv.append("");
        } else {
            childViewHolder.firstTv.append(" " + ratePlan.bedTypeDesc);
        }

        if (StringUtils.isEmpty(ratePlan.planName)) {
            // Cleared explicitly so a recycled row does not keep an older plan name.
            childViewHolder.secondTv.setText("");
        } else {
            childViewHolder.secondTv.setText(ratePlan.planName);
        }
        // 退改类型
        if (ratePlan.cancel == 3) {
            // cancel 3 gets one badge background and every other value gets the other. The badge
            // text always comes from cancleType.
            childViewHolder.quitTypeTV.setBackgroundResource(R.drawable.shape_text_ticket_000000);
        } else {
            childViewHolder.quitTypeTV.setBackgroundResource(R.drawable.shape_text_ticket_55af48);
        }
        childViewHolder.quitTypeTV.setText(HotelStringContactUtils.cancleType(ratePlan));

        // 设置价格
        childViewHolder.mpriceTV.setText(mDecimalFormat.format(ratePlan.channels.get(0).price));
        // 价格按钮
        childViewHolder.dialogBookBTN.setBackgroundResource(0);
        //已满房或没有库存滑到为灰色，点击显示“已预订完”
        if (mRoomInfos.get(groupPosition).num==0 || ratePlan.channels.get(0).status==2) {
            // A plan counts as sold out when its room's num is 0 or its first channel's status is
            // 2; the click handler uses the same test. The button stays clickable here, but its
            // background is greyed and the label reads sold out.
            childViewHolder.dialogBookBTN.setBackgroundResource(R.drawable.shape_dcdcdd_enable);
            childViewHolder.payTypeTV.setTextColor(mContext.getResources().getColor(R.color.color_949494));
            childViewHolder.mpriceTV.setTextColor(mContext.getResources().getColor(R.color.color_949494));
            childViewHolder.dollarTV.setTextColor(mContext.getResources().getColor(R.color.color_949494));
            childViewHolder.payTypeTV.setText("已订完");
        } else {
            childViewHolder.dialogBookBTN.setBackgroundResource(R.drawable.shape_primary_auxiliary_color_small);
            // The skin colour is applied only when the background is a GradientDrawable; any other
            // drawable type keeps its resource colour.
            Drawable drawable = childViewHolder.dialogBookBTN.getBackground();
            if(drawable instanceof GradientDrawable) {
                GradientDrawable myGrad = (GradientDrawable) drawable;
                myGrad.setColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.primary_auxiliary_color));
            }
            // payType 2 and 3 get a fixed green label colour, and all other pay types use the skin
            // amount colour.
            if (ratePlan.payType == 2 || ratePlan.payType == 3) {
                childViewHolder.payTypeTV.setTextColor(mContext.getResources().getColor(R.color.color_55af48));
            } else {
                childViewHolder.payTypeTV.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.the_amount_of_the_font));
            }
            childViewHolder.mpriceTV.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.the_amount_of_the_font));
            childViewHolder.dollarTV.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.the_amount_of_the_font));
            childViewHolder.payTypeTV.setText(HotelStringContactUtils.payStyle(ratePlan));
        }
        if (mVoiceType == 2) {
            // The tag reads invoice from the room's first plan's first channel, not from this
            // row's plan, so every child of one group shows the same tag. invoice 0 and 1 each get
            // a label, and any other value hides the tag.
            final RoomInfo roomInfo = mRoomInfos.get(groupPosition);
            childViewHolder.ticketTypeTV.setVisibility(View.VISIBLE);
            childViewHolder.ticketTypeTV.setTextColor(mContext.getResources().getColor(R.color.color_119dee));
            childViewHolder.ticketTypeTV.setBackgroundResource(R.drawable.shape_text_border_119dee);
            if (roomInfo.plans.get(0).channels.get(0).invoice == 0) {
                childViewHolder.ticketTypeTV.setText("普票");
            } else if (roomInfo.plans.get(0).channels.get(0).invoice == 1) {
                childViewHolder.ticketTypeTV.setText("专票");
            } else {
                childViewHolder.ticketTypeTV.setVisibility(View.GONE);
            }
        } else {
            childViewHolder.ticketTypeTV.setVisibility(View.GONE);
        }

        // 点击预订价格按钮
        childViewHolder.dialogBookBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on every bind, so a recycled row always acts on the
                // positions it was last bound with.
                CrashTrail.getInstance().onClickEventEnter(v, ExpandableListViewAdapter.class);
                MobclickAgent.onEvent(mContext,"FXLB_YD");
                // Same sold-out test as at bind time. It shows a 2000 ms toast and stops before
                // any order is started.
                if (mRoomInfos.get(groupPosition).num == 0 || ratePlan.channels.get(0).status==2) {
                    ToastUtils.showMessage("你预订的价格已订完", 2000);
                    return;
                }
                if (ratePlan.channels==null||ratePlan.channels.isEmpty()){
                    mView.showErrorMsg("渠道为空，请重新选择");
                    return;
                }
                // Room and plan are re-read from the captured positions, so the click acts on
                // whatever the list holds at click time.
                final RoomInfo roomInfo = mRoomInfos.get(groupPosition);
                final RatePlan plan = roomInfo.plans.get(childPosition);
                // payType 3 opens a bottom dialog. Cancel only dismisses it; confirm dismisses it
                // and then calls preCreateOrder with the plan's first channel. An analytics event
                // is logged each time the dialog is shown.
                if (plan.payType == 3) {
                    LayoutInflater inflater = (LayoutInflater.from(mContext));
                    View view = inflater.inflate(R.layout.hotel_dialog_guypay_confirm, null);
                    final AlertDialog mDialog = new AlertDialog.Builder(mContext, R.style.DialogBottomShowTheme)
                            .setCancelable(true)
                            .setView(view).show();
                    view.findViewById(R.id.hotel_payconfirm_cancle_guy).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, ExpandableListViewAdapter.class);
                            mDialog.dismiss();
                        }
                    });
                    view.findViewById(R.id.hotel_payconfirm_sure_guy)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CrashTrail.getInstance().onClickEventEnter(v, ExpandableListViewAdapter.class);
                                    mDialog.dismiss();
                                    mView.preCreateOrder(roomInfo, plan, plan.channels.get(0));
                                }
                            });
                    MobclickAgent.onEvent(mContext,"FXLB_CKXQ");
                } else {
                    // Every other pay type goes straight to preCreateOrder with the first channel.
                    mView.preCreateOrder(roomInfo, plan, plan.channels.get(0));
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Created once per inflated group row and stored as that row's tag.
     */
    static class GroupViewHolder {
        TextView roomTypeTV, bedAreaTV, bedCountTV, bedWidthTV, priceTV;
        SVGImageView expandIV;
        ImageView bookedAllIV;
        TextView dollarTV;

        GroupViewHolder(View view) {
            roomTypeTV = (TextView) view.findViewById(R.id.tv_room_type);
            bedAreaTV = (TextView) view.findViewById(R.id.tv_bed_area);
            bedCountTV = (TextView) view.findViewById(R.id.tv_bed_count);
            bedWidthTV = (TextView) view.findViewById(R.id.tv_bed_width);
            priceTV = (TextView) view.findViewById(R.id.tv_hotel_price);
            expandIV = (SVGImageView) view.findViewById(R.id.iv_expand);
            bookedAllIV = (ImageView) view.findViewById(R.id.iv_booked_all);
            dollarTV = (TextView) view.findViewById(R.id.tv_dollar);
        }
    }

    /**
     * Created once per inflated child row and stored as its tag. The dollar sign is looked up by
     * the same id as in the group holder, but inside the child layout.
     */
    static class ChildViewHolder {
        LinearLayout moreRoomServiceRV;
        LinearLayout dialogBookBTN;
        Na517ImageView logoIV;
        TextView priceTypeTV, firstTv, secondTv, quitTypeTV, mpriceTV, payTypeTV, ticketTypeTV, sureHotelTV;
        TextView dollarTV;

        ChildViewHolder(View view) {
            moreRoomServiceRV = (LinearLayout) view.findViewById(R.id.ll_more_room_info);
            dialogBookBTN = (LinearLayout) view.findViewById(R.id.ll_book);
            logoIV = (Na517ImageView) view.findViewById(R.id.iv_logo);
            priceTypeTV = (TextView) view.findViewById(R.id.tv_price_type);
            firstTv = (TextView) view.findViewById(R.id.tv_info_first);
            secondTv = (TextView) view.findViewById(R.id.tv_info_second);
            quitTypeTV = (TextView) view.findViewById(R.id.tv_quit_type);
            mpriceTV = (TextView) view.findViewById(R.id.tv_price);
            payTypeTV = (TextView) view.findViewById(R.id.tv_pay_type);
            ticketTypeTV = (TextView) view.findViewById(R.id.tv_ticket_type);
            sureHotelTV = (TextView) view.findViewById(R.id.tv_hotel_sure);
            dollarTV = (TextView) view.findViewById(R.id.tv_dollar);
        }
    }

    /**
     * 根据房型的信息来设置对应的checkedBoxSize
     * @param currentChoices
     */
    public void setCurrentChoicesArrayInfo(List<RoomInfo> currentChoices) {
        // Only the size of the passed list is used. A new boolean array is all false by Java
        // default, so every arrow starts in the collapsed icon state and any earlier choices are
        // dropped.
        this.currentChoices = new boolean[currentChoices.size()];
        for (boolean currentChoice : this.currentChoices) {
            currentChoice = false;
        }
    }

    /**
     * 改变显示箭头状态的方法（共有2种：显示和不显示）
     *
     * @param parentPosition 点击的头的位置
     */
    public void changeExpandedIcon(int parentPosition) {
        // Toggles the clicked entry and sets every other entry to false, so at most one entry is
        // true. For example, [false, true, false] with parentPosition 0 becomes [true, false,
        // false], and clicking 0 again gives all false. A position outside the array sets every
        // entry to false.
        for (int i = 0; i < currentChoices.length; i++) {
            if (i == parentPosition) {    //当点击当父项目时
                if (currentChoices[i]) {  //点击本身是展开的项目
                    currentChoices[i] = false;//点击本身的子项目，就是让本身即可
                } else {
                    currentChoices[i] = true;//点击本身展开子项目
                }
            } else {      //点击其他的父项目时，点击其他项目时就隐藏掉已被点击/展开的项目
                currentChoices[i] = false;
            }
        }
        // Only the icon state changes here; the redraw makes getGroupView pick the arrows up.
        notifyDataSetChanged();
    }

    public void setVoiceType(int voiceType) {
        this.mVoiceType = voiceType;
    }

}
