/*
 * Text to display, empty by default, plus whether to show a separator.
 */
package com.na517.publiccomponent.model;

import java.io.Serializable;

public class DynamicShowInfoModel implements Serializable {



    /*显示数据*/
    public String mContent = "";
    /*是否显示分隔符*/
    public boolean isShowSlash;
}
