/*
 * Holds one grid cell of a month view: the date, its display text and its text colour.
 */
package com.lanvedor.model;

/**
 * 月视图中一个日期格子的数据
 */
public class DayData {

    private DateData date;
    private String text;
    private int textColor;

    public DayData(DateData date, int textColor) {
        this.date = date;
        // The text is fixed at construction as the day number, for example "7"; a null date throws
        // here.
        this.text = String.valueOf(date.getDay());
        this.textColor = textColor;
    }

    public DateData getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }
}
