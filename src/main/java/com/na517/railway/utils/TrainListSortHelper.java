/*
 * Orders `RailwayTrip` objects for a list sort, with the mode chosen by the integer `Flag`. The
 * modes sort by `ticketMinimumFee`, by the `depTime` string, or by the running time parsed from
 * `railwayDuringTime`, each ascending or descending. The comparator is raw, so both arguments are
 * cast to `RailwayTrip`.
 */
package com.na517.railway.utils;

import com.na517.railway.business.response.model.train.RailwayTrip;

import java.util.Comparator;

public class TrainListSortHelper implements Comparator {

    /**
     * `Flag` is read on every `compare`, so changing it between sorts changes the order. A value
     * outside 1–6 leaves the result at 0, so every pair compares equal.
     */
    public int Flag;
    //升序标志 1、票价 3、起飞时间 6、运行时间
    public final static int sort_price_up = 1;
    public final static int sort_time_up = 3;
    public final static int sort_usetime_up = 6;
    // 降序标志 2、票价 4、起飞时间 5、运行时间
    public final static int sort_price_down = 2;
    public final static int sort_time_down = 4;
    public final static int sort_usetime_down = 5;

    public TrainListSortHelper(int flag) {
        this.Flag = flag;
    }

    @Override
    public int compare(Object mRailwayTrip1, Object mRailwayTrip2) {
        // 1 大于 -1 小于

        RailwayTrip mFlightInfo1 =  (RailwayTrip)mRailwayTrip1;
        RailwayTrip mFlightInfo2 =(RailwayTrip)mRailwayTrip2;

        double double1 = mFlightInfo1.ticketMinimumFee;
        double double2 = mFlightInfo2.ticketMinimumFee;

        String time1 = mFlightInfo1.depTime;
        String time2 = mFlightInfo2.depTime;

        // Both durations are parsed on every call whatever `Flag` is, so a null or non-integer
        // `railwayDuringTime` throws `NumberFormatException` even during a price sort.
        int usetime1 = Integer.parseInt(mFlightInfo1.railwayDuringTime);
        int usetime2 = Integer.parseInt(mFlightInfo2.railwayDuringTime);

        int flag = 0;

        switch (Flag) {
            // 票价升序
            case sort_price_up:
                // For example, prices of 100 and 80 in ascending mode return 1, so the trip
                // costing 80 comes first.
                if (double1 == double2) flag = 0;
                else if (double1 >= double2) flag = 1;
                else if (double1 <= double2) flag = -1;
                break;
            // 票价降序
            case sort_price_down:
                if (double1 == double2) flag = 0;
                else if (double1 >= double2) flag = -1;
                else if (double1 <= double2) flag = 1;
                break;
            //对外 运行时间 升序
            case sort_usetime_up:
                if(usetime1 == usetime2) flag = 0;
                else if (usetime1 >= usetime2) flag = 1;
                else if (usetime1 <= usetime2) flag = -1;
                break;
            // 对外 运行时间 降序
            case sort_usetime_down:
                if (usetime1 == usetime2) flag = 0;
                else if (usetime1 >= usetime2) flag = -1;
                else if (usetime1 <= usetime2) flag = 1;
                break;
            // 起飞时间升序
            case sort_time_up:
                // Departure times are compared as strings, and the result is the raw `compareTo`
                // value rather than ±1. This matches chronological order only when all times share
                // one fixed-width format, such as "08:05".
                flag =  (time1.compareTo(time2));
                break;
            // 起飞时间降序
            case sort_time_down:
                flag =  (time2.compareTo(time1));
                break;
        }

        return flag;
    }
}
