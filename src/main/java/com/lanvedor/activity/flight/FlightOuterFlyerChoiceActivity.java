/*
 * Lets an outer-contact user pick air passengers from contacts loaded from the network, grouped by
 * the first letter of their spelled name. Launch extras give the already chosen passengers and a
 * type (1 private, 2 business); these drive the title and the
 * AddPrivateFlightFrequentFlyerFragment that shows the list. Checks and unchecks come back through
 * FlyersCheckedListener into mFlyersResult. The same list feeds the bottom counter, the popup grid
 * of chosen passengers and the single-choice popup that settles clashes between passengers with
 * the same Chinese name. Confirming returns the list under "SelectPassenger". onCreate must read
 * the intent before building views, because mType is needed there, and must build views before
 * loading data, because refreshView uses the fragment.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.SimpleGridViewAdapter;
import com.lanvedor.business.request.model.OuterContactListRequest;
import com.lanvedor.fragment.flight.AddPrivateFlightFrequentFlyerFragment;
import com.lanvedor.fragment.flight.IFlightBussinessFlyersChoiceListener;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.FrequentFlyerModel;
import com.lanvedor.widget.SingleChoicePassengerPopwindow;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.OuterContactInfo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 外联用户选择机票常旅客
 */
@Instrumented
public class FlightOuterFlyerChoiceActivity extends BaseActivity implements View.OnClickListener {
    // 已经选中的飞机常旅客
    private List<FrequentPassenger> mFlyersResult = new ArrayList<>();

    /**
     * One listener instance is shared by the fragment and the popup grid adapter, so both edit
     * mFlyersResult the same way.
     */
    private FlyersCheckedListener mChoiceListener = new FlyersCheckedListener();

    // 添加常旅客的fragment
    private AddPrivateFlightFrequentFlyerFragment mAddPrivateFlightFrequentFlyerFragment;

    // 底部已经选择乘客的popupWindow
    private PopupWindow mPwPassengerDetail;
    private TextView mTvCheckedPassengersNumber;
    private TextView mTvPassengerDetail;
    private LinearLayout mLyConfirmContainer;
    private TextView mTvConfirm;

    // popupWindow中的控件
    private GridView mChoiceGridViewInPopWindow;
    private TextView mTvCheckedPassengersNumInPopupWindow;

    // grid的adapter
    private SimpleGridViewAdapter mChoiceAdapter;

    // 高斯模糊图层
    private View mGaussianView;

    //1代表因私 2代表因公
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Order matters: initView needs mType, and initData's callback needs the fragment that
        // initView creates.
        setContentView(R.layout.activity_choose_private_passenger);
        initIntentData();
        initView();
        initData();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initIntentData() {
        Intent mIntent = getIntent();
        Bundle mIntentData = mIntent.getExtras();
        if (mIntentData != null) {
            List<FrequentPassenger> passangerList = (List<FrequentPassenger>) mIntentData.getSerializable("PassangersList");
            // A null or empty list keeps the empty default, so mFlyersResult is never null.
            if (passangerList != null && passangerList.size() != 0) {
                mFlyersResult = passangerList;
            }
            // A missing "type" reads as 0; the title then gets no suffix and the fragment is built
            // with type 0.
            mType = mIntentData.getInt("type");

        }
    }

    private void initData() {
        OuterContactListRequest request = new OuterContactListRequest();
        AccountInfo mAccountInfo = Na517Application.getInstance().getAccountInfo();
        // The department query is built entirely from the logged-in account's TMC, company,
        // department, staff and company name.
        request.tmcno = mAccountInfo.getmTMCNo();
        request.companyno = mAccountInfo.getCompanyID();
        request.deptno = mAccountInfo.getDepartmentID();
        request.staffno = mAccountInfo.getmStaffIDForPay();
        request.companyname = mAccountInfo.getCompanyName();

        NetWorkUtils.start(mContext, "http://api.travel.example/outcontacts/api", "queryOutContactsInfoByDept", request, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String json) {
                dismissLoadingDialog();
                // The response body is parsed as a JSON array of contacts and handed to
                // refreshView; errors only show the message as a toast.
                List<OuterContactInfo> contactInfoList = JSON.parseArray(json, OuterContactInfo.class);
                refreshView(contactInfoList);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                dismissLoadingDialog();

                ToastUtils.showMessageLong(errorInfo.getMessage());
            }
        });

    }

    private void refreshView(List<OuterContactInfo> contactInfoList) {
        // A null or empty result returns early, leaving the fragment with whatever it already
        // holds.
        if (contactInfoList == null || contactInfoList.isEmpty()) {
            return;
        }
        // A TreeMap keeps the letter groups in natural String order, so "#" (code 35) comes before
        // letters, and uppercase before lowercase. Example: spells "zhang", "li" and an empty one
        // give groups "#", "l", "z".
        Map<String, ArrayList<FrequentPassenger>> flyerMap = new TreeMap<>();
        List<FrequentPassenger> frequentFlyers = new ArrayList<>();

        for (OuterContactInfo contactInfo : contactInfoList) {
            FrequentPassenger flyer = OuterContactInfo.convertToFrequentpassenger(contactInfo);
            frequentFlyers.add(flyer);
        }

        String key = "";
        for (FrequentPassenger flyer : frequentFlyers) {

            if (!StringUtils.isNullOrEmpty(flyer.PassengerFullSpell)) {
                // The key is the first character as stored; "Li" and "li" land in different
                // groups.
                key = flyer.PassengerFullSpell.substring(0, 1);
            } else {
                key = "#";
            }
            if (flyerMap.get(key) == null) {
                ArrayList<FrequentPassenger> flyers = new ArrayList<>();
                flyers.add(flyer);
                flyerMap.put(key, flyers);
            } else {
                flyerMap.get(key).add(flyer);
            }
        }
        List<FrequentFlyerModel> frequentFlyersModelLists = new ArrayList<>();
        for (String sort : flyerMap.keySet()) {
            FrequentFlyerModel frequentFlyerModel = new FrequentFlyerModel();
            frequentFlyerModel.charStr = sort;
            frequentFlyerModel.frequentFlyersLists = flyerMap.get(sort);
            frequentFlyersModelLists.add(frequentFlyerModel);
        }

        // The chosen list is passed again after the full list so the fragment can mark chosen
        // entries among the new data.
        mAddPrivateFlightFrequentFlyerFragment.setAllFrequentFlaers(frequentFlyersModelLists);
        mAddPrivateFlightFrequentFlyerFragment.setChoiceFlyers(mFlyersResult);

    }

    private void initView() {
        // 设置标题栏和确定按钮
        setTitle("选择乘机人");
        if (mType == 1) {
            ((TextView) findViewById(com.tools.R.id.view_title_tv)).append(SpannableStringUtils.setTextSize("(因私)", PixelUtil.dp2px(this, 12f)));
        } else if (mType == 2) {
            ((TextView) findViewById(com.tools.R.id.view_title_tv)).append(SpannableStringUtils.setTextSize("(因公)", PixelUtil.dp2px(this, 12f)));
        }
        mTvPassengerDetail = (TextView) findViewById(R.id.tv_passenger_detail);
        mLyConfirmContainer = (LinearLayout) findViewById(R.id.ly_confirm);
        mTvConfirm = (TextView) findViewById(R.id.tv_passenger_submit);
        mTvCheckedPassengersNumber = (TextView) findViewById(R.id.tv_passenger_sum);
        mGaussianView = findViewById(R.id.view_gaussian_layer);


        // Must be built before updateSelectedState below, because its constructor inflates the
        // grid and the popup counter that the update writes to.
        mPwPassengerDetail = new PassengerDetailPopWindow();

        mPwPassengerDetail.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        // With a background set and outside touches allowed, a tap outside the popup dismisses it
        // and runs dismissListener.
        mPwPassengerDetail.setOutsideTouchable(true);
        mPwPassengerDetail.setOnDismissListener(dismissListener);

        mTvPassengerDetail.setOnClickListener(this);
        mLyConfirmContainer.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);

        initPassengerChoiceListFragment();
        updateSelectedState();
    }

    /**
     * 初始化乘客选择列表fragment
     */
    private void initPassengerChoiceListFragment() {
        mAddPrivateFlightFrequentFlyerFragment = AddPrivateFlightFrequentFlyerFragment.newInstance(mType);
        mAddPrivateFlightFrequentFlyerFragment.setChoiceFlyers(mFlyersResult);
        mAddPrivateFlightFrequentFlyerFragment.setChoiceListener(mChoiceListener);
        mAddPrivateFlightFrequentFlyerFragment.switchToOuterModel();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(com.na517.R.id.fl_passenger_choice_container, mAddPrivateFlightFrequentFlyerFragment);
        fragmentTransaction.commit();

    }

    /**
     * 初始化已选乘机人PopupWindow的内容显示view
     *
     * @return 已选乘机人PopupWindow的内容显示view
     */
    private View initPwContentView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_flyer_detail_layout, null);
        mChoiceGridViewInPopWindow = (GridView) contentView.findViewById(R.id.gv_frequent_flyer);
        mTvCheckedPassengersNumInPopupWindow = (TextView) contentView.findViewById(R.id.tv_passenger_num);
        return contentView;
    }

    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            // 设置高斯模糊图层消失
            mGaussianView.setVisibility(View.GONE);
            mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_up, 0);

            // Redraws the list so changes made in the popup grid show up once it closes.
            mAddPrivateFlightFrequentFlyerFragment.notifyDataChanged();
        }
    };

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            // 显示或隐藏已选乘客
            case R.id.tv_passenger_detail:
                if (mPwPassengerDetail.isShowing()) {
                    mPwPassengerDetail.dismiss();
                } else {
                    // 设置高斯模糊图层显示
                    mGaussianView.setVisibility(View.VISIBLE);
                    // A fresh adapter is built on each opening, so the grid shows the current
                    // state of mFlyersResult.
                    mChoiceAdapter = new SimpleGridViewAdapter(mContext, mFlyersResult, mChoiceListener);
                    mChoiceAdapter.setList(mFlyersResult);
                    mChoiceGridViewInPopWindow.setAdapter(mChoiceAdapter);
                    mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_down, 0);
                    // With BOTTOM gravity, a y offset of the confirm bar's height lifts the popup
                    // to sit just above that bar.
                    mPwPassengerDetail.showAtLocation(mLyConfirmContainer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, mLyConfirmContainer.getHeight());
                }

                break;

            // 提交预定人信息
            case R.id.tv_passenger_submit:
                Bundle mBundle = new Bundle();
                // The activity's result is the chosen list; qSetResult comes from the base class.
                mBundle.putSerializable("SelectPassenger", (Serializable) mFlyersResult);
                qSetResult(mBundle);
                break;

            default:
                break;
        }
    }

    /**
     * 选择联系人后的回调接口实现类
     */
    class FlyersCheckedListener implements IFlightBussinessFlyersChoiceListener {

        @Override
        public void onChooseItem(FrequentPassenger item) {
            // Removes the item first so choosing it again adds no duplicate and checkRepeatPerson
            // does not count it against itself; indexOf matches with equals.
            int index = mFlyersResult.indexOf(item);
            if (index != -1) {
                mFlyersResult.remove(index);
            }
            List<FrequentPassenger> list = checkRepeatPerson(item);
            // On a name clash the item is not added; the popup decides. Example: "A" is chosen and
            // "B" has the same Chinese name; choosing "B" gives [B, A], size 2, so the popup
            // opens.
            if (list.size() > 1) {
                showWindow(list);
            } else {
                mFlyersResult.add(item);
                updateSelectedState();
            }
        }

        @Override
        public void onRemoveItem(FrequentPassenger item) {
            int index = mFlyersResult.indexOf(item);
            if (index != -1) {
                mFlyersResult.remove(index);

            }

            // The counter is refreshed even when the item was not in the list.
            updateSelectedState();
        }
    }


    /**
     * 更新已选中联系人的个数
     */
    private void updateSelectedState() {
        // Both counters are kept in step; the popup counter exists from the time the popup is
        // built in initView.
        mTvCheckedPassengersNumber.setText(String.format("已选择乘客%d人", mFlyersResult.size()));
        mTvCheckedPassengersNumInPopupWindow.setText(String.format("已选择乘客%d人", mFlyersResult.size()));
    }

    /**
     * 已选乘客PopupWindow
     */
    private class PassengerDetailPopWindow extends PopupWindow {

        public PassengerDetailPopWindow() {
            // The final true makes the popup focusable, so it takes input while shown.
            super(initPwContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
    }

    private List<FrequentPassenger> checkRepeatPerson(FrequentPassenger item) {
        List<FrequentPassenger> passengers = new ArrayList<>();
        // The candidate always comes first, so the size is at least 1, and a size above 1 means a
        // name clash. A selected passenger whose PassengerNameCh is null is skipped.
        passengers.add(item);
        for (FrequentPassenger selected : mFlyersResult) {
            if (selected.PassengerNameCh != null && selected.PassengerNameCh.equals(item.PassengerNameCh))
                passengers.add(selected);
        }
        return passengers;
    }

    private void showWindow(List<FrequentPassenger> passengers) {
        SingleChoicePassengerPopwindow window = new SingleChoicePassengerPopwindow(mContext, passengers);
        window.setChoiceListener(new SingleChoicePassengerPopwindow.IChoicePassengerListener() {
            @Override
            public void OnItemChoice(FrequentPassenger passenger) {
                // Choosing a passenger who is already selected changes nothing but still refreshes
                // the list and the counter.
                if (mFlyersResult.indexOf(passenger) == -1) {
                    // 替换掉已选中的同名乘客
                    for (FrequentPassenger mp : mFlyersResult) {
                        if (!StringUtils.isNullOrEmpty(mp.PassengerNameCh) && mp.PassengerNameCh.equals(passenger.PassengerNameCh)) {
                            // Replaces only the first selected passenger with that name; the break
                            // also ends the for-each loop right after the removal, since going on
                            // would throw ConcurrentModificationException.
                            mFlyersResult.remove(mp);
                            break;
                        }
                    }
                    mFlyersResult.add(passenger);
                }
                mAddPrivateFlightFrequentFlyerFragment.notifyDataChanged();

                updateSelectedState();
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mGaussianView.setVisibility(View.GONE);
            }
        });
        // The blur layer is shown before the popup and hidden again by its dismiss listener.
        mGaussianView.setVisibility(View.VISIBLE);
        window.showAtLocation((View) mContext.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Each lifecycle override below pairs the framework call with the matching ActivityInfo trace
     * call for this class name.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    ;

    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    ;

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    ;

    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    ;
}
