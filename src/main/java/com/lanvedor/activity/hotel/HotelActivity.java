/*
 * Hosts the hotel H5 pages in a WebView and bridges them to native screens, title-bar controls,
 * location, photos, sharing and stored preferences. Page scripts call the WebApp bridge, which is
 * registered as "WebApp", and HotelJsInterface, which is registered as "hotelAndroid". Most WebApp
 * methods that change the UI only post a Message to handlerHotel, so the title-bar changes happen
 * on the main thread. The shared fields mTitleStr, mTempLeftClick, mTempRightClick and
 * mIsShowTitleBar, set through those calls, decide what the back key and the two title buttons do.
 * Native code answers the page by loading "javascript:" URLs, and string arguments go through
 * toJsStringLiteral.
 */
package com.lanvedor.activity.hotel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.AddAccountActivity;
import com.lanvedor.activity.LoginDlgAct;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.activity.flight.FlightOrderDetailActivity;
import com.lanvedor.activity.flight.REndorseDetailActivity;
import com.lanvedor.activity.flight.RefundDetailActivity;
import com.na517.flight.data.res.MessageResponse;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.epectravel.epec.trip.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TakePhotoUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.gaode.GaodeLocation;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;
import com.tools.share.Na517ShareAction;
import com.tools.share.platform.Na517SharePlatformConfig;

import java.util.ArrayList;

import support.widget.custom.TitleTravelTypeButton;

@Instrumented
public class HotelActivity extends BaseWebViewActivity<HotelActivity.WebApp> {

	/**
	 * Values for msg.what in handlerHotel. SHOW_SHARE_BTN, OPEN_NAVIGATION and SHOW_STANDARD_RULE
	 * are also stored in mTempRightClick, so rightBtnClick can tell which action the right button
	 * currently stands for.
	 */
	public static final int HIDE_TITLEBAR = 1001;
	public static final int SHOW_TITLEBAR = 1000;
	public static final int SHOW_COLLECT = 2;
	public static final int HIDE_COLLECT = 1;
	public static final int SHOW_PERSON_OR_COMMANY = 1003;
	public static final int HIDE_PERSON_OR_COMMAY = 1005;
	public static final int OPEN_NAVIGATION = 1006;
	public static final int SHOW_SHARE_BTN = 1007;
	private static final int SHOW_STANDARD_RULE = 4;

	/**
	 * Right-button modes for the collect toggle, set by setFlag. rightBtnClick passes the matching
	 * digit, '3' or '2', to the page's collectHotelOp.
	 */
	private static int HAS_NOT_COLLECT = 2;
	private static int HAS_COLLECT = 3;
	/**
	 * Preference key that saveAppCity writes and getAppCity reads.
	 */
	private static String H5SAVECITY = "H5SaveCity";
	/**
	 * Values of mTempLeftClick, chosen by comeBackDialog from "1", "2" or "3". A value of 0 means
	 * leftBtnClick falls through to normal back navigation.
	 */
	private static int ORDER_FILL_DIALOG = 1;
	private static int CASHER_DIALOG = 2;
	private static int CASHER_RETURN_ORDER = 3;
	/**
	 * Request code for a login screen whose OK result carries a "botaoCookie" extra, which
	 * onActivityResult forwards to the page.
	 */
	public final static int ACCOUNT_LOGIN_REQUEST_CODE = 10002;

	/**
	 * Set by openNavigation as three '|' separated parts. rightBtnClick splits it when the
	 * navigation button is pressed.
	 */
	private String mLongitudeAndLatitudeAndAddress = "";
	/**
	 * Current meaning of the right title button. Bridge methods write it directly instead of going
	 * through handlerHotel.
	 */
	private int mTempRightClick;
	private int mTempLeftClick;
	/**
	 * When false, onKeyDown hands the back key to the page's plugBack() instead of running native
	 * back logic.
	 */
	private boolean mIsShowTitleBar = true;
	/**
	 * The title last set through handlerHotel. leftBtnClick and rightBtnClick compare it with
	 * exact strings to pick behaviour, so the page's title text controls the buttons.
	 */
	private String mTitleStr = "";
	private int mPersonOrCommpany;
	/**
	 * Updated on every page start; leftBtnClick checks it for the hotel index path.
	 */
	private String mCurrentUrl = "";

	/**
	 * Created when the activity is constructed, so it runs on the main looper. This lets calls
	 * from the JavaScript bridge thread change views safely.
	 */
	@SuppressLint("HandlerLeak")
	Handler handlerHotel = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case SHOW_TITLEBAR:
				setTitleBarVisible(View.VISIBLE);
				setRightTitle(" ");
				setTitleRightButtonVivible(false);
				mIsShowTitleBar = true;
				break;
			case HIDE_TITLEBAR:
				setTitleBarInvisible();
				mIsShowTitleBar = false;
				break;
			case HIDE_PERSON_OR_COMMAY:
				mTitleBar.hideSelectorBar();
				mTitleStr = msg.obj.toString();
				// Only the text from the full-width "（" through the matching "）" is shrunk to
				// 12*DENSITY. For example, in "ABC（D）" the indexes are 3 to 6, so the range is
				// "（D）".
				if (mTitleStr.contains("（") && mTitleStr.contains("）")) {
					SpannableStringBuilder mStringBuilder = SpannableStringUtils.setRangeSizeText(mTitleStr,
							(int) (12 * DisplayUtil.DENSITY), mTitleStr.indexOf("（"), mTitleStr.indexOf("）") + 1);
					mTitleBar.setTitle(mStringBuilder);
				} else {
					mTitleBar.setTitle(mTitleStr);
				}
				setTitleRightButtonVivible(false);
				setRightTitle("");
				mIsShowTitleBar = true;
				break;
			case SHOW_PERSON_OR_COMMANY:
				// msg.obj is the two-item option list built by setAppTitle.
				showLocationSelectorBar((ArrayList<String>) msg.obj);
				setRightTitle(" ");
				setTitleRightButtonVivible(false);
				mTitleStr = "酒店";
				// Picking a side stores the choice (0 for left, 1 for right) and sends it to the
				// page at once.
				setRadioClick(new TitleTravelTypeButton.OnCheckChangedListener() {

					@Override
					public void checkChanged(RadioButton mRadioButton, boolean isLeft) {

						if (isLeft) {
							mSpUtils.setValue("BusinessPersonalTag", 0);
							mPersonOrCommpany = 0;
						} else {
							mSpUtils.setValue("BusinessPersonalTag", 1);
							mPersonOrCommpany = 1;
						}
						mWebViewDisplay.loadUrl("javascript:getPersonOrCompay('" + mPersonOrCommpany + "')");
					}
				});

				// Restores the saved choice into the selector before the page is told about it.
				getLocationPersonOrCommpany();
				// Posted so the page receives the stored choice after this message has finished
				// setting up the selector.
				mWebViewDisplay.post(new Runnable() {

					@Override
					public void run() {

						mWebViewDisplay.loadUrl("javascript:getPersonOrCompay('" + mPersonOrCommpany + "')");
					}
				});

				mIsShowTitleBar = true;
				break;
			case OPEN_NAVIGATION:
				setTitleRightButtonVivible(true);
				setRightTitle("导航");
				mIsShowTitleBar = true;
				break;
			case SHOW_SHARE_BTN:
				setRightButtonDrawable(com.na517.R.drawable.share_order_logo_white);
				mTempRightClick = SHOW_SHARE_BTN;
				mIsShowTitleBar = true;
				break;
			case SHOW_COLLECT:
				// The collect icon is shown only while the detail title is active. HIDE_COLLECT
				// sets that title.
				if (mTitleStr.equals("酒店详情")) {
					setTitleRightButtonDrawable(R.drawable.collect);
				}
				mIsShowTitleBar = true;
				break;
			case HIDE_COLLECT:
				// Forces the title to "酒店详情" so rightBtnClick's collect branches, which need that
				// exact title, can fire.
				setTitleBarVisible(View.VISIBLE);
				mTitleStr = "酒店详情";
				mTitleBar.setTitle(mTitleStr);
				mTitleBar.hideSelectorBar();
				setRightTitle("");
				setRightButtonVivible(true);
				setTitleRightButtonDrawable(R.drawable.collectinvisible);
				mIsShowTitleBar = true;
				break;
			case SHOW_STANDARD_RULE:
				setRightTitle("出差标准");
				mTempRightClick = SHOW_STANDARD_RULE;
				mIsShowTitleBar = true;
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setTitle("酒店");
		// A second bridge, separate from WebApp. It is added after super.onCreate because it needs
		// mWebViewDisplay.
		mWebViewDisplay.addJavascriptInterface(new HotelJsInterface(this, mWebViewDisplay), "hotelAndroid");
		ActivityInfo.endTraceActivity(getClass().getName());

	}

	@Override
	protected void onPageStartListener(String url) {

		super.onPageStartListener(url);
		// Kept so leftBtnClick can tell whether the hotel index page is showing.
		mCurrentUrl = url;
	}

	@Override
	protected WebApp getJavaScriptInterface() {

		return new WebApp();
	}

	@Override
	protected String getJavaScriptInterfaceTag() {

		return "WebApp";
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		// 10001 is the request code used by goToAccountDeposit. On success the page is told
		// through noticeComplete().
		if (requestCode == 10001 && resultCode == RESULT_OK) {
			mWebViewDisplay.loadUrl("javascript:noticeComplete()");
		} else if (requestCode == ACCOUNT_LOGIN_REQUEST_CODE && resultCode == RESULT_OK) {
			String botaoCookie = data.getStringExtra("botaoCookie");
			if (botaoCookie != null && !"".equals(botaoCookie)) {
				// A null or empty cookie is skipped. Otherwise the value is escaped so it cannot
				// end the JS string early.
				mWebViewDisplay.loadUrl("javascript:getBotaoCookie(" + toJsStringLiteral(botaoCookie) + ")");
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * 将文本转换为单引号包裹的JS字符串字面量
	 */
	private static String toJsStringLiteral(String value) {

		String text = String.valueOf(value);
		StringBuilder builder = new StringBuilder(text.length() + 2);
		builder.append('\'');
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (Character.isLetterOrDigit(c) || c == ' ') {
				builder.append(c);
			} else {
				// The escape uses four lowercase hex digits per UTF-16 char, so a surrogate pair
				// becomes two escapes. JavaScript joins them back together.
				builder.append(String.format("\\u%04x", (int) c));
			}
		}
		builder.append('\'');
		return builder.toString();
	}

	/**
	 * 
	 * <p>
	 * 方法说明：获得因公因私
	 */
	private void getLocationPersonOrCommpany() {

		// Any stored value other than 0 selects index 1, but mPersonOrCommpany keeps the raw
		// stored value.
		mPersonOrCommpany = mSpUtils.getValue("BusinessPersonalTag", 0);
		if (mPersonOrCommpany == 0) {
			setSelectionBarIndex(0);
		} else {
			setSelectionBarIndex(1);
		}
	}

	@Override
	public void leftBtnClick() {

		// The dialog flags come from comeBackDialog and take priority over ordinary back
		// navigation. Choosing the right-hand option keeps the flag, so the next back press shows
		// the dialog again.
		if (mTempLeftClick == ORDER_FILL_DIALOG) {
			final Na517ConfirmDialog cashDialog = new Na517ConfirmDialog(mContext, "", this.getResources()
					.getString(R.string.hotel_order_confirm_dialog), "返回", "继续填写");
			cashDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

				@Override
				public void onLeftClick() {

					mTempLeftClick = 0;
					webViewGoBack();
				}

				@Override
				public void onRightClick() {

					mTempLeftClick = ORDER_FILL_DIALOG;
					cashDialog.dismiss();
				}
			});
			cashDialog.show();
		} else if (mTempLeftClick == CASHER_DIALOG) {
			final Na517ConfirmDialog cashDialog = new Na517ConfirmDialog(mContext, "", this.getResources()
					.getString(R.string.hotel_order_gocashier_dialog), "订单列表", "继续支付");
			cashDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

				@Override
				public void onLeftClick() {

					mTempLeftClick = 0;
					mSpUtils.setValue("BusinessPersonalTag", 0);
					// Leaving from the cashier resets the stored choice to 0, opens the hotel
					// order screen and closes this activity.
					BuinessUrlConfig.targetHotelOrder(mContext);
					finish();
				}

				@Override
				public void onRightClick() {

					mTempLeftClick = CASHER_DIALOG;
					cashDialog.dismiss();
				}
			});
			cashDialog.show();
		} else if (mTempLeftClick == CASHER_RETURN_ORDER) {
			mTempLeftClick = 0;
			mSpUtils.setValue("BusinessPersonalTag", 0);
			BuinessUrlConfig.targetHotelOrder(mContext);
			finish();
		} else if (mTitleStr.equals("酒店列表") && !mIsErrorPage) {
			while (mWebViewDisplay.canGoBack()) {
				mWebViewDisplay.goBack();
			}
		} else {
			// On the index page, back leaves the activity and resets the stored choice. Anywhere
			// else it goes one WebView step back.
			if (mCurrentUrl.contains("/hotel/hotel/index")) {
				mSpUtils.setValue("BusinessPersonalTag", 0);
				finish();
			} else {
				webViewGoBack();
			}
		}

	}

	@Override
	public void rightBtnClick() {

		// The collect branches fire only while the title is "酒店详情". The JS call is posted so it
		// runs on the WebView's thread.
		if (mTempRightClick == HAS_COLLECT && mTitleStr.equals("酒店详情")) {
			mWebViewDisplay.post(new Runnable() {

				@Override
				public void run() {

					mWebViewDisplay.loadUrl("javascript:collectHotelOp ('3')");
				}
			});

		} else if (mTempRightClick == HAS_NOT_COLLECT && mTitleStr.equals("酒店详情")) {
			mWebViewDisplay.post(new Runnable() {

				@Override
				public void run() {

					mWebViewDisplay.loadUrl("javascript:collectHotelOp ('2')");
				}
			});

		} else if (mTempRightClick == OPEN_NAVIGATION && mTitleStr.equals("地图导航")) {

			StringBuilder mStringBuilder = new StringBuilder();
			// "x|y|z" becomes "xy?q=z". The third part is used as the query.
			String[] mStrings = mLongitudeAndLatitudeAndAddress.split("\\|");
			mStringBuilder.append(mStrings[0]);
			mStringBuilder.append(mStrings[1]);
			mStringBuilder.append("?q=");
			mStringBuilder.append(mStrings[2]);
			// If the navigation launch throws, for example because no app can handle it, a toast
			// is shown instead.
			try {
				IntentUtils.startNavigation(mContext, mStringBuilder.toString());
			} catch (Exception e) {
				ToastUtils.showMessage("您当前手机未安装导航应用，请下载");
				e.printStackTrace();
			}
		} else if (mTempRightClick == SHOW_STANDARD_RULE) {
			mWebViewDisplay.post(new Runnable() {

				@Override
				public void run() {

					mWebViewDisplay.loadUrl("javascript:showStandard()");
				}
			});
		} else if (mTempRightClick == SHOW_SHARE_BTN) {
			mWebViewDisplay.post(new Runnable() {

				@Override
				public void run() {

					mWebViewDisplay.loadUrl("javascript:orderSharing()");
				}
			});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back event is handled; key repeats go to super. Returning true stops the
		// default back behaviour from closing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (!mIsShowTitleBar) {
				mWebViewDisplay.loadUrl("javascript:plugBack()");
			} else {
				leftBtnClick();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Its methods run on a WebView bridge thread, not the main thread. That is why most of them
	 * send work to handlerHotel or post to mWebViewDisplay.
	 */
	protected class WebApp extends BaseWebViewActivity.WebApp {

		@Override
		@JavascriptInterface
		public void back() {

			HotelActivity.this.finish();
		}

		@Override
		@JavascriptInterface
		public void getCityLocation() {

			// A new location helper is made for each call. It stops after the first success, and
			// on failure the page gets no callback.
			final GaodeLocation mLocationUtils = new GaodeLocation(HotelActivity.this);
			mLocationUtils.setLocationListener(new LocationResultListener() {

				@Override
				public void locationSuccess(final LocationResultModel locationResultModel) {

					mWebViewDisplay.post(new Runnable() {
						@Override
						public void run() {

							mWebViewDisplay.loadUrl("javascript:dealCityLocation("
									+ toJsStringLiteral(locationResultModel.getCity()) + ")");
						}
					});
					mLocationUtils.stopLocation();
				}

				@Override
				public void locationFail() {
				}
			});
			mLocationUtils.startLocation();
		}

		@JavascriptInterface
		public void getLocationDeatil() {

			final GaodeLocation mLocationUtils = new GaodeLocation(HotelActivity.this);

			mLocationUtils.setLocationListener(new LocationResultListener() {

				@Override
				public void locationSuccess(final LocationResultModel locationResultModel) {

					mWebViewDisplay.post(new Runnable() {

						@Override
						public void run() {

							// Latitude, longitude and address are joined with commas into one
							// string and escaped as a whole, so the page receives
							// "lat,lng,address".
							mWebViewDisplay.loadUrl("javascript:dealDetailLoc("
									+ toJsStringLiteral(locationResultModel.getLatitude() + ","
											+ locationResultModel.getLongitude() + "," + locationResultModel.getAddress())
									+ ")");
						}
					});

					mLocationUtils.stopLocation();
				}

				@Override
				public void locationFail() {
				}
			});
			mLocationUtils.startLocation();
		}

		/**
		 * 
		 * <p>
		 * 方法说明：存储城市
		 * 
		 * @param saveCity
		 *            要存储的城市
		 */
		@JavascriptInterface
		public void saveAppCity(final String saveCity) {

			if (StringUtils.isNotEmpty(saveCity)) {
				mSpUtils.setValue(H5SAVECITY, saveCity);
			}
		}

		/**
		 * 
		 * <p>
		 * 方法说明：读取存储的城市并回传给H5
		 */
		@JavascriptInterface
		public void getAppCity() {

			// When no city has been saved, the page receives a single space (' ').
			final String saveCityStr = mSpUtils.getValue(H5SAVECITY, " ");
			mWebViewDisplay.post(new Runnable() {

				@Override
				public void run() {

					mWebViewDisplay.loadUrl("javascript:dealAppCity(" + toJsStringLiteral(saveCityStr) + ")");
				}
			});
		}

		/**
		 * 
		 * <p>
		 * 方法说明：用于用户隐藏头部
		 * 
		 * @param tag
		 *            用于判断该头部是显示还是隐藏
		 */
		@Override
		@JavascriptInterface
		public void isShowAppTitle(final String tag) {

			// Handled tags are "1" (hide the bar), "0" (show it), "因公因私" (selector),
			// "hotelDetailCollect" (collect) and "差旅标准" (travel standard). Any other tag is shown
			// as the title text.
			final Message message = Message.obtain();
			if ("1".equals(tag)) {
				message.what = HIDE_TITLEBAR;
				handlerHotel.sendMessage(message);
			} else if ("0".equals(tag)) {
				message.what = SHOW_TITLEBAR;
				handlerHotel.sendMessage(message);
			} else if ("因公因私".equals(tag)) {
				setAppTitle();
			} else if ("hotelDetailCollect".equals(tag)) {
				message.what = HIDE_COLLECT;
				handlerHotel.sendMessage(message);
			} else if ("差旅标准".equals(tag)) {
				message.what = SHOW_STANDARD_RULE;
				handlerHotel.sendMessage(message);
			} else {
				// This branch is how the page sets mTitleStr, for example to "地图导航" or "酒店列表",
				// which the button handlers depend on.
				message.what = HIDE_PERSON_OR_COMMAY;
				message.obj = tag;
				handlerHotel.sendMessage(message);
			}

		}

		@JavascriptInterface
		public void shareBtnShow() {

			Message message = Message.obtain();
			message.what = SHOW_SHARE_BTN;
			handlerHotel.sendMessage(message);
		}

		/**
		 * 
		 * <p>
		 * 方法说明：要显示公或私的选择
		 */
		@JavascriptInterface
		public void setAppTitle() {

			// These two labels become the left and right options of the selector shown by
			// SHOW_PERSON_OR_COMMANY.
			final ArrayList<String> array = new ArrayList<String>();
			array.add("因 公");
			array.add("因 私");
			Message message = Message.obtain();
			message.obj = array;
			message.what = SHOW_PERSON_OR_COMMANY;
			handlerHotel.sendMessage(message);
		}

		/**
		 * 
		 * <p>
		 * 方法说明：进入导航
		 */
		@JavascriptInterface
		public void openNavigation(final String longitudeAndLatitudeAndAddress) {

			// The handler only changes the button's label. The stored string and the mode are what
			// rightBtnClick acts on, and the title must also be "地图导航".
			final Message msg = new Message();
			msg.what = OPEN_NAVIGATION;
			handlerHotel.sendMessage(msg);
			mTempRightClick = OPEN_NAVIGATION;
			mLongitudeAndLatitudeAndAddress = longitudeAndLatitudeAndAddress;
		}

		/**
		 * 
		 * <p>
		 * 方法说明：判断返回的提示弹窗
		 */
		@JavascriptInterface
		public void comeBackDialog(final String str) {

			// Any other value leaves mTempLeftClick unchanged.
			if (str.equals("1")) {
				mTempLeftClick = ORDER_FILL_DIALOG;
			} else if (str.equals("2")) {
				mTempLeftClick = CASHER_DIALOG;
			} else if (str.equals("3")) {
				mTempLeftClick = CASHER_RETURN_ORDER;
			}
		}

		/**
		 * 
		 * <p>
		 * 方法说明：判断是否加入收藏
		 */
		@JavascriptInterface
		public void setFlag(final boolean flag) {

			final Message message = new Message();
			// true marks the hotel as collected and shows the collect icon. false marks it
			// uncollected and switches to the detail-title layout.
			if (flag) {
				mTempRightClick = HAS_COLLECT;
				message.what = SHOW_COLLECT;
			} else {
				mTempRightClick = HAS_NOT_COLLECT;
				message.what = HIDE_COLLECT;
			}
			handlerHotel.sendMessage(message);
		}

		/**
		 * 
		 * <p>
		 * 方法说明：去充值
		 */
		@JavascriptInterface
		public void goToAccountDeposit() {

			Bundle bundle = new Bundle();
			bundle.putInt("type", 2);
			// Request code 10001 links this call to the noticeComplete() callback in
			// onActivityResult.
			IntentUtils.startActivityForResult(HotelActivity.this, AddAccountActivity.class, bundle, 10001);
		}

		/**
		 * 
		 * <p>
		 * 方法说明：进入客服中心
		 */
		@JavascriptInterface
		public void toServiceCenter() {

			BuinessUrlConfig.targetCallCenter(mContext);
		}

		@Override
		@JavascriptInterface
		public void appLogin() {
			// The stored password is cleared and saved before the login screen opens and clears
			// the task.
			Na517Application.getInstance().getAccountInfo().setPassWord("");
			Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
			IntentUtils.startActivityForClearTask(mContext, LoginDlgAct.class);
		}

		/**
		 * H5调用，此处不做处理
		 */
		@JavascriptInterface
		public void isUpdate() {

		}

		/**
		 * @param type
		 *            类型
		 * @param param
		 *            消息JSON
		 * */
		@Override
		@JavascriptInterface
		public void getInfo(String type, String param) {

			// Whatever the type, param is parsed and its FlightOrderId is passed as "orderid". An
			// unknown type opens nothing.
			MessageResponse response = JSON.parseObject(param, MessageResponse.class);
			Bundle bundle = new Bundle();
			bundle.putString("orderid", response.FlightOrderId);
			if (type.equals("flightTicketDetail")) {
				IntentUtils.startActivity(mContext, FlightOrderDetailActivity.class, bundle);

			} else if (type.equals("flightRefundDetail")) {
				IntentUtils.startActivity(mContext, RefundDetailActivity.class, bundle);
			} else if (type.equals("flightEndorseDetail")) {
				IntentUtils.startActivity(mContext, REndorseDetailActivity.class, bundle);
			}
		}

		// 调用分享
		@Override
		@JavascriptInterface
		public void getSharePop(String isOpen, String businessKeyId, String businessRequestParam) {
			Message message = Message.obtain();
			// "1" opens the share panel by adding a fragment into fl_share_container. Any other
			// value sends SHOW_PERSON_OR_COMMANY.
			if (isOpen.equals("1")) {
				message.what = 1002;
				handlerHotel.sendMessage(message);
				Na517SharePlatformConfig.setShareOutBussNum(HotelActivity.this.mContext, "");

				Fragment fragment = Na517ShareAction.getSharePanelFragment(HotelActivity.this.mContext, businessRequestParam,
						businessKeyId);
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.add(com.tools.R.id.fl_share_container, fragment);
				transaction.commit();
			} else {
				message.what = SHOW_PERSON_OR_COMMANY;
				handlerHotel.sendMessage(message);
			}
		}

		/**
		 * 
		 * <p>
		 * 方法说明：相机拍照，然后调用H5中的处理
		 * 
		 */
		@Override
		@JavascriptInterface
		public void takePhoto() {
			TakePhotoUtils.takePhone(mContext, false, new TakePhotoUtils.IComplateBitmapListener() {

				@Override
				public void onSuccess(Bitmap bm, String imgPath) {
					// Line breaks are removed from the Base64 text so it fits inside a one-line
					// single-quoted JS string. Errors leave the page without a callback.
					String result = TakePhotoUtils.bitmap2Base64(bm).replaceAll("\\n", "");
					mWebViewDisplay.loadUrl("javascript:uploadImg('" + result + "')");
				}

				@Override
				public void onError(Exception e) {

				}
			});
		}

		/**
		 * 
		 * <p>
		 * 方法说明：选择照片，然后调用H5中的处理
		 * 
		 */
		@Override
		@JavascriptInterface
		public void choosePhoto() {
			TakePhotoUtils.takePicture(mContext, false, new TakePhotoUtils.IComplateBitmapListener() {

				@Override
				public void onSuccess(Bitmap bm, String imgPath) {
					// Same handling as takePhoto, for a picked image instead of a camera shot.
					String result = TakePhotoUtils.bitmap2Base64(bm).replaceAll("\\n", "");
					mWebViewDisplay.loadUrl("javascript:uploadImg('" + result + "')");

				}

				@Override
				public void onError(Exception e) {

				}
			});
		}
	}

	@Override
	public void finish() {

		// The trace record follows super.finish(), so it is written on every finish path,
		// including those started from the bridge.
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onPause() {
		// Each lifecycle override wraps its super call with ActivityInfo trace calls.
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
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
