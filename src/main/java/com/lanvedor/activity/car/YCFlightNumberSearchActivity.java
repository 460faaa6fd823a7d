/*
 * Lets the user pick a flight number by typing it or tapping a recent entry, then pick a departure
 * date, and returns the matching arrival details as the activity result. A chosen number goes
 * through selectFlight, which updates a history of up to five entries (newest first) saved as a
 * JSON array in shared preferences. selectFlight then opens a date dialog that calls
 * getFlightInfoFromNet. When the query returns several flights the user picks one. setBundleResult
 * builds a ShuttleModel with an arrival POI and passes it to qSetResult. onCreate must run
 * initView before initData, because initData needs mContext.
 */
package com.lanvedor.activity.car;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.business.car.PoiModelCallBack;
import com.lanvedor.business.car.bean.FillInfoCarBean;
import com.lanvedor.dialog.Na517FightStartArriveDialog;
import com.lanvedor.dialog.Na517FightStartTimeDialog;
import com.lanvedor.model.FlightInfoVo;
import com.lanvedor.model.ShuttleModel;
import com.lanvedor.utils.CarShuttleUtils;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SoftKeyboardUtil;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.map.model.LatLngModel;
import com.tools.map.utils.ConvertPointUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@Instrumented
public class YCFlightNumberSearchActivity extends BaseActivity {
	private Context mContext;
	private EditText mFightNumEt;
	private TextView mFightStartTimeTv;
	private TextView mFightNumTip;
	private ListView mFlightNumberLv;
	private BaseListAdapter<String>  mYCFlightAdatpter;
	private List<String> mFlightNumberLists;
	private SPUtils spUtils;
	/**
	 * Maximum history size; selectFlight drops the last entry before inserting once the list holds
	 * this many.
	 */
	private static final int HISTORY_COUNT = 5;
	/**
	 * Preference key whose value is the history as a JSON string array, or the empty string when
	 * there is no history.
	 */
	private static final String SP_KEY_YC_FLIGHT_HISTORY = "yc_flight_history";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ycflight_info);
		initView();
		initEvent();
		initData();
		ActivityInfo.endTraceActivity(getClass().getName());
	}
	
	/**
	 * The adapter is built only after getFlightNumberList, because that call may replace
	 * mFlightNumberLists with the parsed history.
	 */
	private void initData() {
		spUtils = new SPUtils(mContext);
		mFlightNumberLists = new ArrayList<String>();
		getFlightNumberList();
		mYCFlightAdatpter = new BaseListAdapter<String>(mContext, mFlightNumberLists, android.R.layout.simple_list_item_1) {
			@Override
			public void getView(BaseViewHolder holder, String item) {
				holder.setText(android.R.id.text1, item);
				holder.setTextColor(android.R.id.text1, com.na517.R.color.back_gray);
			}
		};
		mFlightNumberLv.setAdapter(mYCFlightAdatpter);
	}

	private void initView() {
		setTitle("选择航班");
		
		// get() runs while the activity is alive, so mContext is this activity; initData and every
		// dialog rely on it being set here.
		mContext = new WeakReference<Context>(this).get();
		mFlightNumberLv = (ListView) findViewById(R.id.lv_flight_history_list);
		mFightNumEt = (EditText) findViewById(R.id.fight_num);
		mFightNumTip = (TextView) findViewById(R.id.fight_number_tip);
		mFightStartTimeTv = (TextView) findViewById(R.id.fight_start_time);
	}

	private void initEvent() {
		mFightNumTip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, YCFlightNumberSearchActivity.class);
				// The tip holds the filtered text from afterTextChanged, so the number used here
				// is the cleaned input, not the raw field contents.
				selectFlight(mFightNumTip.getText().toString());
				SoftKeyboardUtil.hideSoftInput(mContext, mFightNumEt);
				mFightStartTimeTv.setVisibility(View.VISIBLE);
			}
		});
		mFlightNumberLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CrashTrail.getInstance().onItemClickEnter(view, position, YCFlightNumberSearchActivity.class);
				// setText triggers afterTextChanged, which may show the tip; selectFlight runs
				// afterwards and hides it again.
				mFightNumEt.setText(mFlightNumberLists.get(position));
				selectFlight(mFlightNumberLists.get(position));
			}
		});
		mFightStartTimeTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, YCFlightNumberSearchActivity.class);
				// Read once and held final so the date callback queries the number that was
				// entered at click time.
				final String mFightNum = mFightNumEt.getText().toString();
				if (TextUtils.isEmpty(mFightNum)) {
					ToastUtils.showMessage("请先输入航班号");
				} else {
					Na517FightStartTimeDialog dialog = new Na517FightStartTimeDialog(mContext);
					dialog.setOnIFightStartTimeDialog(new Na517FightStartTimeDialog.IFightStartTimeDialog() {
						@Override
						public void onSelectTime(long time) {
							getFlightInfoFromNet(mFightNum, time);
						}
					});
					dialog.show();
				}
			}
		});
		findViewById(R.id.tv_clear_flight_number_list).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, YCFlightNumberSearchActivity.class);
				mFlightNumberLists.clear();
				mYCFlightAdatpter.notifyDataSetChanged();
				// Storing the empty string makes getFlightNumberList treat the history as absent
				// on the next launch.
				spUtils.setValue(SP_KEY_YC_FLIGHT_HISTORY, "");
				findViewById(R.id.tv_clear_flight_number_list).setVisibility(View.GONE);
			}
		});

		mFightNumEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Strips everything except ASCII letters, digits, underscore and CJK ideographs
				// U+4E00–U+9FA5; for example "ca 12-34" becomes "ca1234".
				String reg = "[^a-zA-Z0-9\\u4E00-\\u9FA5_]";
				String searchStr = s.toString().replaceAll(reg, "");
				if (!searchStr.isEmpty()) {
					findViewById(R.id.ll_history).setVisibility(View.GONE);
				} else {
					findViewById(R.id.ll_history).setVisibility(View.VISIBLE);
				}
				// A tip appears only for two or more kept characters, so "c" shows nothing and
				// "ca" shows "ca".
				if (searchStr.length() >= 2) {
					mFightNumTip.setVisibility(View.VISIBLE);
					mFightNumTip.setText(searchStr);
				} else {
					mFightNumTip.setVisibility(View.GONE);
					mFightNumTip.setText("");
				}
			}
		});
	}

	private void getFlightNumberList() {
		String jsonStr = spUtils.getValue(SP_KEY_YC_FLIGHT_HISTORY, "");
		if (jsonStr.equals("")) {
			findViewById(R.id.tv_clear_flight_number_list).setVisibility(View.GONE);
		} else {
			// If the stored string parses to null, the clear call at the end of this branch
			// throws.
			mFlightNumberLists = JSON.parseArray(jsonStr, String.class);
			List<String> mTempLists = new ArrayList<>();
			// removeDuplicate edits its argument in place and returns the same list, so the result
			// is copied out before that list is cleared and refilled.
			mTempLists.addAll(removeDuplicate(mFlightNumberLists));
			mFlightNumberLists.clear();
			mFlightNumberLists.addAll(mTempLists);
		}
	}

	/**
	 * Keeps the first occurrence of each case-insensitively equal string and removes later ones. j
	 * runs backward so a removal never shifts an index that is still to be checked. Example:
	 * ["CA1","ca1","MU2"] — at i=0, j=2 keeps "MU2" and j=1 removes "ca1", giving ["CA1","MU2"]. A
	 * null element throws.
	 */
	public static List<String> removeDuplicate(List<String> list) {

		for (int i = 0; i < list.size() - 1; i++) {

			for (int j = list.size() - 1; j > i; j--) {
				if (list.get(j).equalsIgnoreCase(list.get(i))) {
					list.remove(j);
				}

			}

		}
		return list;

	}

	/**
	 * Empty input does nothing. Otherwise the number moves to the front of the history, the
	 * history is saved, and the date dialog opens.
	 */
	private void selectFlight(final String mFlightNum) {
		if (!TextUtils.isEmpty(mFlightNum)) {
			findViewById(R.id.ll_history).setVisibility(View.GONE);
			// 将航班号记录到历史列表中
			if (!mFlightNumberLists.isEmpty()) {
				// contains is case-sensitive here, so "ca1" and "CA1" can both be saved until
				// removeDuplicate merges them on the next load.
				if (mFlightNumberLists.contains(mFlightNum)) {
					mFlightNumberLists.remove(mFlightNum);
				}
			}
			// Example: with [A,B,C,D,E], choosing F drops E and gives [F,A,B,C,D]. Choosing C
			// instead first removes C, so nothing more is dropped: [C,A,B,D,E].
			if (mFlightNumberLists.size() == HISTORY_COUNT) {
				mFlightNumberLists.remove(HISTORY_COUNT - 1);
			}
			mFlightNumberLists.add(0, mFlightNum);
			mYCFlightAdatpter.notifyDataSetChanged();
			spUtils.setValue(SP_KEY_YC_FLIGHT_HISTORY, JSON.toJSONString(mFlightNumberLists));
			mFightNumTip.setVisibility(View.GONE);
			Na517FightStartTimeDialog dialog = new Na517FightStartTimeDialog(mContext);
			dialog.setOnIFightStartTimeDialog(new Na517FightStartTimeDialog.IFightStartTimeDialog() {
				@Override
				public void onSelectTime(long time) {
					getFlightInfoFromNet(mFlightNum, time);
				}
			});
			dialog.show();
		}
	}

	public static void intoFlightSearch(Activity activity) {
		// The caller receives the result in onActivityResult under request code 2006.
		IntentUtils.startActivityForResult(activity, YCFlightNumberSearchActivity.class, null, 2006);
	}
	
	/**
	 * 获取航班信息
	 *
	 * @param mFightNum 航班号
	 * @param date 出发日期
	 */
	private void getFlightInfoFromNet(final String mFightNum, long date) {
		FillInfoCarBean fillInfoCarBean = new FillInfoCarBean();
		JSONObject param = new JSONObject();
		// The number is upper-cased, and the date is sent as the decimal string of the long value
		// from the date dialog.
		param.put("flight_number", mFightNum.toUpperCase());
		param.put("dep_date_local", Long.toString(date));
		param.put("orderType", 2);
		fillInfoCarBean.getFlightInfo(param, new ResponseCallback() {
			@Override
			public void onLoading() {
				showLoadingDialog();
			}

			@Override
			public void onSuccess(String result) {
				dismissLoadingDialog();
				final JSONArray arrays = JSON.parseArray(result);
				// A null or empty array shows the same not-found message as a network error.
				if (arrays == null || arrays.size() < 1) {
					ToastUtils.showMessage("未查到指定日期的航班，请核对信息");
				} else {
					// When several flights match, each gets a label such as "Beijing-Shanghai
					// 08:00-10:15" built from departure and arrival times. The array is captured
					// so the chosen index can be parsed again in the callback.
					if (arrays.size() > 1) {
						List<String> cityList = new ArrayList<>();
						for (int i = 0; i < arrays.size(); i++) {
							FlightInfoVo flightInfoVo = JSON.parseObject(arrays.getString(i), FlightInfoVo.class);
							SpannableStringBuilder builder = new SpannableStringBuilder();
							builder.append((flightInfoVo.depCityName + "-" + flightInfoVo.arrCityName) + "  ");
							String depTime = TimeUtils.getFormatTimeStr(flightInfoVo.planDate.getTime(), "HH:mm");
							String arrTime = TimeUtils.getFormatTimeStr(flightInfoVo.arrDate.getTime(), "HH:mm");
							builder.append(depTime + "-" + arrTime);
							cityList.add(builder.toString());
						}
						Na517FightStartArriveDialog mDialog = new Na517FightStartArriveDialog(mContext, cityList);
						mDialog.setOnIFightStartArriveDialog(new Na517FightStartArriveDialog.IFightStartArriveDialog() {
							@Override
							public void onSelectPosition(int position) {
								FlightInfoVo flightInfo = JSON.parseObject(arrays.getString(position), FlightInfoVo.class);
								setBundleResult(flightInfo, mFightNum);
							}
						});
						mDialog.show();
					} else {
						FlightInfoVo flightInfo = JSON.parseObject(arrays.getString(0), FlightInfoVo.class);
						setBundleResult(flightInfo, mFightNum);
					}
				}
			}

			@Override
			public void onError(ErrorInfo error) {
				dismissLoadingDialog();
				ToastUtils.showMessage("未查到指定日期的航班，请核对信息");
			}
		});
	}

	private void setBundleResult(FlightInfoVo flightInfo, String mFightNum) {
		// If setShuttleEnable rejects the arrival time, nothing is returned and the screen stays
		// open.
		if (ShuttleModel.setShuttleEnable(flightInfo.arrDate.getTime())) {
			final ShuttleModel shuttleModel = ShuttleModel.createShuttleModelFromNet(flightInfo);
			shuttleModel.flightNo = TextUtils.isEmpty(mFightNum) ? "" : mFightNum.toUpperCase();
			// The POI lookup by arrival city, airport and terminal is used only when both
			// coordinates are null; otherwise both strings are parsed as numbers.
			if (flightInfo.locationLa == null && flightInfo.locationLo == null) {
				showLoadingDialog();
				CarShuttleUtils.getInstance(mContext).getArriverPoiModel(shuttleModel.arrCity, shuttleModel.arrAirPort, shuttleModel.dstjetquay, new PoiModelCallBack() {
					@Override
					public void onSuccess(PoiAddressModel model) {
						dismissLoadingDialog();
						shuttleModel.poiAddressModel = model;
						Bundle bundle = new Bundle();
						bundle.putSerializable("mShuttleModel", shuttleModel);
						qSetResult(bundle);
					}
					@Override
					public void onError(ErrorInfo error) {
						// On a lookup failure only the loading dialog is closed, and no result is
						// set.
						dismissLoadingDialog();
					}
				});
			} else {
				PoiAddressModel model = new PoiAddressModel();
				LatLngModel latLngModel = new LatLngModel(Double.parseDouble(flightInfo.locationLa), Double.parseDouble(flightInfo.locationLo));
				// The supplied point is converted from Gaode to Baidu coordinates before it is
				// stored in the POI model.
				LatLngModel latLngModel1 = ConvertPointUtil.gaodeConvertToBaidu(latLngModel);
				model.setPoilat(latLngModel1.getLatitude());
				model.setPoilng(latLngModel1.getLongitude());
				model.setPoiaddress(flightInfo.airportName);
				model.setCityname(flightInfo.arrCityName);
				// When the name has both a terminal and the airport word, it is cut after the
				// first "机场". For example, "首都国际机场T3航站楼" becomes "首都国际机场"; the full name remains
				// the POI address.
				if (flightInfo.airportName.contains("航站楼") && flightInfo.airportName.contains("机场")) {
					model.setPoiname(flightInfo.airportName.substring(0, flightInfo.airportName.indexOf("机场") + "机场".length()));
				} else {
					model.setPoiname(flightInfo.airportName);
				}
				shuttleModel.poiAddressModel = model;
				Bundle bundle = new Bundle();
				bundle.putSerializable("mShuttleModel", shuttleModel);
				qSetResult(bundle);
			}
		}
	}

	/**
	 * These lifecycle overrides report to ActivityInfo. Start and resume report before and after
	 * super; pause reports before super, while finish and stop report after it.
	 */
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
