/*
 * Fetches trains for one departure day, labels each trip's first four seat types with ticket
 * counts, and lets the user step the day back or forward or pick it from a calendar. mCurDate is
 * the shared state: getTrainListFromNet sets it from the request's DepDate, and the stepping
 * methods move it by one day, write the new day into the request, update the view's center label
 * and refetch. preDayOperator and afterDayOperator dereference mCurDate, so a fetch or calendar
 * pick must come first. Results and errors reach the view only through the data manager's
 * callback.
 */
package com.na517.railway.presenter.impl;

import android.text.TextUtils;

import com.na517.publiccomponent.calendar.model.EnterCalendarParam;
import com.na517.railway.business.request.model.TrainQueryRequest;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.railway.business.response.model.train.TrainQueryResult;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.data.RailwayDataManager;
import com.na517.railway.presenter.ETrainListContract;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ETrainListPresent extends AbstractPresenter<ETrainListContract.View> implements ETrainListContract.Presenter {


    RailwayDataManager mDataManager;
    /**
     * Day whose trains are shown, parsed from a yyyy-MM-dd DepDate so it falls at local midnight;
     * the day-stepping methods read and move it.
     */
    private Date mCurDate;
    private final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public ETrainListPresent() {
        mDataManager = RailwayDataManager.getInstance();
    }

    @Override
    public void getTrainListFromNet(TrainQueryRequest dataParams) {

        // If DepDate does not parse, mCurDate keeps its previous value and the request is still
        // sent.
        try {
            mCurDate = mSimpleDateFormat.parse(dataParams.DepDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        view.notifyShowLoading(true);
        mDataManager.getETrainListFromNet(dataParams, new TrainOrderDataResponse<TrainQueryResult>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(TrainQueryResult obj) {
                for (RailwayTrip railwayTrip : obj.railwayTripsList) {
                    // Trips without seat types get no seat labels and keep their existing
                    // maxSeatNum.
                    if (railwayTrip.trainDetail.seatTypeList == null || railwayTrip.trainDetail.seatTypeList.isEmpty()) {
                        continue;
                    }
                    int maxSeatNum = 0;
                    int size = railwayTrip.trainDetail.seatTypeList.size();
                    for (int j = 0; j < size; j++) {
                        SeatType temSeatType = railwayTrip.trainDetail.seatTypeList.get(j);
                        // maxSeatNum takes the largest left-ticket count over every seat type of
                        // the trip, including any past the fourth.
                        maxSeatNum = Math.max(maxSeatNum, temSeatType.seatTypeLeftTickets);
                        // Only the first four seat types get a label. Over 20 left shows the seat
                        // name plus 有票, otherwise the name, count and 张; exactly 0 also grays that
                        // slot. Example: a type with 25 left reads name有票, with 5 left name5张,
                        // with 0 left name0张 and gray.
                        if (j == 0) {
                            if (temSeatType.seatTypeLeftTickets > 20) {
                                railwayTrip.seatInfoOne = temSeatType.seatTypeName + "有票";
                            } else {
                                railwayTrip.seatInfoOne = temSeatType.seatTypeName + temSeatType.seatTypeLeftTickets + "张";
                                if (temSeatType.seatTypeLeftTickets == 0) {
                                    railwayTrip.isOneGray = true;
                                }
                            }
                        }
                        if (j == 1) {
                            if (temSeatType.seatTypeLeftTickets > 20) {
                                railwayTrip.seatInfoTwo = temSeatType.seatTypeName + "有票";
                            } else {
                                railwayTrip.seatInfoTwo = temSeatType.seatTypeName + temSeatType.seatTypeLeftTickets + "张";
                                if (temSeatType.seatTypeLeftTickets == 0) {
                                    railwayTrip.isTwoGray = true;
                                }
                            }
                        }
                        if (j == 2) {
                            if (temSeatType.seatTypeLeftTickets > 20) {
                                railwayTrip.seatInfoThree = temSeatType.seatTypeName + "有票";
                            } else {
                                railwayTrip.seatInfoThree = temSeatType.seatTypeName + temSeatType.seatTypeLeftTickets + "张";
                                if (temSeatType.seatTypeLeftTickets == 0) {
                                    railwayTrip.isThreeGray = true;
                                }
                            }
                        }
                        if (j == 3) {
                            if (temSeatType.seatTypeLeftTickets > 20) {
                                railwayTrip.seatInfoFour = temSeatType.seatTypeName + "有票";
                            } else {
                                railwayTrip.seatInfoFour = temSeatType.seatTypeName + temSeatType.seatTypeLeftTickets + "张";
                                if (temSeatType.seatTypeLeftTickets == 0) {
                                    railwayTrip.isFourGray = true;
                                }
                            }
                        }
                    }

                    railwayTrip.maxSeatNum = maxSeatNum;
                }
                view.showTrainList(obj);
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
        if (dateStrArray[1].length() == 1 && Integer.valueOf(dateStrArray[1]) < 10) {
            dateStrArray[1] = "0" + dateStrArray[1];
        }
        if (dateStrArray[2].length() == 1 && Integer.valueOf(dateStrArray[2]) < 10) {
            dateStrArray[2] = "0" + dateStrArray[2];
        }
        // The weekday is computed from the original unpadded string; SimpleDateFormat parsing
        // still accepts single-digit month and day.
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
    public void preDayOperator(TrainQueryRequest queryRequest) {
        Calendar calendar = Calendar.getInstance();
        // mCurDate is midnight of the shown day while new Date() is now, so stepping back is
        // allowed only when the shown day is after today: showing tomorrow moves to today, showing
        // today gives the toast.
        if (mCurDate.compareTo(new Date()) >= 0) {

            calendar.setTime(mCurDate);
            int days = calendar.get(Calendar.DATE);
            // Setting DATE to 0 on the first of a month rolls to the previous month's last day,
            // since Calendar is lenient by default.
            calendar.set(Calendar.DATE, days - 1);
            mCurDate = calendar.getTime();
            String dateStr = mSimpleDateFormat.format(mCurDate);
            String[] dateStrArray = dateStr.split("-");
            view.setCenterDayText(dateStrArray[1] + "月" + dateStrArray[2] + "日" + " " + dateToWeek(dateStr));
            // The caller's request is changed in place before refetching, and the fetch parses the
            // new DepDate back into mCurDate.
            queryRequest.DepDate = dateStr;
            getTrainListFromNet(queryRequest);

        } else {
            view.showToast("当前时间已是最新!");
        }
    }

    @Override
    public void afterDayOperator(TrainQueryRequest queryRequest) {
        Calendar c2 = Calendar.getInstance();
        // The day is advanced before the range check, so an out-of-range result has to be undone
        // below.
        c2.setTime(mCurDate);
        int testDays = c2.get(Calendar.DATE);
        c2.set(Calendar.DATE, testDays + 1);
        mCurDate = c2.getTime();
        Calendar lastDateCal = Calendar.getInstance();
        // The limit is now plus 179 days at the current time of day; a shown day of today+179 at
        // midnight is earlier and passes, today+180 fails.
        lastDateCal.add(Calendar.DATE, 179);
        lastDateCal.getTime();
        if (mCurDate.compareTo(lastDateCal.getTime()) <= 0) {
            String testStr2 = mSimpleDateFormat.format(mCurDate);
            String[] dateStrArray = testStr2.split("-");
            view.setCenterDayText(dateStrArray[1] + "月" + dateStrArray[2] + "日" + " " + dateToWeek(testStr2));
            queryRequest.DepDate = testStr2;
            getTrainListFromNet(queryRequest);
        } else {
            // stay on the last bookable day
            c2.add(Calendar.DATE, -1);
            // Putting mCurDate back keeps the next forward or backward step relative to the day
            // still shown.
            mCurDate = c2.getTime();
            view.showToast("明日无可定车票!");
        }
    }

    @Override
    public void analyCalendarData(EnterCalendarParam param, TrainQueryRequest queryRequest) {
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
        getTrainListFromNet(queryRequest);

        try {
            // getTrainListFromNet has already parsed this string into mCurDate, so this parse sets
            // the same day again.
            mCurDate = mSimpleDateFormat.parse(startDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String tempCurrentMonthStr = "" + param.month;
        String tempCurrentDayStr = "" + param.day;
        // Pads the label the same way as the DepDate built above, so both show 03 and 07 for month
        // 3, day 7.
        if (Integer.valueOf(tempCurrentMonthStr) < 10) {
            tempCurrentMonthStr = "0" + tempCurrentMonthStr;
        }
        if (Integer.valueOf(tempCurrentDayStr) < 10) {
            tempCurrentDayStr = "0" + tempCurrentDayStr;
        }
        view.setCenterDayText(tempCurrentMonthStr + "月" + tempCurrentDayStr + "日" + " " + dateToWeek(queryRequest.DepDate));
    }
}
