/*
 * Mutable state for one calendar cell: its day, whether it is checked or selectable, and the texts
 * shown with it.
 */
package com.na517.publiccomponent.calendar.model;

import java.util.Date;

public class CalendarItemProperty {

    public Date date;

    //是否被选中
    public boolean isChecked;

    /*是否可被选
     * 在选择酒店的时候，也用于离店的那个item是否可点击*/
    public boolean isCanBeChoose;

    //价格
    public String priceText;

    //信息
    public String infoText;

    //节假日
    public String holidayText;

}
