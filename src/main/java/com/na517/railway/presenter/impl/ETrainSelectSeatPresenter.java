/*
 * Drives a seat-selection screen for one train: it fetches train details for a departure day,
 * moves that day by one or to a calendar pick, decides whether an order for a changed departure
 * may be created, and turns checked passengers and insurance records into shared passenger and
 * insurance models. Date handling follows the train list presenter, with mCurDate set from each
 * request's DepDate and required before the day-stepping methods run. Outcomes of fetches and
 * checks go to the view; only the date strings and the two converted lists are returned.
 */
package com.na517.railway.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.na517.R;
import com.na517.publiccomponent.calendar.model.EnterCalendarParam;
import com.na517.railway.business.request.model.TrainDetailQueryRequest;
import com.na517.railway.business.response.model.InsuranceProductInfo;
import com.na517.railway.business.response.model.MInsuranceCompanyInfo;
import com.na517.railway.business.response.model.MProductPremiumLimit;
import com.na517.railway.business.response.model.train.InsureInfo;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.business.response.model.train.TrainDetail;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.data.RailwayDataManager;
import com.na517.railway.presenter.ETrainSelectSeatContract;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.DateUtil;
import com.tools.common.util.TimeUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ETrainSelectSeatPresenter extends AbstractPresenter<ETrainSelectSeatContract.View> implements ETrainSelectSeatContract.Presenter {
    RailwayDataManager mDataManager;
    /**
     * Departure day of the shown train at local midnight, taken from each request's DepDate;
     * preDayOperator and afterDayOperator move it and need it set first.
     */
    private Date mCurDate;
    private final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public ETrainSelectSeatPresenter() {
        mDataManager = RailwayDataManager.getInstance();
    }

    @Override
    public void getTrainDetailDataFormNet(TrainDetailQueryRequest dataParams) {
        // An unparseable DepDate leaves mCurDate unchanged while the detail request still goes
        // out.
        try {
            mCurDate = mSimpleDateFormat.parse(dataParams.DepDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        view.notifyShowLoading(true);
        mDataManager.getTrainDetailDataFormNet(dataParams, new TrainOrderDataResponse<TrainDetail>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(TrainDetail obj) {
                // Unlike the list presenter, the detail goes to the view without any seat labels
                // being computed.
                view.showTrainDetailData(obj);
            }

            @Override
            public void onError(String error) {
                view.notifyShowError(true);
            }
        });
    }

    @Override
    public String convertDateAndShow(String beginDateStr) {
        String[] dateStrArray;
        String returnDate = "";
        if (TextUtils.isEmpty(beginDateStr)) {
            return returnDate;
        } else {
            dateStrArray = beginDateStr.split("-");
        }
        if (dateStrArray.length < 3) {
            return returnDate;
        }
        // The length check pads only one-character parts, so 03 or 12 pass through unchanged.
        if (dateStrArray[1].length() == 1 && Integer.valueOf(dateStrArray[1]) < 10) {
            dateStrArray[1] = "0" + dateStrArray[1];
        }
        if (dateStrArray[2].length() == 1 && Integer.valueOf(dateStrArray[2]) < 10) {
            dateStrArray[2] = "0" + dateStrArray[2];
        }
        returnDate = dateStrArray[1] + "月" + dateStrArray[2] + "日" + " " + dateToWeek(beginDateStr);
        return returnDate;
    }

    @Override
    public String dateToWeek(String dateStr) {
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = mSimpleDateFormat.parse(dateStr);
            calendar.setTime(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TimeUtils.getFormatTimeStr(calendar);
    }

    @Override
    public void preDayOperator(TrainDetailQueryRequest queryRequest) {
        Calendar calendar = Calendar.getInstance();
        // Backward steps stop at today: the shown midnight must not be earlier than now, so a
        // shown day of tomorrow steps to today and a shown day of today shows the toast.
        if (mCurDate.compareTo(new Date()) >= 0) {

            calendar.setTime(mCurDate);
            int days = calendar.get(Calendar.DATE);
            calendar.set(Calendar.DATE, days - 1);
            mCurDate = calendar.getTime();
            String dateStr = mSimpleDateFormat.format(mCurDate);
            // The formatter pads month and day, so split gives the year, a two-digit month and a
            // two-digit day.
            String[] dateStrArray = dateStr.split("-");
            view.setCenterDayText(dateStrArray[1] + "月" + dateStrArray[2] + "日" + " " + dateToWeek(dateStr));
            // Writes the new day into the caller's request; the refetch then re-reads it into
            // mCurDate.
            queryRequest.DepDate = dateStr;
            getTrainDetailDataFormNet(queryRequest);

        } else {
            view.showToast("当前时间已是最新!");
        }
    }

    @Override
    public void afterDayOperator(TrainDetailQueryRequest queryRequest) {
        Calendar c2 = Calendar.getInstance();
        c2.setTime(mCurDate);
        int testDays = c2.get(Calendar.DATE);
        // A DATE of 32 or similar rolls into the next month because Calendar is lenient by
        // default.
        c2.set(Calendar.DATE, testDays + 1);
        mCurDate = c2.getTime();
        Calendar lastDateCal = Calendar.getInstance();
        // The allowed range ends at now plus 179 days; since mCurDate is a midnight, today+179 is
        // accepted and today+180 is refused.
        lastDateCal.add(Calendar.DATE, 179);
        lastDateCal.getTime();
        if (mCurDate.compareTo(lastDateCal.getTime()) <= 0) {
            String testStr2 = mSimpleDateFormat.format(mCurDate);
            String[] dateStrArray = testStr2.split("-");
            view.setCenterDayText(dateStrArray[1] + "月" + dateStrArray[2] + "日" + " " + dateToWeek(testStr2));
            queryRequest.DepDate = testStr2;
            getTrainDetailDataFormNet(queryRequest);
        } else {
            // stay on the last bookable day
            c2.add(Calendar.DATE, -1);
            // Restoring the previous day keeps mCurDate matching the label and request, which were
            // not changed.
            mCurDate = c2.getTime();
            view.showToast("明日无可定车票!");
        }
    }

    @Override
    public void analyCalendarData(EnterCalendarParam param, TrainDetailQueryRequest queryRequest) {
        StringBuffer sb = new StringBuffer();
        sb.append(param.year);
        sb.append("-");
        if (param.month < 10) {
            sb.append("0");
        }
        sb.append(param.month);
        sb.append("-");
        if (param.day < 10) {
            sb.append("0");
        }
        sb.append(param.day);
        String startDateTime = sb.toString();
        queryRequest.DepDate = startDateTime;
        getTrainDetailDataFormNet(queryRequest);

        try {
            mCurDate = mSimpleDateFormat.parse(startDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String tempCurrentMonthStr = "" + param.month;
        String tempCurrentDayStr = "" + param.day;
        // Repeats the padding of the DepDate above so the label's MM and dd match it.
        if (Integer.valueOf(tempCurrentMonthStr) < 10) {
            tempCurrentMonthStr = "0" + tempCurrentMonthStr;
        }
        if (Integer.valueOf(tempCurrentDayStr) < 10) {
            tempCurrentDayStr = "0" + tempCurrentDayStr;
        }
        view.setCenterDayText(tempCurrentMonthStr + "月" + tempCurrentDayStr + "日" + " " + dateToWeek(queryRequest.DepDate));
    }

    @Override
    public void checkTrainStartTime(Context mContext, Date oldStartDate, Date currentTrainStartDate) {
        Date currentDate = new Date();

        long oldStartDateTime = oldStartDate.getTime();
        long currentDateTime = currentDate.getTime();
        // Both instants are formatted as yyyy-MM-dd so only the calendar day is compared, not the
        // time.
        String oldStartDateTimeStr = DateUtil.dateFormat(oldStartDateTime, "yyyy-MM-dd");
        String currentDateStr = DateUtil.dateFormat(currentDateTime, "yyyy-MM-dd");
        if (!TextUtils.isEmpty(oldStartDateTimeStr) && oldStartDateTimeStr.equals(currentDateStr)) {
            view.createOrder();
        } else {
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(currentDate);
            int currentHour = mCalendar.get(Calendar.HOUR_OF_DAY);
            if (currentHour < 23 && currentHour >= mContext.getResources().getInteger(R.integer.train_service_time_am)) {

                long currentTrainStartTime = currentTrainStartDate.getTime();
                long timeSpan = oldStartDateTime - currentDateTime;
                // Integer division truncates toward zero: 47 hours 59 minutes counts as 47, and an
                // original departure already past gives a negative count that is under 48.
                int hours = (int) (timeSpan / (1000 * 60 * 60));
                // within 48 hours of the original departure, a later train is not allowed
                if (hours < 48) {
                    // Equal departure times are not later, so the same-time train goes on to
                    // createOrder.
                    if ((currentTrainStartTime - oldStartDateTime) > 0) {
                        view.showCannotCSTips();
                    } else {
                        view.createOrder();
                    }
                } else {
                    view.createOrder();
                }
            } else {
                view.showTimeWithoutServiceTips();

            }
        }
    }

    @Override
    public List<CommonPassenger> convertPassengerList(List<Passenger> passengerList) {

        List<CommonPassenger> commonPassengerList = new ArrayList<>();
        for (Passenger passenger : passengerList) {
            if (passenger.isChecked) {
                CommonPassenger commonPassenger = new CommonPassenger();
                commonPassenger.PassengerName = passenger.userName;
                // Type and ID type are stored as strings here and the ID type again as an int in
                // PassengerIdTypeNum.
                commonPassenger.PassengerType = String.valueOf(passenger.passengerType);
                commonPassenger.PassengerIdType = String.valueOf(passenger.idsType);
                commonPassenger.PassengerIdNumber = passenger.userIds;
                commonPassenger.PassengerIdTypeNum = passenger.idsType;
                commonPassenger.passengerCertInfos = new ArrayList<>();
                PassengerCertInfo passengerCertInfo = new PassengerCertInfo();
                passengerCertInfo.passengerCertNum = passenger.userIds;
                passengerCertInfo.passengerCertTypeID = passenger.idsType;
                passengerCertInfo.passengerCertTypeName = passenger.idsTypeName;
                commonPassenger.passengerCertInfos.add(passengerCertInfo);

                commonPassenger.Birthday = passenger.birthDay;
                commonPassenger.Gender = passenger.sex;
                commonPassenger.Phone = passenger.phoneNumber;
                commonPassenger.keyId = passenger.keyID;

                // This one StaffTMCInfo object is attached both to commonPassenger.staffTMCInfo
                // and to the nested passenger's StaffInfo, so a change through either is seen
                // through the other.
                StaffTMCInfo staffTMCInfo = new StaffTMCInfo();
                staffTMCInfo.StaffID = passenger.staffNo;
                staffTMCInfo.StaffName = passenger.userName;
                staffTMCInfo.UserNo = passenger.userNo;
                staffTMCInfo.DepartmentID = passenger.deptNo;
                staffTMCInfo.DepartmentName = passenger.deptName;
                staffTMCInfo.CompanyID = passenger.corpNo;
                staffTMCInfo.CompanyName = passenger.corpName;
                staffTMCInfo.IdentityCardType = passenger.idsType;
                staffTMCInfo.IdentityCardNO = passenger.userIds;
                staffTMCInfo.PhoneNum = passenger.phoneNumber;
                commonPassenger.staffTMCInfo = staffTMCInfo;


                // The nested FrequentPassenger repeats name, type, certificate, gender, birth date
                // and phone under its own field names.
                commonPassenger.passenger = new FrequentPassenger();
                commonPassenger.passenger.keyId = passenger.keyID;
                commonPassenger.passenger.PassengerNameCh = passenger.userName;
                commonPassenger.passenger.PassengerTypeID = passenger.passengerType;
                commonPassenger.passenger.PassengerTypeName = passenger.passengerTypeName;
                commonPassenger.passenger.passengerCertTypeID = passenger.idsType;
                commonPassenger.passenger.passengerCertTypeName = passenger.idsTypeName;
                commonPassenger.passenger.passengerCertNum = passenger.userIds;
                commonPassenger.passenger.passengerGender = passenger.sex;
                commonPassenger.passenger.passengerBirth = passenger.birthDay;
                commonPassenger.passenger.passengerPhone = passenger.phoneNumber;
                commonPassenger.passenger.StaffInfo = staffTMCInfo;
                commonPassenger.passenger.UserNo = passenger.userNo;
                commonPassengerList.add(commonPassenger);
            }
        }
        return commonPassengerList;
    }

    @Override
    public List<InsuranceProductInfo> convertInsuranceList(List<InsureInfo> insureInfoList) {
        List<InsuranceProductInfo> insuranceProductInfos = new ArrayList<>();
        if (insureInfoList != null) {
            for (InsureInfo insuranceProductInfo : insureInfoList) {
                InsuranceProductInfo insuranceProductInfoTemp = new InsuranceProductInfo();
                insuranceProductInfoTemp.APPInsureCommentAddress = insuranceProductInfo.appInsureCommentAddress;
                insuranceProductInfoTemp.InsuranceCompanyInfo = new MInsuranceCompanyInfo();
                insuranceProductInfoTemp.InsuranceCompanyInfo.CompanyName = insuranceProductInfo.insuranceCpyName;

                insuranceProductInfoTemp.ProductPremiumLimitList = new ArrayList<>();
                MProductPremiumLimit mProductPremiumLimit = new MProductPremiumLimit();
                mProductPremiumLimit.KeyID = insuranceProductInfo.insuranceLimitID;
                mProductPremiumLimit.SaleFee = new BigDecimal(insuranceProductInfo.salePrice);
                insuranceProductInfoTemp.ProductPremiumLimitList.add(mProductPremiumLimit);


                insuranceProductInfoTemp.ProductID = insuranceProductInfo.produceId;
                insuranceProductInfoTemp.InsuranFeeDistrict = insuranceProductInfo.salePrice;
                insuranceProductInfoTemp.ProductName = insuranceProductInfo.insuranceProductName;
                insuranceProductInfoTemp.InsuranceTypeName = insuranceProductInfo.insuranceTypeName;
                insuranceProductInfoTemp.PCInsureCommentAddress = insuranceProductInfo.pcInsureCommentAddress;
                insuranceProductInfoTemp.APPInsureCommentAddress = insuranceProductInfo.appInsureCommentAddress;
                insuranceProductInfoTemp.SubInsuranceTypeName = insuranceProductInfo.subInsuranceTypeName;
                insuranceProductInfos.add(insuranceProductInfoTemp);
            }
        }
        return insuranceProductInfos;
    }
}
