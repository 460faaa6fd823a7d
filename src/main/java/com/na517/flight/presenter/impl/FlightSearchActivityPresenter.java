/*
 * Holds the departure and return dates of a flight search screen, pushes their labels to the view,
 * and then turns the chosen cities and dates into a flight-list query. mSearchDate and mBackDate
 * are shared state kept as zero-padded yyyy-MM-dd strings. initSearchDate sets the departure and
 * always calls initBackDate, which derives or keeps the return date through setRoundDateShowView.
 * goFlightList refuses to proceed until both dates are set, saves the city-pair history and
 * preferences, and starts NFlightListActivity with one or two voyage segments. getFileConfig reads
 * a JSON config file from external storage and hides the round-trip button when the account's
 * companyNo or tmcNo is listed.
 */
package com.na517.flight.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.na517.flight.activity.NFlightListActivity;
import com.na517.flight.common.activity.BaseWebViewActivity;
import com.na517.flight.data.req.QueryFlightParamVo;
import com.na517.flight.data.req.VoyageInfoReq;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.presenter.FlightSearchActivityContract;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.activity.ParentActivity;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.DateUtil;
import com.tools.common.util.FileUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

public class FlightSearchActivityPresenter extends AbstractPresenter<FlightSearchActivityContract.View> implements FlightSearchActivityContract.Presenter {
    /**
     * Departure date as zero-padded yyyy-MM-dd; set only by initSearchDate(int,int,int) and null
     * before that.
     */
    private String mSearchDate;
    /**
     * Return date in the same format; set only by the array form of setRoundDateShowView.
     */
    private String mBackDate;

    @Override
    public void initSearchDate(Context context) {
        // The earliest default departure is two days from now, keeping the current time of day.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, 2);
        SPUtils spUtils = new SPUtils(context);
        // A stored date must split on dashes into at least three numeric parts; anything else
        // throws while being parsed below.
        String startTime = spUtils.getValue("flight_select_start_date", "");
        if (StringUtils.isEmpty(startTime)) {
            startTime = TimeUtils.getFormatTimeStr(
                    cal.getTimeInMillis(), "yyyy-MM-dd");
        } else {
            String[] spTime = startTime.split("-");

            int year = Integer.valueOf(spTime[0]);
            int month = (Integer.valueOf(spTime[1])); // java calendar从0开始
            int day = Integer.valueOf(spTime[2]);

            Calendar calender = Calendar.getInstance();
            calender.set(year, month - 1, day);
            // Both calendars carry the current time of day, so this effectively compares dates. A
            // stored date earlier than two days ahead is replaced: a stored date of tomorrow
            // becomes the day after tomorrow, while a later stored date is kept.
            int timeOrder = cal.compareTo(calender);

            if (timeOrder > 0) {
                startTime = TimeUtils.getFormatTimeStr(
                        cal.getTimeInMillis(), "yyyy-MM-dd");
            }
        }

        String[] dateStr = startTime.split("-");

        // Routes through the int overload so the same padding, labels and return-date logic apply.
        initSearchDate(Integer.valueOf(dateStr[0]), Integer
                .valueOf(dateStr[1]), Integer.valueOf(dateStr[2]));
    }

    @Override
    public void goToViewWhatBusiness(Context context) {
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        String userNo = accountInfo.userNo;
        String tmcNo = accountInfo.tmcNo;
        // Opens the explanation page in BaseWebViewActivity, with the account's tmcNo and userNo
        // appended as query parameters.
        Bundle bundle = new Bundle();
        bundle.putString("Url", "http://trip.example//entSettledH5/travelTypeDescription?tmcNO=" + tmcNo + "&userNO=" + userNo);
        bundle.putString("title", "因公因私是什么");
        IntentUtils.startActivity(context, BaseWebViewActivity.class, bundle);
    }

    @Override
    public String getSearchDate() {
        return mSearchDate;
    }

    @Override
    public String getBackDate() {
        return mBackDate;
    }

    /**
     * 初始化出发日期
     *
     * @param year
     * @param month
     * @param day
     */
    @Override
    public void initSearchDate(int year, int month, int day) {

        // 调用view显示数据
        Calendar cal = Calendar.getInstance();
        // month is 1-based here, hence the minus one for Calendar; the time of day stays at now.
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        String initDate = TimeUtils.getDateFormCal(cal);

        String searchDateWeek = TimeUtils.getFormatTimeStr(cal);
        // Pads to two digits, so month 3 and day 7 become "03" and "07".
        String monthStr = month < 10 ? "0" + month : String.valueOf(month);
        String dayStr = day < 10 ? "0" + day : String.valueOf(day);
        mSearchDate = year + "-" + monthStr + "-" + dayStr;

        // mSearchDate must be set before this call because the return-date display counts days
        // from it; passing null as backData skips the first branch of initBackDate.
        initBackDate(null, mSearchDate);

        // Today, tomorrow and the day after are formatted the same way as initDate, so a string
        // match picks the label; any other date shows its weekday text.
        Calendar current = Calendar.getInstance();
        String today = TimeUtils.getDateFormCal(current);

        current.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow = TimeUtils.getDateFormCal(current);

        current.add(Calendar.DAY_OF_MONTH, 1);
        String acquired = TimeUtils.getDateFormCal(current);

        if (today.equals(initDate)) {
            view.showStartDate("今天", monthStr + "月" + dayStr + "日");
        } else if (tomorrow.equals(initDate)) {
            view.showStartDate("明天", monthStr + "月" + dayStr + "日");
        } else if (acquired.equals(initDate)) {
            view.showStartDate("后天", monthStr + "月" + dayStr + "日");
        } else {
            view.showStartDate(searchDateWeek, monthStr + "月" + dayStr + "日");
        }
    }

    /**
     * 设置返程日期或出发日期
     *
     * @param backData   返程日期
     * @param searchDate 出程日期
     */
    @Override
    public void initBackDate(String backData, String searchDate) {
        // 设置返程默认日期
        if (StringUtils.isNotEmpty(backData) && StringUtils.isEmpty(searchDate)) {
            // Only a return date was given, so it is shown and stored as is.
            String[] backDatas = backData.split("-");
            setRoundDateShowView(backDatas);
            // 出发时间早于已有返程时间，则保留返程时间
        } else if (StringUtils.isNotEmpty(mBackDate)
                && TimeUtils.getLongTimeFromString(searchDate, "yyyy-MM-dd") < TimeUtils
                .getLongTimeFromString(mBackDate, "yyyy-MM-dd")) {
            // An existing return date strictly after the new departure is kept and only
            // redisplayed with the new day count; an equal date falls through and is moved.
            setRoundDateShowView();
        } else {
            // 179 days from now is treated as the last selectable day. A departure on that day
            // gets a return on the same day, and any other departure gets a return one day later.
            Calendar la = Calendar.getInstance();
            la.add(Calendar.DATE, 179);
            String lastDateStr = DateUtil
                    .dateFormatYyyyMMDD(la.getTime().getTime());
            String[] searchs = searchDate.split("-");
            // Reformats the departure through TimeUtils so it can be compared as a string with
            // lastDateStr.
            String format = TimeUtils.getFormatDate(Integer.parseInt(searchs[0]), Integer.parseInt(searchs[1]), Integer.parseInt(searchs[2]));
            if (null != lastDateStr && lastDateStr.equals(format)) { // 最后一天不顺延
                setRoundDateShowView(searchs);
            } else {  // 返程时间顺延一天
                long input = TimeUtils.getLongTimeFromString(format, "yyyy-MM-dd");
                // Adds 86,400,000 ms and reformats, so month and year ends roll over: a departure
                // on the last day of a month gives a return on the 1st of the next.
                long output = input + 24 * 60 * 60 * 1000;
                //返程时间顺延一天
                String backTime = TimeUtils.getFormatTimeStr(output, "yyyy-MM-dd");
                String[] split = backTime.split("-");
                setRoundDateShowView(split);
            }
        }
    }


    /**
     * 设置返程时间
     *
     * @param backDate
     */
    private void setRoundDateShowView(String[] backDate) {
        // Expects at least three numeric parts: year, 1-based month and day.
        int year = Integer.parseInt(backDate[0]);
        int month = Integer.parseInt(backDate[1]);
        int day = Integer.parseInt(backDate[2]);
        Calendar endCal = Calendar.getInstance();
        endCal.set(Calendar.YEAR, year);
        endCal.set(Calendar.MONTH, month - 1);
        endCal.set(Calendar.DAY_OF_MONTH, day);
        String searchDateWeek = TimeUtils.getFormatTimeStr(endCal);

        // The start of the day count falls back to now when mSearchDate is unset or does not have
        // three parts.
        Calendar startCal = Calendar.getInstance();
        if (!TextUtils.isEmpty(mSearchDate)) {
            String[] splitStartDate = mSearchDate.split("-");
            if (splitStartDate.length == 3) {
                startCal.set(Calendar.YEAR, Integer.parseInt(splitStartDate[0]));
                startCal.set(Calendar.MONTH, Integer.parseInt(splitStartDate[1]) - 1);
                startCal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(splitStartDate[2]));
            }
        }
        String monthStr = month < 10 ? "0" + month : String.valueOf(month);
        String dayStr = day < 10 ? "0" + day : String.valueOf(day);
        // Writes mBackDate re-padded, so goFlightList sees the same format as mSearchDate.
        mBackDate = year + "-" + monthStr + "-" + dayStr;

        // The third argument is one more than TimeUtils.differenceDays between departure and
        // return.
        view.showEndDate(searchDateWeek, monthStr + "月" + dayStr + "日",
                TimeUtils.differenceDays(startCal.getTime(), endCal.getTime()) + 1);
    }

    /**
     * Redisplays the stored mBackDate against the current mSearchDate without changing either
     * field.
     */
    private void setRoundDateShowView() {
        Calendar endCal = Calendar.getInstance();
        if (!TextUtils.isEmpty(mBackDate)) {
            String[] splitStartDate = mBackDate.split("-");
            if (splitStartDate.length == 3) {
                endCal.set(Calendar.YEAR, Integer.parseInt(splitStartDate[0]));
                endCal.set(Calendar.MONTH, Integer.parseInt(splitStartDate[1]) - 1);
                endCal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(splitStartDate[2]));
            }
        }
        String searchDateWeek = TimeUtils.getFormatTimeStr(endCal);

        Calendar startCal = Calendar.getInstance();
        if (!TextUtils.isEmpty(mSearchDate)) {
            String[] splitStartDate = mSearchDate.split("-");
            if (splitStartDate.length == 3) {
                startCal.set(Calendar.YEAR, Integer.parseInt(splitStartDate[0]));
                startCal.set(Calendar.MONTH, Integer.parseInt(splitStartDate[1]) - 1);
                startCal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(splitStartDate[2]));
            }
        }
        // Month and day come straight from the calendar without padding, so this label can read
        // 3月5日 where the array form shows 03月05日.
        String monthStr = String.valueOf(endCal.get(Calendar.MONTH) + 1);
        String dayStr = String.valueOf(endCal.get(Calendar.DAY_OF_MONTH));
        view.showEndDate(searchDateWeek, monthStr + "月" + dayStr + "日",
                TimeUtils.differenceDays(startCal.getTime(), endCal.getTime()) + 1);
    }

    /**
     * 跳转航班列表页面
     *
     * @param context        context
     * @param startMWCity    起飞城市
     * @param arriveMWCity   达到城市
     * @param voyageType     最新查询类型
     * @param mHistoryCities 历史城市
     */
    @Override
    public void goFlightList(ParentActivity context, MiddleWareCity startMWCity, MiddleWareCity arriveMWCity, int voyageType, ArrayList<String> mHistoryCities) {

        // Rejects an empty departure or arrival name, and a route whose two names are equal.
        if (StringUtils.isEmpty(startMWCity.realmGet$chineseName())
                || startMWCity.realmGet$chineseName().equals(arriveMWCity.realmGet$chineseName())
                || StringUtils.isEmpty(arriveMWCity.realmGet$chineseName())) {
            ToastUtils.showMessage("请重新选择城市");
            return;
        }

        // Both dates are required, even for a one-way search.
        if (TextUtils.isEmpty(mSearchDate) || TextUtils.isEmpty(mBackDate)) {
            ToastUtils.showMessage("请重新选择日期");
            return;
        }

        SPUtils spUtils = new SPUtils(context);

        // 存储历史记录
        if (null != mHistoryCities) {
            // The pair is stored as departure-arrival and is added at the front only if absent, so
            // a repeated search keeps its old position.
            if (!mHistoryCities.contains(startMWCity.realmGet$chineseName() + "-"
                    + arriveMWCity.realmGet$chineseName())) {
                mHistoryCities.add(0, startMWCity.realmGet$chineseName() + "-" + arriveMWCity.realmGet$chineseName());
            }

            // Joins the list with colons and drops the trailing one, so [A-B, C-D] becomes
            // A-B:C-D. The list is never empty here, because the pair is either present or was
            // just added.
            StringBuilder stringBuilder = new StringBuilder();
            for (String historyCityText : mHistoryCities) {
                stringBuilder.append(historyCityText).append(":");
            }
            stringBuilder.delete(stringBuilder.length() - 1,
                    stringBuilder.length());
            spUtils.setValue("flight_history_city", stringBuilder.toString());
        }

        Bundle bundle = new Bundle();
        QueryFlightParamVo flightQueryRequest = new QueryFlightParamVo();
        // Travel type comes from preferences with default 0; 0 and 1 each log their own analytics
        // event, and other values log none.
        flightQueryRequest.TravelType = spUtils.getValue("flight_business_personal_tag", 0);

        if (flightQueryRequest.TravelType == 0) {
            MobclickAgent.onEvent(context, "SY_JP_YG_CX");
        } else if (flightQueryRequest.TravelType == 1) {
            MobclickAgent.onEvent(context, "SY_JP_YS_CX");
        }
        flightQueryRequest.VoyageInfoList = new ArrayList<>();

        // The chosen city names are saved as the last departure and arrival.
        spUtils.setValue("flight_depart_city", startMWCity.realmGet$chineseName());
        spUtils.setValue("flight_arr_city", arriveMWCity.realmGet$chineseName());

        // voyageType 1 builds one segment and 2 builds an outbound and a return segment; any other
        // value leaves the list empty.
        if (voyageType == 1) {
            VoyageInfoReq voyageInfoReq = new VoyageInfoReq();
            voyageInfoReq.arrCity = arriveMWCity.realmGet$code();
            voyageInfoReq.depCity = startMWCity.realmGet$code();
            voyageInfoReq.depDate = mSearchDate;
            voyageInfoReq.segmentIndex = 1;
            flightQueryRequest.VoyageInfoList.add(voyageInfoReq);
        } else if (2 == voyageType) { // 往返
            VoyageInfoReq voyageInfoReq = new VoyageInfoReq();
            voyageInfoReq.arrCity = arriveMWCity.realmGet$code();
            voyageInfoReq.depCity = startMWCity.realmGet$code();
            voyageInfoReq.depDate = mSearchDate;
            voyageInfoReq.segmentIndex = 1;

            VoyageInfoReq voyageInfoReq2 = new VoyageInfoReq();
            // The return leg reuses the outbound city codes in reverse and departs on mBackDate.
            voyageInfoReq2.arrCity = voyageInfoReq.depCity;
            voyageInfoReq2.depCity = voyageInfoReq.arrCity;
            if (StringUtils.isNotEmpty(mBackDate)) {

                voyageInfoReq2.depDate = mBackDate;
            }
            voyageInfoReq2.segmentIndex = 2;
            flightQueryRequest.VoyageInfoList.add(voyageInfoReq);
            flightQueryRequest.VoyageInfoList.add(voyageInfoReq2);
        }

        flightQueryRequest.VoyageType = voyageType;
        bundle.putSerializable("FlightQueryRequest", flightQueryRequest);

        bundle.putString("title", startMWCity.realmGet$chineseName() + " - " + arriveMWCity.realmGet$chineseName());
        // roundFlag is 1 only for voyageType 2.
        bundle.putInt("roundFlag", 2 == voyageType ? 1 : 0);
        IntentUtils.startActivity(context, NFlightListActivity.class, bundle);
    }

    @Override
    public void getFileConfig() {
        // Reads a fixed text file under external storage; empty content skips the whole check.
        String filePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/cacheFile/flightConfigFile.txt";
        String fileContent = FileUtils.readFile(filePath);
        LogUtils.e("flight_cfg",fileContent);
        if (!TextUtils.isEmpty(fileContent)) {
            // The JSON is taken from after the first '='; without one, indexOf gives -1 and the
            // whole content is parsed.
            int index = fileContent.indexOf("=");
            FlightAccountInfo acountInfo = FlightAccountInfo.getAccountInfo();
            try {
                String companyNo = acountInfo.companyNo;
                String tmcNo = acountInfo.tmcNo;
                String substring = fileContent.substring(index + 1);
                JSONObject jsonObject = new JSONObject(substring);
                String lcFlightPhone = jsonObject.getString("flight_hidRt");
                // The value is a '|'-separated list of entries, each itself a '^'-separated list.
                String split[] = lcFlightPhone.split("\\|");

                for (String string : split) {
                    String[] textList = string.split("\\^");
                    // An entry with several parts is matched against companyNo on every part after
                    // the first, and a single-part entry is matched against tmcNo. For example,
                    // X^C1^C2 hides the button for company C1 or C2, and T1 hides it for tmcNo T1.
                    if (textList.length != 1) { // 大于一才为默认值1处理

                        for (int i = 0; i < textList.length; i++) {
                            if (i != 0 && companyNo.equals(textList[i])) {
                                // The first match hides the round-trip button and ends the scan.
                                view.hideRoundBtn();
                                return;
                            }
                        }
                    } else {
                        if (tmcNo.equals(textList[0])) {
                            view.hideRoundBtn();
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse error, missing key or null account number ends the check without
                // hiding the button.
                e.printStackTrace();
            }
        }
    }
}
