/*
 * Lets the user pick flight passengers for a private trip and returns them to the caller as a
 * serializable list. Passengers handed in through the launching intent start out selected, the
 * embedded list fragment shows frequent flyers, and taps on it arrive through
 * FlyersCheckedListener, which edits the shared selection list mFlyersResult. A bottom popup shows
 * the current selection in a grid, and a second popup resolves same-name clashes. Results from
 * child screens either append a newly entered passenger or replace the whole selection. On submit,
 * each selected FrequentPassenger is converted to a FlightCommonPassanger and handed to qSetResult
 * under the key "SelectPassenger".
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.SimpleGridViewAdapter;
import com.lanvedor.business.flight.IBusinessLoadPassenger;
import com.lanvedor.business.flight.LoadPersonalContactPresent;
import com.lanvedor.business.request.model.QueryFrequentTravelerAndStaffRequest;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.fragment.flight.AddPrivateFlightFrequentFlyerFragment;
import com.lanvedor.fragment.flight.IFlightBussinessFlyersChoiceListener;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.FrequentFlyerModel;
import com.lanvedor.widget.SingleChoicePassengerPopwindow;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.IdentityCardInfoVo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.na517.selectpassenger.model.response.QueryFrequentTravelerAndStaffResponse;
import com.tools.common.util.Md5Sign;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Description 机票 飞机选择页
 */
@Instrumented
public class FlightPersonalFlyerChoiceActivity extends BaseActivity implements View.OnClickListener, IBusinessLoadPassenger {

    private TextView mTvPassengerDetail;
    private LinearLayout mLyConfirmContainer;
    private TextView mTvConfirm;

    /**
     * Popup listing the chosen passengers; building it also inflates the grid and count view that
     * updateSelectedState writes to.
     */
    private PopupWindow mPwPassengerDetail;
    /**
     * 高斯图层
     */
    private View mGaussianView;

    private AddPrivateFlightFrequentFlyerFragment mAddPrivateFlightFrequentFlyerFragment; //个人常飞List Fragment
    /**
     * Full list of frequent flyers shown by the fragment; it starts empty and is replaced only by
     * a non-empty server list or extended by newly added passengers.
     */
    private List<FrequentPassenger> mFrequentFlyerLists = new ArrayList<FrequentPassenger>();
    private SimpleGridViewAdapter mChoiceAdapter;

    private static final int ADD_PASSENGER_CODE = 10003;
    private static final int CHOOSE_COMPANY_PASSENGER_CODE = 10004;

    /**
     * Current selection, the single list that the fragment, the popup adapter, the count labels
     * and the returned result all read from.
     */
    private List<FrequentPassenger> mFlyersResult = new ArrayList<>();
    private TextView mTvCheckedPassengersNumber;
    private TextView mTvCheckedPassengersNumInPopupWindow;
    private GridView mChoiceGridViewInPopWindow;
    /**
     * One listener instance is shared by the fragment and the popup grid adapter, so taps in
     * either place edit the same selection.
     */
    private FlyersCheckedListener mChoiceListener = new FlyersCheckedListener();
    private LoadPersonalContactPresent mPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing agent calls bracket the whole creation, and the elapsed milliseconds of intent
        // parsing plus view setup are logged.
        com.welvilio.agent.android.harvest.ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_private_passenger);
        long current = System.currentTimeMillis();
        // Intent data must be read first, because initView hands mFlyersResult to the fragment and
        // prints its size.
        initIntentData();
        initView();
        long end = System.currentTimeMillis();
        Log.i("onCreate", (end - current) + "");
        com.welvilio.agent.android.harvest.ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    private void initIntentData() {
        // Preselects passengers passed in as "PassangersList" by unwrapping the FrequentPassenger
        // held in each entry; a missing bundle, a missing list or an empty list leaves the
        // selection empty.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            List<FlightCommonPassanger> passangerLists =
                    (List<FlightCommonPassanger>) bundle.getSerializable("PassangersList");
            if (passangerLists != null && passangerLists.size() != 0) {
                for (FlightCommonPassanger commonPassanger : passangerLists) {
                    mFlyersResult.add(commonPassanger.passenger);
                }
            }

        }
    }

    /**
     * Creates the presenter with this activity as its callback and asks it to load passengers,
     * whose response arrives in loadPassenger.
     */
    public void initData() {
        mPresent = new LoadPersonalContactPresent(this);
        mPresent.loadPassenger(mContext);
    }

    private void initView() {
        setTitle("选择乘机人");

        // Appends a smaller "(因私)" suffix at 12dp to the title text set just above.
        TextView viewTitleTv = ((TextView) findViewById(com.tools.R.id.view_title_tv));
        viewTitleTv.append(SpannableStringUtils.setTextSize("(因私)", PixelUtil.dp2px(this, 12.0F)));
        mTvPassengerDetail = (TextView) findViewById(R.id.tv_passenger_detail);
        mLyConfirmContainer = (LinearLayout) findViewById(R.id.ly_confirm);
        mTvConfirm = (TextView) findViewById(R.id.tv_passenger_submit);
        mTvCheckedPassengersNumber = (TextView) findViewById(R.id.tv_passenger_sum);
        mGaussianView = findViewById(R.id.view_gaussian_layer);


        // The popup has to be built before updateSelectedState at the end of this method, since
        // its constructor is what assigns mTvCheckedPassengersNumInPopupWindow; without it that
        // call would hit a null view.
        mPwPassengerDetail = new PassengerDetailPopWindow();
        mPwPassengerDetail.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        mPwPassengerDetail.setOutsideTouchable(true);
        mPwPassengerDetail.setOnDismissListener(dismissListener);
        mTvPassengerDetail.setOnClickListener(this);
        mLyConfirmContainer.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);

        initPassengerChoiceListFragment();
        updateSelectedState();
    }

    /**
     * 初始化旅客列表fragment
     */
    private void initPassengerChoiceListFragment() {
        mAddPrivateFlightFrequentFlyerFragment = AddPrivateFlightFrequentFlyerFragment.newInstance(1);
        mAddPrivateFlightFrequentFlyerFragment.setChoiceFlyers(mFlyersResult);
        mAddPrivateFlightFrequentFlyerFragment.setChoiceListener(mChoiceListener);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(com.na517.R.id.fl_passenger_choice_container, mAddPrivateFlightFrequentFlyerFragment);
        // commitAllowingStateLoss lets the fragment be attached even if the activity state has
        // already been saved, at the cost of losing the transaction on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Closing the selection popup hides the overlay, turns the arrow back to up and makes the
     * fragment redraw, because taps inside the popup may have changed the selection.
     */
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            mGaussianView.setVisibility(View.GONE);
            mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_up, 0);
            if (mFrequentFlyerLists != null) {
                mAddPrivateFlightFrequentFlyerFragment.notifyDataChanged();
            }
        }
    };


    @Override
    public QueryFrequentTravelerAndStaffRequest getLoadPassengerRequest() {
        // Fills the booker section from the logged-in account; only the first identity card is
        // sent, and the card fields stay unset when the account has none.
        QueryFrequentTravelerAndStaffRequest paramInfo = new QueryFrequentTravelerAndStaffRequest();
        StaffTMCInfo staffTMCInfo = new StaffTMCInfo();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();

        staffTMCInfo.StaffID = accountInfo.getmStaffIDForPay();
        staffTMCInfo.StaffName = accountInfo.getStaffName();
        staffTMCInfo.DepartmentID = accountInfo.getDepartmentID();
        staffTMCInfo.DepartmentName = accountInfo.getDepartmentName();
        staffTMCInfo.CompanyID = accountInfo.getCompanyID();
        staffTMCInfo.CompanyName = accountInfo.getCompanyName();
        staffTMCInfo.TMCID = accountInfo.getmTMCNo();
        staffTMCInfo.TMCName = accountInfo.getTMCName();
        staffTMCInfo.UserNo = accountInfo.getmUserNo();
        if (accountInfo.getmInfoTo().identityCardInfoBoList != null && accountInfo.getmInfoTo().identityCardInfoBoList.size() != 0) {
            staffTMCInfo.IdentityCardType = accountInfo.getmInfoTo().identityCardInfoBoList.get(0).identityCardType;
            staffTMCInfo.IdentityCardNO = accountInfo.getmInfoTo().identityCardInfoBoList.get(0).identityCardNO;
        }
        staffTMCInfo.PhoneNum = accountInfo.getTelePhone();

        paramInfo.BookingUserInfo = staffTMCInfo;
        // Fixed request flags sent with every load, independent of the account.
        paramInfo.TravelType = 0;
        paramInfo.BusiType = 1;
        paramInfo.IsNeedFrequentTraveler = 2;
        paramInfo.AllUserOrDeptUser = 2;
        return paramInfo;
    }

    @Override
    public void loadPassenger(QueryFrequentTravelerAndStaffResponse parameter) {
        // A null, empty or list-less response leaves the current list and the fragment untouched,
        // so a failed load never clears what is shown.
        if (parameter != null && parameter.TravellerList != null && parameter.TravellerList.size() != 0) {
            mFrequentFlyerLists = parameter.TravellerList;
            mAddPrivateFlightFrequentFlyerFragment.setFrequentFlyers(mFrequentFlyerLists);

        }
    }

    /**
     * 将公司员工信息按首字母分组，"#"组排在最后
     */
    @SuppressWarnings("unchecked")
    private List<FrequentFlyerModel> changeCompanyStaffInfoVoToFrequentFlyerLists(CompanyStaffInfoVo companyStaffInfoVo) {
        // Builds one group per FirstLetter; if two entries share a letter, put keeps only the
        // later entry's staff.
        HashMap<String, List<FrequentPassenger>> result = new HashMap<>();
        List<FrequentFlyerModel> frequentFlyerModelLists = new ArrayList<>();
        List<FirstLetterAndStaffInfoVo> firstLetterAndStaffInfoVoLists = companyStaffInfoVo.FirstLetterStaffInfoList;
        for (FirstLetterAndStaffInfoVo letterAndStaffInfo : firstLetterAndStaffInfoVoLists) {
            List<FrequentPassenger> list = new ArrayList<>();
            for (CoWorkerVo coWorker : letterAndStaffInfo.StaffList) {
                FrequentPassenger frequentFlyer = flightCoWorkerVoToFrequentFlyer(coWorker);
                list.add(frequentFlyer);
            }
            result.put(letterAndStaffInfo.FirstLetter, list);
        }
        ArrayList<String> charList = new ArrayList<>();
        // TreeSet sorts the letters, but "#" sorts before letters, so it is taken out and appended
        // last: keys {"B","#","A"} give the order A, B, #.
        Set<String> keySet = new TreeSet<>();
        keySet.addAll(result.keySet());
        if (keySet != null && !keySet.isEmpty()) {
            boolean isContains = keySet.contains("#");
            if (isContains) {
                keySet.remove("#");
            }
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                charList.add(key);
            }
            if (isContains) {
                charList.add("#");
            }
            // Each group model reuses the list built above for its letter, so no passenger is
            // copied twice.
            for (String charStr : charList) {
                FrequentFlyerModel model = new FrequentFlyerModel();
                model.charStr = charStr;
                model.frequentFlyersLists = (ArrayList) result.get(model.charStr);
                frequentFlyerModelLists.add(model);
            }
        }
        return frequentFlyerModelLists;
    }

    /**
     * 将同事信息转化为常飞旅客
     */
    private FrequentPassenger flightCoWorkerVoToFrequentFlyer(CoWorkerVo coWorker) {
        // Only the first identity card of the coworker is copied; with no cards the certificate
        // fields stay at their defaults.
        FrequentPassenger frequentFlyer = new FrequentPassenger();
        frequentFlyer.PassengerNameCh = coWorker.Name;
        if (coWorker.IdentityCardInfoList != null && coWorker.IdentityCardInfoList.size() != 0) {
            frequentFlyer.passengerCertTypeID = coWorker.IdentityCardInfoList.get(0).IdentityCardType;
            frequentFlyer.passengerCertNum = coWorker.IdentityCardInfoList.get(0).IdentityCardNO;
            frequentFlyer.passengerCertTypeName = coWorker.IdentityCardInfoList.get(0).IdentityCardTypeName;
        }
        frequentFlyer.PassengerTypeID = 0;
        frequentFlyer.passengerPhone = coWorker.PhoneNum;
        frequentFlyer.PassengerSource = 0;
        frequentFlyer.PassengerRelationId = coWorker.StaffNO;
        frequentFlyer.UserNo = coWorker.userNo;
        // The key is an MD5 of name, staff number and phone joined as strings, so a null part
        // contributes the text "null" and the same three values always give the same key.
        frequentFlyer.keyId = Md5Sign.md5(coWorker.Name + coWorker.StaffNO + coWorker.PhoneNum);
        return frequentFlyer;
    }


    /**
     * Passes the inflated content to the super constructor at full width and wrap height, with
     * focusable set to true.
     */
    private class PassengerDetailPopWindow extends PopupWindow {
        public PassengerDetailPopWindow() {
            super(initPwContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

    }

    /**
     * Inflates the popup layout and stores its grid and count label as fields so later clicks and
     * updateSelectedState can reach them.
     */
    private View initPwContentView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_flyer_detail_layout, null);
        mChoiceGridViewInPopWindow = (GridView) contentView.findViewById(R.id.gv_frequent_flyer);
        mTvCheckedPassengersNumInPopupWindow = (TextView) contentView.findViewById(R.id.tv_passenger_num);
        return contentView;
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.tv_passenger_detail:
                // The detail label toggles the popup: a second tap while it is open dismisses it,
                // which runs dismissListener.
                if (mPwPassengerDetail.isShowing()) {
                    mPwPassengerDetail.dismiss();
                } else {
                    mGaussianView.setVisibility(View.VISIBLE);
                    // A fresh adapter is built on each open so the grid reflects the selection as
                    // it is now.
                    mChoiceAdapter = new SimpleGridViewAdapter(mContext, mFlyersResult, mChoiceListener);
                    mChoiceAdapter.setList(mFlyersResult);
                    mChoiceGridViewInPopWindow.setAdapter(mChoiceAdapter);
                    mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_down, 0);
                    // Offsetting by the confirm bar's height places the popup just above that bar
                    // instead of over it.
                    mPwPassengerDetail.showAtLocation(mLyConfirmContainer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, mLyConfirmContainer.getHeight());
                }
                break;

            // Submit converts the whole selection, possibly empty, and hands it to qSetResult.
            case R.id.tv_passenger_submit:
                Bundle bundle = new Bundle();
                bundle.putSerializable("SelectPassenger", (Serializable) convertFrequentFlyerListToCommanPassengerList());
                qSetResult(bundle);
                break;

            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results that carry extras are handled; anything else leaves the
        // selection as it was.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();

            if (bundle != null) {
                switch (requestCode) {
                    case ADD_PASSENGER_CODE://新添加的旅客
                        FlightCommonPassanger commonPassanger = (FlightCommonPassanger) bundle.getSerializable("Passenger");
                        if (commonPassanger != null) {
                            // Marks the passenger as newly entered and takes its phone from the
                            // order phone field before it joins both the selection and the
                            // frequent list.
                            commonPassanger.passenger.PassengerSource = -1; //表示新增
                            commonPassanger.passenger.passengerPhone = commonPassanger.CreateOrderPhoneNum;
                            mFlyersResult.add(commonPassanger.passenger);
                            // commonPassanger is passed on only when the extra was present.
                            addInputPassenger(commonPassanger);
                        }
                        // The count is refreshed even when no passenger came back.
                        updateSelectedState();

                        break;
                    case CHOOSE_COMPANY_PASSENGER_CODE://选取常飞旅客
                        List<FrequentPassenger> list = (List<FrequentPassenger>) bundle.getSerializable("SelectPassenger");
                        // The child's list replaces the selection wholesale rather than merging
                        // with it.
                        mFlyersResult.clear();
                        mFlyersResult.addAll(list);
                        updateSelectedState();
                        if (mFrequentFlyerLists != null) {
                            mAddPrivateFlightFrequentFlyerFragment.notifyDataChanged();
                        }

                        // The converted list overwrites the incoming "SelectPassenger" entry in
                        // the same bundle, which is then handed straight on as this screen's
                        // result.
                        bundle.putSerializable("SelectPassenger", (Serializable) convertFrequentFlyerListToCommanPassengerList());
                        qSetResult(bundle);
                        break;

                    default:
                        break;
                }
            }


        }
    }


    /**
     * Shows a newly entered passenger in the fragment by appending it to the frequent list and
     * passing the list back to the fragment.
     */
    private void addInputPassenger(FlightCommonPassanger commonPassanger) {
        //将新增旅客加入常旅客列表并刷新
        mFrequentFlyerLists.add(commonPassanger.passenger);
        mAddPrivateFlightFrequentFlyerFragment.setFrequentFlyers(mFrequentFlyerLists);
    }


    /**
     * Writes the selection size into both the bottom bar and the popup header; with three selected
     * both read "已选择乘客3人".
     */
    private void updateSelectedState() {
        mTvCheckedPassengersNumber.setText(String.format("已选择乘客%d人", mFlyersResult.size()));
        mTvCheckedPassengersNumInPopupWindow.setText(String.format("已选择乘客%d人", mFlyersResult.size()));
    }

    /**
     * 将选中的常飞实例转化为返回结果的数据对象
     */
    private List<FlightCommonPassanger> convertFrequentFlyerListToCommanPassengerList() {
        // Keeps selection order, so the caller receives passengers in the order they were picked.
        List<FlightCommonPassanger> result = new ArrayList<FlightCommonPassanger>();
        for (FrequentPassenger frequents : mFlyersResult) {
            FlightCommonPassanger passangers = convertFrequentFlyerToCommanPassenger(frequents);
            result.add(passangers);
        }
        return result;
    }

    /**
     * 将选中的常飞转化为返回结果的数据对象
     */
    private FlightCommonPassanger convertFrequentFlyerToCommanPassenger(FrequentPassenger frequentFlyer) {
        FlightCommonPassanger passanger = new FlightCommonPassanger();
        // Spaces are stripped from the Chinese name, so "王 伟" becomes "王伟"; a null or empty name
        // leaves PassengerName unset.
        if (!StringUtils.isNullOrEmpty(frequentFlyer.PassengerNameCh)) {
            String replaceName = frequentFlyer.PassengerNameCh.replaceAll(" ", "");
            passanger.PassengerName = replaceName;
        }
        passanger.PassengerIdNumber = frequentFlyer.passengerCertNum;
        passanger.PassengerType = "成人";


        // A full card list wins; otherwise a single certificate is built from the flat fields, but
        // only when a type name exists, and with neither source passengerCertInfos is left at its
        // default.
        if (frequentFlyer.IdentityCardInfoList != null) {
            ArrayList<PassengerCertInfo> passengerCertInfoList = new ArrayList<>();
            for (IdentityCardInfoVo identityCardInfo : frequentFlyer.IdentityCardInfoList) {
                PassengerCertInfo passengerCertInfo = new PassengerCertInfo();
                passengerCertInfo.passengerCertNum = identityCardInfo.IdentityCardNO;
                passengerCertInfo.passengerCertTypeID = identityCardInfo.IdentityCardType;
                passengerCertInfo.passengerCertTypeName = identityCardInfo.IdentityCardTypeName;
                passengerCertInfoList.add(passengerCertInfo);
            }
            passanger.passengerCertInfos = passengerCertInfoList;
        } else if (frequentFlyer.passengerCertTypeName != null) {
            ArrayList<PassengerCertInfo> passengerCertInfoList = new ArrayList<>();
            PassengerCertInfo passengerCertInfo = new PassengerCertInfo();
            passengerCertInfo.passengerCertNum = frequentFlyer.passengerCertNum;
            passengerCertInfo.passengerCertTypeID = frequentFlyer.passengerCertTypeID;
            passengerCertInfo.passengerCertTypeName = frequentFlyer.passengerCertTypeName;
            passengerCertInfoList.add(passengerCertInfo);
            passanger.passengerCertInfos = passengerCertInfoList;
        }

        passanger.PassengerIdType = frequentFlyer.passengerCertTypeName;
        // Only the value 1 counts as senior executive; any other value maps to false.
        passanger.IsExecutives = frequentFlyer.IsSeniorExecutive == 1 ? true : false;
        passanger.PassengerIdTypeNum = frequentFlyer.passengerCertTypeID;
        passanger.Birthday = frequentFlyer.passengerBirth;
        passanger.staffTMCInfo = frequentFlyer.StaffInfo;
        passanger.Phone = frequentFlyer.passengerPhone;
        passanger.Gender = frequentFlyer.passengerGender;
        passanger.keyId = frequentFlyer.keyId;
        passanger.passenger = frequentFlyer;

        // Falls back to the passenger's own phone whenever no order phone is set on the new
        // object.
        if (StringUtils.isEmpty(passanger.CreateOrderPhoneNum)) {
            passanger.CreateOrderPhoneNum = frequentFlyer.passengerPhone;
        }

        return passanger;
    }


    /**
     * Receives select and remove events from the fragment and the popup grid and applies them to
     * mFlyersResult, then refreshes the count.
     */
    class FlyersCheckedListener implements IFlightBussinessFlyersChoiceListener {

        @Override
        public void onChooseItem(FrequentPassenger flyer) {
            // Removing any equal entry first stops a re-tapped passenger from appearing twice in
            // the selection.
            int index = mFlyersResult.indexOf(flyer);
            if (index != -1) {
                mFlyersResult.remove(index);
            }
            List<FrequentPassenger> list = checkRepeatPerson(flyer);

            // More than one entry means an already selected passenger shares the Chinese name; for
            // example, with 王伟 (staff 1) selected, choosing 王伟 (staff 2) gives [staff 2, staff 1]
            // and opens the chooser instead of adding.
            if (list.size() > 1) {
                showWindow(list);
            } else {
                mFlyersResult.add(flyer);
                updateSelectedState();
            }
        }

        @Override
        public void onRemoveItem(FrequentPassenger flyer) {
            // Removes only the first equal entry; an absent passenger just refreshes the count.
            int index = mFlyersResult.indexOf(flyer);
            if (index != -1) {
                mFlyersResult.remove(index);
            }
            updateSelectedState();

        }

        /**
         * The candidate itself comes first in the returned list, so a size of 1 means no clash.
         */
        private List<FrequentPassenger> checkRepeatPerson(FrequentPassenger flyer) {
            List<FrequentPassenger> list = new ArrayList<>();
            list.add(flyer);
            // Selected entries without a Chinese name never count as a same-name match.
            for (FrequentPassenger frequent : mFlyersResult) {
                if (frequent.PassengerNameCh != null && frequent.PassengerNameCh.equals(flyer.PassengerNameCh)) {
                    list.add(frequent);
                }
            }
            return list;
        }

        private void showWindow(final List<FrequentPassenger> result) {
            SingleChoicePassengerPopwindow inputPassengers = new SingleChoicePassengerPopwindow(mContext, result);
            inputPassengers.setChoiceListener(new SingleChoicePassengerPopwindow.IChoicePassengerListener() {
                @Override
                public void OnItemChoice(FrequentPassenger flyer) {
                    // Picking a passenger who is already selected changes nothing except the
                    // redraw below.
                    int index = mFlyersResult.indexOf(flyer);
                    if (index == -1) {
                        // Swaps out the first selected passenger with the same non-empty name; the
                        // break stops the loop right after the removal, so the list is not
                        // iterated further after being changed.
                        for (FrequentPassenger result : mFlyersResult) {
                            if (!StringUtils.isNullOrEmpty(result.PassengerNameCh) && result.PassengerNameCh.equals(flyer.PassengerNameCh)) {
                                mFlyersResult.remove(result);
                                break;
                            }
                        }
                        mFlyersResult.add(flyer);
                    }
                    // The fragment is told to redraw because the swap may have changed which rows
                    // look checked.
                    mAddPrivateFlightFrequentFlyerFragment.notifyDataChanged();
                    updateSelectedState();
                }
            });
            inputPassengers.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    mGaussianView.setVisibility(View.GONE);
                }
            });
            // The overlay is shown before the popup and hidden in its dismiss listener, so the two
            // stay in step.
            mGaussianView.setVisibility(View.VISIBLE);
            inputPassengers.showAtLocation((View) mContext.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void finish() {
        // Reports the finish to the tracing agent after the activity has finished.
        super.finish();
        com.welvilio.agent.android.harvest.ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // The tracing agent is told about the pause before the framework pauses the activity.
        com.welvilio.agent.android.harvest.ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume tracing starts before and ends after the framework's resume work.
        com.welvilio.agent.android.harvest.ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        com.welvilio.agent.android.harvest.ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        // Start tracing wraps the framework's onStart, keyed by the simple class name instead of
        // the full name used elsewhere.
        com.welvilio.agent.android.harvest.ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        com.welvilio.agent.android.harvest.ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        // Stop is reported after the framework has stopped the activity.
        super.onStop();
        com.welvilio.agent.android.harvest.ActivityInfo.stopActivity();
    }

}
