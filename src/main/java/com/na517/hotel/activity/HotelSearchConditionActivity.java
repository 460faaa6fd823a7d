/*
 * The activity is the hotel search form. It collects stay city, check-in and check-out dates, a
 * keyword, price and star filters and a business or personal flag, then hands them to the
 * presenter to build the extras for HotelListActivity. Most state lives in SPUtils preferences
 * such as "hotel_stay_city", "hotel_stay_date", "hotel_away_date" and
 * "hotel_business_personal_tag", which this activity reads and writes alongside the presenter.
 * City, calendar and keyword choices come back through onActivityResult. Location callbacks from
 * ILocationManage are forwarded to the presenter, which reports back through view methods such as
 * showLocationText and notifyQueryStandardResult.
 */
package com.na517.hotel.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.business.standard.model.QueryStandardResponeResult;
import com.na517.business.standard.model.TSHotelQueryRuleReq;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.HotelCityModel;
import com.na517.hotel.model.LocationInfo;
import com.na517.hotel.presenter.HotelSearchActivityContract;
import com.na517.hotel.presenter.impl.HotelSearchActivityPresenter;
import com.na517.hotel.utils.AddressPathUtils;
import com.na517.hotel.widget.PopupWindowHelper;
import com.na517.hotel.widget.SelectPriceStarView;
import com.na517.hotel.widget.model.SelectStarPriceModel;
import com.na517.publiccomponent.calendar.CalendarActivity;
import com.na517.publiccomponent.calendar.model.EnterCalendarParam;
import com.na517.publiccomponent.city.SelectCityActivity;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.tools.common.model.BizType;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StatusBarUtil;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.common.widget.Na517ImageView;
import com.tools.map.MapManageFactory;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;
import com.umeng.analytics.MobclickAgent;

import support.widget.custom.TitleTravelTypeButton;

/*
 * 酒店检索界面
 */

@Instrumented
public class HotelSearchConditionActivity extends TitleBarMVPActivity<HotelSearchActivityContract.Presenter>
		implements HotelSearchActivityContract.View, View.OnClickListener, LocationResultListener {
	/**
	 * Filled from the "selectSubway" intent extra or from the keyword screen's "input_key" result.
	 * resetSearchKey only clears its key fields and keeps the object, and it is passed as is to
	 * packageListParameters.
	 */
	private HSearchOutKeyRes mHSearchOutKeyRes;//用于显示用户选择的酒店子路线,区域,星级,模糊搜索的关联实体，含有用户选择的结果

	/**
	 * The calendar does not use a constant: selectDateFromCalendar and onActivityResult both use
	 * the literal 2007, and the two must stay equal and distinct from these codes.
	 */
	private static final int SELECT_START_CITY_REQUEST = 0x00000899;
	private static final int REQUEST_CODE_FOR_SEARCH_KEY = 0x00001000;

	/**
	 * Used as the anchor view for the price and star popup in choicePriceStar.
	 */
	private View mMainView;//主界面的根布局，作为弹框的锚点
	private Na517ImageView mTopImage; //头部Banner的展示位

	private TextView mStayCityTv;//入住城市的展示位
	private TextView mLocatePosiTv;//重定位的展示位
	private TextView mStayDateTv;//入住日期的展示位
	private TextView mAwayDateTv;//离店日期
	private TextView mStayDateWeekInfoTv; //入住日期星期的展示位
	private TextView mAwayDateWeekInfoTv;//离店日期星期的展示位

	/**
	 * Shown while the price and star popup is open, and hidden again on dismiss or on confirm.
	 */
	private View mGaussianLayer;//高斯模糊的展示位
	/**
	 * Built in code rather than found in the layout, and reused on every popup open, so its data
	 * and listener are set again each time.
	 */
	private SelectPriceStarView mSelectPriceStarView;//选择价格和星级的的布局
	private ImageView mPriceStarResetIv;//价格星级表单的重置按钮
	/**
	 * Null until the price and star popup is first opened, so packageListParameters can receive
	 * null here.
	 */
	private SelectStarPriceModel mStarPriceData;//选择之后获取的星级和价格信息
	private TextView mSearchPriceStarTv;//星级和价格的展示位(列表式，用逗号隔开)

	private ImageView mSearchKeyResetIv;//关键字位置的重置按钮
	private TextView mStayDateLength;//入住几天信息的展示位
	private TextView mSearchKeyTv;//搜索关键字的展示位

	private TitleTravelTypeButton mHorizontalSelectorBar;//预订的是公务住宿还是个人住宿
	private SPUtils mSpUtils;//用于数据的保存信息(入住城市，公务，个人类型，入离店日期)
	/**
	 * Stays null until notifyQueryStandardResult runs. The search button queries again while it is
	 * null or its flag is 0.
	 */
	private QueryStandardResponeResult tsHotelRuleResponse;//用于是否是自费的示范判断
	/**
	 * Set true when a saved location label is shown or location succeeds, and false on location
	 * failure or a new city choice. Sent to the list screen as "is_location_success".
	 */
	private boolean isLocationSuccess = false;//开启定位时候的状态保存
	private ILocationManage mLocationManage;//开始定位的管理类，用于定位开启

	@Override
	protected void onCreate(Bundle instance) {
		// setContentView and mSpUtils must both exist before initViewAndData, because it looks up
		// views and reads preferences. The standard query runs last, so its request is built from
		// the city and dates stored at that point.
		super.onCreate(instance);
		setContentView(R.layout.hotel_activity_hotel_search);
		setTitleBarInvisible();
		StatusBarUtil.transparencyBar(this);//需要沉浸，所以展示状态栏
		StatusBarUtil.statusBarLightMode(this);//状态需要更改
		mSpUtils = new SPUtils(mContext);
		initViewAndData();
		presenter.checkCurrentUserStandar(getCurrentUserStandard());//自费差标
	}



	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs the presenter's date setup again each time the activity returns from being stopped,
		// so the date widgets are refreshed.
		presenter.initStayAwayDate(this);//初始化展示界面的入离店日期
	}

	/**
	 * 初始化数据
	 */
	private void initViewAndData() {

		// Must run first, because every later step writes into these views.
		initAllWidget();//初始化所有的展示控件
		initTitlebarData();//初始化公务旅游数据
		// Runs after initTitlebarData, so a stored personal tag can override the officeType of 0
		// set there.
		setTitleFromSP();//公务或是个人预订的类型
		initIntentData();//初始化上一级模块传入的动态数据
		presenter.initStayAwayDate(this);//初始化入离店日期
		presenter.getAdvList(AccountInfo.getAccountInfo(mContext));//获取轮播图的数据
		initBottomDescrib();//底部描述信息
		initCityWidgetData();//展示位的城市名称
		initLocation();//定位开启
		// The stored city JSON is parsed separately for each of the two preload calls.
		presenter.preloadKeyword(JSON.parseObject(mSpUtils.getValue("hotel_stay_city", ""), HotelCityModel.class));
		presenter.preloadSubway(JSON.parseObject(mSpUtils.getValue("hotel_stay_city", ""), HotelCityModel.class));
		AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
		// The approval configuration is requested only when account info is stored.
		if (accountInfo != null)
			ApprovalUtil.getApprovalConfig(accountInfo.companyNo, 0, null);
	}

	/**
	 * 初始化标题头部的控件数据
	 */
	private void initTitlebarData() {
		// Business (0) is the default until setTitleFromSP reads the stored tag.
		officeType = 0;
		mHorizontalSelectorBar.setBarList(null);
	}

	/**
	 *
	 * 所有界面的控件初始化
	 */
	private void initAllWidget() {
		mMainView = findViewById(R.id.fl_main_view);
		mTopImage = findViewById(R.id.iv_hotel_top_image);

		mStayCityTv =findViewById(R.id.tv_stay_city);
		mLocatePosiTv = findViewById(R.id.tv_locate_current_position);

		mStayDateLength = findViewById(R.id.tv_stay_date_length);
		mStayDateTv = findViewById(R.id.tv_stay_date);
		mStayDateWeekInfoTv = findViewById(R.id.tv_stay_date_week_info);
		mAwayDateWeekInfoTv = findViewById(R.id.tv_away_date_week_info);
		mAwayDateTv = findViewById(R.id.tv_away_date);

		mSearchKeyTv = findViewById(R.id.tv_search_hotel_key);
		mSearchKeyResetIv = findViewById(R.id.iv_search_key_reset);

		mSearchPriceStarTv = findViewById(R.id.tv_search_hotel_price_star);
		mPriceStarResetIv = findViewById(R.id.iv_price_star_reset);

		mGaussianLayer = findViewById(R.id.view_gaussian_layer);
		// Not part of the layout; choicePriceStar places it inside a popup.
		mSelectPriceStarView = new SelectPriceStarView(mContext);

		mHorizontalSelectorBar = findViewById(R.id.btn_hotel_business_type_change);

		//设置控件的点击监听
		mLocatePosiTv.setOnClickListener(this);

		mSearchKeyResetIv.setOnClickListener(this);
		mPriceStarResetIv.setOnClickListener(this);

		findViewById(R.id.rl_stay_date).setOnClickListener(this);//日历时间离店与入住的主界面
		findViewById(R.id.rl_away_date).setOnClickListener(this);

		findViewById(R.id.rl_search_hotel_key).setOnClickListener(this);//搜关键字处，跳转关键字选择页面
		findViewById(R.id.rl_search_hotel_price_star).setOnClickListener(this);

		findViewById(R.id.ib_map_search_hotel).setOnClickListener(this);
		findViewById(R.id.btn_hotel_search).setOnClickListener(this);//查询的按钮处

		findViewById(R.id.ll_hotel_order).setOnClickListener(this);//查看酒店订单
		findViewById(R.id.ll_hotel_my_hotel).setOnClickListener(this);//我的酒店

		findViewById(R.id.rl_change_stay_city).setOnClickListener(this);
		findViewById(R.id.ll_nav_back).setOnClickListener(this);

	}

	/**
	 * 展示视图底部的描述信息
	 */
	private void initBottomDescrib() {
		// The TMC name, phone and logo rows are filled only when account info exists. Otherwise
		// they keep their layout defaults.
		AccountInfo accountInfo = AccountInfo.getAccountInfo(this);//用于获取个人信息，及对应公司TMCNo的获取
		if (accountInfo != null) {
			TmcGetBaseValueUtil.setTmcNameAndPhone("酒店", (TextView) findViewById(R.id.tv_naservice_phone),
					getString(R.string.travel_services),
					(TextView) findViewById(R.id.tv_tmc_name),
					"",
					(TextView) findViewById(R.id.tv_tmc_service),
					getString(R.string.more_details),
					(TextView) findViewById(R.id.tv_tmc_phone),
					getString(R.string.technical_services),
					(Na517ImageView) findViewById(R.id.img_logo_tmc),
					accountInfo.tmcNo, accountInfo.userNo, accountInfo.companyNo, new TmcGetBaseValueUtil.TMCListener() {

						@Override
						public void targetCallCenter() {
							// Tapping the call-centre entry routes to the server centre path.
							AddressPathUtils.getServerCenterPath(mContext);
						}
					});
		}
	}

	/**
	 * 对上一级界面传入的进行处理
	 */
	private void initIntentData() {
		Intent intent = getIntent();
		if (null != intent) {
			Bundle bundle = intent.getExtras();
			if (null != bundle) {
				// A non-empty keyName gets the same "selected" styling as a keyword result: dark
				// text and the delete icon. resetSearchKey reverses this.
				mHSearchOutKeyRes = (HSearchOutKeyRes) bundle.getSerializable("selectSubway");
				if (mHSearchOutKeyRes != null && !TextUtils.isEmpty(mHSearchOutKeyRes.keyName)) {
					mSearchKeyTv.setTextColor(getResources().getColor(R.color.color_1e1e1e));
					mSearchKeyTv.setText(mHSearchOutKeyRes.keyName);
					mSearchKeyResetIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_delete));
				}
			}
		}
	}

	/**
	 * 更改展示位的城市数据展示
	 */
	private void initCityWidgetData() {
		// Order of precedence: with no saved city the presenter's default city is shown. With a
		// saved city and saved location info, the location label wins and the location counts as
		// successful. Otherwise the saved city name is shown, or the default city when parsing
		// yields null.
		String cityHistory = mSpUtils.getValue("hotel_stay_city", "");
		if (TextUtils.isEmpty(cityHistory)) {
			mStayCityTv.setText(presenter.getDefaultCity().cityName);
		} else {
			HotelCityModel cityModel = JSON.parseObject(cityHistory, HotelCityModel.class);
			String result = mSpUtils.getValue("hotel_location_info", "");
			if (!TextUtils.isEmpty(result)) {
				LocationInfo locationInfo = JSON.parseObject(result, LocationInfo.class);
				if (locationInfo != null) {
					mStayCityTv.setText(locationInfo.locationInfo);
					isLocationSuccess = true;
				}
			} else {
				if (cityModel != null)
					mStayCityTv.setText(cityModel.cityName);
				else
					mStayCityTv.setText(presenter.getDefaultCity().cityName);
			}
		}
	}

	/**
	 * 设置显示标题
	 */
	private void setTitleFromSP() {
		// Tag 0 means business and 1 means personal. Any other value leaves the selector untouched
		// and officeType at 0.
		if (mSpUtils.getValue("hotel_business_personal_tag", 0) == 0) {
			mHorizontalSelectorBar.setPublicBtnChecked();//这个是选择父类的控件的
		} else if (mSpUtils.getValue("hotel_business_personal_tag", 0) == 1) {
			mHorizontalSelectorBar.setPrivateBtnChecked();
			officeType = 1;
		}
		// The listener saves each toggle, so the choice is restored on the next launch. The left
		// button maps to 0 and the right one to 1.
		mHorizontalSelectorBar.setOnCheckChangedListener(new TitleTravelTypeButton.OnCheckChangedListener() {
			@Override
			public void checkChanged(RadioButton button, boolean isLeft) {
				if (isLeft) {
					mSpUtils.setValue("hotel_business_personal_tag", 0);
					officeType = 0;
				} else {
					mSpUtils.setValue("hotel_business_personal_tag", 1);
					officeType = 1;
				}
			}
		});
	}

	/**
	 * 初始化定位系统
	 */
	private void initLocation() {
		// Only registers this activity as the listener. Locating begins later, when startLocation
		// is called.
		mLocationManage = MapManageFactory.getLocationManage(mContext);
		mLocationManage.setLocationListener(this);
	}

	/**
	 * 这个携带 用于普通的列表跳转与地图跳转
	 *
	 * @param isShowMap 是否显示地图
	 */
	private void startHotelListActivity(boolean isShowMap) {
		// The keyword label's current text is passed even when it still shows the placeholder
		// string. The presenter decides what to do with it and with a possibly null
		// mStarPriceData.
		Bundle bundle = presenter.packageListParameters(mContext, mStarPriceData, mSearchKeyTv.getText().toString(), mHSearchOutKeyRes, tsHotelRuleResponse);

		bundle.putBoolean("isShowMap", isShowMap);
		bundle.putBoolean("is_location_success", isLocationSuccess);
		IntentUtils.startActivity(mContext, HotelListActivity.class, bundle);
	}

	/**
	 * @param stayDate           入住的日期
	 * @param stayDateWeekInfo   入住星期几
	 * @param stayDateLength     入住几天数据
	 * @param awayDate           离开的日期
	 * @param awayDateWeekInfo   离开是星期几
	 */
	@Override
	public void showStayAwayDate(String stayDate, String stayDateWeekInfo, String stayDateLength, String awayDate, String awayDateWeekInfo) {
		// The presenter supplies the strings already formatted, so this method only assigns them.
		mStayDateTv.setText(stayDate);
		mAwayDateTv.setText(awayDate);

		mStayDateLength.setText(stayDateLength);

		mStayDateWeekInfoTv.setText(stayDateWeekInfo);
		mAwayDateWeekInfoTv.setText(awayDateWeekInfo);
	}


	@Override
	public void onClickCarPublic() {
		// Uses the same encoding as the stored tag: 0 is business and 1 is personal.
		officeType = 0;
	}

	@Override
	public void onClickCarPrivate() {
		officeType = 1;
	}

	@Override
	public void showErrorMsg(String errorMsg) {
		ToastUtils.showMessage(errorMsg);
	}

	@Override
	public void showErrorView(String errorMsg) {

	}

	@Override
	public void initPresenter() {
		// onCreate calls methods on presenter, so it must be assigned before then.
		presenter = new HotelSearchActivityPresenter(this);
	}

	@Override
	public void showTopHotelImage(String imageUrl) {
	    mTopImage.load(imageUrl);
	}

	@Override
	public void showLocationText(String locationText) {
		// Besides the labels, the presenter's current city model is saved to "hotel_stay_city", so
		// later reads such as getCurrentUserStandard use the located city.
		mStayCityTv.setText(locationText);
		mLocatePosiTv.setText(getString(R.string.this_position));
		mSpUtils.setValue("hotel_stay_city", JSON.toJSONString(presenter.getCityModel()));
	}

	@Override
	public void openGpsTip() {
		// The dialog appears only when GPS is unavailable. Cancel does nothing, and the right
		// button opens the GPS settings.
		if (!IntentUtils.isGPSOAvailable(this)) {
			Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext,"", getString(R.string.whether_to_open_the_GPS),
					getString(R.string.cancel),getString(R.string.open), new Na517ConfirmDialog.OnConfirmDialogListener() {
				@Override
				public void onLeftClick() {

				}

				@Override
				public void onRightClick() {
					IntentUtils.openGPS(mContext);
				}
			});
			dialog.show();
		}
	}

	@Override
	public void notifyAdvPath(String imagePath) {
		// Falls back to the default hotel banner drawable while the image loads or if it fails.
		Na517ImageLoader.load(mTopImage,R.drawable.img_banner_hotel_home_default, imagePath);
	}

	/**
	 * 查询到自费标准
	 */
	@Override
	public void notifyQueryStandardResult(QueryStandardResponeResult ruleResponse) {
		// A null result is replaced by a fresh object with price 0.0. A non-null result is kept,
		// and its price is cleared to null when flag is 0. For example, flag 0 with price 300 is
		// stored with price null.
		if (ruleResponse == null) {
			//没有标准默认是自费
			tsHotelRuleResponse = new QueryStandardResponeResult();
			tsHotelRuleResponse.price = 0.0;
			return;
		} else {
			tsHotelRuleResponse = ruleResponse;
		}
		if (ruleResponse.flag == 0) {
			tsHotelRuleResponse.price = null;
		}
	}


	private void selectDateFromCalendar() {
		MobclickAgent.onEvent(mContext, "HCP-CFRQ");

		EnterCalendarParam enterCalendarParam = new EnterCalendarParam();
		// The calendar opens on the presenter's current stay date and check-in time. Its result
		// returns under request code 2007.
		enterCalendarParam.year = ((HotelSearchActivityPresenter) presenter).getStayDateParam().year;
		enterCalendarParam.month = ((HotelSearchActivityPresenter) presenter).getStayDateParam().month;
		enterCalendarParam.day = ((HotelSearchActivityPresenter) presenter).getStayDateParam().day;
		enterCalendarParam.checkintime = ((HotelSearchActivityPresenter) presenter).getCheckInTime();
		CalendarActivity.EnterCalendarAct(mContext, enterCalendarParam, BizType.HOTEL, 2007);
	}




	@Override
	public void onClick(View v) {
		// The click is logged with CrashTrail before any branch runs.
		CrashTrail.getInstance().onClickEventEnter(v, HotelSearchConditionActivity.class);
		int viewId =v.getId();
		if (viewId == R.id.rl_change_stay_city) {
			MobclickAgent.onEvent(mContext, "JDCX_RZCS");
			// The chosen city comes back through onActivityResult under SELECT_START_CITY_REQUEST.
			SelectCityActivity.entrySelectCity(this, BizType.HOTEL, SELECT_START_CITY_REQUEST);
		} else if (viewId == R.id.tv_locate_current_position) {//定位
			MobclickAgent.onEvent(mContext, "JDCX_WDWZ");
			// Locating starts only if the presenter confirms it. The label then shows a
			// positioning message until showLocationText or locationFail resets it.
			if (presenter.confirmReLocation()) {
				mLocatePosiTv.setText(getString(R.string.hotel_positioning_msg));
				presenter.startLocation();
			}

		} else if (viewId == R.id.rl_stay_date) {
			MobclickAgent.onEvent(mContext, "JDCX_SJXZ");
			selectDateFromCalendar();

		} else if (viewId == R.id.rl_away_date) {
			MobclickAgent.onEvent(mContext, "JDCX_SJXZ");
			selectDateFromCalendar();

		} else if (viewId == R.id.rl_search_hotel_key) {
			MobclickAgent.onEvent(mContext, "JDCX_GJC");
			//进入该关键字的详细选择功能
			Bundle bundle = new Bundle();
			// The presenter's keyword groups are cached under "preload_data" plus the city code,
			// and the same code is sent as the "code" extra.
			mSpUtils.setValue("preload_data" + presenter.getCityModel().cityCode, JSON.toJSONString(presenter.getSearchKeyGroups()));
			bundle.putString("code", presenter.getCityModel().cityCode);
			IntentUtils.startActivityForResult(this, HotelSelectKeyActivity.class, bundle, REQUEST_CODE_FOR_SEARCH_KEY);

		} else if (viewId == R.id.rl_search_hotel_price_star) {
			MobclickAgent.onEvent(mContext, "JDCX_XJJG");//选择价格和星级进入
			choicePriceStar();

		} else if (viewId == R.id.ib_map_search_hotel) {
			MobclickAgent.onEvent(mContext, "JDCX_DTCX");//ib控件地图界面
			//进行列表的跳转
			mSpUtils.setValue("hotel_stay_city", JSON.toJSONString(presenter.getCityModel()));
			startHotelListActivity(true);

		} else if (viewId == R.id.btn_hotel_search) {
			MobclickAgent.onEvent(mContext, "JDCX_CX");//查询按钮&底部按钮结构
			//进行列表跳转
			mSpUtils.setValue("hotel_stay_city", JSON.toJSONString(presenter.getCityModel()));
			AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
			if (accountInfo != null) {
				// officeType 0 gives a publicStatus of true, and the updated account is stored
				// back.
				accountInfo.publicStatus = officeType == 0 ? true : false;
				AccountInfo.setAccountInfo(mContext, accountInfo);
			}
			// The standard is queried again when there is no result yet or its flag is 0. The list
			// still opens at once with whatever tsHotelRuleResponse holds at that moment.
			if (tsHotelRuleResponse == null || (tsHotelRuleResponse != null && tsHotelRuleResponse.flag == 0)) {
				presenter.checkCurrentUserStandar(getCurrentUserStandard());
			}
			startHotelListActivity(false);

		} else if (viewId == R.id.ll_hotel_order) {
			MobclickAgent.onEvent(mContext, "DDGL_JDDD");//所有订单
			RoterUtils.startToBuinesss(this, 1);

		} else if (viewId == R.id.ll_hotel_my_hotel) {
			MobclickAgent.onEvent(mContext, "JDCX_WDJD");//我的住宿走统一入口
			RoterUtils.startToBuinesss(mContext, 5);

		} else if (viewId == R.id.iv_search_key_reset) {
			// Both reset icons are wired to reset actions, even when they show the triangle icon.
			resetSearchKey();

		} else {
			if (viewId == R.id.iv_price_star_reset) {
				resetPriceStarData();

			} else if (viewId == R.id.ll_nav_back) {
				// Closing through this view calls finish() directly, so the "JDCX_FH" event logged
				// in leftBtnClick and onBackPressed is not sent.
				finish();

			}
		}
	}

	/**
	 * @return 获取自费的标准
	 */
	public TSHotelQueryRuleReq getCurrentUserStandard() {
		// Every field comes from stored preferences and account info, not from the visible labels.
		// The request therefore reflects the last saved city and dates.
		TSHotelQueryRuleReq standardInfoRequest = new TSHotelQueryRuleReq();
		AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
		String date = mSpUtils.getValue("hotel_stay_date", "");//入住日期
		// Appending a time part and splitting on the first space keeps only the text before it.
		// For example, a stored "D T" yields "D", and a stored "D" stays "D".
		date = date + " 00:00:00";
		standardInfoRequest.beginD = date.split(" ")[0];//入住日期，只取日期部分

		// Uses its own SPUtils instance, but reads the same "hotel_stay_city" key as mSpUtils.
		HotelCityModel LHotelCityModel = JSON.parseObject(new SPUtils(this).getValue("hotel_stay_city", ""), HotelCityModel.class);
		if (null != LHotelCityModel) {
			standardInfoRequest.cityN = LHotelCityModel.cityName;//城市名称
			standardInfoRequest.code = LHotelCityModel.cityCode;//城市Code
		}

		// accountInfo fields are read only when account info is stored.
		if (accountInfo != null) {
			standardInfoRequest.comId = accountInfo.companyNo;
			standardInfoRequest.deptNO = accountInfo.deptNo;
			standardInfoRequest.tmcId = accountInfo.tmcNo;
			standardInfoRequest.staffId = accountInfo.staffId;//用户Id
		}
		date = mSpUtils.getValue("hotel_away_date", "");//离开日期
		date = date + " 00:00:00";
		standardInfoRequest.endD = date.split(" ")[0];//离开日期
		// travelT is fixed to "1" whichever business or personal type is selected.
		standardInfoRequest.travelT = "1";
		return standardInfoRequest;
	}

	/**
	 * 重置查询的关键字，恢复默认的展示
	 */
	private void resetSearchKey() {
		// Restores the placeholder text, grey colour and triangle icon that mark "no keyword".
		mSearchKeyResetIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_triangle));
		mSearchKeyTv.setTextColor(getResources().getColor(R.color.color_cdcdcd));
		mSearchKeyTv.setText(getString(R.string.search_hotel_key));
		// The key fields are cleared but the object is kept, so its other fields still reach
		// packageListParameters.
		if (mHSearchOutKeyRes != null) {
			mHSearchOutKeyRes.keyName = null;
			mHSearchOutKeyRes.keyWordType = null;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored entirely, including the super call.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 2007:// 从日历页面的返回
					MobclickAgent.onEvent(mContext, "HCP-CFRQ-QD");
					EnterCalendarParam enterDate = (EnterCalendarParam) data.getSerializableExtra("ReturnDate_In");
					EnterCalendarParam leaveDate = (EnterCalendarParam) data.getSerializableExtra("ReturnDate_Out");

					// Month and day are zero-padded before saving. For example, month 3 and day 7
					// are written as "03" and "07" in the "yyyy-MM-dd" string.
					StringBuilder timeBuilder = new StringBuilder();
					timeBuilder.append(enterDate.year).append("-");
					timeBuilder.append(enterDate.month < 10 ? "0" + enterDate.month : enterDate.month).append("-");
					timeBuilder.append(enterDate.day < 10 ? "0" + enterDate.day : enterDate.day);

					mSpUtils.setValue("hotel_stay_date", timeBuilder.toString());
					timeBuilder.delete(0, timeBuilder.length());
					timeBuilder.append(leaveDate.year).append("-");
					timeBuilder.append(leaveDate.month < 10 ? "0" + leaveDate.month : leaveDate.month).append("-");
					timeBuilder.append(leaveDate.day < 10 ? "0" + leaveDate.day : leaveDate.day);

					mSpUtils.setValue("hotel_away_date", timeBuilder.toString());
					// The night count is parsed from unpadded "y-M-d" strings with the
					// "yyyy-MM-dd" pattern, and the difference is saved as text under
					// "hotel_away_number".
					int awayNumber = TimeUtils.differenceDays(TimeUtils.setStringToDate(enterDate.year + "-"
							+ enterDate.month + "-" + enterDate.day, "yyyy-MM-dd"), TimeUtils.setStringToDate(
							leaveDate.year + "-" + leaveDate.month + "-" + leaveDate.day, "yyyy-MM-dd"));

					mSpUtils.setValue("hotel_away_number",awayNumber+"");//入住几天

					// The presenter receives the raw calendar params, separate from the strings
					// saved above.
					presenter.setStayAwayDate(enterDate, leaveDate);
					break;

				// When data or its "input_key" extra is null, the method returns without calling
				// super. An empty keyName replaces the object but keeps the old label.
				case REQUEST_CODE_FOR_SEARCH_KEY:
					if (data != null){
						mHSearchOutKeyRes = (HSearchOutKeyRes) data.getSerializableExtra("input_key");
						if (mHSearchOutKeyRes != null) {
							if (!TextUtils.isEmpty(mHSearchOutKeyRes.keyName)) {
								mSearchKeyTv.setTextColor(getResources().getColor(R.color.color_1e1e1e));
								mSearchKeyTv.setText(mHSearchOutKeyRes.keyName);
								mSearchKeyResetIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_delete));
							}
							break;
						}
					}
					return;

				case SELECT_START_CITY_REQUEST:// 从城市选择页面的返回
					MobclickAgent.onEvent(mContext, "HCP-CFCS-QD");
					MiddleWareCity depCity = (MiddleWareCity) data.getSerializableExtra("cityModel");
					// The presenter converts the picked city into its own city model, which the
					// label and preferences then read.
					presenter.convertCityModel(depCity);
					mStayCityTv.setText(presenter.getCityModel().cityName);
					// The keyword and price/star filters belong to the previous city, so both are
					// reset.
					resetSearchKey();
					resetPriceStarData();
					// Must be saved before getCurrentUserStandard, which reads "hotel_stay_city"
					// from preferences.
					mSpUtils.setValue("hotel_stay_city", JSON.toJSONString(presenter.getCityModel()));
					mSpUtils.remove("hotel_stay_city_key");
					// Removing the saved location info makes initCityWidgetData show the city name
					// instead of a location label on the next launch.
					mSpUtils.remove("hotel_location_info");
					presenter.resetData();
					isLocationSuccess = false;
					presenter.preloadKeyword(presenter.getCityModel());
					presenter.preloadSubway(presenter.getCityModel());
					// The travel standard is queried again for the new city.
					presenter.checkCurrentUserStandar(getCurrentUserStandard());
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 重置价格和星级的表单
	 */
	private void resetPriceStarData() {
		mSearchPriceStarTv.setTextColor(getResources().getColor(R.color.color_cdcdcd));
		mSearchPriceStarTv.setText(getString(R.string.search_hotel_price_star));
		mPriceStarResetIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_triangle));
		// The model object is kept and only its values are reset, so a later popup opens with the
		// reset values.
		if (mStarPriceData != null)
			mStarPriceData.resetData();
	}

	/**
	 * 选择价格和星级进入
	 */
	private void choicePriceStar() {
		// Created on first use and reset so the popup starts from default values.
		if (mStarPriceData == null) {
			mStarPriceData = new SelectStarPriceModel();
			mStarPriceData.resetData();
		}
		mSelectPriceStarView.initData(mStarPriceData);//初始化数据
		PopupWindowHelper.Builder builder = new PopupWindowHelper.Builder();
		// The popup is full width and 312 dp high, and anchored to the root view with a bottom
		// slide-in and slide-out style.
		builder.context(this)
				.view(mSelectPriceStarView)
				.anchor(mMainView)
				.alpha(1.0f)
				.width(DisplayUtil.WIDTH_PI)
				.height(DisplayUtil.dp2px(312))
				.backgroundDrawable(new ColorDrawable())
				.focusable(true)
				.style(R.style.popwin_anim_style)
				.propertyAnimalStyle(PopupWindowHelper.Builder.inBottomOutBottom)
				.position(1004);
		PopupWindowHelper popupWindowHelper = builder.build();
		PopupWindow popupWindow = popupWindowHelper.show();
		mGaussianLayer.setVisibility(View.VISIBLE);

		// Hides the blur layer however the popup is closed.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mGaussianLayer.setVisibility(View.GONE);

			}
		});
		// The listener is set again on each open, so it dismisses this popup's helper. The model
		// is stored on every change, but the label changes only on confirm.
		mSelectPriceStarView.setOnDataChangeListener(new SelectPriceStarView.OnDataChangeListener() {
			@Override
			public void dataChange(SelectStarPriceModel dataModel, boolean isEnsureClick) {
				mStarPriceData = dataModel;
				if (isEnsureClick) {
					mGaussianLayer.setVisibility(View.GONE);//模糊遮挡限制
					popupWindowHelper.dismiss();//弹框消失
					mSearchPriceStarTv.setTextColor(getResources().getColor(R.color.color_1e1e1e));//价格选择的颜色

					StringBuilder sb = new StringBuilder();
					// For example, minPrice 150 with maxPrice Integer.MAX_VALUE gives "¥150以上",
					// while 0 and 300 give "¥0-300". Each chosen star is then appended after a
					// comma.
					sb.append("¥").append(mStarPriceData.minPrice).append(mStarPriceData.maxPrice == Integer.MAX_VALUE ?
							"以上" : "-" + mStarPriceData.maxPrice);

					//进行选择结果的展示
					for (String starData: mStarPriceData.starDatas) {
						sb.append(",").append(starData);
					}
					mSearchPriceStarTv.setText(sb.toString());//修改价格星级展示的标题
					mPriceStarResetIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_delete));
				}
			}
		});
	}



	/**
	 * 定位成功的回调
	 * @param locationResultModel
	 */
	@Override
	public void locationSuccess(LocationResultModel locationResultModel) {
		// The presenter handles the result first. The keyword is then cleared because it belonged
		// to the previous place.
		presenter.locationSuccess(locationResultModel);
		isLocationSuccess = true;
		resetSearchKey();//重置关键字信息
	}

	/**
	 * 定位失败的回调
	 */
	@Override
	public void locationFail() {
		// Resets the positioning label and stops locating, so a new tap starts a fresh attempt.
		ToastUtils.showMessage(getString(R.string.hotel_positioning_failed_msg));
		mLocatePosiTv.setText(getString(R.string.this_position));
		mLocationManage.stopLocation();
		isLocationSuccess = false;
	}

	/**
	 * 开始定位
	 */
	@Override
	public void startLocation() {
		// Called through the view contract; the activity only delegates to the location manager.
		mLocationManage.startLocation();
	}

	/**
	 * 结束定位
	 */
	@Override
	public void stopLocation() {
		mLocationManage.stopLocation();
	}

	/**
	 * 点击返回的回调
	 */
	@Override
	public void leftBtnClick() {
		// The back event is logged after the base class handles the title-bar back click.
		super.leftBtnClick();
		MobclickAgent.onEvent(mContext, "JDCX_FH");
	}

	/**
	 * 点击返回键的回调
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		MobclickAgent.onEvent(mContext, "JDCX_FH");
	}

}
