/*
 * Static mutable settings shared across classes: cell size, a month flag, and a middle position of
 * 500 that both switch positions copy when the class loads. initCellConfig resets only
 * middlePosition.
 */
package com.lanvedor.utils;

import com.lanvedor.model.DateData;

public class CellConfig {

	public static float cellWidth = 100;
	public static float cellHeight = 100;

	public static boolean isMonth = true;
	public static int middlePosition = 500;

	public static int Month2WeekPos = middlePosition;
	public static int Week2MonthPos = middlePosition;

	public static DateData m2wPointDate;
	public static DateData w2mPointDate;

	public static void initCellConfig() {
		middlePosition = 500;
	}
}
