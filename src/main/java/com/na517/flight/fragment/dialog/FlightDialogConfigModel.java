/*
 * Carries the settings of a dialog with a title, a content text and left and right buttons (texts,
 * colours, top image, and whether a tap outside cancels it) in one Serializable object.
 */
package com.na517.flight.fragment.dialog;

import com.na517.flight.util.FlightSpannableStringBuilder;

import java.io.Serializable;

/**
 * 说 明: 配置model
 */

public class FlightDialogConfigModel implements Serializable {

    public String title;                            //标题
    public String content;                          //内容
    public boolean contentFormatHtml = false;        //内容是否以HTML样式显示
    public String leftTvText;                       //左按钮文本
    public String rightTvText;                      //右按钮文本
    public FlightSpannableStringBuilder contentSpannableString;         //内容文字加样式
    /**
     * Zero unless set, as for the int colour fields below.
     */
    public int resId;                                //顶部图片
    public boolean cancelAble = false;              //能否点击外面取消dialog
    public int leftBtnTextColor;                    //左按钮的文字颜色
    public int rightBtnTextColor;                    //右按钮的文字颜色
    public int contentTextColor;                    //内容的文字颜色
    /**
     * The top image and the left button are shown unless these flags say otherwise.
     */
    public boolean needTopImage = true;             //是否显示顶部默认图片
    public boolean hideLeftTv = false;             //是否隐藏左边的按钮
}
