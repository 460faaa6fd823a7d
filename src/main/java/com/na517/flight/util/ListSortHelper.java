/*
 * Comparator for FlightInfo lists, chosen by Flag at construction. It orders by the first cabin's
 * policy sale price or by the departure time string, either ascending or descending. Any Flag
 * outside the four constants makes every pair compare as equal.
 */
package com.na517.flight.util;

import com.na517.flight.data.res.FlightInfo;

import java.util.Comparator;

public class ListSortHelper implements Comparator {

	// 升序价格
	public static final int SORT_PRICE_UP = 1;

	// 降序价格
	public static final int SORT_PRICE_DOWN = 2;

	// 升序时间
	public static final int SORT_TIME_UP = 3;

	// 降序时间
	public static final int SORT_TIME_DOWN = 4;

	// Flag代表排序方式。
	public int Flag;

	// 构造函数变量选择排序方式。
	public ListSortHelper(int flag) {
		this.Flag = flag;
	}

	@Override
	public int compare(Object o1, Object o2) {
		FlightInfo mFlightInfo1 = (FlightInfo) o1;
		FlightInfo mFlightInfo2 = (FlightInfo) o2;
		// Every flight compared needs a non-empty cabin list whose first entry has policy info.
		// The price goes through its string form before being parsed as a double.
		String mPrice1 = mFlightInfo1.getCabinsInfoList().get(0).getPolicyInfo().SalePrice + "";
		String mPrice2 = mFlightInfo2.getCabinsInfoList().get(0).getPolicyInfo().SalePrice + "";
		double mDoublePrice1 = Double.parseDouble(mPrice1);
		double mDoublePrice2 = Double.parseDouble(mPrice2);
		String mflightinfo1 = mFlightInfo1.getDepTime();
		String mflightinfo2 = mFlightInfo2.getDepTime();
		switch (Flag) {
			case SORT_PRICE_UP:
				// 升序，在list中按从小到大排序
				if (mDoublePrice1 == mDoublePrice2) {
					return 0;
				} else if (mDoublePrice1 >= mDoublePrice2) {
					return 1;
				} else if (mDoublePrice1 <= mDoublePrice2) {
					return -1;
				}
			case SORT_PRICE_DOWN:
				if (mDoublePrice1 == mDoublePrice2) {
					return 0;
				} else if (mDoublePrice1 >= mDoublePrice2) {
					return -1;
				} else if (mDoublePrice1 <= mDoublePrice2) {
					return 1;
				}
			case SORT_TIME_UP:
				// Compares departure times as plain strings, which matches time order only while
				// both use the same zero-padded yyyy-MM-dd HH:mm:ss layout.
				return mflightinfo1.compareTo(mflightinfo2);
			case SORT_TIME_DOWN:
				return mflightinfo2.compareTo(mflightinfo1);
		}
		return 0;
	}

}
