/*
 * Shows the flight travel standard as two cards, one for ordinary travel and one for business
 * reception, filled from a StandardResponse. onCreateView inflates the layout and binds every
 * widget in initView. onViewCreated then asks the presenter to query the standard, and the View
 * contract callbacks update the screen. closePolicy swaps the rule content for the no-rule view
 * and an advertisement image, while fillStandardInfo routes each StandardInfo by TravelScene to
 * fillTravelInfo or fillBussinessTravelInfo, which map each condition's ConditionType to one
 * TextView. Taps on the set-standard text or the advertisement image both go to the presenter's
 * goSettingStandard.
 */
package com.na517.flight.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.data.res.StandardInfo;
import com.na517.flight.data.res.StandardResponse;
import com.na517.flight.data.res.SubStandardCondition;
import com.na517.flight.data.res.SubStandardInfo;
import com.na517.flight.presenter.FlightTravelStandardContract;
import com.na517.flight.presenter.impl.FlightTravelStandardPresenter;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.Locale;

/**
 * FlightTravelStandardFragment
 * 出行规定（差旅标准）页面
 */

@Instrumented
public class FlightTravelStandardFragment extends BaseMvpFragment<FlightTravelStandardContract.Presenter> implements
        FlightTravelStandardContract.View, View.OnClickListener {

    // 普通差旅相关View信息
    private TextView mTvLowPriceLimit;//最低价格限制
    /**
     * Each TextView field here pairs with a LinearLayout row of the same name; the fill methods
     * write only the TextViews, and the rows are just bound in initView.
     */
    private LinearLayout mLlLowPriceLimit;
    private TextView mTvBookInAdvance;//提前预订
    private LinearLayout mLlBookInAdvance;
    private TextView mTvCabinLimit;//舱位限制
    private LinearLayout mLlCabinLimit;
    private TextView mTvPriceLimit;//价格限制
    private LinearLayout mLlPriceLimit;
    private TextView mTvRequisitionLimit;//申请单限制
    private LinearLayout mLlRequisitionLimit;
    private TextView mTvAmountLimit;//金额限制
    private LinearLayout mLlAmountLimit;
    private TextView mTvStrokeLimit;//航段(行程）限制
    private LinearLayout mLlStrokeLimit;
    private TextView mTvProductGrade;//产品等级限制
    private LinearLayout mLlProductGrade;
    /**
     * Filled only by condition type 9, kept apart from mTvCabinLimit, which takes types 3 and 33.
     */
    private TextView mTvCabinLimit2;//舱位限制  类型9
    private LinearLayout mLlLowPriceLimitBusinessReception;
    private LinearLayout mLlBookInAdvanceBusinessReception;
    private LinearLayout mLlCabinLimitBusinessReception;
    private LinearLayout mLlPriceLimitBusinessReception;
    private LinearLayout mLlRequisitionLimitBusinessReception;
    private LinearLayout mLlAmountLimitBusinessReception;
    private LinearLayout mLlStrokeLimitBusinessReception;
    private LinearLayout mLlProductGradeBusinessReception;
    private LinearLayout mLlCabinLimit2BusinessReception;
    private LinearLayout mLlCabinLimit2;
    private TextView mTvCabinLimitBusinessReception;
    private TextView mTvLowPriceLimitBusinessReception;
    private TextView mTvBookInAdvanceBusinessReception;
    private TextView mTvRequisitionLimitBusinessReception;
    private TextView mTvAmountLimitBusinessReception;
    private TextView mTvStrokeLimitBusinessReception;
    private TextView mTvProductGradeBusinessReception;
    // 商务接待相关数据信息
    private TextView mTvPriceLimitBusinessReception;//价格限制
    private TextView mTvCabinLimit2BusinessReception;//舱位限制

    /**
     * Made visible by fillStandardInfo when an entry with TravelScene 1 arrives, and its business
     * counterpart for TravelScene 2; no code here hides either card again.
     */
    private CardView mCvStandardContainer;// 普通差旅显示容器
    private CardView mCvBusinessReceptionContainer;// 商务接待显示容器
    private TextView mBusinessReceptionTitleTv;//商务接待标题
    private TextView mBusinessTripTitleTv;//普通差旅标题
    private LinearLayout mLlTopBusinessReceptionText;
    private LinearLayout mLlTopTravelText;
    private TextView mTvSetStandard;
    /**
     * Hidden both by closePolicy and by fillStandardInfo when the response has no StandardInfos.
     */
    private ConstraintLayout mClContentContainer;//显示内容的底部View
    private LinearLayout mLLsuperStandard;//无规则超标View

    private View view;

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public FlightTravelStandardFragment() {
    }

    /**
     * Attaches an empty Bundle, so getArguments returns a non-null Bundle even though it carries
     * no values.
     */
    public static FlightTravelStandardFragment newInstance() {
        Bundle args = new Bundle();
        FlightTravelStandardFragment fragment = new FlightTravelStandardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The presenter created here is dereferenced in onViewCreated and onClick, so it must be set
     * before either runs.
     */
    @Override
    protected void initPresenter() {
        presenter = new FlightTravelStandardPresenter();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because a fragment returns its view and the container attaches it.
        View view = inflater.inflate(R.layout.flight_fragment_travel_standard, container, false);
        // Binding happens before the view is returned, so every widget field is non-null by the
        // time onViewCreated starts the query.
        initView(view);
        return view;
    }

    /**
     * The query starts only after the view hierarchy exists, so results delivered to
     * fillStandardInfo or closePolicy land on bound widgets.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //拉取数据信息
        presenter.querySelfStandardRule(getActivity());
    }

    private ImageView mIvStandardAdvertisement;

    /**
     * Each cast assumes the layout declares that id with that widget type; an id the layout lacks
     * leaves the field null, and the first setText or setVisibility on it throws.
     */
    private void initView(View view) {
        //普通差旅信息查看
        mLlTopTravelText = (LinearLayout) view.findViewById(R.id.ll_top_travel_text);
        mTvLowPriceLimit = (TextView) view.findViewById(R.id.tv_low_price_limit);
        mLlLowPriceLimit = (LinearLayout) view.findViewById(R.id.ll_low_price_limit);
        mTvBookInAdvance = (TextView) view.findViewById(R.id.tv_book_in_advance);
        mLlBookInAdvance = (LinearLayout) view.findViewById(R.id.ll_book_in_advance);
        mTvCabinLimit = (TextView) view.findViewById(R.id.tv_cabin_limit);
        mLlCabinLimit = (LinearLayout) view.findViewById(R.id.ll_cabin_limit);
        mTvPriceLimit = (TextView) view.findViewById(R.id.tv_price_limit);
        mLlPriceLimit = (LinearLayout) view.findViewById(R.id.ll_price_limit);
        mTvRequisitionLimit = (TextView) view.findViewById(R.id.tv_requisition_limit);
        mLlRequisitionLimit = (LinearLayout) view.findViewById(R.id.ll_requisition_limit);
        mTvAmountLimit = (TextView) view.findViewById(R.id.tv_amount_limit);
        mLlAmountLimit = (LinearLayout) view.findViewById(R.id.ll_amount_limit);
        mTvStrokeLimit = (TextView) view.findViewById(R.id.tv_stroke_limit);
        mLlStrokeLimit = (LinearLayout) view.findViewById(R.id.ll_stroke_limit);
        mTvProductGrade = (TextView) view.findViewById(R.id.tv_product_grade);
        mLlProductGrade = (LinearLayout) view.findViewById(R.id.ll_product_grade);
        mTvCabinLimit2 = (TextView) view.findViewById(R.id.tv_cabin_limit2);
        mLlCabinLimit2 = (LinearLayout) view.findViewById(R.id.ll_cabin_limit2);
        mBusinessTripTitleTv = (TextView) view.findViewById(R.id.tv_business_trip_title);
        mCvStandardContainer = (CardView) view.findViewById(R.id.cv_standard_container);

        //商务接待信息查看
        mLlTopBusinessReceptionText = (LinearLayout) view.findViewById(R.id.ll_top_business_reception_text);
        mTvLowPriceLimitBusinessReception = (TextView) view.findViewById(R.id.tv_low_price_limit_business_reception);
        mLlLowPriceLimitBusinessReception = (LinearLayout) view.findViewById(R.id.ll_low_price_limit_business_reception);
        mTvBookInAdvanceBusinessReception = (TextView) view.findViewById(R.id.tv_book_in_advance_business_reception);
        mLlBookInAdvanceBusinessReception = (LinearLayout) view.findViewById(R.id.ll_book_in_advance_business_reception);
        mTvCabinLimitBusinessReception = (TextView) view.findViewById(R.id.tv_cabin_limit_business_reception);
        mLlCabinLimitBusinessReception = (LinearLayout) view.findViewById(R.id.ll_cabin_limit_business_reception);
        mTvPriceLimitBusinessReception = (TextView) view.findViewById(R.id.tv_price_limit_business_reception);
        mLlPriceLimitBusinessReception = (LinearLayout) view.findViewById(R.id.ll_price_limit_business_reception);
        mTvRequisitionLimitBusinessReception = (TextView) view.findViewById(R.id.tv_requisition_limit_business_reception);
        mLlRequisitionLimitBusinessReception = (LinearLayout) view.findViewById(R.id.ll_requisition_limit_business_reception);
        mTvAmountLimitBusinessReception = (TextView) view.findViewById(R.id.tv_amount_limit_business_reception);
        mLlAmountLimitBusinessReception = (LinearLayout) view.findViewById(R.id.ll_amount_limit_business_reception);
        mTvStrokeLimitBusinessReception = (TextView) view.findViewById(R.id.tv_stroke_limit_business_reception);
        mLlStrokeLimitBusinessReception = (LinearLayout) view.findViewById(R.id.ll_stroke_limit_business_reception);
        mTvProductGradeBusinessReception = (TextView) view.findViewById(R.id.tv_product_grade_business_reception);
        mLlProductGradeBusinessReception = (LinearLayout) view.findViewById(R.id.ll_product_grade_business_reception);
        mTvCabinLimit2BusinessReception = (TextView) view.findViewById(R.id.tv_cabin_limit2_business_reception);
        mLlCabinLimit2BusinessReception = (LinearLayout) view.findViewById(R.id.ll_cabin_limit2_business_reception);
        mCvBusinessReceptionContainer = (CardView) view.findViewById(R.id.cv_business_reception_container);

        mTvSetStandard = (TextView) view.findViewById(R.id.tv_set_standard);
        mIvStandardAdvertisement = (ImageView) view.findViewById(R.id.iv_standard_advertisement);
        mClContentContainer = (ConstraintLayout) view.findViewById(R.id.cl_content_container);
        mLLsuperStandard = (LinearLayout) view.findViewById(R.id.ll_super_standard);
        mBusinessReceptionTitleTv = (TextView) view.findViewById(R.id.tv_business_reception_title);

        // Both listeners point to this fragment's onClick, which treats the two ids the same way.
        mTvSetStandard.setOnClickListener(this);
        mIvStandardAdvertisement.setOnClickListener(this);
    }

    @Override
    public void showErrorMsg(String msg) {
    }

    @Override
    public void showErrorView(String msg) {
    }

    /**
     * Shows the no-rule view and the advertisement image and hides the rule content; the two cards
     * inside the content container are not touched.
     */
    @Override
    public void closePolicy() {
        mLLsuperStandard.setVisibility(View.VISIBLE);
        mIvStandardAdvertisement.setVisibility(View.VISIBLE);
        mClContentContainer.setVisibility(View.GONE);
    }

    /**
     * 填充政策标注信息
     */
    @Override
    public void fillStandardInfo(StandardResponse standardResponse) {
        // A null or empty list hides all three areas and shows a failure toast; standardResponse
        // itself must be non-null or the field access throws.
        if (standardResponse.StandardInfos == null || standardResponse.StandardInfos.size() == 0) {
            mLLsuperStandard.setVisibility(View.GONE);
            mIvStandardAdvertisement.setVisibility(View.GONE);
            mClContentContainer.setVisibility(View.GONE);
            ToastUtils.showMessage("获取政策信息失败");
            return;
        }
        // Null entries are skipped and scenes other than 1 and 2 are ignored. Two entries with the
        // same scene fill the same widgets, so the later one's texts win.
        for (StandardInfo standardInfo : standardResponse.StandardInfos) {
            if (standardInfo == null) {
                continue;
            }
            if (standardInfo.TravelScene == 1) {//普通差旅标准
                mCvStandardContainer.setVisibility(View.VISIBLE);
                fillTravelInfo(standardInfo);
            } else if (standardInfo.TravelScene == 2) {//商务接待标准
                mCvBusinessReceptionContainer.setVisibility(View.VISIBLE);
                fillBussinessTravelInfo(standardInfo);
            }
        }
    }

    /**
     * 填充普通差旅相关填充数据
     */
    @SuppressLint("SetTextI18n")
    private void fillTravelInfo(StandardInfo standardInfo) {
        // Returning before setTitle leaves the card title at whatever the layout holds when there
        // are no sub-standards.
        if (standardInfo.SubStandardInfoList == null || standardInfo.SubStandardInfoList.size() == 0) {
            return;
        }
        mBusinessTripTitleTv.setText(standardInfo.StandardTitle);
        for (SubStandardInfo subStandardInfo : standardInfo.SubStandardInfoList) {
            // Only sub-standards with standardType 1 are read; all others are skipped.
            if (subStandardInfo.standardType != 1) {
                continue;
            }
            if (subStandardInfo.ConditionList == null || subStandardInfo.ConditionList.size() == 0) {
                // This returns from the whole method rather than skipping one entry, so any later
                // sub-standards in the list are never read.
                return;
            }
            for (SubStandardCondition subStandardCondition : subStandardInfo.ConditionList) {
                // TextUtils.isEmpty treats null and "" alike, so a missing name or control type is
                // simply left out of the text.
                boolean isConditionNameNull = TextUtils.isEmpty(subStandardCondition.ConditionName);
                boolean condition = TextUtils.isEmpty(subStandardCondition.ControlTypeName);
                //展示"策略,控制类型"（两者都为空时展示"无"）
                String textContent = String.format(Locale.CHINA, "%s%s", isConditionNameNull
                        ? "" : (subStandardCondition.ConditionName + ","), condition ? "" : subStandardCondition.ControlTypeName);
                // Traced: name "A" and control "B" give "A,B"; empty name with control "B" gives
                // "B"; name "A" with empty control gives "A,"; both empty give "无".
                if (StringUtils.isEmpty(textContent)) {
                    textContent = "无";
                }
                // Condition types not listed fall through the switch and change nothing.
                switch (subStandardCondition.ConditionType) {
                    case 1://低折预定限制
                        mTvLowPriceLimit.setText(textContent);
                        break;
                    case 2://提前预订
                        mTvBookInAdvance.setText(textContent);
                        break;
                    case 3://舱位限制
                        mTvCabinLimit.setText(textContent);
                        break;
                    // Types 3 and 33 write the same TextView, so when both are present, the one
                    // later in the list decides the text.
                    case 33://舱位限制  类型33
                        mTvCabinLimit.setText(textContent);
                        break;
                    case 9://舱位限制  类型9
                        mTvCabinLimit2.setText(textContent);
                        break;
                    case 6://申请单限制
                        mTvRequisitionLimit.setText(textContent);
                        break;
                    case 72://金额限制
                        mTvAmountLimit.setText(textContent);
                        break;
                    case 17://航段（行程）限制
                        mTvStrokeLimit.setText(textContent);
                        break;
                    case 10://价格限制
                        mTvPriceLimit.setText(textContent);
                        break;
                    case 18://产品等级限制
                        mTvProductGrade.setText(textContent);
                        break;
                    case 355://允许提交支付前申请（1：允许）
                        // "1".equals is null-safe, so a missing value just skips the append. The
                        // append extends whatever the requisition view already shows; if type 355
                        // comes before type 6, the appended text is later replaced by case 6's
                        // setText.
                        if ("1".equals(subStandardCondition.ConditionValue)) {
                            mTvRequisitionLimit.append(",且允许提交支付前申请");
                        }
                        break;
                }
            }
        }
    }

    /**
     * 填充商务接待相关数据
     */
    private void fillBussinessTravelInfo(StandardInfo standardInfo) {
        if (standardInfo.SubStandardInfoList == null || standardInfo.SubStandardInfoList.size() == 0) {
            return;
        }
        mBusinessReceptionTitleTv.setText(standardInfo.StandardTitle);
        for (SubStandardInfo subStandardInfo : standardInfo.SubStandardInfoList) {
            if (subStandardInfo.standardType != 1) {
                continue;
            }
            if (subStandardInfo.ConditionList == null || subStandardInfo.ConditionList.size() == 0) {
                return;
            }
            for (SubStandardCondition subStandardCondition : subStandardInfo.ConditionList) {
                boolean isConditionNameNull = TextUtils.isEmpty(subStandardCondition.ConditionName);
                boolean condition = TextUtils.isEmpty(subStandardCondition.ControlTypeName);
                //展示"策略,控制类型"（两者都为空时展示"无"）
                String textContent = String.format(Locale.CHINA, "%s%s", isConditionNameNull
                        ? "" : (subStandardCondition.ConditionName + ","), condition ? "" : subStandardCondition.ControlTypeName);
                if (StringUtils.isEmpty(textContent)) {
                    textContent = "无";
                }
                switch (subStandardCondition.ConditionType) {
                    case 1://低折预定限制
                        // Traced: ConditionValue "2" gives "要求员工预订，出发前后2小时内最低价航班，" followed by
                        // ControlTypeName. StringBuilder appends a null String as the text "null",
                        // so a missing value or control type shows up that way.
                        StringBuilder stringBuilderPrice = new StringBuilder();
                        stringBuilderPrice.append("要求员工预订，出发前后").append(subStandardCondition.ConditionValue).append(
                                "小时内最低价航班，").append(subStandardCondition.ControlTypeName);
                        mTvLowPriceLimitBusinessReception.setText(stringBuilderPrice);
                        break;
                    case 2://提前预订
                        StringBuilder stringBuilderPre = new StringBuilder();
                        // Traced: ConditionValue "3" gives "要求员工提前3天预订航班" with ControlTypeName
                        // appended directly, with no comma between them, unlike case 1.
                        stringBuilderPre.append("要求员工提前").append(subStandardCondition.ConditionValue).append("天预订航班")
                                .append(subStandardCondition.ControlTypeName);
                        mTvBookInAdvanceBusinessReception.setText(stringBuilderPre);
                        break;
                    case 3://舱位限制
                    case 33://舱位限制  类型33
                        StringBuilder stringBuilderSeat = new StringBuilder();
                        // ConditionValue must be non-null here, since split is called on it
                        // directly; only the first two dash-separated parts are used.
                        String[] values = subStandardCondition.ConditionValue.split("-");
                        if (values.length > 1) {
                            stringBuilderSeat.append("要求员工预订，");
                            // The second part must parse as a float or parseFloat throws. Traced:
                            // "5-20" gives "要求员工预订，公务舱及以下舱位，", and "8-15" gives
                            // "要求员工预订，经济舱8折及以下舱位，", each followed by ControlTypeName.
                            if (Float.parseFloat(values[1]) == 20) {
                                stringBuilderSeat.append("公务舱及以下舱位，");
                            } else {
                                stringBuilderSeat.append("经济舱").append(values[0]).append("折及以下舱位，");
                            }
                        } else {
                            // A value without a dash yields just ConditionName followed directly
                            // by ControlTypeName, with no separator.
                            stringBuilderSeat.append(subStandardCondition.ConditionName);
                        }
                        stringBuilderSeat.append(subStandardCondition.ControlTypeName);
                        mTvCabinLimitBusinessReception.setText(stringBuilderSeat);
                        break;
                    case 9://舱位限制  类型9
                        mTvCabinLimit2BusinessReception.setText(textContent);
                        break;
                    case 6://申请单限制（1：必须有）
                        // ConditionValue must be an integer string or parseInt throws; any value
                        // other than 1 leaves the view's text unchanged.
                        if (Integer.parseInt(subStandardCondition.ConditionValue) == 1) {
                            String strLimit = "必须有申请单，";
                            String strResult = strLimit + subStandardCondition.ControlTypeName;
                            mTvRequisitionLimitBusinessReception.setText(strResult);
                        }
                        break;
                    case 72://金额限制
                        mTvAmountLimitBusinessReception.setText(textContent);
                        break;
                    case 17://航段（行程）限制
                        // Same rule as case 6: only the integer 1 writes the itinerary text, and a
                        // non-numeric value makes parseInt throw.
                        if (Integer.parseInt(subStandardCondition.ConditionValue) == 1) {
                            String strLimit = "按申请单行程限制，";
                            String strResult = strLimit + subStandardCondition.ControlTypeName;
                            mTvStrokeLimitBusinessReception.setText(strResult);
                        }
                        break;
                    case 10://价格限制
                        mTvPriceLimitBusinessReception.setText(textContent);
                        break;
                    case 18://产品等级限制
                        mTvProductGradeBusinessReception.setText(textContent);
                        break;
                    case 355://允许提交支付前申请（1：允许）
                        // Only the value "1" appends; any other or missing value is ignored. The append
                        // depends on case 6 having run earlier, as on the normal-travel side.
                        if ("1".equals(subStandardCondition.ConditionValue)) {
                            mTvRequisitionLimitBusinessReception.append(",且允许提交支付前申请");
                        }
                        break;
                }
            }
        }
    }

    /**
     * Only the set-standard text and the advertisement image are registered here; either id opens
     * the presenter's settings flow with the current activity, and any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, FlightTravelStandardFragment.class);
        int id = v.getId();
        if (id == R.id.tv_set_standard || id == R.id.iv_standard_advertisement) {
            presenter.goSettingStandard(getActivity());
        }
    }
}
