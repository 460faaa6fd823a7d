/*
 * Holds one flight leg's places, display dates and times, terminals, airport codes and
 * epoch-millisecond times, used to book an airport pickup. Five static factories each build a
 * model from one source: an order detail, a flight info, a flight vo, a change order or a refund
 * response. Each factory first appends a missing 市, 机场 or 航站楼 suffix to the source's own name
 * fields and then copies them, so the source object is changed as a side effect. setShuttleEnable
 * is a separate check on a target time against the allowed booking window, and it shows a toast
 * whenever it refuses.
 */
package com.lanvedor.model;

import android.text.TextUtils;

import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.business.response.model.ChangeOrderDetailVo;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.MChangeVoyageInfo;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.business.response.model.RefundResponse;
import com.lanvedor.business.response.model.ReverseVoyageInfoBo;
import com.lanvedor.business.response.model.VoyageInfoBo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;

public class ShuttleModel implements Serializable {
	public String flightNo;
	public String depCity;
	public String depAirport;
	public String arrCity;
	public String arrAirPort;
	/**
	 * Four of the five factories format these with HH:mm and MM月dd日; the flight-info factory trims
	 * the source strings instead.
	 */
	public String depTime;
	public String arrTime;
	public String depDate;
	public String arrDate;
	public String depCode;
	public String orgjetquay;  //起飞航站楼，当前航班出发航站楼
	public String dstjetquay;  //降落航站楼，当前航班到达航站楼
	/**
	 * Holds epoch milliseconds taken from the same source value as depTime and depDate, so the
	 * display strings and this number agree.
	 */
	public long timeStart;     //开始时间
	public long timeArr;       //到达时间
	/**
	 * arrCode and depCode take the source's airport code fields, not the Chinese names.
	 */
	public String arrCode;

	/**
	 * None of the factories in this class sets this field, so it stays null until a caller assigns
	 * it.
	 */
	public PoiAddressModel poiAddressModel;
	/**
	 * Returns true only when time, in epoch milliseconds, is at least 50 minutes and at most 3
	 * days ahead of now; each rejected case shows its own toast. Example: time = now + 30 minutes
	 * is not over 259,200,000 ms ahead and is not in the past, but it is under 3,000,000 ms, so
	 * the too-close toast appears and false is returned.
	 */
	public static  boolean setShuttleEnable(long time){
		// 3*24*60*60*1000 is 259,200,000, which fits in an int, so the product does not overflow
		// before it is widened to long.
		if(time - System.currentTimeMillis() > (3* 24 * 60 * 60 * 1000) ) {
			ToastUtils.showMessage("预约接机时间不能超过3天");
			return false;
		}
		else if(time < System.currentTimeMillis()){
			ToastUtils.showMessage("该航班已降落");
			return false;
		}
		//预约接机时间太近
		else if(time - System.currentTimeMillis() < (50 * 60 * 1000) ) {
			ToastUtils.showMessage("预约接机时间太近");
			return false;
		}
		return true;
	}

	/**
	 * Returns null when the order or its voyage list is null or empty. Otherwise it builds the
	 * model from the first voyage only and changes that voyage's name fields in place.
	 */
	public static ShuttleModel createShuttleModelFromOrder(OrderDetailBean mOrderInfo) {
		ShuttleModel shuttleModel = null;
		if (mOrderInfo == null || (mOrderInfo.mVoyageInfoBos == null || mOrderInfo.mVoyageInfoBos.isEmpty())) {
			return shuttleModel;
		}
		shuttleModel = new ShuttleModel();
		//这边只取第一条航段信息
		VoyageInfoBo voyageInfo = mOrderInfo.mVoyageInfoBos.get(0);

		// Because of these checks, a second call on the same voyage adds nothing: cities are
		// tested with endsWith, while airports and terminals are tested with contains.
		if (!voyageInfo.arrcitych.endsWith("市")) {
			voyageInfo.arrcitych += "市";
		}
		if (!voyageInfo.deptcitych.endsWith("市")) {
			voyageInfo.deptcitych += "市";
		}
		if (!voyageInfo.arrairportch.contains("机场")) {
			voyageInfo.arrairportch += "机场";
		}
		if (!voyageInfo.deptairportch.contains("机场")) {
			voyageInfo.deptairportch += "机场";
		}
		// Only a non-empty terminal gets the 航站楼 suffix, so an empty one stays empty instead of
		// becoming the bare suffix.
		if(!"".equals(voyageInfo.dstjetquay))
		{
			if (!voyageInfo.dstjetquay.contains("航站楼")) {
				voyageInfo.dstjetquay += "航站楼";
			}
		}

		if(!"".equals(voyageInfo.orgjetquay))
		{
			if (!voyageInfo.orgjetquay.contains("航站楼")) {
				voyageInfo.orgjetquay += "航站楼";
			}
		}

		shuttleModel.flightNo = voyageInfo.flightno;
		shuttleModel.arrCity = voyageInfo.arrcitych;
		shuttleModel.depCity = voyageInfo.deptcitych;
		shuttleModel.arrAirPort = voyageInfo.arrairportch;
		shuttleModel.depAirport = voyageInfo.deptairportch;
		// The time and date display strings are both formatted from one source value, so they
		// always describe the same instant.
		shuttleModel.arrTime =  TimeUtils.getFormatTimeStr(voyageInfo.arrtime,"HH:mm");
		shuttleModel.arrDate = TimeUtils.getFormatTimeStr(voyageInfo.arrtime,"MM月dd日");
		shuttleModel.depTime = TimeUtils.getFormatTimeStr(voyageInfo.depttime,"HH:mm");
		shuttleModel.depDate = TimeUtils.getFormatTimeStr(voyageInfo.depttime,"MM月dd日");

		shuttleModel.dstjetquay = voyageInfo.dstjetquay;
		shuttleModel.orgjetquay = voyageInfo.orgjetquay;

		// The same strings are parsed with setStringToDate(..., null), and getTime gives the epoch
		// milliseconds that setShuttleEnable compares against now.
		shuttleModel.timeStart= TimeUtils.setStringToDate(voyageInfo.depttime,null).getTime();
		shuttleModel.timeArr= TimeUtils.setStringToDate(voyageInfo.arrtime,null).getTime();
		shuttleModel.arrCode =voyageInfo.arrairport;
		shuttleModel.depCode=voyageInfo.deptairport;
		return shuttleModel;
	}

	/**
	 * create ShuttleModelFromFlight data
	 *
	 * @param mFlightInfo 航班信息
	 */
	public static ShuttleModel createShuttleModelFromFlight(FlightInfo mFlightInfo) {
		// Returns null for a null flight; otherwise it fills every field from this single
		// FlightInfo.
		ShuttleModel shuttleModel = null;
		if (mFlightInfo != null) {
			shuttleModel = new ShuttleModel();

			if (!mFlightInfo.DstCityDescribe.endsWith("市")) {
				mFlightInfo.DstCityDescribe += "市";
			}
			if (!mFlightInfo.OrgCityDescribe.endsWith("市")) {
				mFlightInfo.OrgCityDescribe += "市";
			}
			if (!mFlightInfo.DstAirPortDescribe.contains("机场")) {
				mFlightInfo.DstAirPortDescribe += "机场";
			}
			if (!mFlightInfo.OrgAirPortDescribe.contains("机场")) {
				mFlightInfo.OrgAirPortDescribe += "机场";
			}
			if (!mFlightInfo.OrgJetquay.contains("航站楼")) {
				mFlightInfo.OrgJetquay += "航站楼";
			}
			if (!mFlightInfo.DstJetquay.contains("航站楼")) {
				mFlightInfo.DstJetquay += "航站楼";
			}

			shuttleModel.flightNo = mFlightInfo.FlightNo;
			shuttleModel.arrCity = mFlightInfo.DstCityDescribe;
			shuttleModel.depCity = mFlightInfo.OrgCityDescribe;
			shuttleModel.arrAirPort = mFlightInfo.DstAirPortDescribe;
			shuttleModel.depAirport = mFlightInfo.OrgAirPortDescribe;
			// Drops the last three characters, so 14:35:00 becomes 14:35; the source time is
			// therefore expected to end in a :ss part.
			shuttleModel.arrTime = mFlightInfo.ArrTime.substring(0, mFlightInfo.ArrTime.length() - 3);
			shuttleModel.depTime = mFlightInfo.DepTime.substring(0, mFlightInfo.DepTime.length() - 3);

			// Takes the last five characters, the MM-dd tail of the date string, and the next
			// lines turn the dash into 月 and append 日 to give MM月dd日.
			String arrDate = mFlightInfo.ArrDate.substring(mFlightInfo.ArrDate.length() - 5, mFlightInfo.ArrDate.length());
			String depDate = mFlightInfo.DepDate.substring(mFlightInfo.DepDate.length() - 5, mFlightInfo.DepDate.length());
			shuttleModel.arrDate= arrDate.replace("-","月")+"日";
			shuttleModel.depDate = depDate.replace("-","月")+"日";

			shuttleModel.dstjetquay = mFlightInfo.DstJetquay;
			shuttleModel.orgjetquay = mFlightInfo.OrgJetquay;

			// Date and time are joined with a space before parsing, and the untrimmed source
			// strings are used rather than the shortened display values.
			shuttleModel.timeStart= TimeUtils.setStringToDate(mFlightInfo.DepDate + " " + mFlightInfo.DepTime,null).getTime();
			shuttleModel.timeArr= TimeUtils.setStringToDate(mFlightInfo.ArrDate + " " + mFlightInfo.ArrTime,null).getTime();
			shuttleModel.arrCode =mFlightInfo.DstAirPort;
			shuttleModel.depCode = mFlightInfo.OrgAirPort;

		}

		return shuttleModel;
	}

	/**
	 * createShuttleModelFromNet
	 *
	 * @param flightInfo 机票信息
	 */
	public static ShuttleModel createShuttleModelFromNet(FlightInfoVo flightInfo) {
		ShuttleModel shuttleModel = null;
		// Returns null for null input. The arrDate and planDate Date objects feed both the display
		// strings and the epoch times.
		if (flightInfo != null) {
			shuttleModel = new ShuttleModel();
			if (!flightInfo.arrCityName.endsWith("市")) {
				flightInfo.arrCityName += "市";
			}
			if (!flightInfo.depCityName.endsWith("市")) {
				flightInfo.depCityName += "市";
			}
			// An empty departure airport name is skipped and stays empty.
			if (!TextUtils.isEmpty(flightInfo.deptportName)) {
				if (!flightInfo.deptportName.contains("机场")) {
					flightInfo.deptportName += "机场";
				}
			}
			// If the arrival name lacks 机场, it only gets the suffix. If it already has 机场, any
			// text after the first 机场 is split off as the terminal.
			if (!flightInfo.airportName.contains("机场")) {
				flightInfo.airportName += "机场";
			} else {
				// Example: XX机场T3 gives terminal T3 and a name of XX机场; the following step then
				// turns hTerminal into T3航站楼. replace removes every occurrence of the terminal
				// text, not only the trailing one.
				String terminal = flightInfo.airportName.substring(flightInfo.airportName.indexOf("机场") + "机场".length());
				if (!TextUtils.isEmpty(terminal)) {
					flightInfo.hTerminal = terminal;
					flightInfo.airportName = flightInfo.airportName.replace(terminal, "");
				}
			}

			// An hTerminal that the source already supplied is suffixed here as well whenever it
			// lacks 航站楼.
			if (!TextUtils.isEmpty(flightInfo.hTerminal) && !flightInfo.hTerminal.contains("航站楼")) {
				flightInfo.hTerminal += "航站楼";
			}

			shuttleModel.arrCity = flightInfo.arrCityName;
			shuttleModel.depCity = flightInfo.depCityName;
			shuttleModel.arrAirPort = flightInfo.airportName;
			shuttleModel.depAirport = flightInfo.deptportName;
			// Arrival values come from arrDate and departure values from planDate; the same two
			// Dates give timeStart and timeArr below.
			shuttleModel.arrTime =  TimeUtils.getFormatTimeStr(flightInfo.arrDate.getTime(),"HH:mm");
			shuttleModel.depTime = TimeUtils.getFormatTimeStr(flightInfo.planDate.getTime(),"HH:mm");

			shuttleModel.arrDate= DateUtil.dateToStringFormat(flightInfo.arrDate, "MM月dd日");
			shuttleModel.depDate = DateUtil.dateToStringFormat(flightInfo.planDate, "MM月dd日");
			// Only the arrival terminal is filled; flightNo and orgjetquay are never set on this
			// path and stay null.
			shuttleModel.dstjetquay = flightInfo.hTerminal;
			shuttleModel.timeStart= flightInfo.planDate.getTime();
			shuttleModel.timeArr= flightInfo.arrDate.getTime();
			shuttleModel.arrCode =flightInfo.arrCode;
			shuttleModel.depCode = flightInfo.depCode;
		}
		return shuttleModel;
	}

	/**
	 * 改签数据转换
     */
	public static ShuttleModel createShuttleModelFromREndorse(ChangeOrderDetailVo mChangeOrderDetailVo) {
		ShuttleModel shuttleModel = null;
		// Follows the same steps as the order factory, applied to a change order: it returns null
		// for a null order or empty Voyages, and otherwise uses the first voyage and changes it in
		// place.
		if (mChangeOrderDetailVo == null || (mChangeOrderDetailVo.Voyages == null || mChangeOrderDetailVo.Voyages.isEmpty())) {
			return shuttleModel;
		}
		shuttleModel = new ShuttleModel();
		//这边只取第一条航段信息
		MChangeVoyageInfo voyageInfo = mChangeOrderDetailVo.Voyages.get(0);

		if (!voyageInfo.ArrCityCh.endsWith("市")) {
			voyageInfo.ArrCityCh += "市";
		}
		if (!voyageInfo.DeptCityCh.endsWith("市")) {
			voyageInfo.DeptCityCh += "市";
		}
		if (!voyageInfo.ArrAirportCh.contains("机场")) {
			voyageInfo.ArrAirportCh += "机场";
		}
		if (!voyageInfo.DeptAirportCh.contains("机场")) {
			voyageInfo.DeptAirportCh += "机场";
		}
		if(!"".equals(voyageInfo.DstJetquay))
		{
			if (!voyageInfo.DstJetquay.contains("航站楼")) {
				voyageInfo.DstJetquay += "航站楼";
			}
		}

		if(!"".equals(voyageInfo.OrgJetquay))
		{
			if (!voyageInfo.OrgJetquay.contains("航站楼")) {
				voyageInfo.OrgJetquay += "航站楼";
			}
		}

		shuttleModel.flightNo = voyageInfo.FlightNo;
		shuttleModel.arrCity = voyageInfo.ArrCityCh;
		shuttleModel.depCity = voyageInfo.DeptCityCh;
		shuttleModel.arrAirPort = voyageInfo.ArrAirportCh;
		shuttleModel.depAirport = voyageInfo.DeptAirportCh;
		shuttleModel.arrTime =  TimeUtils.getFormatTimeStr(voyageInfo.ArrTime,"HH:mm");
		shuttleModel.arrDate = TimeUtils.getFormatTimeStr(voyageInfo.ArrTime,"MM月dd日");
		shuttleModel.depTime = TimeUtils.getFormatTimeStr(voyageInfo.DeptTime,"HH:mm");
		shuttleModel.depDate = TimeUtils.getFormatTimeStr(voyageInfo.DeptTime,"MM月dd日");

		shuttleModel.dstjetquay = voyageInfo.DstJetquay;
		shuttleModel.orgjetquay = voyageInfo.OrgJetquay;

		shuttleModel.timeStart= TimeUtils.setStringToDate(voyageInfo.DeptTime,null).getTime();
		shuttleModel.timeArr= TimeUtils.setStringToDate(voyageInfo.ArrTime,null).getTime();
		shuttleModel.arrCode =voyageInfo.ArrAirport;
		shuttleModel.depCode=voyageInfo.DeptAirport;
		return shuttleModel;
	}

	/**
	 * 退票数据转换
     */
	public static ShuttleModel createShuttleModelFromRefund(RefundResponse mRefundResponse) {
		ShuttleModel shuttleModel = null;
		// Follows the same steps as the change-order factory, applied to the first reverse voyage
		// of a refund response; it returns null when there is none.
		if (mRefundResponse == null || (mRefundResponse.ReverseVoyageInfoBos == null || mRefundResponse.ReverseVoyageInfoBos.isEmpty())) {
			return shuttleModel;
		}
		shuttleModel = new ShuttleModel();
		//这边只取第一条航段信息
		ReverseVoyageInfoBo voyageInfo = mRefundResponse.ReverseVoyageInfoBos.get(0);

		if (!voyageInfo.ArrCityCh.endsWith("市")) {
			voyageInfo.ArrCityCh += "市";
		}
		if (!voyageInfo.DeptCityCh.endsWith("市")) {
			voyageInfo.DeptCityCh += "市";
		}
		if (!voyageInfo.ArrAirportCh.contains("机场")) {
			voyageInfo.ArrAirportCh += "机场";
		}
		if (!voyageInfo.DeptAirportCh.contains("机场")) {
			voyageInfo.DeptAirportCh += "机场";
		}
		if(!"".equals(voyageInfo.DstJetquay))
		{
			if (!voyageInfo.DstJetquay.contains("航站楼")) {
				voyageInfo.DstJetquay += "航站楼";
			}
		}

		if(!"".equals(voyageInfo.OrgJetquay))
		{
			if (!voyageInfo.OrgJetquay.contains("航站楼")) {
				voyageInfo.OrgJetquay += "航站楼";
			}
		}

		shuttleModel.flightNo = voyageInfo.FlightNo;
		shuttleModel.arrCity = voyageInfo.ArrCityCh;
		shuttleModel.depCity = voyageInfo.DeptCityCh;
		shuttleModel.arrAirPort = voyageInfo.ArrAirportCh;
		shuttleModel.depAirport = voyageInfo.DeptAirportCh;
		shuttleModel.arrTime =  TimeUtils.getFormatTimeStr(voyageInfo.ArrTime,"HH:mm");
		shuttleModel.arrDate = TimeUtils.getFormatTimeStr(voyageInfo.ArrTime,"MM月dd日");
		shuttleModel.depTime = TimeUtils.getFormatTimeStr(voyageInfo.DeptTime,"HH:mm");
		shuttleModel.depDate = TimeUtils.getFormatTimeStr(voyageInfo.DeptTime,"MM月dd日");

		shuttleModel.dstjetquay = voyageInfo.DstJetquay;
		shuttleModel.orgjetquay = voyageInfo.OrgJetquay;

		shuttleModel.timeStart= TimeUtils.setStringToDate(voyageInfo.DeptTime,null).getTime();
		shuttleModel.timeArr= TimeUtils.setStringToDate(voyageInfo.ArrTime,null).getTime();
		shuttleModel.arrCode =voyageInfo.ArrAirport;
		shuttleModel.depCode=voyageInfo.DeptAirport;
		return shuttleModel;
	}
}
