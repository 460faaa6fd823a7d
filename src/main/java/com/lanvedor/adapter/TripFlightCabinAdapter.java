/*
 * Binds each seat entry of one flight into a list row. Each row shows the class name, seats left,
 * an icon, the sale price and a price note. It can also show a round-trip total and, when a seat
 * has several policies, toggle boxes for choosing a supplier, a service provider or both. getView
 * builds those boxes through initCheckBoxView, and their handlers call showPolicyProvider and
 * setSelectedPolicy, which store the chosen policy's index in the seat's policyIndex; the price,
 * the order callback and the rules dialog all read the policy at that index. Tapping a row or its
 * rules link runs getBackChangeRule, which fills the shared mMatchTiketRuleInfo either locally or
 * from the server, then shows a dialog whose content getDialogContent builds from that field and
 * the chosen policy.
 */
package com.lanvedor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.activity.flight.TripFlightCabinSelectActivity;
import com.lanvedor.business.request.model.RescheduleRuleRequestParameter;
import com.lanvedor.business.response.model.CLBindInfo;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.MMatchTiketRuleInfo;
import com.lanvedor.business.response.model.PolicyInfo;
import com.lanvedor.business.response.model.SeatInfo;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.dialog.Na517DialogExchangeModel;
import com.lanvedor.dialog.Na517DialogManager;
import com.lanvedor.dialog.Na517DialogType;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.RefundEndorseModel;
import com.lanvedor.utils.GetRuleUtil;
import com.tools.common.util.SPUtils;
import com.lanvedor.widget.CheckReBox;
import com.epectravel.epec.trip.R;
import com.sobot.chat.utils.ScreenUtils;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.LogUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import support.Na517SkinManager;

/**
 * 单程机票舱位适配器
 */

public class TripFlightCabinAdapter extends BaseAdapter {
    //存储舱位实体类信息的数据列表
    private ArrayList<SeatInfo> mSeatInfos;
    //上下文对象
    private Context mContext;
    //内容填充器
    private LayoutInflater mInflater;
    //注册所在的Activity
    private ParentActivity activity;
    //创建订单的接口
    private GoCreateOrder mGoCreateOrder;
    //航班对象
    private FlightInfo mFlightInfo;
    //默认为0
    private int mTag = 0;
    //当前选中的舱位的实体对象
    private final SeatInfo intentSeatInfo;
    //往返航班的公共对象
    private final FlightInfo intentFlightInfo;
    //配置退改签的控制类对象
    private MMatchTiketRuleInfo mMatchTiketRuleInfo = new MMatchTiketRuleInfo();
    //往返的标示
    private int roundFlag = 0;
    //记录当前点击条目的位置
    public static int mPosition;
    /**
     * Casts the context to ParentActivity, for the loading dialog, and to
     * TripFlightCabinSelectActivity, to read the SeatInfo and cabininfo extras of its launching
     * intent, so any other kind of context throws ClassCastException here. The cabin list is held
     * by reference, so the caller's later changes to it show after notifyDataSetChanged. mTag
     * comes from shared preferences under BusinessPersonalTag, with 0 when the key is absent.
     */
    public TripFlightCabinAdapter(Context context, ArrayList<SeatInfo> cabins, GoCreateOrder goCreateOrder, FlightInfo flightInfo, int roundFlag) {
        //注册依附的Activity
        this.activity = (ParentActivity) context;
        //创建订单的接口
        this.mGoCreateOrder = goCreateOrder;
        //数据列表
        this.mSeatInfos = cabins;
        //上下文对象
        this.mContext = context;
        //航班对象
        this.mFlightInfo = flightInfo;
        //往返的标签
        this.roundFlag = roundFlag;
        //实例化填充容器mInflater
        mInflater = LayoutInflater.from(context);
        //默认的标签对象
        mTag = new SPUtils(context).getValue("BusinessPersonalTag", 0);
        //当前选中的舱位的实体对象
        intentSeatInfo = (SeatInfo) ((TripFlightCabinSelectActivity) mContext).getIntent().getSerializableExtra("SeatInfo");
        //往返航班的公共对象
        intentFlightInfo = (FlightInfo) ((TripFlightCabinSelectActivity) mContext).getIntent().getSerializableExtra("cabininfo");

    }

    @Override
    public int getCount() {
        // One row per seat entry; the list passed to the constructor must not be null.
        return mSeatInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the SeatInfo itself, so callers cast the Object back to SeatInfo.
        return mSeatInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the seat.
        return position;
    }

    /**
     * Builds one row in a fixed order: the box lists are rebuilt for this seat first, because both
     * selector sections and setSelectedPolicy read them; the prices, click handlers, class name
     * and round-trip total come after. Binding writes isApplyResponse, isProviderResponse and
     * policyIndex on the SeatInfo, so drawing a row can change which policy a later order or rules
     * tap uses.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //舱位实体对象
        final SeatInfo mSeatInfo = mSeatInfos.get(position);
        //舱位视图的装载器
        ViewHolder holder;
        // Inflates only when the list has no recycled view; the holder keeps every child lookup
        // and is stored as the view's tag so the else branch can get it back.
        if (convertView == null) {
            //装载器对象
            holder = new ViewHolder();
            //获取布局文件
            convertView = mInflater.inflate(R.layout.tripflightcabinselect_item, null);
            //退改签
            holder.mBackmealdetail = (TextView) convertView.findViewById(R.id.backmealdetail_tx);
            //舱位logo
            holder.mImageView = (Na517ImageView) convertView.findViewById(R.id.image_view);
            //舱位等级
            holder.mCabinleval = (TextView) convertView.findViewById(R.id.cabinleval_tx);
            //剩余票数
            holder.mRemainticket = (TextView) convertView.findViewById(R.id.remainticket);
            //舱位价格
            holder.mTicketprice = (TextView) convertView.findViewById(R.id.tickeprice);
            //创建订单的包裹线性布局
            holder.mGoCreateOrderLayout = (LinearLayout) convertView.findViewById(R.id.order_layout);
            //价格线性布局
            holder.mOrderPriceLayout = (LinearLayout) convertView.findViewById(R.id.ll_price_layout);
            //原价包裹布局
            holder.mOriginalPriceLayout = (LinearLayout) convertView.findViewById(R.id.layout_original_price);
            //原价
            holder.mOriginalPriceTv = (TextView) convertView.findViewById(R.id.tv_original_price);
            //优惠
            holder.mPreferentalTv = (TextView) convertView.findViewById(R.id.tv_preferental);
            //单程的优惠及协议
            holder.mDiscountAndXieYiTv = (TextView) convertView.findViewById(R.id.tv_discount_xieyi);
            //往返总价
            holder.mRoundTotalPriceTv = (TextView) convertView.findViewById(R.id.tv_round_price);
            //往返的优惠及协议
            holder.mDiscountRoundXieyiTv = (TextView) convertView.findViewById(R.id.tv_discount_round_xieyi);
            //多协议布局包裹
            holder.mMultiShowLayout = (LinearLayout) convertView.findViewById(R.id.ll_multi_show);

            // Supplier parts are used for ShowType 3 or 4, provider parts for ShowType 2 or 4.
            holder.mApplyerTipLayout = (LinearLayout) convertView.findViewById(R.id.ll_multi_applyer);// "申请"
            holder.mApplyerSelectLayout = (LinearLayout) convertView.findViewById(R.id.ll_multi_applyer_select);// "申请"
            holder.mProviderTipLayout = (LinearLayout) convertView.findViewById(R.id.ll_multi_provider);// "服务"
            holder.mProviderSelectLayout = (LinearLayout) convertView.findViewById(R.id.ll_multi_provider_select);// "服务"

            // These two text views show the current supplier and provider; tapping them opens or
            // closes the matching select layout.
            holder.mApplyerShow = (TextView) convertView.findViewById(R.id.tv_selected_applyer);
            holder.mProviderShow = (TextView) convertView.findViewById(R.id.tv_selected_provider);

            convertView.setTag(holder);
        } else {
            // A recycled holder still carries the boxes of the row it last showed, which the next
            // lines clear.
            holder = (ViewHolder) convertView.getTag();
        }
        // Cleared before initCheckBoxView because the holder is reused across positions; without
        // this, boxes from earlier rows would pile up and be matched against this seat's policy
        // names.
        holder.checkApplyBoxList.clear();
        holder.checkBoxList.clear();
        //初始化
        initCheckBoxView(holder, mSeatInfo);
        // The multi-policy layout needs a non-empty policy list and a ShowType above 1; in every
        // other case both response flags are cleared and the select layouts hidden, so taps on the
        // name views do nothing.
        if (mSeatInfo.PolicyInfo != null && !mSeatInfo.PolicyInfo.isEmpty() && mSeatInfo.ShowType > 1) {

            // Gives the order button a fixed 56 by 40 dp box pinned top right with 10 dp side
            // margins, with 1 dp padding, and places the price block to its left.
            RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(DisplayUtil.dp2px(56), DisplayUtil.dp2px(40));
            parm.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            parm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            parm.leftMargin = DisplayUtil.dp2px(10);
            parm.rightMargin = DisplayUtil.dp2px(10);
            int paddingOrder = DisplayUtil.dp2px(1);
            holder.mGoCreateOrderLayout.setGravity(Gravity.CENTER);
            holder.mGoCreateOrderLayout.setPadding(paddingOrder, paddingOrder, paddingOrder, paddingOrder);
            holder.mGoCreateOrderLayout.setLayoutParams(parm);

            RelativeLayout.LayoutParams parmPrice = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            parmPrice.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // LEFT_OF takes the order layout's id, which it has from the inflated layout.
            parmPrice.addRule(RelativeLayout.LEFT_OF, holder.mGoCreateOrderLayout.getId());
            holder.mOrderPriceLayout.setGravity(Gravity.CENTER);
            holder.mOrderPriceLayout.setLayoutParams(parmPrice);

            // A flag is true when the list does not hold exactly one name; the click listeners
            // below check it before opening a selector. Example: one supplier name gives
            // isApplyResponse false, so tapping the supplier text is ignored. An empty list also
            // gives true here, but the branch at the empty-list check clears it again.
            if (mSeatInfo.applyerInfo.size() == 1) {
                mSeatInfo.isApplyResponse = false;
            } else {
                mSeatInfo.isApplyResponse = true;
            }

            if (mSeatInfo.providerInfo.size() == 1) {
                mSeatInfo.isProviderResponse = false;
            } else {
                mSeatInfo.isProviderResponse = true;
            }

            // The click listeners compare this tag with the position captured for this binding, so
            // a recycled row that skipped this branch keeps an older tag and ignores taps.
            holder.mApplyerShow.setTag(position);
            holder.mProviderShow.setTag(position);

            // Removing the old children is what lets the loops below add this seat's boxes, as
            // they run only on an empty select layout; both selectors start closed.
            holder.mApplyerSelectLayout.removeAllViews();
            holder.mApplyerSelectLayout.setVisibility(View.GONE);
            holder.mProviderSelectLayout.removeAllViews();
            holder.mProviderSelectLayout.setVisibility(View.GONE);

            initMultiShow(holder, mSeatInfo);// 初始化多协议用户

            // Picks the first policy to use. ShowType 4 with more than one supplier narrows the
            // provider boxes to the first supplier's providers; ShowType 2 matches the first
            // provider name against ServiceProviderName; every other case matches the first
            // supplier name. For ShowType 4 with a single supplier, the checked provider box,
            // which initCheckBoxView made the first one, gives the second name to match.
            if (!mSeatInfo.applyerInfo.isEmpty()) {
                if (mSeatInfo.ShowType == 4 && mSeatInfo.applyerInfo.size() > 1) {// 有多个供应商时显示对应的服务商
                    showPolicyProvider(holder, mSeatInfo, mSeatInfo.applyerInfo.get(0));
                } else if (mSeatInfo.ShowType == 2 && !mSeatInfo.providerInfo.isEmpty()) {
                    setSelectedPolicy(mSeatInfo, mSeatInfo.ShowType, mSeatInfo.providerInfo.get(0).toString(), mSeatInfo.PolicyInfo, holder.checkApplyBoxList);
                } else {
                    setSelectedPolicy(mSeatInfo, mSeatInfo.ShowType, mSeatInfo.applyerInfo.get(0).toString(), mSeatInfo.PolicyInfo, holder.checkBoxList);
                }
            } else {
                // With no supplier names policyIndex is left as it was; the provider section below
                // can still turn isProviderResponse back on.
                mSeatInfo.isApplyResponse = false;
                mSeatInfo.isProviderResponse = false;
                holder.mProviderSelectLayout.setVisibility(View.GONE);
                holder.mApplyerSelectLayout.setVisibility(View.GONE);
            }
        } else {
            mSeatInfo.isApplyResponse = false;
            mSeatInfo.isProviderResponse = false;
            holder.mProviderSelectLayout.setVisibility(View.GONE);
            holder.mApplyerSelectLayout.setVisibility(View.GONE);
        }
        // The strip shows only when at least one box list has two or more boxes; ShowType 2 shows
        // the service-provider label and 3 the supplier label, while ShowType 4 leaves both labels
        // as they were.
        if (mSeatInfo.ShowType > 1 && (holder.checkBoxList.size() > 1 || holder.checkApplyBoxList.size() > 1)) {
            holder.mMultiShowLayout.setVisibility(View.VISIBLE);
            //显示多协议（2显示为服务供应商，3显示为供应商）
            if (mSeatInfo.ShowType == 2) {
                holder.mMultiShowLayout.findViewById(R.id.tv_multi_service_provider).setVisibility(View.VISIBLE);
                holder.mMultiShowLayout.findViewById(R.id.tv_multi_supplyer).setVisibility(View.GONE);

            } else if (mSeatInfo.ShowType == 3) {
                holder.mMultiShowLayout.findViewById(R.id.tv_multi_supplyer).setVisibility(View.VISIBLE);
                holder.mMultiShowLayout.findViewById(R.id.tv_multi_service_provider).setVisibility(View.GONE);
            }
        } else {
            holder.mMultiShowLayout.setVisibility(View.GONE);
        }

        // The supplier name view starts with the first supplier. With one name the arrow is
        // removed and taps are ignored; with several, the arrow is shown and the supplier boxes
        // are put into the select layout.
        if (!mSeatInfo.applyerInfo.isEmpty() && (3 == mSeatInfo.ShowType || 4 == mSeatInfo.ShowType)) {
            holder.mApplyerTipLayout.setVisibility(View.VISIBLE);
            holder.mApplyerShow.setVisibility(View.VISIBLE);
            holder.mApplyerShow.setText(mSeatInfo.applyerInfo.get(0));
            if (mSeatInfo.applyerInfo.size() == 1) {
                holder.mApplyerShow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mSeatInfo.isApplyResponse = false;
            } else {
                mSeatInfo.isApplyResponse = true;
                holder.mApplyerShow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_arrow, 0);
                // Boxes are added only when the layout has no children and there are two or more;
                // a box starts checked when its text equals the shown name, so the first
                // supplier's box is the selected one.
                if (holder.mApplyerSelectLayout.getChildCount() == 0 && holder.checkApplyBoxList.size() > 1) {
                    for (int i = 0; i < holder.checkApplyBoxList.size(); i++) {
                        CheckReBox checkReBox = holder.checkApplyBoxList.get(i);
                        if (checkReBox.getText().toString().equals(holder.mApplyerShow.getText().toString())) {
                            checkReBox.setChecked(true);
                            checkReBox.setAutoEnable(true);
                            checkReBox.setTextColor(mContext.getResources().getColor(R.color.white));
                        } else {
                            checkReBox.setChecked(false);
                            checkReBox.setAutoEnable(false);
                            checkReBox.setTextColor(mContext.getResources().getColor(R.color.color_ff9133));
                        }
                        // Final copies let the anonymous listener capture this seat and holder.
                        final SeatInfo seatInfo = mSeatInfo;
                        final ViewHolder holder1 = holder;
                        checkReBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Unchecking a box only clears its auto-enable state; all work
                                // happens when a box becomes checked. The loop below unchecks the
                                // other boxes, which calls this listener again with isChecked
                                // false, so those calls do nothing more.
                                CheckReBox checkReBox1 = (CheckReBox) buttonView;
                                checkReBox1.setAutoEnable(false);
                                LogUtils.e("checkBoxContent", "isChecked: " + isChecked);
                                if (isChecked) {
                                    for (int i = 0; i < holder1.checkApplyBoxList.size(); i++) {
                                        CheckReBox checkBox = holder1.checkApplyBoxList.get(i);
                                        LogUtils.e("checkBoxContent", "content: " + buttonView.getText().toString());
                                        // Boxes are matched by text, so two boxes with equal names
                                        // are treated alike.
                                        if (checkBox.getText().equals(buttonView.getText())) {
                                            holder1.mApplyerShow.setText(buttonView.getText());
                                            LogUtils.e("checkBoxContent", "first CheckBox: ");
                                            checkBox.setAutoEnable(true);
                                            checkBox.setTextColor(mContext.getResources().getColor(R.color.white));
                                        } else {
                                            LogUtils.e("checkBoxContent", "second CheckBox: ");
                                            checkBox.setAutoEnable(false);
                                            checkBox.setChecked(false);
                                            checkBox.setTextColor(mContext.getResources().getColor(R.color.color_ff9133));
                                        }
                                    }
                                    // After a supplier change, ShowType 4 narrows the provider
                                    // boxes to that supplier's providers, which changes visibility
                                    // and checks but not policyIndex; ShowType 3 looks up the
                                    // first policy whose SupplierName equals the chosen name and
                                    // stores its index.
                                    if (mSeatInfo.ShowType == 4) {
                                        showPolicyProvider(holder1, seatInfo, buttonView.getText().toString());
                                    } else {
                                        setSelectedPolicy(seatInfo, mSeatInfo.ShowType, buttonView.getText().toString(), seatInfo.PolicyInfo, holder1.checkBoxList);
                                    }

                                }
                            }
                        });
                        holder.mApplyerSelectLayout.addView(checkReBox);
                    }
                } else {
                    // When no boxes were added in this pass, the selector stays closed.
                    holder.mApplyerSelectLayout.setVisibility(View.GONE);
                    if (holder.mApplyerShow.getCompoundDrawables()[2] != null) {
                        holder.mApplyerShow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_arrow, 0);
                    } else {
                        holder.mApplyerShow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
            }
        } else {
            holder.mApplyerTipLayout.setVisibility(View.GONE);
            holder.mApplyerShow.setVisibility(View.GONE);
        }

        // Provider section for ShowType 2 or 4, built like the supplier one but from checkBoxList.
        if (!mSeatInfo.providerInfo.isEmpty() && (2 == mSeatInfo.ShowType || 4 == mSeatInfo.ShowType)) {
            holder.mProviderTipLayout.setVisibility(View.VISIBLE);
            holder.mProviderShow.setVisibility(View.VISIBLE);
            holder.mProviderShow.setText(mSeatInfo.providerInfo.get(0));
            if (mSeatInfo.providerInfo.size() == 1) {
                holder.mProviderShow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mSeatInfo.isProviderResponse = false;
            } else {
                holder.mProviderShow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_arrow, 0);
                mSeatInfo.isProviderResponse = true;
                // Boxes are added only when the layout has no children and there are two or more
                // provider boxes.
                if (holder.mProviderSelectLayout.getChildCount() == 0 && holder.checkBoxList.size() > 1) {
                    for (int i = 0; i < holder.checkBoxList.size(); i++) {
                        CheckReBox checkReBox = holder.checkBoxList.get(i);
                        if (checkReBox.getText().toString().equals(holder.mProviderShow.getText().toString())) {
                            checkReBox.setChecked(true);
                            checkReBox.setAutoEnable(true);
                            checkReBox.setTextColor(mContext.getResources().getColor(R.color.white));
                        } else {
                            checkReBox.setChecked(false);
                            checkReBox.setAutoEnable(false);
                            checkReBox.setTextColor(mContext.getResources().getColor(R.color.color_ff9133));
                        }
                        final SeatInfo seatInfo = mSeatInfo;
                        final ViewHolder holder1 = holder;
                        checkReBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Checking a provider sets the shown name and looks up the policy:
                                // ShowType 2 matches ServiceProviderName alone, while ShowType 4
                                // takes the checked supplier box as the second name, so one policy
                                // must carry both.
                                CheckReBox checkReBox = (CheckReBox) buttonView;
                                checkReBox.setAutoEnable(false);
                                if (isChecked) {
                                    for (int i = 0; i < holder1.checkBoxList.size(); i++) {
                                        CheckReBox checkBox = holder1.checkBoxList.get(i);
                                        if (checkBox.getText().equals(buttonView.getText())) {
                                            holder1.mProviderShow.setText(buttonView.getText());
                                            // Calling setChecked(true) on the box that is already
                                            // checked changes no state, so this listener does not
                                            // run again.
                                            checkBox.setChecked(true);
                                            checkBox.setAutoEnable(true);
                                            checkBox.setTextColor(mContext.getResources().getColor(R.color.white));
                                            setSelectedPolicy(seatInfo, mSeatInfo.ShowType, buttonView.getText().toString(), seatInfo.PolicyInfo, holder1.checkApplyBoxList);

                                        } else {
                                            checkBox.setChecked(false);
                                            checkBox.setAutoEnable(false);
                                            checkBox.setTextColor(mContext.getResources().getColor(R.color.color_ff9133));
                                        }
                                    }
                                }
                            }
                        });
                        holder.mProviderSelectLayout.addView(checkReBox);
                    }
                } else {
                    holder.mProviderSelectLayout.setVisibility(View.GONE);
                    if (holder.mProviderShow.getCompoundDrawables()[2] != null) {
                        holder.mProviderShow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_arrow, 0);
                    } else {
                        holder.mProviderShow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
            }
            // Runs after the provider boxes were added, so for ShowType 4 it can hide providers
            // that the first supplier's policies do not name and reset isProviderResponse from how
            // many remain.
            if (mSeatInfo.ShowType == 4 && !mSeatInfo.applyerInfo.isEmpty()) {
                showPolicyProvider(holder, mSeatInfo, mSeatInfo.applyerInfo.get(0));
            }
        } else {
            holder.mProviderTipLayout.setVisibility(View.GONE);
            holder.mProviderShow.setVisibility(View.GONE);
        }

        // Both listeners toggle a selector only when the view's tag equals this binding's position
        // and the seat's response flag is set; opening shows the up arrow, closing shows the down
        // arrow again.
        final ViewHolder holder1 = holder;
        holder.mApplyerShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the tap for crash tracking before handling it.
                CrashTrail.getInstance().onClickEventEnter(view, TripFlightCabinAdapter.class);
                LogUtils.e("supplier cabin clicked show:" + position + "__tag:" + holder1.mApplyerShow.getTag());

                if (position == (Integer) holder1.mApplyerShow.getTag() && mSeatInfo.isApplyResponse) {
                    if (holder1.mApplyerSelectLayout.getVisibility() == View.GONE) {
                        holder1.mApplyerShow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.white_arrow_up, 0);
                        holder1.mApplyerSelectLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder1.mApplyerShow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_arrow, 0);
                        holder1.mApplyerSelectLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        holder.mProviderShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, TripFlightCabinAdapter.class);
                LogUtils.e("server cabin clicked show:" + position + "__tag:" + holder1.mProviderShow.getTag());

                if (position == (Integer) holder1.mProviderShow.getTag() && mSeatInfo.isProviderResponse) {
                    if (holder1.mProviderSelectLayout.getVisibility() == View.GONE) {
                        holder1.mProviderShow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.white_arrow_up, 0);
                        holder1.mProviderSelectLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder1.mProviderShow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_arrow, 0);
                        holder1.mProviderSelectLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        //判断是否显示原价和优惠
        if (mSeatInfo.IsShowPubPriceAndDisPtg == 1) {
            // The published price and discount text appear only when the flag equals 1 and are
            // shown as received.
            holder.mOriginalPriceLayout.setVisibility(View.VISIBLE);
            holder.mOriginalPriceTv.setText("原价￥" + mSeatInfo.PubPrice);
            holder.mPreferentalTv.setText("优惠" + mSeatInfo.DiscountPercentage);
        } else {
            holder.mOriginalPriceLayout.setVisibility(View.GONE);
        }
        //显示价格说明（以"|"分隔的两部分）
        if (mSeatInfo.PriceExplain != null && !"".equals(mSeatInfo.PriceExplain)) {
            // PriceExplain holds up to two parts split by a pipe; the first is coloured orange and
            // the second is added after a space. Example: A|B shows an orange A, a space and B; |B
            // shows a space and B; A with no pipe shows only the orange A.
            String[] infos = mSeatInfo.PriceExplain.split("\\|");
            // The one-way view is used unless roundFlag is 2, or roundFlag is 1 with a non-zero
            // RtTotalMinPrice on the intent's flight; those cases use the round-trip view instead.
            if (roundFlag != 2 && !(roundFlag == 1 && intentFlightInfo != null && intentFlightInfo.RtTotalMinPrice != 0)) {
                holder.mDiscountAndXieYiTv.setVisibility(View.VISIBLE);
                holder.mDiscountRoundXieyiTv.setVisibility(View.GONE);
                // A blank first part sets empty text, so the append below starts from an empty
                // view rather than the last row's text.
                if (!"".equals(infos[0].trim())) {
                    holder.mDiscountAndXieYiTv.setText(SpannableStringUtils.setTextColor(infos[0], mContext.getResources().getColor(R.color.color_ff9133)));
                } else {
                    holder.mDiscountAndXieYiTv.setText("");
                }

                if (infos.length > 1 && !"".equals(infos[1].trim())) {
                    holder.mDiscountAndXieYiTv.append(" " + infos[1]);
                } else {
                    holder.mDiscountAndXieYiTv.append("");
                }
            } else {
                holder.mDiscountRoundXieyiTv.setVisibility(View.VISIBLE);
                holder.mDiscountAndXieYiTv.setVisibility(View.GONE);
                if (!"".equals(infos[0].trim())) {
                    holder.mDiscountRoundXieyiTv.setText(SpannableStringUtils.setTextColor(infos[0], mContext.getResources().getColor(R.color.color_ff9133)));
                } else {
                    holder.mDiscountRoundXieyiTv.setText("");
                }

                if (infos.length > 1 && !"".equals(infos[1].trim())) {
                    holder.mDiscountRoundXieyiTv.append(" " + infos[1]);
                } else {
                    holder.mDiscountRoundXieyiTv.append("");
                }
            }
        } else {
            holder.mDiscountAndXieYiTv.setVisibility(View.GONE);
            holder.mDiscountRoundXieyiTv.setVisibility(View.GONE);
        }
        //显示剩余票数
        if (mSeatInfo.SeatNum < 9) {
            // Fewer than 9 seats are shown as a count, for example 3 shows 剩3张; 9 or more hides
            // the label.
            holder.mRemainticket.setText("剩" + mSeatInfo.SeatNum + "张");
            holder.mRemainticket.setVisibility(View.VISIBLE);
        } else {
            holder.mRemainticket.setVisibility(View.GONE);
        }
        //加载舱位logo
        if (!StringUtils.isEmpty(mSeatInfo.IconUrl)) {
            holder.mImageView.setVisibility(View.VISIBLE);
            // For one package name the icon URL's host prefix is swapped for another before
            // loading; other builds load the URL unchanged.
            if (mContext.getPackageName().equals("com.na517.lanvedor.donghange")) {
                Na517ImageLoader.loadNoDefaultImage(holder.mImageView, mSeatInfo.IconUrl.replace("http://www.static-host.example", "https://airline-portal.example:12130"));
            } else {
                Na517ImageLoader.loadNoDefaultImage(holder.mImageView, mSeatInfo.IconUrl);
            }
        } else {
            holder.mImageView.setVisibility(View.GONE);
        }
        //显示价格
        holder.mTicketprice.setText(SpannableStringUtils.setRangeSizeText("￥" + StringUtils.subZeroAndDot(String.valueOf(mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).SalePrice)), (int) (12 * DisplayUtil.DENSITY), 0, 1));
        //点击了退改签
        holder.mBackmealdetail.setOnClickListener(new View.OnClickListener() {//退改签

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TripFlightCabinAdapter.class);
                // mPosition is static, so it is shared by all instances of this adapter and keeps
                // the last tapped row.
                mPosition = position;
                // Reads the seat from the list at tap time; its policyIndex reflects any supplier
                // or provider picked since binding.
                getBackChangeRule(mSeatInfos.get(position));
            }
        });
        //点击了舱位条目，同样获取退改签规则
        convertView.setOnClickListener(new View.OnClickListener() {

            // A tap anywhere on the row opens the same rules dialog as the rules link.
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TripFlightCabinAdapter.class);
                mPosition = position;
                getBackChangeRule(mSeatInfos.get(position));
            }
        });


        //根据标签显示舱位等级
        if (mTag == 1) {
            //判断是否有绑定产品
            if (mSeatInfo.CLBindInfos != null && mSeatInfo.CLBindInfos.size() > 0) {
                //绑定的实体类对象
                CLBindInfo bindInfo = mSeatInfo.CLBindInfos.get(0);
                //创建StringBuilder实例
                StringBuilder builder = new StringBuilder();
                builder.append(bindInfo.ProductPrice);
                switch (bindInfo.ProductType) {
                    case 1:
                        builder.append("保险");
                        break;
                    case 2:
                        builder.append("酒店");
                        break;
                    case 3:
                        builder.append("优惠券");
                        break;
                    default:
                        break;
                }

                if (bindInfo.BindNum > 0) {
                    builder.append("+");
                }
                SpannableString ss = new SpannableString(builder.toString());
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), builder.toString().length() - 3, builder.toString().length() - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);//改变文字颜色

            }
            // Both tag values set the same class name text.
            holder.mCabinleval.setText(mSeatInfo.SeatClassNewName);
        } else {
            holder.mCabinleval.setText(mSeatInfo.SeatClassNewName);
        }
        //点击创建订单
        holder.mGoCreateOrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TripFlightCabinAdapter.class);
                // Copies policyIndex from the seat captured at binding onto the list entry at this
                // position; both are the same object unless the list changed after binding.
                mSeatInfos.get(position).policyIndex = mSeatInfo.policyIndex;
                // The callback gets the whole SeatInfo; the chosen policy is the one at its
                // policyIndex.
                mGoCreateOrder.goCreateOrder(mSeatInfos.get(position));
            }
        });

        // An empty string means no total line. roundFlag 2 adds this seat's chosen sale price to
        // the intent seat's chosen one; roundFlag 1 swaps the flight's minimum price inside the
        // round-trip minimum for this seat's price. Example: RtTotalMinPrice 1500, FlightMinPrice
        // 600 and a sale price of 720 give (int)(1500 - 600 + 720) = 1620. The int cast drops any
        // fraction, so 1620.8 becomes 1620.
        String totalPrice = "";
        if (roundFlag == 2) {
            if (intentSeatInfo != null && intentSeatInfo.PolicyInfo != null && !intentSeatInfo.PolicyInfo.isEmpty()) {
                totalPrice = (int) (mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).SalePrice + intentSeatInfo.PolicyInfo.get(intentSeatInfo.policyIndex).SalePrice) + "";
            }
        } else if (roundFlag == 1) {
            if (intentFlightInfo != null && intentFlightInfo.RtTotalMinPrice != 0) {
                totalPrice = (int) (intentFlightInfo.RtTotalMinPrice - intentFlightInfo.FlightMinPrice + mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).SalePrice) + "";
            }
        }

        if (!StringUtils.isEmpty(totalPrice)) {
            holder.mRoundTotalPriceTv.setVisibility(View.VISIBLE);
            // Span offsets: index 0 is the yuan sign at 11 dip, indices 1 up to
            // totalPrice.length() are the digits at 12 dip, and the colour covers both. Example:
            // totalPrice 1620 gives a five-character string coloured over 0 to 5 and sized 12 dip
            // over 1 to 5.
            SpannableString doublePriceSpannableString = new SpannableString("￥" + totalPrice);
            doublePriceSpannableString.setSpan(
                    new ForegroundColorSpan(Na517SkinManager.getColorArgbByContext(mContext, R.color.the_amount_of_the_font)),
                    0, totalPrice.length() + 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            doublePriceSpannableString.setSpan(new AbsoluteSizeSpan(11, true),
                    0, 1, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
            doublePriceSpannableString.setSpan(new AbsoluteSizeSpan(12, true),
                    1, totalPrice.length() + 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

            // The label's 12 dip span is INCLUSIVE_EXCLUSIVE, so text appended at its end is not
            // covered and the price keeps its own spans.
            SpannableStringBuilder doublePriceBuilder = new SpannableStringBuilder("往返总价 ");
            doublePriceBuilder.setSpan(new AbsoluteSizeSpan(12, true),
                    0, doublePriceBuilder.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            doublePriceBuilder.append(doublePriceSpannableString);

            holder.mRoundTotalPriceTv.setText(doublePriceBuilder);
        } else {
            holder.mRoundTotalPriceTv.setVisibility(View.GONE);
        }

        return convertView;
    }

    //存储所有的控件
    public class ViewHolder {
        /**
         * Provider boxes: filled for ShowType 2 and as the second group for ShowType 4.
         */
        List<CheckReBox> checkBoxList = new ArrayList<>();
        /**
         * Supplier boxes: filled for ShowType 3 and as the first group for ShowType 4.
         */
        List<CheckReBox> checkApplyBoxList = new ArrayList<>();
        //控件对象
        TextView mBackmealdetail, mCabinleval, mRemainticket, mTicketprice, mPreferentalTv;
        //logo图片
        Na517ImageView mImageView;
        //创建订单
        LinearLayout mGoCreateOrderLayout;
        //价格布局
        LinearLayout mOrderPriceLayout;
        //原价包裹布局
        LinearLayout mOriginalPriceLayout;
        //原价
        TextView mOriginalPriceTv;
        //单程的优惠协议
        TextView mDiscountAndXieYiTv;
        //往返总价
        TextView mRoundTotalPriceTv;
        //往返的优惠协议
        TextView mDiscountRoundXieyiTv;
        //多协议布局包裹
        LinearLayout mMultiShowLayout;

        LinearLayout mApplyerTipLayout;
        LinearLayout mApplyerSelectLayout;
        TextView mApplyerShow;

        LinearLayout mProviderTipLayout;
        LinearLayout mProviderSelectLayout;
        TextView mProviderShow;
    }

    //初始化checkBox
    private void initCheckBoxView(ViewHolder holder, SeatInfo seatInfo) {
        // Makes one toggle box per name and adds it to checkApplyBoxList or checkBoxList; the
        // boxes are not yet in any layout. The first box of each group starts checked in white,
        // later ones unchecked in orange. ShowType 2 needs providers and ShowType 3 needs
        // suppliers; ShowType 4 needs suppliers, and any other case makes no boxes. Example:
        // ShowType 4 with suppliers S1, S2 and provider P1 gives checked S1, unchecked S2 in the
        // supplier list and checked P1 in the provider list.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height = PixelUtil.dp2px(mContext, 20);
        int margin = PixelUtil.dp2px(mContext, 3);

        List<List<String>> infos = new ArrayList<>();
        //（2显示为服务供应商，3显示为供应商，4两者都显示） 根据显示类型添加
        if (seatInfo.ShowType == 2 && !seatInfo.providerInfo.isEmpty()) {
            infos.add(seatInfo.providerInfo);
        } else if (seatInfo.ShowType == 3 && !seatInfo.applyerInfo.isEmpty()) {
            infos.add(seatInfo.applyerInfo);
        } else if (seatInfo.ShowType == 4) {
            if (seatInfo.applyerInfo.isEmpty()) {
                return;
            }
            infos.add(seatInfo.applyerInfo);
            infos.add(seatInfo.providerInfo);
        } else {
            return;
        }

        //遍历infos
        for (int i = 0; i < infos.size(); i++) {
            for (int j = 0; j < infos.get(i).size(); j++) {
                CheckReBox checkBox = new CheckReBox(mContext);
                if (j != 0) {
                    params.setMargins(margin, 0, 0, 0);
                    checkBox.setTextColor(mContext.getResources().getColor(R.color.color_ff9133));
                    checkBox.setChecked(false);
                    checkBox.setAutoEnable(false);
                } else {
                    checkBox.setTextColor(mContext.getResources().getColor(R.color.white));
                    checkBox.setChecked(true);
                    checkBox.setAutoEnable(true);
                }

                checkBox.setPadding(margin, 0, margin, margin);
                checkBox.setLayoutParams(params);
                checkBox.setText(infos.get(i).get(j));
                checkBox.setGravity(Gravity.CENTER);
                checkBox.setButtonDrawable(null);
                checkBox.setBackgroundResource(R.drawable.rbtn_ff9133_select_bg);

                // For ShowType 4 the group index decides the list: group 0, the suppliers, goes to
                // checkApplyBoxList and group 1, the providers, to checkBoxList.
                if (seatInfo.ShowType == 3) {
                    holder.checkApplyBoxList.add(checkBox);
                } else if (seatInfo.ShowType == 2) {
                    holder.checkBoxList.add(checkBox);
                } else if (seatInfo.ShowType == 4) {
                    if (i == 0) {
                        holder.checkApplyBoxList.add(checkBox);
                    } else {
                        holder.checkBoxList.add(checkBox);
                    }
                }
            }
        }
    }

    //初始化多协议
    private void initMultiShow(ViewHolder holder, SeatInfo seatInfo) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);//线性布局参数对象
        params.height = (int) ScreenUtils.dpToPixel(mContext, 20);//高度
        int margin = (int) ScreenUtils.dpToPixel(mContext, 3);//外边距

        if (!holder.checkBoxList.isEmpty()) {
            for (int i = 0; i < holder.checkBoxList.size(); i++) {
                CheckReBox checkBox = new CheckReBox(mContext);//创建定制复选框
                if (i != 0) {
                    params.setMargins(margin, 0, 0, 0);
                    checkBox.setTextColor(mContext.getResources().getColor(R.color.color_ff9133));
                    checkBox.setChecked(false);
                    checkBox.setAutoEnable(false);
                } else {
                    checkBox.setTextColor(mContext.getResources().getColor(R.color.white));
                    checkBox.setChecked(true);
                    checkBox.setAutoEnable(true);
                }
            }
        }

        if (!holder.checkApplyBoxList.isEmpty()) {
            for (int i = 0; i < holder.checkApplyBoxList.size(); i++) {
                CheckReBox checkBox = new CheckReBox(mContext);
                if (i != 0) {
                    params.setMargins(margin, 0, 0, 0);
                    checkBox.setTextColor(mContext.getResources().getColor(R.color.color_ff9133));
                    checkBox.setChecked(false);
                    checkBox.setAutoEnable(false);
                } else {
                    checkBox.setTextColor(mContext.getResources().getColor(R.color.white));
                    checkBox.setChecked(true);
                    checkBox.setAutoEnable(true);
                }
            }
        }
    }

    /**
     * Narrows the provider boxes to names found as ServiceProviderName on policies whose
     * SupplierName equals the given supplier. The first match is checked, later matches are shown
     * unchecked and the others are hidden; when no policy matches, the boxes are left untouched.
     * The arrow and isProviderResponse show whether two or more matched, the provider selector is
     * closed, and policyIndex is not changed.
     */
    private void showPolicyProvider(ViewHolder holder, SeatInfo seatInfo, String applyer) {// 显示供应商对应的服务商
        List<String> serviceList = new ArrayList<>();// 放下级服务供应商

        int i;
        for (i = 0; i < seatInfo.PolicyInfo.size(); i++) {// 收集当前供应商政策下的服务商
            PolicyInfo policyInfo1 = seatInfo.PolicyInfo.get(i);
            if (applyer.equals(policyInfo1.SupplierName)) {
                if (!TextUtils.isEmpty(policyInfo1.ServiceProviderName)) {
                    serviceList.add(policyInfo1.ServiceProviderName);
                }
            }
        }

        // j counts the matches. Example: provider boxes P1, P2, P3 with supplier S's policies
        // naming P1 and P3 leave P1 checked, P3 shown unchecked, P2 hidden and j at 2, so the
        // arrow appears.
        int j = 0;
        for (i = 0; i < holder.checkBoxList.size(); i++) {// 显示服务商
            if (!serviceList.isEmpty()) {
                if (serviceList.contains(holder.checkBoxList.get(i).getText().toString())) {
                    if (j == 0) {
                        holder.checkBoxList.get(i).setChecked(true);
                        holder.checkBoxList.get(i).setAutoEnable(true);
                    } else {
                        holder.checkBoxList.get(i).setChecked(false);
                        holder.checkBoxList.get(i).setAutoEnable(false);
                    }
                    j++;
                    holder.checkBoxList.get(i).setVisibility(View.VISIBLE);
                } else {
                    holder.checkBoxList.get(i).setChecked(false);
                    holder.checkBoxList.get(i).setAutoEnable(false);
                    holder.checkBoxList.get(i).setVisibility(View.GONE);
                }
            }
        }

        TextView mTvProvider = (TextView) holder.mProviderTipLayout.findViewById(R.id.tv_selected_provider);
        // Zero or one match leaves nothing to choose, so the arrow is removed and taps on the
        // provider name are ignored.
        if (j <= 1) {
            mTvProvider.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            seatInfo.isProviderResponse = false;
        } else {
            mTvProvider.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_arrow, 0);
            seatInfo.isProviderResponse = true;
        }
        holder.mProviderSelectLayout.setVisibility(View.GONE);
    }

    /**
     * Stores in policyIndex the first policy that matches the chosen name and leaves it unchanged
     * when none does. ShowType 2 compares ServiceProviderName and ShowType 3 SupplierName. For
     * ShowType 4, the text of the checked box in the passed list, the last one if several are
     * checked, is the second name; without a checked box nothing matches.
     */
    private void setSelectedPolicy(SeatInfo mSeatInfo, int showType, String info, List<PolicyInfo> policyInfo, List<CheckReBox> checkBoxList) {
        String checkedText = "";
        if (showType == 4) {// 供应商与服务商同时显示
            for (int j = 0; j < checkBoxList.size(); j++) {// 取选中复选框的文本
                if (checkBoxList.get(j).isChecked()) {
                    checkedText = checkBoxList.get(j).getText().toString();
                }
            }
        }

        for (int i = 0; i < policyInfo.size(); i++) {
            PolicyInfo policyInfo1 = policyInfo.get(i);
            if (showType == 2) {// 如果是服务供应商
                if (info.equals(policyInfo1.ServiceProviderName)) {
                    mSeatInfo.policyIndex = i;
                    break;
                }
            } else if (showType == 3) {// 如果是供应商
                if (info.equals(policyInfo1.SupplierName)) {
                    mSeatInfo.policyIndex = i;
                    break;
                }
            } else if (!checkedText.isEmpty()) {// 供应商与服务商需同时匹配
                // && binds tighter than ||, so a policy matches when the two names equal its
                // supplier and provider in either order. Example: info S1 with checked box P2
                // matches SupplierName S1 with ServiceProviderName P2, and also SupplierName P2
                // with ServiceProviderName S1.
                if (info.equals(policyInfo1.SupplierName) && checkedText.equals(policyInfo1.ServiceProviderName) ||
                        info.equals(policyInfo1.ServiceProviderName) && checkedText.equals(policyInfo1.SupplierName)) {
                    mSeatInfo.policyIndex = i;
                    break;
                }
            }
        }
    }

    /**
     * 组装被选中的数据
     *
     * @return Bundle
     */
    private Bundle getDialogContent(SeatInfo seatInfo) {
        // Reads the chosen policy and, for IsStandardKG other than 0, mMatchTiketRuleInfo, so it
        // must run after that field is filled for this seat.
        Bundle backChangeBundle = new Bundle();
        RefundEndorseModel model = new RefundEndorseModel();

        //组装需要用到的数据
        model.CabinSeatDes = seatInfo.SeatClassDescribe;
        model.CabinPrice = String.valueOf(seatInfo.PolicyInfo.get(seatInfo.policyIndex).SalePrice);


        // The count is set only below 9, as on the row label; otherwise the model keeps its
        // default.
        if (seatInfo.SeatNum < 9) {
            model.CabinaNum = seatInfo.SeatNum;
        }

        String[] re;
        // For IsStandardKG 0 the rules come from AirRule; both branches put the model into the
        // bundle as "refundendorsemodel".
        if (seatInfo.PolicyInfo.get(seatInfo.policyIndex).IsStandardKG == 0) {
            re = GetRuleUtil.getRule(seatInfo.PolicyInfo.get(seatInfo.policyIndex).AirRule);
            model.RefundRules = re[0];
            model.EndorseRules = re[1];
        } else {
            // These come from the last rules response parsed into mMatchTiketRuleInfo, run through
            // StringUtils.matchTiketRuleInfo.
            String refundTickectRuleInfo = mMatchTiketRuleInfo.refundTicketRuleInfo;
            String backflight = StringUtils.matchTiketRuleInfo(refundTickectRuleInfo);
            String changeTicketRuleInfo = mMatchTiketRuleInfo.ChangeTicketRuleInfo;
            String changeflight = StringUtils.matchTiketRuleInfo(changeTicketRuleInfo);

            model.RefundRules = backflight;
            model.EndorseRules = changeflight;
            model.SignChange = mMatchTiketRuleInfo.isAllowedToSign;
            model.Remark = mMatchTiketRuleInfo.Remark;

        }
        backChangeBundle.putSerializable("refundendorsemodel", model);
        return backChangeBundle;
    }


    //获取接口，拿到退改签的数据信息
    private void getBackChangeRule(final SeatInfo seatInfo) {
        // The policy is read through policyIndex, so the rules follow the supplier or provider
        // picked in the row. For IsStandardKG 0 the refund and change texts also go into
        // mMatchTiketRuleInfo before the dialog opens.
        if (seatInfo.PolicyInfo.get(seatInfo.policyIndex).IsStandardKG == 0) {
            // Holds three null entries when the seat has no policy list.
            String[] unstandarRule = new String[3];
            if (seatInfo.PolicyInfo != null && seatInfo.PolicyInfo.size() != 0) {
                unstandarRule = GetRuleUtil.getRule(seatInfo.PolicyInfo.get(seatInfo.policyIndex).AirRule);
            }
            mMatchTiketRuleInfo.refundTicketRuleInfo = unstandarRule[0];
            mMatchTiketRuleInfo.ChangeTicketRuleInfo = unstandarRule[1];
            BaseActivity baseActivity = ((BaseActivity) mContext);
            Na517DialogExchangeModel.Na517DialogExchangeModelBuilder ruleBuilder =
                    new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.BACKCHANGE, " ")
                            .setBackable(true)
                            .setTag("退改签规则");
            Na517DialogManager.showDialogFragment(baseActivity.getSupportFragmentManager(),
                    ruleBuilder.creat(),
                    null,
                    baseActivity,
                    getDialogContent(seatInfo));
        } else {
            // The request draws on the adapter's flight, the signed-in account, this seat's code
            // and the chosen policy.
            RescheduleRuleRequestParameter parameter = new RescheduleRuleRequestParameter();

            AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();

            //供应商ID与服务商ID都存在时，Sourcetype设为9
            if (mFlightInfo.Cabins != null && !mFlightInfo.Cabins.isEmpty()) {
                // Only the first cabin's first policy is checked; with either ID empty, Sourcetype
                // keeps its default.
                if (!StringUtils.isEmpty(mFlightInfo.Cabins.get(0).Policys.get(0).SupplierID) && !StringUtils.isEmpty(mFlightInfo.Cabins.get(0).Policys.get(0).ServiceProviderID)) {
                    parameter.Sourcetype = 9;
                }
            }
            //接口参数
            parameter.Carrier = mFlightInfo.AirLine;
            parameter.CorpNo = accountInfo.getCompanyID();
            parameter.TMCNo = accountInfo.getmTMCNo();
            parameter.UserNo = accountInfo.getmUserNo();
            parameter.Flightno = mFlightInfo.FlightNo;
            parameter.Seatclass = seatInfo.SeatCode;
            parameter.Fromcity = mFlightInfo.OrgCity;
            parameter.Tocity = mFlightInfo.DstCity;

            if (seatInfo.PolicyInfo != null && seatInfo.PolicyInfo.size() != 0) {
                parameter.Ticketparprice = seatInfo.PolicyInfo.get(seatInfo.policyIndex).ItPrintPrice;
            }
            // Takeoff time joins departure date and time with a space; the ticketing time is the
            // device's current time as yyyy-MM-dd HH:mm:ss.
            parameter.Takeofftime = mFlightInfo.DepDate + " " + mFlightInfo.DepTime;
            parameter.Outtickettime = DateUtil.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
            parameter.Orderid = null;
            if (seatInfo.PolicyInfo != null && seatInfo.PolicyInfo.size() != 0) {
                parameter.policyPlatType = seatInfo.PolicyInfo.get(seatInfo.policyIndex).PolicyPlatType;
            }
            parameter.SubProductId = seatInfo.PolicyInfo.get(seatInfo.policyIndex).subproductid;
            parameter.policyExInfo = seatInfo.PolicyInfo.get(seatInfo.policyIndex).policyExInfo;
            parameter.matchBigCustomerNo = seatInfo.PolicyInfo.get(seatInfo.policyIndex).matchBigCustomerNo;

            // Only the IsStandardKG branch asks the server; the other branch fills
            // mMatchTiketRuleInfo and shows its dialog directly.
            NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH, "QueryRules", parameter, new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    // The loading dialog opened in onLoading is closed here and in onError.
                    activity.dismissLoadingDialog();
                    // The parsed response replaces mMatchTiketRuleInfo, which getDialogContent
                    // reads just below.
                    mMatchTiketRuleInfo = JSON.parseObject(result, MMatchTiketRuleInfo.class);
                    // This local shadows the activity field for the rest of onSuccess.
                    BaseActivity activity = ((BaseActivity) mContext);
                    FragmentManager mFragmentManager = (activity).getSupportFragmentManager();
                    //初始化 dialog
                    Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder =
                            new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.BACKCHANGE, " ")
                                    .setBackable(true)
                                    .setTag("退改签规则");

                    Na517DialogManager.showDialogFragment(mFragmentManager,
                            builder.creat(),
                            null,
                            activity,
                            getDialogContent(seatInfo));
                }

                @Override
                public void onLoading() {
                    activity.showLoadingDialog();
                }

                @Override
                public void onError(ErrorInfo error) {
                    // On error only the loading dialog closes: no rules dialog opens and
                    // mMatchTiketRuleInfo keeps its old value.
                    activity.dismissLoadingDialog();
                }
            });
        }
    }
}
