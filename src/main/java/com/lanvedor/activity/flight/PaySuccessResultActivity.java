/*
 * Shows the payment-success screen and routes the user on to other business screens.
 * initIntentData reads fromType, then initView reads AccountNo and BalanceType and wires the
 * buttons, which go home, to the order list, or through RoterUtils.startToBuinesss with a numeric
 * index. When fromType is 2, the usual choices are replaced by a guide panel for shuttle and
 * hotel. The shuttle entries read a ShuttleModel from the intent, log it through CarFileUtil, and
 * either look up a POI with CarShuttleUtils before routing or route at once with an empty bundle.
 * BalanceType "0" requests balance info and "1" requests credit info. Each request fills its views
 * from its callbacks.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.OrderEntryActivity;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.business.car.PoiModelCallBack;
import com.lanvedor.business.request.model.AccountRequestParameter;
import com.lanvedor.business.request.model.BalanceInfoRequest;
import com.lanvedor.business.response.model.AccountResponse;
import com.lanvedor.business.response.model.BalanceInfoResponse;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.ShuttleModel;
import com.lanvedor.utils.CarFileUtil;
import com.lanvedor.utils.CarShuttleUtils;
import com.epectravel.epec.trip.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DateUtil;
import com.tools.common.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import support.widget.custom.CustomFontButton;

@Instrumented
public class PaySuccessResultActivity extends BaseActivity {
	private String mAccountNo;
	private String mBalanceType = "";
	private FrameLayout mFlAccountContainer;
	private LinearLayout mLyAccountInfo;
	private LinearLayout mLyCashier;
	private ImageView mIvLoadingAnimation;
	private TextView mTvTotalMoney;// 总额度
	private TextView mTvTotalAvailableMoney;// 可用总额度
	private TextView mTvPeriod;// 付款期
	private TextView mTvAccountStartDate;
	private TextView mTvAccountEndDate;
	private TextView mTvCycle;// 结账周期
	private TextView mTvCheckoutStartDate;
	private TextView mTvCheckoutEndDate;

	//跳转到该页面的方式：为1时订单列表进入机票业务，为2时展示导流位
	private int mFromType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
    ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result);
		// This must run before initView, because initView reads mFromType to choose the order-list
		// target and whether to show the guide panel.
		initIntentData();
		initView();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void initIntentData(){
		Intent intent = getIntent();
		if(intent!=null){
			// A missing extra yields -1, which matches neither 1 nor 2, so the screen keeps the
			// default choices and the order-list button opens OrderEntryActivity.
			mFromType = intent.getIntExtra("fromType",-1);
		}
	}

	private void initView() {
		setTitle("支付成功");
		showHomeImv(true);
		if (getIntent().getExtras() != null) {
			// Without extras, mBalanceType keeps its initial "" and loadAccountData loads nothing.
			mAccountNo = getIntent().getExtras().getString("AccountNo");
			mBalanceType = getIntent().getExtras().getString("BalanceType");
		}
		Button buttonGoOn = (Button) findViewById(R.id.go_on);
		buttonGoOn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
      CrashTrail.getInstance().onClickEventEnter(v, PaySuccessResultActivity.class);
				// 跳转到首页
				qStartActivity(TravelMainActivity.class);
				finish();
			}
		});
		CustomFontButton buttonOrderList = (CustomFontButton) findViewById(R.id.order_list);
		buttonOrderList.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
      CrashTrail.getInstance().onClickEventEnter(v, PaySuccessResultActivity.class);
				// fromType 1 routes through RoterUtils with index 1; any other value opens
				// OrderEntryActivity. Either way this screen finishes.
				if(mFromType == 1) {
					RoterUtils.startToBuinesss(mContext, 1);
				} else {
					qStartActivity(OrderEntryActivity.class);
				}
				finish();
			}
		});

		if(mFromType == 2){
			shuttleDisplay();
		}

		// 机票
		findViewById(R.id.layout_flight_entry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
      CrashTrail.getInstance().onClickEventEnter(v, PaySuccessResultActivity.class);
				// Each business entry records an analytics event, routes with its own index, and
				// then finishes this screen.
				MobclickAgent.onEvent(mContext, "ZFWC_QWJP");
				RoterUtils.startToBuinesss(mContext, 2);
				finish();
			}
		});
		//用车
		findViewById(R.id.layout_car_entry).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
      CrashTrail.getInstance().onClickEventEnter(v, PaySuccessResultActivity.class);
				MobclickAgent.onEvent(mContext, "ZFWC_QWYC");
				RoterUtils.startToBuinesss(mContext, 3);
				finish();
			}
		});
		//火车
		findViewById(R.id.layout_railway_entry).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
      CrashTrail.getInstance().onClickEventEnter(v, PaySuccessResultActivity.class);
				MobclickAgent.onEvent(mContext, "ZFWC_QWHC");
				RoterUtils.startToBuinesss(mContext, 4);
				finish();
			}
		});

		mIvLoadingAnimation = (ImageView) findViewById(com.na517.R.id.iv_loading_animation);
		mFlAccountContainer = (FrameLayout) findViewById(R.id.fl_account_container);
		mLyAccountInfo = (LinearLayout) findViewById(R.id.ly_account_info);
		mTvTotalMoney = (TextView) findViewById(R.id.tv_overdrawn);
		mTvTotalAvailableMoney = (TextView) findViewById(R.id.tv_overdrawn_available);
		mTvPeriod = (TextView) findViewById(R.id.tv_account_period);
		mTvAccountStartDate = (TextView) findViewById(R.id.tv_account_start_date);
		mTvAccountEndDate = (TextView) findViewById(R.id.tv_account_end_date);
		mTvCycle = (TextView) findViewById(R.id.tv_account_cycle);
		mTvCheckoutStartDate = (TextView) findViewById(R.id.tv_checkout_start_date);
		mTvCheckoutEndDate = (TextView) findViewById(R.id.tv_checkout_end_date);
		mLyCashier = (LinearLayout) findViewById(R.id.ly_account_cashier);
		// 设置账户信息
		loadAccountData();
		setLeftBtnInvisible();
		setTitleRightButtonDrawable(R.drawable.back_to_home_icon);
	}

	/**
	 * 导流业务-机酒导流位展示
    */
	private void shuttleDisplay(){
		// Swaps the regular choices panel for the guide panel.
		findViewById(R.id.ll_pay_result_choices).setVisibility(View.GONE);
		findViewById(R.id.ll_flight_pay_guide).setVisibility(View.VISIBLE);
		//接机、送机都从 Intent 中取接送机信息
		findViewById(R.id.ll_flight_from_shuttle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v) {
        CrashTrail.getInstance().onClickEventEnter(v, PaySuccessResultActivity.class);
				// The shuttle info is read from the intent at click time. When present, a loading
				// dialog is shown and intoCarBusiness is called with 2. When absent, the app
				// routes straight to index 7 with an empty Bundle.
				ShuttleModel mShuttleModel = (ShuttleModel) getIntent().getSerializableExtra("shuttleInfo");
				CarFileUtil.writeCarData("导流数据-接机:\n" + JSON.toJSONString(mShuttleModel));
				if (mShuttleModel!=null){
					showLoadingDialog();
					intoCarBusiness(mShuttleModel,2);
				}else{
					RoterUtils.startToBuinesss(mContext, new Bundle(),7);
					finish();
				}
			}
		});
		findViewById(R.id.ll_flight_to_shuttle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v) {
        CrashTrail.getInstance().onClickEventEnter(v, PaySuccessResultActivity.class);
				// Mirrors the other shuttle entry: with shuttle info it calls intoCarBusiness with
				// 4, and without it it routes to index 8.
				ShuttleModel mShuttleModel = (ShuttleModel) getIntent().getSerializableExtra("shuttleInfo");
				CarFileUtil.writeCarData("导流数据-送机:\n" + JSON.toJSONString(mShuttleModel));
				if (mShuttleModel!=null){
					showLoadingDialog();
					intoCarBusiness(mShuttleModel,4);
				}else{
					RoterUtils.startToBuinesss(mContext, new Bundle(),8);
					finish();
				}
			}
		});
		findViewById(R.id.ll_flight_book_hotel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v) {
        CrashTrail.getInstance().onClickEventEnter(v, PaySuccessResultActivity.class);
				RoterUtils.startToBuinesss(mContext, 9);
				finish();
			}
		});
	}
	@Override
	public void rightBtnClick() {
		qStartActivity(TravelMainActivity.class);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means a held key acts only once. Back goes to the home activity
		// rather than to the screen below.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			qStartActivity(TravelMainActivity.class);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 加载账户信息
	 */
	private void loadAccountData() {
		// "0" loads the balance and "1" loads credit info. Any other value makes no request.
		if (StringUtils.isNotEmpty(mBalanceType)) {
			if (mBalanceType.equals("0")) {
				loadCashierAccount();
			} else if (mBalanceType.equals("1")) {
				loadAccountSale();
			}
		}
	}

	/**
	 * 加载余额信息
	 */
	private void loadCashierAccount() {
		BalanceInfoRequest request = new BalanceInfoRequest();
		// The AccountNo extra is sent as the company ID.
		request.CompanyID = mAccountNo;
		NetWorkUtils.start(this, "https://api.travel.example/assistant/api", "Query_Company_BalanceInfo", request, new ResponseCallback() {

			@Override
			public void onLoading() {
				showLoadingDialog();
			}

			@Override
			public void onSuccess(String result) {
				dismissLoadingDialog();
				BalanceInfoResponse balanceResponse = JSON.parseObject(result, BalanceInfoResponse.class);
				// The cashier panel is made visible and filled only when the response parses to a
				// non-null object. An error just closes the loading dialog.
				if (balanceResponse != null) {
					mLyCashier.setVisibility(View.VISIBLE);
					TextView tvCahshierNum = (TextView) findViewById(R.id.tv_cashier_num);
					tvCahshierNum.setText(balanceResponse.balance);
				}
			}

			@Override
			public void onError(ErrorInfo error) {
				dismissLoadingDialog();
			}
		});
	}

	/**
	 * 加载授信信息
	 */
	private void loadAccountSale() {
		AccountRequestParameter request = new AccountRequestParameter();
		request.CompanyID = mAccountNo;
		// Unlike the balance request, this one also carries the company ID and TMC number from the
		// current user's AccountInfo held by the application.
		AccountInfo info = Na517Application.getInstance().getAccountInfo();// 拿到当前用户信息
		request.CompanyNo = info.getCompanyID();
		request.TMCNo = info.getmTMCNo();
		NetWorkUtils.start(this, "https://api.travel.example/assistant/api", "Query_Company_CreditInfo", request, new ResponseCallback() {

			@Override
			public void onLoading() {
				mFlAccountContainer.setVisibility(View.VISIBLE);
				// The cast requires the loading image's drawable to be an AnimationDrawable. The
				// animation keeps running until the view is hidden on success.
				AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoadingAnimation.getDrawable();
				animationDrawable.start();
			}

			@Override
			public void onSuccess(String result) {
				// On success the animation view is hidden and the info block shown before parsing.
				// A null parse is handled in loadData by hiding the whole container.
				mIvLoadingAnimation.setVisibility(View.GONE);
				mLyAccountInfo.setVisibility(View.VISIBLE);
				AccountResponse accountResponse = JSON.parseObject(result, AccountResponse.class);
				loadData(accountResponse);
			}

			@Override
			public void onError(ErrorInfo error) {
				mFlAccountContainer.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 数据加载
	 * 
	 * @param response 账户信息实体
	 */
	private void loadData(AccountResponse response) {
		if (response == null) {
			mFlAccountContainer.setVisibility(View.GONE);
			return;
		}
		// A null limit shows empty text. Otherwise doubleValue is printed, so a limit of 5000
		// shows as "5000.0".
		if (response.CreditTotalLimit == null) {
			mTvTotalMoney.setText("");
		} else {
			mTvTotalMoney.setText(String.valueOf(response.CreditTotalLimit.doubleValue()));
		}
		if (response.CreditAvailableLimit == null) {
			mTvTotalAvailableMoney.setText("");
		} else {
			mTvTotalAvailableMoney.setText(String.valueOf(response.CreditAvailableLimit.doubleValue()));
		}
		mTvPeriod.setText(response.PaymentDays);
		// Payment-period and settlement dates are formatted by DateUtil with the pattern
		// yyyy-MM-dd.
		mTvAccountStartDate.setText(DateUtil.formatDate(response.PaymentDaysStartTime, "yyyy-MM-dd"));
		mTvAccountEndDate.setText(DateUtil.formatDate(response.PaymentDaysEndTime, "yyyy-MM-dd"));
		mTvCycle.setText(String.valueOf(response.SettlementInterval));
		mTvCheckoutStartDate.setText(DateUtil.formatDate(response.SettlementStartTime, "yyyy-MM-dd"));
		mTvCheckoutEndDate.setText(DateUtil.formatDate(response.SettlementEndTime, "yyyy-MM-dd"));

	}

	//进入用车业务
	private void intoCarBusiness(final ShuttleModel mShuttleModel , final int index){
		// Index 2 looks up a POI from arrCity, arrAirPort and dstjetquay and routes to index 7.
		// Other indexes use depCity, depAirport and orgjetquay and route to index 8. On success
		// the POI is attached to the model, which is passed under "shuttleInfo". On error the
		// message is logged and an empty Bundle is passed. Both outcomes dismiss the dialog shown
		// by the click and finish this screen.
		if (index == 2){
			CarShuttleUtils.getInstance(mContext).getArriverPoiModel(mShuttleModel.arrCity,
					mShuttleModel.arrAirPort, mShuttleModel.dstjetquay, new PoiModelCallBack() {
						@Override
						public void onSuccess(PoiAddressModel poiAdd) {
							dismissLoadingDialog();
							mShuttleModel.poiAddressModel =poiAdd;
							Bundle bundle = new Bundle();
							bundle.putSerializable("shuttleInfo", mShuttleModel);
							CarFileUtil.writeCarData("导流数据-接机-经纬度:\n" + JSON.toJSONString(mShuttleModel));
							RoterUtils.startToBuinesss(mContext, bundle, 7);
							finish();
						}
						@Override
						public void onError(ErrorInfo error) {
							dismissLoadingDialog();
							CarFileUtil.writeCarData("导流数据-接机-经纬度:\n获取失败,"+error.getMessage());
							RoterUtils.startToBuinesss(mContext, new Bundle(),7);
							finish();
						}
					});
		}else{
			CarShuttleUtils.getInstance(mContext).getArriverPoiModel(mShuttleModel.depCity,
					mShuttleModel.depAirport, mShuttleModel.orgjetquay, new PoiModelCallBack() {
						@Override
						public void onSuccess(PoiAddressModel poiAdd) {
							dismissLoadingDialog();
							mShuttleModel.poiAddressModel =poiAdd;
							Bundle bundle = new Bundle();
							bundle.putSerializable("shuttleInfo", mShuttleModel);
							CarFileUtil.writeCarData("导流数据-送机-经纬度:\n" + JSON.toJSONString(mShuttleModel));
							RoterUtils.startToBuinesss(mContext, bundle, 8);
							finish();
						}
						@Override
						public void onError(ErrorInfo error) {
							dismissLoadingDialog();
							CarFileUtil.writeCarData("导流数据-送机-经纬度:\n获取失败,"+error.getMessage());
							RoterUtils.startToBuinesss(mContext, new Bundle(),8);
							finish();
						}
					});
		}

	}
	@Override
	public void finish() {
		super.finish();
   		// The tracing call comes after super.finish().
   		ActivityInfo.finishActivity(this.getClass().getName());
	}

	@Override
	public void onPause() {
   		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
   		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	@Override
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
}
