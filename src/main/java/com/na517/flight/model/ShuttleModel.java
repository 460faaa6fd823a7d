/*
 * Turns flight data from five source shapes (an order, a FlightInfo, a FlightInfoVo, a change
 * order and a refund response) into one flat summary used to book airport pickup and drop-off.
 * Each factory returns null on null input. The three list-based factories also return null on a
 * null or empty voyage list, and otherwise read only its first entry. Each factory adds the 市, 机场
 * and 航站楼 suffixes where they are missing, then copies names, formatted times, epoch milliseconds
 * and codes. The suffixes are written back into the source objects, so the caller's data changes
 * too. setShuttleEnable checks a departure time against the current clock.
 */
package com.na517.flight.model;

import android.text.TextUtils;

import com.na517.flight.data.res.ChangeOrderDetailVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.MChangeVoyageInfo;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.RefundResponse;
import com.na517.flight.data.res.ReverseVoyageInfoBo;
import com.na517.flight.data.res.VoyageInfoNewBo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;

/**
 * 
 * <p>
 * TODO(机票数据接机乘机模型)
 * <p>
 */
public class ShuttleModel implements Serializable {
	public String flightNo; // 航班号
	public String arrCity; // 到达城市
	public String depCity; // 出发城市
	public String arrAirPort; // 到达机场
	public String depAirport; // 出发机场
	public String arrTime; // 到达时间 格式为HH:MM
	public String depTime;// 出发时间 格式为HH:MM
	public String arrDate; // 到达日期 格式为XX月XX日
	public String depDate;// 出发日期 格式为XX月XX日
	public String dstjetquay; // 目的航站楼
	public String orgjetquay; // 出发航站楼
	public PoiAddressModel poiAddressModel; // 定位地址模型
	/**
	 * Epoch milliseconds of departure, the unit setShuttleEnable compares with
	 * System.currentTimeMillis().
	 */
	public long timeStart; // 出发时间
	public long timeArr; // 到达时间

	/**
	 * The order, change and refund factories fill these from voyage airport-code fields, the
	 * FlightInfo factory from city three-letter codes.
	 */
	public String arrCode; // 到达城市三字码
	public String depCode;// 出发城市三字码

	/**
	 * 从订单实体创建model
	 * 
	 * @param mOrderInfo
	 *            订单实体
	 */
	public static ShuttleModel createShuttleModelFromOrder(
			OrderDetailNewBean mOrderInfo) {
		// Stays null, and is returned as null, when the order or its voyage list is null or empty.
		ShuttleModel model = null;
		if (mOrderInfo != null && mOrderInfo.voyageInfoBos != null
				&& (!mOrderInfo.voyageInfoBos.isEmpty())) {
			model = new ShuttleModel();
			VoyageInfoNewBo mVoyage = mOrderInfo.voyageInfoBos.get(0);
			// 如果不带有市和机场字样 强行添加
			if (!mVoyage.arrcitych.endsWith("市")) {
				mVoyage.arrcitych += "市";
			}
			if (!mVoyage.deptcitych.endsWith("市")) {
				mVoyage.deptcitych += "市";
			}
			// Uses contains rather than endsWith, so a name with text after 机场 is left unchanged.
			if (!mVoyage.arrairportch.contains("机场")) {
				mVoyage.arrairportch += "机场";
			}
			if (!mVoyage.deptairportch.contains("机场")) {
				mVoyage.deptairportch += "机场";
			}
			// 航站楼
			if (!"".equals(mVoyage.dstjetquay)
					&& (!mVoyage.dstjetquay.contains("航站楼"))) {
				mVoyage.dstjetquay += "航站楼";
			}
			if (!"".equals(mVoyage.orgjetquay)
					&& (!mVoyage.orgjetquay.contains("航站楼"))) {
				mVoyage.orgjetquay += "航站楼";
			}
			model.flightNo = mVoyage.flightno;
			model.arrCity = mVoyage.arrcitych;
			model.depCity = mVoyage.deptcitych;
			model.arrAirPort = mVoyage.arrairportch;
			model.depAirport = mVoyage.deptairportch;
			model.arrTime = TimeUtils.getFormatTimeStr(mVoyage.arrtime,
					"HH:mm");
			model.arrDate = TimeUtils.getFormatTimeStr(mVoyage.arrtime,
					"MM月dd日");
			model.depTime = TimeUtils.getFormatTimeStr(mVoyage.depttime,
					"HH:mm");
			model.depDate = TimeUtils.getFormatTimeStr(mVoyage.depttime,
					"MM月dd日");
			model.dstjetquay = mVoyage.dstjetquay;
			model.orgjetquay = mVoyage.orgjetquay;
			// The same raw time strings are parsed again, and their Date supplies the epoch
			// milliseconds.
			model.timeStart = TimeUtils.setStringToDate(mVoyage.depttime,
					null).getTime();
			model.timeArr = TimeUtils.setStringToDate(mVoyage.arrtime, null)
					.getTime();
			model.arrCode = mVoyage.arrairport;
			model.depCode = mVoyage.deptairport;
		}
		return model;
	}

	/**
	 * 从机票FlightInfo实体创建model
	 * 
	 * @param mFlightInfo
	 *            机票FlightInfo实体
	 */
	public static ShuttleModel createShuttleModelFromFlight(
			FlightInfo mFlightInfo) {
		ShuttleModel model = null;
		if (mFlightInfo != null) {
			model = new ShuttleModel();
			// 如果不带有市和机场字样 强行添加
			if (!mFlightInfo.getDepAirportCityInfo().cityName.endsWith("市")) {
				mFlightInfo.getDepAirportCityInfo().cityName += "市";
			}
			if (!mFlightInfo.getArrivalsAirportCityInfo().cityName
					.endsWith("市")) {
				mFlightInfo.getArrivalsAirportCityInfo().cityName += "市";
			}
			if (!mFlightInfo.getDepAirportCityInfo().airportName
					.contains("机场")) {
				mFlightInfo.getDepAirportCityInfo().airportName += "机场";
			}
			if (!mFlightInfo.getArrivalsAirportCityInfo().airportName
					.contains("机场")) {
				mFlightInfo.getArrivalsAirportCityInfo().airportName += "机场";
			}
			// 航站楼
			if (!mFlightInfo.getDepAirportCityInfo().terminalBuilding
					.contains("航站楼")) {
				mFlightInfo.getDepAirportCityInfo().terminalBuilding += "航站楼";
			}
			if (!mFlightInfo.getArrivalsAirportCityInfo().terminalBuilding
					.contains("航站楼")) {
				mFlightInfo.getArrivalsAirportCityInfo().terminalBuilding += "航站楼";
			}

			model.flightNo = mFlightInfo.FlightNo;
			model.arrCity = mFlightInfo.getArrivalsAirportCityInfo().cityName;
			model.depCity = mFlightInfo.getDepAirportCityInfo().cityName;
			model.arrAirPort = mFlightInfo.getArrivalsAirportCityInfo().airportName;
			model.depAirport = mFlightInfo.getDepAirportCityInfo().airportName;
			// This factory keeps the leading 16 characters of the raw time strings instead of
			// formatting them with HH:mm.
			model.arrTime = mFlightInfo.getArrTime(0, 16);
			model.depTime = mFlightInfo.getDepTime().substring(0, 16);
			String arrDate = mFlightInfo.getArrTime(5, 11);
			String depDate = mFlightInfo.getDepTime(5, 11);
			// Each dash in the sliced text becomes 月 and 日 is appended, so an MM-dd fragment
			// becomes MM月dd日.
			model.arrDate = arrDate.replace("-", "月") + "日";
			model.depDate = depDate.replace("-", "月") + "日";
			model.dstjetquay = mFlightInfo.getArrivalsAirportCityInfo().terminalBuilding;
			model.orgjetquay = mFlightInfo.getDepAirportCityInfo().terminalBuilding;
			model.timeStart = TimeUtils.setStringToDate(
					mFlightInfo.getDepTime(), null).getTime();
			model.timeArr = TimeUtils.setStringToDate(mFlightInfo.getArrTime(),
					null).getTime();
			model.arrCode = mFlightInfo.getArrivalsAirportCityInfo().cityThreeCharacterCode;
			model.depCode = mFlightInfo.getDepAirportCityInfo().cityThreeCharacterCode;
		}
		return model;
	}

	/**
	 * 从机票网络获取到的FlightInfo实体创建model
	 * 
	 * @param mFlightInfo
	 *            机票网络获取到的FlightInfo实体
	 */
	public static ShuttleModel createShuttleModelFromNet(
			FlightInfoVo mFlightInfo) {
		ShuttleModel model = null;
		if (mFlightInfo != null) {
			model = new ShuttleModel();
			// 如果不带有市和机场字样 强行添加
			if (!mFlightInfo.arrCityName.endsWith("市")) {
				mFlightInfo.arrCityName += "市";
			}
			if (!mFlightInfo.depCityName.endsWith("市")) {
				mFlightInfo.depCityName += "市";
			}
			if (!TextUtils.isEmpty(mFlightInfo.deptportName)) {
				if (!mFlightInfo.deptportName.contains("机场")) {
					mFlightInfo.deptportName += "机场";
				}
			}
			// Without 机场 the suffix is appended and hTerminal is untouched. With it, the text
			// after the two characters of 机场 moves into hTerminal, so 双流机场T2 gives the airport
			// 双流机场 and the terminal T2. When nothing follows 机场, hTerminal keeps its earlier
			// value.
			if (!mFlightInfo.airportName.contains("机场")) {
				mFlightInfo.airportName += "机场";
			} else {
				// 机场名后面的部分作为航站楼
				String end = mFlightInfo.airportName.substring(mFlightInfo.airportName
						.indexOf("机场") + 2);
				if (!TextUtils.isEmpty(end)) {
					mFlightInfo.hTerminal = end;
					// replace removes every occurrence of the trailing text, including any earlier
					// in the name.
					mFlightInfo.airportName = mFlightInfo.airportName.replace(
							end, "");
				}
			}
			// 航站楼
			if (!TextUtils.isEmpty(mFlightInfo.hTerminal)) {
				if (!mFlightInfo.hTerminal.contains("航站楼")) {
					mFlightInfo.hTerminal += "航站楼";
				}
			}
			// This factory never sets flightNo or orgjetquay, so both stay null.
			model.arrCity = mFlightInfo.arrCityName;
			model.depCity = mFlightInfo.depCityName;
			model.arrAirPort = mFlightInfo.airportName;
			model.depAirport = mFlightInfo.deptportName;
			// planDate is the departure and arrDate the arrival for times, dates and milliseconds;
			// both must be non-null.
			model.arrTime = TimeUtils.getFormatTimeStr(
					mFlightInfo.arrDate.getTime(), "HH:mm");
			model.depTime = TimeUtils.getFormatTimeStr(
					mFlightInfo.planDate.getTime(), "HH:mm");
			model.arrDate = DateUtil.dateToStringFormat(mFlightInfo.arrDate,
					"MM月dd日");
			model.depDate = DateUtil.dateToStringFormat(mFlightInfo.planDate,
					"MM月dd日");
			model.dstjetquay = mFlightInfo.hTerminal;
			model.timeStart = mFlightInfo.planDate.getTime();
			model.timeArr = mFlightInfo.arrDate.getTime();
			model.arrCode = mFlightInfo.arrCode;
			model.depCode = mFlightInfo.depCode;

		}
		return model;
	}
	
	/**
	 * 从改签订单实体创建model
	 * 
	 * @param mChangeOrderDetailVo
	 *            改签订单实体
	 */
	public static ShuttleModel createShuttleModelFromREndorse(ChangeOrderDetailVo mChangeOrderDetailVo) {
		ShuttleModel model = null;
		if (mChangeOrderDetailVo != null && mChangeOrderDetailVo.Voyages != null
				&& (!mChangeOrderDetailVo.Voyages.isEmpty())) {
			model = new ShuttleModel();
			// Same suffix and copy steps as createShuttleModelFromOrder, on the first changed
			// voyage only, modified in place.
			MChangeVoyageInfo mVoyage = mChangeOrderDetailVo.Voyages.get(0);
			// 如果不带有市和机场字样 强行添加
			if (!mVoyage.ArrCityCh.endsWith("市")) {
				mVoyage.ArrCityCh += "市";
			}
			if (!mVoyage.DeptCityCh.endsWith("市")) {
				mVoyage.DeptCityCh += "市";
			}
			if (!mVoyage.ArrAirportCh.contains("机场")) {
				mVoyage.ArrAirportCh += "机场";
			}
			if (!mVoyage.DeptAirportCh.contains("机场")) {
				mVoyage.DeptAirportCh += "机场";
			}
			// 航站楼
			if (!"".equals(mVoyage.DstJetquay) && (!mVoyage.DstJetquay.contains("航站楼"))) {
				mVoyage.DstJetquay += "航站楼";
			}
			if (!"".equals(mVoyage.OrgJetquay) && (!mVoyage.OrgJetquay.contains("航站楼"))) {
				mVoyage.OrgJetquay += "航站楼";
			}
			model.flightNo = mVoyage.FlightNo;
			model.arrCity = mVoyage.ArrCityCh;
			model.depCity = mVoyage.DeptCityCh;
			model.arrAirPort = mVoyage.ArrAirportCh;
			model.depAirport = mVoyage.DeptAirportCh;
			model.arrTime = TimeUtils.getFormatTimeStr(mVoyage.ArrTime, "HH:mm");
			model.arrDate = TimeUtils.getFormatTimeStr(mVoyage.ArrTime, "MM月dd日");
			model.depTime = TimeUtils.getFormatTimeStr(mVoyage.DeptTime, "HH:mm");
			model.depDate = TimeUtils.getFormatTimeStr(mVoyage.DeptTime, "MM月dd日");
			model.dstjetquay = mVoyage.DstJetquay;
			model.orgjetquay = mVoyage.OrgJetquay;
			model.timeStart = TimeUtils.setStringToDate(mVoyage.DeptTime, null).getTime();
			model.timeArr = TimeUtils.setStringToDate(mVoyage.ArrTime, null).getTime();
			model.arrCode = mVoyage.ArrAirport;
			model.depCode = mVoyage.DeptAirport;
		}
		return model;
	}

	/**
	 * 判断能否预约接机乘机
	 * 
	 * @param startTime
	 *            起飞时间
	 * @return 能否预约
	 */
	public static boolean setShuttleEnable(long startTime) {
		// The checks run in order, and the first one that matches shows its toast and returns
		// false: more than 3 days ahead, already past, then under 50 minutes ahead.
		boolean isEnable = false;
		// 1000*3600*24*3 is 259,200,000 ms (72 hours), which still fits int arithmetic. A
		// departure 2 hours away is 7,200,000 ms ahead, passes all three checks and returns true.
		if ((startTime - System.currentTimeMillis()) > 1000 * 3600 * 24 * 3) {
			ToastUtils.showMessage("预约接机时间不能超过3天");
		} else if (startTime < System.currentTimeMillis()) {
			ToastUtils.showMessage("该航班已降落");
		} else if ((startTime - System.currentTimeMillis()) < 1000 * 3000) {
			ToastUtils.showMessage("预约接机时间太近");
		} else {
			isEnable = true;
		}
		return isEnable;
	}

	/**
	 * 退票显示接机乘机
	 * 
	 * @param mRefundResponse
	 *            退票响应
	 */
	public static ShuttleModel createShuttleModelFromRefund(
			RefundResponse mRefundResponse) {
		ShuttleModel model = null;
		if (mRefundResponse != null && mRefundResponse.ReverseVoyageInfoBos != null
				&& (!mRefundResponse.ReverseVoyageInfoBos.isEmpty())) {
			model = new ShuttleModel();
			// Same suffix and copy steps as the order and change factories, on the first refunded
			// voyage only, modified in place.
			ReverseVoyageInfoBo mVoyage = mRefundResponse.ReverseVoyageInfoBos.get(0);
			// 如果不带有市和机场字样 强行添加
			if (!mVoyage.ArrCityCh.endsWith("市")) {
				mVoyage.ArrCityCh += "市";
			}
			if (!mVoyage.DeptCityCh.endsWith("市")) {
				mVoyage.DeptCityCh += "市";
			}
			if (!mVoyage.ArrAirportCh.contains("机场")) {
				mVoyage.ArrAirportCh += "机场";
			}
			if (!mVoyage.DeptAirportCh.contains("机场")) {
				mVoyage.DeptAirportCh += "机场";
			}
			// 航站楼
			if (!"".equals(mVoyage.DstJetquay) && (!mVoyage.DstJetquay.contains("航站楼"))) {
				mVoyage.DstJetquay += "航站楼";
			}
			if (!"".equals(mVoyage.OrgJetquay) && (!mVoyage.OrgJetquay.contains("航站楼"))) {
				mVoyage.OrgJetquay += "航站楼";
			}
			model.flightNo = mVoyage.FlightNo;
			model.arrCity = mVoyage.ArrCityCh;
			model.depCity = mVoyage.DeptCityCh;
			model.arrAirPort = mVoyage.ArrAirportCh;
			model.depAirport = mVoyage.DeptAirportCh;
			model.arrTime = TimeUtils.getFormatTimeStr(mVoyage.ArrTime, "HH:mm");
			model.arrDate = TimeUtils.getFormatTimeStr(mVoyage.ArrTime, "MM月dd日");
			model.depTime = TimeUtils.getFormatTimeStr(mVoyage.DeptTime, "HH:mm");
			model.depDate = TimeUtils.getFormatTimeStr(mVoyage.DeptTime, "MM月dd日");
			model.dstjetquay = mVoyage.DstJetquay;
			model.orgjetquay = mVoyage.OrgJetquay;
			model.timeStart = TimeUtils.setStringToDate(mVoyage.DeptTime, null).getTime();
			model.timeArr = TimeUtils.setStringToDate(mVoyage.ArrTime, null).getTime();
			model.arrCode = mVoyage.ArrAirport;
			model.depCode = mVoyage.DeptAirport;
		}
		return model;
	}
}
