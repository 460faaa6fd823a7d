/*
 * Shows the cabin choices for one flight leg and sends the picked cabin on to the next booking
 * screen. onCreate reads the leg and round-trip stage from the intent, builds the title bar and
 * the empty RecyclerView adapter, then asks the presenter for cabins. The presenter answers
 * through the View callbacks (showCabinList, loading, error and rule-dialog methods). The ShowType
 * of the first cabin decides whether the RecyclerView or the older ListView adapter displays the
 * list. A refund/change rules dialog remembers the cabin it was opened for, so its book button can
 * reuse booking().
 */
package com.na517.flight.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.cashier.activity.base.AppManager;
import com.na517.flight.R;
import com.na517.flight.adapter.FlightCabinListAdapter;
import com.na517.flight.adapter.OldFlightCabinAdapter;
import com.na517.flight.adapter.base.animation.FlightListAnimation;
import com.na517.flight.common.view.TitleBar;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.ProductInfoVo;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.fragment.FlightInfoFragment;
import com.na517.flight.fragment.dialog.RegressionDetailsDialog;
import com.na517.flight.presenter.IFlightCabinContract;
import com.na517.flight.presenter.impl.FlightCabinPresenter;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StatusBarUtil;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.CenterImageSpan;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * des:机票 舱位列表页
 */
@Instrumented
public class FlightCabinListActivity extends BaseMvpActivity<IFlightCabinContract.Presenter> implements IFlightCabinContract.View, View.OnClickListener, RadioGroup.OnCheckedChangeListener, FlightCabinListAdapter.OnCabinItemListener, RegressionDetailsDialog.OnRegressionDetailsListener, OldFlightCabinAdapter.GoCreateOrder {
    /**
     * Fragment tag used when showing the refund/change rules dialog.
     */
    private static final String REGRESSION_DETAILS_DIALOG_TAG = "RegressionDetailsDialogTag"; //退改签对话框

    private TitleBar mTitleBar;
    /**
     * Stays null until showErrorView first inflates the no-data ViewStub; null-checked before use.
     */
    private View mLinearLayoutNoData;
    private RadioGroup mRgFlightCabinTopMenu;

    /**
     * 舱位类型 0 全部  1 公务舱/头等舱
     */
    private int mSeatClassType;
    /**
     * 0 for a single trip, 1 when choosing the outbound leg of a round trip, 2 when choosing the
     * return leg; any other value is treated like 0.
     */
    private int mRoundFlag;//返程标记
    /**
     * Read from shared preferences in initTitleBar, not from the intent, with 0 as the default.
     */
    private int mTripType;//出差类型(0:因公 1:因私)
    private FlightInfo mFlightInfo;//航班信息
    /**
     * Outbound seat already chosen; only set from the intent when mRoundFlag is 2, otherwise null.
     */
    private CabinInfoVo mCabinInfoVo;

    private RecyclerView mRvCabinList;

    /**
     * Latest list delivered by the presenter; replaced on every showCabinList call.
     */
    private List<CabinInfoVo> mCabinInfoVos;

    private FlightCabinListAdapter mCabinListAdapter;
    private boolean mIsNeedShowTips;
    private LinearLayout mLinearLayoutLoading;
    private ViewStub mViewStubNoData;
    private ImageView mLoadingImg;
    private OldFlightCabinAdapter mOldFlightCabinAdapter;
    /**
     * Alternative ListView used instead of mRvCabinList when the first cabin's ShowType is 0 to 4.
     */
    private ListView mCabinList;
    /**
     * Cabin whose rules dialog was last requested; onBookNowClick books this one.
     */
    private CabinInfoVo mCurrentShowRegressionDetailsCabinInfoVo;


    @Override
    public void initPresenter() {
        presenter = new FlightCabinPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: intent data must be read before initView, because the title and adapter
        // use mFlightInfo and mRoundFlag. initView must also run before initData, because
        // initTitleBar loads mTripType and the request needs it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_activity_cabin_list);
        // Registered with AppManager here and removed again in onDestroy.
        AppManager.getAppManager().addActivity(this);
        initIntentData();
        initView();
        initData();
    }

    private void initIntentData() {
        Intent intent = getIntent();
        mRoundFlag = intent.getIntExtra("roundFlag", 0);
        // For the return leg, the flight comes from "RoundFlightInfo" and the outbound seat is
        // carried along. Stages 1 and 0 both read "ForwardFlightInfo".
        if (mRoundFlag == 1) {
            mFlightInfo = (FlightInfo) intent.getSerializableExtra("ForwardFlightInfo");
        } else if (mRoundFlag == 2) {
            mFlightInfo = (FlightInfo) intent.getSerializableExtra("RoundFlightInfo");
            mCabinInfoVo = (CabinInfoVo) intent.getSerializableExtra("ForwardSeatInfo");
        } else {
            mFlightInfo = (FlightInfo) intent.getSerializableExtra("ForwardFlightInfo");
        }


        // Without flight info the method stops early, so mIsNeedShowTips keeps its default false;
        // mSeatClassType is already 0 by field default.
        if (mFlightInfo == null) {
            return;
        }
        mSeatClassType = 0;
        mIsNeedShowTips = intent.getBooleanExtra("IsNeedsShowTips", false);
    }

    private void initView() {
        mTitleBar = findViewById(R.id.tb_flight_cabin_title_bar);
        // Runs before the adapter is built, so mTripType read from preferences inside initTitleBar
        // is the value passed to the adapter below.
        initTitleBar();
        mRgFlightCabinTopMenu = findViewById(R.id.rg_flight_cabin_top_menu);
        mRvCabinList = findViewById(R.id.rv_cabin_list);
        mLoadingImg = findViewById(R.id.flip_view_sdk);
        mLinearLayoutLoading = findViewById(R.id.view_loading);
        mViewStubNoData = findViewById(R.id.vs_flight_cabin_list_no_data);
        mCabinList = findViewById(R.id.canbinlist_lv);

        mRgFlightCabinTopMenu.setOnCheckedChangeListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRvCabinList.setLayoutManager(linearLayoutManager);
        // The adapter starts empty; showCabinList fills it later with replaceData. mFlightInfo is
        // passed in two argument positions.
        mCabinListAdapter = new FlightCabinListAdapter(mContext, mTripType, mFlightInfo, mCabinInfoVo, mFlightInfo, mRoundFlag, null);
        mCabinListAdapter.openLoadAnimation(new FlightListAnimation());
        mRvCabinList.setAdapter(mCabinListAdapter);
        mCabinListAdapter.setOnCabinItemListener(this);
        //列表动画
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom);
        mRvCabinList.setLayoutAnimation(controller);
        // Scheduling the layout animation now makes the first rows slide in from the bottom when
        // data arrives.
        mRvCabinList.getAdapter().notifyDataSetChanged();
        mRvCabinList.scheduleLayoutAnimation();

        initTopFlightInfo();
    }

    private void initData() {
        // Same request used by the filter radio group and the retry button, so all three share the
        // current filter and trip settings.
        presenter.reqCabinList(mFlightInfo, mSeatClassType, mTripType, mRoundFlag);
    }

    private void initTitleBar() {
        StatusBarUtil.transparencyBar(this);
        this.mTitleBar.setLayoutTransparent();
        this.mTitleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {

            @Override
            public void leftBtnClick() {
                finish();
            }

            @Override
            public void homeIvClick() {

            }

            @Override
            public void rightBtnClick() {
                IntentUtils.startActivity(mContext, FlightTravelStandardActivity.class);
            }

            @Override
            public void loginBtnClick(boolean isLogin) {
            }

            @Override
            public void onClickCarPrivate() {
            }

            @Override
            public void onClickCarPublic() {
            }
        });
        // Trip type 0 is business travel, anything else personal, following the title suffix
        // chosen below.
        mTripType = new SPUtils(this).getValue("flight_business_personal_tag", 0);
        String title = mFlightInfo.getDepAirportCityInfo().cityName + " - " + mFlightInfo.getArrivalsAirportCityInfo().cityName;
        if (mTripType == 0) {
            title = title + "(因公)";
        } else {
            title = title + "(因私)";
        }

        if (mRoundFlag == 1) {
            // The stage prefix is added at the front, so the last four characters are still the
            // trip-type suffix that gets the smaller size below.
            title = "去程: " + title;
        } else if (mRoundFlag == 2) {
            title = "返程: " + title;
        }
        // Shrinks only the last four characters, such as "(因公)", to 12 density-scaled units. For
        // "A - B(因公)", length 9, that is characters 5 to 9.
        SpannableStringBuilder stringBuilder = SpannableStringUtils.setRangeSizeText(title, (int) (12 * DisplayUtil.DENSITY), title.length() - 4, title.length());
        CenterImageSpan span = new CenterImageSpan(this, R.drawable.flight_icon_flight_list_guideline);
        // The first hyphen, the one between the two city names, is drawn over by the guideline
        // icon.
        int index = title.indexOf("-");
        stringBuilder.setSpan(span, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.mTitleBar.setTitle(stringBuilder);
        if (mTripType == 0) {
            // The trailing space in "差旅标准 " is the character that the help icon span replaces on
            // the next lines.
            SpannableStringBuilder rightTitle = SpannableStringUtils.setTextSize("差旅标准 ", (int) (14 * DisplayUtil.DENSITY));
            CenterImageSpan rightSpan = new CenterImageSpan(this, R.drawable.flight_icon_what_is_business);
            rightTitle.setSpan(rightSpan, rightTitle.length() - 1, rightTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.mTitleBar.setRightTitleVivible(true);
            this.mTitleBar.setRightTitle(rightTitle);
        } else {
            this.mTitleBar.setRightButtonVivible(false);
        }

    }

    @SuppressLint("SetTextI18n")
    private void initTopFlightInfo() {
        // Puts the flight summary fragment in the top container; 1001 is passed to the fragment as
        // given.
        FlightInfoFragment flightInfoFragment = FlightInfoFragment.newInstance(mFlightInfo, 1001);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_cabin_flight_top_info, flightInfoFragment).commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void showCabinList(List<CabinInfoVo> cabinInfoList) {
        this.mCabinInfoVos = cabinInfoList;
        // Only the first cabin's ShowType picks the layout for the whole list. Values 0 to 4 use
        // the ListView adapter, anything else the RecyclerView adapter.
        ProductInfoVo policyInfo = mCabinInfoVos.get(0).getPolicyInfo();
        if (policyInfo.ShowType == 0 || policyInfo.ShowType == 1 || policyInfo.ShowType == 2 || policyInfo.ShowType == 3 || policyInfo.ShowType == 4) {
            // A new ListView adapter is built on each call, with the booking callback set before
            // it is attached.
            mOldFlightCabinAdapter = new OldFlightCabinAdapter(mContext, mFlightInfo, this.mCabinInfoVo, mCabinInfoVos, mFlightInfo, mRoundFlag);
            mOldFlightCabinAdapter.setGoCreateOrder(this);
            mCabinList.setAdapter(mOldFlightCabinAdapter);
            mCabinList.setVisibility(View.VISIBLE);
            mRvCabinList.setVisibility(View.GONE);
        } else {  //正常展示
            mCabinListAdapter.replaceData(cabinInfoList);
            mRvCabinList.scheduleLayoutAnimation();
            mCabinList.setVisibility(View.GONE);
            mRvCabinList.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showCenterLoadingView() {
        // The no-data layout is only hidden if it was inflated before; the ListView is left as it
        // is.
        mRvCabinList.setVisibility(View.GONE);
        mLinearLayoutLoading.setVisibility(View.VISIBLE);

        if (mLinearLayoutNoData != null) {
            mLinearLayoutNoData.setVisibility(View.GONE);
        }
        // Assumes the loading image's drawable is a frame animation; the same drawable is stopped
        // in dismissCenterLoadingView.
        AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingImg.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void dismissCenterLoadingView() {
        // Always shows the RecyclerView, even when showCabinList chose the ListView, which is
        // hidden again by the ordering in showCabinList.
        mRvCabinList.setVisibility(View.VISIBLE);
        mLinearLayoutLoading.setVisibility(View.GONE);
        AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingImg.getDrawable();
        animationDrawable.stop();
    }

    @Override
    public void showReturnAndChangeRules(RefundEndorseModel refundEndorseModel) {
        // The dialog's book button calls back into onBookNowClick through the listener set just
        // after showing.
        RegressionDetailsDialog regressionDetailsDialog = RegressionDetailsDialog.newInstance(refundEndorseModel, null, false, mRoundFlag);
        regressionDetailsDialog.show(getSupportFragmentManager(), REGRESSION_DETAILS_DIALOG_TAG);
        regressionDetailsDialog.setDetailsListener(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {
        ToastUtils.showMessage(msg);
        // A ViewStub can be inflated only once, so inflation is guarded by the null check. Later
        // errors reuse the same layout, and its retry button routes to onClick.
        if (mLinearLayoutNoData == null) {
            mViewStubNoData.inflate();
            mLinearLayoutNoData = findViewById(R.id.no_data_layout);
            mLinearLayoutNoData.findViewById(R.id.no_data_btn).setOnClickListener(this);
        }

        mCabinList.setVisibility(View.GONE);
        mRvCabinList.setVisibility(View.GONE);
        mLinearLayoutLoading.setVisibility(View.GONE);
        mLinearLayoutNoData.setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.no_data_tip)).setText(getResources().getString(R.string.flight_no_data));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Other ids leave the filter unchanged, but the list is still requested again.
        if (checkedId == R.id.rb_cabin_all_cabins) {
            mSeatClassType = 0;
        } else if (checkedId == R.id.rb_cabin_business_first_class) {
            mSeatClassType = 1;
        }
        presenter.reqCabinList(mFlightInfo, mSeatClassType, mTripType, mRoundFlag);
    }

    @Override
    public void onClick(View view) {
        // Reports the click to the crash-trail tracker before handling it.
        CrashTrail.getInstance().onClickEventEnter(view, FlightCabinListActivity.class);
        int id = view.getId();
        if (id == R.id.no_data_btn) {
            presenter.reqCabinList(mFlightInfo, mSeatClassType, mTripType, mRoundFlag);

        }
    }

    /**
     * 退改签说明(退改签规则)
     */

    @Override
    public void regressionDetailsClick(CabinInfoVo cabinInfoVo, FlightInfo flightInfo) {
        // Remembered before the presenter answers, so onBookNowClick in the resulting dialog has
        // the cabin to book.
        presenter.getReturnAndChangeRule(cabinInfoVo, flightInfo);
        mCurrentShowRegressionDetailsCabinInfoVo = cabinInfoVo;
    }

    /**
     * 订票 orderClick
     */
    @Override
    public void orderClick(CabinInfoVo cabinInfoVo) {
        booking(cabinInfoVo);
    }


    /***
     * 预订 logic
     */
    private void booking(CabinInfoVo cabinInfoVo) {
        // The analytics event fires for every trip type, even when no branch below starts a
        // screen.
        MobclickAgent.onEvent(mContext, "SY_JP_YG_CX_YD");
        //判断页面跳转
        Bundle bundle = new Bundle();
        if (mTripType == 0) {

            // Choosing the outbound leg of a round trip goes back to the flight list with
            // roundFlag 2. The chosen seat, flight and original query are carried so the return
            // leg can then be picked.
            if (mRoundFlag == 1) {

                bundle.putInt("roundFlag", 2);
                bundle.putSerializable("FlightQueryRequest", this.getIntent().getSerializableExtra("FlightQueryRequest"));
                bundle.putSerializable("ForwardSeatInfo", cabinInfoVo);
                bundle.putSerializable("ForwardFlightInfo", mFlightInfo);
                bundle.putInt("seatClassType", mSeatClassType);
                IntentUtils.startActivity(mContext, NFlightListActivity.class, bundle);
            } else if (mRoundFlag == 2) {
                // For the return leg, the outbound flight and seat are copied from this screen's
                // intent and the return pair is added before creating the order.
                bundle.putSerializable("ForwardFlightInfo", this.getIntent().getSerializableExtra("ForwardFlightInfo"));
                bundle.putSerializable("ForwardSeatInfo", this.getIntent().getSerializableExtra("ForwardSeatInfo"));
                bundle.putSerializable("RoundFlightInfo", mFlightInfo);
                bundle.putSerializable("RoundSeatInfo", cabinInfoVo);

                // -1 is the sentinel for "not passed". The outbound seat class is only forwarded
                // when the previous screen supplied it; this screen's own filter is not used.
                int seatClassType_Current = this.getIntent().getIntExtra("seatClassType", -1);
                if (seatClassType_Current != -1) {
                    bundle.putInt("seatClassType", seatClassType_Current);
                }

                IntentUtils.startActivity(mContext, FlightCreateOrderActivity.class, bundle);
            } else {
                bundle.putSerializable("ForwardSeatInfo", cabinInfoVo);
                bundle.putSerializable("ForwardFlightInfo", mFlightInfo);
                bundle.putInt("seatClassType", mSeatClassType);
                IntentUtils.startActivity(mContext, FlightCreateOrderActivity.class, bundle);
            }

        } else if (mTripType == 1) {
            bundle.putInt("seatClassType", mSeatClassType);
            bundle.putSerializable("ForwardSeatInfo", cabinInfoVo);
            bundle.putSerializable("ForwardFlightInfo", mFlightInfo);
            IntentUtils.startActivity(mContext, FlightCreateOrderPersonalActivity.class, bundle);
        }
    }

    @Override
    public void onBookNowClick() {
        // The two flags are checked in order, so a missing service provider is reported before a
        // missing supplier. Only when both are clear is the remembered cabin booked.
        if (mCurrentShowRegressionDetailsCabinInfoVo.noServiceProviderSelected) {
            ToastUtils.showMessage("请选择服务商");
        } else if (mCurrentShowRegressionDetailsCabinInfoVo.noSupplierSelected) {
            ToastUtils.showMessage("请选择供应商");
        } else {
            booking(mCurrentShowRegressionDetailsCabinInfoVo);
        }
    }

}
