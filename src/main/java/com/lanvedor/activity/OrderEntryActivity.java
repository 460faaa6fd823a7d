/*
 * Shows the order-management menu and routes each entry to its order list. onCreate points every
 * entry at this activity as click listener, hides some entries by package name, and shows the
 * delegated-booking row from the account's isAttnRole flag. onClick dispatches by view id to a
 * native list screen, a ComponentUtil call, or a web-list screen whose address goes in the "Url"
 * bundle key. The "isNormal" extra, read once in onCreate, decides whether back closes this screen
 * or goes home. Each lifecycle override wraps the superclass call in ActivityInfo tracing calls.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.activity.car.CarOrderTabActivity;
import com.lanvedor.activity.flight.FlightOrderListActivity;
import com.lanvedor.activity.flight.InternalFlightOrderListActivity;
import com.lanvedor.activity.railway.RailwayActivity;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.utils.ComponentUtil;
import com.tools.common.util.SPUtils;
import com.na517.flight.R;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 订单管理，入口
 */
@Instrumented
public class OrderEntryActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Filled from the "isNormal" intent extra; when the extra is absent it stays false, so back
	 * goes home instead of finishing.
	 */
	private boolean isNormalIntent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The trace starts before super.onCreate so it also covers base-class setup; the matching
        // end call is the last step of onCreate.
        ActivityInfo.startTraceActivity(getClass().getName());

        super.onCreate(savedInstanceState);

        setContentView(R.layout.flight_activity_order_manage);
        setTitle("订单管理");
        
        isNormalIntent=getIntent().getBooleanExtra("isNormal", false);
        
        // 车订单
        findViewById(R.id.tv_car_order).setOnClickListener(this);
        // 飞机订单
        TextView domesticAirTicket = (TextView) findViewById(R.id.tv_fly_order_text);
        // Only package names matching this check get the relabelled flight entry; every other
        // package keeps the text from the layout.
        if (PackageUtils.getPackageName(mContext).contains("donghange")&& "release".equals("release")) {
        	domesticAirTicket.setText("国内机票订单");
        }
        // Every entry shares this activity as its listener, so adding an entry also needs a
        // matching case in onClick.
        findViewById(R.id.tv_fly_order).setOnClickListener(this);
        // 火车票订单
        findViewById(R.id.tv_railway_order).setOnClickListener(this);
        //酒店订单
        findViewById(com.na517.R.id.tv_hotel_order).setOnClickListener(this);

        // 代订订单入口
        findViewById(R.id.tv_attnrole_fly_order).setOnClickListener(this);
        findViewById(R.id.tv_attnrole_railway_order).setOnClickListener(this);
        findViewById(R.id.tv_attnrole_hotel_order).setOnClickListener(this);
        
        findViewById(R.id.tv_internal_fly_order).setOnClickListener(this);
        // 添加 国内机票问题小助手查询入口
        findViewById(R.id.tv_internal_question).setOnClickListener(this);
        // 部分定制包不显示 火车票订单  酒店订单  代订火车票、酒店订单  国内机票订单
        if (PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.zjsl") || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.slelf")) {
            // For the two customised package names checked above, the train, hotel, delegated
            // train and hotel, internal flight and car entries are set to GONE so they take no
            // layout space.
            findViewById(R.id.tv_railway_order).setVisibility(View.GONE);
            findViewById(com.na517.R.id.tv_hotel_order).setVisibility(View.GONE);
            findViewById(R.id.tv_attnrole_railway_order).setVisibility(View.GONE);
            findViewById(R.id.tv_attnrole_hotel_order).setVisibility(View.GONE);
            findViewById(R.id.tv_internal_fly_order).setVisibility(View.GONE);
            // 不显示 用车
            findViewById(R.id.tv_car_order).setVisibility(View.GONE);
        }
        
        // This second list hides only the internal flight entry; contains() is used, so any
        // package whose name includes one of these strings matches as well.
        if(PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.fnk") 
        		|| PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.dongqi")
        		|| PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.dunan")
        		|| PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.ycx")
        		|| PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.jinli")
        		|| PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.jinhh")
            || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.yihang")
        		|| PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.mxsl")
        		|| PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.ktyxing")
        		|| PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.zhtgfu")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.lvcheng")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.heyi")
        		|| PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.ssxcl")){
        	
        	findViewById(R.id.tv_internal_fly_order).setVisibility(View.GONE);
        }

        // 控制代订功能显示
        LinearLayout anttnRole = (LinearLayout) findViewById(R.id.ll_attnrole);

        // When the short enterprise info is null the delegated row keeps the visibility set in the
        // layout; otherwise only isAttnRole == 1 shows it and any other value hides it.
        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().isAttnRole == 1) {
                anttnRole.setVisibility(View.VISIBLE);
            } else {
                anttnRole.setVisibility(View.GONE);
            }
        }
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
	public void leftBtnClick() {
    	// The top-bar left button and the system back key both go through backTo, so they always
    	// behave the same.
    	backTo();
	}
    
    @Override
    public void onBackPressed() {
    	
    	backTo();
    }

	/**
	 * true from "isNormal" just finishes and returns to the caller; false calls the base home
	 * action instead.
	 */
	private void backTo() {
		if (isNormalIntent) {
			finish();
		} else {
			homeIvClick();
		}
	}

    @Override
    public void onClick(View v) {
        // The click is recorded with CrashTrail before any branch runs.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // A fresh bundle per click; only branches that open a web-list screen put a value under
        // "Url".
        Bundle mBundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_fly_order:// 机票订单
                MobclickAgent.onEvent(mContext,"DDLB-DD-JPDD");//友盟
                // The "flightType" preference, false by default, picks the target: false goes
                // through ComponentUtil, true opens FlightOrderListActivity directly.
                boolean isForbidden = new SPUtils(this).getValue("flightType", false);
                if(!isForbidden){
                    ComponentUtil.callFlightOrderList(mContext);
                }else {
                    IntentUtils.startActivity(mContext, FlightOrderListActivity.class);
                }
                break;
            case R.id.tv_railway_order:// 火车票订单
                // Only an exact, case-insensitive package match takes this path; it builds an
                // address carrying sessionID, entNo, tmcNo, userNo and the train order-list path,
                // all read from the current account.
                if (PackageUtils.getPackageName(mContext).equalsIgnoreCase("com.na517.lanvedor.donghange")) {
                    StringBuilder sb = new StringBuilder("http://portal.example/appLogin/appCommonLogin?");
                    sb.append("sessionID=")
                            .append(Na517Application.getInstance().getAccountInfo().getSessionID())
                            .append("&entNo=")
                            .append(Na517Application.getInstance().getAccountInfo().getCompanyID())
                            .append("&tmcNo=")
                            .append(Na517Application.getInstance().getAccountInfo().getmTMCNo())
                            .append("&userNo=")
                            .append(Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserNO())
                            .append("&url=/trainTicket/orderList/orderList");
                    mBundle.putString("Url", sb.toString());
                    IntentUtils.startActivity(this, RailwayActivity.class, mBundle);
                } else {
                    ComponentUtil.callRailwayOrderList(mContext);
                }
                break;
            case R.id.tv_car_order:// 用车订单
                MobclickAgent.onEvent(mContext, "DDGL_YCDD");
                IntentUtils.startActivity(mContext, CarOrderTabActivity.class);
                break;

            case R.id.tv_attnrole_fly_order:// 代订机票订单
                // Delegated flight and train lists open the same activity and differ only in the
                // key passed to getEnterAgentCanManageUrl; delegated hotel uses its own activity.
                mBundle.putString("Url", BuinessUrlConfig.getEnterAgentCanManageUrl("flight"));
                IntentUtils.startActivity(mContext, AgentCanManageFlightAndRailwayOrdersActivity.class, mBundle);
                break;

            case R.id.tv_attnrole_railway_order:// 代订火车票订单
                mBundle.putString("Url", BuinessUrlConfig.getEnterAgentCanManageUrl("train"));
                IntentUtils.startActivity(mContext, AgentCanManageFlightAndRailwayOrdersActivity.class, mBundle);
                break;

            case R.id.tv_attnrole_hotel_order:// 代订酒店订单
                mBundle.putString("Url", BuinessUrlConfig.getEnterAgentCanManageUrl("hotel"));
                IntentUtils.startActivity(mContext, AgentCanManageHotelOrdersActivity.class, mBundle);
                break;
            // This id comes from a different R class than the other entries, matching the one used
            // in onCreate, so both must change together.
            case com.na517.R.id.tv_hotel_order:// 酒店订单
                BuinessUrlConfig.targetHotelOrder(mContext);
                break;
            case R.id.tv_internal_fly_order:
            // The internal order list and the question helper open the same activity; only the
            // address under "Url" differs.
            mBundle.putString("Url", BuinessUrlConfig.getInternalOrderList());
            IntentUtils.startActivity(mContext, InternalFlightOrderListActivity.class, mBundle);
                break;
            case R.id.tv_internal_question:
                mBundle.putString("Url", BuinessUrlConfig.getInternalOrderStr());
                IntentUtils.startActivity(mContext, InternalFlightOrderListActivity.class, mBundle);
                break;
            default:
                break;
        }
    } 
    
    @Override
    public void finish() {
        super.finish();
        // The finish trace is recorded after super.finish(), while pause is traced before super
        // and stop after it.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
