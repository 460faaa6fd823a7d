/*
 * Holds one meeting room entry with its contacts, capacity, office area, label values and audit
 * fields.
 */
package com.lanvedor.business.reception.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.model.BaseCarModel;

import java.util.ArrayList;

/**
 * 获取会议查询列表数据返回
 */
public class QueryMeetingInfo extends BaseCarModel {

    public String keyID;
    public String tmcNo;
    public String tmcName;
    public String companyNo;
    public String companyName;
    public String meetingName; // 会议室名称
    /**
     * linkPhone and linkTel start empty, so display code gets "" rather than null when they are
     * missing.
     */
    public String linkPhone = "";
    public String linkTel = "";
    /**
     * A primitive int, so a missing capacity reads as 0.
     */
    public int meetingRoomAccommNum; // 容纳人数
    public String meetingOfficeArea; // 办公区域
    public String lableValueID;
    public String lableValueName;
    /**
     * Maps the JSON key "labelValueList" onto this differently named field.
     */
    @JSONField(name = "labelValueList")
    public ArrayList<LabelValueVo> labelValus;
    public String addUser;
    public String addTime;
    public String modifyUser;
    public String modifyTime;
    public String customerManager; // 客户经理

}
