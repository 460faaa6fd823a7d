/*
 * Shows the current user's car orders under three tabs (all, done, not done), each a fragment in
 * one container, plus a toggle between two office types. Picking a tab or a type triggers
 * `queryAllSaleOrderDetail`, which builds the request from the user number, `officeType` and the
 * checked tab. It then hands the parsed list only to the fragment that is not hidden. Fragments
 * are created on first use and then hidden or shown rather than replaced, so each keeps its own
 * state. `onCreate` adds the all-orders fragment before the first query so that a fragment is
 * there to receive the response.
 */
package com.lanvedor.activity.car;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.car.SaleOrderInfoListVo;
import com.lanvedor.business.car.request.QueryAllSaleOrderListReq;
import com.lanvedor.fragment.car.CarOrderAllFragment;
import com.lanvedor.fragment.car.CarOrderDoneFragment;
import com.lanvedor.fragment.car.CarOrderNoDoneFragment;
import com.lanvedor.utils.CarFileUtil;
import com.epectravel.epec.trip.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import support.widget.SkinCompatRadioGroup;
import support.widget.custom.TitleTravelTypeButton;

/**
 * Description:
 * 汽车订单列表
 **/
@Instrumented
public class CarOrderTabActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener{
    /**
     * Each fragment stays null until its tab is first shown; after that `showFragment` keeps at
     * most one of them visible.
     */
    private CarOrderAllFragment mCarOrderAllFragment;
    private CarOrderDoneFragment mCarOrderWanChengFragment;
    private CarOrderNoDoneFragment mCarOrderWeiWanChengFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// These trace calls bracket the whole of `onCreate`, so setup time is measured from before
    	// `super.onCreate` until after the first query is started.
    	ActivityInfo.startTraceActivity(getClass().getName());
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_order_tab);
        SkinCompatRadioGroup group = (SkinCompatRadioGroup) findViewById(R.id.rg_car_completed);
        group.setOnCheckedChangeListener(this);

        // The left button sets the inherited `officeType` to 1 and the right one to 2 before
        // querying, because `queryAllSaleOrderDetail` reads that field when it builds the request.
        setRadioClick(new TitleTravelTypeButton.OnCheckChangedListener() {
            @Override
            public void checkChanged(RadioButton radioButton, boolean isLeft) {
                if (isLeft) {//公司用车
                    officeType = 1;
                    onClickCarPublic();
                } else {//私车申请
                    officeType = 2;
                    onClickCarPrivate();
                }
            }
        });
        // The all tab is shown first and the default office type is queried afterwards, so the
        // all-orders fragment already exists when the response comes back.
        setCarPrivateOrPublicVisibility();
        showFragment(R.id.rb_all);
        onClickCarPublic();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onClick(View v) {
        // Clicks are only recorded for the crash trail; this method starts no other action.
        CrashTrail.getInstance().onClickEventEnter(v, this);
    }

    /**
     * Hides whichever other fragments exist, then adds the target fragment the first time (tagged
     * with its class name) or shows it later. An id matching no case commits an empty transaction.
     * `commitAllowingStateLoss` does not throw if the activity state was already saved, but the
     * change can then be lost when the state is restored.
     */
    private void showFragment(int buttonid) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        switch (buttonid) {
            case R.id.rb_all:
                if (mCarOrderWanChengFragment != null) {
                    ft.hide(mCarOrderWanChengFragment);
                }
                if (mCarOrderWeiWanChengFragment != null) {
                    ft.hide(mCarOrderWeiWanChengFragment);
                }
                if (mCarOrderAllFragment == null) {
                    mCarOrderAllFragment = new CarOrderAllFragment();
                    ft.add(com.na517.flight.R.id.fl_content, mCarOrderAllFragment, mCarOrderAllFragment.getClass().getName());
                } else {
                    ft.show(mCarOrderAllFragment);
                }
                break;
            case R.id.rb_done:
                if (mCarOrderWeiWanChengFragment != null) {
                    ft.hide(mCarOrderWeiWanChengFragment);
                }
                if (mCarOrderAllFragment != null) {
                    ft.hide(mCarOrderAllFragment);
                }
                if (mCarOrderWanChengFragment == null) {
                    mCarOrderWanChengFragment = new CarOrderDoneFragment();
                    ft.add(com.na517.flight.R.id.fl_content, mCarOrderWanChengFragment, mCarOrderWanChengFragment.getClass().getName());
                } else {
                    ft.show(mCarOrderWanChengFragment);
                }
                break;
            case R.id.rb_done_no:
                if (mCarOrderWanChengFragment != null) {
                    ft.hide(mCarOrderWanChengFragment);
                }
                if (mCarOrderAllFragment != null) {
                    ft.hide(mCarOrderAllFragment);
                }
                if (mCarOrderWeiWanChengFragment == null) {
                    mCarOrderWeiWanChengFragment = new CarOrderNoDoneFragment();
                    ft.add(com.na517.flight.R.id.fl_content, mCarOrderWeiWanChengFragment, mCarOrderWeiWanChengFragment.getClass().getName());
                } else {
                    ft.show(mCarOrderWeiWanChengFragment);
                }
                break;
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClickCarPublic() {
        super.onClickCarPublic();
        MobclickAgent.onEvent(mContext, "SY_DD_YC_YGDD");
        queryAllSaleOrderDetail(null);
    }

    @Override
    public void onClickCarPrivate() {
        super.onClickCarPrivate();
        MobclickAgent.onEvent(mContext, "SY_DD_YC_YSDD");
        queryAllSaleOrderDetail(null);
    }

    /**
     * The optional callback runs after either success or error, so a caller can tell the request
     * has ended whatever the outcome. Every call in this class passes null.
     */
    public void queryAllSaleOrderDetail(final CarOrderNoDoneFragment.IQureyComplate iQureyComplate) {
        QueryAllSaleOrderListReq req = new QueryAllSaleOrderListReq();
        req.setUserid(Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO);
        req.setOfficetype(officeType);

        RadioButton rb_done = (RadioButton) findViewById(R.id.rb_done);
        RadioButton rb_all = (RadioButton) findViewById(R.id.rb_all);

        // The checked tab sets the status sent to the server: done gives 5, all gives 0, and
        // anything else gives 1, including the not-done tab or no checked button.
        if (rb_done.isChecked()) {
            req.setOrderstatus(5);
        }else if (rb_all.isChecked()){
            req.setOrderstatus(0);
        }else{
            req.setOrderstatus(1);
        }

        // Only one page of up to 100 orders is asked for, and no later page is ever requested.
        req.setPagesize(100);

        NetWorkUtils.start(this,
                "https://apics.travel.example/transport/api",
                "queryAllSaleOrderDetail",
                req,
                new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        // `onLoading` opens the loading dialog, and both success and error close
                        // it.
                        dismissLoadingDialog();

                        List<SaleOrderInfoListVo> lists = JSON.parseArray(result, SaleOrderInfoListVo.class);

                        // Only a fragment that exists and is not hidden gets the new list. Hidden
                        // tabs keep their old data until they are selected, which runs the query
                        // again.
                        if (mCarOrderWanChengFragment != null && !mCarOrderWanChengFragment.isHidden()) {
                            mCarOrderWanChengFragment.setData(CarOrderTabActivity.this, lists);
                        }
                        if (mCarOrderAllFragment != null && !mCarOrderAllFragment.isHidden()) {
                            mCarOrderAllFragment.setData(CarOrderTabActivity.this, lists);
                        }
                        if (mCarOrderWeiWanChengFragment != null && !mCarOrderWeiWanChengFragment.isHidden()) {
                            mCarOrderWeiWanChengFragment.setData(CarOrderTabActivity.this, lists);
                            // The raw response is written to a file only while the not-done tab is
                            // the visible one.
                            CarFileUtil.writeCarData("用车未完成订单：\n" + result);
                        }
                        if (iQureyComplate != null) {
                            iQureyComplate.onComplate();
                        }
                    }

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        ToastUtils.showMessage(error.getMessage());
                        dismissLoadingDialog();
                        if (iQureyComplate != null) {
                            iQureyComplate.onComplate();
                        }
                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // When this listener fires the radio buttons already reflect the new choice, so the query
        // uses the new tab's status. The show transaction below is committed before the
        // asynchronous response arrives, so by then the newly chosen fragment is the visible one.
        queryAllSaleOrderDetail(null);
        switch (checkedId) {
            case R.id.rb_all:
                showFragment(R.id.rb_all);
                break;
            case R.id.rb_done:
                showFragment(R.id.rb_done);
                break;
            case R.id.rb_done_no:
                showFragment(R.id.rb_done_no);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The finish is reported to the tracer only after `super.finish()` has run.
        ActivityInfo.finishActivity(getClass().getName());
    }


    /**
     * The onPause() method of Activity class
     * must call ActivityInfo.pauseActivity(). 
     */
    @Override
    public void onPause() {
    	ActivityInfo.pauseActivity(getClass().getName());
    	super.onPause();
    }


    /**
     * The onResume() method of Activity class
     * must call ActivityInfo.resumeActivity().
     */
	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

    /**
     * The onStart() method of Activity class
     * must call ActivityInfo.onStartTrace().
     */
    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    /**
     * The onStop() method of Activity class
     * must call ActivityInfo.stopActivity().
     */
    @Override
    public void onStop() {
        super.onStop();
        // Unlike the other lifecycle hooks, the stop is reported after `super.onStop()`.
        ActivityInfo.stopActivity();
    }
}
