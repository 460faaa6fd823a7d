/*
 * Binds each cabin (CabinInfoVo) of a flight to a list row showing cabin class and seat code with
 * a discount, the sale price, remaining seats, an optional product image, an optional
 * original-versus-discount line and, for round trips, a round-trip total. getView also builds
 * CheckReBox chips from the cabin policy's applyer and provider name lists: initCheckBoxView
 * creates them, and getView adds them to collapsible select layouts and wires their check
 * listeners. showPolicyProvider filters the provider chips to the chosen applyer, and
 * setSelectedPolicy writes the chosen entry's index back into the shared policy object. The
 * isApplyResponse and isProviderResponse flags on that same policy object decide whether tapping a
 * shown name opens its dropdown. Clicks are forwarded to a GoCreateOrder callback, which must be
 * set through setGoCreateOrder first, or clicks do nothing.
 */
package com.na517.flight.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.flight.R;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.ProductInfoVo;
import com.na517.flight.data.res.SupplierProviderInfo;
import com.na517.flight.widget.CheckReBox;
import com.sobot.chat.utils.ScreenUtils;
import com.tools.common.activity.ParentActivity;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.LogUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ImageView;

import java.util.ArrayList;
import java.util.List;

import support.Na517SkinManager;

/*
航班舱位 Adapter
 */
public class OldFlightCabinAdapter extends BaseAdapter {

    /**
     * Row index of the most recent row click or rebate-detail click, written just before
     * regressionDetailsClick is called; being static, it is shared by every instance of this
     * adapter.
     */
    public static int mPosition;
    /**
     * Rows are read straight from this list, held by reference; getCount, getItem and every click
     * callback index into it by position.
     */
    private List<CabinInfoVo> mSeatInfos;
    private LayoutInflater mInflater;
    private Context mContext;
    private FlightInfo mFlightInfo;
    /**
     * Forward-leg flight and cabin from the constructor. intentFlightInfo supplies the minimum
     * prices for the round-trip total when roundFlag is 1 and is sent with every
     * regressionDetailsClick. intentSeatInfo supplies the other leg's sale price when roundFlag is
     * 2.
     */
    private final FlightInfo intentFlightInfo;
    private final CabinInfoVo intentSeatInfo;
    /**
     * Only the values 1 and 2 produce a round-trip total in getView; any other value hides that
     * line.
     */
    private int roundFlag = 0;//是否是往返的标志位

    private GoCreateOrder mGoCreateOrder;
    /**
     * Receiver for row actions: orderClick gets the cabin whose order button was tapped, and
     * regressionDetailsClick gets the tapped cabin together with the forward-leg flight.
     */
    public interface GoCreateOrder {
        void orderClick(CabinInfoVo selectSeatInfo);

        void regressionDetailsClick(CabinInfoVo selectSeatInfo, FlightInfo selectFlightInfo);
    }

    /**
     * Set to true by the first row entrance animation that finishes; from then on getView skips
     * the animation, so only rows bound before that moment fade in.
     */
    private boolean animationsLocked = false;
    private ParentActivity activity;

    public void setGoCreateOrder(GoCreateOrder goCreateOrder) {
        this.mGoCreateOrder = goCreateOrder;
    }

    /**
     * Casts context to ParentActivity, so passing any other kind of Context throws
     * ClassCastException here.
     */
    public OldFlightCabinAdapter(Context context, FlightInfo forwardFlightInfo, CabinInfoVo forwardCabinInfo, List<CabinInfoVo> seatInfos, FlightInfo selectFlightInfo, int roundFlag) {
        activity = (ParentActivity) context;
        this.mSeatInfos = seatInfos;
        this.mContext = context;
        this.mFlightInfo = selectFlightInfo;
        this.roundFlag = roundFlag;
        this.mInflater = LayoutInflater.from(context);
        intentSeatInfo = forwardCabinInfo;
        intentFlightInfo = forwardFlightInfo;
    }

    @Override
    public int getCount() {
        // Row count follows the list's current size, so the list passed to the constructor must
        // not be null.
        return mSeatInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mSeatInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay attached to a cabin if the list changes.
        return position;
    }

    /**
     * Views of one inflated row, cached in the row's tag so recycled rows skip findViewById. The
     * two chip lists are rebuilt on every bind: checkBoxList holds provider-name chips and
     * checkApplyBoxList holds applyer-name chips.
     */
    public class ViewHolder {
        TextView mBackmealdetail;
        Na517ImageView mImageView;
        TextView mCabinleval;
        TextView mRemainticket;
        TextView mTicketprice;
        LinearLayout mGoCreateOrderLayout;
        LinearLayout mOrderPriceLayout; //去预定、往返总价布局
        LinearLayout mOriginalPriceLayout;  //可退改、原 优 的布局
        TextView mOriginalPriceTv;  //原价
        TextView mPreferentalTv;    //优
        TextView mDiscountAndXieYiTv;   //协议也使用
        TextView mRoundTotalPriceTv;    //往返总价
        TextView mDiscountRoundXieyiTv; //往返也使用

        List<CheckReBox> checkBoxList = new ArrayList<>();
        List<CheckReBox> checkApplyBoxList = new ArrayList<>();

        LinearLayout mMultiShowLayout;
        LinearLayout mApplyerTipLayout;
        LinearLayout mApplyerSelectLayout;
        LinearLayout mProviderTipLayout;
        LinearLayout mProviderSelectLayout;
        TextView mApplyerShow;
        TextView mProviderShow;
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final CabinInfoVo mSeatInfo = mSeatInfos.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout root's own layout_* attributes are not
            // applied; the holder is then stored in the view's tag.
            convertView = mInflater.inflate(R.layout.trip_flight_cabinselect_item, null);
            holder.mBackmealdetail = (TextView) convertView.findViewById(R.id.backmealdetail_tx);   //返佣细则
            holder.mImageView = (Na517ImageView) convertView.findViewById(R.id.image_view);
            holder.mCabinleval = (TextView) convertView.findViewById(R.id.cabinleval_tx);   //舱位等级
            holder.mRemainticket = (TextView) convertView.findViewById(R.id.remainticket);  //剩余票数
            holder.mTicketprice = (TextView) convertView.findViewById(R.id.tickeprice);
            holder.mGoCreateOrderLayout = (LinearLayout) convertView.findViewById(R.id.order_layout);
            holder.mOrderPriceLayout = (LinearLayout) convertView.findViewById(R.id.ll_price_layout);    //机票价格、往返总价
            holder.mOriginalPriceLayout = (LinearLayout) convertView.findViewById(R.id.layout_original_price);  //原优提示层
            holder.mOriginalPriceTv = (TextView) convertView.findViewById(R.id.tv_original_price);    //原价
            holder.mPreferentalTv = (TextView) convertView.findViewById(R.id.tv_preferental);
            holder.mDiscountAndXieYiTv = (TextView) convertView.findViewById(R.id.tv_discount_xieyi);
            holder.mRoundTotalPriceTv = (TextView) convertView.findViewById(R.id.tv_round_price);
            holder.mDiscountRoundXieyiTv = (TextView) convertView.findViewById(R.id.tv_discount_round_xieyi);

            // 多选多的ui
            holder.mMultiShowLayout = (LinearLayout) convertView.findViewById(R.id.ll_multi_show);
            holder.mApplyerTipLayout = (LinearLayout) convertView.findViewById(R.id.ll_multi_applyer);
            holder.mApplyerSelectLayout = (LinearLayout) convertView.findViewById(R.id.ll_multi_applyer_select);
            holder.mProviderTipLayout = (LinearLayout) convertView.findViewById(R.id.ll_multi_provider);
            holder.mProviderSelectLayout = (LinearLayout) convertView.findViewById(R.id.ll_multi_provider_select);
            holder.mApplyerShow = (TextView) convertView.findViewById(R.id.tv_selected_applyer);
            holder.mProviderShow = (TextView) convertView.findViewById(R.id.tv_selected_provider);

            // Recycled views come back with this tag, and the else branch below reads the holder
            // from it.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each row starts transparent and 120dp lower, then slides up over 300ms after a delay of
        // position × 150ms; for example, position 3 starts after 450ms.
        if (!animationsLocked) {
            convertView.setAlpha(0f);
            convertView.setTranslationY(DisplayUtil.dp2px(120));
            convertView.animate().alpha(1).translationY(0).setStartDelay(position * 150).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only the first finished animation matters; animations already running
                    // continue to their end.
                    animationsLocked = true;
                }
            }).start();
        }

        // Cleared before refilling because the holder may come from a recycled row; without this,
        // the previous row's chips would stay in the lists and be added again.
        holder.checkApplyBoxList.clear();
        holder.checkBoxList.clear();
        initCheckBoxView(holder, mSeatInfo);

        //多选展示时调整预订按钮和价格的布局
        if(mSeatInfo.PolicyInfo != null && mSeatInfo.getPolicyInfo().ShowType > 1){
            // When ShowType exceeds 1, the order button becomes a fixed 56×40dp box at the top
            // right with 10dp side margins, and the price block sits at the top to its left,
            // leaving room for the chip rows.
            RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(DisplayUtil.dp2px(56), DisplayUtil.dp2px(40));
            parm.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            parm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            parm.leftMargin = DisplayUtil.dp2px(10);
            parm.rightMargin = DisplayUtil.dp2px(10);
            int paddingOrder = DisplayUtil.dp2px(1);
            holder.mGoCreateOrderLayout.setGravity(Gravity.CENTER);
            holder.mGoCreateOrderLayout.setPadding(paddingOrder, paddingOrder, paddingOrder, paddingOrder);
            holder.mGoCreateOrderLayout.setLayoutParams(parm);

            RelativeLayout.LayoutParams parmPrice = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            parmPrice.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            parmPrice.addRule(RelativeLayout.LEFT_OF,holder.mGoCreateOrderLayout.getId());
            holder.mOrderPriceLayout.setGravity(Gravity.CENTER);
            holder.mOrderPriceLayout.setLayoutParams(parmPrice);

            // A name list is marked expandable only when it has more than one entry; the applyer
            // and provider sections below set these flags again once it is known which sections
            // are shown.
            if(mSeatInfo.getPolicyInfo().applyerInfo.size() == 1){
                mSeatInfo.getPolicyInfo().isApplyResponse = false;
            }else{
                mSeatInfo.getPolicyInfo().isApplyResponse = true;
            }
            if(mSeatInfo.getPolicyInfo().providerInfo.size() == 1){
                mSeatInfo.getPolicyInfo().isProviderResponse = false;
            }else{
                mSeatInfo.getPolicyInfo().isProviderResponse = true;
            }

            // Both name views are tagged with this position; their click handlers compare the tag
            // with the captured position before toggling.
            holder.mApplyerShow.setTag(position);
            holder.mProviderShow.setTag(position);
            // Chips from an earlier bind are removed, and both dropdowns start collapsed.
            holder.mApplyerSelectLayout.removeAllViews();
            holder.mApplyerSelectLayout.setVisibility(View.GONE);
            holder.mProviderSelectLayout.removeAllViews();
            holder.mProviderSelectLayout.setVisibility(View.GONE);
            //初始化
            initMultiShow(holder, mSeatInfo);

            //最开始展示默认的那个
            if(!mSeatInfo.getPolicyInfo().applyerInfo.isEmpty()){
                //服务商下拉的个数有几个
                if(mSeatInfo.getPolicyInfo().ShowType == 4 && mSeatInfo.getPolicyInfo().applyerInfo.size()>1){
                    //需要处理默认的那个
                    showPolicyProvider(holder, mSeatInfo, mSeatInfo.getPolicyInfo().applyerInfo.get(0));
                }else if(mSeatInfo.getPolicyInfo().ShowType == 2 && !mSeatInfo.getPolicyInfo().providerInfo.isEmpty()){
                    //服务商选择了
                    setSelectedPolicy(mSeatInfo, mSeatInfo.getPolicyInfo().ShowType, mSeatInfo.getPolicyInfo().providerInfo.get(0), mSeatInfo.getPolicyInfo(), holder.checkApplyBoxList);
                }else{
                    // Reached for ShowType 3, for ShowType 4 with a single applyer, for ShowType 2
                    // with no providers and for ShowType above 4; it records the first applyer as
                    // the selection. For ShowType 4 with several applyers, the branch above
                    // instead filters providers to the first applyer; for ShowType 2, the first
                    // provider is recorded.
                    setSelectedPolicy(mSeatInfo, mSeatInfo.getPolicyInfo().ShowType, mSeatInfo.getPolicyInfo().applyerInfo.get(0), mSeatInfo.PolicyInfo, holder.checkBoxList);
                }
            }else{
                // With no applyer names, neither dropdown can open.
                mSeatInfo.getPolicyInfo().isApplyResponse = false;
                mSeatInfo.getPolicyInfo().isProviderResponse = false;
                holder.mProviderSelectLayout.setVisibility(View.GONE);
                holder.mApplyerSelectLayout.setVisibility(View.GONE);
            }

        }else{
            // Cabins whose ShowType is 1 or less get no dropdowns at all.
            mSeatInfo.getPolicyInfo().isApplyResponse = false;
            mSeatInfo.getPolicyInfo().isProviderResponse = false;
            holder.mProviderSelectLayout.setVisibility(View.GONE);
            holder.mApplyerSelectLayout.setVisibility(View.GONE);
        }

        //只有有选项的时候并且超过1个的时候才显示
        if(mSeatInfo.getPolicyInfo().ShowType > 1 && (holder.checkBoxList.size()>1 || holder.checkApplyBoxList.size()>1)){
            holder.mMultiShowLayout.setVisibility(View.VISIBLE);
            if(mSeatInfo.getPolicyInfo().ShowType == 2){
                holder.mMultiShowLayout.findViewById(R.id.tv_multi_service_provider).setVisibility(View.VISIBLE);
                holder.mMultiShowLayout.findViewById(R.id.tv_multi_supplyer).setVisibility(View.GONE);
            }else if(mSeatInfo.getPolicyInfo().ShowType == 3){
                holder.mMultiShowLayout.findViewById(R.id.tv_multi_supplyer).setVisibility(View.VISIBLE);
                holder.mMultiShowLayout.findViewById(R.id.tv_multi_service_provider).setVisibility(View.GONE);
            }
        }else{
            holder.mMultiShowLayout.setVisibility(View.GONE);
        }

        // The applyer section appears for ShowType 3 and 4 with at least one applyer and shows the
        // first name; a single name gets no arrow and cannot expand.
        if(!mSeatInfo.getPolicyInfo().applyerInfo.isEmpty() && (3==mSeatInfo.getPolicyInfo().ShowType || 4==mSeatInfo.getPolicyInfo().ShowType)){
            holder.mApplyerTipLayout.setVisibility(View.VISIBLE);
            holder.mApplyerShow.setVisibility(View.VISIBLE);
            holder.mApplyerShow.setText(mSeatInfo.getPolicyInfo().applyerInfo.get(0));
            if(mSeatInfo.getPolicyInfo().applyerInfo.size() == 1){
                holder.mApplyerShow.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
                mSeatInfo.getPolicyInfo().isApplyResponse = false;  //设置成不显示
            }else{
                mSeatInfo.getPolicyInfo().isApplyResponse = true;  //设置成可展开
                holder.mApplyerShow.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.home_arrow, 0);
                // Chips are added only to an empty layout and only when there are at least two.
                // Each chip is styled by whether its text matches the name now shown: the match is
                // checked and white, the rest are unchecked and orange.
                if(holder.mApplyerSelectLayout.getChildCount()==0 && holder.checkApplyBoxList.size()>1){
                    for(int i=0;i<holder.checkApplyBoxList.size();i++){
                        final CheckReBox checkReBox = holder.checkApplyBoxList.get(i);
                        if(checkReBox.getText().toString().equals(holder.mApplyerShow.getText().toString())){
                            //checkbox==1的ui处理、
                            checkReBox.setChecked(true);
                            checkReBox.setAutoEnable(true);
                            checkReBox.setTextColor(mContext.getResources().getColor(R.color.white));
                        }else{
                            //checkbox==2的ui处理、
                            checkReBox.setChecked(false);
                            checkReBox.setAutoEnable(false);
                            checkReBox.setTextColor(mContext.getResources().getColor(R.color.color_ff9133));
                        }

                        final CabinInfoVo seatInfo = mSeatInfo;
                        final ViewHolder holder1 = holder;
                        // Checking a chip makes it the single selection: the chip with the same
                        // text is enabled and turns white, and the others are unchecked and turn
                        // orange. Unchecking them runs this listener again with isChecked false,
                        // which only disables them.
                        checkReBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // 不可点击
                                ((CheckReBox) buttonView).setAutoEnable(false);
                                LogUtils.e("checkBoxContent","isChecked: "+isChecked);
                                if(isChecked){
                                    for (int i = 0; i < holder1.checkApplyBoxList.size(); i++) {
                                        CheckReBox checkBox = holder1.checkApplyBoxList.get(i);
                                        LogUtils.e("checkBoxContent","content: "+buttonView.getText().toString());
                                        if (checkBox.getText().equals(buttonView.getText())) {
                                            holder1.mApplyerShow.setText(buttonView.getText());
                                            LogUtils.e("checkBoxContent","first CheckBox: ");
                                            checkBox.setAutoEnable(true);
                                            checkBox.setTextColor(mContext.getResources().getColor(R.color.white));
                                        } else {
                                            LogUtils.e("checkBoxContent","second CheckBox: ");
                                            checkBox.setAutoEnable(false);
                                            checkBox.setChecked(false);
                                            checkBox.setTextColor(mContext.getResources().getColor(R.color.color_ff9133));
                                        }
                                    }
                                    //1.处理供应商/申请单位
                                    if(mSeatInfo.getPolicyInfo().ShowType==4){
                                        //需要展示足下面的供应商
                                        showPolicyProvider(holder1, seatInfo,buttonView.getText().toString());
                                    }else{
                                        // For ShowType 4, the provider chips are filtered again to
                                        // the picked applyer; otherwise the pick is resolved to an
                                        // index through setSelectedPolicy. The shown name text was
                                        // already updated inside the loop.
                                        setSelectedPolicy(seatInfo, mSeatInfo.getPolicyInfo().ShowType, buttonView.getText().toString(), seatInfo.PolicyInfo, holder1.checkBoxList);
                                    }
                                }
                            }
                        });
                        // The chip goes into the dropdown, which stays hidden until the name view
                        // is tapped.
                        holder.mApplyerSelectLayout.addView(checkReBox);
                    }
                }else{
                    //一进来就隐藏吧
                    holder.mApplyerSelectLayout.setVisibility(View.GONE);
                    // Keeps whatever right-hand drawable the name view already has: an arrow stays
                    // an arrow, and no drawable stays none.
                    if(holder.mApplyerShow.getCompoundDrawables()[2]!=null){
                        holder.mApplyerShow.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.home_arrow, 0);
                    }else{
                        holder.mApplyerShow.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
                    }
                }
            }

        }else{
            holder.mApplyerTipLayout.setVisibility(View.GONE);
            holder.mApplyerShow.setVisibility(View.GONE);
        }

        // The provider section mirrors the applyer section for ShowType 2 and 4 and shows the
        // first provider name.
        if(!mSeatInfo.getPolicyInfo().providerInfo.isEmpty() && (2==mSeatInfo.getPolicyInfo().ShowType || 4==mSeatInfo.getPolicyInfo().ShowType)){
            holder.mProviderTipLayout.setVisibility(View.VISIBLE);
            holder.mProviderShow.setVisibility(View.VISIBLE);
            holder.mProviderShow.setText(mSeatInfo.getPolicyInfo().providerInfo.get(0));
            if(mSeatInfo.getPolicyInfo().providerInfo.size() == 1){
                holder.mProviderShow.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
                // A single provider name has no arrow and cannot expand.
                mSeatInfo.getPolicyInfo().isProviderResponse = false;
            }else{
                holder.mProviderShow.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.home_arrow, 0);
                mSeatInfo.getPolicyInfo().isProviderResponse = true;
                // As with applyers, provider chips enter the dropdown only once and only when
                // there are two or more, with the chip matching the shown name checked.
                if(holder.mProviderSelectLayout.getChildCount()==0 && holder.checkBoxList.size()>1){
                    for(int i=0;i<holder.checkBoxList.size();i++){
                        final CheckReBox checkReBox = holder.checkBoxList.get(i);
                        if(checkReBox.getText().toString().equals(holder.mProviderShow.getText().toString())){
                            //checkbox==1的ui处理、
                            checkReBox.setChecked(true);
                            checkReBox.setAutoEnable(true);
                            checkReBox.setTextColor(mContext.getResources().getColor(R.color.white));
                        }else{
                            //checkbox==2的ui处理、
                            checkReBox.setChecked(false);
                            checkReBox.setAutoEnable(false);
                            checkReBox.setTextColor(mContext.getResources().getColor(R.color.color_ff9133));
                        }

                        final CabinInfoVo seatInfo = mSeatInfo;
                        final ViewHolder holder1 = holder;
                        checkReBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // 不可点击
                                ((CheckReBox) buttonView).setAutoEnable(false);
                                // The chip whose text equals the checked text is confirmed as
                                // checked and enabled; every other provider chip is unchecked and
                                // turns orange.
                                if (isChecked) {
                                    for (int i = 0; i < holder1.checkBoxList.size(); i++) {
                                        CheckReBox checkBox = holder1.checkBoxList.get(i);
                                        if (checkBox.getText().equals(buttonView.getText())) {
                                            holder1.mProviderShow.setText(buttonView.getText());
                                            checkBox.setChecked(true);
                                            checkBox.setAutoEnable(true);
                                            // After a provider pick, setSelectedPolicy receives
                                            // the applyer chips, so with ShowType 4 the applyer
                                            // chip checked at that moment is paired with this
                                            // provider to find the entry.
                                            checkBox.setTextColor(mContext.getResources().getColor(R.color.white));

                                            //1.处理供应商/申请单位
                                            setSelectedPolicy(seatInfo, mSeatInfo.getPolicyInfo().ShowType, buttonView.getText().toString(), seatInfo.PolicyInfo, holder1.checkApplyBoxList);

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
                }else{
                    //一进来就隐藏吧
                    holder.mProviderSelectLayout.setVisibility(View.GONE);
                    if(holder.mProviderShow.getCompoundDrawables()[2]!=null){
                        holder.mProviderShow.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.home_arrow, 0);
                    }else{
                        holder.mProviderShow.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
                    }
                }
            }

            // Runs after the provider dropdown is built, so for ShowType 4 the provider chips end
            // up filtered to the first applyer. isProviderResponse is then recomputed from how
            // many providers that applyer has, replacing the value set just above.
            if(mSeatInfo.getPolicyInfo().ShowType==4 && !mSeatInfo.getPolicyInfo().applyerInfo.isEmpty()){
                //需要展示足下面的供应商
                showPolicyProvider(holder, mSeatInfo, mSeatInfo.getPolicyInfo().applyerInfo.get(0));
            }


        }else{
            holder.mProviderTipLayout.setVisibility(View.GONE);
            holder.mProviderShow.setVisibility(View.GONE);
        }

        final ViewHolder holder1 = holder;
        //applyer单位展示
        holder.mApplyerShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, OldFlightCabinAdapter.class);
                LogUtils.e("supplier cabin clicked show:" + position+"__tag:"+holder1.mApplyerShow.getTag());
                // Toggles the applyer dropdown and its arrow only while the tag still equals this
                // row's position and the policy marks the applyer list as expandable.
                if(position==(int)holder1.mApplyerShow.getTag() && mSeatInfo.getPolicyInfo().isApplyResponse){
                    //打开
                    if(holder1.mApplyerSelectLayout.getVisibility()==View.GONE){
                        holder1.mApplyerShow.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.white_arrow_up, 0);
                        holder1.mApplyerSelectLayout.setVisibility(View.VISIBLE);
                    }else{
                        holder1.mApplyerShow.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.home_arrow, 0);
                        holder1.mApplyerSelectLayout.setVisibility(View.GONE);
                    }

                }

            }
        });

        //服务商展示
        holder.mProviderShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, OldFlightCabinAdapter.class);
                LogUtils.e("server cabin clicked show:" + position+"__tag:"+holder1.mProviderShow.getTag());
                // Same toggle for the provider dropdown, gated by isProviderResponse instead.
                if(position==(int)holder1.mProviderShow.getTag() && mSeatInfo.getPolicyInfo().isProviderResponse){
                    //打开
                    if(holder1.mProviderSelectLayout.getVisibility()==View.GONE){
                        holder1.mProviderShow.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.white_arrow_up, 0);
                        holder1.mProviderSelectLayout.setVisibility(View.VISIBLE);
                    }else{
                        holder1.mProviderShow.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.home_arrow, 0);
                        holder1.mProviderSelectLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        //设置原-优价格（原优显示）
        if (mSeatInfo.getPolicyInfo().needShowYH) {
            holder.mOriginalPriceLayout.setVisibility(View.VISIBLE);
            // Shown only when needShowYH is set; OriginalPrice and PercentageOfDiscount are
            // printed as given, after the "原价￥" and "优惠" prefixes.
            holder.mOriginalPriceTv.setText("原价￥" + mSeatInfo.getPolicyInfo().OriginalPrice);
            holder.mPreferentalTv.setText("优惠" + mSeatInfo.getPolicyInfo().PercentageOfDiscount);
        } else {
            holder.mOriginalPriceLayout.setVisibility(View.GONE);
        }


        //设置剩余票数
        if (mSeatInfo.SeatNum < 9) {
            // Remaining seats are shown only below 9; a SeatNum of 9 or more hides the count.
            holder.mRemainticket.setText("剩" + mSeatInfo.SeatNum + "张");
            holder.mRemainticket.setVisibility(View.VISIBLE);
        } else {
            holder.mRemainticket.setVisibility(View.GONE);
        }

        //设置图片
        if (mSeatInfo.getPolicyInfo().getProductShowImgUrlList() != null
                && mSeatInfo.getPolicyInfo().getProductShowImgUrlList().size() != 0) {
            // Only the first URL in the image list is loaded.
            holder.mImageView.setVisibility(View.VISIBLE);
            String url = mSeatInfo.getPolicyInfo().getProductShowImgUrlList().get(0);
            // For one specific application package name, the URL's host prefix is replaced before
            // loading; every other package loads the URL unchanged.
            if (mContext.getPackageName().equals("com.na517.lanvedor.donghange")) {
                Na517ImageLoader.loadNoDefaultImage(holder.mImageView, url.replace("http://img.travel-vendor.example", "https://img.airline-client.example:12130"));
            } else {
                Na517ImageLoader.loadNoDefaultImage(holder.mImageView, url);
            }
        } else {
            holder.mImageView.setVisibility(View.GONE);
        }

        //设置价格
        holder.mTicketprice.setText(SpannableStringUtils.setRangeSizeText("￥" + StringUtils.subZeroAndDot(String.valueOf(mSeatInfo.getPolicyInfo().SalePrice)), (int) (12 * DisplayUtil.DENSITY), 0, 1));

        //设置返佣按钮点击
        holder.mBackmealdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, OldFlightCabinAdapter.class);
                // Row clicks and rebate-detail clicks both record the position and report the
                // cabin with the forward-leg flight, not the flight passed as selectFlightInfo.
                mPosition = position;
                if (mGoCreateOrder != null) {
                    mGoCreateOrder.regressionDetailsClick(mSeatInfos.get(position),intentFlightInfo);
                }
            }
        });

        //每一项点击
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, OldFlightCabinAdapter.class);
                mPosition = position;
                if (mGoCreateOrder != null) {
                    mGoCreateOrder.regressionDetailsClick(mSeatInfos.get(position),intentFlightInfo);
                }
            }
        });


        //设置折扣
        int discount = mSeatInfo.getPolicyInfo().ProductDiscount;
        String tempStr;
        // ProductDiscount is read in tenths: 85 becomes "8.5折" and 100 becomes "10.0折", while 0
        // gives "0.0" and leaves the discount text empty.
        if ((discount / 10 + "." + discount % 10).equals("0.0")) {
            tempStr = "";
        } else {
            tempStr = discount / 10 + "." + discount % 10 + "折";
        }
        // Class name and seat code are joined with no separator, followed by a space and the
        // discount text, so a zero discount leaves a trailing space.
        holder.mCabinleval.setText(mSeatInfo.ClassName + mSeatInfo.SeatCode + " " + tempStr);


        holder.mGoCreateOrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, OldFlightCabinAdapter.class);
                if (mGoCreateOrder != null) {
                    // The order button reports only the cabin at this position, with no flight.
                    mGoCreateOrder.orderClick(mSeatInfos.get(position));
                }
            }
        });

        String totalPrice = "";
        // For roundFlag 2, the total is this cabin's SalePrice plus the forward cabin's SalePrice,
        // added as BigDecimal and truncated to int; without a forward cabin or its policy, no
        // total is shown.
        if(roundFlag == 2){ //1去程，2返程 的情况下
            if(intentSeatInfo!=null && intentSeatInfo.PolicyInfo!=null){
                totalPrice = "" + (int) (mSeatInfo.getPolicyInfo().SalePrice.add(intentSeatInfo.getPolicyInfo().SalePrice).doubleValue());
            }else{
                totalPrice = "";
            }
        }

        else if(roundFlag == 1){
            // For roundFlag 1, the forward flight's minimum one-way price inside the round-trip
            // minimum is swapped for this cabin's price. For example, RtTotalMinPrice 1500 −
            // FlightMinPrice 600 + SalePrice 800 gives 1700; an RtTotalMinPrice of 0 hides the
            // total.
            if(intentFlightInfo!=null && intentFlightInfo.RtTotalMinPrice!=0){
                totalPrice = "" + (int) (intentFlightInfo.RtTotalMinPrice - intentFlightInfo.FlightMinPrice + mSeatInfo.PolicyInfo.SalePrice.doubleValue());
            }else{
                totalPrice = "";
            }
        }

        // An empty total, from an unsupported roundFlag or missing forward data, hides the total
        // view.
        if (!StringUtils.isEmpty(totalPrice)) {
            holder.mRoundTotalPriceTv.setVisibility(View.VISIBLE);
            // For "￥1700", the colour span covers all five characters (length + 1), the currency
            // sign is 11sp and the digits 12sp. The whole string is appended after the 12sp "往返总价
            // " label.
            SpannableString doublePriceSpannableString = new SpannableString("￥" + totalPrice);
            doublePriceSpannableString.setSpan(
                    new ForegroundColorSpan(Na517SkinManager.getColorArgbByContext(
                            mContext, R.color.the_amount_of_the_font)), 0,
                    totalPrice.length() + 1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            doublePriceSpannableString.setSpan(new AbsoluteSizeSpan(11, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            doublePriceSpannableString.setSpan(new AbsoluteSizeSpan(12, true), 1, totalPrice.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableStringBuilder doublePriceBuilder = new SpannableStringBuilder("往返总价 ");
            doublePriceBuilder.setSpan(new AbsoluteSizeSpan(12, true), 0, doublePriceBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            doublePriceBuilder.append(doublePriceSpannableString);
            holder.mRoundTotalPriceTv.setText(doublePriceBuilder);
        } else {
            holder.mRoundTotalPriceTv.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Creates one chip per name: ShowType 2 uses the provider list, 3 the applyer list and 4 both,
     * applyers first. Any other type, or an empty list where one is required, creates nothing. The
     * first chip of each list starts checked and white, and later ones start unchecked and orange.
     */
    private void initCheckBoxView(ViewHolder holder, CabinInfoVo seatInfo){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = PixelUtil.dp2px(mContext, 20);
        int margin = PixelUtil.dp2px(mContext, 3);

        List<List<String>> infos = new ArrayList<>();
        if(seatInfo.getPolicyInfo().ShowType == 2 && !seatInfo.getPolicyInfo().providerInfo.isEmpty()){
            infos.add(seatInfo.getPolicyInfo().providerInfo);
        }else if(seatInfo.getPolicyInfo().ShowType == 3 && !seatInfo.getPolicyInfo().applyerInfo.isEmpty()){
            infos.add(seatInfo.getPolicyInfo().applyerInfo);
        }else if(seatInfo.getPolicyInfo().ShowType == 4 && !seatInfo.getPolicyInfo().applyerInfo.isEmpty()){
            infos.add(seatInfo.getPolicyInfo().applyerInfo);
            infos.add(seatInfo.getPolicyInfo().providerInfo);
        }else{
            return;
        }

        // The outer index picks the name list and the inner index the name within it, so j is 0
        // for the first name of each list.
        for(int i=0;i<infos.size();i++){
            for(int j=0;j<infos.get(i).size();j++){
                CheckReBox checkBox = new CheckReBox(mContext);
                if(j != 0){
                    params.setMargins(margin, 0, 0, 0);
                    checkBox.setTextColor(mContext.getResources().getColor(R.color.color_ff9133));
                    checkBox.setChecked(false);
                    checkBox.setAutoEnable(false);
                }else{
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
                // Chips are routed to the holder's lists by ShowType; for ShowType 4, chips from
                // the first list go to checkApplyBoxList and chips from the second to
                // checkBoxList.
                if(seatInfo.getPolicyInfo().ShowType == 3){
                    //申请单位展示
                    holder.checkApplyBoxList.add(checkBox);
                }else if(seatInfo.getPolicyInfo().ShowType == 2){
                    //服务商展示
                    holder.checkBoxList.add(checkBox);
                }else if(seatInfo.getPolicyInfo().ShowType == 4){
                    if(i==0){
                        holder.checkApplyBoxList.add(checkBox);
                    }else{
                        holder.checkBoxList.add(checkBox);
                    }
                }
            }
        }
    }

    private void initMultiShow(ViewHolder holder, CabinInfoVo seatInfo){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = (int) ScreenUtils.dpToPixel(mContext, 20);
        int margin = (int) ScreenUtils.dpToPixel(mContext, 3);
        //先服务商
        if(!holder.checkBoxList.isEmpty()){
            for(int i=0;i<holder.checkBoxList.size();i++){
                CheckReBox checkBox = new CheckReBox(mContext);
                if(i != 0){
                    params.setMargins(margin, 0, 0, 0);
                    checkBox.setTextColor(mContext.getResources().getColor(R.color.color_ff9133));
                    checkBox.setChecked(false);
                    checkBox.setAutoEnable(false);
                }else{
                    checkBox.setTextColor(mContext.getResources().getColor(R.color.white));
                    checkBox.setChecked(true);
                    checkBox.setAutoEnable(true);
                }
            }
        }

        if(!holder.checkApplyBoxList.isEmpty()){
            for(int i=0;i<holder.checkApplyBoxList.size();i++){
                CheckReBox checkBox = new CheckReBox(mContext);
                if(i != 0){
                    params.setMargins(margin, 0, 0, 0);
                    checkBox.setTextColor(mContext.getResources().getColor(R.color.color_ff9133));
                    checkBox.setChecked(false);
                    checkBox.setAutoEnable(false);
                }else{
                    checkBox.setTextColor(mContext.getResources().getColor(R.color.white));
                    checkBox.setChecked(true);
                    checkBox.setAutoEnable(true);
                }
            }
        }
    }

    /**
     * Keeps visible only the provider chips whose text is paired with applyer in the
     * supplier-provider entries, and checks the first of them. For example, entries (A,X), (A,Y),
     * (B,Z) with applyer A give [X, Y]; chips X, Y and Z become checked, unchecked and hidden, and
     * since two matched, the arrow shows and isProviderResponse becomes true. The provider
     * dropdown is always collapsed at the end.
     */
    private void showPolicyProvider(ViewHolder holder, CabinInfoVo seatInfo, String applyer){
        List<String> serviceList = new ArrayList<>();
        int j=0;
        // Collects every provider name paired with this applyer; a name shared by several entries
        // is added more than once, which the contains check below tolerates.
        for(int i=0;i<seatInfo.getPolicyInfo().getSupplierProviderInfos().size();i++){
            ProductInfoVo policyInfo1 = seatInfo.getPolicyInfo();
            SupplierProviderInfo supplierProviderInfo = policyInfo1.getSupplierProviderInfos().get(i);
            // Entries with an empty provider name are skipped.
            if(applyer.equals(supplierProviderInfo.SupplierName) && !TextUtils.isEmpty(supplierProviderInfo.ServiceProviderName)){
                serviceList.add(supplierProviderInfo.ServiceProviderName);
            }
        }
        for(int i=0;i<holder.checkBoxList.size();i++){
            if(!serviceList.isEmpty()){
                // Chip state and visibility change only when the applyer has at least one
                // provider; otherwise the chips are left as they are and j stays 0.
                if(serviceList.contains(holder.checkBoxList.get(i).getText().toString())){
                    //显示并修改状态--第一个为1，其他为2
                    if(j==0){
                        holder.checkBoxList.get(i).setChecked(true);
                        holder.checkBoxList.get(i).setAutoEnable(true);
                    }else{
                        holder.checkBoxList.get(i).setChecked(false);
                        holder.checkBoxList.get(i).setAutoEnable(false);
                    }
                    // j counts the visible chips, so only the first visible chip is left checked.
                    j++;
                    holder.checkBoxList.get(i).setVisibility(View.VISIBLE);
                }else{
                    holder.checkBoxList.get(i).setChecked(false);
                    holder.checkBoxList.get(i).setAutoEnable(false);
                    holder.checkBoxList.get(i).setVisibility(View.GONE);
                }
            }
        }

        //服务商默认选项
        TextView mTvProvider = (TextView) holder.mProviderTipLayout.findViewById(R.id.tv_selected_provider);
        // One visible provider or none removes the arrow and blocks expanding.
        if(j<=1){
            mTvProvider.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
            seatInfo.getPolicyInfo().isProviderResponse = false;  //设置成不显示
        }else{
            mTvProvider.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.home_arrow, 0);
            seatInfo.getPolicyInfo().isProviderResponse = true;  //设置成可展开
        }
        holder.mProviderSelectLayout.setVisibility(View.GONE);
    }

    /**
     * Resolves the picked name info to an index into the policy's supplier-provider entries,
     * stopping at the first match. A provider-name match sets selectedProviderIndex for ShowType 2
     * or 4, and a supplier-name match sets selectedApplyerIndex for ShowType 3 or 4. For example,
     * entries (A,X), (B,Y) with ShowType 2 and info Y skip index 0 and set selectedProviderIndex
     * to 1; no match leaves both indices unchanged.
     */
    private void setSelectedPolicy(CabinInfoVo mSeatInfo, int showType, String info, ProductInfoVo policyInfo, List<CheckReBox> checkBoxList){
        String checkedText = "";
        // Only ShowType 4 takes a partner name from the checked chips; for other types,
        // checkedText stays empty and the pair check below never runs.
        if(showType==4){
            for(int j=0;j<checkBoxList.size();j++){
                if(checkBoxList.get(j).isChecked()){
                    // A later checked chip overwrites an earlier one, so the last checked chip in
                    // the list supplies the partner name.
                    checkedText = checkBoxList.get(j).getText().toString();
                }
            }
        }

        for(int i=0;i<policyInfo.getSupplierProviderInfos().size();i++){
            SupplierProviderInfo supplierProviderInfo = policyInfo.getSupplierProviderInfos().get(i);
            // Checks within one entry run in order, so a plain name match is taken before the pair
            // check sees that entry.
            if((showType == 2||showType == 4) && info.equals(supplierProviderInfo.ServiceProviderName)){
                mSeatInfo.getPolicyInfo().selectedProviderIndex = i;
                break;
            }
            if((showType == 3||showType == 4) && info.equals(supplierProviderInfo.SupplierName)){
                mSeatInfo.getPolicyInfo().selectedApplyerIndex = i;
                break;
            }
            // An entry whose supplier and provider match info and the checked chip's text, in
            // either order, also sets selectedApplyerIndex.
            if(!checkedText.isEmpty()){
                if((info.equals(supplierProviderInfo.SupplierName)&&checkedText.equals(supplierProviderInfo.ServiceProviderName))
                        ||(info.equals(supplierProviderInfo.ServiceProviderName)&&checkedText.equals(supplierProviderInfo.SupplierName))){
                    mSeatInfo.getPolicyInfo().selectedApplyerIndex = i;
                    break;
                }
            }
        }
    }
}
