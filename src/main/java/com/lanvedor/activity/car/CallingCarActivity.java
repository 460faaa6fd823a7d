/*
 * Runs the wait-for-driver screen for one order, which arrives as a serialized model in the launch
 * extras. The map is centred on the order's start address, and orders with a non-zero type also
 * show a departure-time row. Two main-thread handlers loop by rescheduling themselves.
 * requestHandle polls order info every 5000 ms through startPollData, whose results come back to
 * OnPollResult. timerHandle bumps an elapsed counter every 1000 ms. Poll status decides whether
 * the screen closes, offers a recall, or hands off to DriverAcceptedReqeustActivity, and
 * removeHandle stops both loops.
 */
package com.lanvedor.activity.car;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.business.car.EntryWaitDriverParamModel;
import com.lanvedor.business.car.IPollResultListener;
import com.lanvedor.business.car.request.CancelOrderReq;
import com.lanvedor.business.car.request.QueryBuyOrderInfoReq;
import com.lanvedor.business.car.request.QuerySaleOrderDetailReq;
import com.lanvedor.business.car.request.RecallOrderReq;
import com.lanvedor.business.car.response.QueryBuyOrderInfoRes;
import com.lanvedor.utils.CarFileUtil;
import com.epectravel.epec.trip.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.listener.MapStatusChanageListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.LocationResultModel;
import com.tools.map.model.MarkerModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Registered as the poll listener in onCreate and as the location listener, so both poll and
 * location results are delivered to this instance.
 */
@Instrumented
public class CallingCarActivity extends BaseMapActivity implements
		IPollResultListener, LocationResultListener {

	/**
	 * Extras key that entryCallingCar writes and onCreate reads; both must use the same key, or
	 * onCreate gets a null model.
	 */
	private static final String ENTRY_CALLING_CAR_PARAM = "callCarParam";
	
	/**
	 * Message codes for the two handlers; removeHandle clears pending messages by these codes.
	 */
	private static final int HANDLE_MSG_NAME = 4001;
	
	private static final int HANDLE_INCREAM_NAME = 4002;
	
	/**
	 * Delay in milliseconds between the end of one poll dispatch and the next.
	 */
	private static final int REQUEST_ORDER_TIME = 5000;
	
	private static final int REQUEST_INCREAM_TIME = 1000;
	
	private TextView mCancelOrderTv;
	
	private EntryWaitDriverParamModel mEntryWaitDriverModel;
	
	/**
	 * Starts at 1 and is incremented before display, so the first tick, after about 1 s, shows 2.
	 */
	private int mTimeCount = 1;
	
	private TextView mTimeTipTv;
	
	/**
	 * Set once the driver-accepted screen has been launched, so that a later poll or the cancel
	 * path does not launch it a second time.
	 */
	private boolean mIsSelectPlatform;
	
	private Na517ConfirmDialog na517ConfirmDialog;
	
	/**
	 * True while the no-car dialog flow is pending. It stops later 12/4 statuses from building a
	 * new dialog until recallOrder's callback clears it.
	 */
	private boolean mIsClickComeOn = false;

	@Override
	protected void onCreate(Bundle bundle) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(bundle);
		setPollResultListener(this);
		setTitle("等待接单");
		setLeftImgRes(R.drawable.home);
		// Precondition: the extras must exist and hold the model under the key, which only
		// entryCallingCar guarantees.
		mEntryWaitDriverModel = (EntryWaitDriverParamModel) getIntent().getExtras().getSerializable(ENTRY_CALLING_CAR_PARAM);
		LatLngModel centerLatLng = new LatLngModel();
		centerLatLng.setLatitude(mEntryWaitDriverModel.getStartAddress().getPoilat());
		centerLatLng.setLongitude(mEntryWaitDriverModel.getStartAddress().getPoilng());
		mImapEventManage.setMapLevel(16, false);
		mImapEventManage.setMapCenter(centerLatLng);
		mLocationUtils.startLocation();
		mLocationUtils.setLocationListener(this);
		mRelocationImg.setVisibility(View.GONE);
		mImapEventManage.setMapStatus(false);
		View bottomView = LayoutInflater.from(this).inflate(R.layout.item_call_car_bottom, null);
		mCancelOrderTv = (TextView) bottomView.findViewById(R.id.call_car_cancel_order);
		TextView mDepatureTimeTv = (TextView) bottomView.findViewById(R.id.fra_tv_start_time);
		// Looked up in the activity's own view hierarchy rather than in bottomView.
		mTimeTipTv = (TextView) findViewById(com.na517.R.id.tv_time_tip_value);
		//预约单
		if (mEntryWaitDriverModel.getOrdertype() != 0) {
			bottomView.findViewById(R.id.ll_departure_time).setVisibility(View.VISIBLE);
			//出发时间
			Date date = mEntryWaitDriverModel.getDeparturetime();
			String timeStr = DateUtil.dateFormat(date, "HH:mm");
			// The date text is built relative to the current time.
			String dateStr = DateUtil.getTimeStrByDateYYMMddE(date.getTime(), Calendar.getInstance().getTimeInMillis());
			SpannableStringBuilder builder = new SpannableStringBuilder(dateStr);
			// When the text ends in a two-character relative-day word, only those last two
			// characters are recoloured at 12dp. For a length of 8, the range is 6 to 8.
			if (dateStr.endsWith("今天") || dateStr.endsWith("明天") || dateStr.endsWith("后天")) {
				builder = SpannableStringUtils.setRangeColorAndSizeText(dateStr, DisplayUtil.dp2px(12),
								getResources().getColor(R.color.color_ff9133), dateStr.length() - 2, dateStr.length());
			}
			// The HH:mm time is appended in the same colour, followed by the fixed suffix.
			builder.append(SpannableStringUtils.setTextColor(timeStr,
					getResources().getColor(R.color.color_ff9133)));
			builder.append("出发");
			mDepatureTimeTv.setText(builder);
		}
		addBottomView(bottomView);
		startSpreadAnim();
		mCancelOrderTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, CallingCarActivity.class);
				MobclickAgent.onEvent(mContext, "YC_QXJC");
				CancelOrder();
			}
		});
		// Whenever a map gesture finishes, the map snaps back to the start address at the current
		// zoom level, so the user cannot pan away.
		mImapEventManage.setMapChangeListener(new MapStatusChanageListener() {
			@Override
			public void onMapChangeStart(LatLngModel latLngModel) {

			}

			@Override
			public void onMapChangeFinish(LatLngModel latLngModel) {
				LatLngModel centerLatLng = new LatLngModel();
				centerLatLng.setLatitude(mEntryWaitDriverModel.getStartAddress().getPoilat());
				centerLatLng.setLongitude(mEntryWaitDriverModel.getStartAddress()
						.getPoilng());
				mImapEventManage.setMapLevel(mImapEventManage.getMapLevel(), false);
				mImapEventManage.setMapCenter(centerLatLng);
			}
		});
		mLocationUtils.startLocation();

		// The first poll fires immediately; each handled message then schedules the next.
		requestHandle.sendEmptyMessage(HANDLE_MSG_NAME);
		
		timerHandle.sendEmptyMessageDelayed(HANDLE_INCREAM_NAME, REQUEST_INCREAM_TIME);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	@SuppressLint("HandlerLeak")
	Handler requestHandle = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			QueryBuyOrderInfoReq queryWaitBuyReq = new QueryBuyOrderInfoReq();
			queryWaitBuyReq.setSaleorderid(mEntryWaitDriverModel.getSaleorderid());
			queryWaitBuyReq.setSaleorderkeyid(mEntryWaitDriverModel.getSaleorderkeyid());
			queryWaitBuyReq.setSaleordercreatetime(DateUtil.dateFormat(mEntryWaitDriverModel.getSaleordercreatetime().getTime(), ""));
			startPollData(queryWaitBuyReq, "action.order.info");
			requestHandle.sendEmptyMessageDelayed(HANDLE_MSG_NAME, REQUEST_ORDER_TIME);
		}
	};
	
	/**
	 * Each tick updates the wait-time label and reschedules itself 1000 ms later.
	 */
	Handler timerHandle = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mTimeCount ++;
			setWaitTime();
			timerHandle.sendEmptyMessageDelayed(HANDLE_INCREAM_NAME, REQUEST_INCREAM_TIME);
		}
	};
	
	@Override
	public void OnPollResult(String result) {
		// The raw poll result is logged to file before it is parsed.
		CarFileUtil.writeCarData("等待接单轮询结果:\n" + result);
		QueryBuyOrderInfoRes mCurrentBuyOrderRes = JSON.parseObject(result, QueryBuyOrderInfoRes.class);
		final int saleorderstatus = mCurrentBuyOrderRes.getSaleorderstatus();
		// Status 3 closes any open no-car dialog first, then shows a toast and finishes.
		if (saleorderstatus == 3) {
			if (na517ConfirmDialog != null && na517ConfirmDialog.isShowing()) {
				na517ConfirmDialog.dismiss();
			}
			ToastUtils.showMessage("接单超时，请重新发起请求");
			finish();
		} else if (saleorderstatus == 12 || saleorderstatus == 4) {
			if (na517ConfirmDialog != null && na517ConfirmDialog.isShowing()) {

			} else {
				if (mIsClickComeOn) {
					return;
				}
				mIsClickComeOn = true;
				na517ConfirmDialog = new Na517ConfirmDialog(mContext
						, "附近暂时无车可用，您可以返回增加平台或车型后重新叫车，或继续叫车"
						, "返回", "继续叫车");
				na517ConfirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
					@Override
					public void onLeftClick() {
						// Sends the cancel with isShow false, so its result is ignored. The screen
						// finishes without waiting for it.
						cancelCarOrder(false);
						finish();
					}

					@Override
					public void onRightClick() {
						recallOrder();
					}
				});
				na517ConfirmDialog.setCanceledOnTouchOutside(false);
				na517ConfirmDialog.show();
			}
		} else if (saleorderstatus == 2 || saleorderstatus == 6 || saleorderstatus == 7) {
			if (!mIsSelectPlatform) {
				mIsSelectPlatform = true;
				DriverAcceptedReqeustActivity.entryDriverAccepted(mContext, mEntryWaitDriverModel);
			}
			finish();
		}
	}

	/**
	 * Launches the screen with the model stored under ENTRY_CALLING_CAR_PARAM.
	 */
	public static void entryCallingCar(Context context, EntryWaitDriverParamModel model) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(ENTRY_CALLING_CAR_PARAM, model);
		IntentUtils.startActivity(context, CallingCarActivity.class, bundle);
	}
	
	private void setWaitTime(){
		mTimeTipTv.setText(TimeUtils.getTimeStr(mTimeCount));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}
	
	/**
	 * 取消订单
	 */
	private void cancelCarOrder(final boolean isShow){
		CancelOrderReq req = new CancelOrderReq();
		req.setSaleordercreatetime(DateUtil.dateFormat(mEntryWaitDriverModel.getSaleordercreatetime().getTime(), ""));
		req.setSaleorderid(mEntryWaitDriverModel.getSaleorderid());
		req.setSaleorderkeyid(mEntryWaitDriverModel.getSaleorderkeyid());
		NetWorkUtils.start(mContext, "http://api.example/transport/api", "cancelOrderDetail", req, new ResponseCallback() {
			@Override
			public void onLoading() {
				if (isShow) {
					showLoadingDialog();
				}
			}

			@Override
			public void onSuccess(String result) {
				if (isShow) {
					dismissLoadingDialog();
					boolean needpay = JSON.parseObject(result).getBoolean("needpay");
					if (!needpay) {
						ToastUtils.showMessage("取消用车成功");
						finish();
					} else {
						ToastUtils.showMessage("取消订单失败，现需要付费");
					}
				}
			}

			@Override
			public void onError(ErrorInfo error) {
				if (isShow) {
					ToastUtils.showMessage("取消订单失败，请稍后重试");
					dismissLoadingDialog();
				}
			}
		});
	}

	/**
	 * 继续叫车
	 */
	private void recallOrder(){
		RecallOrderReq req = new RecallOrderReq();
		req.keyid = mEntryWaitDriverModel.getSaleorderkeyid();
		req.saleordercreatetime = DateUtil.dateFormat(mEntryWaitDriverModel.getSaleordercreatetime().getTime(), "");
		NetWorkUtils.start(mContext, "http://api.example/transport/api", "reCallOrderDetail", req
				, new ResponseCallback() {
					@Override
					public void onLoading() {
						showLoadingDialog();
					}

					@Override
					public void onSuccess(String result) {
						dismissLoadingDialog();
						mIsClickComeOn = false;
						ToastUtils.showMessage("继续叫车成功，请等待司机接单");
					}

					@Override
					public void onError(ErrorInfo error) {
						mIsClickComeOn = false;
						ToastUtils.showMessage(error.getMessage());
						dismissLoadingDialog();
					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopSpreadAnim();
		mLocationUtils.stopLocation();
		removeHandle();
	}
	
	/**
	 * Also called before leaving for the driver screen, so no poll runs during the handoff.
	 */
	public void removeHandle() {
		requestHandle.removeMessages(HANDLE_MSG_NAME);
		timerHandle.removeMessages(HANDLE_INCREAM_NAME);
	}

	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public void leftBtnClick() {
		Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, ""
				, "我们将为您保留订单并实时更新状态<br/>点击\"用车\"即可查看", ""
				, "我知道了", new Na517ConfirmDialog.OnConfirmDialogListener() {
			@Override
			public void onLeftClick() {

			}

			@Override
			public void onRightClick() {
				homeIvClick();
			}
		});
		dialog.show();
	}
	
	/**
	 * 取消订单：再次先查询订单状态再决定能否取消
	 */
	public void CancelOrder() {
		queryOrderStatus();
	}

	/**
	 * The confirmHaveDriver reply decides the path. A driver present means a handoff to the driver
	 * screen; otherwise a cancel/continue dialog appears. A request error shows the same dialog.
	 */
	private void queryOrderStatus() {
		QuerySaleOrderDetailReq mReq = new QuerySaleOrderDetailReq();
		mReq.setOrdercreatetime(mEntryWaitDriverModel.getSaleordercreatetime());
		mReq.setOrderid(mEntryWaitDriverModel.getSaleorderid());
		mReq.setKeyid(mEntryWaitDriverModel.getSaleorderkeyid());
		NetWorkUtils.start(mContext, "http://api.example/transport/api",
				"confirmHaveDriver", mReq,
				new ResponseCallback() {
					@Override
					public void onLoading() {
						showLoadingDialog();
					}

					@Override
					public void onSuccess(String result) {
						dismissLoadingDialog();
						// Boolean.valueOf is true only for "true", ignoring case. For example,
						// "false", "null" or an empty body all lead to the cancel dialog.
						if (!Boolean.valueOf(result)) {
							final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", getResources().getString(R.string.car_confirm_cancel_order_tip_str), "取消叫车", "继续叫车");
							dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

								@Override
								public void onLeftClick() {
									cancelCarOrder(true);
								}

								@Override
								public void onRightClick() {
									dialog.dismiss();
								}
							});
							dialog.show();
						} else {
							// Setting the flag and stopping the handlers first keeps an in-flight
							// poll from launching the driver screen a second time.
							mIsSelectPlatform = true;
							removeHandle();
							DriverAcceptedReqeustActivity.entryDriverAccepted(mContext, mEntryWaitDriverModel);
							CallingCarActivity.this.finish();
						}
					}

					@Override
					public void onError(ErrorInfo error) {
						dismissLoadingDialog();
						final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", getResources().getString(R.string.car_confirm_cancel_order_tip_str), "取消叫车", "继续叫车");
						dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

							@Override
							public void onLeftClick() {
								cancelCarOrder(true);
							}

							@Override
							public void onRightClick() {
								dialog.dismiss();
							}
						});
						dialog.show();
					}
				});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyDown;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			leftBtnClick();
			isKeyDown = true;
		}else {
			isKeyDown = super.onKeyDown(keyCode, event);
			}
		return isKeyDown;
	}

	@Override
	public void locationSuccess(LocationResultModel locationResultModel) {
		mLocationUtils.stopLocation();
		ArrayList<MarkerModel> markerModels = new ArrayList<MarkerModel>();
		MarkerModel markerModel = new MarkerModel();
		markerModel.latLngModel = new LatLngModel(locationResultModel.getLatitude(), locationResultModel.getLongitude());
		markerModel.resImg = R.drawable.car3_current_icon;
		markerModel.title = "location";
		markerModels.add(markerModel);
		mImapEventManage.addMarkerToMap(markerModels, true);
		mImapEventManage.setMapLevel(16, false);
	}

	@Override
	public void locationFail() {
		mLocationUtils.startLocation();
	}

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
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
