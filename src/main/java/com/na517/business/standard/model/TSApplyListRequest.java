package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

import java.util.ArrayList;

/**
 * Query for the applications of one or more staff members.
 */
public class TSApplyListRequest extends BaseStandardModel {

    /**
     * List(string)	是(集合)   人员工号       StaffNos
     */
    public ArrayList<String> staffNOS;

    /**
     * 公司编号
     */
    public String companyNO;


    /**
     *  Date()	是(单个)   出发时间         TakeOffTime
     */
    public String takeOffTime;


    /**
     * 酒店业务总开关,判断酒店业务的时候根据这个判断是否有标准
     */
    public boolean isHotelBusi = false;
}
