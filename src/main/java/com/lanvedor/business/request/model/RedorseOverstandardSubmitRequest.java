/*
 * Extends the over-standard submit request with the booking user's number, name, department,
 * agency and company, plus the tickets and voyages of the rebooking being submitted.
 */
package com.lanvedor.business.request.model;

import com.lanvedor.business.response.model.REndorseTicketInfoBos;
import com.lanvedor.business.response.model.VoyageInfoBo;

import java.io.Serializable;
import java.util.List;

/**
 * 改签提交超标的bean
 */
public class RedorseOverstandardSubmitRequest extends OverstandardSubmitRequest implements Serializable {
    public String BookingUserNo;         //预订人工号
    public String BookingUserName;       //预订人姓名
    public String BookingUserDeptNo;     //预订人部门
    public String BookingUserDeptName;   //预订人部门名称
    public String BookingUserTMCNo;      //预订人旅行社
    public String BookingUserCorpNo;       //预订人公司
    public String BookingUserCorpName;        //预订人公司名字

    public List<REndorseTicketInfoBos> TicketInfoList;
    public List<VoyageInfoBo> VoyageInfoList;


}
