/*
 * Shows one chosen train for rebooking an existing order and submits the rebooking. initIntentData
 * reads the trip and the earlier order from the intent extras; initView then fills the page: the
 * seat-type row, passengers, contact, travel reason, cost centers and insurance. The selected seat
 * lives in mSeatInfo, and the seat adapter and the skip-no-ticket button both change it. A confirm
 * click asks the presenter to check departure times. createOrder then checks for unpaid orders,
 * submits the order behind an animation dialog, and opens the confirm page once a result arrives
 * and the dialog has closed.
 */
package com.na517.railway.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.lanvedor.adapter.BaseRecyclerViewAdapter;
import com.na517.publiccomponent.view.MultiAnimalDialog;
import com.na517.railway.activity.base.TitleBarMVPActivity;
import com.na517.railway.activity.train.TrainStopInfoActivity;
import com.na517.railway.adapter.train.TrainOrderPassengersAdapter;
import com.na517.railway.business.railway.CreateTrainOrderPresent;
import com.na517.railway.business.railway.IBusinessCreateTrainOrder;
import com.na517.railway.business.request.model.TrainOrderRequestParameter;
import com.na517.railway.business.response.model.GetServiceFeeResult;
import com.na517.railway.business.response.model.InsuranceProductInfo;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.railway.business.response.model.train.TrainDetail;
import com.na517.railway.data.bean.InQueryOrderVo;
import com.na517.railway.data.bean.OutQueryOrderVo;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.presenter.ETrainSelectSeatContract;
import com.na517.railway.presenter.impl.ETrainSelectSeatPresenter;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.model.BizType;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import support.widget.custom.CustomFontButton;
import support.widget.custom.HollowButton;
import support.widget.custom.SvgPerformCheckBox;

/**
 * 电子票下单页面
 *
 */
@Instrumented
public class ETrainTicketCreateOrderActivity extends TitleBarMVPActivity<ETrainSelectSeatContract.Presenter> implements
        ETrainSelectSeatContract.View, View.OnClickListener, IBusinessCreateTrainOrder {

    /**
     * 下单
     **/
    private CustomFontButton mBtnCreateOrder;
    /**
     * 坐席信息
     **/
    private RailwayTrip mRailwayTrip;
    /**
     * Selected seat type. It starts as the first seat with at least one ticket left; null keeps
     * the order button disabled. It may point into the trip's own list or into the deep copy in
     * mSeatTypeList.
     */
    private SeatType mSeatInfo;
    private RecyclerView mSeatRecyclerView;
    /**
     * 保险费用
     **/
    private TextView mTvInsuranceFee;
    /**
     * Order presenter. checkNotPayOrders creates it on first use and attaches it to this activity;
     * createOrderComing relies on it already existing.
     */
    private CreateTrainOrderPresent mOrderPresent;
    /**
     * 超标、地址和成本信息
     **/
    private TextView mTcContacter;
    private LinearLayout mLlCostCenter;
    private TextView mTvCostcenterName;
    private LinearLayout mLlTravelType;
    private TextView mTvTravelType;
    /**
     * 乘车人信息
     **/
    private InScrollListView mLvPassengers;
    private TrainOrderPassengersAdapter mPassengerAdapter;
    /**
     * 创建订单结果
     **/
    //创建订单成功信息
    private CreateTrainOrderResult mCreateOrderResult;
    /**
     * The earlier order being rebooked, read from the "TrainInfo" extra. It supplies passengers,
     * contact, buyer account, service charge and the earlier departure time.
     */
    private CreateTrainOrderResult mCreateOrderResultLocal;//读取Local
    private String mContacterCopAndNo;
    private GetServiceFeeResult mServiceFeeRule;
    private BigDecimal mOrderMoney;
    private String mOrderId;
    /**
     * Animation dialog shown while an order is submitted. Its state decides whether
     * showConfirmMonthly navigates now or waits for the dismiss.
     */
    private MultiAnimalDialog multiAnimalDialog;
    /**
     * 是否可以允许下单
     */
    private boolean mIsCanGoOnCreateOrder = true;
    private Na517ConfirmDialog mNotPayDialog;
    private int mBusinessPersonalTag;//0 因公  1 因私
    /**
     * Filled by getCreateOrderParameter from the earlier order's passengers; showInfoAnimDialog
     * joins these names for the dialog text.
     */
    private List<CommonPassenger> mPassengerChoiceList = new ArrayList<>();
    /**
     * Insurance products taken from the first passenger's insureInfo; its size is shown as the
     * count per passenger.
     */
    private List<InsuranceProductInfo> mInsuranceRroductInfoList = new ArrayList<>();
    private HollowButton tvTrainStopInfo;
    private TextView tvArriveDate;
    private TextView tvArriveTime;
    private TextView tvDepartDate;
    private TextView tvDepartTime;
    private TextView tvDurationTime;
    private TextView tvSeatInfo;
    private TextView tvStartStation;
    private TextView tvStopStation;
    private TextView tvTrainNumber;
    /**
     * Fallback travel type used only when the reason text view is empty: 1 gives "出差", 2 gives
     * "商务接待".
     */
    private int mTravelType = 1;
    /**
     * Set once an order result has been handled; onResume only closes the animation dialog after
     * this is true.
     */
    private boolean isManualCreateDone = false;
    /**
     * Serialized deep copy of the trip's seat types that the adapter shows. The skip button
     * rewrites ticket counts here without touching mRailwayTrip.
     */
    private List<SeatType> mSeatTypeList;
    private SeatTypeInfoAdapter seatTypeInfoAdapter;
    /**
     * Seat check boxes registered by the adapter as items are bound. onClick reads them by index
     * alongside mSeatTypeList.
     */
    private List<SvgPerformCheckBox> svgCheckBoxs;
    private LinearLayout mLlSoftSleeper;//软卧警告信息
    private LinearLayout mLlHasNoTicket;//无票警告信息
    private TextView mSkinTicketBtn;//跳过无票信息
    /**
     * Rebooking reason and post type from the extras, passed unchanged into the order request.
     */
    private String mChangeSignApplyReason;
    private int mSignPostType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initIntentData must run before initView, because initView reads mCreateOrderResultLocal,
        // mRailwayTrip and mSeatTypeList without null checks.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.endorse_train_create_order_layout);
        // Created before the adapter exists, so bound items can register their check boxes.
        svgCheckBoxs = new ArrayList<>();
        initIntentData();
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        SPUtils spUtils = new SPUtils(this);
        // A missing preference reads as 0, which gives the "(因公)" title.
        mBusinessPersonalTag = spUtils.getValue("TrainBusinessPersonalTag", 0);//0 因公  1 因私
        String titleStr = "订单改签";
        if (mBusinessPersonalTag == 0)
            titleStr = titleStr + "(因公)";
        else
            titleStr = titleStr + "(因私)";
        setTitle(titleStr);
        // The last four characters are the "(因公)" or "(因私)" suffix, drawn at 12 times the screen
        // density in pixels. The title is set again as this span.
        SpannableStringBuilder charSequence = SpannableStringUtils.setRangeSizeText(titleStr, (int) (12 * DisplayUtil.DENSITY), titleStr.length() - 4, titleStr.length());
        setTitle(charSequence);
        tvStartStation = (TextView) findViewById(R.id.tv_start_station);
        tvDepartTime = (TextView) findViewById(R.id.tv_depart_time);
        tvDepartDate = (TextView) findViewById(R.id.tv_depart_date);
        tvTrainNumber = (TextView) findViewById(R.id.tv_train_number);
        tvTrainStopInfo = (HollowButton) findViewById(R.id.tv_train_stop);

        tvDurationTime = (TextView) findViewById(R.id.tv_duration_time);
        tvStopStation = (TextView) findViewById(R.id.tv_stop_station);
        tvArriveTime = (TextView) findViewById(R.id.tv_arrive_time);
        tvArriveDate = (TextView) findViewById(R.id.tv_arrive_date);
        mBtnCreateOrder = (CustomFontButton) findViewById(R.id.ly_confirm);
        tvSeatInfo = (TextView) findViewById(R.id.tv_seat_info);
        mSkinTicketBtn = (TextView) findViewById(R.id.skin_btn_has_ticket);

        mLlSoftSleeper = (LinearLayout) findViewById(R.id.ll_soft_sleeper_layout);
        mLlHasNoTicket = (LinearLayout) findViewById(R.id.ll_has_no_ticket_layout);
        mLvPassengers = (InScrollListView) findViewById(R.id.list_view_passenger);
        mLvPassengers.setDividerHeight(0);
        mLvPassengers.setDivider(null);

        mSeatRecyclerView = (RecyclerView) findViewById(R.id.seattype_recyclerview);
        mTcContacter = (TextView) findViewById(R.id.create_order_edit_name);
        mLlTravelType = (LinearLayout) findViewById(R.id.ll_travel_reason);
        mTvTravelType = (TextView) findViewById(R.id.tv_travel_type);
        mTvInsuranceFee = (TextView) findViewById(R.id.tv_insurance_fee);
        mLlCostCenter = (LinearLayout) findViewById(R.id.ll_cost_center);
        mTvCostcenterName = (TextView) findViewById(R.id.tv_cost_center_name);
        // Runs before the contact lines; it only reveals the cost-center row when some name was
        // found.
        setCostcenterShow();
        //显示联系人和发票等信息
        if (mCreateOrderResultLocal.trainOrder.trainOrderExtend != null) {
            String reasonName = mCreateOrderResultLocal.trainOrder.trainOrderExtend.wzExtName;
            if (!StringUtils.isEmpty(reasonName))
                mTvTravelType.setText(reasonName);
            else {
                mLlTravelType.setVisibility(View.GONE);
            }
            // Contact name and phone, separated by two tabs.
            mTcContacter.setText(mCreateOrderResultLocal.trainOrder.trainOrderExtend.linkName + "\t\t" + mCreateOrderResultLocal.trainOrder.trainOrderExtend.linkPhone);
        }

        // With two products, for example, the row reads "2 份/人". With none, the whole insurance
        // row is hidden.
        if (mInsuranceRroductInfoList == null || mInsuranceRroductInfoList.isEmpty()) {
            findViewById(R.id.ll_insurance).setVisibility(View.GONE);
        } else {
            mTvInsuranceFee.setText(String.format("%s 份/人", mInsuranceRroductInfoList.size()));
        }

        mPassengerAdapter = new TrainOrderPassengersAdapter(mContext, true);
        mLvPassengers.setAdapter(mPassengerAdapter);
        // Only passengers marked as checked in the earlier order are listed.
        mPassengerAdapter.setList(getCheckedPassenger(mCreateOrderResultLocal.trainOrder.passengerList));

        // The adapter gets the deep copy, so ticket counts rewritten by the skip button show up on
        // the next bind.
        seatTypeInfoAdapter = new SeatTypeInfoAdapter(mSeatTypeList);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        mSeatRecyclerView.setLayoutManager(manager);
        mSeatRecyclerView.setAdapter(seatTypeInfoAdapter);

        tvTrainNumber.setText(mRailwayTrip.trainNumber);
        tvStartStation.setText(mRailwayTrip.startStation);
        tvStopStation.setText(mRailwayTrip.stopStation);
        tvDepartTime.setText(mRailwayTrip.depTime);
        String time = mRailwayTrip.railwayDuringTime;
        try {
            // A non-numeric or null duration throws NumberFormatException, which is caught, and
            // the duration text is left unchanged.
            int iTime = Integer.parseInt(time);
            tvDurationTime.setText(DateUtil.generateTime2(iTime));
        } catch (NumberFormatException e) {
        }
        tvArriveTime.setText(mRailwayTrip.arrTime);
        tvDepartDate.setText(DateUtil.translateDate(mRailwayTrip.trainDetail.depDate));
        tvArriveDate.setText(DateUtil.translateDate(mRailwayTrip.trainDetail.arrDate));
        // When no seat had tickets the button stays disabled, and any click then only shows the
        // choose-seat toast.
        if (mSeatInfo != null) {
            tvSeatInfo.setText(mSeatInfo.seatTypeName);
            setShowBySeatinfo(mSeatInfo);
        } else {
            mBtnCreateOrder.setEnabled(false);
        }

        mBtnCreateOrder.setOnClickListener(this);
        tvTrainStopInfo.setOnClickListener(this);
        mSkinTicketBtn.setOnClickListener(this);
    }

    /**
     * 获取选中的乘机人
     *
     */
    private List<Passenger> getCheckedPassenger(List<Passenger> passengerList) {
        // Keeps passengers in list order, taking only those with isChecked set.
        List<Passenger> tempList = new ArrayList<>();
        for (int i = 0; i < passengerList.size(); i++) {
            if (passengerList.get(i).isChecked) {
                tempList.add(passengerList.get(i));
            }
        }
        return tempList;
    }

    /**
     * 显示成本中心显示
     *
     */
    private void setCostcenterShow() {
        // Uses trainPassengerList, not the passengerList that the passenger adapter shows.
        List<Passenger> mListTrainPassenger = mCreateOrderResultLocal.trainOrder.trainPassengerList;
        // Checked passengers add project, then department, then customer cost-center names, each
        // merged without repeats into one "、"-separated text.
        if (mListTrainPassenger != null && !mListTrainPassenger.isEmpty()) {
            SpannableStringBuilder sbCostcenterName = new SpannableStringBuilder("");
            for (int i = 0; i < mListTrainPassenger.size(); i++) {
                if (mListTrainPassenger.get(i).isChecked) {
                    if (!StringUtils.checkEmpty(mListTrainPassenger.get(i).projectCostCenterNames)) {
                        appendCoscenterName(sbCostcenterName, mListTrainPassenger.get(i).projectCostCenterNames);
                    }
                    if (!StringUtils.checkEmpty(mListTrainPassenger.get(i).deptCostCenterNames)) {
                        appendCoscenterName(sbCostcenterName, mListTrainPassenger.get(i).deptCostCenterNames);
                    }
                    if (!StringUtils.checkEmpty(mListTrainPassenger.get(i).customerCostCenterNames)) {
                        appendCoscenterName(sbCostcenterName, mListTrainPassenger.get(i).customerCostCenterNames);
                    }
                }
            }
            if (!TextUtils.isEmpty(sbCostcenterName)) {
                mLlCostCenter.setVisibility(View.VISIBLE);
                mTvCostcenterName.setText(sbCostcenterName);
            }
        }
    }

    /**
     * Normalises a "^"-separated name list to "、" and appends its names to sb. A name is skipped
     * when the text built so far already contains it, tested as a substring. Example: empty sb
     * with "A^B" gives "A、B"; a later call with "B、C" gives "A、B、C".
     */
    private void appendCoscenterName(SpannableStringBuilder sb, String costcentername) {
        if (!StringUtils.isEmpty(costcentername)) {
            if (costcentername.contains("^"))//如果中间分隔符为"^"，转换成"、"
                costcentername = costcentername.replace("^", "、");
            String[] costcenterNamestrlist = costcentername.split("、");
            // When the builder starts empty, the first name goes in bare and later ones get a "、"
            // prefix.
            if (sb.length() < 1) {
                for (String costname : costcenterNamestrlist) {
                    if (sb.length() < 1)
                        sb.append(costname);
                    else if (!sb.toString().contains(costname))
                        sb.append("、" + costname);
                }
            } else {
                // When the builder already has text, each new name is prefixed with "、".
                for (String costname : costcenterNamestrlist) {
                    if (!sb.toString().contains(costname)) {
                        sb.append("、" + costname);
                    }
                }
            }
        }
    }

    /**
     * 初始化获取传递数据
     *
     */
    private void initIntentData() {
        Bundle bundle = getIntent().getExtras();
        mRailwayTrip = (RailwayTrip) bundle.getSerializable("train_info");

        // Picks the first seat type, in list order, that has one or more tickets left; otherwise
        // mSeatInfo stays null.
        if (mRailwayTrip != null && mRailwayTrip.trainDetail != null && mRailwayTrip.trainDetail.seatTypeList != null) {
            List<SeatType> seatTypeList = mRailwayTrip.trainDetail.seatTypeList;
            for (int i = 0; i < seatTypeList.size(); i++) {
                if (seatTypeList.get(i).seatTypeLeftTickets >= 1) {
                    mSeatInfo = seatTypeList.get(i);
                    break;
                }
            }
        }
        // The copy lets the skip button change counts on what is shown. The adapter therefore
        // matches the selection by field values, not by identity.
        mSeatTypeList = deepCopy(mRailwayTrip.trainDetail.seatTypeList);
        mChangeSignApplyReason = bundle.getString("change_sign_apply_reason");
        mSignPostType = bundle.getInt("sign_post_type", 0);
        mCreateOrderResultLocal = (CreateTrainOrderResult) bundle.getSerializable("TrainInfo");
        if (mCreateOrderResultLocal.trainOrder.passengerList != null && mCreateOrderResultLocal.trainOrder.passengerList.size() > 0) {
            // presenter is read here, so it has to be set before onCreate reaches this call.
            mInsuranceRroductInfoList = presenter.convertInsuranceList(mCreateOrderResultLocal.trainOrder.passengerList.get(0).insureInfo);
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, ETrainTicketCreateOrderActivity.class);
        // A disabled button with no selected seat stops every click here, including the stop-info
        // button. A disabled button with a zero-ticket seat passes.
        if (!mBtnCreateOrder.isEnabled()&&mSeatInfo==null) {
            ToastUtils.showMessage("请选择坐席");
            return;
        }
        // 车次经停信息
        if (v.getId() == R.id.tv_train_stop) {
            // The stop-info page gets the train number plus the start and end stations.
            Bundle bundle = new Bundle();
            bundle.putString("trainNumber", mRailwayTrip.trainNumber);
            bundle.putString("startStation", mRailwayTrip.startStation);
            bundle.putString("terminal", mRailwayTrip.stopStation);
            IntentUtils.startActivity(this, TrainStopInfoActivity.class, bundle);
        }
        //显示无票的座位信息
        else if (v.getId() == R.id.skin_btn_has_ticket) {
            //跳过余票为零的提示，将余票数变为-1，在adapter里显示
            for (int i = 0; i < svgCheckBoxs.size(); i++) {
                SvgPerformCheckBox checkBox = svgCheckBoxs.get(i);
                SeatType singleSeatType = mSeatTypeList.get(i);
                if (singleSeatType.seatTypeLeftTickets == 0) {
                    singleSeatType.seatTypeLeftTickets = -1;
                    if (checkBox.isChecked())
                        mSeatInfo = singleSeatType;

                    String initS = checkBox.getText().toString();
                    String destS = initS.replace("0张", "有票");
                    checkBox.setText(destS);
                }
            }
            setShowBySeatinfo(mSeatInfo);
            return;
        }
        // 下单
        else if (v.getId() == R.id.ly_confirm) {

            // A selected seat with zero tickets cannot be ordered until the skip button turns its
            // count into -1.
            if (mSeatInfo != null && mSeatInfo.seatTypeLeftTickets == 0)
                return;

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            // depTime has no seconds, so ":00" is added; for example "08:30" becomes "08:30:00" to
            // fit the pattern.
            String startTimeStr = mRailwayTrip.trainDetail.depDate + " " + mRailwayTrip.trainDetail.depTime + ":00";
            try {
                Date currentTrainDepTime = simpleDateFormat.parse(startTimeStr);
                // Compares the earlier order's departure with this train's departure; the
                // presenter's result decides which tip or step follows.
                presenter.checkTrainStartTime(mContext, DateUtil.getDate(mCreateOrderResultLocal.trainOrder.fromTime, "yyyy-MM-dd HH:mm:ss"), currentTrainDepTime);
            } catch (ParseException e) {
                // If parsing fails, only the stack trace is printed and nothing else happens for
                // this click.
                e.printStackTrace();
            }
            return;
        }
    }

    /**
     * Copies by writing src to a byte array with Java serialization and reading it back, so every
     * element must be Serializable. On any exception it returns an empty list.
     */
    public List deepCopy(List src) {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        List dest = new ArrayList();
        try {
            out = new ObjectOutputStream(byteOut);
            out.writeObject(src);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            dest = (List) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dest;
    }

    /**
     * Zero tickets shows the no-ticket banner and disables the button. Any other count, including
     * -1, enables it. The soft-sleeper warning appears only for seat type codes 20, 4, 5 and 6.
     */
    private void setShowBySeatinfo(SeatType seatType) {
        if (seatType.seatTypeLeftTickets == 0) {
            mLlHasNoTicket.setVisibility(View.VISIBLE);
            mLlSoftSleeper.setVisibility(View.GONE);
            mBtnCreateOrder.setEnabled(false);
            mBtnCreateOrder.setClickable(false);
        } else {
            mLlHasNoTicket.setVisibility(View.GONE);
            mBtnCreateOrder.setEnabled(true);
            mBtnCreateOrder.setClickable(true);
            if (seatType.seatType == 20 || seatType.seatType == 4 || seatType.seatType == 5 || seatType.seatType == 6) {
                mLlSoftSleeper.setVisibility(View.VISIBLE);
            } else {
                mLlSoftSleeper.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the animation dialog on return only when an order exists, has an id, its result
        // was handled, and the dialog is still showing.
        if (mCreateOrderResult != null) {
            if (mOrderId != null && multiAnimalDialog != null && multiAnimalDialog.isShowing()) {
                if (isManualCreateDone) {
                    multiAnimalDialog.dismiss();
                }
            }
        }
    }

    @Override
    public InQueryOrderVo getCreateToPayOrderParams() {
        // Asks for at most one of this user's orders with status "53", using the account's TMC,
        // user and company numbers.
        InQueryOrderVo inQueryOrderVo = new InQueryOrderVo();
        inQueryOrderVo.bookingUserTMCNo = AccountInfo.getAccountInfo(mContext).tmcNo;
        inQueryOrderVo.bookingUserNo = AccountInfo.getAccountInfo(mContext).userNo;
        inQueryOrderVo.bookingUserCorpNo = AccountInfo.getAccountInfo(mContext).companyNo;
        inQueryOrderVo.limitCount = 1;
        inQueryOrderVo.orderStatues = "53";
        inQueryOrderVo.keyID = "";
        inQueryOrderVo.methodName = "";
        return inQueryOrderVo;
    }

    /**
     * 检查是否存在未支付订单
     */
    private void checkNotPayOrders() {
        // Runs for each submission, but the presenter is built and attached only once. The answer
        // arrives in notifyQueryNoPayResult or notifyQueryNoPayError.
        if (mOrderPresent == null) {
            mOrderPresent = new CreateTrainOrderPresent(mContext);
            mOrderPresent.attach(this);
        }
        mOrderPresent.reqTrainToPayOrder(true);
    }

    @Override
    public void notifyCreateOrderError(String message, int dateType) {
        // Re-allows submission and closes the animation dialog so the user can try again.
        ToastUtils.showMessage(message);
        mIsCanGoOnCreateOrder = true;
        if (multiAnimalDialog != null && multiAnimalDialog.isShowing())
            multiAnimalDialog.dismiss();
    }

    @Override
    public void notifyCreateOrderResult(CreateTrainOrderResult mCreateOrderResult) {
        // Any exception here, such as a missing trainOrder or a non-numeric sumAmount, is
        // swallowed and leaves isManualCreateDone false.
        try {
            //创建订单结束
            dismissLoadingDialog();
            //创建订单成功信息
            this.mCreateOrderResult = mCreateOrderResult;
            mOrderId = this.mCreateOrderResult.trainOrder.orderID;
            mOrderMoney = new BigDecimal(mCreateOrderResult.trainOrder.sumAmount);
            //跳转到订单确认页面
            showConfirmMonthly();
            isManualCreateDone = true;

        } catch (Exception e) {
        }
    }

    /**
     * Opens the confirm page with the created order and finishes this activity, but only when no
     * animation dialog is showing. Otherwise the dialog's dismiss listener calls this again 200 ms
     * after it closes.
     */
    private void showConfirmMonthly() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CreateOrderResult", mCreateOrderResult);
        if (multiAnimalDialog == null || !multiAnimalDialog.isShowing()) {
            IntentUtils.startActivity(mContext, ETrainOrderConfirmActivity.class, bundle);
            finish();
        }
    }

    @Override
    public void notifyQueryNoPayError(String message) {
        LogUtils.e("查询占座待支付订单异常", message);
        // A failed unpaid-order query does not block the rebooking; creation goes ahead.
        createOrderComing();
    }

    @Override
    public void notifyQueryNoPayResult(final OutQueryOrderVo outQueryOrderVo) {
        // Any unpaid order stops creation and shows the dialog. Its right button opens the detail
        // page of the first order returned.
        if (outQueryOrderVo != null && outQueryOrderVo.orderList != null && !outQueryOrderVo.orderList.isEmpty()) {
            String contentTips = "目前您有待支付的订单，您可以在我的订单中取消相应订单后继续预定";
            String goOrderInfo = "查看订单";
            // The dialog and its listener are built on first use and then reused on later calls.
            if (mNotPayDialog == null) {
                mNotPayDialog = new Na517ConfirmDialog(mContext, contentTips, "", goOrderInfo);
                mNotPayDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("officeType", -1);
                        bundle.putInt("orderType", 0);
                        bundle.putString("orderId", outQueryOrderVo.orderList.get(0).orderID);
                        IntentUtils.startActivity(mContext, TrainOrderDetailActivity.class, bundle);
                    }
                });
            }
            mNotPayDialog.show();
        } else {
            createOrderComing();
        }
    }

    /**
     * 下一步操作
     *
     */
    public void createOrderComing() {
        //是否允许生成订单
        if (!mIsCanGoOnCreateOrder) {
            ToastUtils.showMessage("正在提交订单，请勿重复提交！");
            return;
        }
        mOrderPresent.createOrder();
        //禁止再次可以生成订单
        mIsCanGoOnCreateOrder = false;
        showInfoAnimDialog();
    }

    /**
     * 显示动画dialog
     *
     */
    private void showInfoAnimDialog() {
        // Joins passenger names with "/", with no trailing slash; for example two passengers A and
        // B give "A/B".
        String passengerStr = "";
        for (int i = 0; i < mPassengerChoiceList.size(); i++) {
            CommonPassenger tempCommonPassenger = mPassengerChoiceList.get(i);
            passengerStr += tempCommonPassenger.PassengerName;
            if (i != mPassengerChoiceList.size() - 1)
                passengerStr += "/";
        }
        ArrayList<String> contentList = new ArrayList<>();
        // Dialog lines in order: route, date with its weekday changed from "星期" to "周", train
        // number with departure time, then passengers.
        String dateStrPassenger = DateUtil.translateDate(mRailwayTrip.trainDetail.depDate) + "\t\t\t\t\t\t" + DateUtil.date2Week(mRailwayTrip.trainDetail.depDate, "yyyy-MM-dd").replace("星期", "周");
        String startEndPassenger = mRailwayTrip.startStation + "\t\t\t━\t\t\t" + mRailwayTrip.stopStation;
        String trainLater = mRailwayTrip.trainNumber + "\t\t\t\t\t\t" + mRailwayTrip.depTime + "发车";
        contentList.add(startEndPassenger);
        contentList.add(dateStrPassenger);
        contentList.add(trainLater);
        contentList.add(passengerStr);
        multiAnimalDialog = new MultiAnimalDialog(mContext, contentList);
        multiAnimalDialog.setBizType(BizType.TRAIN);
        multiAnimalDialog.setBookType(0);
        // The dialog cannot be cancelled by back or outside taps, and its close icon is hidden, so
        // only code can dismiss it.
        multiAnimalDialog.setCancelable(false);
        multiAnimalDialog.setCanceledOnTouchOutside(false);
        multiAnimalDialog.setSumShowTime(10);
        multiAnimalDialog.show();
        multiAnimalDialog.dismissCloseImg();
        multiAnimalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // With no created order id, dismissal does nothing. Otherwise showConfirmMonthly
                // runs 200 ms later, by which time the dialog is no longer showing and navigation
                // can proceed.
                if (mCreateOrderResult == null || mCreateOrderResult.trainOrder == null || mCreateOrderResult.trainOrder.orderID == null) {

                } else {
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            showConfirmMonthly();
                        }
                    };
                    handler.sendEmptyMessageDelayed(-1, 200);
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new ETrainSelectSeatPresenter();
    }

    @Override
    public void createOrder() {
        checkNotPayOrders();
    }

    @Override
    public TrainOrderRequestParameter getCreateOrderParameter() {
        // Buyer account and password come from the earlier order's extend data, which must be
        // non-null here.
        String selectedBuyerAccount = mCreateOrderResultLocal.trainOrder.trainOrderExtend.userName;
        String mSelectedBuyerPassword = mCreateOrderResultLocal.trainOrder.trainOrderExtend.userPassword;

        ArrayList<CCCostCenterTrainOrCarInfoVo> mCCostCenterInfovos = new ArrayList<>();
        mServiceFeeRule = new GetServiceFeeResult();
        // The service fee rule is rebuilt from the earlier order's service charge. getServiceFee
        // combines it with the selected seat and the passenger count.
        mServiceFeeRule.Value = new BigDecimal(mCreateOrderResultLocal.trainOrder.serviceChargeAmount);

        //生成乘客列表
        mPassengerChoiceList = presenter.convertPassengerList(mCreateOrderResultLocal.trainOrder.passengerList);

        // 地址电话等
        mContacterCopAndNo = mCreateOrderResultLocal.trainOrder.trainOrderExtend.bxInvoiceAddress;
        // Prefers the reason shown on screen; when that is empty, it falls back to the name for
        // mTravelType.
        String mTravelTypeName = "";
        if (!TextUtils.isEmpty(mTvTravelType.getText())) {
            mTravelTypeName = mTvTravelType.getText().toString();
        } else {
            if (mTravelType == 1) {
                mTravelTypeName = "出差";
            } else if (mTravelType == 2) {
                mTravelTypeName = "商务接待";
            }
        }
        // Cost centers are sent as an empty list, and the insurance list and earlier order are
        // passed through unchanged.
        return CreateTrainOrderPresent.generateTrainSignCreateOrderRequestParam(mContext, new BigDecimal(CreateTrainOrderPresent.getServiceFee(mServiceFeeRule, mSeatInfo, mPassengerChoiceList.size()))
                , mContacterCopAndNo, mRailwayTrip, mSeatInfo, mPassengerChoiceList, mInsuranceRroductInfoList, mCreateOrderResultLocal.trainOrder.trainOrderExtend.linkName, mCreateOrderResultLocal.trainOrder.trainOrderExtend.linkPhone, mTravelTypeName, false, selectedBuyerAccount, mSelectedBuyerPassword, mBusinessPersonalTag, null, mCCostCenterInfovos, null, mSignPostType, mChangeSignApplyReason, mCreateOrderResultLocal.trainOrder);
    }

    @Override
    public void showCannotCSTips() {
        // Explains the 48-hour limit on which trains can be chosen; the single "确认" button only
        // closes the dialog.
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", "您好，当前距您的发车时间不足48小时，\n您只能改签原出票车次当天及之前的车次", "", "确认");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @Override
    public void showTimeWithoutServiceTips() {
        // The listener is attached after show; the right button only dismisses.
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", getString(R.string.refund_train_out_time_service_tip), "", "确认");
        dialog.show();
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * This page does not use train detail data from the presenter.
     */
    @Override
    public void showTrainDetailData(TrainDetail trainDetail) {
    }

    /**
     * Loading, error, toast and date requests from the presenter are ignored on this page.
     */
    @Override
    public void notifyShowError(boolean isShow) {

    }

    @Override
    public void notifyShowLoading(boolean isShow) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void setCenterDayText(String date) {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }


    /**
     * Horizontal seat-type row. onBindViewHolder does all the binding, so getView is left empty.
     */
    private class SeatTypeInfoAdapter extends BaseRecyclerViewAdapter {

        List<SeatType> seatTypeList;

        public SeatTypeInfoAdapter(List<SeatType> list) {
            super(ETrainTicketCreateOrderActivity.this, list, R.layout.item_seat_info_layout);
            this.seatTypeList = list;
        }

        @Override
        public void getView(BaseRecyclerViewHolder holder, Object model, int position) {

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            holder.itemView.setLayoutParams(params);
            final SeatType seatType = seatTypeList.get(position);
            final SvgPerformCheckBox mTvSeatInfo = (SvgPerformCheckBox) holder.itemView.findViewById(R.id.tv_seat_info);
            final LinearLayout mCheckContainer = (LinearLayout) holder.itemView.findViewById(R.id.ll_check_container);
            // 坐席信息
            if (seatType.seatTypeLeftTickets == -1) {
                mTvSeatInfo.setText(seatType.seatTypeName + "\n¥" + seatType.seatPrice + "\n有票");
            } else {
                mTvSeatInfo.setText(seatType.seatTypeName + "\n¥" + seatType.seatPrice + "\n" + seatType.seatTypeLeftTickets + "张");
            }
            // The click listener below sets the checked state itself.
            mTvSeatInfo.setAutoChecked(false);
            //如果初始化的时候有选中直接显示
            if (mSeatInfo != null && mSeatInfo.seatTypeLeftTickets == seatType.seatTypeLeftTickets
                    && mSeatInfo.seatType == seatType.seatType && mSeatInfo.seatPrice == seatType.seatPrice
                    && mSeatInfo.seatTypeName.equals(seatType.seatTypeName)) {
                mTvSeatInfo.setChecked(true);
                mCheckContainer.setBackgroundColor(getResources().getColor(R.color.color_f5fafd));
            } else {
                mTvSeatInfo.setChecked(false);
                mCheckContainer.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
            }
            mTvSeatInfo.setOnCheckBtnClickListener(new SvgPerformCheckBox.onCheckBtnClickListener() {
                @Override
                public void onCheckClick(View v) {
                    // Clicking a seat that is already checked does nothing. Otherwise the clicked
                    // box becomes the selection with the highlight colour, and every other
                    // registered box is unchecked and greyed. Each box's parent is assumed to be a
                    // LinearLayout.
                    if (!mTvSeatInfo.isChecked()) {
                        for (int i = 0; i < svgCheckBoxs.size(); i++) {
                            if (mTvSeatInfo == svgCheckBoxs.get(i)) {
                                //把选择的座位存在mSeatInfo中
                                mSeatInfo = seatType;
                                mTvSeatInfo.setChecked(true);
                                tvSeatInfo.setText(seatType.seatTypeName);
                                mCheckContainer.setBackgroundColor(getResources().getColor(R.color.color_f5fafd));
                                setShowBySeatinfo(mSeatInfo);
                            } else {
                                svgCheckBoxs.get(i).setChecked(false);
                                LinearLayout tempLayout = (LinearLayout) svgCheckBoxs.get(i).getParent();
                                tempLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
                            }
                        }
                    }
                }
            });
            // Each check box object is registered only once, even when it is bound again.
            if (!svgCheckBoxs.contains(mTvSeatInfo)) {
                svgCheckBoxs.add(mTvSeatInfo);
                LogUtils.e("svgCheckBox",mTvSeatInfo.getText().toString());
            }

        }
    }
}
