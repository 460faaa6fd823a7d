/*
 * Static helpers for flight data. They turn two departure and arrival timestamp strings into an
 * "Nh Mmin" duration. They compute a service fee from a fee rule, a cabin's sale price, fuel and
 * tax, and a passenger count, using preciseThreeIsZero to choose the rounding mode. They also put
 * text on the system clipboard and copy fields between matching staff and ticket model classes.
 * The methods share no state and can be called in any order.
 */
package com.na517.flight.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.na517.flight.data.req.StaffTMCInfo;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.ProductInfoVo;
import com.na517.flight.data.res.TicketInfoBos;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.tools.common.util.TimeUtils;

import java.math.BigDecimal;

public class FlightUtils {

	public static String calculateFlightSpendTime(FlightInfo flightInfo) {
		// A null flight gives an empty string rather than a duration.
		if (flightInfo == null) {
			return "";
		}
		return calculateFlightSpendTime(flightInfo.getDepTime(), flightInfo.getArrTime());
	}

	public static String calculateFlightSpendTime(String depDate, String ArrDate) {
		// Both strings must follow the yyyy-MM-dd HH:mm:ss pattern, and the difference below is in
		// milliseconds.
		long depTimeLong = TimeUtils.getLongTimeFromString(depDate, "yyyy-MM-dd HH:mm:ss");
		long arrTimeLong = TimeUtils.getLongTimeFromString(ArrDate, "yyyy-MM-dd HH:mm:ss");
		long diff = arrTimeLong - depTimeLong;
		long day = diff / 86400000;
		// Example: a flight of 26 hours 30 minutes has a diff of 95,400,000 ms, so day = 1 and
		// hour = 9,000,000 / 3,600,000 = 2, which is then raised to 26. min = 1,800,000 / 60,000 =
		// 30, giving "26h 30min". Seconds are dropped.
		long hour = diff % 86400000 / 3600000;
		if (day > 0) {
			// 整天数折算为小时
			hour += 24 * day;
		}
		long min = diff % 86400000 % 3600000 / 60000;
		return hour + "h " + min + "min";
	}

	/**
	 * Returns the fee for all passengers together. ChargeType 1 with CountType 1 returns the fixed
	 * Value once, while any other ChargeType with CountType 1 multiplies Value by the passenger
	 * count. CountType 2 in either branch applies Value as a rate to (sale price + fuel + tax)
	 * times passengers. A null rule or any other CountType gives 0.0.
	 */
	public static double getServiceFeeLocal(GetServiceFeeResult serviceFeeRule, CabinInfoVo mCabinInfoVo, int mPassengerSize, BigDecimal adultFuelFee, BigDecimal adultTax) {
		double ret = 0.0;
		// Any exception raised inside, for example from a null cabin, policy, sale price, fuel or
		// tax value, is caught and turns the result into 0.0.
		try {
			if (serviceFeeRule != null) {// 服务费规则
				if (serviceFeeRule.ChargeType == 1) {
					if (serviceFeeRule.CountType == 2) {
						// 服务费计算方式--价格百分比
						ProductInfoVo productInfoVo = mCabinInfoVo.getPolicyInfo();
						// 价格为票面价+燃油费+税费
						double tempprice = (productInfoVo.SalePrice.doubleValue() + adultFuelFee.doubleValue() + adultTax.doubleValue()) * mPassengerSize;
						// new BigDecimal(double) keeps the exact binary value of the product, so
						// the rounding below works on that exact value.
						BigDecimal bigResult = new BigDecimal(serviceFeeRule.Value.doubleValue() * tempprice);
						int scale = BigDecimal.ROUND_UP;
						// Rounds to two places upward unless the third decimal is 0, in which case
						// half-up is used. Example: a 0.02 rate on a 123.45 total gives 2.469,
						// whose third digit is 9, so ROUND_UP yields 2.47. A value of 2.4601 has
						// third digit 0, so half-up yields 2.46 instead of the 2.47 that ROUND_UP
						// would give.
						if (preciseThreeIsZero(bigResult.doubleValue())) {
							scale = BigDecimal.ROUND_HALF_UP;
						}
						bigResult = bigResult.setScale(2, scale);
						ret = bigResult.doubleValue();
					} else if (serviceFeeRule.CountType == 1) {
						// 服务费计算方式--固定费用
						ret = serviceFeeRule.Value.doubleValue();
					}
				} else {
					if (serviceFeeRule.CountType == 2) {
						// 服务费计算方式--价格百分比
						ProductInfoVo productInfoVo = mCabinInfoVo.getPolicyInfo();
						double tempprice = productInfoVo.SalePrice.doubleValue() + adultFuelFee.doubleValue() + adultTax.doubleValue();
						// Same result as the percentage case above; here the passenger count
						// multiplies the rate product instead of the price sum.
						BigDecimal bigResult = new BigDecimal(serviceFeeRule.Value.doubleValue() * tempprice * mPassengerSize);
						int scale = BigDecimal.ROUND_UP;
						if (preciseThreeIsZero(bigResult.doubleValue())) {
							scale = BigDecimal.ROUND_HALF_UP;
						}
						bigResult = bigResult.setScale(2, scale);
						ret = bigResult.doubleValue();
					} else if (serviceFeeRule.CountType == 1) {
						// 服务费计算方式--固定费用，按人数计
						ret = (serviceFeeRule.Value.doubleValue() * mPassengerSize);
					}
				}
			}
		} catch (Exception e) {
			ret = 0.0;
		}
		return ret;
	}

	// 验证小数点后第三位是否为0
	public static boolean preciseThreeIsZero(double data) {
		// Scales by 1000, truncates toward zero and tests the last digit, so later decimals are
		// ignored. For example, 2.469 becomes 2469 with remainder 9 and returns false, while
		// 2.4601 becomes 2460 and returns true.
		long num2 = (long) (data * 1000);
		return num2 % 10 == 0;
	}

	public static void copyToClipboard(Context context, String content) {
		Object service = context.getSystemService(Context.CLIPBOARD_SERVICE);
		// When the service is absent or is not a ClipboardManager, nothing is copied and no error
		// is raised.
		if (service instanceof ClipboardManager) {
			ClipboardManager cmb = (ClipboardManager) service;
			// The clip label is an empty string; only the text content is set.
			ClipData clip = ClipData.newPlainText("", content);
			cmb.setPrimaryClip(clip);
		}
	}

	/**
	 * Copies sixteen staff fields in place from the com.na517.selectpassenger.model type into the
	 * flight request type. Both arguments must be non-null, and the target's other fields are left
	 * as they were.
	 */
	public static void convertStaffTMCInfo(StaffTMCInfo flightStaffTMCInfo, com.na517.selectpassenger.model.StaffTMCInfo commonStaffTMCInfo) {
		flightStaffTMCInfo.StaffID = commonStaffTMCInfo.StaffID;
		flightStaffTMCInfo.StaffName = commonStaffTMCInfo.StaffName;
		flightStaffTMCInfo.UserNo = commonStaffTMCInfo.UserNo;
		flightStaffTMCInfo.SuperDepartmentID = commonStaffTMCInfo.SuperDepartmentID;
		flightStaffTMCInfo.SuperDepartmentName = commonStaffTMCInfo.SuperDepartmentName;
		flightStaffTMCInfo.DepartmentID = commonStaffTMCInfo.DepartmentID;
		flightStaffTMCInfo.DepartmentName = commonStaffTMCInfo.DepartmentName;
		flightStaffTMCInfo.CompanyID = commonStaffTMCInfo.CompanyID;
		flightStaffTMCInfo.CompanyName = commonStaffTMCInfo.CompanyName;
		flightStaffTMCInfo.TMCID = commonStaffTMCInfo.TMCID;
		flightStaffTMCInfo.TMCName = commonStaffTMCInfo.TMCName;
		flightStaffTMCInfo.PositionID = commonStaffTMCInfo.PositionID;
		flightStaffTMCInfo.PositionName = commonStaffTMCInfo.PositionName;
		flightStaffTMCInfo.IdentityCardType = commonStaffTMCInfo.IdentityCardType;
		flightStaffTMCInfo.IdentityCardNO = commonStaffTMCInfo.IdentityCardNO;
		flightStaffTMCInfo.PhoneNum = commonStaffTMCInfo.PhoneNum;
	}

	public static TicketInfoBos convertTicketInfoBos(TicketInfoNewBos ticketInfo) {
		// Builds a new object by plain assignment of each listed field, so object-typed fields end
		// up shared rather than duplicated. convertTicketInfoBos2 does the reverse over the same
		// fields, so a field added to both classes must be added to both methods to survive a
		// round trip.
		TicketInfoBos ticketInfoBos = new TicketInfoBos();
		ticketInfoBos.ApplyOrderID = ticketInfo.ApplyOrderID;
		ticketInfoBos.orderid = ticketInfo.orderid;
		ticketInfoBos.ticketno = ticketInfo.ticketno;
		ticketInfoBos.isoverstandard = ticketInfo.isoverstandard;
		ticketInfoBos.ControlType = ticketInfo.ControlType;
		ticketInfoBos.overbookingreason = ticketInfo.overbookingreason;
		ticketInfoBos.standardId = ticketInfo.standardId;

		ticketInfoBos.tmcno = ticketInfo.tmcno;
		ticketInfoBos.tmcname = ticketInfo.tmcname;
		ticketInfoBos.deptno = ticketInfo.deptno;
		ticketInfoBos.deptname = ticketInfo.deptname;
		ticketInfoBos.corpno = ticketInfo.corpno;
		ticketInfoBos.corpname = ticketInfo.corpname;
		ticketInfoBos.userno = ticketInfo.userno;
		ticketInfoBos.username = ticketInfo.username;

		ticketInfoBos.passengerindex = ticketInfo.passengerindex;
		ticketInfoBos.passengertype = ticketInfo.passengertype;
		ticketInfoBos.passengertypename = ticketInfo.passengertypename;
		ticketInfoBos.identity = ticketInfo.identity;
		ticketInfoBos.cardtype = ticketInfo.cardtype;
		ticketInfoBos.cardtypename = ticketInfo.cardtypename;
		ticketInfoBos.cardno = ticketInfo.cardno;
		ticketInfoBos.birthday = ticketInfo.birthday;

		ticketInfoBos.sellsalesprice = ticketInfo.sellsalesprice;
		ticketInfoBos.selloilrax = ticketInfo.selloilrax;
		ticketInfoBos.sellairrax = ticketInfo.sellairrax;
		ticketInfoBos.totalmoney = ticketInfo.totalmoney;
		ticketInfoBos.ticketprice = ticketInfo.ticketprice;
		ticketInfoBos.IsSeniorExecutive = ticketInfo.IsSeniorExecutive;
		ticketInfoBos.StaffNo = ticketInfo.StaffNo;
		ticketInfoBos.taxFee = ticketInfo.taxFee;
		ticketInfoBos.CivilServantAuthenTypeID = ticketInfo.CivilServantAuthenTypeID;
		ticketInfoBos.CardBankID = ticketInfo.CardBankID;
		ticketInfoBos.CardBankName = ticketInfo.CardBankName;
		ticketInfoBos.BudgetUnitName = ticketInfo.BudgetUnitName;
		ticketInfoBos.PositionID = ticketInfo.PositionID;
		ticketInfoBos.overStandardDetail = ticketInfo.overStandardDetail;
		return ticketInfoBos;
	}

	public static TicketInfoNewBos convertTicketInfoBos2(TicketInfoBos ticketInfos) {
		// Reverse of convertTicketInfoBos; the two field lists must be kept in step.
		TicketInfoNewBos ticketInfoNewBos = new TicketInfoNewBos();
		ticketInfoNewBos.ApplyOrderID = ticketInfos.ApplyOrderID;
		ticketInfoNewBos.orderid = ticketInfos.orderid;
		ticketInfoNewBos.ticketno = ticketInfos.ticketno;
		ticketInfoNewBos.isoverstandard = ticketInfos.isoverstandard;
		ticketInfoNewBos.ControlType = ticketInfos.ControlType;
		ticketInfoNewBos.overbookingreason = ticketInfos.overbookingreason;
		ticketInfoNewBos.standardId = ticketInfos.standardId;

		ticketInfoNewBos.tmcno = ticketInfos.tmcno;
		ticketInfoNewBos.tmcname = ticketInfos.tmcname;
		ticketInfoNewBos.deptno = ticketInfos.deptno;
		ticketInfoNewBos.deptname = ticketInfos.deptname;
		ticketInfoNewBos.corpno = ticketInfos.corpno;
		ticketInfoNewBos.corpname = ticketInfos.corpname;
		ticketInfoNewBos.userno = ticketInfos.userno;
		ticketInfoNewBos.username = ticketInfos.username;

		ticketInfoNewBos.passengerindex = ticketInfos.passengerindex;
		ticketInfoNewBos.passengertype = ticketInfos.passengertype;
		ticketInfoNewBos.passengertypename = ticketInfos.passengertypename;
		ticketInfoNewBos.identity = ticketInfos.identity;
		ticketInfoNewBos.cardtype = ticketInfos.cardtype;
		ticketInfoNewBos.cardtypename = ticketInfos.cardtypename;
		ticketInfoNewBos.cardno = ticketInfos.cardno;
		ticketInfoNewBos.birthday = ticketInfos.birthday;

		ticketInfoNewBos.sellsalesprice = ticketInfos.sellsalesprice;
		ticketInfoNewBos.selloilrax = ticketInfos.selloilrax;
		ticketInfoNewBos.sellairrax = ticketInfos.sellairrax;
		ticketInfoNewBos.totalmoney = ticketInfos.totalmoney;
		ticketInfoNewBos.ticketprice = ticketInfos.ticketprice;
		ticketInfoNewBos.IsSeniorExecutive = ticketInfos.IsSeniorExecutive;
		ticketInfoNewBos.StaffNo = ticketInfos.StaffNo;
		ticketInfoNewBos.taxFee = ticketInfos.taxFee;
		ticketInfoNewBos.CivilServantAuthenTypeID = ticketInfos.CivilServantAuthenTypeID;
		ticketInfoNewBos.CardBankID = ticketInfos.CardBankID;
		ticketInfoNewBos.CardBankName = ticketInfos.CardBankName;
		ticketInfoNewBos.BudgetUnitName = ticketInfos.BudgetUnitName;
		ticketInfoNewBos.PositionID = ticketInfos.PositionID;
		ticketInfoNewBos.overStandardDetail = ticketInfos.overStandardDetail;
		return ticketInfoNewBos;
	}

}
