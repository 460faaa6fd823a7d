/*
 * Serializable row model for the violation list; its two flags tell the adapter whether to show
 * the standard value and the apply button.
 */
package com.na517.business.standard.adapter;

import java.io.Serializable;

public class TSViolateListBean implements Serializable {

    public String staffName;    //员工姓名

    public String staffId;    //员工id

    public String violateContent;   //违规详情

    public String standardValue;    //标准值

    public boolean isShowStandardValue;  //是否显示标准值

    public boolean isShowApply; //是否显示申请
}
