/*
 * Orders FlightInfo objects for the list: by sale price, taken from the first policy of the first
 * cabin, or by departure time string, ascending or descending. The flag given at construction
 * chooses the order. Any object that is not a FlightInfo fails the cast.
 */
package com.lanvedor.utils;

import com.lanvedor.business.response.model.FlightInfo;

import java.util.Comparator;

/**
 *Job：列表排序帮助类
 */

public class ListSortHelper implements Comparator {
    public static final int sort_price_up = 1;
    public static final int sort_price_down = 2;
    public static final int sort_time_up = 3;
    public static final int sort_time_down = 4;

    /**
     * Public and read on every compare, so changing it during a sort changes the ordering partway
     * through.
     */
    public int Flag;

    //作为参数传进来
    public ListSortHelper(int flag){
        Flag = flag;
    }

    @Override
    public int compare(Object o1, Object o2) {

        FlightInfo mFlightInfo1 = (FlightInfo) o1;
        FlightInfo mFlightInfo2 = (FlightInfo) o2;

        // Each flight needs at least one cabin with at least one policy. The price is turned into
        // text and parsed back into a double.
        String price1 = mFlightInfo1.Cabins.get(0).Policys.get(0).SalePrice + "";
        String price2 = mFlightInfo2.Cabins.get(0).Policys.get(0).SalePrice + "";

        double d1 = Double.parseDouble(price1);
        double d2 = Double.parseDouble(price2);

        // Times are compared as strings, which matches time order only for a fixed-width format:
        // "08:30" sorts before "14:05".
        String time1 = mFlightInfo1.DepTime;
        String time2 = mFlightInfo2.DepTime;

        switch(Flag){
            // Ascending: d1=500 and d2=800 return -1, so the cheaper flight comes first.
            case sort_price_up:
                if(d1 == d2) return 0;
                else if(d1 >= d2){
                    return 1;
                }
                else if(d1 <= d2){
                    return -1;
                }
            // Descending reverses the signs: 500 against 800 returns 1.
            case sort_price_down:
                if(d1 == d2) return 0;
                else if(d1 >= d2){
                    return -1;
                }
                else if(d1 <= d2){
                    return 1;
                }
            case sort_time_up:
                return time1.compareTo(time2);
            case sort_time_down:
                return time2.compareTo(time1);
            // An unknown flag makes every pair equal, so a stable sort such as List.sort keeps the
            // original order.
            default:
                break;
        }
        return 0;
    }
}
