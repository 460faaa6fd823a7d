package com.na517.flight.model;

/**
 * Year, month and day are kept as separate strings.
 */
public class FlightTopDateModel {
    /** 年月日*/
    public String year, month, day;
    /** 是否被选中  true为选中 false未选中 */
    public boolean isChecked = false;
    public String weekText;
}
