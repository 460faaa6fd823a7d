/*
 * Shows the seat classes of one train for a chosen departure date and sends the user from a seat
 * choice to the order screen, a 12306 account login or an approval form. The trip data and the
 * base query arrive in the launching intent. Date changes from the previous/next buttons or the
 * calendar rewrite the query's DepDate and mCurDate, then ask TrainDetailPresent to reload. The
 * presenter answers through the notifyShow* callbacks, which switch between the loading, no-data
 * and list views and hand the new TrainDetail to the expandable list adapter. The account list,
 * filled from preferences or from the login screen's result, decides whether a seat click goes
 * straight to ordering.
 */
package com.na517.railway.activity.train;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.publiccomponent.calendar.CalendarActivity;
import com.na517.publiccomponent.calendar.model.EnterCalendarParam;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.model.ApprovalModel;
import com.na517.railway.activity.base.TitleBarActivity;
import com.na517.flight.activity.StandardApprovalActivity;
import com.na517.railway.adapter.train.TripTrainSeatTypeAdapter;
import com.na517.railway.business.railway.Get12306AccountPresent;
import com.na517.railway.business.railway.IBusinessTrainDetailView;
import com.na517.railway.business.railway.TrainDetailPresent;
import com.na517.railway.business.request.model.TrainDetailQueryRequest;
import com.na517.railway.business.request.model.TrainQueryRequest;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.railway.business.response.model.train.TrainDetail;
import com.na517.railway.dialog.Na517SingleDialogFragmentCallBack;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.model.AccountModel;
import com.na517.railway.utils.SharedPreferenceHelper;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import support.Na517SkinManager;
import support.widget.custom.HollowButton;
import support.widget.custom.SVGTextView;
import support.widget.model.SkinFont;

/**
 * Acts as the view for TrainDetailPresent through IBusinessTrainDetailView, handles its own date
 * and stop-info clicks as a View.OnClickListener, and gives the single-button dialog callback an
 * empty body.
 */
@Instrumented
public class TrainSeatTypeSelectActivity extends TitleBarActivity implements View.OnClickListener,
        Na517SingleDialogFragmentCallBack, IBusinessTrainDetailView {

    /**
     * Header views for the train summary; showTrainList fills them from mFlightInfo.trainDetail
     * after each load.
     */
    private TextView tvStartStation, tvDepartDate, tvDurationTime, tvStopStation, tvDepartTime, tvTrainNumber, tvArriveTime,
            tvArriveDate;

    private HollowButton tvTrainStop;

    private RelativeLayout mLyTips;
    private LinearLayout mLLTrainDetail;

    private TripTrainSeatTypeAdapter mTripFlightAdapter;
    private ExpandableListView seattypelistLv;
    // 选择的日期
    private Date mCurDate;
    /**
     * Created in convertDateAndShow, so that step must run before dateToWeek, the day buttons or a
     * calendar result use it.
     */
    private SimpleDateFormat mSimpleDateFormat;
    // 上一天，当前天，后一天
    private SVGTextView mPreDay, mCenterDay, mAfterDay;
    private LinearLayout mLinearLayoutLoading, mLinearLayoutNoData;
    private ImageView mLoadingImg;
    /**
     * Request code for the 12306 login screen; onActivityResult matches it to route the returned
     * account list to accountOperator.
     */
    private final static int TRAIN_ACCOUNT_REQUESTCODE = 2017;

    private TrainDetailPresent mPresent;
    /**
     * The trip passed in as "cabininfo"; its trainDetail is swapped in place when a reload
     * arrives, and it is passed on to the order screen as "trainDetail".
     */
    private RailwayTrip mFlightInfo;
    /**
     * The query that every reload uses; the date handlers change only its DepDate, and the
     * stations and train code stay as set in getIntentData.
     */
    private TrainDetailQueryRequest mTrainQueryRequest;
    private Get12306AccountPresent mGet12306AccountPresent;
	/**
	 * Read from preferences; 0 gives the title the business-trip suffix and, together with
	 * mIsNeedShowTips, allows the tips bar on start.
	 */
	private int mTripType;
    private boolean mIsNeedShowTips;
    /**
     * Holds at most one account restored from preferences, or the whole list the login screen
     * returns; being non-empty is what lets a seat click skip the login.
     */
    private ArrayList<AccountModel> mAccountList = new ArrayList<AccountModel>();
    /**
     * Set by the first child row of a group when it is tapped.
     */
    private SeatType seatType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the calls below matters: presentInital sets mContext, which getIntentData
        // needs for the title styling, and getIntentData fills the query, trip type and tips flag
        // that initView reads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_train_seattype_select);
        presentInital();
        getIntentData();
        initView();
        initData();
    }

    /**
     * Attaching this activity lets the presenter call back into the notifyShow* methods once
     * network results arrive.
     */
    private void presentInital() {
        mContext = this;
        mPresent = new TrainDetailPresent(mContext);
        mPresent.attach(this);
    }

    /**
     * Copies stations and date from the list screen's TrainQueryRequest and the train code from
     * the chosen trip, so that later reloads fetch only this one train.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        mFlightInfo = (RailwayTrip) intent.getSerializableExtra("cabininfo");
        TrainQueryRequest trainQueryRequest = (TrainQueryRequest) intent.getSerializableExtra("orderRequest");

        mTrainQueryRequest = new TrainDetailQueryRequest();

        mTrainQueryRequest.StartStation = trainQueryRequest.StartStation;
        mTrainQueryRequest.StopStation = trainQueryRequest.StopStation;
        mTrainQueryRequest.DepDate = trainQueryRequest.DepDate;
        mTrainQueryRequest.TrainCode = mFlightInfo.trainNumber;

        mTripType = new SPUtils(TrainSeatTypeSelectActivity.this).getValue("TrainBusinessPersonalTag", 0);
        String title = mFlightInfo.startStation + "-" + mFlightInfo.stopStation;
        if (mTripType == 0) {
            title += "(因公)";
        } else {
            title += "(因私)";
        }

        // The enlarged range is always the last 4 characters, which is exactly the length of
        // either suffix; for "A-B(因公)", length 7, characters 3 to 7 get the 12dp size.
        SpannableStringBuilder spannableStringBuilder = SpannableStringUtils.setRangeSizeText(title,
                (int) (12 * DisplayUtil.DENSITY), title.length() - 4, title.length());
        SpannableStringUtils.applySkinFontStyle(mContext, spannableStringBuilder, title, 1000);
        setTitle(spannableStringBuilder);

        // The extra's key is read exactly as "IsNeesShowTips"; a missing extra gives false and
        // keeps the tips bar hidden.
        mIsNeedShowTips = intent.getBooleanExtra("IsNeesShowTips", false);

    }

    private void initView() {
        // Widgets must be found before listeners are set and before convertDateAndShow writes into
        // mCenterDay.
        initialAllWidget();
        setAllWidgetListen();
        convertDateAndShow();

        initalGroupWidget();
        initalGroupChildrenWidget();

        setExpandListViewGroupListen();
        setExpandListViewChildrenListen();

    }

    /**
     * The list is shown before the account lookup so that the adapter exists when getAccountlist
     * marks it as having an account.
     */
    private void initData() {
        showTrainList();
        getAccountlist();
    }

    /**
     * Runs only while no account is held, so a list returned by the login screen is never replaced
     * by the stored one; when the stored value equals "" the list stays empty.
     */
    private void getAccountlist() {
        if (mAccountList != null && mAccountList.size() == 0) {
            String last12306Account = SharedPreferenceHelper.getValue(mContext, "last12306Account");
            if ("".equals(last12306Account)) {
                mAccountList.clear();
            } else {
                setLastAccount(last12306Account);
                if (mTripFlightAdapter != null) {
                    mTripFlightAdapter.setIfHasAccount(true);
                }
            }
        }
    }

    /**
     * Parses the stored text as comma-separated user name, password and registration account; for
     * "u,p" only user name and password are set, and regAccount stays unset because fewer than 3
     * parts exist.
     */
    private void setLastAccount(String last12306Account) {
        if (!"".equals(last12306Account)) {
            String[] accountPartInfo = last12306Account.split(",");
            AccountModel lastAccount = new AccountModel();
            lastAccount.userName = accountPartInfo[0];
            if (accountPartInfo.length >= 2)
                lastAccount.userPassword = accountPartInfo[1];
            // The business and channel fields are fixed to the train-ticket 12306 account type,
            // since the stored text holds only the credentials.
            lastAccount.businessType = 1;
            lastAccount.businessTypeName = "火车票";
            lastAccount.channelType = 1;
            lastAccount.channelTypeName = "12306账号";
            if (accountPartInfo.length >= 3)
                lastAccount.regAccount = accountPartInfo[2];

            mAccountList.clear();
            mAccountList.add(lastAccount);

        }
    }

    private void initialAllWidget() {
        mPreDay = (SVGTextView) findViewById(R.id.flight_list_preday);
        mCenterDay = (SVGTextView) findViewById(R.id.flight_list_curday);
        mAfterDay = (SVGTextView) findViewById(R.id.flight_list_aftday);

        // A skin font with size 0 or no config keeps the layout's default look; otherwise
        // thickness 0 means bold, and the centre day's outline takes the skin font colour.
        SkinFont fontConfigByType = Na517SkinManager.getFontConfigByType(this, 1000);
        if (fontConfigByType != null && fontConfigByType.fontSize != 0) {
            mPreDay.setTypeface(fontConfigByType.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            mCenterDay.setTypeface(fontConfigByType.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            mAfterDay.setTypeface(fontConfigByType.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

            Drawable background = mCenterDay.getBackground();
            if (background instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) background;
                gradientDrawable.setStroke(DisplayUtil.dp2px(1), fontConfigByType.fontColor);
            }
        }

        mLyTips = (RelativeLayout) findViewById(R.id.tips);
        mLLTrainDetail = (LinearLayout) findViewById(R.id.ll_train_detail);

        mLinearLayoutLoading = (LinearLayout) findViewById(R.id.view_loading);
        mLinearLayoutNoData = (LinearLayout) findViewById(R.id.no_data_layout);
        // For this one package name the no-data picture is hidden and only the tip text stays.
        if("com.na517.lanvedor.donghange".equals(PackageUtils.getPackageName(mContext))){
            mLinearLayoutNoData.findViewById(R.id.iv_no_data).setVisibility(View.GONE);
        }
        mLoadingImg = (ImageView) mLinearLayoutLoading.findViewById(R.id.flip_view_sdk);
        tvStartStation = (TextView) findViewById(R.id.tv_start_station);
        tvDepartTime = (TextView) findViewById(R.id.tv_depart_time);
        tvDepartDate = (TextView) findViewById(R.id.tv_depart_date);
        tvTrainNumber = (TextView) findViewById(R.id.tv_train_number);
        tvTrainStop = (HollowButton) findViewById(R.id.tv_train_stop);
        tvDurationTime = (TextView) findViewById(R.id.tv_duration_time);
        tvStopStation = (TextView) findViewById(R.id.tv_stop_station);
        tvArriveTime = (TextView) findViewById(R.id.tv_arrive_time);
        tvArriveDate = (TextView) findViewById(R.id.tv_arrive_date);
        seattypelistLv = (ExpandableListView) findViewById(R.id.seattypelist_lv);

        TextView tvNoData = (TextView) findViewById(R.id.no_data_tip);
        tvNoData.setText(R.string.train_no_data);

        // Only business trips (type 0) opened with the tips flag show the bar at start; later,
        // notifyShowUnmatchApplyTips controls it.
        if (mIsNeedShowTips && mTripType == 0) {
            mLyTips.setVisibility(View.VISIBLE);
        }

    }

    public void setAllWidgetListen() {

        mPreDay.setOnClickListener(this);
        mCenterDay.setOnClickListener(this);
        mAfterDay.setOnClickListener(this);
        tvTrainStop.setOnClickListener(this);

    }

    /**
     * On a parse failure mCurDate stays null, while the split below still builds the centre label
     * from the raw string.
     */
    private void convertDateAndShow() {
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            mCurDate = mSimpleDateFormat.parse(mTrainQueryRequest.DepDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 转换要显示的日期和周几
        String[] dateStr = mTrainQueryRequest.DepDate.split("-");
        if (dateStr != null && dateStr.length >= 3) {
            if (Integer.valueOf(dateStr[1]) < 10)
                dateStr[1] = dateStr[1];
            if (Integer.valueOf(dateStr[2]) < 10)
                dateStr[2] = dateStr[2];
            String str = dateStr[1] + "月" + dateStr[2] + "日" + " " + dateToWeek(mTrainQueryRequest.DepDate);
            mCenterDay.setText(str);
        }
    }

    /**
     * Removing the group indicator leaves the adapter's own views to show whether a group is open.
     */
    private void initalGroupWidget() {
        seattypelistLv.setGroupIndicator(null);
        seattypelistLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                boolean isSelect = true;

                SeatType seatType = (SeatType) mTripFlightAdapter.getGroup(groupPosition);
                if (seatType.seatTypeLeftTickets > 0 && (mAccountList.size() > 0)) {
                    Bundle bundle = new Bundle();
                    Intent i = new Intent(TrainSeatTypeSelectActivity.this, TrainTicketCreateOrderActivity.class);
                    i.putExtra("SeatInfo", seatType);
                    i.putExtra("trainDetail", mFlightInfo);
                    TSRuleRequest tsRuleRequest = (TSRuleRequest) getIntent().getSerializableExtra("TSRuleRequest");
                    i.putExtra("TSRuleRequest", tsRuleRequest);
                    i.putExtra("accountList", mAccountList);
                    startActivity(i);
                } else if (seatType.seatTypeLeftTickets != 0) {
                    isSelect = false;
                }
                return isSelect;
            }
        });
    }

    private void initalGroupChildrenWidget() {
        seattypelistLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {

                if (childPosition == 0) {

                    MobclickAgent.onEvent(mContext, "HCP-ZXLB-YDP");

                    seatType = (SeatType) mTripFlightAdapter.getGroup(groupPosition);

                    if (seatType.seatTypeLeftTickets > 0) {
                        Bundle bundle = new Bundle();
                        Intent i = new Intent(TrainSeatTypeSelectActivity.this, TrainTicketCreateOrderActivity.class);
                        i.putExtra("SeatInfo", seatType);
                        i.putExtra("trainDetail", mFlightInfo);
                        TSRuleRequest tsRuleRequest = (TSRuleRequest) getIntent().getSerializableExtra("TSRuleRequest");
                        i.putExtra("TSRuleRequest", tsRuleRequest);
                        if (mAccountList.size() > 0) {
                            i.putExtra("accountList", mAccountList);
                            startActivity(i);
                        } else {
                            // The empty bundle is sent to the login screen; its answer comes back
                            // through onActivityResult under TRAIN_ACCOUNT_REQUESTCODE.
                            IntentUtils.startActivityForResult(TrainSeatTypeSelectActivity.this,
                                    LoginTrainAccountActivity.class, bundle, TRAIN_ACCOUNT_REQUESTCODE);
                        }

                    }

                } else {

                    MobclickAgent.onEvent(mContext, "HCP-ZXLB-CLYHDP");

                    SeatType seatType = (SeatType) mTripFlightAdapter.getGroup(groupPosition);
                    Intent i = new Intent(TrainSeatTypeSelectActivity.this, TrainTicketCreateOrderActivity.class);
                    i.putExtra("SeatInfo", seatType);
                    i.putExtra("trainDetail", mFlightInfo);
                    i.putExtra("accountList", mAccountList);
                    i.putExtra("BuyUse517", true);
                    TSRuleRequest tsRuleRequest = (TSRuleRequest) getIntent().getSerializableExtra("TSRuleRequest");
                    i.putExtra("TSRuleRequest", tsRuleRequest);
                    startActivity(i);
                }
                return false;
            }
        });
    }

    private void setExpandListViewGroupListen() {
        seattypelistLv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                if (mTripFlightAdapter.getGroupCount() > 0) {
                    for (int i = 0; i < mTripFlightAdapter.getGroupCount(); i++) {
                        if (groupPosition != i) {
                            seattypelistLv.collapseGroup(i);
                        }
                    }
                }
            }
        });
    }

    private void setExpandListViewChildrenListen() {
        // Tapping the tips bar loads the company's approval setting; a failed request falls back
        // to opening the application form directly.
        mLyTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance()
                        .onClickEventEnter(v, TrainSeatTypeSelectActivity.class);
                ApprovalUtil.getApprovalConfig(AccountInfo.getAccountInfo(mContext).companyNo, 0,
                        new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String buffer) {
                        checkApproval(buffer);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        gotoApply();
                    }
                });
            }
        });
    }

    /**
     * get approval config
     *
     * @param buffer return data,
     */
    private void checkApproval(String buffer) {
        ApprovalModel model = JSON.parseObject(buffer, ApprovalModel.class);

        if (model == null || !model.hasNumericPathID()) {
            gotoApply();
        } else if (Integer.parseInt(model.PathID) == 0) { // 没有流程
            gotoApply();
        } else if (Integer.parseInt(model.PathID) == 1) { // 提示
            final Na517ConfirmDialog dialog = new Na517ConfirmDialog(this, model.Content, "", "确定");
            dialog.show();
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                    dialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    dialog.dismiss();
                }
            });
        } else if (Integer.parseInt(model.PathID) == 2) { // 单人一般审批流程
        }

    }

    /**
     * Sends the current staff member as a one-element passenger JSON array, along with the form
     * URL held in AccountInfo.
     */
    private void gotoApply() {
        Bundle bd = new Bundle();
        bd.putSerializable("PassengerJsonArray", getPassengerList());
        bd.putSerializable("Url", AccountInfo.getAccountInfo(mContext).applicationForm);
        IntentUtils.startActivity(mContext, StandardApprovalActivity.class, bd);

    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, TrainSeatTypeSelectActivity.class);
        if (view.getId() == R.id.flight_list_preday) {
            preDayOperator();
        } else if (view.getId() == R.id.flight_list_aftday) {
            afterDayOperator();
        } else if (view.getId() == R.id.flight_list_curday) {
            currentDayOperator();
        } else if (view.getId() == R.id.tv_train_stop) {
            trainStopOperator();
        }
    }

    /**
     * Steps back one day only while mCurDate is not earlier than the current moment; because
     * mCurDate is parsed at midnight, an entry equal to today's date is already earlier than now
     * and shows the toast instead.
     */
    private void preDayOperator() {
        Calendar c1 = Calendar.getInstance();
        if (mCurDate.compareTo(new Date()) >= 0) {
            c1.setTime(mCurDate);
            // Setting DAY_OF_MONTH to 0 is normalised by the lenient Calendar to the last day of
            // the previous month, so month edges are handled.
            c1.set(Calendar.DAY_OF_MONTH, c1.get(Calendar.DAY_OF_MONTH) - 1);
            mCurDate = c1.getTime();
            String depDate = mSimpleDateFormat.format(mCurDate);
            String[] strs = depDate.split("-");
            mCenterDay.setText(strs[1] + "月" + strs[2] + "日" + " " + dateToWeek(depDate));
            // The query's date, mCurDate and the label are kept in step before the reload, so a
            // later calendar open or day step starts from the shown date.
            mTrainQueryRequest.DepDate = depDate;

            mPresent.obtainTrainDetailDataFormNet(depDate, mTrainQueryRequest);
            // Each date change also asks the presenter whether the approval-mismatch tips should
            // show, and the answer arrives in notifyShowUnmatchApplyTips.
            mPresent.cheackUnmatchApply(mTrainQueryRequest.DepDate, mTrainQueryRequest.StartStation,
                    mTrainQueryRequest.StopStation);
        } else {
            Toast.makeText(mContext, "当前时间已是最新!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the calendar on the current query date with request code 2006, the case
     * onActivityResult passes to calendayChangeOperator.
     */
    private void currentDayOperator() {
        EnterCalendarParam param = new EnterCalendarParam();
        String[] data = mTrainQueryRequest.DepDate.split("-");
        param.year = Integer.valueOf(data[0]);
        param.month = Integer.valueOf(data[1]);
        param.day = Integer.valueOf(data[2]);
        CalendarActivity.EnterCalendarAct(this, param, BizType.TRAIN, 2006);
    }

    /**
     * The candidate next day is compared with now plus 179 days; only a date within that window
     * triggers a reload, and anything beyond it shows the toast.
     */
    private void afterDayOperator() {
        Calendar c2 = Calendar.getInstance();
        c2.setTime(mCurDate);
        c2.set(Calendar.DAY_OF_MONTH, c2.get(Calendar.DAY_OF_MONTH) + 1);
        mCurDate = c2.getTime();
        Calendar lastDateCal = Calendar.getInstance();
        lastDateCal.add(Calendar.DAY_OF_MONTH, 179);
        Date lastDate = lastDateCal.getTime();
        if (mCurDate.compareTo(lastDate) <= 0) {

            String depDate = mSimpleDateFormat.format(mCurDate);
            String[] strs = depDate.split("-");
            mCenterDay.setText(strs[1] + "月" + strs[2] + "日" + " " + dateToWeek(depDate));
            mTrainQueryRequest.DepDate = depDate;

            mPresent.obtainTrainDetailDataFormNet(depDate, mTrainQueryRequest);
            mPresent.cheackUnmatchApply(mTrainQueryRequest.DepDate, mTrainQueryRequest.StartStation,
                    mTrainQueryRequest.StopStation);
        }

        else {
            Toast.makeText(mContext, "明日无可定机票!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gives the stop-list screen the train number and the trip's own start and end stations.
     */
    private void trainStopOperator() {
        Bundle bundleStop = new Bundle();
        bundleStop.putString("trainNumber", mFlightInfo.trainNumber);
        bundleStop.putString("startStation", mFlightInfo.startStation);
        bundleStop.putString("terminal", mFlightInfo.stopStation);
        IntentUtils.startActivity(this, TrainStopInfoActivity.class, bundleStop);
    }

    @Override
    public void onSingleBtnClick(String tag) {
    }

    @Override
    public void notifyShowUnmatchApplyTips(boolean isShow) {
        if (isShow) {
            mLyTips.setVisibility(View.VISIBLE);
        } else {
            mLyTips.setVisibility(View.GONE);
        }
    }

    /**
     * An error re-enables the date buttons that notifyShowLoading(true) disabled, so the user can
     * pick another day after a failed load.
     */
    @Override
    public void notifyShowError(boolean isShow) {
        if (isShow) {
            mPreDay.setEnabled(true);
            mAfterDay.setEnabled(true);
            mCenterDay.setEnabled(true);
            seattypelistLv.setVisibility(View.INVISIBLE);
            mLLTrainDetail.setVisibility(View.INVISIBLE);
            mLinearLayoutLoading.setVisibility(View.INVISIBLE);
            mLinearLayoutNoData.setVisibility(View.VISIBLE);

        } else {
            mLinearLayoutNoData.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void notifyShowLoading(boolean isShow) {
        if (isShow) {
            seattypelistLv.setVisibility(View.INVISIBLE);
            mLLTrainDetail.setVisibility(View.INVISIBLE);
            mLinearLayoutLoading.setVisibility(View.VISIBLE);
            mLinearLayoutNoData.setVisibility(View.INVISIBLE);
            // The loading image's drawable must be an AnimationDrawable, since it is cast and
            // started here.
            AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingImg.getDrawable();
            animationDrawable.start();
            mPreDay.setEnabled(false);
            mAfterDay.setEnabled(false);
            mCenterDay.setEnabled(false);
        } else {
            mLinearLayoutLoading.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void notifyShowTrainList(TrainDetail trains) {
        // The new detail replaces the trip's own trainDetail, so the seat info and trip passed to
        // the order screen belong to the date now shown.
        mFlightInfo.trainDetail = trains;
        showTrainList();
    }

    public void showTrainList() {
        // The adapter is built on the first call and only given new data afterwards, keeping the
        // list's listeners and state. The views are made visible before loading and no-data are
        // hidden, so the list is what stays on screen.
        if (mFlightInfo != null) {
            mPreDay.setEnabled(true);
            mAfterDay.setEnabled(true);
            mCenterDay.setEnabled(true);
            if (mTripFlightAdapter == null) {
                mTripFlightAdapter = new TripTrainSeatTypeAdapter(this, mFlightInfo.trainDetail.seatTypeList);
                seattypelistLv.setAdapter(mTripFlightAdapter);
            } else {
                // 刷新数据
                mTripFlightAdapter.setList(mFlightInfo.trainDetail.seatTypeList);
            }

            seattypelistLv.setVisibility(View.VISIBLE);
            mLLTrainDetail.setVisibility(View.VISIBLE);
            notifyShowLoading(false);
            notifyShowError(false);

            tvTrainNumber.setText(mFlightInfo.trainNumber);
            tvStartStation.setText(mFlightInfo.trainDetail.startStation);
            tvStopStation.setText(mFlightInfo.trainDetail.stopStation);
            tvDepartTime.setText(mFlightInfo.trainDetail.depTime);
            // railwayDuringTime must parse as an integer for DateUtil.generateTime2; otherwise the
            // field keeps its earlier text.
            String time = mFlightInfo.trainDetail.railwayDuringTime;
            try {
                int iTime = Integer.parseInt(time);
                tvDurationTime.setText(DateUtil.generateTime2(iTime));
            } catch (NumberFormatException e) {
                // 历时不是数字时不显示
            }
            tvArriveTime.setText(mFlightInfo.trainDetail.arrTime);
            tvDepartDate.setText(DateUtil.translateDate(mFlightInfo.trainDetail.depDate));
            tvArriveDate.setText(DateUtil.translateDate(mFlightInfo.trainDetail.arrDate));
        } else {
            notifyShowError(true);
        }
    }

    // passenger info for the approval form, as a JSON array
    private String getPassengerList() {
        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();
        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
        object.put("domainDeptID", accountInfo.staffId);
        object.put("type", 1);
        object.put("nodeDesc", accountInfo.staffName);
        object.put("deptNodeName", accountInfo.deptName);
        object.put("foreNodeCode", accountInfo.deptNo);
        object.put("userNO", accountInfo.userNo);
        jsonArray.add(object);
        return jsonArray.toJSONString();
    }

    /**
     * If parsing fails, the Calendar keeps the current time, so the returned weekday text is that
     * of today.
     */
    public String dateToWeek(String date) {

        Calendar c = Calendar.getInstance();
        try {
            Date formatDate = mSimpleDateFormat.parse(date);
            c.setTime(formatDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return TimeUtils.getFormatTimeStr(c);
    }

    /**
     * Turns the calendar's year, month and day into the yyyy-MM-dd form the query expects; month 3
     * and day 7 become "-03-07". The presenter is reset before the new date is requested.
     */
    private void calendayChangeOperator(Intent data) {
        EnterCalendarParam param = (EnterCalendarParam) data.getSerializableExtra("ReturnDate_In");
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(param.year);
        stringBuffer.append("-");
        if (param.month < 10) {
            stringBuffer.append("0");
        }
        stringBuffer.append(param.month);
        stringBuffer.append("-");
        if (param.day < 10) {
            stringBuffer.append("0");
        }
        stringBuffer.append(param.day);
        String date = stringBuffer.toString();
        mPresent.reSetData();
        mTrainQueryRequest.DepDate = date;
        mPresent.obtainTrainDetailDataFormNet(date, mTrainQueryRequest);
        mPresent.cheackUnmatchApply(mTrainQueryRequest.DepDate, mTrainQueryRequest.StartStation,
                mTrainQueryRequest.StopStation);

        try {
            mCurDate = mSimpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The label is padded the same way, so the centre day reads "03月07日" and matches the
        // format the day buttons produce.
        String monthStr = param.month + "";
        String dayStr = param.day + "";
        if (Integer.valueOf(monthStr) < 10) {
            monthStr = "0" + monthStr;
        }
        if (Integer.valueOf(dayStr) < 10) {
            dayStr = "0" + dayStr;
        }
        mCenterDay.setText(monthStr + "月" + dayStr + "日" + " " + dateToWeek(mTrainQueryRequest.DepDate));

    }

    /**
     * A list from the login screen replaces the held accounts only when it is non-empty. All
     * groups are then collapsed, so the user taps the seat class again to book with the new
     * account.
     */
    private void accountOperator(Intent data) {
        Bundle bundle12306 = data.getExtras();
        if (bundle12306 != null) {
            ArrayList<AccountModel> mAccount = (ArrayList<AccountModel>) bundle12306.getSerializable("accountList");
            if (mAccount != null && !mAccount.isEmpty() && mAccount.size() > 0) {
                mAccountList.clear();
                mAccountList.addAll(mAccount);
            }
            int groupCount = mTripFlightAdapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                seattypelistLv.collapseGroup(i);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the date and accounts stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2006:
                    calendayChangeOperator(data);
                    break;
                case TRAIN_ACCOUNT_REQUESTCODE:
                    accountOperator(data);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen closes any open seat class, and the held account list is filled
        // from preferences when it is still empty; both need the adapter, so nothing happens
        // before the first list is shown.
        if (mTripFlightAdapter != null) {
            int groupCounts = mTripFlightAdapter.getGroupCount();

            if (groupCounts > 0) {
                for (int i = 0; i < groupCounts; i++) {
                    seattypelistLv.collapseGroup(i);
                }
            }

            // 重新回到该页面时，若尚无账号则读取上次保存的12306账号
            getAccountlist();
        }
    }

}
