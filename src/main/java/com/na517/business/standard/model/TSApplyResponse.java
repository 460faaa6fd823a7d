/*
 * Returns the application forms for an order together with the forms dated after the current time,
 * along with a staff ID and a company ID.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

import java.util.ArrayList;

public class TSApplyResponse extends BaseStandardModel {

    //  订单的申请单
    public ArrayList<TSApplyInfo> applyInfoVos;

    //当前时间以后的申请单
    public ArrayList<TSApplyInfo> applyInfoAffterNow;


    //员工信息
    public String staffID;


    //公司编号
    public String companyID;

}
