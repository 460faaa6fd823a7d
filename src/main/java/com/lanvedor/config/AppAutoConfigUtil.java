/*
 * Fetches remote configuration in the background and caches it locally. setupConfigService starts
 * AutoSetupService once per task name, but only while the network is up, and execute sends a task
 * name to its refresh routine. The car routines post getUnifiedParam requests and write the
 * results through SPUtils on success. The city routines hand off to the city data implementations,
 * and the skin task goes to the skin manager. Service phone numbers also live in the static
 * paramArray, filled by queryDriverPhone or read lazily from preferences by getComplainPhone.
 * Errors are dropped, so a failed task leaves earlier cached values in place.
 */
package com.lanvedor.config;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.config.url.UrlCarPath;
import com.lanvedor.config.url.UrlRailwayPath;
import com.lanvedor.service.AutoSetupService;
import com.na517.publiccomponent.city.data.impl.CarInnerCityImpl;
import com.na517.publiccomponent.city.data.impl.TrainStationInnerCityImpl;
import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.fileCompont.model.CarInnerCity;
import com.na517.selectpassenger.config.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import support.Na517SkinManager;

public class AppAutoConfigUtil {
	public static final String SKIN_CONFIG = "skinConfig"; //皮肤更新的配置信息
	public static final String CAR_PHONE_CONFIG = "carPhoneConfig";// 更新客服电话的配置信息
	public static final String CAR_CITY_CONFIG = "carInerCityConfig";//更新网约车城市的配置
	public static final String CAR_PLATFORM_CONFIG = "carPlatformConfig";//网约车能坐的平台 
	public static final String CAR_ADDRESS_CACHE_CONFIG = "carAddressConfig";//网约车地址联想默认缓存策略
	public static final String TRAIN_CITY_CONFIG = "trainStationCityConfig";//更新火车站城市的配置信息
	/**
	 * Static cache shared by every caller and null until loaded. Its element order is the index
	 * order that getComplainPhone maps platform ids onto.
	 */
	private static JSONArray paramArray;//客服电话数据
 
	/**
	 * 是否已经请求过配置表数据
	 */
	public static boolean isConfigSetup = false;
 
	/**
	 * Eager singleton; every other member is static, so the instance is only needed to call
	 * getComplainPhone.
	 */
	private static AppAutoConfigUtil appAutoConfigUtil = new AppAutoConfigUtil();
 
	public static AppAutoConfigUtil getInstance() {
 
		return appAutoConfigUtil;
	}
 
	/**
	 * 启动配置表任务，每个任务单独启动一次服务
	 * @param context
	 */
	public static void setupConfigService(Context context) {
		//当前网络如果是断开状态 抛弃本次任务
		if (!NetworkRequest.isNetworkConnected()) {
			return;
		}
		// Set only after the connectivity check passes and before any service is started. It stays
		// true even if every request later fails.
		isConfigSetup = true;
 
		// One Intent is reused for all tasks, and putExtra overwrites the "task" extra on each
		// pass. startService is called once per name, in list order.
		Intent intent = new Intent(context, AutoSetupService.class);
		List<String> taskConfigLists = new ArrayList<String>();
		taskConfigLists.add(SKIN_CONFIG);
		taskConfigLists.add(CAR_PHONE_CONFIG);
		taskConfigLists.add(CAR_CITY_CONFIG);
		taskConfigLists.add(TRAIN_CITY_CONFIG);
		taskConfigLists.add(CAR_PLATFORM_CONFIG);
		taskConfigLists.add(CAR_ADDRESS_CACHE_CONFIG);
		for (String task : taskConfigLists) {
			intent.putExtra("task", task);
			context.startService(intent);
		}
	}
 
	/**
	 * 执行对应的配置任务
	 * @param context
	 * @param task
	 */
	public static void execute(Context context, String task) {
		// The task constants are all distinct, so at most one branch runs and an unknown task does
		// nothing. The skin refresh is skipped once the skin manager reports that it is
		// initialized.
		if (SKIN_CONFIG.equals(task) && !Na517SkinManager.sIsInit) {
			Na517SkinManager.updateSkinInfo(context);
		}
		if (CAR_CITY_CONFIG.equals(task)) {// 更新本地的网约车城市
			getCarCitySource(context);
		}
		if (CAR_PLATFORM_CONFIG.equals(task)) {// 网约车平台车型配置
			carPlatformConfig(context);
		}
		if (CAR_PHONE_CONFIG.equals(task)) {// 更新客服电话
			queryDriverPhone(context);
		}
		if (CAR_ADDRESS_CACHE_CONFIG.equals(task)) {//添加网约车地址联想默认缓存策略
			carRecCacheSwitchConfig(context);
		}
		if (TRAIN_CITY_CONFIG.equals(task)) {// 更新火车站城市信息
			getTrainStatioinCitySource(context);
		}
	}
 
	/**
	 * 更新火车站城市信息
	 * 
	 * @param context
	 */
	private static void getTrainStatioinCitySource(final Context context) {
		// Points the station-city loader at the railway root and the station query, then fetches
		// with a null second argument.
		TrainStationInnerCityImpl innerCityImpl = TrainStationInnerCityImpl.newInstance(UrlRailwayPath.RAILWAY_ROOT_PATH, UrlRailwayPath.QUERY_STATION_CITY);
		innerCityImpl.fetchTrainCitysFromNet(context, null);
	}
	/**
	 * 网约车地址联想默认缓存策略 默认结果为0
	 * @param context
	 */
	private static void carRecCacheSwitchConfig(Context context) {
		JSONObject req = new JSONObject();
		req.put("id", "CLYPG_CLYC_AppCacheSwatch");
		req.put("type", "0");
		NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "getUnifiedParam",req , new ResponseCallback() {
			
			@Override
			public void onLoading() {
				
			}
			
			@Override
			public void onSuccess(String result) {
				SPUtils mSpUtil = new SPUtils(context);
				JSONObject json = JSON.parseObject(result);
				JSONArray paramLists = json.getJSONArray("paramList");
				if (paramLists!=null && paramLists.size()!=0) {
					// Only an exact "1" as the first paramList entry stores 1; any other first
					// value stores 0. A missing or empty list leaves the stored switch unchanged.
					if ("1".equals(paramLists.getString(0))) {
						mSpUtil.setValue("car_addr_recomend_cache_switch", 1);
					}else {
						mSpUtil.setValue("car_addr_recomend_cache_switch", 0);
					}
					
				}
			}
			
			@Override
			public void onError(ErrorInfo error) {
				error.getMessage();
				
			}
		});
	}
	/**
	 * 配置各平台可乘坐的车型，按公司编号缓存
	 * @param context
	 */
	private static void carPlatformConfig(Context context) {
		JSONObject req = new JSONObject();
		req.put("id", "CLYPG_XXGL_TRANSPORTCARCONFIG");
		req.put("type", "1");
		NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "getUnifiedParam",req , new ResponseCallback() {
			
			@Override
			public void onLoading() {
				
			}
			
			@Override
			public void onSuccess(String result) {
				// An empty body returns before parsing, so nothing already stored is touched.
				if (StringUtils.isEmpty(result)) {
					return;
				}
				// Any exception, such as a group with fewer than four fields, ends the loop.
				// Platforms saved before the failing entry stay saved, and the remaining ones are
				// skipped.
				try {
					JSONObject json = JSON.parseObject(result);
					JSONArray platformJsonArray = json.getJSONArray("paramList");//paramList 每一项都是一个平台
					if (platformJsonArray == null || platformJsonArray.isEmpty()) {
						return;
					}
					SPUtils spUtils = new SPUtils(context);
					for (int j = 0; j < platformJsonArray.size(); j++) {
						String platformInfo = platformJsonArray.getString(j);
						HashMap<Integer, List<String>> platformMap = new HashMap<>();
						List<String> carType1 = new ArrayList<String>();
						List<String> carType2 = new ArrayList<String>();
						List<String> carType3 = new ArrayList<String>();
						List<String> carType4 = new ArrayList<String>();
						String companyNo = "";
						// "^" 之后是公司编号
						if (platformInfo.contains("^")) {
							companyNo = platformInfo.substring(platformInfo.lastIndexOf("^") + 1, platformInfo.length());
							platformInfo = platformInfo.replace("^" + companyNo, "");
						}
						// The pipe is escaped because split takes a regular expression.
						String[] carBusSplit = platformInfo.split("\\|");//拆分每一个平台的不同客车类型
						for (int i = 0; i < carBusSplit.length; i++) {
							// Each group needs at least four dash-separated fields; any fields
							// after the fourth are ignored.
							String[] carTypeSplit = carBusSplit[i].split("-");//拆分每一种客车类型
							carType1.add(carTypeSplit[0]);
							carType2.add(carTypeSplit[1]);
							carType3.add(carTypeSplit[2]);
							carType4.add(carTypeSplit[3]);
						}
						// Keys are field positions, so the example gives {0:[a,e], 1:[b,f],
						// 2:[c,g], 3:[d,h]}.
						platformMap.put(0, carType1);
						platformMap.put(1, carType2);
						platformMap.put(2, carType3);
						platformMap.put(3, carType4);
						String platformConfig = JSON.toJSONString(platformMap);
						// Stored under the constant plus the company number. Entries without "^"
						// share the bare constant as their key, and a later entry with the same
						// number overwrites an earlier one.
						spUtils.setValue(CAR_PLATFORM_CONFIG + companyNo, platformConfig);
					}
				} catch (Exception e) {
					
				}
			}
			
			@Override
			public void onError(ErrorInfo error) {
				error.getMessage();
				
			}
		});
	}
	/**
	 * 距上次更新超过一天或本地没有城市数据时，更新网约车城市
	 * 
	 * @param context
	 */
	private static void getCarCitySource(Context context) {
		LogUtils.e("getCarCitySource", "city start!" + Thread.currentThread().getName());
		SPUtils mSpUtil = new SPUtils(context);
		long lastOperationTime = mSpUtil.getValue("city_operation_time", 0l);
		// newInstance has to run before getInstance is used below, so that the instance carries
		// the transport root and the city query.
		CarInnerCityImpl.newInstance(UrlCarPath.CAR_ROOT_PATH,UrlCarPath.QUERY_CITY_SOURCE);
		// 24*60*60*1000 is 86,400,000 ms, one day, and it fits in an int. The default time of 0
		// forces a fetch on the first run.
		if (lastOperationTime + 24*60*60*1000 <= System.currentTimeMillis()) {
			CarInnerCityImpl.getInstance().fetchCarCitysFromNet(context, null);
		}else {
			RealmDBHandle<CarInnerCity> dbhandle = new RealmDBHandle<CarInnerCity>();
			// Within the one-day window, it fetches only when the local Realm store holds no
			// CarInnerCity row.
			if (dbhandle.findFirst(CarInnerCity.class) == null) {
				CarInnerCityImpl.getInstance().fetchCarCitysFromNet(context, null);
			}
		}
	}

	/**
	 * 根据平台ID获取平台的客服电话
	 * 
	 * @param context
	 * @param platformid
	 * @return
	 */
	public String getComplainPhone(Context context, int platformid) {
		// Lazy load: when the cache is empty, it parses the raw response that queryDriverPhone
		// saved under "custom_phones". It returns "" when nothing is stored or the stored list is
		// empty.
		if (paramArray == null || paramArray.size() == 0) {
			SPUtils mySpUtil = new SPUtils(context);
			String customJson = mySpUtil.getValue("custom_phones", "");
			if (StringUtils.isNotEmpty(customJson)) {
				JSONObject json = JSON.parseObject(customJson);
				paramArray = json.getJSONArray("paramList");
				if (paramArray != null && paramArray.size() != 0) {
				} else {
					return "";
				}
			} else {
				return "";
			}

		}

		// The ids are not in index order: 1→0, 5→1, 3→2, 4→3, 2→4. For example, platform 3 returns
		// the third entry.
		if (platformid == 1) {
			return paramArray.getString(0);
		} else if (platformid == 5) {
			return paramArray.getString(1);
		} else if (platformid == 3) {
			return paramArray.getString(2);
		} else if (platformid == 4) {
			return paramArray.getString(3);
		} else if (platformid == 2) {
			return paramArray.getString(4);
		}

		// Any other platform id returns an empty string.
		return "";

	}

	/**
	 * 查询网约车客服电话
	 * 
	 */
	private static void queryDriverPhone(final Context context) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("id", "CLYPG_CLYC_");
		jsonObject.put("type", "1");
		// Uses the fully qualified UrlUserPath from this config package, not the imported one that
		// the other two requests use.
		NetWorkUtils.start(context, com.lanvedor.config.url.UrlUserPath.USER_ROOT_PATH, "getUnifiedParam", jsonObject,
				new ResponseCallback() {

					@Override
					public void onLoading() {

					}

					@Override
					public void onSuccess(String result) {
						if (!StringUtils.isEmpty(result)) {
							JSONObject json = JSON.parseObject(result);
							// Replaces the in-memory cache first, then saves the whole raw
							// response. getComplainPhone can then rebuild the cache from it after
							// a restart.
							paramArray = json.getJSONArray("paramList");
							SPUtils mySpUtil = new SPUtils(context);
							mySpUtil.setValue("custom_phones", result);
						}

					}

					@Override
					public void onError(ErrorInfo error) {
						error.getMessage();
					}
				});
	}
}
