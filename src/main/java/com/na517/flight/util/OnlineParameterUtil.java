/*
 * Keeps a local copy of online configuration entries and answers key lookups from it.
 * loadOnlineParameter reads the "addtime" stamp from SPUtils. With no stamp it requests everything
 * from a fixed early start time and replaces the stored list; otherwise it requests only entries
 * since the stamp and appends them. On a successful response the merged object is written to the
 * "OnlineParameterNew" file under the app files directory, and only then is the stamp set to the
 * current device time. All readers deserialize that same file on every call, so they see only what
 * the last successful save wrote.
 */
package com.na517.flight.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.flight.data.req.OnlineRequestParameter;
import com.na517.flight.data.res.CompanyReceptionConfig;
import com.na517.flight.data.res.OnlineParameter;
import com.na517.flight.model.FlightAccountInfo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.FileUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OnlineParameterUtil {

	/**
	 * The preference key holds the time of the last successful fetch; an empty value means a full
	 * fetch is needed.
	 */
	private static final String ADD_TIME = "addtime";

	private static void saveOnlineParameterToFile(
			OnlineParameter onlineParameter, Context context, boolean isAdd) {
		OnlineParameter saveParameter = getOrderInfoFromFile(context);
		OnlineParameter toSave = onlineParameter;
		// Merging happens only when both the stored and the new object have a non-null Result
		// list. Otherwise the new object is written as it stands and replaces the file.
		if (saveParameter != null && saveParameter.Result != null && onlineParameter != null && onlineParameter.Result != null) {
			// 添加的方式
			if (isAdd) {
				// Appending does not remove entries whose keys are already stored, so repeats can
				// pile up. The key lookups below keep the last match, so the newest appended entry
				// wins.
				saveParameter.Result.addAll(onlineParameter.Result);
			} else { // 直接替换
				saveParameter.Result = onlineParameter.Result;
			}
			toSave = saveParameter;
		}
		String path = context.getFilesDir().getPath() + "/";
		FileUtils.saveObjectToFile(path, "OnlineParameterNew",
				toSave);
	}

	/**
	 * 获取存储的联机参数类
	 */
	public static OnlineParameter getOrderInfoFromFile(Context context) {

		OnlineParameter pi = null;

		String path = context.getFilesDir().getPath() + "/";
		pi = (OnlineParameter) FileUtils.getObjectFromFile(path
				+ "OnlineParameterNew");
		return pi;
	}

	/**
	 * 获取所有联机参数， 直接覆盖。
	 */
	public static void getTotalOnlieParameter(final Context context) {
		// The fixed early start time with isAdd false fetches the full set and replaces whatever
		// is stored.
		networkReuquest(context, "", "2016-01-01 00:00:00", false);
	}

	/**
	 * 获取部分最新的联机参数, 在原先获取的基础上添加。
	 */
	public static void getAddOnlieParameter(final Context context,
			String addTime) {
		networkReuquest(context, "", addTime, true);
	}

	/**
	 * 加载联机参数
	 */
	public static void loadOnlineParameter(Context context) {
		SPUtils spUtils = new SPUtils(context);
		String onlineParameterTime = spUtils.getValue(ADD_TIME, "");
		if (!StringUtils.isEmpty(onlineParameterTime)) {
			// 获取存在更新添加的联机参数
			getAddOnlieParameter(context, onlineParameterTime);
		} else {
			// 获取全部联机参数
			getTotalOnlieParameter(context);
		}
	}

	/**
	 * 网络请求
	 *
	 * @param context
	 *            上下文
	 * @param ConfigKey
	 *            联机
	 * @param StartAddTime
	 *            开始时间
	 * @param isAdd
	 *            是否是添加的
	 */
	private static void networkReuquest(final Context context,
			String ConfigKey, String StartAddTime, final boolean isAdd) {
		OnlineRequestParameter req = new OnlineRequestParameter();
		// Every call in this class passes an empty ConfigKey, so requests are limited only by
		// StartAddTime.
		req.ConfigKey = ConfigKey;
		req.StartAddTime = StartAddTime;

		// 获取参数
		FlightAccountInfo mFlightAccountInfo = FlightAccountInfo.getAccountInfo();
		String staffId = mFlightAccountInfo.staffId;
		String companyId = mFlightAccountInfo.companyNo;

		req.StaffID = staffId;
		req.CompanyID = companyId;

		NetWorkUtils.start(context,
				"https://api.travel.example/assistant/api", "Online_Config_Qeury",
				req, new ResponseCallback() {

					@Override
					public void onLoading() {

					}

					@Override
					public void onSuccess(String result) {
						OnlineParameter onlineParameter = JSON.parseObject(
								result, OnlineParameter.class);
						// When parsing yields null, neither the file nor the stamp changes, so the
						// next load retries from the same start time.
						if (onlineParameter == null) {
							return;
						}
						// 保存联机参数
						saveOnlineParameterToFile(onlineParameter, context,
								isAdd);
						// 保存添加时间
						SPUtils spUtils = new SPUtils(context);
						// The stamp is written after the file is saved and uses the same pattern
						// as StartAddTime, so it can be sent back directly on the next incremental
						// request.
						spUtils.setValue(ADD_TIME,
								DateUtil.dateFormat(new Date(),
										"yyyy-MM-dd HH:mm:ss"));
					}

					@Override
					public void onError(ErrorInfo error) {
					}
				});
	}

	/**
	 * 获取全部配置参数
	 *
	 * @param spilit
	 *            分割符号
	 */
	public static List<CompanyReceptionConfig> getConfigListByKey(String key,
			Context context, String spilit) {
		// Returns the whole stored list; nothing here filters by key or splits values. An empty
		// list is returned when nothing is stored.
		OnlineParameter onlineParameter = null;

		String path = context.getFilesDir().getPath() + "/";
		onlineParameter = (OnlineParameter) FileUtils.getObjectFromFile(path
				+ "OnlineParameterNew");
		List<CompanyReceptionConfig> configArray = null;
		if (onlineParameter != null && onlineParameter.Result != null) {
			configArray = onlineParameter.Result;
		} else {
			configArray = new ArrayList<CompanyReceptionConfig>();
		}
		return configArray;
	}

	/**
	 * 根据key 获取配置参数
	 */
	public static String getConfigByKey(Context context, String key) {
		OnlineParameter onlineParameter = null;
		String path = context.getFilesDir().getPath() + "/";
		Object object = FileUtils.getObjectFromFile(path
				+ "OnlineParameterNew");
		if (object == null) {
			return "";
		} else {
			onlineParameter = (OnlineParameter) object;
		}

		if (onlineParameter != null && onlineParameter.Result != null) {
			String value = "";
			// Scans every entry, so the last entry with a matching key supplies the value. An
			// absent key returns "".
			for (CompanyReceptionConfig config : onlineParameter.Result) {
				if (config.Key.equals(key)) {
					value = config.Value.toString();
				}
			}
			return value;
		}
		return "";
	}

	/**
	 * 根据配置的企业列表标记公务预订权限
	 */
	public static void setEntOfficialBookTicketAuthority(final Context context) {
		try {
			// Reads the comma-separated enterprise list and sets the permission flag to 1 when the
			// account's enterprise number matches one entry.
			final String[] officalCompanyId = OnlineParameterUtil
					.getConfigByKey("ZFCG_COMPANYID", context, ",");
			FlightAccountInfo mFlightAccountInfo = FlightAccountInfo.getAccountInfo();
			if (officalCompanyId != null && officalCompanyId.length != 0) {
				for (final String plateform : officalCompanyId) {
					if (StringUtils.isNotEmpty(plateform)
							&& mFlightAccountInfo.entAndTmcShortInfo.enterpriseNum
							.equals(plateform)) {
						mFlightAccountInfo.entAndTmcShortInfo
								.setIsOpenZFProcPermiss(1);
						break;
					}
				}
				// The account info is saved back whenever the list is non-empty, even when no
				// entry matched. Any exception is only printed.
				FlightAccountInfo.setAccountInfo(context, mFlightAccountInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据key 获取配置参数
	 */
	public static String[] getConfigByKey(String key, Context context,
			String spilit) {
		OnlineParameter onlineParameter = null;
		String[] configArray = null;

		String path = context.getFilesDir().getPath() + "/";
		onlineParameter = (OnlineParameter) FileUtils.getObjectFromFile(path
				+ "OnlineParameterNew");

		// Returns null when a list is stored but the key is absent, and an empty array when
		// nothing is stored. The last matching entry wins.
		if (onlineParameter != null && onlineParameter.Result != null) {
			for (CompanyReceptionConfig config : onlineParameter.Result) {
				if (config.Key.equals(key)) {
					// String.split treats the separator as a regular expression, so characters
					// such as "|" or "." would need escaping by the caller.
					configArray = config.Value.split(spilit);
				}
			}
		} else {
			configArray = new String[0];
		}
		return configArray;
	}

}
