/*
 * Sorts the given array in place, in natural String order, and returns it.
 */
package com.na517.cashier.util;

import java.util.Arrays;

/**
 * 参数签名需要进行排序
 *
 */
public class PaySort {
	public String mOldArray[];// 要排序的数组

	public PaySort(String[] arry) {
		this.mOldArray = arry;
	}

	public String[] sort() {
		Arrays.sort(mOldArray);
		return mOldArray;
	}

}
