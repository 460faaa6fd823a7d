/*
 * Per-day state for a calendar cell: its date, whether it can be chosen or is selected, and its
 * price and holiday labels.
 */
package com.lanvedor.model;

import java.util.Date;

public class CalendarItemProperty {

    public Date date; //日期
    public boolean isCanBeChoose; //是否允许选择
    public boolean isChecked; //是否已经选中
    public String priceText; //价格字符串
    public String holidayText; //节日字符串
}
