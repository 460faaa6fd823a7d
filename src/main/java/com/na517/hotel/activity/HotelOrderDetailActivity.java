/*
 * Shows a newly created hotel order and drives its payment. The order arrives as an intent extra
 * in initPresenter, is saved to preferences and handed to the presenter. initData then fills the
 * hotel, guest, cost-center and price views from it, using stay dates and a night count read from
 * preferences. For some pay and guarantee types a Handler asks the presenter for the order state
 * every five seconds, and the View callbacks switch the bottom bar between a waiting animation, a
 * pay-quickly button and the submit-pay layout; showPayQuickly or showPayCompany with true set
 * mIsStopPoll and end the polling. The notify callbacks route to other screens or start the
 * payment with a filled summary view, and initData depends on initPresenter having assigned
 * mCreateOrderResult first.
 */
package com.na517.hotel.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.cashier.userinterface.Na517Pay;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCStaffModel;
import com.na517.hotel.adapter.HotelDetailLiveInDaysListAdapter;
import com.na517.hotel.config.Constants;
import com.na517.hotel.data.bean.MDailyPrice;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.CreateOrderResult;
import com.na517.hotel.presenter.HotelOrderDetailContract;
import com.na517.hotel.presenter.impl.HotelOrderDetailPresenter;
import com.na517.hotel.utils.HotelStringContactUtils;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.publiccomponent.dynamicGeneration.view.selfdefineview.RenderPageSingleSelectPopwindow;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.model.BizType;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DateUtil;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.SVGImageView;
import support.widget.custom.SkinFontTextView;

/** 酒店订单详情界面*/
public class HotelOrderDetailActivity extends
        TitleBarMVPActivity<HotelOrderDetailContract.Presenter> implements
        HotelOrderDetailContract.View {

    /**
     * Delay in milliseconds between two order-state checks; after each check the handler reposts
     * its message with this delay until mIsStopPoll is set.
     */
    private final static int CHECK_ORDER_STATE_PERIOD = 5000;//5秒轮询一次
    /**
     * 检测订单状态
     */
    private final static int HANDLER_CHECK_ORDER_STATE = 0x1007;
    /**
     * Key of the boolean extra read from the intent returned for HOTEL_GUARATEEN_TYPE; when it is
     * true, the pay-on-arrival entry replaces the need-to-pay section.
     */
    public final static String CRETIENT_PAY_RESULT = "creditcard_pay_result";
    /**
     * Request code used by jumpCreditPay and matched in onActivityResult.
     */
    public final static int HOTEL_GUARATEEN_TYPE = 1000;
    private TextView mTvPayForPersonal;
    private TextView mTvPayForCompany;
    private TextView mTvSureTypeContent;
    private TextView mTvPayTypeContent;
    private LinearLayout mLayoutPayArriving;
    private LinearLayout mLayoutCheckInPerson;
    private LinearLayout mLayoutCostCenter;
    private LinearLayout mLayoutCostCenterDetail;
    private SVGImageView mIvShowCostCenter;
    private SkinFontTextView mIvShowGuatyPrice;
    private SVGImageView mIvPriceDetail;
    private LinearLayout mLayoutOrderPriceDetail;
    private TextView mTvPayQuickly;
    private TextView mTvGuaraprice;
    private LinearLayout mLayoutWaitPay;
    private LinearLayout mLayoutSubmitPay;
    /**
     * Frame animation taken from mIvLoadingAnim in showWaitPay and kept so showPayQuickly and
     * showPayCompany can stop it; it stays null until showWaitPay runs with true, which is why
     * both check it for null first.
     */
    private AnimationDrawable mAnimDrawable;
    private ImageView mIvLoadingAnim;
    /**
     * Order data passed in the intent, assigned once in initPresenter and read throughout the
     * class; notifyPayForPersonal is the only method here that checks it for null.
     */
    private CreateOrderResult mCreateOrderResult;
    /**
     * Raw check-in date string from preferences, saved by initData so notifyPayForPersonal can
     * rebuild the per-night prices.
     */
    private String beginCheckIn;//入住日期
    /**
     * Night count kept as a string by initData; notifyPayForPersonal parses it with
     * Integer.valueOf, so it must hold a whole number by the time that callback runs.
     */
    private String stayawayLenth;//入住晚数
    /**
     * Whether the cost-center rows are expanded; flipped on each tap of ll_cost_center.
     */
    private boolean mIsShowCostCenter = false;
    /**
     * Whether the price popup counts as open; flipped on each tap of the price row and set back to
     * false by the popup's dismiss callback.
     */
    private boolean mIsShowPriceDetail = false;
    /**
     * Price-detail popup, created on the first showPriceDetail call and reused afterwards, so
     * later calls only refresh its rows and callbacks.
     */
    private RenderPageSingleSelectPopwindow mSingleSelectPopWindow;
    /**
     * Set to true by showPayQuickly or showPayCompany; the polling handler reads it after each
     * check and stops reposting once it is true.
     */
    private boolean mIsStopPoll = false;
    private int mBottomHeight = 50;
    /**
     * Copied from the rate plan in initPresenter; when true, addCheckInPassenger shows each
     * guest's certificate number.
     */
    private boolean isCheckIdentity = false;
    /**
     * Night-by-night price lines keyed by yyyy-MM-dd date, rebuilt on every notifyPayForPersonal
     * call and handed to the pay view's list adapter.
     */
    public LinkedHashMap<String, String> mOrderTotalInfoDetail;

    /**
     * The intent must carry a CreateOrderResult under createResult with a non-null ratePlan, since
     * both are dereferenced at once. The order model is stored as JSON under orderDetail and the
     * guarantee amount under orderGuaranMoney. The presenter is then built from the order, the
     * account info and the saved personal-business tag, which defaults to 0.
     */
    @Override
    public void initPresenter() {
        SPUtils spUtils = new SPUtils(this);
        mCreateOrderResult = (CreateOrderResult) getIntent().getSerializableExtra("createResult");
        isCheckIdentity = mCreateOrderResult.ratePlan.isCheckIdentity;
        //保存订单信息
        String orderDetail = JSON.toJSONString(mCreateOrderResult.orderModel);
        spUtils.setValue("orderDetail", orderDetail);
        spUtils.setValue("orderGuaranMoney", mCreateOrderResult.guaMoney);
        presenter = new HotelOrderDetailPresenter(mCreateOrderResult, AccountInfo.getAccountInfo
                (mContext), spUtils.getValue("hotel_business_personal_tag", 0));
    }

    /**
     * Sliding is switched off before the superclass onCreate runs. Views are then bound, listeners
     * attached and data filled, in that order, because initEvent and initData both use the fields
     * initCommonView assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEnableSliding(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_order_detail);
        initCommonView();
        initEvent();
        initData();
    }

    private void initCommonView() {
        mTvPayForPersonal = (TextView) this.findViewById(R.id
                .tv_submit_pay_by_personal);
        mTvPayForCompany = (TextView) this.findViewById(R.id.tv_submit_pay_by_company);
        mTvPayTypeContent = (TextView) this.findViewById(R.id.paytype_content);
        mTvSureTypeContent = (TextView) this.findViewById(R.id.sure_type_content);
        mLayoutCheckInPerson = (LinearLayout) this.findViewById(R.id.layout_business_standard);
        mLayoutCostCenter = (LinearLayout) this.findViewById(R.id.ll_cost_center);
        mIvShowCostCenter = (SVGImageView) this.findViewById(R.id.iv_cost_center_show);
        mIvShowGuatyPrice = (SkinFontTextView) this.findViewById(R.id.tv_need_to_pay_guareent_detail);
        mLayoutCostCenterDetail = (LinearLayout) this.findViewById(R.id.layout_cost_center_info);
        mLayoutOrderPriceDetail = (LinearLayout) this.findViewById(R.id.layout_order_price_detail);
        mIvPriceDetail = (SVGImageView) this.findViewById(R.id.iv_show_arrow_image);
        mTvPayQuickly = (TextView) this.findViewById(R.id.tv_pay_quickly);
        mTvGuaraprice = (TextView) this.findViewById(R.id.tv_order_price_guareent_detail);
        mLayoutWaitPay = (LinearLayout) this.findViewById(R.id.layout_wait_pay);
        mLayoutSubmitPay = (LinearLayout) this.findViewById(R.id.layout_submit_pay);
        mLayoutPayArriving = (LinearLayout) this.findViewById(R.id.layout_pay_arrving);
        mIvLoadingAnim = (ImageView) this.findViewById(R.id.iv_wait_anim);
        // For one specific package name the personal pay button is removed; showPayQuickly and
        // showPayCompany repeat the same check for the pay-quickly button.
        if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")) {
            mTvPayForPersonal.setVisibility(View.GONE);
        }
    }

    /**
     * Each listener first reports the click to the click tracker; several also log an analytics
     * event, and then they hand off to the presenter or open another screen.
     */
    private void initEvent() {
        mTvPayForCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HotelOrderDetailActivity.class);
                MobclickAgent.onEvent(mContext, "DDQR_QYZF");
                presenter.payForCompany();
            }
        });
        mTvPayForPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HotelOrderDetailActivity.class);
                MobclickAgent.onEvent(mContext, "DDQR_GRZF");
                presenter.payForPersonal();
            }
        });

        mLayoutOrderPriceDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HotelOrderDetailActivity.class);
                // When the flag says the popup is open, the tap only turns the arrow up and flips
                // the flag without calling the popup, whose dismiss callback in showPriceDetail
                // also clears the flag.
                if (mIsShowPriceDetail) {
                    mIvPriceDetail.setSvgResAndColor(R.drawable.svg_blue_arrow_up, R.color.main_theme_color);
                } else {
                    // The analytics event and the popup fire only on the opening tap.
                    MobclickAgent.onEvent(mContext, "DDQR_DDMX");
                    showPriceDetail();
                    mIvPriceDetail.setSvgResAndColor(R.drawable.svg_blue_arrow_down, R.color.main_theme_color);
                }
                mIsShowPriceDetail = !mIsShowPriceDetail;
            }
        });

        findViewById(R.id.ll_cost_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HotelOrderDetailActivity.class);
                // Shows or hides the rows built by addCostCenter and swaps the icon to match the
                // new state.
                if (mIsShowCostCenter) {
                    mIvShowCostCenter.setSvgResAndColor(R.drawable.svg_icon_expand, R.color.main_theme_color);
                    mLayoutCostCenterDetail.setVisibility(View.GONE);
                } else {
                    mIvShowCostCenter.setSvgResAndColor(R.drawable.svg_icon_show, R.color.main_theme_color);
                    mLayoutCostCenterDetail.setVisibility(View.VISIBLE);
                }
                mIsShowCostCenter = !mIsShowCostCenter;
            }
        });
        mTvPayQuickly.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HotelOrderDetailActivity.class);
                // Pay type 3 goes to the add-credit-card screen, whose outcome onActivityResult
                // handles; every other pay type goes through the presenter's personal payment.
                if (mCreateOrderResult.guestPayType == 3) {
                    jumpCreditPay();
                } else {
                    presenter.payForPersonal();
                }
            }
        });

        mLayoutPayArriving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HotelOrderDetailActivity.class);
                MobclickAgent.onEvent(mContext, "DDQR_DDMX");
                // Tapping the pay-on-arrival entry leaves for the order list and closes this
                // screen.
                jumpToOrderList();
            }
        });
    }

    /**
     * 跳转到添加信用卡界面
     */
    public void jumpCreditPay() {
        // Started for a result so onActivityResult can match HOTEL_GUARATEEN_TYPE and read the
        // guarantee flag.
        Intent intent = new Intent();
        intent.setClass(mContext, HotelAddCreditcartActivity.class);
        startActivityForResult(intent, HOTEL_GUARATEEN_TYPE);
    }

    /**
     * 获取添加信用卡的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // A cancelled result is ignored. Otherwise a guarantee result reads its flag from data, so
        // data must be non-null.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case HOTEL_GUARATEEN_TYPE:
                // A missing extra reads as false, which leaves the page unchanged.
                boolean payResult = data.getBooleanExtra(CRETIENT_PAY_RESULT, false);
                // On success the page takes the same state initData sets for orders that need no
                // guarantee: pay-on-arrival shown and need-to-pay hidden.
                if (payResult) {
                    mLayoutPayArriving.setVisibility(View.VISIBLE);
                    findViewById(R.id.needPay_layout).setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Pay type 2 only shows the pay-on-arrival entry and starts no polling.
        if (mCreateOrderResult.guestPayType == 2) {
            mLayoutPayArriving.setVisibility(View.VISIBLE);
        } else if (mCreateOrderResult.guestPayType == 3) {
            // Under pay type 3, guarantee types 0 and 5 hide need-to-pay and show pay-on-arrival
            // without polling.
            if (mCreateOrderResult.guaType == 0 || mCreateOrderResult.guaType == 5) {
                findViewById(R.id.needPay_layout).setVisibility(View.GONE);
                mLayoutPayArriving.setVisibility(View.VISIBLE);
            } else if (mCreateOrderResult.guaType == 1 || mCreateOrderResult.guaType == 2 || mCreateOrderResult.guaType == 4) {
                // Guarantee types 1, 2 and 4 relabel the pay button and start polling;
                // sendEmptyMessage delivers the first check without delay, and later checks follow
                // every CHECK_ORDER_STATE_PERIOD.
                mTvPayQuickly.setText("去担保");
                mCheckStateHandler.sendEmptyMessage(HANDLER_CHECK_ORDER_STATE);
            } else if (mCreateOrderResult.guaType == 3) {
                // Type 3 decides at runtime. When the date parsed from lastT is after holdTime it
                // behaves like types 1, 2 and 4, otherwise like 0 and 5. Any guarantee type not
                // listed changes neither the layout nor polling.
                if (DateUtil.getDate(mCreateOrderResult.lastT).after(mCreateOrderResult.holdTime)) {
                    mTvPayQuickly.setText("去担保");
                    mCheckStateHandler.sendEmptyMessage(HANDLER_CHECK_ORDER_STATE);
                } else {
                    findViewById(R.id.needPay_layout).setVisibility(View.GONE);
                    mLayoutPayArriving.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Every pay type other than 2 and 3 polls from the start.
            mCheckStateHandler.sendEmptyMessage(HANDLER_CHECK_ORDER_STATE);
        }
        //酒店名
        ((TextView) this.findViewById(R.id.tv_hotel_name)).setText
                (mCreateOrderResult.hotelDetailRes.hName);
        //酒店地址
        ((TextView) this.findViewById(R.id.tv_hotel_address)).setText
                (mCreateOrderResult.hotelDetailRes.addr);
        //联系人姓名
        ((TextView) this.findViewById(R.id.tv_contact_name)).setText
                (mCreateOrderResult.contacter.name);
        //联系人电话
        ((TextView) this.findViewById(R.id.tv_contact_phone)).setText
                (mCreateOrderResult.contacter.phone);
        //房间类型
        ((TextView) this.findViewById(R.id.tv_room_type)).setText
                (mCreateOrderResult.roomInfo.roomN);
        //预定间数
        ((TextView) this.findViewById(R.id.tv_room_numbers_tipcontent)).setText
                (mCreateOrderResult.selectRoomsNum + "间");
        //早餐
        ((TextView) this.findViewById(R.id.tv_breakfast_type)).setText(mCreateOrderResult
                .ratePlan.breakfDesc);
        //取消规则
        ((TextView) this.findViewById(R.id.tv_cancle_rule)).setText(mCreateOrderResult.ratePlan
                .clause);
        //订单编号
        ((TextView) this.findViewById(R.id.tv_hotel_order_no)).setText(mCreateOrderResult.orderModel.oId);

        // Builds the currency sign once with its colour and a size from px2dp; sp is reused below
        // as the prefix of both the order price and the guarantee price.
        SpannableStringBuilder sp = SpannableStringUtils.setColorAndSize("¥",
                Na517SkinManager.getColorArgbByContext(mContext, R.color.the_amount_of_the_font), PixelUtil.px2dp(mContext, 12.0f));
        float density = mContext.getResources().getDisplayMetrics().density;
        // AbsoluteSizeSpan takes pixels here, so 12dp is converted by hand and rounded: at density
        // 3.0 this gives (int)(36 + 0.5) = 36 px, applied over the sign's single character.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) (12.0f * density + 0.5f));
        sp.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) this.findViewById(R.id.tv_order_price)).setText(sp);

        // Pay type 3 moves the sign to the guarantee amount, shown as ¥ followed by guaMoney, and
        // writes the order price as a bare number that overwrites the sign. Other types keep the
        // sign and append the amount at 20dp, for example (int)(40 + 0.5) = 40 px at density 2.0.
        if (mCreateOrderResult.guestPayType == 3) {
            ((TextView) this.findViewById(R.id.tv_need_to_pay)).setText("到店支付:");
            mIvShowGuatyPrice.setVisibility(View.VISIBLE);
            mTvGuaraprice.setVisibility(View.VISIBLE);
            mTvGuaraprice.setText(sp);
            mTvGuaraprice.append(SpannableStringUtils.setTextColor("" + mCreateOrderResult.guaMoney,
                    Na517SkinManager.getColorArgbByContext(mContext, R.color.the_amount_of_the_font)));

            ((TextView) this.findViewById(R.id.tv_order_price)).setText(mCreateOrderResult.orderMoney + "");
        } else {
            //订单价格
            ((TextView) this.findViewById(R.id.tv_order_price)).append(SpannableStringUtils.setColorAndSize(mCreateOrderResult.orderMoney + "",
                    Na517SkinManager.getColorArgbByContext(mContext, R.color.the_amount_of_the_font), (int) (20.0f * density + 0.5f)));
        }
        //出行类型
        ((TextView) this.findViewById(R.id.tv_travel_type)).setText(mCreateOrderResult
                .travelTypeName);

        //入住日期
        SPUtils spUtils = new SPUtils(this);
        // Stay dates and night count come from preferences rather than the order; a stored
        // yyyy-MM-dd value is reformatted to the MM月dd日 month-day form, and the night count is
        // shown as stored.
        String startTime = spUtils.getValue("hotel_stay_date", "1970-1-1");
        String endTime = spUtils.getValue("hotel_away_date", "1970-1-1");
        String stayNumer = spUtils.getValue("hotel_away_number", "1970-1-1");

        ((TextView) this.findViewById(R.id.tv_go_hotel_date)).setText(TimeUtils.getFormatTimeStr(TimeUtils.getLongTimeFromString(startTime, "yyyy-MM-dd"), "MM月dd日"));
        ((TextView) this.findViewById(R.id.tv_leave_hotel_date)).setText(TimeUtils.getFormatTimeStr(TimeUtils.getLongTimeFromString(endTime, "yyyy-MM-dd"), "MM月dd日"));

        ((TextView) this.findViewById(R.id.tv_total_date)).setText(stayNumer);

        //支付方式
        mTvPayTypeContent.setText(mCreateOrderResult.payTypeContent);

        // Kept in fields for notifyPayForPersonal, which reads these instead of preferences when
        // it builds the per-night list; the defaults here are an empty string and 0.
        stayawayLenth = spUtils.getValue("hotel_away_number", "");
        beginCheckIn = spUtils.getValue("hotel_stay_date", "0");

        //入住人
        addCheckInPassenger(mLayoutCheckInPerson);

        //商旅费用中心
        addCostCenter();

    }

    /**
     * 添加费用中心信息
     */
    private void addCostCenter() {
        LayoutInflater inflate = this.getLayoutInflater();
        // With no cost-center entries, whether null or empty, the whole block is hidden and no
        // rows are built.
        if (mCreateOrderResult.costCenterInfovos == null || mCreateOrderResult.costCenterInfovos.isEmpty()) {
            mLayoutCostCenter.setVisibility(View.GONE);
        } else {
            // One row per entry is inflated and appended to mLayoutCostCenterDetail in list order;
            // the ll_cost_center tap toggles that container's visibility.
            int size = mCreateOrderResult.costCenterInfovos.size();
            for (int i = 0; i < size; i++) {
                CCCostInfoModel costCenterModel = mCreateOrderResult.costCenterInfovos.get(i);
                View viewCostCenter = inflate.inflate(R.layout.hotel_item_cost_center, null);
                // For the first entry only, the row's own name line is hidden and the name is
                // written to the tv_cost_center_name view found through the activity rather than
                // the row.
                if (i == 0) {
                    viewCostCenter.findViewById(R.id.ll_cost_center_name).setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(costCenterModel.costCenterName)) {
                        ((TextView) this.findViewById(R.id.tv_cost_center_name)).setText(costCenterModel.costCenterName);
                    }
                }
                TextView mCostCenterName = (TextView) viewCostCenter.findViewById(R.id.tv_cost_center_name);
                TextView mCostCenterSubject = (TextView) viewCostCenter.findViewById(R.id.tv_cost_center_subject);
                TextView mCostCenterRatio = (TextView) viewCostCenter.findViewById(R.id.tv_cost_center_ratio);
                TextView mCostCenterUser = (TextView) viewCostCenter.findViewById(R.id.tv_person);
                TextView mCostCenterPrice = (TextView) viewCostCenter.findViewById(R.id.tv_cost_center_num);

                // Fields are written only when present, so a blank name or subject keeps the row
                // layout's default text.
                if (!StringUtils.isEmpty(costCenterModel.costCenterName)) {
                    mCostCenterName.setText(costCenterModel.costCenterName);
                }
                if (!StringUtils.isEmpty(costCenterModel.costSubjectName)) {
                    mCostCenterSubject.setText(costCenterModel.costSubjectName);
                }
                StringBuilder stb = new StringBuilder();
                // A staff name of 全部 (all) lists every staff member separated by commas, so
                // members A and B give A,B. Any other non-empty name is shown alone, and an empty
                // one leaves the person text empty.
                if ("全部".equals(costCenterModel.staffName)) {
                    if (costCenterModel.staffModelList != null && !costCenterModel.staffModelList.isEmpty()) {
                        for (int j = 0; j < costCenterModel.staffModelList.size(); j++) {
                            CCStaffModel staff = costCenterModel.staffModelList.get(j);
                            if (j == 0)
                                stb.append(staff.staffName);
                            else
                                stb.append("," + staff.staffName);
                        }
                    }
                } else if (!StringUtils.isEmpty(costCenterModel.staffName)) {
                    stb = new StringBuilder(costCenterModel.staffName);
                }
                mCostCenterUser.setText(stb);
                // A zero ratio or price is left unset; a ratio of 50 shows as 50% and a price of
                // 120.0 as ¥120.0.
                if (costCenterModel.costRatio != 0) {
                    mCostCenterRatio.setText(costCenterModel.costRatio + "%");
                }
                if (costCenterModel.costPrice != 0.0) {
                    mCostCenterPrice.setText("¥" + costCenterModel.costPrice);
                }
                mLayoutCostCenterDetail.addView(viewCostCenter);
            }
        }
    }

    /**
     * 添加入住人
     */
    private void addCheckInPassenger(LinearLayout mLayoutCheckInPerson) {
        // Iterates choiceGuest, so that list must be non-null; each guest gets one inflated row,
        // added to the given layout in list order.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (CommonPassenger passenger : mCreateOrderResult.choiceGuest) {
            View viewPassenger = inflater.inflate(R.layout.hotel_item_voilate, null);
            SVGImageView mIvViolateBusinessStandard = (SVGImageView) viewPassenger.findViewById(R.id.iv_violate_business_standard);
            TextView mTvIdCardNum = (TextView) viewPassenger.findViewById(R.id.tv_id_card_num);
            LinearLayout mLayoutViolateDetail = (LinearLayout) viewPassenger.findViewById(R.id.layout_violate_detail);
            TextView mTvOverProof = (TextView) viewPassenger.findViewById(R.id
                    .tv_occupant_over_proof_reason);
            ((TextView) viewPassenger.findViewById(R.id.tv_violate_name)).setText(passenger
                    .PassengerName);
            // The certificate number shows only when identity checking is on and the guest has
            // certificates. Only certificates with type ID 0 write the number, and if several
            // match, the last one stays.
            if (isCheckIdentity && passenger.passengerCertInfos != null && passenger
                    .passengerCertInfos.size() > 0) {
                mTvIdCardNum.setVisibility(View.VISIBLE);
                for (PassengerCertInfo passengerCertInfo : passenger
                        .passengerCertInfos) {
                    if (passengerCertInfo.passengerCertTypeID == 0) {
                        mTvIdCardNum.setText(passengerCertInfo.passengerCertNum);
                    }
                }
            }
            // isOverStandard picks the marker. 0 hides icon and reason; 1 shows the warning icon
            // with the over-standard detail; 2 shows the matching icon without detail; any other
            // value keeps the row layout's defaults.
            if (passenger.isOverStandard == 0) {
                mIvViolateBusinessStandard.setVisibility(View.GONE);
                mLayoutViolateDetail.setVisibility(View.GONE);
            } else if (passenger.isOverStandard == 1) {
                mIvViolateBusinessStandard.setVisibility(View.VISIBLE);
                mLayoutViolateDetail.setVisibility(View.VISIBLE);
                mIvViolateBusinessStandard.setSvgResAndColor(R.drawable.svg_icon_unmatch_standar
                        , R.color
                        .warning_hint);
                mTvOverProof.setText(passenger.overStandardDetail);
            } else if (passenger.isOverStandard == 2) {
                mLayoutViolateDetail.setVisibility(View.GONE);
                mIvViolateBusinessStandard.setVisibility(View.VISIBLE);
                mIvViolateBusinessStandard.setSvgResAndColor(R.drawable.svg_icon_match_standar,
                        R.color.ordinary_prompt);
            }
            mLayoutCheckInPerson.addView(viewPassenger);
        }
    }

    /**
     * 轮训检查订单状态
     */
    Handler mCheckStateHandler = new Handler() {
        // Each message runs one order-state check through the presenter and then reposts itself
        // after CHECK_ORDER_STATE_PERIOD unless polling was stopped. Because the check comes
        // first, the message that finds mIsStopPoll set still performs one last check.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            presenter.checkOrderState();
            if (!mIsStopPoll) {
                mCheckStateHandler.sendEmptyMessageDelayed(HANDLER_CHECK_ORDER_STATE, CHECK_ORDER_STATE_PERIOD);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued checks so none of them run after the screen is destroyed.
        mCheckStateHandler.removeMessages(HANDLER_CHECK_ORDER_STATE);
    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    /**
     * Passes the returned apply id under applyId to the business route with code 6, then closes
     * this screen.
     */
    @Override
    public void notifySubmitApplyResult(String applyId) {
        Bundle bundle = new Bundle();
        bundle.putString("applyId", applyId);
        RoterUtils.startToBuinesss(mContext, bundle, 6);
        finish();
    }

    @Override
    public void notifyPayForCompany() {
        // Routes through startToPaySuccess with argument 1, then closes this screen.
        RoterUtils.startToPaySuccess(mContext, 1);
        finish();
    }

    /**
     * result must be JSON with a url field, the only value the pay call takes from it; without an
     * order, the pay view is passed on unfilled.
     */
    @Override
    public void notifyPayForPersonal(String result) {
        //支付
        JSONObject params = JSON.parseObject(result);
        String url = params.getString("url");
        // Dates and night count are read again from preferences for the summary text, while the
        // per-night list below uses the fields initData saved.
        SPUtils spUtils = new SPUtils(this);
        String startTime = spUtils.getValue("hotel_stay_date", "1970-1-1");
        String endTime = spUtils.getValue("hotel_away_date", "1970-1-1");
        String stayNumer = spUtils.getValue("hotel_away_number", "1970-1-1");
        View hotelPayView = LayoutInflater.from(mContext).inflate(R.layout.hotel_pay_detail, null);
        if (mCreateOrderResult == null) {
            Na517Pay.pay(mContext, hotelPayView, url, Constants.WEIXIN_KEY, BizType.HOTEL.getType());
            return;
        }
        ((TextView) hotelPayView.findViewById(R.id.tv_hotel_name)).setText(mCreateOrderResult.hotelDetailRes.hName);
        ((TextView) hotelPayView.findViewById(R.id.tv_in_hotel)).setText(TimeUtils.getFormatTimeStr(TimeUtils.getLongTimeFromString(startTime, "yyyy-MM-dd"), "MM月dd日"));
        ((TextView) hotelPayView.findViewById(R.id.tv_out_hotel)).setText(TimeUtils.getFormatTimeStr(TimeUtils.getLongTimeFromString(endTime, "yyyy-MM-dd"), "MM月dd日"));
        ((TextView) hotelPayView.findViewById(R.id.tv_total_night_day)).setText(new StringBuilder().append("共").append(stayNumer).append("晚").toString());
        if (mCreateOrderResult.roomInfo.roomN != null) {
            ((TextView) hotelPayView.findViewById(R.id.tv_room_type)).setText(mCreateOrderResult.roomInfo.roomN);
        }
        ((TextView) hotelPayView.findViewById(R.id.tv_breakfest_information)).setText(mCreateOrderResult.ratePlan.breakfDesc);
        if (!StringUtils.isEmpty(mCreateOrderResult.ratePlan.bedTypeDesc)) ((TextView) hotelPayView.findViewById(R.id.tv_bed_type)).setText(mCreateOrderResult.ratePlan.bedTypeDesc);
        ((TextView) hotelPayView.findViewById(R.id.tv_wifi_info)).setText(HotelStringContactUtils.getWifiInfo(mCreateOrderResult.roomInfo.wifi));
        ((TextView) hotelPayView.findViewById(R.id.tv_window_info)).setText(HotelStringContactUtils.getWindowInfo(mCreateOrderResult.roomInfo.window));

        /* 服务费 */
        View serviceFeeLl = hotelPayView.findViewById(R.id.ll_service_fee_hotel);
        TextView serviceFeeUnitPrice = (TextView) hotelPayView.findViewById(R.id.tv_service_fee_unit_price);
        // The same service-fee flag that showPriceDetail reads decides whether the fee row shows;
        // the fee text is set either way.
        boolean isOpen = spUtils.getValue("service_free_param_List", false);  //服务费开关
        serviceFeeLl.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        serviceFeeUnitPrice.setText(String.valueOf(mCreateOrderResult.serviceFee));

        // Guest names are joined one per line with no trailing break, so A and B give A, a line
        // break, then B; an empty guest list gives empty text.
        StringBuilder stb = new StringBuilder();
        for (int i = 0; i < mCreateOrderResult.choiceGuest.size(); i++) {
            CommonPassenger passenger = mCreateOrderResult.choiceGuest.get(i);
            if (i == mCreateOrderResult.choiceGuest.size() - 1) {
                stb.append(passenger.PassengerName);
            } else {
                stb.append(passenger.PassengerName + "\n");
            }
        }
        ((TextView) hotelPayView.findViewById(R.id.tv_contact_people_name)).setText(stb.toString());
        ((TextView) hotelPayView.findViewById(R.id.tv_contact_phone)).setText(mCreateOrderResult.contacter.name + "  " + mCreateOrderResult.contacter.phone);

        mOrderTotalInfoDetail = new LinkedHashMap<>();
        // Slot i holds the price of the first daily entry whose date part, the text before the
        // first whitespace in dailyTime, equals check-in plus i days in yyyy-MM-dd form; slots
        // with no match stay null. There are nights + 1 slots, but only the first nights of them
        // are read below.
        long beginCheckingTime = TimeUtils.getStringToLong(beginCheckIn);
        String beginTimeKey = TimeUtils.getFormatTimeStr(beginCheckingTime, "yyyy-MM-dd");
        Double[] currentPriceData = new Double[Integer.valueOf(stayawayLenth) + 1];
        if (mCreateOrderResult.ratePlan != null && mCreateOrderResult.ratePlan.channels != null && mCreateOrderResult.ratePlan.channels.size() > 0 && mCreateOrderResult.ratePlan.channels.get(0).dailyPrices != null) {
            for (int i = 0; i <= Integer.valueOf(stayawayLenth); i++) {
                for (MDailyPrice dailyPrice : mCreateOrderResult.ratePlan.channels.get(0).dailyPrices) {
                    if (dailyPrice.dailyTime.split("\\s+")[0].equalsIgnoreCase(TimeUtils.getFormatTimeStr(beginCheckingTime + i * 1000L * 60 * 60 * 24, "yyyy-MM-dd"))) {
                        currentPriceData[i] = dailyPrice.dailyPrice.doubleValue();
                        break;
                    }
                }
            }
        }
        // One entry per night, keyed by that day's date: 2 nights at 300.0 and 320.0 with 1 room
        // give the dollar string followed by 300.0X1间, then by 320.0X1间. Each key is a different
        // day, so the LinkedHashMap keeps date order. 1000 * 60 * 60 * 24 is 86,400,000 ms, one
        // day, which fits in an int.
        for (int i = 0; i < Integer.valueOf(stayawayLenth); i++) {
            String itemPrice = getString(R.string.dollar) + currentPriceData[i] + "X" + mCreateOrderResult.selectRoomsNum + "间";
            mOrderTotalInfoDetail.put(beginTimeKey, itemPrice);
            beginCheckingTime = beginCheckingTime + 1000 * 60 * 60 * 24;
            beginTimeKey = TimeUtils.getFormatTimeStr(beginCheckingTime, "yyyy-MM-dd");
        }
        // The list inside the pay view is bound to mOrderTotalInfoDetail before the view and the
        // url go to the pay call.
        RecyclerView recyclerView = (RecyclerView) hotelPayView.findViewById(R.id.rv_money_detail_list);
        HotelDetailLiveInDaysListAdapter mHotelTotalDatesListAdapter = new HotelDetailLiveInDaysListAdapter(mOrderTotalInfoDetail, this);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mHotelTotalDatesListAdapter);
        recyclerView.setHasFixedSize(true);
        Na517Pay.pay(mContext, hotelPayView, url, Constants.WEIXIN_KEY, BizType.HOTEL.getType());

    }

    @Override
    public void showWaitPay(boolean isVisible) {
        // Starts the frame animation and shows the waiting bar; the drawable is kept in
        // mAnimDrawable so the pay callbacks can stop it later.
        if (isVisible) {
            mIvLoadingAnim.setImageResource(R.drawable.loading_order_state_anim);
            mAnimDrawable = (AnimationDrawable) mIvLoadingAnim.getDrawable();
            mAnimDrawable.start();
            mLayoutWaitPay.setVisibility(View.VISIBLE);
            mBottomHeight = 100;
        } else {
            mBottomHeight = 50;
            mLayoutWaitPay.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPayQuickly(boolean isVisible) {
        // Showing the pay button also ends polling and stops the waiting animation if it is
        // running; the button stays hidden for the package name checked in initCommonView.
        if (isVisible) {
            mIsStopPoll = true;
            if (null != mAnimDrawable && mAnimDrawable.isRunning()) {
                mAnimDrawable.stop();
            }
            mBottomHeight = 50;
            mTvPayQuickly.setVisibility(View.VISIBLE);
            if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")) {
                mTvPayQuickly.setVisibility(View.GONE);
            }
        } else {
            mBottomHeight = 50;
            mTvPayQuickly.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeHandler() {
        // Drops any queued check without touching mIsStopPoll, so a later sendEmptyMessage would
        // start polling again.
        mCheckStateHandler.removeMessages(HANDLER_CHECK_ORDER_STATE);
    }

    @Override
    public void showPayCompany(boolean isVisible) {
        // Ends polling as showPayQuickly does. Pay type 3 then offers the pay-quickly button,
        // hidden for the one package name, while other types show mLayoutSubmitPay; the false
        // branch hides whichever of the two the pay type uses.
        if (isVisible) {
            mIsStopPoll = true;
            if (null != mAnimDrawable && mAnimDrawable.isRunning()) {
                mAnimDrawable.stop();
            }
            if (mCreateOrderResult.guestPayType == 3) {
                mBottomHeight = 50;
                mTvPayQuickly.setVisibility(View.VISIBLE);
                if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")) {
                    mTvPayQuickly.setVisibility(View.GONE);
                }

            } else {
                mBottomHeight = 100;
                mLayoutSubmitPay.setVisibility(View.VISIBLE);
            }
        } else {
            if (mCreateOrderResult.guestPayType == 3) {
                mBottomHeight = 50;
                mTvPayQuickly.setVisibility(View.GONE);
            } else {
                mBottomHeight = 50;
                mLayoutSubmitPay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showCompanyPayDialog(String dialogContent) {
        LayoutInflater lf = LayoutInflater.from(mContext);
        View view = lf.inflate(R.layout.hotel_dialog_payconfirm, null);

        // Not cancelable, so it closes only through its two buttons. The title falls back to 企业支付
        // when payDialogTile is empty, so payDialogTile must be non-null for the isEmpty call.
        final AlertDialog mDialog = new AlertDialog.Builder(mContext)
                .setCancelable(false).setView(view).show();

        ((TextView) view.findViewById(R.id.titleContent)).setText(mCreateOrderResult.payDialogTile.isEmpty() ? "企业支付" : mCreateOrderResult.payDialogTile);
        ((TextView) view.findViewById(R.id.content_hotel_dialog)).setText(dialogContent);

        view.findViewById(R.id.hotel_payconfirm_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HotelOrderDetailActivity.class);
                mDialog.dismiss();
            }
        });

        // Confirm dismisses first and then asks the presenter to apply the company payment; cancel
        // only dismisses.
        view.findViewById(R.id.hotel_payconfirm_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HotelOrderDetailActivity.class);
                mDialog.dismiss();
                presenter.applyCompanyPay();
            }
        });
    }

    @Override
    public void showSubmitApplyDialog(String message) {
        // Only the right button acts in this class: it submits the violation apply through the
        // presenter.
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, message, "取消提交", "确认提交");
        dialog.show();
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                presenter.submitViolateApply();
            }
        });
    }

    @Override
    public void showLoadingDialog(boolean isShow) {
        if (isShow) showLoadingDialog();
        else dismissLoadingDialog();
    }

    @Override
    public void showPermissionError() {
        // Offers either leaving for the order list or asking the presenter for the pay permission
        // again. Any exception thrown while showing the dialog is caught and dropped, so it does
        // not reach the caller.
        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "当前获取支付权限失败，是否重新获取？", "订单列表", "重新获取");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                jumpToOrderList();
            }

            @Override
            public void onRightClick() {
                presenter.queryPayPermission();
            }
        });
        try {
            dialog.show();
        } catch (Exception e) { }
    }

    @Override
    public void setTitleValue(SpannableStringBuilder titleValue) {
        setTitle(titleValue);
    }

    /**
     * The title bar's back button takes the same path as the system back key.
     */
    @Override
    public void leftBtnClick() {
        onBackPressed();
    }

    /**
     * Back never calls the superclass, so the key alone does not close the screen; it opens a
     * dialog instead. The left button leaves for the order list, and the right one only logs an
     * event.
     */
    @Override
    public void onBackPressed() {
        MobclickAgent.onEvent(mContext, "DDQR_FH");
        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", "订单尚未支付，您可在订单列表中查看此订单", "订单列表", "继续支付");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                MobclickAgent.onEvent(mContext, "DDQR_FULB");
                jumpToOrderList();
            }

            @Override
            public void onRightClick() {
                MobclickAgent.onEvent(mContext, "DDQR_JXZF");
            }
        });
        dialog.show();

    }

    /**
     * Routes to the business screen with code 1, then finishes so this screen closes.
     */
    private void jumpToOrderList() {
        RoterUtils.startToBuinesss(mContext, 1);
        finish();
    }

    /**
     * Builds the popup's rows from preferences and the first channel's daily prices, and returns
     * an empty map when those prices are missing. With 2 nights, 1 room and prices 300.0 and 320.0
     * the order is: the pay-type header; the first day as bare MM-dd with 1X ¥300.0; the second
     * day's MM-dd plus breakfast text with 1X ¥320.0; and the check-out day plus breakfast text
     * with an empty value.
     */
    private LinkedHashMap<String, String> getOrderPriceMap() {
        LinkedHashMap<String, String> orderPriceDetailMap = new LinkedHashMap<>();
        SPUtils spUtils = new SPUtils(mContext);
        long beginCheckingTime = TimeUtils.getStringToLong(spUtils.getValue("hotel_stay_date", ""));
        String timeKey = TimeUtils.getFormatTimeStr(beginCheckingTime, "MM-dd");
        // The night count defaults to 0, which leaves one day slot, and must parse as an int.
        int size = Integer.parseInt(spUtils.getValue("hotel_away_number", "0"));
        if (mCreateOrderResult.ratePlan.channels != null && mCreateOrderResult.ratePlan.channels.size() > 0 &&
                mCreateOrderResult.ratePlan.channels.get(0).dailyPrices != null &&
                mCreateOrderResult.ratePlan.channels.get(0).dailyPrices.size() > 0) {
            List<MDailyPrice> dailyPrices = mCreateOrderResult.ratePlan.channels.get(0).dailyPrices;
            String itemPriceValue;
            Double[] currentPriceData = new Double[size + 1];
            for (int i = 0; i <= size; i++) {
                for (MDailyPrice dailyPrice : dailyPrices) {
                    if (dailyPrice.dailyTime.split("\\s+")[0].equalsIgnoreCase(TimeUtils.getFormatTimeStr(beginCheckingTime + i * 1000L * 60 * 60 * 24, "yyyy-MM-dd"))) {
                        currentPriceData[i] = dailyPrice.dailyPrice.doubleValue();
                        break;
                    }
                }
            }

            itemPriceValue = mCreateOrderResult.selectRoomsNum + "X" + " ¥" + currentPriceData[0];
            for (int i = 0; i <= size; i++) {
                if (i == 0) {
                    // The header is keyed by the pay_arriving string for rate-plan pay types 2 and
                    // 3 and by pay_online otherwise. Its value is the formatted consumer_detail
                    // text followed by orderMoney minus serviceFee, so 640 and 20 append 620.
                    if (mCreateOrderResult.ratePlan.payType == 2 || mCreateOrderResult.ratePlan.payType == 3) {
                        orderPriceDetailMap.put(getString(R.string.pay_arriving), String.format(getString(R.string.consumer_detail), stayawayLenth, mCreateOrderResult.selectRoomsNum) + (mCreateOrderResult.orderMoney - mCreateOrderResult.serviceFee));
                    } else {
                        orderPriceDetailMap.put(getString(R.string.pay_online), String.format(getString(R.string.consumer_detail), stayawayLenth, mCreateOrderResult.selectRoomsNum) + (mCreateOrderResult.orderMoney - mCreateOrderResult.serviceFee));
                    }
                } else {
                    // The last slot, the check-out day, gets an empty price. Slots between the
                    // first and the last get their own price, with the breakfast text appended to
                    // the date key.
                    if (i == size) {
                        itemPriceValue = "";
                        timeKey = TimeUtils.getFormatTimeStr(beginCheckingTime, "MM-dd") + mCreateOrderResult.ratePlan.breakfDesc;
                    } else {
                        itemPriceValue = mCreateOrderResult.selectRoomsNum + "X"  + " ¥" + currentPriceData[i];
                        timeKey = TimeUtils.getFormatTimeStr(beginCheckingTime, "MM-dd") + mCreateOrderResult.ratePlan.breakfDesc;
                    }
                }
                // At i == 0 this adds the first day under its bare MM-dd key, after the header;
                // beginCheckingTime then moves forward one day.
                orderPriceDetailMap.put(timeKey, itemPriceValue);
                beginCheckingTime = beginCheckingTime + 1000 * 60 * 60 * 24;
            }
        }
        return orderPriceDetailMap;
    }

    public void showPriceDetail() {
        // Built once and kept; each call refreshes its rows and callbacks.
        if (mSingleSelectPopWindow == null) {
            mSingleSelectPopWindow = new RenderPageSingleSelectPopwindow(this, 2, R.layout.public_custom_popup_window_no_cancle_title, false);
        }

        boolean isOpen = new SPUtils(mContext).getValue("service_free_param_List", false);  //服务费开关
        View contentView = mSingleSelectPopWindow.getContentView();
        // With the service-fee flag on, the fee section shows the order's fee and the popup is
        // told it has a fee, which adds 20dp to the capped height below.
        if (isOpen) {
            contentView.findViewById(R.id.fl_hotel_service_fee).setVisibility(View.VISIBLE);
            TextView mTv_service_free_hotel = (TextView) mSingleSelectPopWindow.getContentView().
                    findViewById(R.id.tv_service_fee);
            mTv_service_free_hotel.setText(String.valueOf(mCreateOrderResult.serviceFee));
            mSingleSelectPopWindow.setHasServiceFee(true);
        }

        mSingleSelectPopWindow.setDoubleDatas(getOrderPriceMap());
        mSingleSelectPopWindow.setExtendsSelect(1, "");
        mSingleSelectPopWindow.setStyle(2);
        mSingleSelectPopWindow.setPopTitle(null);
        // Closing the popup hides the fade overlay and resets the toggle flag and arrow, so
        // mIsShowPriceDetail stays in step however the popup is closed.
        mSingleSelectPopWindow.setOnDissmissCallBack(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                findViewById(R.id.fade_view).setVisibility(View.GONE);
                mIsShowPriceDetail = false;
                mIvPriceDetail.setSvgResAndColor(R.drawable.svg_blue_arrow_up, R.color.main_theme_color);
            }
        });
        // More than 8 rows cap the height at 300dp, or 320dp with a service fee, converted to
        // pixels by dp2px; with fewer rows the popup keeps its own height.
        if (mSingleSelectPopWindow.getDatas() != null && mSingleSelectPopWindow.getDatas().size() > 8) {
            mSingleSelectPopWindow.setHeight(PixelUtil.dp2px(this, 300 + (mSingleSelectPopWindow.isHasServiceFee() ? 20 : 0)));
        }

        mSingleSelectPopWindow.setTrascantDegree(1.0f);
        // measure(0, 0) passes UNSPECIFIED specs and yields the content's natural height. A y
        // offset of minus the container height minus that height then places the popup above
        // ll_pay_container instead of below it; a 150 px container and a 600 px popup give -750.
        contentView.measure(0, 0);
        int height = contentView.getMeasuredHeight();
        View ll_pay_container = this.findViewById(R.id.ll_pay_container);
        mSingleSelectPopWindow.showAsDropDown(ll_pay_container, 0, -(ll_pay_container.getMeasuredHeight() + height));
        // The fade overlay is shown once the popup is up and hidden again by the popup's dismiss
        // callback.
        findViewById(R.id.fade_view).setVisibility(View.VISIBLE);

    }

}
