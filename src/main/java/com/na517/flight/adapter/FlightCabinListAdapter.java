/*
 * Binds each CabinInfoVo into one cabin row. The row shows the class and discount text, an
 * optional promotion block, label icons, the sale price and a round-trip total, the seats left,
 * and pickers for service provider and supplier. The policy's ShowType picks which picker rows
 * appear. addRadioButtonToContainer fills the two radio groups, showServiceProviderLogic and
 * showVendorLogic set up the header rows and their expand toggles, and the checked-change listener
 * writes each pick back as an index. Picks and expand state live on the item's ProductInfoVo, so a
 * recycled row gets them back on rebind. Clicks on the details link and the order button go to
 * OnCabinItemListener, and ordering is held until a required pick is made.
 */
package com.na517.flight.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.flight.R;
import com.na517.flight.adapter.base.BaseQuickAdapter;
import com.na517.flight.adapter.base.BaseViewHolder;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.ProductInfoVo;
import com.na517.flight.data.res.SupplierProviderInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.LogUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import support.Na517SkinManager;

/**
 * 舱位列表 Adapter
 */

public class FlightCabinListAdapter extends BaseQuickAdapter<CabinInfoVo, BaseViewHolder> {

    /**
     * convert compares SeatNum with this value using strict less-than, so 8 seats shows "剩8张" and
     * 9 or more hides the count.
     */
    private static final int SHOW_REMAINING_VOTES_MIN = 9;   // 小于这个数量显示剩余票数

    // ShowType 取值
    private static final int SHOW_TYPE_TWO = 2; // 只显示服务商
    /**
     * convert, addRadioButtonToContainer and setSelectedPolicy all sort these values into the same
     * three groups. The provider-only group is 2, 21 and 51, the supplier-only group is 3, 31, 41
     * and 52, and the both group is 4 and 53. Any other value shows neither picker.
     */
    private static final int SHOW_TYPE_TWO_ONE = 21; // 只显示服务商
    private static final int SHOW_TYPE_THREE = 3; // 只显示供应商
    private static final int SHOW_TYPE_THREE_ONE = 31; // 只显示供应商
    private static final int SHOW_TYPE_FOUR = 4; // 两个都显示（供应商，服务商）
    private static final int SHOW_TYPE_FOUR_ONE = 41; // 只显示供应商
    private static final int SHOW_TYPE_FIVE_ONE = 51; // 只显示服务商
    private static final int SHOW_TYPE_FIVE_TWO = 52; // 只显示供应商
    private static final int SHOW_TYPE_FIVE_THREE = 53; // 两个都显示（供应商，服务商）

    private int mTripType;

    /**
     * Read only when mRoundFlag is 1, to add the forward leg's share to this cabin's price.
     */
    private FlightInfo mForwardFlightInfo;
    /**
     * Read only when mRoundFlag is 2. If it is null, the round-trip total text is not written.
     */
    private CabinInfoVo mForwardCabinInfo;
    private FlightInfo mCurrentFlightInfo;
    /**
     * Only 1 and 2 change the round-trip total view. Any other value leaves whatever the layout or
     * a recycled row held.
     */
    private int mRoundFlag;         // 往返标志

    /**
     * All five colours are resolved once in the constructor. The gray background marks an expanded
     * picker header, white marks a collapsed one, and the primary colour marks a prompt that still
     * needs a choice.
     */
    private int mWhiteColor;                 // 白色
    /**
     * Taken from the skin manager, not straight from resources, so it follows the active skin at
     * construction time.
     */
    private int mPrimaryColor;               // 主题色
    private int mGrayBgColor;                // 灰色背景色
    private int mGrayFontColor;              // 灰色字体色
    private int mBlackColor;                 // 黑色字体色

    /**
     * Reused for every inflated label icon and radio button, so convert does no lookup per row.
     */
    private final LayoutInflater mLayoutInflater;

    /**
     * May be null. The details and order click handlers then do nothing.
     */
    private OnCabinItemListener mOnCabinItemListener;


    /**
     * Stores the trip and round-trip context that every row's total needs and resolves colours up
     * front. data may be null, and it is passed to the base adapter unchanged.
     */
    public FlightCabinListAdapter(Context context, int tripType, FlightInfo forwardFlightInfo, CabinInfoVo forwardCabinInfo, FlightInfo currentFlightInfo, int roundFlag, @Nullable List<CabinInfoVo> data) {
        super(R.layout.flight_item_cabin_list, data);
        mTripType = tripType;
        this.mForwardFlightInfo = forwardFlightInfo;
        this.mForwardCabinInfo = forwardCabinInfo;
        this.mCurrentFlightInfo = currentFlightInfo;
        this.mRoundFlag = roundFlag;

        mLayoutInflater = LayoutInflater.from(context);
        mWhiteColor = context.getResources().getColor(R.color.color_ffffff);
        mPrimaryColor = Na517SkinManager.getColorArgbByContext(context, R.color.primary_auxiliary_color);
        mGrayBgColor = context.getResources().getColor(R.color.color_f5f5f5);
        mGrayFontColor = context.getResources().getColor(R.color.color_999999);
        mBlackColor = context.getResources().getColor(R.color.color_333333);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, CabinInfoVo item) {
        // ProductDiscount is split into tens and units around a dot. For example, 75 gives 75 / 10
        // = 7 and 75 % 10 = 5, so "7.5折". A value of 0 gives "0.0", and the suffix is then left
        // empty.
        TextView typeAndDiscountTv = helper.getView(R.id.tv_flight_cabin_item_cabin_type_and_discount);
        String tempStr;
        if ((item.getPolicyInfo().ProductDiscount / 10 + "." + item.getPolicyInfo().ProductDiscount % 10).equals("0.0"))
            tempStr = "";
        else
            tempStr = item.getPolicyInfo().ProductDiscount / 10 + "." + item.getPolicyInfo().ProductDiscount % 10 + "折";

        // For example, class "经济舱", seat code "Y" and discount 75 give "经济舱Y 7.5折". With no
        // discount the text ends in a trailing space.
        typeAndDiscountTv.setText(item.ClassName + item.SeatCode + " " + tempStr);

        // Becomes true when either the promotion block or at least one label list is shown. It
        // decides whether the outer label row is visible.
        boolean needShowLabel = false;

        // 优惠
        if (item.getPolicyInfo().needShowYH) {
            needShowLabel = true;
            // The original price and PercentageOfDiscount are concatenated as they come, with no
            // number formatting.
            helper.setVisible(R.id.cl_cabin_item_offer, true);
            helper.setText(R.id.tv_flight_cabin_item_offer_original_price, "原价¥ " + item.getPolicyInfo().OriginalPrice);
            helper.setText(R.id.tv_flight_cabin_item_offer_some, "优惠" + item.getPolicyInfo().PercentageOfDiscount);
        } else {
            helper.setVisible(R.id.cl_cabin_item_offer, false);
        }

        // 常用标签列表
        LinearLayout linearLayout = helper.getView(R.id.ll_flight_cabin_item_common_label_container);
        // The holder is recycled, so icons from the item bound before would pile up without this
        // clear.
        linearLayout.removeAllViews();

        // A null or empty URL list hides the icon container. needShowLabel then depends only on
        // the promotion flag.
        if (item.getPolicyInfo().getProductShowImgUrlList() != null && item.getPolicyInfo().getProductShowImgUrlList().size() != 0) {
            needShowLabel = true;
            linearLayout.setVisibility(View.VISIBLE);
            for (String iconUrl : item.getPolicyInfo().getProductShowImgUrlList()) {
                final Na517ImageView na517ImageView;
                // Empty URLs add no view at all, so the container can end up visible but holding
                // fewer icons than list entries.
                if (!TextUtils.isEmpty(iconUrl)) {
                    na517ImageView = (Na517ImageView) mLayoutInflater.inflate(R.layout.flight_layout_cabin_common_label, null);
                    // Each icon gets a fixed 80×15 dp box, converted to pixels for the current
                    // screen.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dp2px(80), DisplayUtil.dp2px(15));
                    na517ImageView.setLayoutParams(layoutParams);
                    linearLayout.addView(na517ImageView, layoutParams);

                    // For one specific application package, a fixed URL prefix is swapped for
                    // another before loading. Every other package loads the URL unchanged.
                    if ("com.na517.lanvedor.donghange".equals(mContext.getPackageName())) {
                        Na517ImageLoader.loadNoDefaultImage(na517ImageView, iconUrl.replace("http://www.label-source.example", "https://label-mirror.example:12130"));
                    } else {
                        Na517ImageLoader.loadNoDefaultImage(na517ImageView, iconUrl);
                    }
                    // Every loaded URL is logged at error level under the "CabinLabel" tag.
                    LogUtils.e("CabinLabel","iconUrl=" + iconUrl);
                }
            }
        } else {
            linearLayout.setVisibility(View.GONE);
        }

        helper.setVisible(R.id.ll_flight_cabin_item_commonly_used_label, needShowLabel);

        helper.setText(R.id.tv_flight_cabin_item_price, StringUtils.subZeroAndDot(String.valueOf(item.PolicyInfo.SalePrice)));

        // Round-trip total is this cabin's SalePrice plus the gap between the forward flight's
        // RtTotalMinPrice and FlightMinPrice. For example, 600 + (1500 − 700) = 1400 shows
        // "往返总价¥1400". That gap goes through BigDecimal.valueOf so it can be added to the
        // BigDecimal price.
        if (mRoundFlag == 1) {
            helper.setText(R.id.tv_flight_list_item_cabin, "往返总价¥" + StringUtils.subZeroAndDot("" + item.getPolicyInfo().SalePrice.add(BigDecimal.valueOf(mForwardFlightInfo.RtTotalMinPrice - mForwardFlightInfo.FlightMinPrice))));
        } else if (mRoundFlag == 2 && mForwardCabinInfo != null) {
            helper.setText(R.id.tv_flight_list_item_cabin, "往返总价¥" + StringUtils.subZeroAndDot("" + item.PolicyInfo.SalePrice.add(mForwardCabinInfo.PolicyInfo.SalePrice)));
        }

        // These rows are captured for the click handlers. Their visibility is read when a click
        // happens, which is after the ShowType branch at the end of convert has set it.
        final View rerviceProviderRl = helper.getView(R.id.rl_flight_cabin_selected_server);//服务商
        final View supplierProviderRl = helper.getView(R.id.rl_flight_cabin_selected_supplier);//供应商

        // Before the callback, two flags are stored on the item. A row counts as unselected only
        // when it is visible, its index is -1 and it offers more than one option. One option is
        // taken as chosen, so the receiver can tell whether a choice is still missing.
        helper.setOnClickListener(R.id.tv_flight_cabin_item_regression_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler first passes the clicked view to CrashTrail.onClickEventEnter
                // before doing its own work.
                CrashTrail.getInstance().onClickEventEnter(v, FlightCabinListAdapter.class);
                if (mOnCabinItemListener != null) {
                    boolean noServiceProviderSelected = false;//还未选择服务商
                    boolean noSupplierSelected = false; //还未选择供应商
                    if (item.getPolicyInfo().currentSelectServiceProvider == -1 && rerviceProviderRl.getVisibility() == View.VISIBLE) {
                        if (item.getPolicyInfo().providerInfo.size() > 1) {
                            noServiceProviderSelected = true;
                        }
                    }

                    if (item.getPolicyInfo().currentSelectSupplier == -1 && supplierProviderRl.getVisibility() == View.VISIBLE) {
                        if (item.getPolicyInfo().applyerInfo.size() > 1) {
                            noSupplierSelected = true;
                        }
                    }

                    item.noServiceProviderSelected = noServiceProviderSelected;
                    item.noSupplierSelected = noSupplierSelected;
                    mOnCabinItemListener.regressionDetailsClick(item, mCurrentFlightInfo);
                }
            }
        });

        // 剩余票数
        if (item.SeatNum < SHOW_REMAINING_VOTES_MIN) {
            // The visibility and the text are set on every bind, so a recycled row never keeps
            // another cabin's count.
            helper.setVisible(R.id.tv_flight_cabin_order_remainder_count, true);
            helper.setText(R.id.tv_flight_cabin_order_remainder_count, "剩" + item.SeatNum + "张");
        } else {
            helper.setVisible(R.id.tv_flight_cabin_order_remainder_count, false);
        }

        // 添加可选的服务商/供应商
        addRadioButtonToContainer(helper, item);

        // 预订按钮
        helper.setOnClickListener(R.id.ll_flight_cabin_order, new View.OnClickListener() {
            // Uses the same rule as the details link, but shows a toast and stops instead of
            // setting flags. The provider check runs first, so with both picks missing only the
            // provider toast appears.
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightCabinListAdapter.class);
                if (mOnCabinItemListener != null) {

                    if (item.getPolicyInfo().currentSelectServiceProvider == -1 && rerviceProviderRl.getVisibility() == View.VISIBLE) {
                        if (item.getPolicyInfo().providerInfo.size() > 1) {
                            ToastUtils.showMessage("请选择服务商");
                            return;
                        }
                    }

                    if (item.getPolicyInfo().currentSelectSupplier == -1 && supplierProviderRl.getVisibility() == View.VISIBLE) {
                        if (item.getPolicyInfo().applyerInfo.size() > 1) {
                            ToastUtils.showMessage("请选择供应商");
                            return;
                        }
                    }

                    // Reached only when each visible picker row with several options has a chosen
                    // index.
                    mOnCabinItemListener.orderClick(item);
                }
            }
        });

        // Views for the expandable lists, prompts, chosen-name labels and arrows of both pickers.
        // They are passed into showServiceProviderLogic and showVendorLogic.
        final View hsvFlightCabinItemSelectServerView = helper.getView(R.id.hsv_flight_cabin_item_select_server);
        final TextView tvFlightCabinPleaseSelectServerView = (TextView) helper.getView(R.id.tv_flight_cabin_please_select_server);
        final TextView tvFlightCabinSelectedServerView = (TextView) helper.getView(R.id.tv_flight_cabin_selected_server);
        final ImageView ivFlightCabinItemSelectImageView = (ImageView) helper.getView(R.id.iv_flight_cabin_select_server_image);

        final View hsvFlightCabinItemSelectSupplierView_supplier = helper.getView(R.id.hsv_flight_cabin_item_select_supplier);
        final TextView tvFlightCabinPleaseSelectSupplierView = (TextView) helper.getView(R.id.tv_flight_cabin_please_select_supplier);
        final TextView tvFlightCabinSelectSupplierView = (TextView) helper.getView(R.id.tv_flight_cabin_selected_supplier);
        final ImageView ivFlightCabinItemSelectSupplierImageView = (ImageView) helper.getView(R.id.iv_flight_cabin_select_server_supplier);

        // 按 ShowType 显示服务商栏、供应商栏，列表为空时都不显示
        int showTy = item.getPolicyInfo().ShowType;

        // The conditions must match those in addRadioButtonToContainer, so the rows shown line up
        // with the buttons added. The provider-only branch needs a non-empty providerInfo, and the
        // other two branches need a non-empty applyerInfo. For example, ShowType 2 with an empty
        // providerInfo falls through to the last branch and shows neither row.
        if ((showTy == SHOW_TYPE_TWO || showTy == SHOW_TYPE_TWO_ONE || showTy == SHOW_TYPE_FIVE_ONE) && !item.getPolicyInfo().providerInfo.isEmpty()) {
            rerviceProviderRl.setVisibility(View.VISIBLE);
            supplierProviderRl.setVisibility(View.GONE);
            showServiceProviderLogic(item, helper, rerviceProviderRl, hsvFlightCabinItemSelectServerView, tvFlightCabinPleaseSelectServerView, tvFlightCabinSelectedServerView, ivFlightCabinItemSelectImageView, hsvFlightCabinItemSelectSupplierView_supplier, supplierProviderRl, ivFlightCabinItemSelectSupplierImageView);
        } else if ((showTy == SHOW_TYPE_THREE || showTy == SHOW_TYPE_THREE_ONE || showTy == SHOW_TYPE_FOUR_ONE || showTy == SHOW_TYPE_FIVE_TWO) && !item.getPolicyInfo().applyerInfo.isEmpty()) {
            rerviceProviderRl.setVisibility(View.GONE);
            supplierProviderRl.setVisibility(View.VISIBLE);
            showVendorLogic(item, supplierProviderRl, hsvFlightCabinItemSelectSupplierView_supplier, tvFlightCabinPleaseSelectSupplierView, tvFlightCabinSelectSupplierView, ivFlightCabinItemSelectSupplierImageView, hsvFlightCabinItemSelectServerView, rerviceProviderRl, ivFlightCabinItemSelectImageView);
        } else if ((showTy == SHOW_TYPE_FOUR || showTy == SHOW_TYPE_FIVE_THREE) && !item.getPolicyInfo().applyerInfo.isEmpty()) {
            rerviceProviderRl.setVisibility(View.VISIBLE);
            supplierProviderRl.setVisibility(View.VISIBLE);
            // The both branch does not test providerInfo. showServiceProviderLogic hides the
            // provider row itself when that list is empty.
            showServiceProviderLogic(item, helper, rerviceProviderRl, hsvFlightCabinItemSelectServerView, tvFlightCabinPleaseSelectServerView, tvFlightCabinSelectedServerView, ivFlightCabinItemSelectImageView, hsvFlightCabinItemSelectSupplierView_supplier, supplierProviderRl, ivFlightCabinItemSelectSupplierImageView);
            showVendorLogic(item, supplierProviderRl, hsvFlightCabinItemSelectSupplierView_supplier, tvFlightCabinPleaseSelectSupplierView, tvFlightCabinSelectSupplierView, ivFlightCabinItemSelectSupplierImageView, hsvFlightCabinItemSelectServerView, rerviceProviderRl, ivFlightCabinItemSelectImageView);
        } else {
            // Both header rows and both expandable lists are hidden, so a recycled row shows
            // nothing left from a previous picker.
            rerviceProviderRl.setVisibility(View.GONE);
            hsvFlightCabinItemSelectServerView.setVisibility(View.GONE);
            supplierProviderRl.setVisibility(View.GONE);
            hsvFlightCabinItemSelectSupplierView_supplier.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the option lists from ShowType. In both mode, index 0 is applyerInfo and index 1 is
     * providerInfo, and the loop below sends each one to the matching group. If no branch applies
     * it returns before touching either group, and convert then hides their rows.
     */
    private void addRadioButtonToContainer(BaseViewHolder helper, CabinInfoVo cabinInfo) {

        List<List<String>> dataToBeSelectedList = new ArrayList<>();
        if ((cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_TWO || cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_TWO_ONE || cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_ONE) && cabinInfo.getPolicyInfo().providerInfo.isEmpty() == false) { //只显示服务商
            dataToBeSelectedList.add(cabinInfo.getPolicyInfo().providerInfo);
        } else if ((cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_THREE || cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_THREE_ONE || cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_FOUR_ONE || cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_TWO) && cabinInfo.getPolicyInfo().applyerInfo.isEmpty()==false) { //只显示供应商
            dataToBeSelectedList.add(cabinInfo.getPolicyInfo().applyerInfo);
        } else if ((cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_FOUR || cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_THREE) && cabinInfo.getPolicyInfo().applyerInfo.isEmpty()==false) { //两个都显示
            dataToBeSelectedList.add(cabinInfo.getPolicyInfo().applyerInfo);
            dataToBeSelectedList.add(cabinInfo.getPolicyInfo().providerInfo);
        } else {
            return;
        }

        // Both groups are emptied on every bind, because the holder may carry buttons from another
        // cabin.
        final RadioGroup baseScrollView = helper.getView(R.id.rg_flight_cabin_item_select_server_container);
        baseScrollView.removeAllViews();
        final RadioGroup baseScrollView0 = helper.getView(R.id.rg_flight_cabin_item_select_supplier_container);
        baseScrollView0.removeAllViews();
        // One LayoutParams instance serves every button: wrap-content width, 35 dp height and a 5
        // dp right margin.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dp2px(35));
        layoutParams.rightMargin = DisplayUtil.dp2px(5);

        // baseScrollView 为服务商容器，baseScrollView0 为供应商容器
        for (int i = 0; i < dataToBeSelectedList.size(); i++) {
            for (int j = 0; j < dataToBeSelectedList.get(i).size(); j++) {
                RadioButton radioButton = (RadioButton) mLayoutInflater.inflate(R.layout.flight_layout_service_provider, null);
                radioButton.setChecked(false);
                // The id is the button's position in its own list, so checkedId in the listener is
                // both the child index and the value stored as currentSelect*. For example, in the
                // list ["A","B","C"], tapping "B" gives 1.
                radioButton.setId(j);
                radioButton.setText(dataToBeSelectedList.get(i).get(j));
                radioButton.setLayoutParams(layoutParams);

                if (cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_TWO || cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_TWO_ONE || cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_ONE) {//只显示服务商
                    baseScrollView.addView(radioButton, layoutParams);
                } else if (cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_THREE || cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_THREE_ONE || cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_FOUR_ONE || cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_TWO) {//只显示供应商
                    baseScrollView0.addView(radioButton, layoutParams);
                } else if (cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_FOUR || cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_THREE) {//两个都显示
                    if (i == 0) {
                        baseScrollView0.addView(radioButton, layoutParams);
                    } else {
                        baseScrollView.addView(radioButton, layoutParams);
                    }
                }
            }
        }
        // Runs before the new listeners are attached. A stale listener from a recycled row may
        // still see a -1 checkedId here, but it ignores that value.
        baseScrollView.clearCheck();
        baseScrollView0.clearCheck();

        // 选择监听
        addServiceProviderChoosesListener(helper, cabinInfo, baseScrollView, 2);     //在服务商容器上面设置选择监听
        addServiceProviderChoosesListener(helper, cabinInfo, baseScrollView0, 3);  //在供应商容器上面设置选择监听

        int tempOptions;
        // Saved before the supplier is restored. Checking the supplier fires its listener, and
        // showPolicyProvider may then auto-check a provider and overwrite
        // currentSelectServiceProvider.
        int savedServiceProvider = cabinInfo.getPolicyInfo().currentSelectServiceProvider;

        tempOptions = baseScrollView0.getChildCount();
        // Restores the supplier only when its index fits the buttons just added. An index of -1 or
        // one past the end leaves the group unchecked.
        if (tempOptions > 0 && cabinInfo.getPolicyInfo().currentSelectSupplier != -1 && cabinInfo.getPolicyInfo().currentSelectSupplier < tempOptions) {
            ((RadioButton) baseScrollView0.getChildAt(cabinInfo.getPolicyInfo().currentSelectSupplier)).setChecked(true);
        }

        // The provider is restored last, from the saved value, so the user's earlier pick wins
        // over the one showPolicyProvider chose.
        tempOptions = baseScrollView.getChildCount();
        if (tempOptions > 0 && savedServiceProvider != -1 && savedServiceProvider < tempOptions) {
            ((RadioButton) baseScrollView.getChildAt(savedServiceProvider)).setChecked(true);
        }
    }

    /**
     * Parameter names do not match their roles. selectedServer_ll is the provider header row and
     * supplierLayout is the provider's expandable list. supplierLayout0 and selectedSupplier_ll
     * are the supplier list and header, and selectServerSupplierRightView is the supplier arrow.
     * The work splits on providerInfo size: 0 hides the header, 1 shows the single name with no
     * arrow, and more shows a prompt with a toggle.
     */
    private void showServiceProviderLogic(final CabinInfoVo item, final BaseViewHolder helper, final View selectedServer_ll, final View supplierLayout, final TextView pleaseSelectServer_tv, final TextView selectedServer_tv,
                                          final ImageView selectServerRightImageView, final View supplierLayout0, final View selectedSupplier_ll, final ImageView selectServerSupplierRightView) {//显示服务商
        if (item.getPolicyInfo().providerInfo == null || item.getPolicyInfo().providerInfo.size() == 0) {
            selectedServer_ll.setVisibility(View.GONE);
            supplierLayout0.setVisibility(View.GONE); // 不显示可选中供应商容器

        } else if (item.getPolicyInfo().providerInfo.size() == 1) {
            // With a single provider there is nothing to pick, so the name shows directly in black
            // and the arrow is hidden.
            supplierLayout0.setVisibility(View.GONE); // 不显示可选中供应商容器
            pleaseSelectServer_tv.setText("服务商");
            selectedServer_tv.setText(item.getPolicyInfo().providerInfo.get(0));
            selectedServer_tv.setVisibility(View.VISIBLE); // 展示选中服务商
            pleaseSelectServer_tv.setTextColor(mBlackColor);
            selectServerRightImageView.setVisibility(View.GONE);
        } else {
            // From here on the view has several providers. The prompt is set first and then
            // overwritten below if a valid pick exists.
            selectServerRightImageView.setVisibility(View.VISIBLE);

            pleaseSelectServer_tv.setText("请选择服务商");
            pleaseSelectServer_tv.setTextColor(mPrimaryColor);
            selectedServer_tv.setVisibility(View.GONE);

            // With no pick, setServerIsOptional decides whether the prompt is greyed, which it is
            // when a supplier must be chosen first.
            if (item.getPolicyInfo().currentSelectServiceProvider == -1) {//都没选择提示还未选择
                selectedServer_tv.setVisibility(View.GONE);
                setServerIsOptional(item, helper);
            } else {
                // An index past the end of providerInfo is treated like no pick, so the prompt
                // stays and no name is shown.
                if (item.getPolicyInfo().currentSelectServiceProvider < item.getPolicyInfo().providerInfo.size()) {//服务商选择
                    selectedServer_tv.setVisibility(View.VISIBLE); // 展示选中服务商
                    selectedServer_tv.setText(item.getPolicyInfo().providerInfo.get(item.getPolicyInfo().currentSelectServiceProvider));
                    pleaseSelectServer_tv.setText("服务商");
                    pleaseSelectServer_tv.setTextColor(mBlackColor);
                    selectServerRightImageView.setImageResource(R.drawable.flight_icon_select_provider_default);
                } else {
                    selectedServer_tv.setVisibility(View.GONE);
                    setServerIsOptional(item, helper);
                }
            }
            // The expand state comes from the item, so scrolling a row out and back keeps the list
            // open or closed.
            supplierLayout.setVisibility(item.getPolicyInfo().isShowMultiServiceProvider ? View.VISIBLE : View.GONE); // 按展开状态显示可选中服务商容器

            // In both mode, with several suppliers and none chosen, the arrow is shown as
            // disabled. The click handler below refuses to expand in that same case.
            if (item.getPolicyInfo().currentSelectSupplier == -1 && item.getPolicyInfo().applyerInfo != null && item.getPolicyInfo().applyerInfo.size() > 1
                    && (item.getPolicyInfo().ShowType == SHOW_TYPE_FOUR || item.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_THREE)) {
                // 如果供应商和服务商都显示的话， 当供应商未选择时，服务商不可选
                selectServerRightImageView.setImageResource(R.drawable.flight_icon_select_provider_default_unable);
            } else {
                selectServerRightImageView.setImageResource(item.getPolicyInfo().isShowMultiServiceProvider ? R.drawable.flight_icon_select_provider_checked : R.drawable.flight_icon_select_provider_default);
            }

            // Gray marks an expanded header and white a collapsed one. The click handler keeps
            // this in step.
            selectedServer_ll.setBackgroundColor(item.getPolicyInfo().isShowMultiServiceProvider ? mGrayBgColor : mWhiteColor);

            // Toggles the provider list. Opening it closes the supplier list and resets the
            // supplier header and arrow, so at most one list is open at a time. The item's flags
            // are updated along with the views so a rebind repeats the state.
            selectedServer_ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, FlightCabinListAdapter.class);
                    // 如果供应商和服务商都显示的话， 当供应商未选择时，服务商不可选
                    if (item.getPolicyInfo().currentSelectSupplier == -1 && item.getPolicyInfo().applyerInfo != null && item.getPolicyInfo().applyerInfo.size() > 1
                            && (item.getPolicyInfo().ShowType == SHOW_TYPE_FOUR || item.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_THREE)) {
                        return;
                    }

                    // Visibility of the list itself, not the stored flag, decides whether this
                    // click collapses or expands.
                    if (supplierLayout.getVisibility() == View.VISIBLE) {
                        supplierLayout.setVisibility(View.GONE);

                        selectServerRightImageView.setImageResource(R.drawable.flight_icon_select_provider_default);
                        item.getPolicyInfo().isShowMultiServiceProvider = false;
                        selectedServer_ll.setBackgroundColor(mWhiteColor);

                    } else {
                        // 隐藏供应商
                        item.getPolicyInfo().isShowMultiSupplier = false;
                        // The supplier header is reset here too, because opening one list must
                        // close the other.
                        supplierLayout0.setVisibility(View.GONE);
                        selectedSupplier_ll.setBackgroundColor(mWhiteColor);
                        selectServerSupplierRightView.setImageResource(R.drawable.flight_icon_select_provider_default);

                        // 显示服务商
                        supplierLayout.setVisibility(View.VISIBLE);
                        selectServerRightImageView.setImageResource(R.drawable.flight_icon_select_provider_checked);
                        item.getPolicyInfo().isShowMultiServiceProvider = true;
                        selectedServer_ll.setBackgroundColor(mGrayBgColor);
                    }
                }
            });
        }
    }

    /**
     * Mirrors showServiceProviderLogic for applyerInfo. Here supplierLayout is the supplier's
     * expandable list, supplierLayout0 is the provider list, and selectedServer_ll with
     * selectServerRightImageView are the provider header and arrow. The supplier toggle has no
     * gating, so it can always be expanded.
     */
    private void showVendorLogic(final CabinInfoVo item, final View selectedSupplier_ll, final View supplierLayout, final TextView pleaseSelectSupplier_tv, final TextView selectedSupplier_tv,
                                 final ImageView selectServerSupplierRightView, final View supplierLayout0, final View selectedServer_ll, final ImageView selectServerRightImageView) {
        // 供应商 Layout
        if (item.getPolicyInfo().applyerInfo == null || item.getPolicyInfo().applyerInfo.size() == 0) {
            // An empty or null supplier list hides the header and its expandable list.
            selectedSupplier_ll.setVisibility(View.GONE);
            supplierLayout.setVisibility(View.GONE); // 不显示可选中供应商容器
        } else if (item.getPolicyInfo().applyerInfo.size() == 1) {
            // A single supplier needs no choice, so its name shows directly and the arrow is
            // hidden.
            supplierLayout.setVisibility(View.GONE); // 不显示可选中供应商容器
            pleaseSelectSupplier_tv.setText("供应商");
            selectedSupplier_tv.setText(item.getPolicyInfo().applyerInfo.get(0));
            pleaseSelectSupplier_tv.setTextColor(mBlackColor);
            selectedSupplier_tv.setVisibility(View.VISIBLE); // 展示选中供应商
            selectServerSupplierRightView.setVisibility(View.GONE);
        } else {
            selectServerSupplierRightView.setVisibility(View.VISIBLE);

            pleaseSelectSupplier_tv.setText("请选择供应商");
            pleaseSelectSupplier_tv.setTextColor(mPrimaryColor);
            selectedSupplier_tv.setVisibility(View.GONE);

            // With no pick, only the "请选择供应商" prompt remains, in the primary colour.
            if (item.getPolicyInfo().currentSelectSupplier == -1) {//都没选择提示还未选择
                selectedSupplier_tv.setVisibility(View.GONE);
            } else {
                // An index past the end of applyerInfo is treated like no pick.
                if (item.getPolicyInfo().currentSelectSupplier < item.getPolicyInfo().applyerInfo.size()) {//供应商选择
                    selectedSupplier_tv.setVisibility(View.VISIBLE); // 展示选中供应商
                    selectedSupplier_tv.setText(item.getPolicyInfo().applyerInfo.get(item.getPolicyInfo().currentSelectSupplier));
                    pleaseSelectSupplier_tv.setText("供应商");
                    pleaseSelectSupplier_tv.setTextColor(mBlackColor);
                } else {
                    selectedSupplier_tv.setVisibility(View.GONE);
                }
            }
            // Expand state, arrow icon and header background all follow isShowMultiSupplier, so
            // they stay consistent after rebinding.
            supplierLayout.setVisibility(item.getPolicyInfo().isShowMultiSupplier ? View.VISIBLE : View.GONE); // 按展开状态显示可选中供应商容器
            selectServerSupplierRightView.setImageResource(item.getPolicyInfo().isShowMultiSupplier ? R.drawable.flight_icon_select_provider_checked : R.drawable.flight_icon_select_provider_default);
            selectedSupplier_ll.setBackgroundColor(item.getPolicyInfo().isShowMultiSupplier ? mGrayBgColor : mWhiteColor);

            // Opening the supplier list closes the provider list. The provider arrow goes back to
            // disabled if the both-mode gate still holds, and to default otherwise.
            selectedSupplier_ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, FlightCabinListAdapter.class);
                    // 收起供应商
                    if (supplierLayout.getVisibility() == View.VISIBLE) {
                        // Collapsing also clears the stored flag, so a rebind keeps the list
                        // closed.
                        supplierLayout.setVisibility(View.GONE); // 不显示可选中供应商容器
                        selectServerSupplierRightView.setImageResource(R.drawable.flight_icon_select_provider_default);
                        item.getPolicyInfo().isShowMultiSupplier = false;
                        selectedSupplier_ll.setBackgroundColor(mWhiteColor);
                    } else {
                        // 隐藏服务商，显示供应商
                        item.getPolicyInfo().isShowMultiServiceProvider = false;
                        supplierLayout0.setVisibility(View.GONE);
                        selectedServer_ll.setBackgroundColor(mWhiteColor);
                        // Same gate as in showServiceProviderLogic: both mode, several suppliers
                        // and none chosen leaves the provider arrow disabled.
                        if (item.getPolicyInfo().currentSelectSupplier == -1 && item.getPolicyInfo().applyerInfo != null && item.getPolicyInfo().applyerInfo.size() > 1
                                && (item.getPolicyInfo().ShowType == SHOW_TYPE_FOUR || item.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_THREE)) {
                            selectServerRightImageView.setImageResource(R.drawable.flight_icon_select_provider_default_unable);
                        } else {
                            selectServerRightImageView.setImageResource(R.drawable.flight_icon_select_provider_default);
                        }
                        supplierLayout.setVisibility(View.VISIBLE);
                        selectServerSupplierRightView.setImageResource(R.drawable.flight_icon_select_provider_checked);
                        item.getPolicyInfo().isShowMultiSupplier = true;
                        selectedSupplier_ll.setBackgroundColor(mGrayBgColor);
                    }
                }
            });
        }
    }

    // 服务商/供应商选择监听
    private void addServiceProviderChoosesListener(final BaseViewHolder helper, final CabinInfoVo cabinInfo, final RadioGroup baseScrollView, final int containerFlag) {
        // Works only because setIds gave each button its list position. Any checkedId outside
        // 0..childCount-1, such as the -1 from clearCheck, is ignored.
        baseScrollView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId >= 0 && checkedId < group.getChildCount()) {
                    RadioButton RadioButton = ((RadioButton) group.getChildAt(checkedId));
                    // A provider pick stores the name and index. A supplier pick stores them,
                    // refreshes whether the provider picker is usable, and filters the provider
                    // buttons. That filtering can check a provider button, which fires the
                    // provider group's listener in turn and records its index.
                    if (containerFlag == 2) {//判断应该更新到哪一个，放哪边。
                        helper.setText(R.id.tv_flight_cabin_selected_server, RadioButton.getText().toString());
                        cabinInfo.getPolicyInfo().currentSelectServiceProvider = checkedId;
                    } else {
                        helper.setText(R.id.tv_flight_cabin_selected_supplier, RadioButton.getText().toString());
                        cabinInfo.getPolicyInfo().currentSelectSupplier = checkedId;
                        setServerIsOptional(cabinInfo, helper);
                        // 根据选择的供应商显示对应服务商
                        showPolicyProvider(cabinInfo, RadioButton.getText().toString(), (RadioGroup) helper.getView(R.id.rg_flight_cabin_item_select_server_container));
                    }

                    // Any pick collapses both lists. The lines below then rebuild both prompts,
                    // labels, backgrounds and arrows from the stored indices, overriding what
                    // setServerIsOptional set.
                    cabinInfo.getPolicyInfo().isShowMultiServiceProvider = false;
                    cabinInfo.getPolicyInfo().isShowMultiSupplier = false;

                    // The prompt text and colour follow whether the index is still -1, not which
                    // group fired, so both headers stay correct after a cascaded pick.
                    if (cabinInfo.getPolicyInfo().currentSelectSupplier == -1) {
                        helper.setTextColor(R.id.tv_flight_cabin_please_select_supplier, mPrimaryColor);
                        helper.setText(R.id.tv_flight_cabin_please_select_supplier, "请选择供应商");
                    } else {
                        helper.setTextColor(R.id.tv_flight_cabin_please_select_supplier, mBlackColor);
                        helper.setText(R.id.tv_flight_cabin_please_select_supplier, "供应商");
                    }

                    if (cabinInfo.getPolicyInfo().currentSelectServiceProvider == -1) {
                        helper.setTextColor(R.id.tv_flight_cabin_please_select_server, mPrimaryColor);
                        helper.setText(R.id.tv_flight_cabin_please_select_server, "请选择服务商");
                    } else {
                        helper.setTextColor(R.id.tv_flight_cabin_please_select_server, mBlackColor);
                        helper.setText(R.id.tv_flight_cabin_please_select_server, "服务商");
                    }

                    // Both expandable lists are hidden and both headers turn white, matching the
                    // cleared expand flags.
                    helper.setVisible(R.id.hsv_flight_cabin_item_select_supplier, false);
                    helper.setVisible(R.id.hsv_flight_cabin_item_select_server, false);
                    helper.setBackgroundColor(R.id.rl_flight_cabin_selected_supplier, mWhiteColor);
                    helper.setBackgroundColor(R.id.rl_flight_cabin_selected_server, mWhiteColor);

                    // A chosen-name label shows only for an index other than -1.
                    helper.setVisible(R.id.tv_flight_cabin_selected_supplier, cabinInfo.getPolicyInfo().currentSelectSupplier != -1);
                    helper.setVisible(R.id.tv_flight_cabin_selected_server, cabinInfo.getPolicyInfo().currentSelectServiceProvider != -1);
                    helper.setImageResource(R.id.iv_flight_cabin_select_server_supplier, R.drawable.flight_icon_select_provider_default);
                    helper.setImageResource(R.id.iv_flight_cabin_select_server_image, R.drawable.flight_icon_select_provider_default);
                    // Also records where the chosen name sits in SupplierProviderInfos, for later
                    // use by the order flow.
                    setSelectedPolicy(cabinInfo, RadioButton.getText().toString(), group);
                }
            }
        });
    }

    /**
     * Greys the provider prompt and disables its arrow whenever there are several suppliers in
     * both mode. It does not look at whether a supplier is already chosen. After a supplier pick,
     * the listener's later colour and icon updates override it.
     */
    private void setServerIsOptional(CabinInfoVo item, BaseViewHolder helper) {
        if (item.getPolicyInfo().applyerInfo != null && item.getPolicyInfo().applyerInfo.size() > 1
                && (item.getPolicyInfo().ShowType == SHOW_TYPE_FOUR || item.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_THREE)) {
            helper.setTextColor(R.id.tv_flight_cabin_please_select_server, mGrayFontColor);
            helper.setImageResource(R.id.iv_flight_cabin_select_server_image, R.drawable.flight_icon_select_provider_default_unable);
        } else {
            // 请选择服务商和供应商
            helper.setTextColor(R.id.tv_flight_cabin_please_select_server, mPrimaryColor);
            helper.setImageResource(R.id.iv_flight_cabin_select_server_image, R.drawable.flight_icon_select_provider_default);
        }
    }

    // 按选中的供应商筛选服务商
    private void showPolicyProvider(CabinInfoVo cabinInfo, String applyer, RadioGroup rgServer) {

        // Collects the provider names paired with the chosen supplier in SupplierProviderInfos,
        // skipping blank provider names.
        List<String> serviceList = new ArrayList<>();
        for (int i = 0; i < cabinInfo.getPolicyInfo().getSupplierProviderInfos().size(); i++) {
            SupplierProviderInfo supplierProviderInfo = cabinInfo.getPolicyInfo().getSupplierProviderInfos().get(i);
            if (applyer.equals(supplierProviderInfo.SupplierName) && !TextUtils.isEmpty(supplierProviderInfo.ServiceProviderName)) {
                serviceList.add(supplierProviderInfo.ServiceProviderName);
            }
        }
        // Shows only the matching provider buttons and checks the first match. For example, with
        // entries (S1,P1), (S1,P2), (S2,P3) and S1 chosen, P1 is checked, P2 stays visible and
        // unchecked, and P3 is hidden. With no matches the buttons are left as they are.
        int force = 0; //已匹配的服务商数量，第一个匹配的选中
        int count = rgServer.getChildCount(); //获取数量
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                if (!serviceList.isEmpty()) {
                    RadioButton RadioButton = ((RadioButton) rgServer.getChildAt(i));
                    // Matching uses list containment, so a provider name listed twice for one
                    // supplier still matches only its one button.
                    if (serviceList.contains(RadioButton.getText().toString())) {
                        if (force == 0) {
                            // Checking this button fires the provider group's listener, which
                            // stores its id as currentSelectServiceProvider.
                            RadioButton.setChecked(true);
                        } else {
                            RadioButton.setChecked(false);
                        }
                        force++;

                        RadioButton.setVisibility(View.VISIBLE);
                    } else {
                        RadioButton.setChecked(false);
                        RadioButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 选中的服务商和供应商 设置
     */
    private void setSelectedPolicy(CabinInfoVo cabinInfo, String info, RadioGroup radioGroup) {
        // 是否为服务商容器
        boolean isServerRadioGroup;
        // The provider group is told apart from the supplier group by its view id. In both mode
        // this decides which index is written.
        isServerRadioGroup = radioGroup.getId() == R.id.rg_flight_cabin_item_select_server_container;
        String checkedName = "";
        // In both mode the name is read from the group's currently checked button instead of info.
        // If nothing is checked, checkedName stays empty and nothing is recorded.
        if (cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_FOUR || cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_THREE) {
            int checkBtnId = radioGroup.getCheckedRadioButtonId();
            if (checkBtnId >= 0) {
                RadioButton RadioButton = (RadioButton) radioGroup.findViewById(checkBtnId);
                checkedName = RadioButton.getText().toString();
            }
        }

        // Indices point into SupplierProviderInfos, not into providerInfo or applyerInfo. The
        // single-list modes stop at the first name match. Both mode does not break, so the last
        // match wins. For example, P1 at positions 0 and 3 gives 3 in both mode and 0 in
        // provider-only mode.
        for (int i = 0; i < cabinInfo.getPolicyInfo().getSupplierProviderInfos().size(); i++) {
            ProductInfoVo policyInfo = cabinInfo.getPolicyInfo();
            SupplierProviderInfo supplierProviderInfo = policyInfo.getSupplierProviderInfos().get(i);
            if (cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_TWO || cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_TWO_ONE || cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_ONE) {
                if (info.equals(supplierProviderInfo.ServiceProviderName)) {
                    policyInfo.selectedProviderIndex = i;
                    break;
                }
            } else if (cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_THREE || cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_THREE_ONE || cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_FOUR_ONE || cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_TWO) {
                if (info.equals(supplierProviderInfo.SupplierName)) {
                    policyInfo.selectedApplyerIndex = i;
                    break;
                }
            } else if (cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_FOUR || cabinInfo.getPolicyInfo().ShowType == SHOW_TYPE_FIVE_THREE) {
                // An empty checkedName means nothing was checked in both mode, so neither index is
                // changed.
                if (checkedName.isEmpty() == false) {
                    if (isServerRadioGroup) {
                        if (checkedName.equals(supplierProviderInfo.ServiceProviderName)) {
                            policyInfo.selectedProviderIndex = i;
                        }
                    } else {
                        if (checkedName.equals(supplierProviderInfo.SupplierName)) {
                            policyInfo.selectedApplyerIndex = i;
                        }
                    }
                }
            }
        }
    }

    /**
     * May be set or replaced at any time, because the click handlers read the field only when a
     * click happens.
     */
    public void setOnCabinItemListener(OnCabinItemListener onCabinItemListener) {
        mOnCabinItemListener = onCabinItemListener;
    }

    /**
     * regressionDetailsClick receives the item with noServiceProviderSelected and
     * noSupplierSelected freshly set, along with the current flight. orderClick is called only
     * once every required pick has been made.
     */
    public interface OnCabinItemListener {
        void regressionDetailsClick(CabinInfoVo item, FlightInfo currentFlightInfo);

        void orderClick(CabinInfoVo item);
    }
}
